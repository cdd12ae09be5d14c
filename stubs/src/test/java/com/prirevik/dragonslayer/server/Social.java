// Stand-in for the game server's social side: chat, mail, guilds and rankings of its one player.
package com.prirevik.dragonslayer.server;

import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.arena.AcceptGuildMember;
import com.prirevik.dragonslayer.arena.AccountEntry;
import com.prirevik.dragonslayer.arena.ArenaUnit;
import com.prirevik.dragonslayer.arena.AuthType;
import com.prirevik.dragonslayer.arena.BasicGuildInfo;
import com.prirevik.dragonslayer.arena.Chat;
import com.prirevik.dragonslayer.arena.ChatChannel;
import com.prirevik.dragonslayer.arena.ChatMessageType;
import com.prirevik.dragonslayer.arena.ClaimInactiveGuild;
import com.prirevik.dragonslayer.arena.ClearAuthType;
import com.prirevik.dragonslayer.arena.CreateGuild;
import com.prirevik.dragonslayer.arena.CrownLeader;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.DemoteFromOfficer;
import com.prirevik.dragonslayer.arena.EditGuild;
import com.prirevik.dragonslayer.arena.ExistingUserInfos;
import com.prirevik.dragonslayer.arena.ExtendedGuildInfo;
import com.prirevik.dragonslayer.arena.FacebookUserInfo;
import com.prirevik.dragonslayer.arena.GameCenterUserInfo;
import com.prirevik.dragonslayer.arena.GameCircleUserInfo;
import com.prirevik.dragonslayer.arena.GetExistingUsers;
import com.prirevik.dragonslayer.arena.GooglePlusUserInfo;
import com.prirevik.dragonslayer.arena.GuildInfo;
import com.prirevik.dragonslayer.arena.GuildMember;
import com.prirevik.dragonslayer.arena.GuildPrivacy;
import com.prirevik.dragonslayer.arena.GuildRankings;
import com.prirevik.dragonslayer.arena.GuildRecommendation;
import com.prirevik.dragonslayer.arena.GuildRecommendations;
import com.prirevik.dragonslayer.arena.GuildRole;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.JoinGuild;
import com.prirevik.dragonslayer.arena.KickFromGuild;
import com.prirevik.dragonslayer.arena.LeaveGuild;
import com.prirevik.dragonslayer.arena.ListRecommendedGuilds;
import com.prirevik.dragonslayer.arena.MailMessage;
import com.prirevik.dragonslayer.arena.MercenaryList;
import com.prirevik.dragonslayer.arena.PlayerRankings;
import com.prirevik.dragonslayer.arena.PrivateUserInfo;
import com.prirevik.dragonslayer.arena.PromoteMemberRequest;
import com.prirevik.dragonslayer.arena.RankingType;
import com.prirevik.dragonslayer.arena.RequestExtendedGuildInfo;
import com.prirevik.dragonslayer.arena.SearchGuilds;
import com.prirevik.dragonslayer.arena.SearchGuildsResponse;
import com.prirevik.dragonslayer.arena.SendChat;
import com.prirevik.dragonslayer.arena.SocialHistory;
import com.prirevik.dragonslayer.arena.UserGuildUpdate;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.game.campaign.CurrencyUtil;
import com.prirevik.dragonslayer.game.campaign.GuildLogic;
import com.prirevik.dragonslayer.game.campaign.MercenaryService;
import com.prirevik.dragonslayer.game.campaign.TeamRankingStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.net.core.Connection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Chat goes to the other connected clients and is kept as the history a login is sent; mail is the
 * player's own; the guilds are the player's and those of the other players the server holds
 * (GameServer.others), found, joined and run with the guild rules, applications answered by the
 * guild's officers in its chat; crowning a mate is refused.
 */
class Social {
    static final int HISTORY = 50;

    final Requests requests;
    final PlayerAccount account;

    Social(Requests requests) {
        this.requests = requests;
        this.account = requests.account;
    }

