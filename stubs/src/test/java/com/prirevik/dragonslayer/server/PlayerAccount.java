// Stand-in for the game server's player store: the one player it holds, in memory.
package com.prirevik.dragonslayer.server;

import com.prirevik.common.EnumSeedStore;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.arena.ActiveContentUpdateType;
import com.prirevik.dragonslayer.arena.AudioTrack;
import com.prirevik.dragonslayer.arena.BasicUserInfo;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.BootData;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.ChestDrops;
import com.prirevik.dragonslayer.arena.ChestTier;
import com.prirevik.dragonslayer.arena.CryptRaidData;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.DropEntry;
import com.prirevik.dragonslayer.arena.DropGroup;
import com.prirevik.dragonslayer.arena.Event2;
import com.prirevik.dragonslayer.arena.EventDetails;
import com.prirevik.dragonslayer.arena.EventScope;
import com.prirevik.dragonslayer.arena.GuildInfo;
import com.prirevik.dragonslayer.arena.GuildRole;
import com.prirevik.dragonslayer.arena.HeroData;
import com.prirevik.dragonslayer.arena.IAPProducts;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Level2;
import com.prirevik.dragonslayer.arena.MailMessage;
import com.prirevik.dragonslayer.arena.MercenaryList;
import com.prirevik.dragonslayer.arena.PossibleChestDrops;
import com.prirevik.dragonslayer.arena.PrivateUserInfo;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.ResyncData;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.arena.SpecialEventType;
import com.prirevik.dragonslayer.arena.SpecialEvents;
import com.prirevik.dragonslayer.arena.TutorialAct;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.arena.UserExtra;
import com.prirevik.dragonslayer.arena.UserInfo;
import com.prirevik.dragonslayer.arena.VIPPromoCard;
import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.game.campaign.ChestRewards;
import com.prirevik.dragonslayer.game.campaign.CurrencyUtil;
import com.prirevik.dragonslayer.game.data.misc.TeamLevelStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;
import com.prirevik.dragonslayer.game.entity.ResourceCounter;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.text.TextKeys;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

/**
 * The player the stand-in holds. The game state lives in the client's own PlayerProfile, so the
 * client's rules (CurrencyUtil, EquipmentRules, ChestRewards ...) change it the same way here as on
 * the phone; the rest is kept as the messages that carry it. bootData() and resyncData() give the
 * client what it builds its state from.
 */
public class PlayerAccount {
    /** The heroes a new player owns: the two of the opening story. */
    static final UnitType[] STARTING_HEROES = { UnitType.DRAGON_LADY, UnitType.UNSTABLE_UNDERSTUDY };

    /** The version of the tutorial acts the client registers (TutorialStep.getStepCount()). */
    static final int TUTORIAL_VERSION = 1;

    final PlayerProfile profile = new PlayerProfile();
    final PrivateUserInfo privateInfo = new PrivateUserInfo();
    final ChestDrops riggedDrops = new ChestDrops();
    final PossibleChestDrops chestOffers = new PossibleChestDrops();
    final Map<AudioTrack, Long> seeds = new EnumMap<AudioTrack, Long>(AudioTrack.class);
    public final List<MailMessage> mail = new ArrayList<MailMessage>();
    public final SpecialEvents events = new SpecialEvents();
    /** The fight pit's league: the rivals, best first, the player below the first arenaPlace of them. */
    public final List<com.prirevik.dragonslayer.arena.ArenaRow> league = new ArrayList<com.prirevik.dragonslayer.arena.ArenaRow>();
    public int arenaPlace;
    public com.prirevik.dragonslayer.arena.ArenaMode arenaTier = com.prirevik.dragonslayer.arena.ArenaMode.COPPER;
    /** The player's division: a tier's go from 3 up to 1, the challengers' is 1 (as rewarded). */
    public int arenaDivision = 3;
    public final IAPProducts products = new IAPProducts();
    /** The notification settings the client syncs. */
    final Map<String, Integer> settings = new java.util.HashMap<String, Integer>();
    /** The players whose chat this player blocked. */
    public final java.util.Set<Long> blocked = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** The player's guild, or null. */
    public GuildInfo guild;
    /**
     * The player's applications to guilds that take members by application, waiting for their
     * officers' answer: the request posted in each guild's chat, by the guild's id.
     */
    public final Map<Long, com.prirevik.dragonslayer.arena.Chat> guildApplications = new java.util.HashMap<Long, com.prirevik.dragonslayer.arena.Chat>();
    /** The guild's crypt raid once begun (Battles.cryptRaid), or null. */
    public CryptRaidData cryptRaid;
    /** The heroes of each crypt room's lineups, by the room's id: one lineup an attempt. */
    final Map<Integer, List<List<HeroData>>> cryptRooms = new java.util.HashMap<Integer, List<List<HeroData>>>();
    /** The heroes guild mates the server does not hold posted for hire, as the player's guild sees them. */
    public final MercenaryList mercenaries = new MercenaryList();
    /** The heroes the player posted on its guild's job board (POST_HERO), each for its hire time. */
    public final List<com.prirevik.dragonslayer.arena.MercenaryHeroData> posted = new ArrayList<com.prirevik.dragonslayer.arena.MercenaryHeroData>();
    long lastSync;
    long nextMailId = 1;
    private final Random random = new SecureRandom();

