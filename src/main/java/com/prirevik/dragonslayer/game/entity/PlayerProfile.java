/*
 * Holds one player's live profile in memory and implements DataStore on top of it. Most persisted
 * values sit in a UserExtra object, while flags, counters, merchant queues and campaign stages are
 * kept as typed views that loadData rebuilds from that object. Mutators write the state and, for
 * many fields, post an EventBus event naming the changed ProfileField, but only after
 * setSyncEnabled(true), so bulk loading with sync off stays silent. Currency reads pass capped
 * currencies through CurrencyUtil, and string-keyed counters run DailyResetRules before every
 * read. setRewardTables must be called before getCurrencies or getNamedItems, which read it
 * unguarded.
 */
package com.prirevik.dragonslayer.game.entity;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.common.EnumSeedStore;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.arena.ArenaMode;
import com.prirevik.dragonslayer.arena.ArenaReward;
import com.prirevik.dragonslayer.arena.AudioTrack;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.Event2;
import com.prirevik.dragonslayer.arena.ChestDrops;
import com.prirevik.dragonslayer.arena.ChestTier;
import com.prirevik.dragonslayer.arena.ClaimState;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.DropGroup;
import com.prirevik.dragonslayer.arena.GuildRole;
import com.prirevik.dragonslayer.arena.HeroLineup;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.LineupBattleType;
import com.prirevik.dragonslayer.arena.MailMessage;
import com.prirevik.dragonslayer.arena.MercenaryHeroData;
import com.prirevik.dragonslayer.arena.MerchantData;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.arena.UserExtra;
import com.prirevik.dragonslayer.arena.PlayerTimestampType;
import com.prirevik.dragonslayer.arena.PurchaseStore;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.ResponseCode;
import com.prirevik.dragonslayer.arena.TimerType;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.events.error.Language;
import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.game.campaign.CurrencyUtil;
import com.prirevik.dragonslayer.game.campaign.DailyResetRules;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.campaign.MercenaryService;
import com.prirevik.dragonslayer.game.data.Tier;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.data.misc.TeamLevelStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Store for live profile information.
 */
public class PlayerProfile implements DataStore {
    
    private long userId;
    /**
     * Gates every sync event except the monthly sign-in one; while false, mutators change state
     * silently.
     */
    private boolean syncEnabled;
    private String name;
    /**
     * Raw persisted state; starts as an empty UserExtra so accessors work before loadData is
     * called.
     */
    private UserExtra data = new UserExtra();
    private int teamLevel;
    private int vipLevel;
    private ChestDrops rewardTables;
    
    /**
     * One progress entry per TutorialType, keyed by the entry's own kind, so addEquipment replaces
     * any earlier entry of the same kind.
     */
    private Map<TutorialType, TutorialProgress> unitSlots = new EnumMap<>(TutorialType.class);
    private Set<ProfileFlag> flags = EnumSet.noneOf(ProfileFlag.class);
    /**
     * Absent keys read as 0 through getCounter, except GOLD_10_CHEST_ROLLS, which reads as 1.
     */
    private Map<ProfileFlag, Integer> counters = new EnumMap<>(ProfileFlag.class);
    private ObjectMap<UnitType, UnitStatBlock> heroes = new ObjectMap<>();
    private Array<PlayerProfile2> mailbox = new Array<>();
    /**
     * The constructor seeds every MerchantType with the same immutable empty list, so setQueue
     * must replace lists rather than add to them.
     */
    private Map<MerchantType, List<Equippable>> queues = new EnumMap<>(MerchantType.class);
    /**
     * Seeded with 0 for every MerchantType so getQueueTime can unbox a value before any load.
     */
    private Map<MerchantType, Long> queueTimes = new EnumMap<>(MerchantType.class);
    private EnumSeedStore<AudioTrack> events = new EnumSeedStore<>();
    /**
     * Keyed by integer event id; setCountById removes zero and negative totals, so only positive
     * counts are stored.
     */
    private IntIntMap counts = new IntIntMap();
    /**
     * Stage lists grouped by difficulty, then by chapter index; stays null until loadStages runs.
     */
    private Map<CampaignDifficulty, IntMap<Array<ResourceCounter>>> campaignStages;
    /**
     * Flat lookup by CampaignStats.getKey, shared by loaded stages and the ones getOrCreateStage
     * creates.
     */
    private Map<String, ResourceCounter> stageCache;
    private long guildTime;
    /** Diamonds are kept in this field instead of the stored currency amounts. */
    private int diamonds;
    private GuildRole guild;
    private int heroSlots;
    private int itemSlots;
    private int teamSlots;