    void register(Connection c) {
        requests.on(c, CreateGuild.class, this::createGuild);
        requests.on(c, EditGuild.class, this::editGuild);
        requests.on(c, LeaveGuild.class, (conn, m) -> leaveGuild(conn));
        requests.on(c, JoinGuild.class, this::joinGuild);
        requests.on(c, RequestExtendedGuildInfo.class, this::guildDetails);
        requests.on(c, ListRecommendedGuilds.class, (conn, m) -> GameServer.send(conn, recommendations()));
        requests.on(c, SearchGuilds.class, this::searchGuilds);
        requests.on(c, KickFromGuild.class, (conn, m) -> kick(m.userID));
        requests.on(c, PromoteMemberRequest.class, (conn, m) -> promote(m.userID));
        requests.on(c, DemoteFromOfficer.class, (conn, m) -> demote(m.userID));
        requests.on(c, CrownLeader.class, (conn, m) -> noSuchPlayer(m.user.userID));
        requests.on(c, AcceptGuildMember.class, this::answerApplication);
        requests.on(c, ClaimInactiveGuild.class, (conn, m) -> {
            throw new ClientErrorException(ErrorCode.ERROR);
        });
        requests.on(c, GetExistingUsers.class, (conn, m) -> GameServer.send(conn, existingUsers(m)));
        requests.on(c, FacebookUserInfo.class, (conn, m) -> {
            account.privateInfo.facebookId = parseId(m.facebookID);
            account.privateInfo.facebookName = (m.firstName + " " + m.lastName).trim();
        });
        requests.on(c, GooglePlusUserInfo.class, (conn, m) -> {
            account.privateInfo.googlePlusId = m.googlePlusID;
            account.privateInfo.googlePlusName = m.displayName;
        });
        requests.on(c, GameCenterUserInfo.class, (conn, m) -> {
            account.privateInfo.gameCenterId = m.gameCenterID;
            account.privateInfo.gameCenterName = m.displayName;
        });
        requests.on(c, GameCircleUserInfo.class, (conn, m) -> {
            account.privateInfo.gameCircleId = m.gameCircleID;
            account.privateInfo.gameCircleName = m.displayName;
        });
        requests.on(c, ClearAuthType.class, (conn, m) -> unlink(m.authType));
    }

    // ---- accounts

    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private void unlink(AuthType type) {
        PrivateUserInfo links = account.privateInfo;
        switch (type) {
        case FACEBOOK:
            links.facebookId = 0L;
            links.facebookName = "";
            links.facebookToken = "";
            break;
        case GOOGLE_PLUS:
            links.googlePlusId = "";
            links.googlePlusName = "";
            links.googlePlusToken = "";
            break;
        case GAME_CENTER:
            links.gameCenterId = "";
            links.gameCenterName = "";
            links.gameCenterToken = "";
            break;
        case GAME_CIRCLE:
            links.gameCircleId = "";
            links.gameCircleName = "";
            break;
        case EMAIL:
            links.email = "";
            break;
        default:
            break;
        }
    }

    private static boolean same(String a, String b) {
        return a != null && !a.isEmpty() && a.equals(b);
    }

    /**
     * The asking device's account: this player's, found by the social login or e-mail it is linked
     * to, else by the device.
     */
    ExistingUserInfos existingUsers(GetExistingUsers m) {
        PrivateUserInfo asked = m.privateLoginInfo == null ? new PrivateUserInfo() : m.privateLoginInfo;
        PrivateUserInfo own = account.privateInfo;
        AuthType found = AuthType.DEVICE;
        if (asked.facebookId != null && asked.facebookId != 0L && asked.facebookId.equals(own.facebookId)) found = AuthType.FACEBOOK;
        else if (same(asked.googlePlusId, own.googlePlusId)) found = AuthType.GOOGLE_PLUS;
        else if (same(asked.gameCenterId, own.gameCenterId)) found = AuthType.GAME_CENTER;
        else if (same(asked.gameCircleId, own.gameCircleId)) found = AuthType.GAME_CIRCLE;
        else if (m.emails != null && m.emails.contains(own.email) && !own.email.isEmpty()) found = AuthType.EMAIL;
        ExistingUserInfos infos = new ExistingUserInfos();
        infos.userInitiated = true;
        AccountEntry entry = new AccountEntry();
        entry.account = account.basicInfo();
        entry.links = own;
        entry.authType = found;
        infos.accounts.add(entry);
        return infos;
    }

    private static void noSuchPlayer(Long userId) throws ClientErrorException {
        throw new ClientErrorException(ErrorCode.ERROR);
    }

    // ---- chat