    /** A new player: team level 1, the starting heroes, capped currencies full, the others empty. */
    public static PlayerAccount newPlayer(long userId) {
        PlayerAccount account = new PlayerAccount();
        PlayerProfile p = account.profile;
        p.setUserId(userId);
        p.setName("Player" + userId);
        p.setRewardTables(account.riggedDrops);
        p.setTeamLevel(1);
        p.setVipLevel(0);
        p.setGuildRole(GuildRole.MEMBER);
        for (UnitType hero : STARTING_HEROES) {
            try {
                p.addHero(p.createHeroChecked(hero, Rarity.WHITE, UnitStats.getStars(hero), 1, "new player"));
            } catch (ClientErrorException e) {
                throw new IllegalStateException("starting hero " + hero, e);
            }
        }
        p.setCurrency(CurrencyType.STAMINA, TeamLevelStats.getMaxStamina(1), "new player");
        p.setCurrency(CurrencyType.POWER_POINTS, CurrencyUtil.getCurrencyCap(CurrencyType.POWER_POINTS, p), "new player");
        // The opening tutorial rolls one free silver and one free gold chest: the free keys, and
        // what those first rolls give (the centaur, and the crown it is shown how to equip).
        p.setCurrency(CurrencyType.SILVER_CHEST, 1, "new player");
        p.setCurrency(CurrencyType.GOLD_CHEST, 1, "new player");
        p.setFlag(ProfileFlag.WW_1_0, true);
        account.rig(ChestTier.SILVER, ItemType.PAPER_CROWN, false);
        account.rig(ChestTier.GOLD, ItemType.HERO_CENTAUR_OF_ATTENTION, true);
        // Every tutorial starts at its first step, in the version of the acts the client has (1).
        for (TutorialType tutorial : TutorialType.getCachedValues()) {
            account.setTutorialStep(tutorial, 0);
        }
        account.events.signInConfig = signInMonth();
        account.events.events.add(cryptGoldWeek());
        account.rollChestOffers();
        account.newSeeds(AudioTrack.getCachedValues());
        account.sendMail(EventScope.NEW_USER_WELCOME, TextKeys.mailBodyNewUserWelcome.toString());
        account.sendMail(EventScope.NEW_USER_TIPS, TextKeys.mailBodyNewUserTips.toString());
        return account;
    }

