/*
 * Translates between the saved records of the arena package and the runtime game entities, in both
 * directions. buildPlayerState is the main entry point. It fills a PlayerProfile from a UserInfo
 * and then from the optional extra, chest and seed data, handing each hero and tutorial record to
 * toRuntimeUnit and toRuntimeItem; toRuntimeUnit in turn uses toRuntimeAbility for equipped items.
 * toSavedUnit and toSavedAbility reverse the hero and item mapping field by field. The remaining
 * builders only copy their arguments into fresh definition objects, and every method is static
 * with no shared state.
 */
package com.prirevik.dragonslayer.game;

import com.prirevik.common.EnumSeedStore;
import com.prirevik.dragonslayer.arena.ArenaReward;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.BattleResult;
import com.prirevik.dragonslayer.arena.CampaignAttack;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.ChestDrops;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.DifficultyModeAttack;
import com.prirevik.dragonslayer.arena.Effect;
import com.prirevik.dragonslayer.arena.Event2;
import com.prirevik.dragonslayer.arena.ExpeditionAttack;
import com.prirevik.dragonslayer.arena.HeroData;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.MailMessage;
import com.prirevik.dragonslayer.arena.MerchantItemData;
import com.prirevik.dragonslayer.arena.RaidTicketResults;
import com.prirevik.dragonslayer.arena.AudioTrack;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.TutorialAct;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.arena.UserExtra;
import com.prirevik.dragonslayer.arena.UserInfo;
import com.prirevik.dragonslayer.game.data.Tier;
import com.prirevik.dragonslayer.game.entity.Equippable;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.PlayerProfile2;
import com.prirevik.dragonslayer.game.entity.ProfileStatus;
import com.prirevik.dragonslayer.game.entity.RankSummary;
import com.prirevik.dragonslayer.game.entity.ResourceCounter;
import com.prirevik.dragonslayer.game.entity.TutorialProgress;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Routines for converting data classes back and forth from runtime data structures (game classes)
 */
public abstract class DataConverters {

    /**** From Data to Game *****/
    public static PlayerProfile buildPlayerState(UserInfo info, UserExtra extra, ChestDrops chests, Map<AudioTrack, Long> seeds) {
        PlayerProfile playerState = new PlayerProfile();

        // info and info.basicInfo are dereferenced without checks, so both must be non-null.
        playerState.setUserId(info.basicInfo.userID);

        // Diamonds are unboxed with intValue, so a null count throws; only the DIAMONDS currency
        // is set here, with an empty string array as the last argument.
        playerState.setCurrency(CurrencyType.DIAMONDS, info.diamonds.intValue(), new String[0]);

        playerState.setName(info.basicInfo.name);
        playerState.setLastBattle(info.lastBattle);
        playerState.setLastSync(info.lastSync);
        playerState.setTeamLevel(info.basicInfo.level);
        playerState.setVipLevel(info.vipLevel);
        playerState.setGuildTime(info.basicInfo.guildID);

        playerState.setGuildRole(info.basicInfo.guildRole);

        // With no extra record the profile gets no heroes, tutorial progress or quest counts, yet
        // loadData below is still called with null.
        if (extra != null) {
            // Only the values of categoryInfos are used; each one becomes a UnitStatBlock through
            // toRuntimeUnit.
            for (HeroData data : extra.categoryInfos.values()) {
                playerState.addHero(toRuntimeUnit(data));
            }

            for (TutorialAct step : extra.entries) {
                playerState.addEquipment(toRuntimeItem(step));
            }

            // Each completed-quest entry maps an id to a count and is stored unchanged with
            // setCountById.
            for (Entry<Integer, Integer> campaign : extra.completedQuests.entrySet()) {
                playerState.setCountById(campaign.getKey(), campaign.getValue());
            }
        }

        if (chests != null) {
            playerState.setRewardTables(chests);
        }

        // Seeds are written through a cast of getRewards to EnumSeedStore, so the rewards object
        // must be of that type whenever seeds is non-null; a null map leaves the seeds untouched.
        if (seeds != null) {
            for (Entry<AudioTrack, Long> seed : seeds.entrySet()) {
                ((EnumSeedStore) playerState.getRewards()).setSeed(seed.getKey(), seed.getValue());
            }
        }

        // loadData runs only after heroes, equipment, counts, chests and seeds are in place, and
        // it receives extra even when that is null.
        playerState.loadData(extra);

        // Sync is switched on as the last step, once the profile is fully populated.
        playerState.setSyncEnabled(true);

        return playerState;
    }