    final List<Chat> globalChat = new ArrayList<Chat>();
    final List<Chat> guildChat = new ArrayList<Chat>();
    /** The id of the next chat: one count for every player's, as a chat is removed by its id. */
    static final java.util.concurrent.atomic.AtomicLong nextChatId = new java.util.concurrent.atomic.AtomicLong(1);

    void chat(Connection c, SendChat m) throws ClientErrorException {
        if (m.channel == ChatChannel.GUILD && account.guild == null) throw new ClientErrorException(ErrorCode.ERROR);
        Chat chat = new Chat();
        chat.id = nextChatId.getAndIncrement();
        chat.channel = m.channel;
        chat.type = ChatMessageType.NORMAL;
        chat.message = m.message;
        chat.time = new Date();
        chat.sender = account.basicInfo();
        chat.guild = account.guild == null ? new BasicGuildInfo() : account.guild.summary;
        List<Chat> history = m.channel == ChatChannel.GUILD ? guildChat : globalChat;
        history.add(chat);
        if (history.size() > HISTORY) history.remove(0);
        // The sender shows its own message already: the others get it.
        requests.server.broadcast(chat, c);
    }

    void block(Long userId, boolean block) {
        if (block) account.blocked.add(userId);
        else account.blocked.remove(userId);
    }

    SocialHistory history() {
        SocialHistory history = new SocialHistory();
        history.globalChat = new ArrayList<Chat>(globalChat);
        history.guildChat = new ArrayList<Chat>(account.guild == null ? new ArrayList<Chat>() : guildChat);
        // The applications waiting for an answer, for the guild's officers.
        if (account.guild != null && GuildLogic.hasOfficerPrivileges(account.profile.getGuildRole())) {
            for (PlayerAccount applicant : everyone()) {
                Chat request = applicant.guildApplications.get(account.guild.summary.guildID);
                if (request != null) history.guildChat.add(request);
            }
        }
        return history;
    }

    // ---- mail

    private MailMessage findMail(long id) throws ClientErrorException {
        for (MailMessage mail : account.mail) {
            if (mail.id == id) return mail;
        }
        throw new ClientErrorException(ErrorCode.MAIL_MESSAGE_NOT_FOUND);
    }

    void openMail(long id) throws ClientErrorException {
        MailMessage mail = findMail(id);
        if (mail.extra.currencies.isEmpty() && mail.extra.items.isEmpty()) mail.read = true;
    }

    /** Grants a message's attachments the way MailService claims them on the client. */
    void claimMail(long id) throws ClientErrorException {
        MailMessage mail = findMail(id);
        if (mail.claimed) throw new ClientErrorException(ErrorCode.MAIL_MESSAGE_NOT_FOUND);
        PlayerProfile p = account.profile;
        for (java.util.Map.Entry<CurrencyType, Integer> e : mail.extra.currencies.entrySet()) {
            CurrencyUtil.grantCurrency(p, e.getKey(), e.getValue(), false, mail.scope.name(), "mail attachment", "");
        }
        for (java.util.Map.Entry<ItemType, Integer> e : mail.extra.items.entrySet()) {
            p.addItem(e.getKey(), e.getValue(), false, mail.scope.name(), "mail attachment", "");
        }
        account.mail.remove(mail); // claimed, it leaves the mailbox, as on the client (MailClaimListener)
    }

    // ---- guilds

    /** A guild holds at most this many members (the client shows the count against 50). */
    static final int GUILD_SIZE = 50;

    /** The players the server holds: its player, the others, and those logged in from other devices. */
    private List<PlayerAccount> everyone() {
        List<PlayerAccount> all = new ArrayList<PlayerAccount>();
        all.add(requests.server.getAccount());
        all.addAll(requests.server.others);
        for (PlayerAccount player : requests.server.players.values()) {
            if (!all.contains(player)) all.add(player);
        }
        return all;
    }

    /** Sends the message to every connection the player plays on. */
    private void sendTo(PlayerAccount player, com.prirevik.grunt.core.GruntMessage message) {
        for (java.util.Map.Entry<Connection, PlayerAccount> to : requests.server.players.entrySet()) {
            if (to.getValue() == player) GameServer.send(to.getKey(), message);
        }
    }

    /** The players whose guild it is. */
    private List<PlayerAccount> members(GuildInfo guild) {
        List<PlayerAccount> members = new ArrayList<PlayerAccount>();
        for (PlayerAccount a : everyone()) {
            if (a.guild == guild) members.add(a);
        }
        return members;
    }