    /**
     * Never returns null: a missing stage is created and cached by getOrCreateStage.
     */
    @Override
    public Progression getProgression(CampaignDifficulty diff, int stage, int mode) {
        return getOrCreateStage(diff, stage, mode);
    }

    @Override
    public Inventory getHero(UnitType unit) {
        return findHero(unit);
    }

    /**
     * Checks the level against the team-level cap and returns the new hero without adding it;
     * addHeroEntry must be called to keep it.
     */
    @Override
    public Inventory createHero(UnitType unit, Rarity rarity, int starLevel, int level, String[] manufacturer) throws ClientErrorException {
        return createHeroChecked(unit, rarity, starLevel, level, manufacturer);
    }

    /**
     * The cast means the entry must be a UnitStatBlock, or a ClassCastException is thrown.
     */
    @Override
    public void addHeroEntry(Inventory entry) {
        addHero((UnitStatBlock) entry);
    }

    /**
     * Fills every merchant kind with an empty queue and a zero time, so getQueue and getQueueTime
     * have entries for all kinds from the start.
     */
    public PlayerProfile() {
        List<Equippable> emptyList = Collections.emptyList();
        for (MerchantType kind : MerchantType.getCachedValues()) {
            queues.put(kind, emptyList);
            queueTimes.put(kind, 0L);
        }
    }

    public long getId() {
        return userId;
    }

    public void setUserId(long id) {
        userId = id;
    }

    /**
     * A null argument is ignored while data is already present, so earlier state is kept; only
     * with no data at all does it fall back to a fresh UserExtra.
     */
    public void loadData(UserExtra data) {
        if (this.data != null && data == null) {
            return;
        }
        
        this.data = data;
        if (this.data == null) {
            this.data = new UserExtra();
        }
        
        // Rebuilds the enum views from the raw maps in data; these loaders iterate their maps
        // directly, so the UserExtra fields they read must not be null.
        loadFlags(this.data.flags);
        loadCounters(this.data.balances);
        loadQueueTimes(this.data.detailsByKind);
        loadStages(this.data.events);
    }

    /**
     * Replaces the set outright, keeping only names that resolve to a ProfileFlag with value true;
     * false, null and unknown names are dropped. For example, entries A=true, B=false and an
     * unknown C=true leave only A set.
     */
    private void loadFlags(Map<String, Boolean> flags) {
        this.flags = EnumSet.noneOf(ProfileFlag.class);
        
        for (Map.Entry<String, Boolean> data : flags.entrySet()) {
            
            if (data.getValue() == null) {
                continue;
            }
            
            if (data.getValue()) {
                ProfileFlag flag = EnumLookup.lookup(ProfileFlag.class, data.getKey());
                if (flag != null) {
                    this.flags.add(flag);
                }
            }
        }
    }

    /**
     * Clears old counters first, then keeps only entries whose name resolves to a ProfileFlag and
     * whose value is non-null.
     */
    private void loadCounters(Map<String, Integer> counters) {
        this.counters.clear();
        for (Map.Entry<String, Integer> data : counters.entrySet()) {
            String id = data.getKey();
            Integer value = data.getValue();
            ProfileFlag flag = EnumLookup.lookup(ProfileFlag.class, id);
            if (flag != null && value != null) {
                this.counters.put(flag, value);
            }
        }
    }

    /**
     * Only kinds present in the map are overwritten; any other kind keeps its earlier time and
     * queue. Each setQueue call posts its own element event when sync is on.
     */
    private void loadQueueTimes(Map<MerchantType, MerchantData> queueData) {
        for (Map.Entry<MerchantType, MerchantData> entry : queueData.entrySet()) {
            MerchantType kind = entry.getKey();
            MerchantData data = entry.getValue();
            queueTimes.put(kind, data.timestamp);
            setQueue(kind, DataConverters.toRuntimeBuffs(data.items));
        }
    }

