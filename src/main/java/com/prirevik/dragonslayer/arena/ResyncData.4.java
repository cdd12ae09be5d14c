package com.prirevik.dragonslayer.arena;

import com.prirevik.common.network.KeyEvent;
import com.prirevik.common.network.io.MessageInputStream;
import com.prirevik.common.network.io.MessageOutputStream;
import com.prirevik.common.network.io.StreamUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResyncData extends KeyEvent {
    public UserInfo profile = new UserInfo();
    public PrivateUserInfo extras = new PrivateUserInfo();
    public UserExtra serverStats = new UserExtra();
    public Boolean flag = false;
    public ChestDrops chestDropsData = new ChestDrops();
    public Map<RandomType, Long> currencies = new EnumMap<>(RandomType.class);
    public List<MailMessage> mailMessages = new ArrayList<>(0);
    public SpecialEvents extras2 = new SpecialEvents();
    public BasicGuildInfo basicGuildInfo = new BasicGuildInfo();

    /**
     * Reads the sections in a fixed order, each one after an int marker of 42. The nesting makes
     * reading stop at the first section whose marker is absent or not 42, or when the stream is
     * empty. Every section not reached keeps the value it already holds. The first section's
     * marker is read only when fieldIsRequired is false. When it is true, the profile is read
     * directly, with no marker before it.
     */
    protected void readFields(MessageInputStream in, boolean fieldIsRequired) throws IOException {
        // The && short-circuit means no marker int is consumed once the stream is exhausted. A
        // marker that is read and is not 42 is still consumed, and nothing after it is read by
        // this method.
        if(fieldIsRequired || in.available() != 0 && StreamUtils.readInt(in) == 42) {
            this.profile = new UserInfo();
            this.profile.readFields(in, false);
            // Each following section checks its own marker, so a stream that ends after any
            // complete section still leaves this object usable.
            if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                this.extras = new PrivateUserInfo();
                this.extras.readFields(in, false);
                if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                    this.serverStats = new UserExtra();
                    this.serverStats.readFields(in, false);
                    if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                        // The flag section is a bare boolean, with no nested readFields call.
                        this.flag = StreamUtils.readBoolean(in);
                        if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                            this.chestDropsData = new ChestDrops();
                            this.chestDropsData.readFields(in, false);
                            if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                // The count comes from the stream and is not checked. A negative
                                // value skips the loop and leaves an empty map.
                                int currencyCount = StreamUtils.readInt(in);
                                // Capacity is the count clamped to the bytes still available, and
                                // never below zero. For example, a count of 1,000,000 with 40
                                // bytes left gives a capacity of 40, and a count of -5 gives 0.
                                // The loop still runs count times, so the clamp only limits the
                                // up-front allocation.
                                this.currencies = new HashMap<RandomType, Long>(Math.max(0, Math.min(currencyCount, in.available())));
                                for(int k = 0; k < currencyCount; k++) {
                                    int ordinal = StreamUtils.readInt(in);
                                    // An ordinal outside the cached values maps to
                                    // RandomType.DEFAULT, so unknown keys do not throw. Several
                                    // unknown ordinals then collapse onto that one key.
                                    RandomType alpha = ordinal >= 0 && ordinal < RandomType.cachedValues().length ? RandomType.cachedValues()[ordinal] : RandomType.DEFAULT;
                                    Long mapValue = StreamUtils.readLong(in);
                                    // put replaces any earlier value for the same key, so the map
                                    // can end with fewer entries than the count read. The last
                                    // duplicate wins.
                                    this.currencies.put(alpha, mapValue);
                                }
                                if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                    // This count is unchecked like the currency count. A negative
                                    // value yields an empty list.
                                    int mailCount = StreamUtils.readInt(in);
                                    // Same clamp as the currency map. For example, a count of 3
                                    // with 100 bytes available gives a capacity of 3. The list
                                    // grows past the capacity if the count is larger.
                                    this.mailMessages = new ArrayList<MailMessage>(Math.max(0, Math.min(mailCount, in.available())));
                                    for(int i = 0; i < mailCount; i++) {
                                        MailMessage v = new MailMessage();
                                        // Each message reads its own fields without a leading
                                        // marker, so messages must follow one another back to
                                        // back.
                                        v.readFields(in, false);
                                        this.mailMessages.add(v);
                                    }
                                    if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                        this.extras2 = new SpecialEvents();
                                        this.extras2.readFields(in, false);
                                        // The guild info section is the last one. Nothing is read
                                        // after it, even if bytes remain.
                                        if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                            this.basicGuildInfo = new BasicGuildInfo();
                                            this.basicGuildInfo.readFields(in, false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Maps written in two passes keep each map's key order in a list keyed by that map,
    // so values follow in the same order as their keys.
    @Override
    public void writeFields(MessageOutputStream out) throws IOException {
        // Every field is preceded by write(16), and nested structures sit between beginGroup and
        // endGroup. The order of these calls is the wire layout, so adding, removing or reordering
        // a field changes what a reader must expect.
        out.write(16);
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        // The basic info fields are written inside their own group within the profile group. The
        // profile's other fields follow after the endGroup that closes that inner group.
        StreamUtils.write(out, this.profile.basicInfo.id.longValue());
        out.write(16);
        StreamUtils.write(out, this.profile.basicInfo.name);
        out.write(16);
        StreamUtils.write(out, this.profile.basicInfo.guildId.longValue());
        out.write(16);
        StreamUtils.write(out, this.profile.basicInfo.level.intValue());
        out.write(16);
        StreamUtils.write(out, this.profile.basicInfo.avatar.ordinal());
        out.write(16);
        StreamUtils.write(out, this.profile.basicInfo.power.intValue());
        out.write(16);
        StreamUtils.write(out, this.profile.basicInfo.lastSeen.longValue());
        out.write(16);
        StreamUtils.write(out, this.profile.basicInfo.status.ordinal());
        out.endGroup();
        out.write(16);
        StreamUtils.write(out, this.profile.level.intValue());
        out.write(16);
        StreamUtils.write(out, this.profile.experience.longValue());
        out.write(16);
        StreamUtils.write(out, this.profile.lastActiveTime.longValue());
        out.write(16);
        StreamUtils.write(out, this.profile.energy.intValue());
        out.write(16);
        StreamUtils.write(out, this.profile.maxEnergy.intValue());
        out.write(16);
        StreamUtils.write(out, this.profile.rank.intValue());
        out.write(16);
        StreamUtils.write(out, this.profile.score.intValue());
        out.write(16);
        StreamUtils.write(out, this.profile.points.intValue());
        out.write(16);
        StreamUtils.write(out, this.profile.tier.intValue());
        out.write(16);
        StreamUtils.write(out, this.profile.stage.intValue());
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        StreamUtils.write(out, this.extras.accountKey);
        out.write(16);
        StreamUtils.write(out, this.extras.createdTime.longValue());
        out.write(16);
        StreamUtils.write(out, this.extras.deviceId);
        out.write(16);
        StreamUtils.write(out, this.extras.platform);
        out.write(16);
        StreamUtils.write(out, this.extras.language);
        out.write(16);
        StreamUtils.write(out, this.extras.country);
        out.write(16);
        StreamUtils.write(out, this.extras.timeZone);
        out.write(16);
        StreamUtils.write(out, this.extras.version);
        out.write(16);
        StreamUtils.write(out, this.extras.store);
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        // Each map is written as its size, then all its keys, then all its values. The keys are
        // remembered in a list so that the values pass visits them in the same order the keys were
        // written.
        StreamUtils.write(out, this.serverStats.counters.size());
        Map counterKeys = new HashMap<>();
        // The key list is stored under the map itself, so the second pass can find it. The second
        // pass must read it back from the same map instance.
        counterKeys.put(this.serverStats.counters, new ArrayList<>());
        for (String key : this.serverStats.counters.keySet()) {
            StreamUtils.write(out, key);
            ((List) counterKeys.get(this.serverStats.counters)).add(key);
        }
        for (String key : (List<String>) counterKeys.get(this.serverStats.counters)) {
            StreamUtils.write(out, this.serverStats.counters.get(key).intValue());
        }
        out.write(16);
        StreamUtils.write(out, this.serverStats.idCounts.size());
        Map idCountKeys = new HashMap<>();
        idCountKeys.put(this.serverStats.idCounts, new ArrayList<>());
        for (Long key : this.serverStats.idCounts.keySet()) {
            StreamUtils.write(out, key.longValue());
            ((List) idCountKeys.get(this.serverStats.idCounts)).add(key);
        }
        for (Long key : (List<Long>) idCountKeys.get(this.serverStats.idCounts)) {
            StreamUtils.write(out, this.serverStats.idCounts.get(key).intValue());
        }
        out.write(16);
        StreamUtils.write(out, this.serverStats.timestamp.getTime());
        // A write(32) appears between some fields with no value after it. It is part of the layout
        // and must stay where it is, relative to the fields around it.
        out.write(32);
        out.write(16);
        StreamUtils.write(out, this.serverStats.enabled.booleanValue());
        out.write(16);
        StreamUtils.write(out, this.serverStats.label);
        out.write(16);
        StreamUtils.write(out, this.serverStats.flags.size());
        Map flagKeys = new HashMap<>();
        flagKeys.put(this.serverStats.flags, new ArrayList<>());
        for (String key : this.serverStats.flags.keySet()) {
            StreamUtils.write(out, key);
            ((List) flagKeys.get(this.serverStats.flags)).add(key);
        }
        for (String key : (List<String>) flagKeys.get(this.serverStats.flags)) {
            StreamUtils.write(out, this.serverStats.flags.get(key).booleanValue());
        }
        // Lists of records are written by column: the size, then one field for every element, then
        // the next field for every element. For example, two entries give size 2, type, type,
        // version, version, step, step, maxStep, maxStep.
        out.write(16);
        out.beginGroup();
        // The size of this list is written inside the group, before the first column's 16 marker.
        StreamUtils.write(out, this.serverStats.entries.size());
        out.write(16);
        for (StepProgress entry : this.serverStats.entries) {
            StreamUtils.write(out, entry.type.ordinal());
        }
        out.write(16);
        for (StepProgress entry : this.serverStats.entries) {
            StreamUtils.write(out, entry.version.intValue());
        }
        out.write(16);
        for (StepProgress entry : this.serverStats.entries) {
            StreamUtils.write(out, entry.step.intValue());
        }
        out.write(16);
        for (StepProgress entry : this.serverStats.entries) {
            StreamUtils.write(out, entry.maxStep.intValue());
        }
        out.endGroup();
        out.write(16);
        StreamUtils.write(out, this.serverStats.balances.size());
        Map balanceKeys = new HashMap<>();
        balanceKeys.put(this.serverStats.balances, new ArrayList<>());
        for (String key : this.serverStats.balances.keySet()) {
            StreamUtils.write(out, key);
            ((List) balanceKeys.get(this.serverStats.balances)).add(key);
        }
        for (String key : (List<String>) balanceKeys.get(this.serverStats.balances)) {
            StreamUtils.write(out, this.serverStats.balances.get(key).intValue());
        }
        out.write(16);
        StreamUtils.write(out, this.serverStats.responseStatus.ordinal());
        out.write(16);
        StreamUtils.write(out, this.serverStats.errorText);
        out.write(16);
        StreamUtils.write(out, this.serverStats.avatarUrl);
        out.write(16);
        StreamUtils.write(out, this.serverStats.locale);
        out.write(16);
        StreamUtils.write(out, this.serverStats.region);
        out.write(16);
        StreamUtils.write(out, this.serverStats.entryIds.size());
        for (Long entryId : this.serverStats.entryIds) {
            StreamUtils.write(out, entryId.longValue());
        }
        out.write(16);
        StreamUtils.write(out, this.serverStats.token);
        out.write(16);
        // The category map is written column by column. Its keys come first, then each hero field
        // in turn across all keys, always in the recorded key order.
        StreamUtils.write(out, this.serverStats.categoryInfos.size());
        Map categoryKeys = new HashMap<>();
        categoryKeys.put(this.serverStats.categoryInfos, new ArrayList<>());
        for (UnitType unitType : this.serverStats.categoryInfos.keySet()) {
            StreamUtils.write(out, unitType.ordinal());
            ((List) categoryKeys.get(this.serverStats.categoryInfos)).add(unitType);
        }
        out.beginGroup();
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            StreamUtils.write(out, this.serverStats.categoryInfos.get(unitType).heroType.ordinal());
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            StreamUtils.write(out, this.serverStats.categoryInfos.get(unitType).rarity.ordinal());
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            StreamUtils.write(out, this.serverStats.categoryInfos.get(unitType).level.intValue());
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            StreamUtils.write(out, this.serverStats.categoryInfos.get(unitType).exp.intValue());
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            StreamUtils.write(out, this.serverStats.categoryInfos.get(unitType).stars.intValue());
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            // For nested maps, every hero's size is written first. Then all heroes' keys follow,
            // then all heroes' values. For example, heroes with 2 skills and 1 skill give 2, 1,
            // k1, k2, k3, v1, v2, v3.
            StreamUtils.write(out, this.serverStats.categoryInfos.get(unitType).skills.size());
        }
        Map skillKeys = new HashMap<>();
        // skillKeys holds one key list per hero's skill map. The values loop below must iterate
        // the heroes in the same order to line up with the keys.
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            skillKeys.put(hero.skills, new ArrayList<>());
            for (SkillType skill : hero.skills.keySet()) {
                StreamUtils.write(out, skill.ordinal());
                ((List) skillKeys.get(hero.skills)).add(skill);
            }
        }
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            for (SkillType skill : (List<SkillType>) skillKeys.get(hero.skills)) {
                StreamUtils.write(out, hero.skills.get(skill).intValue());
            }
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            StreamUtils.write(out, this.serverStats.categoryInfos.get(unitType).items.size());
        }
        Map itemKeys = new HashMap<>();
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            itemKeys.put(hero.items, new ArrayList<>());
            for (ItemSlot slot : hero.items.keySet()) {
                StreamUtils.write(out, slot.ordinal());
                ((List) itemKeys.get(hero.items)).add(slot);
            }
        }
        // The item fields form their own group, opened after the item keys are written and closed
        // before heroNum.
        out.beginGroup();
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            for (ItemSlot slot : (List<ItemSlot>) itemKeys.get(hero.items)) {
                StreamUtils.write(out, hero.items.get(slot).type.ordinal());
            }
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            for (ItemSlot slot : (List<ItemSlot>) itemKeys.get(hero.items)) {
                StreamUtils.write(out, hero.items.get(slot).amount.intValue());
            }
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            for (ItemSlot slot : (List<ItemSlot>) itemKeys.get(hero.items)) {
                StreamUtils.write(out, hero.items.get(slot).level.intValue());
            }
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            for (ItemSlot slot : (List<ItemSlot>) itemKeys.get(hero.items)) {
                StreamUtils.write(out, hero.items.get(slot).rank.intValue());
            }
        }
        out.endGroup();
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            StreamUtils.write(out, this.serverStats.categoryInfos.get(unitType).heroNum.intValue());
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            StreamUtils.write(out, this.serverStats.categoryInfos.get(unitType).modePersistentData.size());
        }
        Map modeDataKeys = new HashMap<>();
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            modeDataKeys.put(hero.modePersistentData, new ArrayList<>());
            for (GameMode mode : hero.modePersistentData.keySet()) {
                StreamUtils.write(out, mode.ordinal());
                ((List) modeDataKeys.get(hero.modePersistentData)).add(mode);
            }
        }
        // The mode value group begins with a bare 32 before its first field.
        out.beginGroup();
        out.write(32);
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            for (GameMode mode : (List<GameMode>) modeDataKeys.get(hero.modePersistentData)) {
                StreamUtils.write(out, hero.modePersistentData.get(mode).current.intValue());
            }
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            for (GameMode mode : (List<GameMode>) modeDataKeys.get(hero.modePersistentData)) {
                StreamUtils.write(out, hero.modePersistentData.get(mode).limit.intValue());
            }
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            for (GameMode mode : (List<GameMode>) modeDataKeys.get(hero.modePersistentData)) {
                StreamUtils.write(out, hero.modePersistentData.get(mode).values.size());
            }
        }
        Map modeValueKeys = new HashMap<>();
        // This is a third nesting level. Sizes are written per hero per mode, then keys for every
        // mode map, then values, all in the recorded hero and mode order.
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            for (GameMode mode : (List<GameMode>) modeDataKeys.get(hero.modePersistentData)) {
                ModeData modeData = hero.modePersistentData.get(mode);
                modeValueKeys.put(modeData.values, new ArrayList<>());
                for (ModeDataKey valueKey : modeData.values.keySet()) {
                    StreamUtils.write(out, valueKey.ordinal());
                    ((List) modeValueKeys.get(modeData.values)).add(valueKey);
                }
            }
        }
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            for (GameMode mode : (List<GameMode>) modeDataKeys.get(hero.modePersistentData)) {
                ModeData modeData = hero.modePersistentData.get(mode);
                for (ModeDataKey valueKey : (List<ModeDataKey>) modeValueKeys.get(modeData.values)) {
                    // These values are written through the overload chosen by their declared type,
                    // with no conversion like the other fields.
                    StreamUtils.write(out, modeData.values.get(valueKey));
                }
            }
        }
        out.endGroup();
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            StreamUtils.write(out, this.serverStats.categoryInfos.get(unitType).isMercenary.booleanValue());
        }
        out.endGroup();
        out.write(16);
        StreamUtils.write(out, this.serverStats.itemCounts.size());
        Map itemCountKeys = new HashMap<>();
        itemCountKeys.put(this.serverStats.itemCounts, new ArrayList<>());
        for (ItemType itemType : this.serverStats.itemCounts.keySet()) {
            StreamUtils.write(out, itemType.ordinal());
            ((List) itemCountKeys.get(this.serverStats.itemCounts)).add(itemType);
        }
        for (ItemType itemType : (List<ItemType>) itemCountKeys.get(this.serverStats.itemCounts)) {
            StreamUtils.write(out, this.serverStats.itemCounts.get(itemType).intValue());
        }
        out.write(16);
        StreamUtils.write(out, this.serverStats.lineups.size());
        Map lineupKeys = new HashMap<>();
        lineupKeys.put(this.serverStats.lineups, new ArrayList<>());
        for (LineupType lineupType : this.serverStats.lineups.keySet()) {
            StreamUtils.write(out, lineupType.ordinal());
            ((List) lineupKeys.get(this.serverStats.lineups)).add(lineupType);
        }
        // Each lineup's units are written as a size followed by its unit ordinals, so this column
        // holds variable-length runs. A reader takes the size to know where the next lineup
        // begins.
        out.beginGroup();
        out.write(16);
        for (LineupType lineupType : (List<LineupType>) lineupKeys.get(this.serverStats.lineups)) {
            Lineup lineup = this.serverStats.lineups.get(lineupType);
            StreamUtils.write(out, lineup.units.size());
            for (UnitType unitType : lineup.units) {
                StreamUtils.write(out, unitType.ordinal());
            }
        }
        out.write(16);
        for (LineupType lineupType : (List<LineupType>) lineupKeys.get(this.serverStats.lineups)) {
            StreamUtils.write(out, this.serverStats.lineups.get(lineupType).type.ordinal());
        }
        out.endGroup();
        out.write(16);
        StreamUtils.write(out, this.serverStats.currencyAmounts.size());
        Map currencyAmountKeys = new HashMap<>();
        currencyAmountKeys.put(this.serverStats.currencyAmounts, new ArrayList<>());
        for (CurrencyType currencyType : this.serverStats.currencyAmounts.keySet()) {
            StreamUtils.write(out, currencyType.ordinal());
            ((List) currencyAmountKeys.get(this.serverStats.currencyAmounts)).add(currencyType);
        }
        for (CurrencyType currencyType : (List<CurrencyType>) currencyAmountKeys.get(this.serverStats.currencyAmounts)) {
            StreamUtils.write(out, this.serverStats.currencyAmounts.get(currencyType).intValue());
        }
        out.write(16);
        StreamUtils.write(out, this.serverStats.currencyTimes.size());
        Map currencyTimeKeys = new HashMap<>();
        currencyTimeKeys.put(this.serverStats.currencyTimes, new ArrayList<>());
        for (CurrencyType currencyType : this.serverStats.currencyTimes.keySet()) {
            StreamUtils.write(out, currencyType.ordinal());
            ((List) currencyTimeKeys.get(this.serverStats.currencyTimes)).add(currencyType);
        }
        for (CurrencyType currencyType : (List<CurrencyType>) currencyTimeKeys.get(this.serverStats.currencyTimes)) {
            StreamUtils.write(out, this.serverStats.currencyTimes.get(currencyType).longValue());
        }
        out.write(32);
        out.write(16);
        StreamUtils.write(out, this.serverStats.keyedCounts.size());
        Map keyedCountKeys = new HashMap<>();
        keyedCountKeys.put(this.serverStats.keyedCounts, new ArrayList<>());
        for (String key : this.serverStats.keyedCounts.keySet()) {
            StreamUtils.write(out, key);
            ((List) keyedCountKeys.get(this.serverStats.keyedCounts)).add(key);
        }
        for (String key : (List<String>) keyedCountKeys.get(this.serverStats.keyedCounts)) {
            StreamUtils.write(out, this.serverStats.keyedCounts.get(key).intValue());
        }
        out.write(16);
        StreamUtils.write(out, this.serverStats.keyedLevels.size());
        Map keyedLevelKeys = new HashMap<>();
        keyedLevelKeys.put(this.serverStats.keyedLevels, new ArrayList<>());
        for (String key : this.serverStats.keyedLevels.keySet()) {
            StreamUtils.write(out, key);
            ((List) keyedLevelKeys.get(this.serverStats.keyedLevels)).add(key);
        }
        for (String key : (List<String>) keyedLevelKeys.get(this.serverStats.keyedLevels)) {
            StreamUtils.write(out, this.serverStats.keyedLevels.get(key).intValue());
        }
        out.write(16);
        StreamUtils.write(out, this.serverStats.keyedTotals.size());
        Map keyedTotalKeys = new HashMap<>();
        keyedTotalKeys.put(this.serverStats.keyedTotals, new ArrayList<>());
        for (String key : this.serverStats.keyedTotals.keySet()) {
            StreamUtils.write(out, key);
            ((List) keyedTotalKeys.get(this.serverStats.keyedTotals)).add(key);
        }
        for (String key : (List<String>) keyedTotalKeys.get(this.serverStats.keyedTotals)) {
            StreamUtils.write(out, this.serverStats.keyedTotals.get(key).intValue());
        }
        out.write(32);
        out.write(16);
        StreamUtils.write(out, this.serverStats.timers.size());
        Map timerKeys = new HashMap<>();
        timerKeys.put(this.serverStats.timers, new ArrayList<>());
        for (TimerType timerType : this.serverStats.timers.keySet()) {
            StreamUtils.write(out, timerType.ordinal());
            ((List) timerKeys.get(this.serverStats.timers)).add(timerType);
        }
        for (TimerType timerType : (List<TimerType>) timerKeys.get(this.serverStats.timers)) {
            StreamUtils.write(out, this.serverStats.timers.get(timerType).longValue());
        }
        out.write(16);
        StreamUtils.write(out, this.serverStats.taskGroups.size());
        Map taskGroupKeys = new HashMap<>();
        taskGroupKeys.put(this.serverStats.taskGroups, new ArrayList<>());
        for (TaskGroupType groupType : this.serverStats.taskGroups.keySet()) {
            StreamUtils.write(out, groupType.ordinal());
            ((List) taskGroupKeys.get(this.serverStats.taskGroups)).add(groupType);
        }
        out.beginGroup();
        out.write(16);
        for (TaskGroupType groupType : (List<TaskGroupType>) taskGroupKeys.get(this.serverStats.taskGroups)) {
            StreamUtils.write(out, this.serverStats.taskGroups.get(groupType).timestamp.longValue());
        }
        out.write(16);
        // The task counts are written inside a nested group, before the first task column's 16
        // marker. The task columns then flatten every group's tasks in key order.
        out.beginGroup();
        for (TaskGroupType groupType : (List<TaskGroupType>) taskGroupKeys.get(this.serverStats.taskGroups)) {
            StreamUtils.write(out, this.serverStats.taskGroups.get(groupType).tasks.size());
        }
        out.write(16);
        for (TaskGroupType groupType : (List<TaskGroupType>) taskGroupKeys.get(this.serverStats.taskGroups)) {
            for (TaskEntry task : this.serverStats.taskGroups.get(groupType).tasks) {
                StreamUtils.write(out, task.type.ordinal());
            }
        }
        out.write(16);
        for (TaskGroupType groupType : (List<TaskGroupType>) taskGroupKeys.get(this.serverStats.taskGroups)) {
            for (TaskEntry task : this.serverStats.taskGroups.get(groupType).tasks) {
                StreamUtils.write(out, task.count.intValue());
            }
        }
        out.write(16);
        for (TaskGroupType groupType : (List<TaskGroupType>) taskGroupKeys.get(this.serverStats.taskGroups)) {
            for (TaskEntry task : this.serverStats.taskGroups.get(groupType).tasks) {
                StreamUtils.write(out, task.rewardType.ordinal());
            }
        }
        out.write(16);
        for (TaskGroupType groupType : (List<TaskGroupType>) taskGroupKeys.get(this.serverStats.taskGroups)) {
            for (TaskEntry task : this.serverStats.taskGroups.get(groupType).tasks) {
                StreamUtils.write(out, task.rewardCount.intValue());
            }
        }
        out.write(16);
        for (TaskGroupType groupType : (List<TaskGroupType>) taskGroupKeys.get(this.serverStats.taskGroups)) {
            for (TaskEntry task : this.serverStats.taskGroups.get(groupType).tasks) {
                StreamUtils.write(out, task.done.booleanValue());
            }
        }
        out.endGroup();
        out.endGroup();
        out.write(32);
        out.write(16);
        StreamUtils.write(out, this.serverStats.extraItemCounts.size());
        Map extraItemCountKeys = new HashMap<>();
        extraItemCountKeys.put(this.serverStats.extraItemCounts, new ArrayList<>());
        for (ItemType itemType : this.serverStats.extraItemCounts.keySet()) {
            StreamUtils.write(out, itemType.ordinal());
            ((List) extraItemCountKeys.get(this.serverStats.extraItemCounts)).add(itemType);
        }
        for (ItemType itemType : (List<ItemType>) extraItemCountKeys.get(this.serverStats.extraItemCounts)) {
            StreamUtils.write(out, this.serverStats.extraItemCounts.get(itemType).intValue());
        }
        out.write(16);
        out.beginGroup();
        StreamUtils.write(out, this.serverStats.eventRecords.size());
        out.write(16);
        for (EventRecord record : this.serverStats.eventRecords) {
            StreamUtils.write(out, record.id.intValue());
        }
        out.write(16);
        for (EventRecord record : this.serverStats.eventRecords) {
            StreamUtils.write(out, record.amount.intValue());
        }
        out.write(16);
        for (EventRecord record : this.serverStats.eventRecords) {
            StreamUtils.write(out, record.level.intValue());
        }
        out.write(16);
        for (EventRecord record : this.serverStats.eventRecords) {
            StreamUtils.write(out, record.kind.ordinal());
        }
        out.write(16);
        for (EventRecord record : this.serverStats.eventRecords) {
            StreamUtils.write(out, record.current.intValue());
        }
        out.write(16);
        for (EventRecord record : this.serverStats.eventRecords) {
            StreamUtils.write(out, record.target.intValue());
        }
        out.write(16);
        for (EventRecord record : this.serverStats.eventRecords) {
            StreamUtils.write(out, record.timestamp.longValue());
        }
        out.endGroup();
        out.write(16);
        StreamUtils.write(out, this.serverStats.modeType.ordinal());
        out.write(16);
        StreamUtils.write(out, this.serverStats.modeValue.intValue());
        out.write(32);
        out.write(16);
        StreamUtils.write(out, this.serverStats.flagPairs.size());
        Map flagPairKeys = new HashMap<>();
        flagPairKeys.put(this.serverStats.flagPairs, new ArrayList<>());
        for (Long id : this.serverStats.flagPairs.keySet()) {
            StreamUtils.write(out, id.longValue());
            ((List) flagPairKeys.get(this.serverStats.flagPairs)).add(id);
        }
        out.beginGroup();
        out.write(16);
        for (Long id : (List<Long>) flagPairKeys.get(this.serverStats.flagPairs)) {
            StreamUtils.write(out, this.serverStats.flagPairs.get(id).first.booleanValue());
        }
        out.write(16);
        for (Long id : (List<Long>) flagPairKeys.get(this.serverStats.flagPairs)) {
            StreamUtils.write(out, this.serverStats.flagPairs.get(id).second.booleanValue());
        }
        out.endGroup();
        out.write(32);
        out.write(16);
        StreamUtils.write(out, this.serverStats.intCounts.size());
        Map intCountKeys = new HashMap<>();
        intCountKeys.put(this.serverStats.intCounts, new ArrayList<>());
        for (Integer key : this.serverStats.intCounts.keySet()) {
            StreamUtils.write(out, key.intValue());
            ((List) intCountKeys.get(this.serverStats.intCounts)).add(key);
        }
        for (Integer key : (List<Integer>) intCountKeys.get(this.serverStats.intCounts)) {
            StreamUtils.write(out, this.serverStats.intCounts.get(key).intValue());
        }
        out.write(16);
        StreamUtils.write(out, this.serverStats.intTimes.size());
        Map intTimeKeys = new HashMap<>();
        intTimeKeys.put(this.serverStats.intTimes, new ArrayList<>());
        for (Integer key : this.serverStats.intTimes.keySet()) {
            StreamUtils.write(out, key.intValue());
            ((List) intTimeKeys.get(this.serverStats.intTimes)).add(key);
        }
        for (Integer key : (List<Integer>) intTimeKeys.get(this.serverStats.intTimes)) {
            StreamUtils.write(out, this.serverStats.intTimes.get(key).longValue());
        }
        out.write(16);
        StreamUtils.write(out, this.serverStats.tierType.ordinal());
        out.write(16);
        StreamUtils.write(out, this.serverStats.tierValue.intValue());
        out.write(16);
        StreamUtils.write(out, this.serverStats.stringValues.size());
        Map stringValueKeys = new HashMap<>();
        stringValueKeys.put(this.serverStats.stringValues, new ArrayList<>());
        for (String key : this.serverStats.stringValues.keySet()) {
            StreamUtils.write(out, key);
            ((List) stringValueKeys.get(this.serverStats.stringValues)).add(key);
        }
        for (String key : (List<String>) stringValueKeys.get(this.serverStats.stringValues)) {
            StreamUtils.write(out, this.serverStats.stringValues.get(key).intValue());
        }
        out.write(16);
        StreamUtils.write(out, this.serverStats.rankType.ordinal());
        out.write(16);
        StreamUtils.write(out, this.serverStats.rankValue.intValue());
        out.write(16);
        StreamUtils.write(out, this.serverStats.unitCounts.size());
        Map unitCountKeys = new HashMap<>();
        unitCountKeys.put(this.serverStats.unitCounts, new ArrayList<>());
        for (UnitType unitType : this.serverStats.unitCounts.keySet()) {
            StreamUtils.write(out, unitType.ordinal());
            ((List) unitCountKeys.get(this.serverStats.unitCounts)).add(unitType);
        }
        for (UnitType unitType : (List<UnitType>) unitCountKeys.get(this.serverStats.unitCounts)) {
            StreamUtils.write(out, this.serverStats.unitCounts.get(unitType).intValue());
        }
        out.write(16);
        StreamUtils.write(out, this.serverStats.cooldowns.size());
        Map cooldownKeys = new HashMap<>();
        cooldownKeys.put(this.serverStats.cooldowns, new ArrayList<>());
        for (CooldownType cooldownType : this.serverStats.cooldowns.keySet()) {
            StreamUtils.write(out, cooldownType.ordinal());
            ((List) cooldownKeys.get(this.serverStats.cooldowns)).add(cooldownType);
        }
        for (CooldownType cooldownType : (List<CooldownType>) cooldownKeys.get(this.serverStats.cooldowns)) {
            StreamUtils.write(out, this.serverStats.cooldowns.get(cooldownType).longValue());
        }
        out.write(16);
        StreamUtils.write(out, this.serverStats.counter.intValue());
        out.write(16);
        StreamUtils.write(out, this.serverStats.ids.size());
        for (Long id : this.serverStats.ids) {
            StreamUtils.write(out, id.longValue());
        }
        out.write(16);
        StreamUtils.write(out, this.serverStats.stringLevels.size());
        Map stringLevelKeys = new HashMap<>();
        stringLevelKeys.put(this.serverStats.stringLevels, new ArrayList<>());
        for (String key : this.serverStats.stringLevels.keySet()) {
            StreamUtils.write(out, key);
            ((List) stringLevelKeys.get(this.serverStats.stringLevels)).add(key);
        }
        for (String key : (List<String>) stringLevelKeys.get(this.serverStats.stringLevels)) {
            StreamUtils.write(out, this.serverStats.stringLevels.get(key).intValue());
        }
        out.write(16);
        StreamUtils.write(out, this.serverStats.indexedStates.size());
        Map indexedStateKeys = new HashMap<>();
        indexedStateKeys.put(this.serverStats.indexedStates, new ArrayList<>());
        for (Integer key : this.serverStats.indexedStates.keySet()) {
            StreamUtils.write(out, key.intValue());
            ((List) indexedStateKeys.get(this.serverStats.indexedStates)).add(key);
        }
        for (Integer key : (List<Integer>) indexedStateKeys.get(this.serverStats.indexedStates)) {
            StreamUtils.write(out, this.serverStats.indexedStates.get(key).ordinal());
        }
        out.write(16);
        StreamUtils.write(out, this.serverStats.numbers.size());
        for (Integer number : this.serverStats.numbers) {
            StreamUtils.write(out, number.intValue());
        }
        out.write(32);
        out.write(16);
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        // The teams list is written column by column. The user fields form one group, and the hero
        // data for all teams follows, flattened team by team and hero by hero.
        StreamUtils.write(out, this.serverStats.body.teams.size());
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            StreamUtils.write(out, team.user.id.longValue());
        }
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            StreamUtils.write(out, team.user.name);
        }
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            StreamUtils.write(out, team.user.guildId.longValue());
        }
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            StreamUtils.write(out, team.user.level.intValue());
        }
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            StreamUtils.write(out, team.user.avatar.ordinal());
        }
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            StreamUtils.write(out, team.user.power.intValue());
        }
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            StreamUtils.write(out, team.user.lastSeen.longValue());
        }
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            StreamUtils.write(out, team.user.status.ordinal());
        }
        out.endGroup();
        out.write(32);
        out.write(16);
        out.beginGroup();
        // These are per-team hero counts. The hero columns that follow run through every hero of
        // every team in this same order.
        for (TeamEntry team : this.serverStats.body.teams) {
            StreamUtils.write(out, team.heroes.size());
        }
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            for (HeroData hero : team.heroes) {
                StreamUtils.write(out, hero.heroType.ordinal());
            }
        }
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            for (HeroData hero : team.heroes) {
                StreamUtils.write(out, hero.rarity.ordinal());
            }
        }
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            for (HeroData hero : team.heroes) {
                StreamUtils.write(out, hero.level.intValue());
            }
        }
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            for (HeroData hero : team.heroes) {
                StreamUtils.write(out, hero.exp.intValue());
            }
        }
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            for (HeroData hero : team.heroes) {
                StreamUtils.write(out, hero.stars.intValue());
            }
        }
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            for (HeroData hero : team.heroes) {
                StreamUtils.write(out, hero.skills.size());
            }
        }
        // teamSkillKeys keeps one key list per hero's skill map, across all teams. The values loop
        // below walks teams and heroes in the same order.
        Map teamSkillKeys = new HashMap<>();
        for (TeamEntry team : this.serverStats.body.teams) {
            for (HeroData hero : team.heroes) {
                teamSkillKeys.put(hero.skills, new ArrayList<>());
                for (SkillType skill : hero.skills.keySet()) {
                    StreamUtils.write(out, skill.ordinal());
                    ((List) teamSkillKeys.get(hero.skills)).add(skill);
                }
            }
        }
        for (TeamEntry team : this.serverStats.body.teams) {
            for (HeroData hero : team.heroes) {
                for (SkillType skill : (List<SkillType>) teamSkillKeys.get(hero.skills)) {
                    StreamUtils.write(out, hero.skills.get(skill).intValue());
                }
            }
        }
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            for (HeroData hero : team.heroes) {
                StreamUtils.write(out, hero.items.size());
            }
        }
        Map teamItemKeys = new HashMap<>();
        for (TeamEntry team : this.serverStats.body.teams) {
            for (HeroData hero : team.heroes) {
                teamItemKeys.put(hero.items, new ArrayList<>());
                for (ItemSlot slot : hero.items.keySet()) {
                    StreamUtils.write(out, slot.ordinal());
                    ((List) teamItemKeys.get(hero.items)).add(slot);
                }
            }
        }
        out.beginGroup();
        for (TeamEntry team : this.serverStats.body.teams) {}
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            for (HeroData hero : team.heroes) {
                for (ItemSlot slot : (List<ItemSlot>) teamItemKeys.get(hero.items)) {
                    StreamUtils.write(out, hero.items.get(slot).type.ordinal());
                }
            }
        }
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            for (HeroData hero : team.heroes) {
                for (ItemSlot slot : (List<ItemSlot>) teamItemKeys.get(hero.items)) {
                    StreamUtils.write(out, hero.items.get(slot).amount.intValue());
                }
            }
        }
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            for (HeroData hero : team.heroes) {
                for (ItemSlot slot : (List<ItemSlot>) teamItemKeys.get(hero.items)) {
                    StreamUtils.write(out, hero.items.get(slot).level.intValue());
                }
            }
        }
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            for (HeroData hero : team.heroes) {
                for (ItemSlot slot : (List<ItemSlot>) teamItemKeys.get(hero.items)) {
                    StreamUtils.write(out, hero.items.get(slot).rank.intValue());
                }
            }
        }
        out.endGroup();
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            for (HeroData hero : team.heroes) {
                StreamUtils.write(out, hero.heroNum.intValue());
            }
        }
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            for (HeroData hero : team.heroes) {
                StreamUtils.write(out, hero.modePersistentData.size());
            }
        }
        Map teamModeDataKeys = new HashMap<>();
        for (TeamEntry team : this.serverStats.body.teams) {
            for (HeroData hero : team.heroes) {
                teamModeDataKeys.put(hero.modePersistentData, new ArrayList<>());
                for (GameMode mode : hero.modePersistentData.keySet()) {
                    StreamUtils.write(out, mode.ordinal());
                    ((List) teamModeDataKeys.get(hero.modePersistentData)).add(mode);
                }
            }
        }
        out.beginGroup();
        for (TeamEntry team : this.serverStats.body.teams) {}
        out.write(32);
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            for (HeroData hero : team.heroes) {
                for (GameMode mode : (List<GameMode>) teamModeDataKeys.get(hero.modePersistentData)) {
                    StreamUtils.write(out, hero.modePersistentData.get(mode).current.intValue());
                }
            }
        }
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            for (HeroData hero : team.heroes) {
                for (GameMode mode : (List<GameMode>) teamModeDataKeys.get(hero.modePersistentData)) {
                    StreamUtils.write(out, hero.modePersistentData.get(mode).limit.intValue());
                }
            }
        }
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            for (HeroData hero : team.heroes) {
                for (GameMode mode : (List<GameMode>) teamModeDataKeys.get(hero.modePersistentData)) {
                    StreamUtils.write(out, hero.modePersistentData.get(mode).values.size());
                }
            }
        }
        Map teamModeValueKeys = new HashMap<>();
        for (TeamEntry team : this.serverStats.body.teams) {
            for (HeroData hero : team.heroes) {
                for (GameMode mode : (List<GameMode>) teamModeDataKeys.get(hero.modePersistentData)) {
                    ModeData modeData = hero.modePersistentData.get(mode);
                    teamModeValueKeys.put(modeData.values, new ArrayList<>());
                    for (ModeDataKey valueKey : modeData.values.keySet()) {
                        StreamUtils.write(out, valueKey.ordinal());
                        ((List) teamModeValueKeys.get(modeData.values)).add(valueKey);
                    }
                }
            }
        }
        for (TeamEntry team : this.serverStats.body.teams) {
            for (HeroData hero : team.heroes) {
                for (GameMode mode : (List<GameMode>) teamModeDataKeys.get(hero.modePersistentData)) {
                    ModeData modeData = hero.modePersistentData.get(mode);
                    for (ModeDataKey valueKey : (List<ModeDataKey>) teamModeValueKeys.get(modeData.values)) {
                        StreamUtils.write(out, modeData.values.get(valueKey));
                    }
                }
            }
        }
        out.endGroup();
        out.write(16);
        for (TeamEntry team : this.serverStats.body.teams) {
            for (HeroData hero : team.heroes) {
                StreamUtils.write(out, hero.isMercenary.booleanValue());
            }
        }
        out.endGroup();
        out.endGroup();
        out.write(16);
        StreamUtils.write(out, this.serverStats.body.active.booleanValue());
        out.write(32);
        out.write(16);
        StreamUtils.write(out, this.serverStats.body.level.intValue());
        out.write(16);
        out.beginGroup();
        StreamUtils.write(out, this.serverStats.body.requirementGroups.size());
        out.write(16);
        out.beginGroup();
        // Per-group requirement counts come first. Each requirement column then runs through all
        // groups in list order.
        for (RequirementGroup group : this.serverStats.body.requirementGroups) {
            StreamUtils.write(out, group.requirements.size());
        }
        out.write(16);
        for (RequirementGroup group : this.serverStats.body.requirementGroups) {
            for (Requirement requirement : group.requirements) {
                StreamUtils.write(out, requirement.type.ordinal());
            }
        }
        out.write(16);
        for (RequirementGroup group : this.serverStats.body.requirementGroups) {
            for (Requirement requirement : group.requirements) {
                StreamUtils.write(out, requirement.subtype.ordinal());
            }
        }
        out.write(16);
        for (RequirementGroup group : this.serverStats.body.requirementGroups) {
            for (Requirement requirement : group.requirements) {
                StreamUtils.write(out, requirement.amount.intValue());
            }
        }
        out.endGroup();
        out.endGroup();
        out.write(16);
        StreamUtils.write(out, this.serverStats.body.stage.intValue());
        out.endGroup();
        out.write(16);
        StreamUtils.write(out, this.serverStats.guildJoinTime.longValue());
        out.write(16);
        StreamUtils.write(out, this.serverStats.blocksByKind.size());
        // blocksByKind is written like the category map: keys, then each hero field across all
        // keys, then the owner and hire columns.
        Map mercenaryKeys = new HashMap<>();
        mercenaryKeys.put(this.serverStats.blocksByKind, new ArrayList<>());
        for (GameMode kind : this.serverStats.blocksByKind.keySet()) {
            StreamUtils.write(out, kind.ordinal());
            ((List) mercenaryKeys.get(this.serverStats.blocksByKind)).add(kind);
        }
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            StreamUtils.write(out, this.serverStats.blocksByKind.get(kind).heroData.heroType.ordinal());
        }
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            StreamUtils.write(out, this.serverStats.blocksByKind.get(kind).heroData.rarity.ordinal());
        }
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            StreamUtils.write(out, this.serverStats.blocksByKind.get(kind).heroData.level.intValue());
        }
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            StreamUtils.write(out, this.serverStats.blocksByKind.get(kind).heroData.exp.intValue());
        }
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            StreamUtils.write(out, this.serverStats.blocksByKind.get(kind).heroData.stars.intValue());
        }
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            StreamUtils.write(out, this.serverStats.blocksByKind.get(kind).heroData.skills.size());
        }
        Map mercenarySkillKeys = new HashMap<>();
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            mercenarySkillKeys.put(mercenaryHeroData.heroData.skills, new ArrayList<>());
            for (SkillType skill : mercenaryHeroData.heroData.skills.keySet()) {
                StreamUtils.write(out, skill.ordinal());
                ((List) mercenarySkillKeys.get(mercenaryHeroData.heroData.skills)).add(skill);
            }
        }
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (SkillType skill : (List<SkillType>) mercenarySkillKeys.get(mercenaryHeroData.heroData.skills)) {
                StreamUtils.write(out, mercenaryHeroData.heroData.skills.get(skill).intValue());
            }
        }
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            StreamUtils.write(out, this.serverStats.blocksByKind.get(kind).heroData.items.size());
        }
        Map mercenaryItemKeys = new HashMap<>();
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            mercenaryItemKeys.put(mercenaryHeroData.heroData.items, new ArrayList<>());
            for (ItemSlot slot : mercenaryHeroData.heroData.items.keySet()) {
                StreamUtils.write(out, slot.ordinal());
                ((List) mercenaryItemKeys.get(mercenaryHeroData.heroData.items)).add(slot);
            }
        }
        out.beginGroup();
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (ItemSlot slot : (List<ItemSlot>) mercenaryItemKeys.get(mercenaryHeroData.heroData.items)) {
                StreamUtils.write(out, mercenaryHeroData.heroData.items.get(slot).type.ordinal());
            }
        }
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (ItemSlot slot : (List<ItemSlot>) mercenaryItemKeys.get(mercenaryHeroData.heroData.items)) {
                StreamUtils.write(out, mercenaryHeroData.heroData.items.get(slot).amount.intValue());
            }
        }
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (ItemSlot slot : (List<ItemSlot>) mercenaryItemKeys.get(mercenaryHeroData.heroData.items)) {
                StreamUtils.write(out, mercenaryHeroData.heroData.items.get(slot).level.intValue());
            }
        }
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (ItemSlot slot : (List<ItemSlot>) mercenaryItemKeys.get(mercenaryHeroData.heroData.items)) {
                StreamUtils.write(out, mercenaryHeroData.heroData.items.get(slot).rank.intValue());
            }
        }
        out.endGroup();
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            StreamUtils.write(out, this.serverStats.blocksByKind.get(kind).heroData.heroNum.intValue());
        }
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            StreamUtils.write(out, this.serverStats.blocksByKind.get(kind).heroData.modePersistentData.size());
        }
        Map mercenaryModeDataKeys = new HashMap<>();
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            mercenaryModeDataKeys.put(mercenaryHeroData.heroData.modePersistentData, new ArrayList<>());
            for (GameMode mode : mercenaryHeroData.heroData.modePersistentData.keySet()) {
                StreamUtils.write(out, mode.ordinal());
                ((List) mercenaryModeDataKeys.get(mercenaryHeroData.heroData.modePersistentData)).add(mode);
            }
        }
        out.beginGroup();
        out.write(32);
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (GameMode mode : (List<GameMode>) mercenaryModeDataKeys.get(mercenaryHeroData.heroData.modePersistentData)) {
                StreamUtils.write(out, mercenaryHeroData.heroData.modePersistentData.get(mode).current.intValue());
            }
        }
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (GameMode mode : (List<GameMode>) mercenaryModeDataKeys.get(mercenaryHeroData.heroData.modePersistentData)) {
                StreamUtils.write(out, mercenaryHeroData.heroData.modePersistentData.get(mode).limit.intValue());
            }
        }
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (GameMode mode : (List<GameMode>) mercenaryModeDataKeys.get(mercenaryHeroData.heroData.modePersistentData)) {
                StreamUtils.write(out, mercenaryHeroData.heroData.modePersistentData.get(mode).values.size());
            }
        }
        Map mercenaryModeValueKeys = new HashMap<>();
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (GameMode mode : (List<GameMode>) mercenaryModeDataKeys.get(mercenaryHeroData.heroData.modePersistentData)) {
                ModeData modeData = mercenaryHeroData.heroData.modePersistentData.get(mode);
                mercenaryModeValueKeys.put(modeData.values, new ArrayList<>());
                for (ModeDataKey valueKey : modeData.values.keySet()) {
                    StreamUtils.write(out, valueKey.ordinal());
                    ((List) mercenaryModeValueKeys.get(modeData.values)).add(valueKey);
                }
            }
        }
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (GameMode mode : (List<GameMode>) mercenaryModeDataKeys.get(mercenaryHeroData.heroData.modePersistentData)) {
                ModeData modeData = mercenaryHeroData.heroData.modePersistentData.get(mode);
                for (ModeDataKey valueKey : (List<ModeDataKey>) mercenaryModeValueKeys.get(modeData.values)) {
                    StreamUtils.write(out, modeData.values.get(valueKey));
                }
            }
        }
        out.endGroup();
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            StreamUtils.write(out, this.serverStats.blocksByKind.get(kind).heroData.isMercenary.booleanValue());
        }
        out.endGroup();
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            StreamUtils.write(out, this.serverStats.blocksByKind.get(kind).ownerID.longValue());
        }
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            StreamUtils.write(out, this.serverStats.blocksByKind.get(kind).ownerName);
        }
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            StreamUtils.write(out, this.serverStats.blocksByKind.get(kind).postTime.longValue());
        }
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            StreamUtils.write(out, this.serverStats.blocksByKind.get(kind).hireTime.longValue());
        }
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            StreamUtils.write(out, this.serverStats.blocksByKind.get(kind).cost.intValue());
        }
        // hireTimes and costs are nested maps. Each is written as all sizes, then all keys, then
        // all values, in the recorded kind order.
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            StreamUtils.write(out, this.serverStats.blocksByKind.get(kind).hireTimes.size());
        }
        Map hireTimeKeys = new HashMap<>();
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            hireTimeKeys.put(mercenaryHeroData.hireTimes, new ArrayList<>());
            for (GameMode mode : mercenaryHeroData.hireTimes.keySet()) {
                StreamUtils.write(out, mode.ordinal());
                ((List) hireTimeKeys.get(mercenaryHeroData.hireTimes)).add(mode);
            }
        }
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (GameMode mode : (List<GameMode>) hireTimeKeys.get(mercenaryHeroData.hireTimes)) {
                StreamUtils.write(out, mercenaryHeroData.hireTimes.get(mode).longValue());
            }
        }
        out.write(16);
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            StreamUtils.write(out, this.serverStats.blocksByKind.get(kind).costs.size());
        }
        Map costKeys = new HashMap<>();
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            costKeys.put(mercenaryHeroData.costs, new ArrayList<>());
            for (GameMode mode : mercenaryHeroData.costs.keySet()) {
                StreamUtils.write(out, mode.ordinal());
                ((List) costKeys.get(mercenaryHeroData.costs)).add(mode);
            }
        }
        for (GameMode kind : (List<GameMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (GameMode mode : (List<GameMode>) costKeys.get(mercenaryHeroData.costs)) {
                StreamUtils.write(out, mercenaryHeroData.costs.get(mode).intValue());
            }
        }
        out.endGroup();
        out.write(16);
        StreamUtils.write(out, this.serverStats.baseTime.longValue());
        out.write(16);
        StreamUtils.write(out, this.serverStats.labels.size());
        for (String label : this.serverStats.labels) {
            StreamUtils.write(out, label);
        }
        out.write(16);
        StreamUtils.write(out, this.serverStats.expeditionID.intValue());
        out.write(16);
        StreamUtils.write(out, this.serverStats.offsets.size());
        Map offsetKeys = new HashMap<>();
        offsetKeys.put(this.serverStats.offsets, new ArrayList<>());
        for (Integer key : this.serverStats.offsets.keySet()) {
            StreamUtils.write(out, key.intValue());
            ((List) offsetKeys.get(this.serverStats.offsets)).add(key);
        }
        for (Integer key : (List<Integer>) offsetKeys.get(this.serverStats.offsets)) {
            StreamUtils.write(out, this.serverStats.offsets.get(key).intValue());
        }
        out.endGroup();
        out.write(16);
        // The flag is written between the serverStats group and the chest drops group, matching
        // the order readFields expects.
        StreamUtils.write(out, this.flag.booleanValue());
        out.write(16);
        out.beginGroup();
        out.write(16);
        StreamUtils.write(out, this.chestDropsData.riggedDrops.size());
        Map riggedDropKeys = new HashMap<>();
        riggedDropKeys.put(this.chestDropsData.riggedDrops, new ArrayList<>());
        for (ChestTier chestTier : this.chestDropsData.riggedDrops.keySet()) {
            StreamUtils.write(out, chestTier.ordinal());
            ((List) riggedDropKeys.get(this.chestDropsData.riggedDrops)).add(chestTier);
        }
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        // Per-tier drop counts come first, inside a nested group. The drop columns then flatten
        // every tier's drops in key order.
        for (ChestTier chestTier : (List<ChestTier>) riggedDropKeys.get(this.chestDropsData.riggedDrops)) {
            StreamUtils.write(out, this.chestDropsData.riggedDrops.get(chestTier).drops.size());
        }
        out.write(16);
        for (ChestTier chestTier : (List<ChestTier>) riggedDropKeys.get(this.chestDropsData.riggedDrops)) {
            for (DropEntry dropEntry : this.chestDropsData.riggedDrops.get(chestTier).drops) {
                StreamUtils.write(out, dropEntry.type.ordinal());
            }
        }
        out.write(16);
        for (ChestTier chestTier : (List<ChestTier>) riggedDropKeys.get(this.chestDropsData.riggedDrops)) {
            for (DropEntry dropEntry : this.chestDropsData.riggedDrops.get(chestTier).drops) {
                StreamUtils.write(out, dropEntry.amount.intValue());
            }
        }
        out.write(16);
        for (ChestTier chestTier : (List<ChestTier>) riggedDropKeys.get(this.chestDropsData.riggedDrops)) {
            for (DropEntry dropEntry : this.chestDropsData.riggedDrops.get(chestTier).drops) {
                StreamUtils.write(out, dropEntry.enabled.booleanValue());
            }
        }
        out.write(16);
        for (ChestTier chestTier : (List<ChestTier>) riggedDropKeys.get(this.chestDropsData.riggedDrops)) {
            for (DropEntry dropEntry : this.chestDropsData.riggedDrops.get(chestTier).drops) {
                StreamUtils.write(out, dropEntry.rarity.ordinal());
            }
        }
        out.endGroup();
        out.endGroup();
        out.write(16);
        StreamUtils.write(out, this.chestDropsData.newRiggedDrops.size());
        Map newRiggedDropKeys = new HashMap<>();
        newRiggedDropKeys.put(this.chestDropsData.newRiggedDrops, new ArrayList<>());
        for (String key : this.chestDropsData.newRiggedDrops.keySet()) {
            StreamUtils.write(out, key);
            ((List) newRiggedDropKeys.get(this.chestDropsData.newRiggedDrops)).add(key);
        }
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        for (String key : (List<String>) newRiggedDropKeys.get(this.chestDropsData.newRiggedDrops)) {
            StreamUtils.write(out, this.chestDropsData.newRiggedDrops.get(key).drops.size());
        }
        out.write(16);
        for (String key : (List<String>) newRiggedDropKeys.get(this.chestDropsData.newRiggedDrops)) {
            for (DropEntry dropEntry : this.chestDropsData.newRiggedDrops.get(key).drops) {
                StreamUtils.write(out, dropEntry.type.ordinal());
            }
        }
        out.write(16);
        for (String key : (List<String>) newRiggedDropKeys.get(this.chestDropsData.newRiggedDrops)) {
            for (DropEntry dropEntry : this.chestDropsData.newRiggedDrops.get(key).drops) {
                StreamUtils.write(out, dropEntry.amount.intValue());
            }
        }
        out.write(16);
        for (String key : (List<String>) newRiggedDropKeys.get(this.chestDropsData.newRiggedDrops)) {
            for (DropEntry dropEntry : this.chestDropsData.newRiggedDrops.get(key).drops) {
                StreamUtils.write(out, dropEntry.enabled.booleanValue());
            }
        }
        out.write(16);
        for (String key : (List<String>) newRiggedDropKeys.get(this.chestDropsData.newRiggedDrops)) {
            for (DropEntry dropEntry : this.chestDropsData.newRiggedDrops.get(key).drops) {
                StreamUtils.write(out, dropEntry.rarity.ordinal());
            }
        }
        out.endGroup();
        out.endGroup();
        out.endGroup();
        out.write(16);
        // Currencies are written as size, keys, then values, with each key being an ordinal.
        // readFields instead reads key and value pairs. That pair layout matches writeSummary, not
        // this method.
        StreamUtils.write(out, this.currencies.size());
        Map randomDataKeys = new HashMap<>();
        randomDataKeys.put(this.currencies, new ArrayList<>());
        for (RandomType alpha : this.currencies.keySet()) {
            StreamUtils.write(out, alpha.ordinal());
            ((List) randomDataKeys.get(this.currencies)).add(alpha);
        }
        for (RandomType alpha : (List<RandomType>) randomDataKeys.get(this.currencies)) {
            StreamUtils.write(out, this.currencies.get(alpha).longValue());
        }
        out.write(16);
        out.beginGroup();
        StreamUtils.write(out, this.mailMessages.size());
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            StreamUtils.write(out, mailMessage.id.longValue());
        }
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            StreamUtils.write(out, mailMessage.type.ordinal());
        }
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            StreamUtils.write(out, mailMessage.subject);
        }
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            StreamUtils.write(out, mailMessage.body);
        }
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            StreamUtils.write(out, mailMessage.sentTime.longValue());
        }
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            StreamUtils.write(out, mailMessage.sender);
        }
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            StreamUtils.write(out, mailMessage.read.booleanValue());
        }
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            StreamUtils.write(out, mailMessage.expireTime.longValue());
        }
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            StreamUtils.write(out, mailMessage.claimed.booleanValue());
        }
        // The attachments of all messages form one group. Each of the three attachment maps is
        // written as all sizes, then all keys, then all values, in message order.
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            StreamUtils.write(out, mailMessage.attachments.values.size());
        }
        Map attachmentValueKeys = new HashMap<>();
        for (MailMessage mailMessage : this.mailMessages) {
            attachmentValueKeys.put(mailMessage.attachments.values, new ArrayList<>());
            for (ItemType2 itemType : mailMessage.attachments.values.keySet()) {
                StreamUtils.write(out, itemType.ordinal());
                ((List) attachmentValueKeys.get(mailMessage.attachments.values)).add(itemType);
            }
        }
        for (MailMessage mailMessage : this.mailMessages) {
            for (ItemType2 itemType : (List<ItemType2>) attachmentValueKeys.get(mailMessage.attachments.values)) {
                StreamUtils.write(out, mailMessage.attachments.values.get(itemType));
            }
        }
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            StreamUtils.write(out, mailMessage.attachments.currencies.size());
        }
        Map attachmentCurrencyKeys = new HashMap<>();
        for (MailMessage mailMessage : this.mailMessages) {
            attachmentCurrencyKeys.put(mailMessage.attachments.currencies, new ArrayList<>());
            for (CurrencyType currencyType : mailMessage.attachments.currencies.keySet()) {
                StreamUtils.write(out, currencyType.ordinal());
                ((List) attachmentCurrencyKeys.get(mailMessage.attachments.currencies)).add(currencyType);
            }
        }
        for (MailMessage mailMessage : this.mailMessages) {
            for (CurrencyType currencyType : (List<CurrencyType>) attachmentCurrencyKeys.get(mailMessage.attachments.currencies)) {
                StreamUtils.write(out, mailMessage.attachments.currencies.get(currencyType).intValue());
            }
        }
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            StreamUtils.write(out, mailMessage.attachments.items.size());
        }
        Map attachmentItemKeys = new HashMap<>();
        for (MailMessage mailMessage : this.mailMessages) {
            attachmentItemKeys.put(mailMessage.attachments.items, new ArrayList<>());
            for (ItemType itemType : mailMessage.attachments.items.keySet()) {
                StreamUtils.write(out, itemType.ordinal());
                ((List) attachmentItemKeys.get(mailMessage.attachments.items)).add(itemType);
            }
        }
        for (MailMessage mailMessage : this.mailMessages) {
            for (ItemType itemType : (List<ItemType>) attachmentItemKeys.get(mailMessage.attachments.items)) {
                StreamUtils.write(out, mailMessage.attachments.items.get(itemType).intValue());
            }
        }
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            StreamUtils.write(out, mailMessage.attachments.collected.booleanValue());
        }
        out.endGroup();
        out.endGroup();
        out.write(16);
        out.beginGroup();
        // The schedule holds current, next and previous entries in that fixed order. Each has the
        // same layout: start, end, requirement group, type.
        out.write(16);
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        StreamUtils.write(out, this.extras2.schedule.current.startTime.longValue());
        out.write(16);
        StreamUtils.write(out, this.extras2.schedule.current.endTime.longValue());
        out.write(16);
        out.beginGroup();
        StreamUtils.write(out, this.extras2.schedule.current.requirements.size());
        out.write(16);
        for (Requirement requirement : this.extras2.schedule.current.requirements) {
            StreamUtils.write(out, requirement.type.ordinal());
        }
        out.write(16);
        for (Requirement requirement : this.extras2.schedule.current.requirements) {
            StreamUtils.write(out, requirement.subtype.ordinal());
        }
        out.write(16);
        for (Requirement requirement : this.extras2.schedule.current.requirements) {
            StreamUtils.write(out, requirement.amount.intValue());
        }
        out.endGroup();
        out.write(16);
        StreamUtils.write(out, this.extras2.schedule.current.type.ordinal());
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        StreamUtils.write(out, this.extras2.schedule.next.startTime.longValue());
        out.write(16);
        StreamUtils.write(out, this.extras2.schedule.next.endTime.longValue());
        out.write(16);
        out.beginGroup();
        StreamUtils.write(out, this.extras2.schedule.next.requirements.size());
        out.write(16);
        for (Requirement requirement : this.extras2.schedule.next.requirements) {
            StreamUtils.write(out, requirement.type.ordinal());
        }
        out.write(16);
        for (Requirement requirement : this.extras2.schedule.next.requirements) {
            StreamUtils.write(out, requirement.subtype.ordinal());
        }
        out.write(16);
        for (Requirement requirement : this.extras2.schedule.next.requirements) {
            StreamUtils.write(out, requirement.amount.intValue());
        }
        out.endGroup();
        out.write(16);
        StreamUtils.write(out, this.extras2.schedule.next.type.ordinal());
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        StreamUtils.write(out, this.extras2.schedule.previous.startTime.longValue());
        out.write(16);
        StreamUtils.write(out, this.extras2.schedule.previous.endTime.longValue());
        out.write(16);
        out.beginGroup();
        StreamUtils.write(out, this.extras2.schedule.previous.requirements.size());
        out.write(16);
        for (Requirement requirement : this.extras2.schedule.previous.requirements) {
            StreamUtils.write(out, requirement.type.ordinal());
        }
        out.write(16);
        for (Requirement requirement : this.extras2.schedule.previous.requirements) {
            StreamUtils.write(out, requirement.subtype.ordinal());
        }
        out.write(16);
        for (Requirement requirement : this.extras2.schedule.previous.requirements) {
            StreamUtils.write(out, requirement.amount.intValue());
        }
        out.endGroup();
        out.write(16);
        StreamUtils.write(out, this.extras2.schedule.previous.type.ordinal());
        out.endGroup();
        out.endGroup();
        out.write(16);
        out.beginGroup();
        StreamUtils.write(out, this.extras2.events.size());
        out.write(16);
        for (EventInfo event : this.extras2.events) {
            StreamUtils.write(out, event.id.longValue());
        }
        out.write(16);
        for (EventInfo event : this.extras2.events) {
            StreamUtils.write(out, event.startTime.longValue());
        }
        out.write(16);
        for (EventInfo event : this.extras2.events) {
            StreamUtils.write(out, event.endTime.longValue());
        }
        out.write(16);
        for (EventInfo event : this.extras2.events) {
            StreamUtils.write(out, event.priority.intValue());
        }
        out.write(16);
        for (EventInfo event : this.extras2.events) {
            StreamUtils.write(out, event.type.ordinal());
        }
        out.write(16);
        for (EventInfo event : this.extras2.events) {
            StreamUtils.write(out, event.active.booleanValue());
        }
        out.write(16);
        for (EventInfo event : this.extras2.events) {
            StreamUtils.write(out, event.updateTime.longValue());
        }
        out.write(16);
        for (EventInfo event : this.extras2.events) {
            StreamUtils.write(out, event.level.intValue());
        }
        out.write(16);
        for (EventInfo event : this.extras2.events) {
            StreamUtils.write(out, event.title);
        }
        out.write(16);
        for (EventInfo event : this.extras2.events) {
            StreamUtils.write(out, event.subtitle);
        }
        out.write(16);
        for (EventInfo event : this.extras2.events) {
            StreamUtils.write(out, event.description);
        }
        out.write(16);
        for (EventInfo event : this.extras2.events) {
            StreamUtils.write(out, event.icon);
        }
        out.write(16);
        for (EventInfo event : this.extras2.events) {
            StreamUtils.write(out, event.banner);
        }
        out.write(16);
        for (EventInfo event : this.extras2.events) {
            StreamUtils.write(out, event.extra);
        }
        out.write(16);
        for (EventInfo event : this.extras2.events) {
            StreamUtils.write(out, event.minLevel.intValue());
        }
        out.write(16);
        for (EventInfo event : this.extras2.events) {
            StreamUtils.write(out, event.maxLevel.intValue());
        }
        out.write(16);
        for (EventInfo event : this.extras2.events) {
            StreamUtils.write(out, event.value.intValue());
        }
        out.write(16);
        for (EventInfo event : this.extras2.events) {
            StreamUtils.write(out, event.limit.intValue());
        }
        out.write(16);
        for (EventInfo event : this.extras2.events) {
            StreamUtils.write(out, event.duration.longValue());
        }
        out.endGroup();
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        StreamUtils.write(out, this.basicGuildInfo.id.longValue());
        out.write(16);
        StreamUtils.write(out, this.basicGuildInfo.name);
        out.write(16);
        StreamUtils.write(out, this.basicGuildInfo.type.ordinal());
        out.endGroup();
    }

    @Override
    public void writeSummary(MessageOutputStream out) throws IOException {
        StreamUtils.write(out, 42);
        this.profile.writeSummary(out);
        StreamUtils.write(out, 42);
        this.extras.writeSummary(out);
        StreamUtils.write(out, 42);
        this.serverStats.writeSummary(out);
        StreamUtils.write(out, 42);
        StreamUtils.write(out, this.flag.booleanValue());
        StreamUtils.write(out, 42);
        this.chestDropsData.writeSummary(out);
        StreamUtils.write(out, 42);
        // Unlike writeFields, this writes the size and then key and value pairs, which is the
        // shape readFields reads back. For example, one entry writes 42, 1, ordinal, value.
        StreamUtils.write(out, this.currencies.size());
        for (Map.Entry<RandomType, Long> next : this.currencies.entrySet()) {
            StreamUtils.write(out, next.getKey().ordinal());
            StreamUtils.write(out, next.getValue().longValue());
        }
        StreamUtils.write(out, 42);
        // The message count is written before the messages. readFields uses it as its loop bound
        // and then reads each message's summary in turn.
        StreamUtils.write(out, mailMessages.size());
        for (MailMessage mailMessage : mailMessages) {
            mailMessage.writeSummary(out);
        }
        StreamUtils.write(out, 42);
        this.extras2.writeSummary(out);
        StreamUtils.write(out, 42);
        this.basicGuildInfo.writeSummary(out);
    }

    @Override
    public String toString() {
        String userInfoPart = "userInfo=" + this.profile;
        String privateUserInfoPart = ", privateUserInfo=" + this.extras;
        String userExtraPart = ", userExtra=" + this.serverStats;
        String showDialogPart = ", showDialog=" + this.flag;
        String chestDropsPart = ", chestDropsData=" + chestDropsData;
        String randomDataPart = ", randomData=" + currencies;
        String mailMessagesPart = ", mailMessages=" + mailMessages;
        String specialEventsPart = ", specialEvents=" + extras2;
        String guildInfoPart = ", basicGuildInfo=" + basicGuildInfo;
        return "ResyncData [" + userInfoPart + privateUserInfoPart + userExtraPart + showDialogPart + chestDropsPart + randomDataPart + mailMessagesPart + specialEventsPart + guildInfoPart + "]";
    }
}