    /** Every guild that has members: a guild all its members left is gone. */
    private List<GuildInfo> allGuilds() {
        List<GuildInfo> guilds = new ArrayList<GuildInfo>();
        for (PlayerAccount a : everyone()) {
            if (a.guild != null && guilds.stream().noneMatch(g -> g == a.guild)) guilds.add(a.guild);
        }
        return guilds;
    }

    private GuildInfo findGuild(long guildId) throws ClientErrorException {
        for (GuildInfo guild : allGuilds()) {
            if (guild.summary.guildID == guildId) return guild;
        }
        throw new ClientErrorException(ErrorCode.GUILD_DOES_NOT_EXIST);
    }

    /** Puts the player into the guild in the role, or out of any guild (null). */
    private static void enter(PlayerAccount player, GuildInfo guild, GuildRole role) {
        player.guild = guild;
        player.profile.setGuildRole(role);
        player.profile.setGuildTime(guild == null ? 0L : guild.summary.guildID);
    }

    private void sendGuildUpdate(Connection c) {
        refreshGuildStats();
        GameServer.send(c, guildUpdate(account));
    }

    private static UserGuildUpdate guildUpdate(PlayerAccount player) {
        UserGuildUpdate update = new UserGuildUpdate();
        update.guildId = player.guild == null ? 0L : player.guild.summary.guildID;
        update.guild = player.guild == null ? new GuildInfo() : player.guild;
        update.role = player.guild == null ? GuildRole.MEMBER : player.profile.getGuildRole();
        return update;
    }

    /** The guild fee was charged by the CREATE_GUILD command, which the client sends first. */
    void createGuild(Connection c, CreateGuild m) throws ClientErrorException {
        if (account.guild != null) throw new ClientErrorException(ErrorCode.ERROR);
        GuildInfo guild = new GuildInfo();
        guild.summary.guildID = 1L;
        for (GuildInfo other : allGuilds()) guild.summary.guildID = Math.max(guild.summary.guildID, other.summary.guildID + 1);
        guild.summary.name = m.name;
        guild.summary.charm = m.emblem;
        guild.description = m.description;
        guild.country = m.countryCode;
        guild.level = m.level;
        guild.privacy = m.privacy;
        enter(account, guild, GuildRole.RULER);
        // The players looking for a guild join an open one they have the level for as soon as it is founded.
        for (PlayerAccount other : requests.server.others) {
            if (other.guild == null && guild.privacy == GuildPrivacy.OPEN && other.profile.getTeamLevel() >= guild.level) {
                enter(other, guild, GuildRole.MEMBER);
            }
        }
        guildChat.clear();
        sendGuildUpdate(c);
    }

    void editGuild(Connection c, EditGuild m) throws ClientErrorException {
        if (account.guild == null || account.profile.getGuildRole() == GuildRole.MEMBER) throw new ClientErrorException(ErrorCode.ERROR);
        account.guild.description = m.description;
        account.guild.country = m.country;
        account.guild.summary.charm = m.emblem;
        account.guild.level = m.level;
        account.guild.privacy = m.privacy;
        GameServer.send(c, account.guild);
    }

    /** The player leaves; a ruler's crown passes to an officer, or else to a member, if any stay. */
    void leaveGuild(Connection c) throws ClientErrorException {
        if (account.guild == null) throw new ClientErrorException(ErrorCode.NOT_IN_GUILD);
        List<PlayerAccount> stay = members(account.guild);
        stay.remove(account);
        stay.sort((a, b) -> a.profile.getGuildRole().ordinal() - b.profile.getGuildRole().ordinal());
        if (account.profile.getGuildRole() == GuildRole.RULER && !stay.isEmpty()) stay.get(0).profile.setGuildRole(GuildRole.RULER);
        enter(account, null, GuildRole.MEMBER);
        guildChat.clear();
        sendGuildUpdate(c);
    }

    /** The ruler ends the guild: every member is out of it. */
    void disbandGuild(Connection c) throws ClientErrorException {
        if (account.guild == null || account.profile.getGuildRole() != GuildRole.RULER) throw new ClientErrorException(ErrorCode.ERROR);
        for (PlayerAccount member : members(account.guild)) {
            if (member != account) enter(member, null, GuildRole.MEMBER);
        }
        leaveGuild(c);
    }