    /**
     * The other players the server holds, as plain data (nobody plays them): the rulers, officers
     * and members of three guilds, one open, one by application and one private, and two players
     * without a guild, each with heroes of its team level.
     */
    static List<PlayerAccount> others(long firstId) {
        String[][] guilds = { { "Drake Riders", "OPEN", "5", "US" }, { "Silver Wyverns", "APPLICATION_ONLY", "10", "DE" },
                { "Night Watch", "PRIVATE", "20", "FR" } };
        String[] names = { "Brannoc", "Ysolde", "Tamsin", "Corvin", "Elowen", "Garrick", "Morwen", "Hale", "Isolde", "Kestrel", "Rowan" };
        GuildRole[] roles = { GuildRole.RULER, GuildRole.OFFICER, GuildRole.MEMBER };
        List<PlayerAccount> others = new ArrayList<PlayerAccount>();
        for (int i = 0; i < names.length; i++) {
            PlayerAccount other = newPlayer(firstId + i);
            other.profile.setName(names[i]);
            other.profile.setTeamLevel(20 + 3 * i);
            other.profile.setAvatar(STARTING_HEROES[i % STARTING_HEROES.length]);
            // Their heroes are of their team level, some evolved a star or two.
            for (UnitStatBlock hero : other.profile.getProfiles()) {
                hero.setLevel(other.profile.getTeamLevel());
                hero.setAscension(hero.getAscension() + i % 3);
            }
            if (i / 3 < guilds.length) {
                String[] g = guilds[i / 3];
                if (i % 3 == 0) {
                    other.guild = new GuildInfo();
                    other.guild.summary.guildID = i / 3 + 1L;
                    other.guild.summary.name = g[0];
                    other.guild.summary.charm = com.prirevik.dragonslayer.arena.Charm.getCachedValues()[i + 1];
                    other.guild.privacy = com.prirevik.dragonslayer.arena.GuildPrivacy.valueOf(g[1]);
                    other.guild.level = Integer.parseInt(g[2]);
                    other.guild.country = g[3];
                    other.guild.description = "The " + g[0] + " of " + names[i];
                } else {
                    other.guild = others.get(i - i % 3).guild;
                }
                other.profile.setGuildRole(roles[i % 3]);
                other.profile.setGuildTime(other.guild.summary.guildID);
            }
            others.add(other);
        }
        return others;
    }

    /** Puts a message from the game into the player's mailbox; it keeps for 30 days. */
    public MailMessage sendMail(EventScope scope, String body) {
        MailMessage mail = new MailMessage();
        mail.id = nextMailId++;
        mail.scope = scope;
        mail.sender = TextKeys.mailSenderDefault.toString();
        mail.title = body;
        mail.body = body;
        mail.sentTime = System.currentTimeMillis();
        mail.expireTime = mail.sentTime + java.util.concurrent.TimeUnit.DAYS.toMillis(30);
        this.mail.add(mail);
        return mail;
    }

    private void rig(ChestTier tier, ItemType item, boolean hero) {
        DropEntry drop = new DropEntry();
        drop.item = item;
        drop.quantity = 1;
        drop.guaranteed = true;
        drop.heroDrop = hero;
        DropGroup group = new DropGroup();
        group.entries.add(drop);
        riggedDrops.newRiggedDrops.put(ChestRewards.getChestKey(tier, 1), group);
    }

    /**
     * What the chests show they may hold, from the chests' hero weights (heroTypeWeights.tab):
     * the heroes a silver and a gold chest can give, and the soul chest's pool until the next day,
     * a featured hero and five others, drawn from the released heroes.
     */
    void rollChestOffers() {
        List<String[]> weights = Merchants.table("/com/prirevik/dragonslayer/game/data/chest/", "heroTypeWeights.tab");
        List<String> columns = java.util.Arrays.asList(weights.get(0));
        chestOffers.silverDrops.clear();
        chestOffers.goldDrops.clear();
        chestOffers.soulDrops.clear();
        List<UnitType> released = new ArrayList<UnitType>();
        for (String[] row : weights.subList(1, weights.size())) {
            UnitType hero = com.prirevik.common.util.EnumLookup.lookup(UnitType.class, row[0]);
            if (hero == null || !UnitStats.isHero(hero) || UnitStats.getContentUpdate(hero).ordinal() > contentUpdate().ordinal()) continue;
            released.add(hero);
            if (weight(row, columns.indexOf("SILVER_HEROES")) > 0) chestOffers.silverDrops.add(heroDrop(hero));
            if (weight(row, columns.indexOf("GOLD_HEROES")) > 0) chestOffers.goldDrops.add(heroDrop(hero));
        }
        java.util.Collections.shuffle(released, random);
        if (!released.isEmpty()) chestOffers.soulFeaturedDrop = heroDrop(released.get(0));
        for (UnitType hero : released.subList(Math.min(1, released.size()), Math.min(6, released.size()))) {
            chestOffers.soulDrops.add(heroDrop(hero));
        }
        chestOffers.chestName = "Soul Chest";
        chestOffers.refreshTime = System.currentTimeMillis() + java.util.concurrent.TimeUnit.DAYS.toMillis(1);
    }

    private static int weight(String[] row, int column) {
        return column > 0 && column < row.length && !row[column].trim().isEmpty() ? Integer.parseInt(row[column].trim()) : 0;
    }