    /**
     * Starts from fresh maps, so stages created earlier through getOrCreateStage are discarded.
     */
    private void loadStages(List<Event2> stages) {
        this.campaignStages = new EnumMap<>(CampaignDifficulty.class);
        stageCache = new HashMap<>();
        for (CampaignDifficulty difficulty : CampaignDifficulty.getCachedValues()) {
            IntMap<Array<ResourceCounter>> stages2 = new IntMap<>();
            campaignStages.put(difficulty, stages2);
            // Pre-creates an empty list for each chapter index from 0 to getChapterCount-1, so
            // each DTO's chapter must fall in that range for the add below to find its list.
            for (int i = 0; i < CampaignStats.getChapterCount(difficulty); i++) {
                stages2.put(i, new Array<ResourceCounter>());
            }
        }

        for (Event2 dto : stages) {
            ResourceCounter stage = DataConverters.toRuntimeGroup(dto);
            campaignStages.get(dto.difficulty).get(dto.chapter).add(stage);
            // Caching each loaded stage lets getOrCreateStage return it instead of building a new
            // one.
            stageCache.put(CampaignStats.getKey(dto.difficulty, dto.chapter, dto.stage), stage);
        }
    }

    public UserExtra getData() {
        return data;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The event is posted even when the name is unchanged.
     */
    @Override
    public void setName(String name) {
        this.name = name;
        
        if (syncEnabled) {
            EventBus.post(EventFactory.create(this, ProfileField.NAME));
        }
    }

    public void setSyncEnabled(boolean enabled) {
        this.syncEnabled = enabled;
    }
    
    /**
     * Returns the same value as getId.
     */
    public long getUserKey() {
        return userId;
    }
    
    private long lastLogin;
    
    public long getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(long loggedIn) {
        this.lastLogin = loggedIn;
    }

    /**
     * Posts an event only when the language code actually differs from the stored one; setting the
     * current language again is silent.
     */
    public void setLanguage(Language language) {
        if (data != null && !language.getCode().equals(data.label)) {
            data.label = language.getCode();
            if (syncEnabled) {
                EventBus.post(EventFactory.create(this, ProfileField.LANGUAGE));
            }
        }
    }
    
    /**
     * A missing code is filled with English and written back into data, so later reads find it
     * stored.
     */
    public Language getLanguage() {
        if (data.label == null) {
            data.label = Language.ENGLISH.getCode();
        }
        return Language.fromCode(data.label);
    }
    
    @Override
    public Counter getCounter(TutorialType key) {
        return unitSlots.get(key);
    }

    public void addEquipment(TutorialProgress progress) {
        unitSlots.put(progress.getKind(), progress);
    }

    public ResponseCode getSettings() {
        return data.responseStatus;
    }

    private long lastBattle;
    public void setLastBattle(long timestamp) {
        lastBattle = timestamp;
    }
    
    @Override
    public long getLastBattle() {
        return lastBattle;
    }

    private long lastSync;
    public void setLastSync(long lastSync) {
        this.lastSync = lastSync;
    }

    @Override
    public boolean hasFlag(ProfileFlag flag) {
        return flags.contains(flag);
    }

    @Override
    public void setFlag(ProfileFlag flag, boolean value) {
        if (value) {
            flags.add(flag);
        } else {
            flags.remove(flag);
        }
    }

    /**
     * A stored value, including an explicit 0, always wins over the GOLD_10_CHEST_ROLLS default of
     * 1.
     */
    @Override
    public int getCounter(ProfileFlag key) {
        Integer value = counters.get(key);
        if (value == null && key == ProfileFlag.GOLD_10_CHEST_ROLLS) {
            return 1;
        }
        return value == null ? 0 : value;
    }

    /**
     * Writes a counter, not a flag, and posts no event.
     */
    @Override
    public void setFlag(ProfileFlag key, int value) {
        counters.put(key, value);
    }

    @Override
    public Iterable<UnitStatBlock> getProfiles() {
        return heroes.values();
    }

    /**
     * Keyed by the hero's kind, so adding a second hero of the same UnitType replaces the first.
     */
    public void addHero(UnitStatBlock hero) {
        UnitType kind = hero.getKind();
        heroes.put(kind, hero);

        if (syncEnabled) {
            EventBus.post(EventFactory.create(this, ProfileField.HEROES));
        }
    }
    
    public UnitStatBlock findHero(UnitType kind) {
        return heroes.get(kind);
    }
    
    public Iterable<Map.Entry<ItemType, Integer>> getItemEntries() {
        return data.categoryCounts2.entrySet();
    }

    /**
     * Adds to the current count, which reads as 0 when absent; for example, 3 held plus 2 stores
     * 5.
     */
    @Override
    public void addItem(ItemType item, int counter, boolean isNew, String... manufacturer) {
        data.categoryCounts2.put(item, getItemCount(item) + counter);

        if (syncEnabled) {
            EventBus.post(EventFactory.create(this, ProfileField.ITEMS));
        }
    }

    @Override
    public void removeItem(ItemType item, int counter, String... manufacturer) {
        // Clamps at zero and removes the key at zero; removing 5 from 3 leaves no entry, so
        // getItemCount reads 0.
        int finalCount = Math.max(0, getItemCount(item) - counter);
        if (finalCount == 0) {
            data.categoryCounts2.remove(item);
        } else {
            data.categoryCounts2.put(item, finalCount);
        }
        
        if (syncEnabled) {
            EventBus.post(EventFactory.create(this, ProfileField.ITEMS));
        }
    }

    @Override
    public int getItemCount(ItemType item) {
        Integer count = data.categoryCounts2.get(item);
        return count == null ? 0 : count;
    }

    /**
     * A missing lineup gets a new HeroLineup that is not stored; changes to it persist only after
     * setQueueState.
     */
    public HeroLineup getQueueState(LineupBattleType gameMode) {
        HeroLineup group = data.groupsByType.get(gameMode);
        if (group == null) {
            group = new HeroLineup();
        }
        return group;
    }
    
    /**
     * Builds one ArenaReward per lineup hero from the owned hero's level, rarity, ascension and
     * kind, so every UnitType in the lineup must have an entry in heroes.
     */
    public List<ArenaReward> getQueueEntries(LineupBattleType gameMode) {
        List<ArenaReward> result = new ArrayList<>();
        for (UnitType type : getQueueState(gameMode).heroes) {
            UnitStatBlock hero = findHero(type);
            ArenaReward config = new ArenaReward();
            config.level = hero.getLevel();
            config.rarity = hero.getState();
            config.stars = hero.getAscension();
            config.unitType = hero.getKind();
            result.add(config);
        }
        return result;
    }
    
    public void setQueueState(LineupBattleType gameMode, HeroLineup group) {
        data.groupsByType.put(gameMode, group);
    }

    /**
     * Goes through getUnitCount, so a capped currency is compared using the amount CurrencyUtil
     * derives, not the raw stored amount.
     */
    public boolean hasCurrencyAtLeast(CurrencyType currency, int amount) {
        return getUnitCount(currency) >= amount;
    }

    @Override
    public int getTeamLevel() {
        return teamLevel;
    }

    /**
     * The event carries the previous level through setCount so listeners can compare it with the
     * new one; no event is posted when the level is unchanged.
     */
    @Override
    public void setTeamLevel(int level) {
        int oldLevel = this.teamLevel;
        teamLevel = level;
        
        if (syncEnabled && oldLevel != level) {
            RepeatActionTask action = EventFactory.create(this, ProfileField.TEAM_LEVEL);
            action.setCount(oldLevel);
            EventBus.post(action);
        }
    }

    public boolean isLocked() {
        return false;
    }

    /**
     * The cap comes from TeamLevelStats for the current team level; a level above it throws
     * HERO_ABOVE_TEAM_LEVEL before any hero is built. Equal to the cap is allowed.
     */
    public UnitStatBlock createHeroChecked(UnitType unit, Rarity rarity, int starLevel, int level, String... sourceAction) throws ClientErrorException {
        if (level > TeamLevelStats.getMaxHeroLevel(getTeamLevel())) {
            throw new ClientErrorException(ErrorCode.HERO_ABOVE_TEAM_LEVEL);
        }
        return DamageUtil.createEntity(unit, rarity, starLevel, level);
    }

    @Override
    public int getVipLevel() {
        return vipLevel;
    }

    @Override
    public void setVipLevel(int vipLevel) {
        int oldLevel = this.vipLevel;
        this.vipLevel = vipLevel;
        
        // Posts only when the level actually changes.
        if (syncEnabled && oldLevel != vipLevel) {
            EventBus.post(EventFactory.create(this, ProfileField.VIP_LEVEL));
        }
    }

    /**
     * Diamonds come from the separate field. A capped currency is passed through
     * CurrencyUtil.generateCurrency along with its stored amount. Any other currency reads the
     * stored amount, with 0 when absent.
     */
    @Override
    public int getUnitCount(CurrencyType currency) {
        int amount;
        switch (currency) {
        case DIAMONDS:
            //Store this separately
            amount = diamonds;
            break;
        default:
            if (CurrencyUtil.isCappedCurrency(currency)) {
                amount = CurrencyUtil.generateCurrency(currency, this, getStoredCurrency(currency));
            } else {
                amount = getStoredCurrency(currency);
            }
        }
        return amount;
    }
    
    private int getStoredCurrency(CurrencyType currency) {
        Integer value = data.currencyAmounts.get(currency);
        return value == null ? 0 : value;
    }
    
    @Override
    public void setCurrency(CurrencyType currency, int amount, String... manufacturer) {
        // The capped-currency hook sees the old stored amount and the new one before the store is
        // overwritten.
        if (CurrencyUtil.isCappedCurrency(currency)) {
            CurrencyUtil.onCapacityChanged(currency, this, getStoredCurrency(currency), amount);
        }
        
        int oldAmount = getStoredCurrency(currency);
        switch (currency) {
        case DIAMONDS:
            diamonds = amount;
            break;
        // Free and paid diamonds shift the diamond total by their own change. For example, free
        // going from 10 to 15 moves diamonds from 40 to 45. Setting DIAMONDS directly leaves the
        // free and paid amounts as they were.
        case FREE_DIAMONDS:
        case PAID_DIAMONDS:
            data.currencyAmounts.put(currency, amount);
            diamonds += amount - oldAmount;
            break;
        default:
            data.currencyAmounts.put(currency, amount);
            break;
        }
        
        if (syncEnabled) {
            // Only currencies that map to a ProfileField post an event.
            ProfileField field = ProfileField.fromResource(currency);
            if (field != null) {
                EventBus.post(EventFactory.create(this, field));
            }
        }
    }

    @Override
    public long getCurrencyTimestamp(CurrencyType currency) {
        Long value = data.currencyTimes.get(currency);
        return value == null ? 0 : value;
    }

    @Override
    public void setCurrencyTimestamp(CurrencyType currency, long amount) {
        data.currencyTimes.put(currency, amount);
    }

    /**
     * The daily reset runs first, so a read after the reset boundary sees the reset value;
     * incrementCounter reads through here too.
     */
    @Override
    public int getCounter(String stat) {
        DailyResetRules.resetDailyChances(this);
        Integer value = data.achievementProgress.get(stat);
        return value == null ? 0 : value;
    }

    @Override
    public void setCounter(String stat, int value) {
        data.achievementProgress.put(stat, value);
    }

    @Override
    public void setStatValue(String stat, int value) {
        setCounter(stat, value);
    }

    @Override
    public void incrementCounter(String stat) {
        setCounter(stat, getCounter(stat) + 1);
    }

    @Override
    public Iterable<String> getStatNames() {
        return data.achievementProgress.keySet();
    }

    /**
     * A missing value reads as the stat's daily chance limit, so a player has full chances until a
     * value is stored.
     */
    @Override
    public int getStatDefault(String stat) {
        DailyResetRules.resetDailyChances(this);
        Integer value = data.totals.get(stat);
        return (value == null) ? DailyResetRules.getChanceLimit(stat) : value;
    }

    @Override
    public void putStatDefault(String stat, int value) {
        data.totals.put(stat, value);
    }

    @Override
    public void setStatDefault(String stat, int value) {
        putStatDefault(stat, value);
    }

    @Override
    public void decrementStatDefault(String stat) {
        // Clamps at 0; with no stored value and a limit of 3, this stores 2.
        putStatDefault(stat, Math.max(0, getStatDefault(stat) - 1));
    }

    @Override
    public Iterable<String> getStatDefaultNames() {
        return data.totals.keySet();
    }

    @Override
    public long getLongStat(TimerType key) {
        Long value = data.cooldowns.get(key);
        return value == null ? 0 : value;
    }

    @Override
    public void setLongStat(TimerType key, long value) {
        data.cooldowns.put(key, value);
    }

    @Override
    public EnumSeedStore<AudioTrack> getRewards() {
        return events;
    }

    public void setRewardTables(ChestDrops dto) {
        this.rewardTables = dto;
    }
    
    /**
     * rewardTables must have been set by setRewardTables before this call.
     */
    @Override
    public Map<ChestTier, DropGroup> getCurrencies() {
        return rewardTables.riggedDrops;
    }

    @Override
    public Map<String, DropGroup> getNamedItems() {
        return rewardTables.newRiggedDrops;
    }

    /**
     * Treats a null mailbox as empty instead of failing.
     */
    @Override
    public Iterable<? extends PlayerProfile3> getCharacters() {
        return mailbox == null ? Collections.emptyList() : mailbox;
    }

    public void removeMail(PlayerProfile3 entry) {
        // With identity false, the libGDX Array matches by equals, and only the first equal entry
        // is removed.
        mailbox.removeValue((PlayerProfile2) entry, false);

        if (syncEnabled) {
            EventBus.post(EventFactory.create(this, ProfileField.MAILBOX));
        }
    }

    public void addMail(PlayerProfile2 entry) {
        // An entry equal to one already present is not added again, but the event is still posted.
        if (!mailbox.contains(entry, false)) {
            mailbox.add(entry);
        }
        
        if (syncEnabled) {
            EventBus.post(EventFactory.create(this, ProfileField.MAILBOX));
        }
    }

    /**
     * Replaces the whole mailbox with converted messages and posts one event for the batch.
     */
    public void setMailbox(Iterable<MailMessage> dtos) {
        mailbox.clear();
        for (MailMessage dto : dtos) {
            mailbox.add(DataConverters.toRuntimeMail(dto));
        }
        
        if (syncEnabled) {
            EventBus.post(EventFactory.create(this, ProfileField.MAILBOX));
        }
    }

    public void setQueue(MerchantType corp, List<Equippable> entries) {
        queues.put(corp, entries);
        
        if (syncEnabled) {
            // The event names the merchant type rather than this profile.
            EventBus.post(EventFactory.createElementEvent(corp));
        }
    }

    @Override
    public Iterable<? extends Equippable> getQueue(MerchantType kind) {
        return queues.get(kind);
    }

    public void setQueueTime(MerchantType corp, long timestamp) {
        queueTimes.put(corp, timestamp);
    }

    /**
     * Returns 0 until a time is set or loaded, because the constructor seeds every kind.
     */
    @Override
    public long getQueueTime(MerchantType corp) {
        return queueTimes.get(corp);
    }

    /**
     * Writes the separate categoryLimits map, not the held counts that getItemCount reads.
     */
    @Override
    public void setItemCount(ItemType item, int total) {
        data.categoryLimits.put(item, total);
    }

    @Override
    public int getItemReserve(ItemType item) {
        return data.categoryLimits.containsKey(item) ? data.categoryLimits.get(item) : 0;
    }

    /**
     * When stages were never loaded, loadStages with an empty list builds the empty chapter lists
     * first. Stages created here go only into stageCache, not into the chapter lists.
     */
    public ResourceCounter getOrCreateStage(CampaignDifficulty diff, int stage, int mode) {
        
        if (stageCache == null) {
            loadStages(Collections.emptyList());
        }
        
        String key = CampaignStats.getKey(diff, stage, mode);
        
        ResourceCounter result = stageCache.get(key);
        if (result == null) {
            result = new ResourceCounter(diff, stage, mode);
            stageCache.put(key, result);
        }
        
        return result;
    }
    
    public UnitType getAvatar() {
        return data.avatar;
    }
    
    public void setAvatar(UnitType avatar) {
        data.avatar = avatar;
        if (syncEnabled) {
            EventBus.post(EventFactory.create(this, ProfileField.AVATAR));
        }
    }

    /**
     * The refresh count is stored in data.level.
     */
    @Override
    public int getRefreshCount() {
        return data.level;
    }

    @Override
    public void setRefreshCount(int value) {
        data.level = value;
    }

    @Override
    public void incrementRefreshCount() {
        data.level++;
    }

    @Override
    public long getLastMonthlySignin() {
        return getMiscTimestamp(PlayerTimestampType.LAST_MONTHLY_SIGNIN);
    }

    /**
     * Unlike most setters, this posts its event whether or not sync is enabled.
     */
    @Override
    public void setLastMonthlySignin(long value) {
        setMiscTimestamp(PlayerTimestampType.LAST_MONTHLY_SIGNIN, value);
        EventBus.post(EventFactory.create(this, ProfileField.SIGNIN));
    }

    @Override
    public long getLastSpecialEventCheck() {
        return getMiscTimestamp(PlayerTimestampType.LAST_SPECIAL_EVENT_CHECK);
    }

    @Override
    public int getCountById(int event) {
        return counts.get(event, 0);
    }

    @Override
    public void setCountById(int event, int total) {
        // A zero or negative total removes the entry, and getCountById then reads it back as 0.
        if (total <= 0) {
            counts.remove(event, 0);
        } else {
            counts.put(event, total);
        }
    }

    @Override
    public long getTimestampById(int event) {
        Long value = data.indexTimes.get(event);
        return value == null ? 0 : value;
    }

    @Override
    public void setTimestampById(int event, long timestamp) {
        // A timestamp of zero or less removes the entry; reads then return 0.
        if (timestamp <= 0) {
            data.indexTimes.remove(event);
        } else {
            data.indexTimes.put(event, timestamp);
        }
    }
    
    @Override
    public ArenaMode getCurrentZone() {
        return data.mode;
    }
    
    @Override
    public int getCurrentZoneIndex() {
        return data.count;
    }
    
    @Override
    public void advanceZone() {
        // Records the finished zone under a "mode:index" key and then resets the mode to DEFAULT,
        // leaving the index as it was. With mode M and index 2, the key is "M:2", and
        // hasZoneFlag(M, 2) becomes true.
        data.claimedArenaRewards.put(data.mode + ":" + data.count, 1);
        data.mode = ArenaMode.DEFAULT;
    }
    
    public ArenaMode getPendingZone() {
        return data.altMode;
    }
    
    public int getPendingZoneIndex() {
        return data.altCount;
    }
    
    public void clearPendingZone() {
        data.altMode = ArenaMode.DEFAULT;
    }

    public int getHeroSlots() {
        return heroSlots;
    }
    
    @Override
    public void setHeroSlots(int value) {
        heroSlots = value;
    }

    public int getItemSlots() {
        return itemSlots;
    }
    
    @Override
    public void setItemSlots(int value) {
        itemSlots = value;
    }

    public int getTeamSlots() {
        return teamSlots;
    }
    
    @Override
    public void setTeamSlots(int value) {
        teamSlots = value;
    }
    
    /**
     * Uses the same "mode:index" key format that advanceZone writes.
     */
    @Override
    public boolean hasZoneFlag(ArenaMode mode, int index) {
        return data.claimedArenaRewards.containsKey(mode + ":" + index);
    }

    @Override
    public long getMiscTimestamp(PlayerTimestampType type) {
        Long value = data.milestoneTimes.get(type);
        return value == null ? 0 : value;
    }
    
    @Override
    public void setMiscTimestamp(PlayerTimestampType type, long value) {
        // Zero removes the entry, which reads back as 0, so zero and absent mean the same thing.
        if (value == 0) {
            data.milestoneTimes.remove(type);
        } else {
            data.milestoneTimes.put(type, value);
        }
    }

    @Override
    public int getTimeZoneOffset() {
        return data.extraCount;
    }

    @Override
    public ClaimState getClaimState(int stage) {
        return data.claimStates.get(stage);
    }

    @Override
    public void setClaimState(int stage, ClaimState state) {
        data.claimStates.put(stage, state);
    }
    
    @Override
    public void clearClaimStates() {
        data.claimStates.clear();
    }

    public boolean hasUnlocked(Integer id) {
        return data.specialIds.contains(id);
    }
    
    public void unlock(int id) {
        data.specialIds.add(id);
    }
    
    @Override
    public int getTally(String name) {
        Integer value = data.codeCounts.get(name);
        return value == null ? 0 : value;
    }

    /**
     * True once the expedition has recorded any node reward.
     */
    public boolean hasExpeditionRun() {
        return data.expedition.nodeRewards.size() > 0;
    }
    
    public void setGuildRole(GuildRole role) {
        this.guild = role;
    }

    public GuildRole getGuildRole() {
        return guild;
    }

    public void setGuildTime(long timestamp) {
        guildTime = timestamp;
        // guildJoinTime takes one of three forms. When the stored value is 0 and the new time is
        // positive, it becomes minus the current time; when it is already non-zero, it becomes the
        // current time; when the new time is zero or less, it becomes -1. A join right after
        // leaving therefore finds -1 and stores a positive time.
        if (timestamp > 0) {
            if (data.guildJoinTime == 0) {
                data.guildJoinTime = -System.currentTimeMillis();
            } else {
                data.guildJoinTime = System.currentTimeMillis();
            }
        } else {
            data.guildJoinTime = -1L;
        }
        
        if (syncEnabled) {
            EventBus.post(EventFactory.create(this, ProfileField.GUILD));
        }
    }
    
    @Override
    public long getGuildTime() {
        return guildTime;
    }
    
    public MercenaryHeroData getBuildingInfo(BattleMode mode) {
        return data.blocksByKind.get(mode);
    }
    
    public void setBuildingInfo(BattleMode mode, MercenaryHeroData spell) {
        // A null value removes the mode's entry instead of storing null.
        if (spell == null) {
            data.blocksByKind.remove(mode);
        } else {
            data.blocksByKind.put(mode, spell);
        }
    }
    
    public int getMercenaryGoldThisWeek() {
        // Delegates to MercenaryService, which computes the amount from this profile.
        return MercenaryService.collectMercenaryGold((DataStore) this);
    }

    /** Team figures worked out on the client by TeamRankingStats.computeTeamStats. */
    private int totalPower;
    private int teamPower;
    private int totalStars;

    @Override
    public void setTotalPower(int totalPower) {
        this.totalPower = totalPower;
    }

    public int getTotalPower() {
        return totalPower;
    }

    @Override
    public void setTeamPower(int teamPower) {
        this.teamPower = teamPower;
    }

    public int getTeamPower() {
        return teamPower;
    }

    @Override
    public void setTotalStars(int totalStars) {
        this.totalStars = totalStars;
    }

    public int getTotalStars() {
        return totalStars;
    }

    private long facebookId;

    public void setFacebookID(long facebookId) {
        this.facebookId = facebookId;
    }

    public long getFacebookID() {
        return facebookId;
    }
    
    public void removeBuildingInfo(BattleMode mode) {
        data.blocksByKind.remove(mode);
    }

    public boolean hasFlagFor(BattleMode mode, Tier tier) {
        // The key joins both enum names with no separator.
        return data.labels.contains(mode.name() + tier.name());
    }
    
    @Override
    public void addFlagFor(BattleMode mode, Tier tier) {
        if (!hasFlagFor(mode, tier)) {
            data.labels.add(mode.name() + tier.name());
        }
    }

    /**
     * Each id holds a bit mask: 0x1 marks Google and 0x2 marks iOS. A value of 3 reports both, and
     * any other platform always reads false.
     */
    public boolean hasPlatformLink(int id, PurchaseStore platform) {
        Integer value = data.offsets.get(id);
        boolean result = false;
        if (value != null) {
            switch (platform) {
            case GOOGLE:
                result = (value & 0x1) != 0;
                break;
            case IOS:
                result = (value & 0x2) != 0;
                break;
            default:
                break;
            }
        }
        return result;
    }
    
    /**
     * ORs in the platform's bit, so links only accumulate: absent, then GOOGLE stores 1, then IOS
     * stores 3. Other platforms still store the value unchanged, which is 0 for a new id.
     */
    public void linkPlatform(int id, PurchaseStore platform) {
        Integer value = data.offsets.get(id);
        if (value == null) {
            value = 0;
        }
        
        switch (platform) {
        case GOOGLE:
            value |= 0x1;
            break;
        case IOS:
            value |= 0x2;
            break;
        default:
            break;
        }
        
        data.offsets.put(id, value);
    }
}