    /**
     * An open guild takes the player in; one by application gets the application as a request in
     * its chat, which its officers (and ruler) are sent and answer.
     */
    void joinGuild(Connection c, JoinGuild m) throws ClientErrorException {
        if (account.guild != null) throw new ClientErrorException(ErrorCode.CANT_JOIN_GUILD_WHILE_IN_GUILD);
        GuildInfo guild = findGuild(m.guildId);
        if (account.profile.getTeamLevel() < guild.level) throw new ClientErrorException(ErrorCode.TEAM_LEVEL_TOO_LOW_FOR_GUILD);
        if (members(guild).size() >= GUILD_SIZE) throw new ClientErrorException(ErrorCode.GUILD_IS_FULL);
        if (guild.privacy == GuildPrivacy.APPLICATION_ONLY) {
            if (account.guildApplications.containsKey(guild.summary.guildID)) return; // applied already
            Chat request = new Chat();
            request.id = nextChatId.getAndIncrement();
            request.channel = ChatChannel.GUILD;
            request.type = ChatMessageType.JOIN_GUILD_REQUEST;
            request.time = new Date();
            request.sender = account.basicInfo();
            request.guild = guild.summary;
            account.guildApplications.put(guild.summary.guildID, request);
            toOfficers(guild, request);
            return;
        }
        if (guild.privacy != GuildPrivacy.OPEN) throw new ClientErrorException(ErrorCode.GUILD_MEMBERSHIP_CLOSED);
        enter(account, guild, GuildRole.MEMBER);
        guildChat.clear();
        sendGuildUpdate(c);
    }

    /** Sends the message to the guild's officers and ruler who are logged in. */
    private void toOfficers(GuildInfo guild, com.prirevik.grunt.core.GruntMessage message) {
        for (PlayerAccount member : members(guild)) {
            if (GuildLogic.hasOfficerPrivileges(member.profile.getGuildRole())) sendTo(member, message);
        }
    }

    /**
     * An officer's or the ruler's answer to an application: the request leaves the officers' chat,
     * and an accepted applicant is a member, told so, and the members logged in get the guild.
     */
    void answerApplication(Connection c, AcceptGuildMember m) throws ClientErrorException {
        GuildInfo guild = account.guild;
        if (guild == null) throw new ClientErrorException(ErrorCode.NOT_IN_GUILD);
        if (!GuildLogic.hasOfficerPrivileges(account.profile.getGuildRole())) throw new ClientErrorException(ErrorCode.ONLY_LEADERS_CAN_ACCEPT_NEW_MEMBERS);
        PlayerAccount applicant = null;
        for (PlayerAccount player : everyone()) {
            if (player.getUserId() == m.userId.longValue()) applicant = player;
        }
        Chat request = applicant == null ? null : applicant.guildApplications.get(guild.summary.guildID);
        if (request == null || !request.id.equals(m.messageId)) throw new ClientErrorException(ErrorCode.ERROR);
        if (m.accept && members(guild).size() >= GUILD_SIZE) throw new ClientErrorException(ErrorCode.GUILD_IS_FULL);
        applicant.guildApplications.remove(guild.summary.guildID);
        com.prirevik.dragonslayer.arena.RemoveChat answered = new com.prirevik.dragonslayer.arena.RemoveChat();
        answered.chatId = request.id;
        toOfficers(guild, answered);
        if (!m.accept) return;
        if (applicant.guild != null) throw new ClientErrorException(ErrorCode.CANT_JOIN_GUILD_WHILE_IN_GUILD);
        enter(applicant, guild, GuildRole.MEMBER);
        refreshGuildStats();
        sendTo(applicant, guildUpdate(applicant));
        for (PlayerAccount member : members(guild)) {
            if (member != applicant) sendTo(member, guild);
        }
    }

    /** Another member of the player's guild. */
    private PlayerAccount guildMate(Long userId) throws ClientErrorException {
        if (account.guild == null) throw new ClientErrorException(ErrorCode.NOT_IN_GUILD);
        for (PlayerAccount member : members(account.guild)) {
            if (member != account && member.getUserId() == userId.longValue()) return member;
        }
        throw new ClientErrorException(ErrorCode.ERROR);
    }