    private static DropEntry heroDrop(UnitType hero) {
        DropEntry drop = new DropEntry();
        drop.item = ItemType.valueOf("HERO_" + hero.name());
        drop.quantity = 1;
        drop.heroDrop = true;
        return drop;
    }

    /**
     * The month's sign-in calendar: one reward a day, gold, stamina and exp flasks in turn, with
     * diamonds on every fifth day.
     */
    static com.prirevik.dragonslayer.arena.SignInConfigHolder signInMonth() {
        com.prirevik.dragonslayer.arena.SignInConfigHolder config = new com.prirevik.dragonslayer.arena.SignInConfigHolder();
        Calendar month = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        config.before = window(month, -1);
        config.current = window(month, 0);
        config.after = window(month, 1);
        return config;
    }

    /**
     * The special event that runs now: for a week from yesterday the guild crypt raid pays double
     * gold (a resource drop bonus over the crypt's battle mode alone).
     */
    static EventDetails cryptGoldWeek() {
        EventDetails event = new EventDetails();
        event.id = 1;
        event.type = SpecialEventType.RESOURCE_DROP_BONUS;
        event.mode = BattleMode.CRYPT;
        event.value1 = BattleMode.CRYPT.ordinal();
        event.value2 = BattleMode.CRYPT.ordinal();
        event.value3 = CurrencyType.GOLD.ordinal();
        event.value4 = 2;
        event.title = "Crypt Gold Rush";
        event.description = "Double gold from the guild crypt raid.";
        event.detailText = "Every boss your guild defeats in the crypt this week pays twice the gold.";
        event.itemImage = "base/event_double_gold";
        event.startTime = System.currentTimeMillis() - java.util.concurrent.TimeUnit.DAYS.toMillis(1);
        event.endTime = event.startTime + java.util.concurrent.TimeUnit.DAYS.toMillis(7);
        event.revealTime = event.startTime;
        event.visibleEndTime = event.endTime;
        return event;
    }