    /**
     * exp, level, stars and isMercenary are unboxed, so each must be non-null in the saved hero.
     */
    public static UnitStatBlock toRuntimeUnit(HeroData data) {
        UnitStatBlock unit = new UnitStatBlock();
        unit.setUnitClass(data.heroType);
        unit.setXp(data.exp.intValue());
        unit.setLevel(data.level.intValue());
        unit.setState(data.rarity);
        unit.setAscension(data.stars.intValue());

        // Skill levels are copied entry by entry as counts keyed by skill type.
        for (Entry<SkillType, Integer> skillInfo : data.skills.entrySet()) {
            unit.setCount(skillInfo.getKey(), skillInfo.getValue());
        }

        // Each item slot gets its own ProfileStatus, which carries the hero's type along with the
        // item data.
        for (Entry<ItemSlot, Effect> abilityInfo : data.items.entrySet()) {
            unit.setAbility(abilityInfo.getKey(), toRuntimeAbility(abilityInfo.getValue(), data.heroType));
        }

        unit.setSlots(data.modePersistentData);

        unit.setFavorite(data.isMercenary.booleanValue());

        // Automatic recalculation is turned on only after every field has been set.
        unit.setAutoRecalc(true);
        return unit;
    }

    /**
     * Builds a reduced hero: only class, level, rarity and stars are set, with no xp, skills or
     * items.
     */
    public static UnitStatBlock toRuntimeUnitSummary(ArenaReward entry) {
        UnitStatBlock unitSummary = new UnitStatBlock();
        unitSummary.setUnitClass(entry.unitType);
        unitSummary.setLevel(entry.level.intValue()); // Level
        unitSummary.setState(entry.rarity);
        unitSummary.setAscension(entry.stars.intValue());
        return unitSummary;
    }

    /**
     * Saved rank becomes experience and count becomes dust points; toSavedAbility reads the same
     * pairing back but does not write the unit type or the live flag.
     */
    private static ProfileStatus toRuntimeAbility(Effect abilityInfo, UnitType unit) {
        ProfileStatus ability = new ProfileStatus();
        ability.setItemType(abilityInfo.itemType);
        ability.setLevel(abilityInfo.level);
        ability.setExperience(abilityInfo.rank);
        ability.setDustPoints(abilityInfo.count);
        ability.setUnitType(unit);
        ability.setLive(true);
        return ability;
    }

    /**
     * The saved step becomes the progress count and maxStep the maximum; type and version are
     * copied as they are.
     */
    public static TutorialProgress toRuntimeItem(TutorialAct step) {
        TutorialProgress item = new TutorialProgress();
        item.setCount(step.step);
        item.setMax(step.maxStep);
        item.setType(step.type);
        item.setVersion(step.version);
        return item;
    }

    /**
     * Converts each merchant entry in iteration order, and an empty source gives an empty list.
     * The list is typed as Equippable while each element is a RankSummary from toRuntimeBuff.
     */
    public static List<Equippable> toRuntimeBuffs(Iterable<MerchantItemData> merchData) {
        List<Equippable> ret = new ArrayList<>();
        for (MerchantItemData currSlotData : merchData) {
            ret.add(toRuntimeBuff(currSlotData));
        }
        return ret;
    }

    /**
     * Field pairing: item goes to rank, quantity to level, cost to xp and purchased to equipped;
     * quantity, cost and purchased are unboxed, so they must be non-null.
     */
    public static RankSummary toRuntimeBuff(MerchantItemData currSlotData) {
        RankSummary slot = new RankSummary();
        slot.setRank(currSlotData.item);
        slot.setLevel(currSlotData.quantity.intValue());
        slot.setXp(currSlotData.cost.intValue());
        slot.setCurrency(currSlotData.currency);
        slot.setEquipped(currSlotData.purchased.booleanValue());
        return slot;
    }

    /**
     * id, sentTime, expireTime, read and claimed are unboxed and message.extra is dereferenced, so
     * none of them may be null. The read flag is passed to postMailboxChange rather than to a
     * plain setter.
     */
    public static PlayerProfile2 toRuntimeMail(MailMessage message) {
        PlayerProfile2 mail = new PlayerProfile2();

        mail.setId(message.id.longValue());
        mail.setTitle(message.title);
        mail.setScope(message.scope);
        mail.setBody(message.body);
        mail.setSender(message.sender);
        mail.setSentTime(message.sentTime.longValue());
        mail.setExpireTime(message.expireTime.longValue());
        mail.postMailboxChange(message.read.booleanValue());
        mail.setClaimed(message.claimed.booleanValue());
        // Currencies and items are added to the mail and not set, so they accumulate onto
        // whatever it already holds.
        for (Entry<CurrencyType, Integer> entry : message.extra.currencies.entrySet()) {
            mail.addCurrency(entry.getKey(), entry.getValue().intValue());
        }
        for (Entry<ItemType, Integer> entry : message.extra.items.entrySet()) {
            mail.addItem(entry.getKey(), entry.getValue().intValue());
        }

        // The item texts from extra are handed over as one collection, after the currency and item
        // amounts.
        mail.addTexts(message.extra.itemTexts);

        return mail;
    }

    /**
     * Difficulty, chapter and stage identify the group and go to the constructor; attempts are
     * stored as level, resets as xp and the last reset time as timestamp.
     */
    public static ResourceCounter toRuntimeGroup(Event2 group) {
        ResourceCounter runtimeGroup = new ResourceCounter(group.difficulty, group.chapter, group.stage);

        runtimeGroup.setStars(group.stars.intValue());
        runtimeGroup.setLevel(group.attempts.intValue());
        runtimeGroup.setXp(group.resets.intValue());
        runtimeGroup.setTimestamp(group.lastResetTime.longValue());
        return runtimeGroup;
    }