    // The rules the member options window offers its buttons by (PlayerInfoPanel2.createActionMenu):
    // a ruler promotes a member to officer and demotes an officer; a ruler kicks anyone, an officer a member.

    void promote(Long userId) throws ClientErrorException {
        PlayerAccount mate = guildMate(userId);
        if (!GuildLogic.canManageRank(account.profile.getGuildRole(), mate.profile.getGuildRole())) {
            throw new ClientErrorException(ErrorCode.ERROR);
        }
        mate.profile.setGuildRole(GuildRole.OFFICER);
    }

    void demote(Long userId) throws ClientErrorException {
        PlayerAccount mate = guildMate(userId);
        if (!GuildLogic.isRuler(account.profile.getGuildRole()) || mate.profile.getGuildRole() != GuildRole.OFFICER) {
            throw new ClientErrorException(ErrorCode.ERROR);
        }
        mate.profile.setGuildRole(GuildRole.MEMBER);
    }

    void kick(Long userId) throws ClientErrorException {
        PlayerAccount mate = guildMate(userId);
        GuildRole role = account.profile.getGuildRole();
        if (!GuildLogic.isRuler(role) && !(role == GuildRole.OFFICER && mate.profile.getGuildRole() == GuildRole.MEMBER)) {
            throw new ClientErrorException(ErrorCode.ONLY_LEADERS_CAN_KICK_FROM_GUILD);
        }
        enter(mate, null, GuildRole.MEMBER);
    }

    /** The power of the player's heroes: its strongest five (its team), or all of them. */
    private static int power(PlayerAccount player, boolean team) {
        List<Integer> powers = new ArrayList<Integer>();
        for (UnitStatBlock hero : player.profile.getProfiles()) powers.add(UnitStats.getPower(hero));
        powers.sort(Collections.reverseOrder());
        int total = 0;
        for (int power : powers.subList(0, team ? Math.min(5, powers.size()) : powers.size())) total += power;
        return total;
    }

    /** Each guild's figures from its members as they are now, and its place among the guilds by each. */
    private List<GuildInfo> refreshGuildStats() {
        List<GuildInfo> guilds = allGuilds();
        for (GuildInfo g : guilds) {
            g.memberCount = g.teamPower = g.totalPower = g.fightPitWins = g.campaignKills = 0;
            for (PlayerAccount member : members(g)) {
                g.memberCount++;
                g.teamPower += power(member, true);
                g.totalPower += power(member, false);
                g.fightPitWins += member.profile.getCounter(com.prirevik.dragonslayer.game.entity.ProfileFlag.FIGHT_PIT_VICTORIES);
                g.campaignKills += member.profile.getCounter(com.prirevik.dragonslayer.game.entity.ProfileFlag.CAMPAIGN_KILLS);
            }
        }
        for (GuildInfo g : guilds) {
            g.teamPowerRank = g.totalPowerRank = g.totalStarsRank = 1;
            for (GuildInfo other : guilds) {
                if (other.teamPower > g.teamPower) g.teamPowerRank++;
                if (other.totalPower > g.totalPower) g.totalPowerRank++;
                if (other.totalStars > g.totalStars) g.totalStarsRank++;
            }
        }
        return guilds;
    }

    /** A member as the members screen shows it. */
    private GuildMember member(PlayerAccount player) {
        GuildMember member = new GuildMember();
        member.info.user = player.basicInfo();
        member.info.guild = player.guild.summary;
        member.info.power = member.info.teamPower = power(player, true);
        member.info.totalPower = power(player, false);
        member.info.wins = player.profile.getCounter(com.prirevik.dragonslayer.game.entity.ProfileFlag.FIGHT_PIT_VICTORIES);
        member.role = player.profile.getGuildRole();
        member.arenaMode = player.profile.getCurrentZone();
        member.arenaDivision = player.profile.getCurrentZoneIndex();
        member.victories = member.info.wins;
        return member;
    }

    void guildDetails(Connection c, RequestExtendedGuildInfo m) throws ClientErrorException {
        GuildInfo guild = findGuild(m.guildId);
        refreshGuildStats();
        ExtendedGuildInfo details = new ExtendedGuildInfo();
        details.info = guild;
        details.members = new ArrayList<GuildMember>();
        for (PlayerAccount player : members(guild)) details.members.add(member(player));
        GameServer.send(c, details);
    }

