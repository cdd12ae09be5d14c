package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntCodec;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One boot snapshot sent as a single message. writeTo emits every field in a fixed wire order, so
 * a reader must consume the values in exactly this sequence. Adding, removing or reordering a
 * write here shifts every value after it on the wire.
 */
public class BootData extends GruntMessage {
    /**
     * The fields start non-null so that writeTo can dereference them directly. Setting any of
     * these to null makes writeTo throw a NullPointerException partway through, after part of the
     * message has already been written.
     */
    public Long revision = 0L;
    public UserInfo header = new UserInfo();
    public Inventory inventory = new Inventory();
    public PlayerData heroes = new PlayerData();
    public Boolean active = false;
    public String label = "";
    public Map<String, String> properties = new HashMap<>(0);
    public IAPProducts resources = new IAPProducts();
    public EventLog inventory2 = new EventLog();
    public ChestDrops progress = new ChestDrops();
    public PossibleChestDrops battleLog = new PossibleChestDrops();
    /**
     * These two EnumMaps iterate in enum declaration order. Their keys therefore reach the wire
     * sorted by ordinal, unlike the HashMap fields, whose order depends on hashing.
     */
    public Map<AudioTrack, Long> cooldowns = new EnumMap<>(AudioTrack.class);
    public List<MailMessage> entries = new ArrayList<>(0);
    public SpecialEvents arena = new SpecialEvents();
    public ActiveContentUpdateType activeContentUpdate = ActiveContentUpdateType.UNKNOWN;
    public GuildInfo battle = new GuildInfo();
    public Map<FlagKey, String> flags = new EnumMap<>(FlagKey.class);