    private static Level2 window(Calendar first, int monthOffset) {
        Calendar start = (Calendar) first.clone();
        start.add(Calendar.MONTH, monthOffset);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 1);
        Level2 window = new Level2();
        window.start = start.getTimeInMillis();
        window.end = end.getTimeInMillis();
        window.unitType = STARTING_HEROES[0];
        int days = start.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 0; day < days; day++) {
            Reward reward = new Reward();
            if (day % 5 == 4) {
                reward.currency = CurrencyType.DIAMONDS;
                reward.amount = 20;
            } else if (day % 3 == 0) {
                reward.currency = CurrencyType.GOLD;
                reward.amount = 2000 * (1 + day / 10);
            } else if (day % 3 == 1) {
                reward.currency = CurrencyType.STAMINA;
                reward.amount = 30;
            } else {
                reward.itemType = ItemType.EXP_FLASK;
                reward.amount = 2;
            }
            window.rewards.add(reward);
        }
        return window;
    }

    /** Fresh seeds for the given random streams, here and in what the client is sent. */
    Map<AudioTrack, Long> newSeeds(AudioTrack... tracks) {
        Map<AudioTrack, Long> changed = new EnumMap<AudioTrack, Long>(AudioTrack.class);
        for (AudioTrack track : tracks) {
            long seed = random.nextLong();
            seeds.put(track, seed);
            changed.put(track, seed);
            ((EnumSeedStore<AudioTrack>) profile.getRewards()).setSeed(track, seed);
        }
        return changed;
    }

    /** A seed for what the server alone rolls (merchant stock). */
    long newSeed() {
        return random.nextLong();
    }

    public PlayerProfile getProfile() {
        return profile;
    }

    public long getUserId() {
        return profile.getId();
    }

    BasicUserInfo basicInfo() {
        BasicUserInfo info = new BasicUserInfo();
        info.userID = profile.getId();
        info.name = profile.getName();
        info.userLastActive = System.currentTimeMillis();
        info.level = profile.getTeamLevel();
        info.avatar = profile.getAvatar();
        info.vipLevel = profile.getVipLevel();
        info.guildID = guild == null ? 0L : guild.summary.guildID;
        info.guildRole = profile.getGuildRole() == null ? GuildRole.MEMBER : profile.getGuildRole();
        return info;
    }

    UserInfo userInfo() {
        UserInfo info = new UserInfo();
        info.basicInfo = basicInfo();
        info.diamonds = profile.getUnitCount(CurrencyType.DIAMONDS);
        info.vipLevel = profile.getVipLevel();
        info.lastBattle = profile.getLastBattle();
        info.lastSync = lastSync;
        return info;
    }

    /**
     * The save data: the profile's own UserExtra, with what the profile keeps only at run time
     * (heroes, flags, counters, quest completions) written back into it.
     */
    UserExtra saveData() {
        UserExtra data = profile.getData();
        data.categoryInfos.clear();
        for (UnitStatBlock hero : profile.getProfiles()) {
            data.categoryInfos.put(hero.getKind(), DataConverters.toSavedUnit(hero));
        }
        for (ProfileFlag flag : ProfileFlag.values()) {
            data.flags.remove(flag.name());
            data.balances.remove(flag.name());
            if (profile.hasFlag(flag)) data.flags.put(flag.name(), true);
            int count = profile.getCounter(flag);
            if (count != (flag == ProfileFlag.GOLD_10_CHEST_ROLLS ? 1 : 0)) data.balances.put(flag.name(), count);
        }
        for (Map.Entry<Integer, Integer> quest : data.completedQuests.entrySet()) {
            quest.setValue(profile.getCountById(quest.getKey()));
        }
        return data;
    }

    /** Records a campaign level's progress in the save data after the rules changed it. */
    public void saveStage(CampaignDifficulty difficulty, int chapter, int stage) {
        ResourceCounter counter = profile.getOrCreateStage(difficulty, chapter, stage);
        Event2 saved = null;
        for (Event2 e : profile.getData().events) {
            if (e.difficulty == difficulty && e.chapter == chapter && e.stage == stage) {
                saved = e;
            }
        }
        if (saved == null) {
            saved = new Event2();
            saved.difficulty = difficulty;
            saved.chapter = chapter;
            saved.stage = stage;
            profile.getData().events.add(saved);
        }
        saved.stars = counter.getStars();
        saved.attempts = counter.getLevel();
        saved.resets = counter.getXp();
        saved.lastResetTime = counter.getTimestamp();
    }

    /** Keeps a quest's completion count in the save data. */
    void saveQuest(int questId) {
        profile.getData().completedQuests.put(questId, profile.getCountById(questId));
    }

    /** The tutorial progress the client reported (a new act starts in version 1). */
    public void setTutorialStep(TutorialType type, int step) {
        for (TutorialAct act : profile.getData().entries) {
            if (act.type == type) {
                act.step = step;
                act.maxStep = Math.max(act.maxStep, step);
                return;
            }
        }
        TutorialAct act = new TutorialAct();
        act.type = type;
        act.version = TUTORIAL_VERSION;
        act.step = step;
        act.maxStep = step;
        profile.getData().entries.add(act);
    }

    /** The content release the server runs: the latest, everything released. */
    ActiveContentUpdateType contentUpdate() {
        ActiveContentUpdateType[] releases = ActiveContentUpdateType.getCachedValues();
        return releases[releases.length - 1];
    }

    /** What the client builds its state from at login. */
    BootData bootData() {
        BootData boot = new BootData();
        boot.revision = System.currentTimeMillis();
        boot.header = userInfo();
        boot.inventory = privateInfo;
        boot.heroes = saveData();
        boot.active = false;
        boot.label = "";
        boot.resources = products;
        boot.inventory2 = new VIPPromoCard();
        boot.progress = riggedDrops;
        boot.battleLog = chestOffers;
        boot.cooldowns = new EnumMap<AudioTrack, Long>(seeds);
        boot.entries = new ArrayList<MailMessage>(mail);
        boot.arena = events;
        boot.activeContentUpdate = contentUpdate();
        boot.battle = guild == null ? new GuildInfo() : guild;
        lastSync = boot.revision;
        return boot;
    }

    /** The same state, for a client that asks to be brought up to date. */
    ResyncData resyncData() {
        ResyncData resync = new ResyncData();
        resync.profile = userInfo();
        resync.extras = privateInfo;
        resync.serverStats = saveData();
        resync.chestDropsData = riggedDrops;
        resync.currencies = new EnumMap<AudioTrack, Long>(seeds);
        resync.mailMessages = new ArrayList<MailMessage>(mail);
        resync.extras2 = events;
        if (guild != null) resync.basicGuildInfo = guild.summary;
        lastSync = System.currentTimeMillis();
        return resync;
    }
}