    /** The guilds whose name holds the query (any case); without one, those a player may join or apply to. */
    private List<GuildRecommendation> guilds(String query) {
        List<GuildRecommendation> found = new ArrayList<GuildRecommendation>();
        for (GuildInfo guild : refreshGuildStats()) {
            boolean open = guild != account.guild && guild.privacy != GuildPrivacy.PRIVATE && guild.level <= account.profile.getTeamLevel()
                    && guild.memberCount < GUILD_SIZE;
            if (query == null ? open : guild.summary.name.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                GuildRecommendation row = new GuildRecommendation();
                row.info = guild;
                found.add(row);
            }
        }
        return found;
    }

    GuildRecommendations recommendations() {
        GuildRecommendations list = new GuildRecommendations();
        list.recommendations = guilds(null);
        return list;
    }

    void searchGuilds(Connection c, SearchGuilds m) {
        SearchGuildsResponse response = new SearchGuildsResponse();
        response.guilds = guilds(m.query);
        GameServer.send(c, response);
    }

    // ---- the job board

    /**
     * The heroes posted in the player's guild, those of its mates and the player's own, but for
     * those whose hire time is over: none outside a guild.
     */
    MercenaryList heroesForHire() {
        MercenaryList list = new MercenaryList();
        if (account.guild == null) return list;
        list.mercenaries.addAll(account.mercenaries.mercenaries);
        for (PlayerAccount member : members(account.guild)) {
            member.posted.removeIf(p -> p.postTime + MercenaryService.HIRE_COOLDOWN_MS < System.currentTimeMillis());
            list.mercenaries.addAll(member.posted);
        }
        return list;
    }

    // ---- rankings

    /** A player's row, its figures worked out by the client's own rules (TeamRankingStats). */
    private static ArenaUnit rankingRow(PlayerAccount player) {
        TeamRankingStats.computeTeamStats(player.profile);
        ArenaUnit row = new ArenaUnit();
        row.user = player.basicInfo();
        row.guild = player.guild == null ? new BasicGuildInfo() : player.guild.summary;
        row.power = row.teamPower = player.profile.getTeamPower();
        row.totalPower = player.profile.getTotalPower();
        row.totalStars = player.profile.getTotalStars();
        return row;
    }

    private static int measure(ArenaUnit row, RankingType type) {
        return type == RankingType.TEAM_POWER ? row.teamPower : type == RankingType.TOTAL_POWER ? row.totalPower : row.totalStars;
    }

    /** Orders the rows by the measure, highest first (equals by user id), and gives each its place by it. */
    private static void rank(List<ArenaUnit> rows, RankingType type) {
        rows.sort(java.util.Comparator.comparingInt((ArenaUnit row) -> -measure(row, type)).thenComparingLong(row -> row.user.userID));
        for (int i = 0; i < rows.size(); i++) {
            if (type == RankingType.TEAM_POWER) rows.get(i).teamPowerRank = i + 1;
            else if (type == RankingType.TOTAL_POWER) rows.get(i).totalPowerRank = i + 1;
            else rows.get(i).totalStarsRank = i + 1;
        }
    }

    /** The players the server holds in their order by the measure, each with its places; the player's own place. */
    PlayerRankings playerRankings(RankingType type) {
        PlayerRankings rankings = new PlayerRankings();
        rankings.type = type;
        rankings.rewards = new ArrayList<ArenaUnit>();
        ArenaUnit own = null;
        for (PlayerAccount player : everyone()) {
            ArenaUnit row = rankingRow(player);
            if (player == account) own = row;
            rankings.rewards.add(row);
        }
        for (RankingType by : RankingType.getCachedValues()) rank(rankings.rewards, by);
        rank(rankings.rewards, type); // listed in the order of the one asked for
        rankings.threshold = rankings.rewards.indexOf(own) + 1; // the player's own rank
        return rankings;
    }

    GuildRankings guildRankings(RankingType type) {
        GuildRankings rankings = new GuildRankings();
        rankings.type = type;
        rankings.recommendations = refreshGuildStats();
        rankings.recommendations.sort(java.util.Comparator.comparingInt(g -> type == RankingType.TEAM_POWER ? g.teamPowerRank
                : type == RankingType.TOTAL_POWER ? g.totalPowerRank : g.totalStarsRank));
        rankings.count = rankings.recommendations.size();
        return rankings;
    }
}