    // Writes every field in wire order; beginGroup/endGroup bracket nested structures,
    // and map values are written in the order their keys were written.
    @Override
    public void writeTo(GruntOutputStream out) throws IOException {
        // Every value or group is preceded by out.write(16). The count of these markers and their
        // positions are part of the format, so each new field needs its own marker in the same
        // place.
        out.write(16);
        GruntCodec.write(out, revision.longValue());
        out.write(16);
        // The header group nests basicInfo inside it, so the two beginGroup calls must be balanced
        // by the two endGroup calls further down, innermost first.
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        GruntCodec.write(out, header.basicInfo.id.longValue());
        out.write(16);
        GruntCodec.write(out, header.basicInfo.name);
        out.write(16);
        GruntCodec.write(out, header.basicInfo.guildId.longValue());
        out.write(16);
        GruntCodec.write(out, header.basicInfo.level.intValue());
        out.write(16);
        // Enums are written by ordinal. Reordering or inserting constants in the enum type changes
        // the number sent for every later constant, even though this code stays the same.
        GruntCodec.write(out, header.basicInfo.avatar.ordinal());
        out.write(16);
        GruntCodec.write(out, header.basicInfo.vipLevel.intValue());
        out.write(16);
        GruntCodec.write(out, header.basicInfo.lastSeen.longValue());
        out.write(16);
        GruntCodec.write(out, header.basicInfo.status.ordinal());
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, header.teamLevel.intValue());
        out.write(16);
        GruntCodec.write(out, header.experience.longValue());
        out.write(16);
        GruntCodec.write(out, header.staminaTime.longValue());
        out.write(16);
        GruntCodec.write(out, header.stamina.intValue());
        out.write(16);
        GruntCodec.write(out, header.gold.intValue());
        out.write(16);
        GruntCodec.write(out, header.diamonds.intValue());
        out.write(16);
        GruntCodec.write(out, header.power.intValue());
        out.write(16);
        GruntCodec.write(out, header.wins.intValue());
        out.write(16);
        GruntCodec.write(out, header.losses.intValue());
        out.write(16);
        GruntCodec.write(out, header.rank.intValue());
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        GruntCodec.write(out, inventory.ownerKey);
        out.write(16);
        GruntCodec.write(out, inventory.updatedAt.longValue());
        out.write(16);
        GruntCodec.write(out, inventory.weapons);
        out.write(16);
        GruntCodec.write(out, inventory.armor);
        out.write(16);
        GruntCodec.write(out, inventory.consumables);
        out.write(16);
        GruntCodec.write(out, inventory.materials);
        out.write(16);
        GruntCodec.write(out, inventory.scrolls);
        out.write(16);
        GruntCodec.write(out, inventory.shards);
        out.write(16);
        GruntCodec.write(out, inventory.extras);
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        // Maps are written as their size, then all keys, then all values. The keys are recorded
        // into a list in the order they were first iterated, and the values are read back through
        // that list. This guarantees the i-th value matches the i-th key, even if the map were to
        // iterate differently on a second pass. For example, a map {a=1, b=2} becomes 2, a, b, 1,
        // 2.
        GruntCodec.write(out, heroes.counters.size());
        // This key-order table is keyed by the map object itself, so lookups depend on the map's
        // own equals and hashCode. Any map used here must not be modified between the key loop and
        // the value loop.
        Map<Object, List<String>> counterKeys = new HashMap<>();
        counterKeys.put(heroes.counters, new ArrayList<>());
        for (String key : heroes.counters.keySet()) {
            GruntCodec.write(out, key);
            counterKeys.get(heroes.counters).add(key);
        }
        for (String key : counterKeys.get(heroes.counters)) {
            // intValue() unboxes the value, so a null value in the map throws a
            // NullPointerException here, after the size and keys have already been written.
            GruntCodec.write(out, heroes.counters.get(key).intValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.idCounts.size());
        Map<Object, List<Long>> idCountKeys = new HashMap<>();
        idCountKeys.put(heroes.idCounts, new ArrayList<>());
        for (Long id : heroes.idCounts.keySet()) {
            GruntCodec.write(out, id.longValue());
            idCountKeys.get(heroes.idCounts).add(id);
        }
        for (Long id : idCountKeys.get(heroes.idCounts)) {
            GruntCodec.write(out, heroes.idCounts.get(id).intValue());
        }
        out.write(16);
        // getTime() writes the date as epoch milliseconds in a long. A null timestamp throws
        // before anything is emitted for this field.
        GruntCodec.write(out, heroes.timestamp.getTime());
        // A bare 32 marker with no value after it. It takes up its own position in the stream, and
        // the reader must expect it at exactly this point.
        out.write(32);
        out.write(16);
        GruntCodec.write(out, heroes.enabled.booleanValue());
        out.write(16);
        GruntCodec.write(out, heroes.label);
        out.write(16);
        GruntCodec.write(out, heroes.flags.size());
        Map<Object, List<String>> heroFlagKeys = new HashMap<>();
        heroFlagKeys.put(heroes.flags, new ArrayList<>());
        for (String key : heroes.flags.keySet()) {
            GruntCodec.write(out, key);
            heroFlagKeys.get(heroes.flags).add(key);
        }
        for (String key : heroFlagKeys.get(heroes.flags)) {
            GruntCodec.write(out, heroes.flags.get(key).booleanValue());
        }
        out.write(16);
        // Lists of records are written column by column. The size comes first, then one column per
        // field across all elements. For example, two acts give the size 2, then two types, then
        // two versions, and so on. An empty list still writes every marker, each followed by no
        // values.
        out.beginGroup();
        // Here the size is written inside the group without a preceding 16, unlike the map sizes
        // above. Keep this asymmetry if the layout is changed.
        GruntCodec.write(out, heroes.entries.size());
        out.write(16);
        for (TutorialAct act : heroes.entries) {
            GruntCodec.write(out, act.type.ordinal());
        }
        out.write(16);
        for (TutorialAct act : heroes.entries) {
            GruntCodec.write(out, act.version.intValue());
        }
        out.write(16);
        for (TutorialAct act : heroes.entries) {
            GruntCodec.write(out, act.step.intValue());
        }
        out.write(16);
        for (TutorialAct act : heroes.entries) {
            GruntCodec.write(out, act.maxStep.intValue());
        }
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, heroes.balances.size());
        Map<Object, List<String>> balanceKeys = new HashMap<>();
        balanceKeys.put(heroes.balances, new ArrayList<>());
        for (String key : heroes.balances.keySet()) {
            GruntCodec.write(out, key);
            balanceKeys.get(heroes.balances).add(key);
        }
        for (String key : balanceKeys.get(heroes.balances)) {
            GruntCodec.write(out, heroes.balances.get(key).intValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.responseStatus.ordinal());
        out.write(16);
        GruntCodec.write(out, heroes.errorText);
        out.write(16);
        GruntCodec.write(out, heroes.avatarUrl);
        out.write(16);
        GruntCodec.write(out, heroes.locale);
        out.write(16);
        GruntCodec.write(out, heroes.region);
        out.write(16);
        GruntCodec.write(out, heroes.entryIds.size());
        for (Long id : heroes.entryIds) {
            GruntCodec.write(out, id.longValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.token);
        out.write(16);
        GruntCodec.write(out, heroes.categoryInfos.size());
        // categoryInfos values are written column-wise as well. Each nested map (skills, items,
        // modePersistentData) writes all of its sizes first, then all keys for every hero, then
        // all values. The order of heroes comes from this key list and is shared by every column.
        Map<Object, List<UnitType>> categoryInfoKeys = new HashMap<>();
        categoryInfoKeys.put(heroes.categoryInfos, new ArrayList<>());
        for (UnitType unit : heroes.categoryInfos.keySet()) {
            GruntCodec.write(out, unit.ordinal());
            categoryInfoKeys.get(heroes.categoryInfos).add(unit);
        }
        // Unlike the simpler maps, no 16 marker goes between the keys and this group.
        out.beginGroup();
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            GruntCodec.write(out, heroes.categoryInfos.get(unit).heroType.ordinal());
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            GruntCodec.write(out, heroes.categoryInfos.get(unit).rarity.ordinal());
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            GruntCodec.write(out, heroes.categoryInfos.get(unit).level.intValue());
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            GruntCodec.write(out, heroes.categoryInfos.get(unit).exp.intValue());
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            GruntCodec.write(out, heroes.categoryInfos.get(unit).stars.intValue());
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            // One skills size per hero, in hero key order. The reader uses these sizes to split
            // the flattened key and value runs that follow.
            GruntCodec.write(out, heroes.categoryInfos.get(unit).skills.size());
        }
        // Each hero's skill map is registered under its own object. If two heroes shared one
        // skills map instance, the second put would reset that map's recorded key list before its
        // values were written. The keys would be emitted twice but the values only once per
        // registration.
        Map<Object, List<SkillType>> skillKeys = new HashMap<>();
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            // This put replaces any earlier list for an equal map. Heroes whose skill maps are
            // equal (for example, two empty maps) share a single entry. Because the key loop
            // refills that entry with the same key sequence, the value loop still emits the
            // correct count.
            skillKeys.put(hero.skills, new ArrayList<>());
            for (SkillType skill : hero.skills.keySet()) {
                GruntCodec.write(out, skill.ordinal());
                skillKeys.get(hero.skills).add(skill);
            }
        }
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            for (SkillType skill : skillKeys.get(hero.skills)) {
                GruntCodec.write(out, hero.skills.get(skill).intValue());
            }
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            GruntCodec.write(out, heroes.categoryInfos.get(unit).items.size());
        }
        Map<Object, List<ItemSlot>> itemKeys = new HashMap<>();
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            itemKeys.put(hero.items, new ArrayList<>());
            for (ItemSlot slot : hero.items.keySet()) {
                GruntCodec.write(out, slot.ordinal());
                itemKeys.get(hero.items).add(slot);
            }
        }
        // Items nest one level deeper: a group holding the item columns, each flattened across
        // every hero and then every slot.
        out.beginGroup();
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            for (ItemSlot slot : itemKeys.get(hero.items)) {
                GruntCodec.write(out, hero.items.get(slot).item.ordinal());
            }
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            for (ItemSlot slot : itemKeys.get(hero.items)) {
                GruntCodec.write(out, hero.items.get(slot).level.intValue());
            }
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            for (ItemSlot slot : itemKeys.get(hero.items)) {
                GruntCodec.write(out, hero.items.get(slot).enchantLevel.intValue());
            }
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            for (ItemSlot slot : itemKeys.get(hero.items)) {
                GruntCodec.write(out, hero.items.get(slot).quantity.intValue());
            }
        }
        out.endGroup();
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            GruntCodec.write(out, heroes.categoryInfos.get(unit).heroNum.intValue());
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            GruntCodec.write(out, heroes.categoryInfos.get(unit).modePersistentData.size());
        }
        Map<Object, List<BattleMode>> modeKeys = new HashMap<>();
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            modeKeys.put(hero.modePersistentData, new ArrayList<>());
            for (BattleMode mode : hero.modePersistentData.keySet()) {
                GruntCodec.write(out, mode.ordinal());
                modeKeys.get(hero.modePersistentData).add(mode);
            }
        }
        out.beginGroup();
        // A bare 32 marker opens the per-mode battle data group before its first 16.
        out.write(32);
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            for (BattleMode mode : modeKeys.get(hero.modePersistentData)) {
                GruntCodec.write(out, hero.modePersistentData.get(mode).hp.intValue());
            }
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            for (BattleMode mode : modeKeys.get(hero.modePersistentData)) {
                GruntCodec.write(out, hero.modePersistentData.get(mode).energy.intValue());
            }
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            for (BattleMode mode : modeKeys.get(hero.modePersistentData)) {
                GruntCodec.write(out, hero.modePersistentData.get(mode).modifiers.size());
            }
        }
        // Modifiers are a three-level flattening: hero, then mode, then modifier. The keys for all
        // of them are written before any values, in that same nesting order.
        Map<Object, List<Modifier>> modifierKeys = new HashMap<>();
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            for (BattleMode mode : modeKeys.get(hero.modePersistentData)) {
                HeroBattleData battleData = hero.modePersistentData.get(mode);
                modifierKeys.put(battleData.modifiers, new ArrayList<>());
                for (Modifier modifier : battleData.modifiers.keySet()) {
                    GruntCodec.write(out, modifier.ordinal());
                    modifierKeys.get(battleData.modifiers).add(modifier);
                }
            }
        }
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            for (BattleMode mode : modeKeys.get(hero.modePersistentData)) {
                HeroBattleData battleData = hero.modePersistentData.get(mode);
                for (Modifier modifier : modifierKeys.get(battleData.modifiers)) {
                    // These values are passed without unboxing, so the MessageWriter overload is
                    // chosen by the map's declared value type rather than by int.
                    GruntCodec.write(out, battleData.modifiers.get(modifier));
                }
            }
        }
        out.endGroup();
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            GruntCodec.write(out, heroes.categoryInfos.get(unit).isMercenary.booleanValue());
        }
        // Closes the categoryInfos group that was opened after the unit keys were written.
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, heroes.itemAmounts.size());
        Map<Object, List<ItemType>> itemAmountKeys = new HashMap<>();
        itemAmountKeys.put(heroes.itemAmounts, new ArrayList<>());
        for (ItemType itemType : heroes.itemAmounts.keySet()) {
            GruntCodec.write(out, itemType.ordinal());
            itemAmountKeys.get(heroes.itemAmounts).add(itemType);
        }
        for (ItemType itemType : itemAmountKeys.get(heroes.itemAmounts)) {
            GruntCodec.write(out, heroes.itemAmounts.get(itemType).intValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.groupsByType.size());
        Map<Object, List<LineupBattleType>> groupKeys = new HashMap<>();
        groupKeys.put(heroes.groupsByType, new ArrayList<>());
        for (LineupBattleType lineupType : heroes.groupsByType.keySet()) {
            GruntCodec.write(out, lineupType.ordinal());
            groupKeys.get(heroes.groupsByType).add(lineupType);
        }
        // For lineups, each element writes its size immediately before its units, interleaved.
        // This differs from the nested maps, where all sizes are written before all keys.
        out.beginGroup();
        out.write(16);
        for (LineupBattleType lineupType : groupKeys.get(heroes.groupsByType)) {
            HeroLineup lineup = heroes.groupsByType.get(lineupType);
            GruntCodec.write(out, lineup.heroes.size());
            for (UnitType unit : lineup.heroes) {
                GruntCodec.write(out, unit.ordinal());
            }
        }
        out.write(16);
        for (LineupBattleType lineupType : groupKeys.get(heroes.groupsByType)) {
            GruntCodec.write(out, heroes.groupsByType.get(lineupType).mercenaryType.ordinal());
        }
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, heroes.currencyAmounts.size());
        Map<Object, List<CurrencyType>> currencyAmountKeys = new HashMap<>();
        currencyAmountKeys.put(heroes.currencyAmounts, new ArrayList<>());
        for (CurrencyType currency : heroes.currencyAmounts.keySet()) {
            GruntCodec.write(out, currency.ordinal());
            currencyAmountKeys.get(heroes.currencyAmounts).add(currency);
        }
        for (CurrencyType currency : currencyAmountKeys.get(heroes.currencyAmounts)) {
            GruntCodec.write(out, heroes.currencyAmounts.get(currency).intValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.currencyTimes.size());
        Map<Object, List<CurrencyType>> currencyTimeKeys = new HashMap<>();
        currencyTimeKeys.put(heroes.currencyTimes, new ArrayList<>());
        for (CurrencyType currency : heroes.currencyTimes.keySet()) {
            GruntCodec.write(out, currency.ordinal());
            currencyTimeKeys.get(heroes.currencyTimes).add(currency);
        }
        for (CurrencyType currency : currencyTimeKeys.get(heroes.currencyTimes)) {
            GruntCodec.write(out, heroes.currencyTimes.get(currency).longValue());
        }
        // The bare 32 markers between sections are positional separators. Dropping one shifts
        // everything after it.
        out.write(32);
        out.write(16);
        GruntCodec.write(out, heroes.codeCounts.size());
        Map<Object, List<String>> codeCountKeys = new HashMap<>();
        codeCountKeys.put(heroes.codeCounts, new ArrayList<>());
        for (String key : heroes.codeCounts.keySet()) {
            GruntCodec.write(out, key);
            codeCountKeys.get(heroes.codeCounts).add(key);
        }
        for (String key : codeCountKeys.get(heroes.codeCounts)) {
            GruntCodec.write(out, heroes.codeCounts.get(key).intValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.achievementProgress.size());
        Map<Object, List<String>> achievementKeys = new HashMap<>();
        achievementKeys.put(heroes.achievementProgress, new ArrayList<>());
        for (String key : heroes.achievementProgress.keySet()) {
            GruntCodec.write(out, key);
            achievementKeys.get(heroes.achievementProgress).add(key);
        }
        for (String key : achievementKeys.get(heroes.achievementProgress)) {
            GruntCodec.write(out, heroes.achievementProgress.get(key).intValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.totals.size());
        Map<Object, List<String>> totalKeys = new HashMap<>();
        totalKeys.put(heroes.totals, new ArrayList<>());
        for (String key : heroes.totals.keySet()) {
            GruntCodec.write(out, key);
            totalKeys.get(heroes.totals).add(key);
        }
        for (String key : totalKeys.get(heroes.totals)) {
            GruntCodec.write(out, heroes.totals.get(key).intValue());
        }
        out.write(32);
        out.write(16);
        GruntCodec.write(out, heroes.cooldowns.size());
        Map<Object, List<TimerType>> timerKeys = new HashMap<>();
        timerKeys.put(heroes.cooldowns, new ArrayList<>());
        for (TimerType timer : heroes.cooldowns.keySet()) {
            GruntCodec.write(out, timer.ordinal());
            timerKeys.get(heroes.cooldowns).add(timer);
        }
        for (TimerType timer : timerKeys.get(heroes.cooldowns)) {
            GruntCodec.write(out, heroes.cooldowns.get(timer).longValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.detailsByKind.size());
        Map<Object, List<MerchantType>> merchantKeys = new HashMap<>();
        merchantKeys.put(heroes.detailsByKind, new ArrayList<>());
        for (MerchantType merchant : heroes.detailsByKind.keySet()) {
            GruntCodec.write(out, merchant.ordinal());
            merchantKeys.get(heroes.detailsByKind).add(merchant);
        }
        out.beginGroup();
        out.write(16);
        for (MerchantType merchant : merchantKeys.get(heroes.detailsByKind)) {
            GruntCodec.write(out, heroes.detailsByKind.get(merchant).refreshTime.longValue());
        }
        out.write(16);
        // Merchant items use a nested group that is opened right after the 16 with no extra
        // marker, so the sizes sit directly inside it.
        out.beginGroup();
        for (MerchantType merchant : merchantKeys.get(heroes.detailsByKind)) {
            GruntCodec.write(out, heroes.detailsByKind.get(merchant).items.size());
        }
        out.write(16);
        for (MerchantType merchant : merchantKeys.get(heroes.detailsByKind)) {
            for (MerchantItemData merchantItem : heroes.detailsByKind.get(merchant).items) {
                GruntCodec.write(out, merchantItem.item.ordinal());
            }
        }
        out.write(16);
        for (MerchantType merchant : merchantKeys.get(heroes.detailsByKind)) {
            for (MerchantItemData merchantItem : heroes.detailsByKind.get(merchant).items) {
                GruntCodec.write(out, merchantItem.quantity.intValue());
            }
        }
        out.write(16);
        for (MerchantType merchant : merchantKeys.get(heroes.detailsByKind)) {
            for (MerchantItemData merchantItem : heroes.detailsByKind.get(merchant).items) {
                GruntCodec.write(out, merchantItem.currency.ordinal());
            }
        }
        out.write(16);
        for (MerchantType merchant : merchantKeys.get(heroes.detailsByKind)) {
            for (MerchantItemData merchantItem : heroes.detailsByKind.get(merchant).items) {
                GruntCodec.write(out, merchantItem.cost.intValue());
            }
        }
        out.write(16);
        for (MerchantType merchant : merchantKeys.get(heroes.detailsByKind)) {
            for (MerchantItemData merchantItem : heroes.detailsByKind.get(merchant).items) {
                GruntCodec.write(out, merchantItem.purchased.booleanValue());
            }
        }
        out.endGroup();
        // Two endGroup calls close the item group and then the merchant group.
        out.endGroup();
        out.write(32);
        out.write(16);
        GruntCodec.write(out, heroes.categoryLimits.size());
        Map<Object, List<ItemType>> categoryLimitKeys = new HashMap<>();
        categoryLimitKeys.put(heroes.categoryLimits, new ArrayList<>());
        for (ItemType itemType : heroes.categoryLimits.keySet()) {
            GruntCodec.write(out, itemType.ordinal());
            categoryLimitKeys.get(heroes.categoryLimits).add(itemType);
        }
        for (ItemType itemType : categoryLimitKeys.get(heroes.categoryLimits)) {
            GruntCodec.write(out, heroes.categoryLimits.get(itemType).intValue());
        }
        out.write(16);
        out.beginGroup();
        // As with the other list groups, the size is written before its column values without a 16
        // of its own.
        GruntCodec.write(out, heroes.events.size());
        out.write(16);
        for (EventRecord event : heroes.events) {
            GruntCodec.write(out, event.id.intValue());
        }
        out.write(16);
        for (EventRecord event : heroes.events) {
            GruntCodec.write(out, event.progress.intValue());
        }
        out.write(16);
        for (EventRecord event : heroes.events) {
            GruntCodec.write(out, event.goal.intValue());
        }
        out.write(16);
        for (EventRecord event : heroes.events) {
            GruntCodec.write(out, event.type.ordinal());
        }
        out.write(16);
        for (EventRecord event : heroes.events) {
            GruntCodec.write(out, event.stage.intValue());
        }
        out.write(16);
        for (EventRecord event : heroes.events) {
            GruntCodec.write(out, event.reward.intValue());
        }
        out.write(16);
        for (EventRecord event : heroes.events) {
            GruntCodec.write(out, event.endTime.longValue());
        }
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, heroes.avatar.ordinal());
        out.write(16);
        GruntCodec.write(out, heroes.level.intValue());
        out.write(32);
        out.write(16);
        GruntCodec.write(out, heroes.detailsById.size());
        Map<Object, List<Long>> detailKeys = new HashMap<>();
        detailKeys.put(heroes.detailsById, new ArrayList<>());
        for (Long id : heroes.detailsById.keySet()) {
            GruntCodec.write(out, id.longValue());
            detailKeys.get(heroes.detailsById).add(id);
        }
        out.beginGroup();
        out.write(16);
        for (Long id : detailKeys.get(heroes.detailsById)) {
            GruntCodec.write(out, heroes.detailsById.get(id).seen.booleanValue());
        }
        out.write(16);
        for (Long id : detailKeys.get(heroes.detailsById)) {
            GruntCodec.write(out, heroes.detailsById.get(id).claimed.booleanValue());
        }
        out.endGroup();
        out.write(32);
        out.write(16);
        GruntCodec.write(out, heroes.completedQuests.size());
        Map<Object, List<Integer>> completedQuestKeys = new HashMap<>();
        completedQuestKeys.put(heroes.completedQuests, new ArrayList<>());
        for (Integer index : heroes.completedQuests.keySet()) {
            GruntCodec.write(out, index.intValue());
            completedQuestKeys.get(heroes.completedQuests).add(index);
        }
        for (Integer index : completedQuestKeys.get(heroes.completedQuests)) {
            GruntCodec.write(out, heroes.completedQuests.get(index).intValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.indexTimes.size());
        Map<Object, List<Integer>> indexTimeKeys = new HashMap<>();
        indexTimeKeys.put(heroes.indexTimes, new ArrayList<>());
        for (Integer index : heroes.indexTimes.keySet()) {
            GruntCodec.write(out, index.intValue());
            indexTimeKeys.get(heroes.indexTimes).add(index);
        }
        for (Integer index : indexTimeKeys.get(heroes.indexTimes)) {
            GruntCodec.write(out, heroes.indexTimes.get(index).longValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.mode.ordinal());
        out.write(16);
        GruntCodec.write(out, heroes.count.intValue());
        out.write(16);
        GruntCodec.write(out, heroes.claimedArenaRewards.size());
        Map<Object, List<String>> arenaRewardKeys = new HashMap<>();
        arenaRewardKeys.put(heroes.claimedArenaRewards, new ArrayList<>());
        for (String key : heroes.claimedArenaRewards.keySet()) {
            GruntCodec.write(out, key);
            arenaRewardKeys.get(heroes.claimedArenaRewards).add(key);
        }
        for (String key : arenaRewardKeys.get(heroes.claimedArenaRewards)) {
            GruntCodec.write(out, heroes.claimedArenaRewards.get(key).intValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.altMode.ordinal());
        out.write(16);
        GruntCodec.write(out, heroes.altCount.intValue());
        out.write(16);
        GruntCodec.write(out, heroes.categoryCounts.size());
        Map<Object, List<UnitType>> categoryCountKeys = new HashMap<>();
        categoryCountKeys.put(heroes.categoryCounts, new ArrayList<>());
        for (UnitType unit : heroes.categoryCounts.keySet()) {
            GruntCodec.write(out, unit.ordinal());
            categoryCountKeys.get(heroes.categoryCounts).add(unit);
        }
        for (UnitType unit : categoryCountKeys.get(heroes.categoryCounts)) {
            GruntCodec.write(out, heroes.categoryCounts.get(unit).intValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.milestoneTimes.size());
        Map<Object, List<PlayerTimestampType>> milestoneKeys = new HashMap<>();
        milestoneKeys.put(heroes.milestoneTimes, new ArrayList<>());
        for (PlayerTimestampType timestampType : heroes.milestoneTimes.keySet()) {
            GruntCodec.write(out, timestampType.ordinal());
            milestoneKeys.get(heroes.milestoneTimes).add(timestampType);
        }
        for (PlayerTimestampType timestampType : milestoneKeys.get(heroes.milestoneTimes)) {
            GruntCodec.write(out, heroes.milestoneTimes.get(timestampType).longValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.extraCount.intValue());
        out.write(16);
        GruntCodec.write(out, heroes.extraIds.size());
        for (Long id : heroes.extraIds) {
            GruntCodec.write(out, id.longValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.aBGroups.size());
        Map<Object, List<String>> abGroupKeys = new HashMap<>();
        abGroupKeys.put(heroes.aBGroups, new ArrayList<>());
        for (String key : heroes.aBGroups.keySet()) {
            GruntCodec.write(out, key);
            abGroupKeys.get(heroes.aBGroups).add(key);
        }
        for (String key : abGroupKeys.get(heroes.aBGroups)) {
            GruntCodec.write(out, heroes.aBGroups.get(key).intValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.claimStates.size());
        Map<Object, List<Integer>> claimStateKeys = new HashMap<>();
        claimStateKeys.put(heroes.claimStates, new ArrayList<>());
        for (Integer index : heroes.claimStates.keySet()) {
            GruntCodec.write(out, index.intValue());
            claimStateKeys.get(heroes.claimStates).add(index);
        }
        for (Integer index : claimStateKeys.get(heroes.claimStates)) {
            GruntCodec.write(out, heroes.claimStates.get(index).ordinal());
        }
        out.write(16);
        GruntCodec.write(out, heroes.completedIds.size());
        for (Integer id : heroes.completedIds) {
            GruntCodec.write(out, id.intValue());
        }
        out.write(32);
        out.write(16);
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        // The defender section nests three levels: defenders, then their user and hero lists, then
        // each hero's maps. Every column iterates defenders first, then heroes, so all flattened
        // runs share one ordering.
        GruntCodec.write(out, heroes.body.defenders.size());
        out.write(16);
        out.beginGroup();
        out.write(16);
        // The user fields are written one column per field across all defenders, inside their own
        // group.
        for (DefenderData defender : heroes.body.defenders) {
            GruntCodec.write(out, defender.user.id.longValue());
        }
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            GruntCodec.write(out, defender.user.name);
        }
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            GruntCodec.write(out, defender.user.guildId.longValue());
        }
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            GruntCodec.write(out, defender.user.level.intValue());
        }
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            GruntCodec.write(out, defender.user.avatar.ordinal());
        }
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            GruntCodec.write(out, defender.user.vipLevel.intValue());
        }
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            GruntCodec.write(out, defender.user.lastSeen.longValue());
        }
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            GruntCodec.write(out, defender.user.status.ordinal());
        }
        out.endGroup();
        out.write(32);
        out.write(16);
        out.beginGroup();
        // Hero counts per defender, which the reader needs in order to split the hero columns that
        // follow.
        for (DefenderData defender : heroes.body.defenders) {
            GruntCodec.write(out, defender.heroes.size());
        }
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            for (HeroData hero : defender.heroes) {
                GruntCodec.write(out, hero.heroType.ordinal());
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            for (HeroData hero : defender.heroes) {
                GruntCodec.write(out, hero.rarity.ordinal());
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            for (HeroData hero : defender.heroes) {
                GruntCodec.write(out, hero.level.intValue());
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            for (HeroData hero : defender.heroes) {
                GruntCodec.write(out, hero.exp.intValue());
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            for (HeroData hero : defender.heroes) {
                GruntCodec.write(out, hero.stars.intValue());
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            for (HeroData hero : defender.heroes) {
                GruntCodec.write(out, hero.skills.size());
            }
        }
        // Each defender hero's skill map is registered under its own object, as in the
        // categoryInfos section above. Equal maps share one key list, which is refilled with the
        // same keys.
        Map<Object, List<SkillType>> defenderSkillKeys = new HashMap<>();
        for (DefenderData defender : heroes.body.defenders) {
            for (HeroData hero : defender.heroes) {
                defenderSkillKeys.put(hero.skills, new ArrayList<>());
                for (SkillType skill : hero.skills.keySet()) {
                    GruntCodec.write(out, skill.ordinal());
                    defenderSkillKeys.get(hero.skills).add(skill);
                }
            }
        }
        for (DefenderData defender : heroes.body.defenders) {
            for (HeroData hero : defender.heroes) {
                for (SkillType skill : defenderSkillKeys.get(hero.skills)) {
                    GruntCodec.write(out, hero.skills.get(skill).intValue());
                }
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            for (HeroData hero : defender.heroes) {
                GruntCodec.write(out, hero.items.size());
            }
        }
        Map<Object, List<ItemSlot>> defenderItemKeys = new HashMap<>();
        for (DefenderData defender : heroes.body.defenders) {
            for (HeroData hero : defender.heroes) {
                defenderItemKeys.put(hero.items, new ArrayList<>());
                for (ItemSlot slot : hero.items.keySet()) {
                    GruntCodec.write(out, slot.ordinal());
                    defenderItemKeys.get(hero.items).add(slot);
                }
            }
        }
        out.beginGroup();
        // This loop has no body and writes nothing. The bytes on the wire depend only on the
        // beginGroup and write calls around it.
        for (DefenderData defender : heroes.body.defenders) {}
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            for (HeroData hero : defender.heroes) {
                for (ItemSlot slot : defenderItemKeys.get(hero.items)) {
                    GruntCodec.write(out, hero.items.get(slot).item.ordinal());
                }
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            for (HeroData hero : defender.heroes) {
                for (ItemSlot slot : defenderItemKeys.get(hero.items)) {
                    GruntCodec.write(out, hero.items.get(slot).level.intValue());
                }
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            for (HeroData hero : defender.heroes) {
                for (ItemSlot slot : defenderItemKeys.get(hero.items)) {
                    GruntCodec.write(out, hero.items.get(slot).enchantLevel.intValue());
                }
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            for (HeroData hero : defender.heroes) {
                for (ItemSlot slot : defenderItemKeys.get(hero.items)) {
                    GruntCodec.write(out, hero.items.get(slot).quantity.intValue());
                }
            }
        }
        out.endGroup();
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            for (HeroData hero : defender.heroes) {
                GruntCodec.write(out, hero.heroNum.intValue());
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            for (HeroData hero : defender.heroes) {
                GruntCodec.write(out, hero.modePersistentData.size());
            }
        }
        Map<Object, List<BattleMode>> defenderModeKeys = new HashMap<>();
        for (DefenderData defender : heroes.body.defenders) {
            for (HeroData hero : defender.heroes) {
                defenderModeKeys.put(hero.modePersistentData, new ArrayList<>());
                for (BattleMode mode : hero.modePersistentData.keySet()) {
                    GruntCodec.write(out, mode.ordinal());
                    defenderModeKeys.get(hero.modePersistentData).add(mode);
                }
            }
        }
        out.beginGroup();
        // This loop also has no body and writes nothing.
        for (DefenderData defender : heroes.body.defenders) {}
        out.write(32);
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            for (HeroData hero : defender.heroes) {
                for (BattleMode mode : defenderModeKeys.get(hero.modePersistentData)) {
                    GruntCodec.write(out, hero.modePersistentData.get(mode).hp.intValue());
                }
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            for (HeroData hero : defender.heroes) {
                for (BattleMode mode : defenderModeKeys.get(hero.modePersistentData)) {
                    GruntCodec.write(out, hero.modePersistentData.get(mode).energy.intValue());
                }
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            for (HeroData hero : defender.heroes) {
                for (BattleMode mode : defenderModeKeys.get(hero.modePersistentData)) {
                    GruntCodec.write(out, hero.modePersistentData.get(mode).modifiers.size());
                }
            }
        }
        Map<Object, List<Modifier>> defenderModifierKeys = new HashMap<>();
        for (DefenderData defender : heroes.body.defenders) {
            for (HeroData hero : defender.heroes) {
                for (BattleMode mode : defenderModeKeys.get(hero.modePersistentData)) {
                    HeroBattleData battleData = hero.modePersistentData.get(mode);
                    defenderModifierKeys.put(battleData.modifiers, new ArrayList<>());
                    for (Modifier modifier : battleData.modifiers.keySet()) {
                        GruntCodec.write(out, modifier.ordinal());
                        defenderModifierKeys.get(battleData.modifiers).add(modifier);
                    }
                }
            }
        }
        for (DefenderData defender : heroes.body.defenders) {
            for (HeroData hero : defender.heroes) {
                for (BattleMode mode : defenderModeKeys.get(hero.modePersistentData)) {
                    HeroBattleData battleData = hero.modePersistentData.get(mode);
                    for (Modifier modifier : defenderModifierKeys.get(battleData.modifiers)) {
                        GruntCodec.write(out, battleData.modifiers.get(modifier));
                    }
                }
            }
        }
        out.endGroup();
        out.write(16);
        for (DefenderData defender : heroes.body.defenders) {
            for (HeroData hero : defender.heroes) {
                GruntCodec.write(out, hero.isMercenary.booleanValue());
            }
        }
        out.endGroup();
        // The first endGroup closes the defender list group, and the second closes the group
        // opened just before it.
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, heroes.body.active.booleanValue());
        out.write(32);
        out.write(16);
        GruntCodec.write(out, heroes.body.rank.intValue());
        out.write(16);
        out.beginGroup();
        // Node rewards are written as sizes per node, then reward columns flattened across all
        // nodes.
        GruntCodec.write(out, heroes.body.nodeRewards.size());
        out.write(16);
        out.beginGroup();
        for (NodeReward nodeReward : heroes.body.nodeRewards) {
            GruntCodec.write(out, nodeReward.rewards.size());
        }
        out.write(16);
        for (NodeReward nodeReward : heroes.body.nodeRewards) {
            for (Reward reward : nodeReward.rewards) {
                GruntCodec.write(out, reward.type.ordinal());
            }
        }
        out.write(16);
        for (NodeReward nodeReward : heroes.body.nodeRewards) {
            for (Reward reward : nodeReward.rewards) {
                GruntCodec.write(out, reward.item.ordinal());
            }
        }
        out.write(16);
        for (NodeReward nodeReward : heroes.body.nodeRewards) {
            for (Reward reward : nodeReward.rewards) {
                GruntCodec.write(out, reward.amount.intValue());
            }
        }
        out.endGroup();
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, heroes.body.currentNode.intValue());
        // Closes the body group. Any body field added after this point would land outside it on
        // the wire.
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, heroes.guildJoinTime.longValue());
        out.write(16);
        GruntCodec.write(out, heroes.blocksByKind.size());
        Map<Object, List<BattleMode>> blockKeys = new HashMap<>();
        blockKeys.put(heroes.blocksByKind, new ArrayList<>());
        for (BattleMode mode : heroes.blocksByKind.keySet()) {
            GruntCodec.write(out, mode.ordinal());
            blockKeys.get(heroes.blocksByKind).add(mode);
        }
        // Mercenary blocks repeat the hero column layout for heroData, followed by the owner and
        // hire columns. Every run follows the blocksByKind key order recorded above.
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).heroData.heroType.ordinal());
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).heroData.rarity.ordinal());
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).heroData.level.intValue());
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).heroData.exp.intValue());
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).heroData.stars.intValue());
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).heroData.skills.size());
        }
        Map<Object, List<SkillType>> mercenarySkillKeys = new HashMap<>();
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            mercenarySkillKeys.put(mercenary.heroData.skills, new ArrayList<>());
            for (SkillType skill : mercenary.heroData.skills.keySet()) {
                GruntCodec.write(out, skill.ordinal());
                mercenarySkillKeys.get(mercenary.heroData.skills).add(skill);
            }
        }
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (SkillType skill : mercenarySkillKeys.get(mercenary.heroData.skills)) {
                GruntCodec.write(out, mercenary.heroData.skills.get(skill).intValue());
            }
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).heroData.items.size());
        }
        Map<Object, List<ItemSlot>> mercenaryItemKeys = new HashMap<>();
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            mercenaryItemKeys.put(mercenary.heroData.items, new ArrayList<>());
            for (ItemSlot slot : mercenary.heroData.items.keySet()) {
                GruntCodec.write(out, slot.ordinal());
                mercenaryItemKeys.get(mercenary.heroData.items).add(slot);
            }
        }
        out.beginGroup();
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (ItemSlot slot : mercenaryItemKeys.get(mercenary.heroData.items)) {
                GruntCodec.write(out, mercenary.heroData.items.get(slot).item.ordinal());
            }
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (ItemSlot slot : mercenaryItemKeys.get(mercenary.heroData.items)) {
                GruntCodec.write(out, mercenary.heroData.items.get(slot).level.intValue());
            }
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (ItemSlot slot : mercenaryItemKeys.get(mercenary.heroData.items)) {
                GruntCodec.write(out, mercenary.heroData.items.get(slot).enchantLevel.intValue());
            }
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (ItemSlot slot : mercenaryItemKeys.get(mercenary.heroData.items)) {
                GruntCodec.write(out, mercenary.heroData.items.get(slot).quantity.intValue());
            }
        }
        out.endGroup();
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).heroData.heroNum.intValue());
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).heroData.modePersistentData.size());
        }
        Map<Object, List<BattleMode>> mercenaryModeKeys = new HashMap<>();
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            mercenaryModeKeys.put(mercenary.heroData.modePersistentData, new ArrayList<>());
            // heroMode is a separate variable from mode. mode selects the block, and heroMode
            // walks that hero's own modePersistentData keys.
            for (BattleMode heroMode : mercenary.heroData.modePersistentData.keySet()) {
                GruntCodec.write(out, heroMode.ordinal());
                mercenaryModeKeys.get(mercenary.heroData.modePersistentData).add(heroMode);
            }
        }
        out.beginGroup();
        out.write(32);
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (BattleMode heroMode : mercenaryModeKeys.get(mercenary.heroData.modePersistentData)) {
                GruntCodec.write(out, mercenary.heroData.modePersistentData.get(heroMode).hp.intValue());
            }
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (BattleMode heroMode : mercenaryModeKeys.get(mercenary.heroData.modePersistentData)) {
                GruntCodec.write(out, mercenary.heroData.modePersistentData.get(heroMode).energy.intValue());
            }
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (BattleMode heroMode : mercenaryModeKeys.get(mercenary.heroData.modePersistentData)) {
                GruntCodec.write(out, mercenary.heroData.modePersistentData.get(heroMode).modifiers.size());
            }
        }
        Map<Object, List<Modifier>> mercenaryModifierKeys = new HashMap<>();
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (BattleMode heroMode : mercenaryModeKeys.get(mercenary.heroData.modePersistentData)) {
                HeroBattleData battleData = mercenary.heroData.modePersistentData.get(heroMode);
                mercenaryModifierKeys.put(battleData.modifiers, new ArrayList<>());
                for (Modifier modifier : battleData.modifiers.keySet()) {
                    GruntCodec.write(out, modifier.ordinal());
                    mercenaryModifierKeys.get(battleData.modifiers).add(modifier);
                }
            }
        }
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (BattleMode heroMode : mercenaryModeKeys.get(mercenary.heroData.modePersistentData)) {
                HeroBattleData battleData = mercenary.heroData.modePersistentData.get(heroMode);
                for (Modifier modifier : mercenaryModifierKeys.get(battleData.modifiers)) {
                    GruntCodec.write(out, battleData.modifiers.get(modifier));
                }
            }
        }
        out.endGroup();
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).heroData.isMercenary.booleanValue());
        }
        out.endGroup();
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).ownerID.longValue());
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).ownerName);
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).postTime.longValue());
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).hireTime.longValue());
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).cost.intValue());
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).hireTimes.size());
        }
        // Each mercenary's hireTimes and costs are flattened like the other nested maps: all
        // sizes, then all keys, then all values.
        Map<Object, List<BattleMode>> hireTimeKeys = new HashMap<>();
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            hireTimeKeys.put(mercenary.hireTimes, new ArrayList<>());
            for (BattleMode hireMode : mercenary.hireTimes.keySet()) {
                GruntCodec.write(out, hireMode.ordinal());
                hireTimeKeys.get(mercenary.hireTimes).add(hireMode);
            }
        }
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (BattleMode hireMode : hireTimeKeys.get(mercenary.hireTimes)) {
                GruntCodec.write(out, mercenary.hireTimes.get(hireMode).longValue());
            }
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).costs.size());
        }
        Map<Object, List<BattleMode>> costKeys = new HashMap<>();
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            costKeys.put(mercenary.costs, new ArrayList<>());
            for (BattleMode costMode : mercenary.costs.keySet()) {
                GruntCodec.write(out, costMode.ordinal());
                costKeys.get(mercenary.costs).add(costMode);
            }
        }
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (BattleMode costMode : costKeys.get(mercenary.costs)) {
                GruntCodec.write(out, mercenary.costs.get(costMode).intValue());
            }
        }
        // Closes the mercenary group that was opened after the block keys.
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, heroes.baseTime.longValue());
        out.write(16);
        GruntCodec.write(out, heroes.labels.size());
        for (String text : heroes.labels) {
            GruntCodec.write(out, text);
        }
        out.write(16);
        GruntCodec.write(out, heroes.expeditionID.intValue());
        out.write(16);
        GruntCodec.write(out, heroes.offsets.size());
        Map<Object, List<Integer>> offsetKeys = new HashMap<>();
        offsetKeys.put(heroes.offsets, new ArrayList<>());
        for (Integer index : heroes.offsets.keySet()) {
            GruntCodec.write(out, index.intValue());
            offsetKeys.get(heroes.offsets).add(index);
        }
        for (Integer index : offsetKeys.get(heroes.offsets)) {
            GruntCodec.write(out, heroes.offsets.get(index).intValue());
        }
        // Closes the heroes group. The top-level fields after this point belong to BootData
        // itself.
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, active.booleanValue());
        out.write(16);
        GruntCodec.write(out, label);
        out.write(16);
        GruntCodec.write(out, properties.size());
        Map<Object, List<String>> propertyKeys = new HashMap<>();
        propertyKeys.put(properties, new ArrayList<>());
        for (String key : properties.keySet()) {
            GruntCodec.write(out, key);
            propertyKeys.get(properties).add(key);
        }
        for (String key : propertyKeys.get(properties)) {
            // The property values are strings and are written as they stand. There is no unboxing
            // here, so how a null value is handled is up to MessageWriter.
            GruntCodec.write(out, properties.get(key));
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        // Product size written inside the nested group without a preceding 16, followed by one
        // column per product field.
        GruntCodec.write(out, resources.products.size());
        out.write(16);
        for (IAPProduct product : resources.products) {
            GruntCodec.write(out, product.productId);
        }
        out.write(16);
        for (IAPProduct product : resources.products) {
            GruntCodec.write(out, product.diamonds.intValue());
        }
        out.write(16);
        for (IAPProduct product : resources.products) {
            GruntCodec.write(out, product.bonusDiamonds.intValue());
        }
        out.write(16);
        for (IAPProduct product : resources.products) {
            GruntCodec.write(out, product.price.intValue());
        }
        out.write(16);
        for (IAPProduct product : resources.products) {
            GruntCodec.write(out, product.vipPoints.intValue());
        }
        out.write(16);
        for (IAPProduct product : resources.products) {
            GruntCodec.write(out, product.type.ordinal());
        }
        out.endGroup();
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        GruntCodec.write(out, inventory2.title);
        out.write(16);
        GruntCodec.write(out, inventory2.message);
        out.write(16);
        GruntCodec.write(out, inventory2.lines.size());
        for (String line : inventory2.lines) {
            GruntCodec.write(out, line);
        }
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        GruntCodec.write(out, progress.riggedDrops.size());
        Map<Object, List<ChestTier>> riggedDropKeys = new HashMap<>();
        riggedDropKeys.put(progress.riggedDrops, new ArrayList<>());
        for (ChestTier tier : progress.riggedDrops.keySet()) {
            GruntCodec.write(out, tier.ordinal());
            riggedDropKeys.get(progress.riggedDrops).add(tier);
        }
        // Rigged drops are keyed by tier. The drop counts per tier come first, then each drop
        // field flattened across all tiers in key order.
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        for (ChestTier tier : riggedDropKeys.get(progress.riggedDrops)) {
            GruntCodec.write(out, progress.riggedDrops.get(tier).drops.size());
        }
        out.write(16);
        for (ChestTier tier : riggedDropKeys.get(progress.riggedDrops)) {
            for (DropEntry drop : progress.riggedDrops.get(tier).drops) {
                GruntCodec.write(out, drop.type.ordinal());
            }
        }
        out.write(16);
        for (ChestTier tier : riggedDropKeys.get(progress.riggedDrops)) {
            for (DropEntry drop : progress.riggedDrops.get(tier).drops) {
                GruntCodec.write(out, drop.amount.intValue());
            }
        }
        out.write(16);
        for (ChestTier tier : riggedDropKeys.get(progress.riggedDrops)) {
            for (DropEntry drop : progress.riggedDrops.get(tier).drops) {
                GruntCodec.write(out, drop.guaranteed.booleanValue());
            }
        }
        out.write(16);
        for (ChestTier tier : riggedDropKeys.get(progress.riggedDrops)) {
            for (DropEntry drop : progress.riggedDrops.get(tier).drops) {
                GruntCodec.write(out, drop.rarity.ordinal());
            }
        }
        out.endGroup();
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, progress.newRiggedDrops.size());
        Map<Object, List<String>> newRiggedDropKeys = new HashMap<>();
        newRiggedDropKeys.put(progress.newRiggedDrops, new ArrayList<>());
        for (String key : progress.newRiggedDrops.keySet()) {
            GruntCodec.write(out, key);
            newRiggedDropKeys.get(progress.newRiggedDrops).add(key);
        }
        // newRiggedDrops is keyed by a string and uses the same layout. Its key order comes from
        // the map's own iteration.
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        for (String key : newRiggedDropKeys.get(progress.newRiggedDrops)) {
            GruntCodec.write(out, progress.newRiggedDrops.get(key).drops.size());
        }
        out.write(16);
        for (String key : newRiggedDropKeys.get(progress.newRiggedDrops)) {
            for (DropEntry drop : progress.newRiggedDrops.get(key).drops) {
                GruntCodec.write(out, drop.type.ordinal());
            }
        }
        out.write(16);
        for (String key : newRiggedDropKeys.get(progress.newRiggedDrops)) {
            for (DropEntry drop : progress.newRiggedDrops.get(key).drops) {
                GruntCodec.write(out, drop.amount.intValue());
            }
        }
        out.write(16);
        for (String key : newRiggedDropKeys.get(progress.newRiggedDrops)) {
            for (DropEntry drop : progress.newRiggedDrops.get(key).drops) {
                GruntCodec.write(out, drop.guaranteed.booleanValue());
            }
        }
        out.write(16);
        for (String key : newRiggedDropKeys.get(progress.newRiggedDrops)) {
            for (DropEntry drop : progress.newRiggedDrops.get(key).drops) {
                GruntCodec.write(out, drop.rarity.ordinal());
            }
        }
        out.endGroup();
        out.endGroup();
        // Closes the progress group, which covers both rigged-drop maps.
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        GruntCodec.write(out, battleLog.commonDrops.size());
        out.write(16);
        for (DropEntry drop : battleLog.commonDrops) {
            GruntCodec.write(out, drop.type.ordinal());
        }
        out.write(16);
        for (DropEntry drop : battleLog.commonDrops) {
            GruntCodec.write(out, drop.amount.intValue());
        }
        out.write(16);
        for (DropEntry drop : battleLog.commonDrops) {
            GruntCodec.write(out, drop.guaranteed.booleanValue());
        }
        out.write(16);
        for (DropEntry drop : battleLog.commonDrops) {
            GruntCodec.write(out, drop.rarity.ordinal());
        }
        out.endGroup();
        out.write(16);
        out.beginGroup();
        GruntCodec.write(out, battleLog.rareDrops.size());
        out.write(16);
        for (DropEntry drop : battleLog.rareDrops) {
            GruntCodec.write(out, drop.type.ordinal());
        }
        out.write(16);
        for (DropEntry drop : battleLog.rareDrops) {
            GruntCodec.write(out, drop.amount.intValue());
        }
        out.write(16);
        for (DropEntry drop : battleLog.rareDrops) {
            GruntCodec.write(out, drop.guaranteed.booleanValue());
        }
        out.write(16);
        for (DropEntry drop : battleLog.rareDrops) {
            GruntCodec.write(out, drop.rarity.ordinal());
        }
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        // bonusDrop is a single entry, so its fields are written directly with no size and no
        // column loops.
        GruntCodec.write(out, battleLog.bonusDrop.type.ordinal());
        out.write(16);
        GruntCodec.write(out, battleLog.bonusDrop.amount.intValue());
        out.write(16);
        GruntCodec.write(out, battleLog.bonusDrop.guaranteed.booleanValue());
        out.write(16);
        GruntCodec.write(out, battleLog.bonusDrop.rarity.ordinal());
        out.endGroup();
        out.write(16);
        out.beginGroup();
        GruntCodec.write(out, battleLog.epicDrops.size());
        out.write(16);
        for (DropEntry drop : battleLog.epicDrops) {
            GruntCodec.write(out, drop.type.ordinal());
        }
        out.write(16);
        for (DropEntry drop : battleLog.epicDrops) {
            GruntCodec.write(out, drop.amount.intValue());
        }
        out.write(16);
        for (DropEntry drop : battleLog.epicDrops) {
            GruntCodec.write(out, drop.guaranteed.booleanValue());
        }
        out.write(16);
        for (DropEntry drop : battleLog.epicDrops) {
            GruntCodec.write(out, drop.rarity.ordinal());
        }
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, battleLog.chestName);
        out.write(16);
        GruntCodec.write(out, battleLog.seed.longValue());
        out.endGroup();
        out.write(16);
        // this.cooldowns is the top-level EnumMap, not heroes.cooldowns. Its keys go out in
        // ordinal order.
        GruntCodec.write(out, this.cooldowns.size());
        Map<Object, List<AudioTrack>> audioKeys = new HashMap<>();
        audioKeys.put(this.cooldowns, new ArrayList<>());
        for (AudioTrack track : this.cooldowns.keySet()) {
            GruntCodec.write(out, track.ordinal());
            audioKeys.get(this.cooldowns).add(track);
        }
        for (AudioTrack track : audioKeys.get(this.cooldowns)) {
            GruntCodec.write(out, this.cooldowns.get(track).longValue());
        }
        out.write(16);
        out.beginGroup();
        // Mail entries are written one column per field. The attachment sub-fields are written in
        // their own group, each flattened across all mails.
        GruntCodec.write(out, entries.size());
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.id.longValue());
        }
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.type.ordinal());
        }
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.sender);
        }
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.subject);
        }
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.sentTime.longValue());
        }
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.body);
        }
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.read.booleanValue());
        }
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.expireTime.longValue());
        }
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.claimed.booleanValue());
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.attachment.resources.size());
        }
        Map<Object, List<ResourceType>> resourceKeys = new HashMap<>();
        for (MailMessage mail : entries) {
            // Each mail's resource map is registered under its own object, as with the hero maps
            // above.
            resourceKeys.put(mail.attachment.resources, new ArrayList<>());
            for (ResourceType resource : mail.attachment.resources.keySet()) {
                GruntCodec.write(out, resource.ordinal());
                resourceKeys.get(mail.attachment.resources).add(resource);
            }
        }
        for (MailMessage mail : entries) {
            for (ResourceType resource : resourceKeys.get(mail.attachment.resources)) {
                // Written without unboxing, so the overload depends on the declared value type of
                // resources.
                GruntCodec.write(out, mail.attachment.resources.get(resource));
            }
        }
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.attachment.currencies.size());
        }
        Map<Object, List<CurrencyType>> currencyKeys = new HashMap<>();
        for (MailMessage mail : entries) {
            currencyKeys.put(mail.attachment.currencies, new ArrayList<>());
            for (CurrencyType currency : mail.attachment.currencies.keySet()) {
                GruntCodec.write(out, currency.ordinal());
                currencyKeys.get(mail.attachment.currencies).add(currency);
            }
        }
        for (MailMessage mail : entries) {
            for (CurrencyType currency : currencyKeys.get(mail.attachment.currencies)) {
                GruntCodec.write(out, mail.attachment.currencies.get(currency).intValue());
            }
        }
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.attachment.items.size());
        }
        Map<Object, List<ItemType>> mailItemKeys = new HashMap<>();
        for (MailMessage mail : entries) {
            mailItemKeys.put(mail.attachment.items, new ArrayList<>());
            for (ItemType itemType : mail.attachment.items.keySet()) {
                GruntCodec.write(out, itemType.ordinal());
                mailItemKeys.get(mail.attachment.items).add(itemType);
            }
        }
        for (MailMessage mail : entries) {
            for (ItemType itemType : mailItemKeys.get(mail.attachment.items)) {
                GruntCodec.write(out, mail.attachment.items.get(itemType).intValue());
            }
        }
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.attachment.claimed.booleanValue());
        }
        out.endGroup();
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        // The three reward tiers share an identical layout. Each is a group holding start, end, a
        // rewards list and a status. They are written in the order first, second, third.
        GruntCodec.write(out, arena.rewardTiers.first.startTime.longValue());
        out.write(16);
        GruntCodec.write(out, arena.rewardTiers.first.endTime.longValue());
        out.write(16);
        out.beginGroup();
        GruntCodec.write(out, arena.rewardTiers.first.rewards.size());
        out.write(16);
        for (Reward reward : arena.rewardTiers.first.rewards) {
            GruntCodec.write(out, reward.type.ordinal());
        }
        out.write(16);
        for (Reward reward : arena.rewardTiers.first.rewards) {
            GruntCodec.write(out, reward.item.ordinal());
        }
        out.write(16);
        for (Reward reward : arena.rewardTiers.first.rewards) {
            GruntCodec.write(out, reward.amount.intValue());
        }
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, arena.rewardTiers.first.status.ordinal());
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        GruntCodec.write(out, arena.rewardTiers.second.startTime.longValue());
        out.write(16);
        GruntCodec.write(out, arena.rewardTiers.second.endTime.longValue());
        out.write(16);
        out.beginGroup();
        GruntCodec.write(out, arena.rewardTiers.second.rewards.size());
        out.write(16);
        for (Reward reward : arena.rewardTiers.second.rewards) {
            GruntCodec.write(out, reward.type.ordinal());
        }
        out.write(16);
        for (Reward reward : arena.rewardTiers.second.rewards) {
            GruntCodec.write(out, reward.item.ordinal());
        }
        out.write(16);
        for (Reward reward : arena.rewardTiers.second.rewards) {
            GruntCodec.write(out, reward.amount.intValue());
        }
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, arena.rewardTiers.second.status.ordinal());
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        GruntCodec.write(out, arena.rewardTiers.third.startTime.longValue());
        out.write(16);
        GruntCodec.write(out, arena.rewardTiers.third.endTime.longValue());
        out.write(16);
        out.beginGroup();
        GruntCodec.write(out, arena.rewardTiers.third.rewards.size());
        out.write(16);
        for (Reward reward : arena.rewardTiers.third.rewards) {
            GruntCodec.write(out, reward.type.ordinal());
        }
        out.write(16);
        for (Reward reward : arena.rewardTiers.third.rewards) {
            GruntCodec.write(out, reward.item.ordinal());
        }
        out.write(16);
        for (Reward reward : arena.rewardTiers.third.rewards) {
            GruntCodec.write(out, reward.amount.intValue());
        }
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, arena.rewardTiers.third.status.ordinal());
        out.endGroup();
        // Closes the rewardTiers group. The events list follows inside the arena group.
        out.endGroup();
        out.write(16);
        out.beginGroup();
        // Event columns must keep this field order, since the reader relies on the position of
        // each column.
        GruntCodec.write(out, arena.events.size());
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.id.longValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.startTime.longValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.endTime.longValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.priority.intValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.type.ordinal());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.enabled.booleanValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.duration.longValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.version.intValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.title);
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.description);
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.iconName);
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.bannerName);
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.link);
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.extra);
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.minLevel.intValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.maxLevel.intValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.rewardAmount.intValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.rewardCount.intValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.updateTime.longValue());
        }
        out.endGroup();
        out.endGroup();
        out.write(16);
        // A single ordinal. The field's default value is UNKNOWN, so there is always a value to
        // write.
        GruntCodec.write(out, this.activeContentUpdate.ordinal());
        out.write(16);
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        // The leader is written as its own group of three fields, nested inside the guild group.
        GruntCodec.write(out, battle.leader.id.longValue());
        out.write(16);
        GruntCodec.write(out, battle.leader.name);
        out.write(16);
        GruntCodec.write(out, battle.leader.role.ordinal());
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, battle.memberCount.intValue());
        out.write(16);
        GruntCodec.write(out, battle.name);
        out.write(16);
        GruntCodec.write(out, battle.joinType.ordinal());
        out.write(16);
        GruntCodec.write(out, battle.minLevel.intValue());
        out.write(16);
        GruntCodec.write(out, battle.description);
        out.write(16);
        GruntCodec.write(out, battle.level.intValue());
        out.write(16);
        GruntCodec.write(out, battle.experience.intValue());
        out.write(16);
        GruntCodec.write(out, battle.rank.intValue());
        out.write(16);
        GruntCodec.write(out, battle.trophies.intValue());
        out.write(16);
        GruntCodec.write(out, battle.maxMembers.intValue());
        out.write(16);
        GruntCodec.write(out, battle.emblem.intValue());
        out.write(16);
        GruntCodec.write(out, battle.banner.intValue());
        out.write(16);
        GruntCodec.write(out, battle.color.intValue());
        out.write(16);
        GruntCodec.write(out, battle.activity.intValue());
        out.write(16);
        GruntCodec.write(out, battle.tag);
        out.endGroup();
        out.write(16);
        // The flags map uses the same size, keys, then values layout. Because it is an EnumMap,
        // its keys are in ordinal order, and the values are strings written as they stand.
        GruntCodec.write(out, flags.size());
        Map<Object, List<FlagKey>> flagOrder = new HashMap<>();
        flagOrder.put(flags, new ArrayList<>());
        for (FlagKey flag : flags.keySet()) {
            GruntCodec.write(out, flag.ordinal());
            flagOrder.get(flags).add(flag);
        }
        for (FlagKey flag : flagOrder.get(flags)) {
            GruntCodec.write(out, flags.get(flag));
        }
    }
}