    /**** From Game to Data *****/
    public static HeroData toSavedUnit(UnitStatBlock unit) {
        // getKind supplies heroType, getCounts the skill map, getSlots2 the mode data and
        // isFavorite the mercenary flag.
        HeroData data = new HeroData();
        // The saved exp comes from getXp and the saved level from getLevel, the reverse of
        // toRuntimeUnit.
        data.exp = unit.getXp();
        // Each ability goes through toSavedAbility into data.items, which must already exist on a
        // new HeroData because it is filled without being created here.
        for (Entry<ItemSlot, ProfileStatus> ability : unit.getAbilities().entrySet()) {
            data.items.put(ability.getKey(), toSavedAbility(ability.getValue()));
        }
        data.level = unit.getLevel();
        data.rarity = unit.getState();
        // getCounts is iterated directly as skill-to-level entries, which fill data.skills.
        for (Entry<SkillType, Integer> skill : unit.getCounts()) {
            data.skills.put(skill.getKey(), skill.getValue());
        }
        data.stars = unit.getAscension();
        data.heroType = unit.getKind();

        data.modePersistentData = unit.getSlots2();

        data.isMercenary = unit.isFavorite();

        return data;
    }

    /**
     * Only item type, rank, level and count are copied; the runtime ability's unit type and live
     * flag are left out.
     */
    public static Effect toSavedAbility(ProfileStatus ability) {
        Effect abilityData = new Effect();
        abilityData.itemType = ability.getItemType();
        abilityData.rank = ability.getExperience();
        abilityData.level = ability.getLevel();
        abilityData.count = ability.getDustPoints();
        return abilityData;
    }

    /**** Miscellaneous Converters *****/
    public static RaidTicketResults buildTargetDefinition(CampaignDifficulty difficulty, int dmgThreshold, int costThreshold) {
        // Copies the difficulty and the two thresholds into a new RaidTicketResults without
        // checking their ranges.
        RaidTicketResults def = new RaidTicketResults();

        def.difficulty = difficulty;
        def.dmgThreshold = dmgThreshold;
        def.costThreshold = costThreshold;

        return def;
    }

    /**
     * The tier is stored only as its number. Rarity and units are appended to the collections the
     * new object already holds; units are added one by one because only an Iterable is given.
     */
    public static DifficultyModeAttack buildSpellDefinition(BattleMode mode, Tier tier, BattleResult expectedOutcome, int searchHeroCount, Collection<ItemSummary> rarity,
        Iterable<UnitType> units, int restrictedUnits, boolean prioritizeCost, long searchGuild) {
        DifficultyModeAttack def = new DifficultyModeAttack();

        def.mode = mode;
        def.tierNumber = tier.getNumber();
        def.expectedOutcome = expectedOutcome;
        def.searchHeroCount = searchHeroCount;
        def.rarity.addAll(rarity);
        for (UnitType currUnit : units) {
            def.units.add(currUnit);
        }
        def.restrictedUnits = restrictedUnits;
        def.prioritizeCost = prioritizeCost;
        def.searchGuild = searchGuild;

        return def;
    }

    /**
     * Follows the same filling pattern as buildSpellDefinition, but it is keyed by campaign
     * difficulty with a lower and upper bound instead of a mode, tier and guild.
     */
    public static CampaignAttack buildSkillDefinition(CampaignDifficulty difficulty, int lower, int upper, BattleResult expectedOutcome, int searchHeroCount,
        Collection<ItemSummary> rarity, Iterable<UnitType> units, int restrictedUnits, boolean prioritizeCost) {
        CampaignAttack def = new CampaignAttack();

        def.difficulty = difficulty;
        def.lower = lower;
        def.upper = upper;
        def.expectedOutcome = expectedOutcome;
        def.searchHeroCount = searchHeroCount;
        def.rarity.addAll(rarity);
        for (UnitType currUnit : units) {
            def.units.add(currUnit);
        }
        def.restrictedUnits = restrictedUnits;
        def.prioritizeCost = prioritizeCost;

        return def;
    }

    /**
     * Arguments are stored under different field names: restrictedUnits goes to acceptBattle,
     * searchGuild to nodeIndex, expectedResult to outcome, searchHeroCount to stars and
     * prioritizeCost to usedAuto.
     */
    public static ExpeditionAttack buildTriggerDefinition(BattleResult expectedResult, int searchHeroCount, boolean restrictedUnits, boolean prioritizeCost, int searchGuild) {
        ExpeditionAttack definition = new ExpeditionAttack();

        definition.acceptBattle = restrictedUnits;
        definition.nodeIndex = searchGuild;
        definition.outcome = expectedResult;
        definition.stars = searchHeroCount;
        definition.usedAuto = prioritizeCost;

        return definition;
    }
}
