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
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.net.core.Connection;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Chat goes to the other connected clients and is kept as the history a login is sent; mail is the
 * player's own; the only guild is one the player creates. Requests about other players (kick,
 * promote, join requests) find nobody, as nobody else plays here.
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
        requests.on(c, KickFromGuild.class, (conn, m) -> noSuchPlayer(m.userID));
        requests.on(c, PromoteMemberRequest.class, (conn, m) -> noSuchPlayer(m.userID));
        requests.on(c, DemoteFromOfficer.class, (conn, m) -> noSuchPlayer(m.userID));
        requests.on(c, CrownLeader.class, (conn, m) -> noSuchPlayer(m.user.userID));
        requests.on(c, AcceptGuildMember.class, (conn, m) -> noSuchPlayer(m.userId));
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
    long nextChatId = 1;

    void chat(Connection c, SendChat m) throws ClientErrorException {
        if (m.channel == ChatChannel.GUILD && account.guild == null) throw new ClientErrorException(ErrorCode.ERROR);
        Chat chat = new Chat();
        chat.id = nextChatId++;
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

    private long nextGuildId = 1;

    private void sendGuildUpdate(Connection c) {
        UserGuildUpdate update = new UserGuildUpdate();
        update.guildId = account.guild == null ? 0L : account.guild.summary.guildID;
        update.guild = account.guild == null ? new GuildInfo() : account.guild;
        update.role = account.guild == null ? GuildRole.MEMBER : account.profile.getGuildRole();
        GameServer.send(c, update);
    }

    /** The guild fee was charged by the CREATE_GUILD command, which the client sends first. */
    void createGuild(Connection c, CreateGuild m) throws ClientErrorException {
        if (account.guild != null) throw new ClientErrorException(ErrorCode.ERROR);
        GuildInfo guild = new GuildInfo();
        guild.summary.guildID = nextGuildId++;
        guild.summary.name = m.name;
        guild.summary.charm = m.emblem;
        guild.description = m.description;
        guild.country = m.countryCode;
        guild.level = m.level;
        guild.privacy = m.privacy;
        guild.memberCount = 1;
        account.guild = guild;
        refreshGuildStats();
        account.profile.setGuildRole(GuildRole.RULER);
        account.profile.setGuildTime(guild.summary.guildID);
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

    /** The only member leaves: the guild is gone. */
    void leaveGuild(Connection c) throws ClientErrorException {
        if (account.guild == null) throw new ClientErrorException(ErrorCode.ERROR);
        account.guild = null;
        account.profile.setGuildRole(GuildRole.MEMBER);
        account.profile.setGuildTime(0L);
        guildChat.clear();
        sendGuildUpdate(c);
    }

    void disbandGuild(Connection c) throws ClientErrorException {
        if (account.guild == null || account.profile.getGuildRole() != GuildRole.RULER) throw new ClientErrorException(ErrorCode.ERROR);
        leaveGuild(c);
    }

    void joinGuild(Connection c, JoinGuild m) throws ClientErrorException {
        if (account.guild == null || account.guild.summary.guildID != m.guildId.longValue()) throw new ClientErrorException(ErrorCode.ERROR);
        sendGuildUpdate(c);
    }

    private void refreshGuildStats() {
        GuildInfo g = account.guild;
        Battles battles = requests.battles;
        g.teamPower = battles.teamPower();
        g.totalPower = battles.totalPower();
        g.teamPowerRank = 1;
        g.totalPowerRank = 1;
        g.totalStarsRank = 1;
        g.fightPitWins = account.profile.getCounter(com.prirevik.dragonslayer.game.entity.ProfileFlag.FIGHT_PIT_VICTORIES);
        g.campaignKills = account.profile.getCounter(com.prirevik.dragonslayer.game.entity.ProfileFlag.CAMPAIGN_KILLS);
    }

    void guildDetails(Connection c, RequestExtendedGuildInfo m) throws ClientErrorException {
        if (account.guild == null || account.guild.summary.guildID != m.guildId.longValue()) throw new ClientErrorException(ErrorCode.ERROR);
        refreshGuildStats();
        ExtendedGuildInfo details = new ExtendedGuildInfo();
        details.info = account.guild;
        GuildMember member = new GuildMember();
        member.info = ownUnit();
        member.role = account.profile.getGuildRole();
        member.arenaMode = account.profile.getCurrentZone();
        member.arenaDivision = account.profile.getCurrentZoneIndex();
        member.victories = account.profile.getCounter(com.prirevik.dragonslayer.game.entity.ProfileFlag.FIGHT_PIT_VICTORIES);
        details.members = new ArrayList<GuildMember>();
        details.members.add(member);
        GameServer.send(c, details);
    }

    private List<GuildRecommendation> guilds(String query) {
        List<GuildRecommendation> found = new ArrayList<GuildRecommendation>();
        if (account.guild != null && (query == null || account.guild.summary.name.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT)))) {
            refreshGuildStats();
            GuildRecommendation row = new GuildRecommendation();
            row.info = account.guild;
            found.add(row);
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

    // ---- rankings

    ArenaUnit ownUnit() {
        return requests.battles.ownRow().unit;
    }

    PlayerRankings playerRankings(RankingType type) {
        PlayerRankings rankings = new PlayerRankings();
        rankings.type = type;
        rankings.rewards = new ArrayList<ArenaUnit>();
        ArenaUnit own = ownUnit();
        own.teamPowerRank = 1;
        own.totalPowerRank = 1;
        own.totalStarsRank = 1;
        rankings.rewards.add(own);
        rankings.threshold = 1; // the player's own rank
        return rankings;
    }

    GuildRankings guildRankings(RankingType type) {
        GuildRankings rankings = new GuildRankings();
        rankings.type = type;
        rankings.recommendations = new ArrayList<GuildInfo>();
        if (account.guild != null) {
            refreshGuildStats();
            rankings.recommendations.add(account.guild);
        }
        rankings.count = rankings.recommendations.size();
        return rankings;
    }
}
