/*
 * Holds two integers (skullCount and rank) and a list of lineups of heroes, and converts them to
 * and from two byte layouts. The stream constructor reads the first byte to choose a layout. 42
 * followed by three zero bytes leads into readLegacy, which reads each top-level field after an
 * int marker 42 and lets each Lineup decode itself. 43 leads into readFields, the tagged layout
 * that writeFields produces. In the tagged layout every hero attribute is a column holding that
 * attribute for all heroes, lineup by lineup and hero by hero, so writeFields and readFields must
 * walk the lists in the same order. Maps are split into a column of counts, a column of keys and a
 * column of values, which both sides join again through shared running indexes, and readCount
 * bounds every count the decoders read.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntCodec;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both constructors pass GruntMessage the name CryptRaidOpponentData1, and the public fields below
 * are read and written directly by the codec methods of this class.
 */
public class CryptRaidOpponentData extends GruntMessage {
    /**
     * Defaults to 0 in both constructors, and is the first value in both layouts: it follows the
     * first header byte 16 in writeFields and the first 42 marker in writeLegacy.
     */
    public Integer skullCount;
    /**
     * Defaults to 0 and is the second value in both layouts.
     */
    public Integer rank;
    /**
     * Both constructors start this as an empty list, and decoding replaces it with a list sized
     * from the decoded count. In the tagged layout the heroes are spread across columns, so the
     * order of this list and of each lineup's heroes decides which decoded value lands on which
     * hero.
     */
    public List<Lineup> lineups;
    
    /**
     * Sets every field to its default without reading anything, and unlike the stream constructor
     * it sets no version.
     */
    public CryptRaidOpponentData() {
        super("CryptRaidOpponentData1");
        this.skullCount = 0;
        this.rank = 0;
        this.lineups = new ArrayList<Lineup>(0);
    }
    
    /**
     * Fields are reset to defaults before parsing, so any field the chosen layout leaves unread
     * stays 0 or empty.
     */
    public CryptRaidOpponentData(final GruntInputStream input) throws IOException {
        super("CryptRaidOpponentData1", input);
        this.skullCount = 0;
        this.rank = 0;
        this.lineups = new ArrayList<Lineup>(0);
        // An empty stream is accepted as a version V1 message with every field at its default.
        if (input.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            // The layout byte is consumed here, so both readers start right after it.
            final int b = input.read();
            // 42 selects the legacy layout, which also needs the next three bytes to be zero.
            if (b == 42) {
                // The && chain short-circuits, so a nonzero byte stops further reads. In that case
                // nothing is decoded, no version is set and the fields keep their defaults. When
                // all three bytes are zero, readLegacy runs with force set, so it does not look
                // for a leading 42 marker of its own.
                if (input.read() == 0 && input.read() == 0 && input.read() == 0) {
                    this.setVersion(GruntVersion.V1);
                    this.readLegacy(input, true);
                }
            } else if (b == 43) {
                // 43 selects the tagged layout. The boolean result of readFields is not checked,
                // so an early RETURN still yields an object holding whatever was decoded up to
                // that point.
                this.readFields(input);
            } else {
                // Any other first byte fails with an unchecked RuntimeException rather than an
                // IOException, so a caller that catches only IOException does not catch it.
                throw new RuntimeException("Incompatable grunt version '" + b + "'");
            }
        }
    }
    
    /**
     * Reads the tagged layout. Each field is preceded by a header read with nextField. READ
     * means the value follows. RETURN stops decoding and makes the method return false, keeping
     * whatever was already filled in. Any other result skips the body. A field missing at the end
     * of the stream keeps its default, which lets shorter messages still decode.
     */
    protected boolean readFields(final GruntInputStream input) throws IOException {
        // The available check comes before every header, nested headers included, so running out
        // of bytes ends decoding quietly and the method still returns true.
        if (input.available() != 0) {
            switch (this.nextField(16, input)) {
                case READ: {
                    this.skullCount = GruntCodec.readInt(input);
                    break;
                }
                case RETURN: {
                    return false;
                }
            }
        }
        if (input.available() != 0) {
            switch (this.nextField(16, input)) {
                case READ: {
                    // rank is read only after the skullCount slot has been handled, whether that
                    // slot was read or skipped.
                    this.rank = GruntCodec.readInt(input);
                    break;
                }
                case RETURN: {
                    return false;
                }
            }
        }
        // The lineups field is a nested block: a lineup count, then a sub-field that carries the
        // per-lineup hero counts and every hero column.
        if (input.available() != 0) {
            switch (this.nextField(16, input)) {
                case READ: {
                    // Opens the outer group, which is closed by the endGroup just after the hero
                    // block. writeFields opens its matching group just before it writes the lineup
                    // count.
                    input.beginGroup();
                    // The count comes before any lineup data, so the Lineup objects are created
                    // empty here and get heroes only from the nested field. A count of 0 gives an
                    // empty list, and every per-hero loop below then has nothing to visit.
                    final int lineupsCount = readCount(input);
                    this.lineups = new ArrayList<Lineup>(lineupsCount);
                    for (int lineupsCountIter = 0; lineupsCountIter < lineupsCount; ++lineupsCountIter) {
                        final Lineup lineups = new Lineup();
                        this.lineups.add(lineups);
                    }
                    if (input.available() != 0) {
                        // This nested field holds one hero count per lineup, followed by all hero
                        // columns. If it is skipped rather than read, each lineup stays as the
                        // Lineup constructor left it.
                        switch (this.nextField(16, input)) {
                            case READ: {
                                // Opens the inner group, closed by the endGroup right after the
                                // isMercenary column. It pairs with the second beginGroup in
                                // writeFields.
                                input.beginGroup();
                                for (final Lineup lineups2 : this.lineups) {
                                    // Hero counts arrive in lineup order, one per lineup. For
                                    // example, two lineups with counts 3 and 1 give four HeroData
                                    // objects, and every per-hero column after this holds four
                                    // entries: three for the first lineup, then one for the
                                    // second.
                                    final int heroesCount = readCount(input);
                                    lineups2.heroes = new ArrayList<HeroData>(heroesCount);
                                    for (int heroesCountIter = 0; heroesCountIter < heroesCount; ++heroesCountIter) {
                                        final HeroData heroes = new HeroData();
                                        lineups2.heroes.add(heroes);
                                    }
                                }
                                if (input.available() != 0) {
                                    switch (this.nextField(16, input)) {
                                        case READ: {
                                            // Each column walks lineups and then heroes in list
                                            // order, the same nesting writeFields uses, so the
                                            // n-th value read belongs to the n-th hero written.
                                            for (final Lineup lineups2 : this.lineups) {
                                                for (final HeroData heroes2 : lineups2.heroes) {
                                                    final int heroTypeOrdinal = GruntCodec.readInt(input);
                                                    // An ordinal outside the enum's range falls back to
                                                    // UnitType.DEFAULT instead of failing. If the enum
                                                    // had 9 values, both -1 and 9 would give DEFAULT,
                                                    // while 0 to 8 map directly.
                                                    heroes2.heroType = ((heroTypeOrdinal >= 0 && heroTypeOrdinal < UnitType.getCachedValues().length) ? UnitType.getCachedValues()[heroTypeOrdinal] : UnitType.DEFAULT);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (input.available() != 0) {
                                    switch (this.nextField(16, input)) {
                                        case READ: {
                                            for (final Lineup lineups2 : this.lineups) {
                                                for (final HeroData heroes2 : lineups2.heroes) {
                                                    final int rarityOrdinal = GruntCodec.readInt(input);
                                                    // Rarity uses the same range check, so an unknown
                                                    // ordinal becomes Rarity.DEFAULT.
                                                    heroes2.rarity = ((rarityOrdinal >= 0 && rarityOrdinal < Rarity.getCachedValues().length) ? Rarity.getCachedValues()[rarityOrdinal] : Rarity.DEFAULT);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                // level, exp and stars are plain int columns, one value per hero
                                // in lineup-then-hero order.
                                if (input.available() != 0) {
                                    switch (this.nextField(16, input)) {
                                        case READ: {
                                            for (final Lineup lineups2 : this.lineups) {
                                                for (final HeroData heroes2 : lineups2.heroes) {
                                                    heroes2.level = GruntCodec.readInt(input);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                // exp follows level with the same one-int-per-hero ordering.
                                if (input.available() != 0) {
                                    switch (this.nextField(16, input)) {
                                        case READ: {
                                            for (final Lineup lineups2 : this.lineups) {
                                                for (final HeroData heroes2 : lineups2.heroes) {
                                                    heroes2.exp = GruntCodec.readInt(input);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                // stars is the last plain int column before the map-valued hero
                                // fields.
                                if (input.available() != 0) {
                                    switch (this.nextField(16, input)) {
                                        case READ: {
                                            for (final Lineup lineups2 : this.lineups) {
                                                for (final HeroData heroes2 : lineups2.heroes) {
                                                    heroes2.stars = GruntCodec.readInt(input);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (input.available() != 0) {
                                    switch (this.nextField(16, input)) {
                                        case READ: {
                                            // The skills map is read in three passes over all
                                            // heroes: first one entry count per hero, then all
                                            // keys hero by hero, then all values hero by hero. The
                                            // counts are kept in this flat list so the later
                                            // passes know how many keys and values belong to each
                                            // hero.
                                            final List<Integer> skillsCountsList = new ArrayList<Integer>();
                                            for (final Lineup lineups2 : this.lineups) {
                                                for (final HeroData heroes2 : lineups2.heroes) {
                                                    // Every hero gets a new map here, replacing any
                                                    // earlier one, even when its count is 0.
                                                    heroes2.skills = new EnumMap<SkillType, Integer>(SkillType.class);
                                                    // readCount checks each count against the bytes
                                                    // still available before any list is sized from it.
                                                    skillsCountsList.add(readCount(input));
                                                }
                                            }
                                            final List<List<SkillType>> skillsKeysList = new ArrayList<List<SkillType>>();
                                            // i is a flat hero index across all lineups, matching
                                            // the position of that hero's count in
                                            // skillsCountsList.
                                            int i = 0;
                                            for (final Lineup lineups3 : this.lineups) {
                                                for (final HeroData heroes3 : lineups3.heroes) {
                                                    skillsKeysList.add(new ArrayList<SkillType>());
                                                    // With per-hero counts 2, 0 and 1, this pass reads
                                                    // two key ordinals for the first hero, none for the
                                                    // second and one for the third: three ints in all.
                                                    final int skillsCount = skillsCountsList.get(i);
                                                    for (int skillsCountIter = 0; skillsCountIter < skillsCount; ++skillsCountIter) {
                                                        final int skillTypeOrdinal = GruntCodec.readInt(input);
                                                        // An unknown skill ordinal becomes
                                                        // SkillType.DEFAULT, so two unknown keys for one
                                                        // hero both decode to the same key.
                                                        final SkillType temp_SkillType_Key = (skillTypeOrdinal >= 0 && skillTypeOrdinal < SkillType.getCachedValues().length) ? SkillType.getCachedValues()[skillTypeOrdinal] : SkillType.DEFAULT;
                                                        skillsKeysList.get(i).add(temp_SkillType_Key);
                                                    }
                                                    ++i;
                                                }
                                            }
                                            // The values pass reads exactly as many ints per hero
                                            // as the keys pass read keys, so keys and values pair
                                            // up by position.
                                            final List<List<Integer>> skillsValuesList = new ArrayList<List<Integer>>();
                                            int j = 0;
                                            for (final Lineup lineups3 : this.lineups) {
                                                for (final HeroData heroes3 : lineups3.heroes) {
                                                    skillsValuesList.add(new ArrayList<Integer>());
                                                    final int skillsCount = skillsCountsList.get(j);
                                                    for (int skillsCountIter = 0; skillsCountIter < skillsCount; ++skillsCountIter) {
                                                        final Integer skills_temp = GruntCodec.readInt(input);
                                                        skillsValuesList.get(j).add(skills_temp);
                                                    }
                                                    ++j;
                                                }
                                            }
                                            // k restarts at the first hero, so each hero picks up
                                            // its own key list, value list and count by the same
                                            // flat index.
                                            int k = 0;
                                            for (final Lineup lineups4 : this.lineups) {
                                                for (final HeroData heroes4 : lineups4.heroes) {
                                                    final List<SkillType> skillsKeysListForCurrentHero = skillsKeysList.get(k);
                                                    final List<Integer> skillsValuesListForCurrentHero = skillsValuesList.get(k);
                                                    final int skillsCount2 = skillsCountsList.get(k);
                                                    for (int z = 0; z < skillsCount2; ++z) {
                                                        // Pairs the z-th key with the z-th value. If two
                                                        // keys of one hero decode to the same SkillType, the
                                                        // later put overwrites the earlier one, so the map
                                                        // can hold fewer entries than the count read.
                                                        heroes4.skills.put(skillsKeysListForCurrentHero.get(z), skillsValuesListForCurrentHero.get(z));
                                                    }
                                                    ++k;
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (input.available() != 0) {
                                    switch (this.nextField(16, input)) {
                                        case READ: {
                                            // Items follow the same counts, keys and values
                                            // pattern as skills. Each value is an Effect whose
                                            // four attributes are stored as separate sub-fields
                                            // inside their own group.
                                            final List<Integer> itemsCountsList = new ArrayList<Integer>();
                                            for (final Lineup lineups2 : this.lineups) {
                                                for (final HeroData heroes2 : lineups2.heroes) {
                                                    heroes2.items = new EnumMap<ItemSlot, Effect>(ItemSlot.class);
                                                    itemsCountsList.add(readCount(input));
                                                }
                                            }
                                            final List<List<ItemSlot>> itemsKeysList = new ArrayList<List<ItemSlot>>();
                                            // i again counts heroes across all lineups and indexes
                                            // itemsCountsList and itemsKeysList.
                                            int i = 0;
                                            for (final Lineup lineups3 : this.lineups) {
                                                for (final HeroData heroes3 : lineups3.heroes) {
                                                    itemsKeysList.add(new ArrayList<ItemSlot>());
                                                    final int itemsCount = itemsCountsList.get(i);
                                                    for (int itemsCountIter = 0; itemsCountIter < itemsCount; ++itemsCountIter) {
                                                        final int itemSlotOrdinal = GruntCodec.readInt(input);
                                                        // An unknown slot ordinal falls back to ItemSlot.ONE
                                                        // rather than to a DEFAULT constant.
                                                        final ItemSlot temp_ItemSlot_Key = (itemSlotOrdinal >= 0 && itemSlotOrdinal < ItemSlot.getValues().length) ? ItemSlot.getValues()[itemSlotOrdinal] : ItemSlot.ONE;
                                                        itemsKeysList.get(i).add(temp_ItemSlot_Key);
                                                    }
                                                    ++i;
                                                }
                                            }
                                            final List<List<Effect>> itemsValuesList = new ArrayList<List<Effect>>();
                                            // Opens the group for the Effect sub-fields, matched
                                            // by the beginGroup that writeFields calls after the
                                            // item keys. It is closed before the items are put
                                            // into the maps.
                                            input.beginGroup();
                                            int j = 0;
                                            for (final Lineup lineups3 : this.lineups) {
                                                for (final HeroData heroes3 : lineups3.heroes) {
                                                    itemsValuesList.add(new ArrayList<Effect>());
                                                    final int itemsCount = itemsCountsList.get(j);
                                                    for (int itemsCountIter = 0; itemsCountIter < itemsCount; ++itemsCountIter) {
                                                        // Effects are created before any attribute is read,
                                                        // so each sub-field column can fill one attribute
                                                        // across all of them. A skipped sub-field leaves
                                                        // that attribute as the Effect constructor set it.
                                                        final Effect items_temp = new Effect();
                                                        itemsValuesList.get(j).add(items_temp);
                                                    }
                                                    ++j;
                                                }
                                            }
                                            if (input.available() != 0) {
                                                switch (this.nextField(16, input)) {
                                                    case READ: {
                                                        // i is reset so it can serve again as the flat hero
                                                        // index into itemsValuesList.
                                                        i = 0;
                                                        for (final Lineup lineups3 : this.lineups) {
                                                            for (final HeroData heroes3 : lineups3.heroes) {
                                                                for (final Effect effect : itemsValuesList.get(i)) {
                                                                    final int typeOrdinal = GruntCodec.readInt(input);
                                                                    // An unknown item type ordinal falls back to
                                                                    // ItemType.DEFAULT.
                                                                    effect.itemType = ((typeOrdinal >= 0 && typeOrdinal < ItemType.getCachedValues().length) ? ItemType.getCachedValues()[typeOrdinal] : ItemType.DEFAULT);
                                                                }
                                                                ++i;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case RETURN: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            // level, rank and count each reuse the same walk: per
                                            // hero, then per Effect in key order.
                                            if (input.available() != 0) {
                                                switch (this.nextField(16, input)) {
                                                    case READ: {
                                                        i = 0;
                                                        for (final Lineup lineups3 : this.lineups) {
                                                            for (final HeroData heroes3 : lineups3.heroes) {
                                                                for (final Effect effect : itemsValuesList.get(i)) {
                                                                    effect.level = GruntCodec.readInt(input);
                                                                }
                                                                ++i;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case RETURN: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (input.available() != 0) {
                                                switch (this.nextField(16, input)) {
                                                    case READ: {
                                                        i = 0;
                                                        for (final Lineup lineups3 : this.lineups) {
                                                            for (final HeroData heroes3 : lineups3.heroes) {
                                                                for (final Effect effect : itemsValuesList.get(i)) {
                                                                    effect.rank = GruntCodec.readInt(input);
                                                                }
                                                                ++i;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case RETURN: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (input.available() != 0) {
                                                switch (this.nextField(16, input)) {
                                                    case READ: {
                                                        i = 0;
                                                        for (final Lineup lineups3 : this.lineups) {
                                                            for (final HeroData heroes3 : lineups3.heroes) {
                                                                for (final Effect effect : itemsValuesList.get(i)) {
                                                                    effect.count = GruntCodec.readInt(input);
                                                                }
                                                                ++i;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case RETURN: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            // Closes the Effect group. The maps are filled only
                                            // after this point, so a RETURN from any sub-field
                                            // above leaves every hero's items map empty even
                                            // though its Effect objects were built.
                                            input.endGroup();
                                            // Pairs slots and Effects by position for each hero.
                                            // Slots that decode to the same value overwrite each
                                            // other, as with skills.
                                            int k = 0;
                                            for (final Lineup lineups4 : this.lineups) {
                                                for (final HeroData heroes4 : lineups4.heroes) {
                                                    final List<ItemSlot> itemsKeysListForCurrentHero = itemsKeysList.get(k);
                                                    final List<Effect> itemsValuesListForCurrentHero = itemsValuesList.get(k);
                                                    final int itemsCount2 = itemsCountsList.get(k);
                                                    for (int z2 = 0; z2 < itemsCount2; ++z2) {
                                                        heroes4.items.put(itemsKeysListForCurrentHero.get(z2), itemsValuesListForCurrentHero.get(z2));
                                                    }
                                                    ++k;
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (input.available() != 0) {
                                    switch (this.nextField(16, input)) {
                                        case READ: {
                                            for (final Lineup lineups2 : this.lineups) {
                                                for (final HeroData heroes2 : lineups2.heroes) {
                                                    // heroNum is a plain int column with one value per
                                                    // hero.
                                                    heroes2.heroNum = GruntCodec.readInt(input);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (input.available() != 0) {
                                    switch (this.nextField(16, input)) {
                                        case READ: {
                                            // modePersistentData is another counts, keys and
                                            // values map, keyed by BattleMode. Its HeroBattleData
                                            // values are decoded as a group of sub-fields, like
                                            // the item Effects.
                                            final List<Integer> modePersistentDataCountsList = new ArrayList<Integer>();
                                            for (final Lineup lineups2 : this.lineups) {
                                                for (final HeroData heroes2 : lineups2.heroes) {
                                                    heroes2.modePersistentData = new EnumMap<BattleMode, HeroBattleData>(BattleMode.class);
                                                    modePersistentDataCountsList.add(readCount(input));
                                                }
                                            }
                                            final List<List<BattleMode>> modePersistentDataKeysList = new ArrayList<List<BattleMode>>();
                                            int i = 0;
                                            for (final Lineup lineups3 : this.lineups) {
                                                for (final HeroData heroes3 : lineups3.heroes) {
                                                    modePersistentDataKeysList.add(new ArrayList<BattleMode>());
                                                    final int modePersistentDataCount = modePersistentDataCountsList.get(i);
                                                    for (int modePersistentDataCountIter = 0; modePersistentDataCountIter < modePersistentDataCount; ++modePersistentDataCountIter) {
                                                        final int battleModeOrdinal = GruntCodec.readInt(input);
                                                        // An unknown mode ordinal falls back to
                                                        // BattleMode.CAMPAIGN.
                                                        final BattleMode temp_BattleMode_Key = (battleModeOrdinal >= 0 && battleModeOrdinal < BattleMode.getValues().length) ? BattleMode.getValues()[battleModeOrdinal] : BattleMode.CAMPAIGN;
                                                        modePersistentDataKeysList.get(i).add(temp_BattleMode_Key);
                                                    }
                                                    ++i;
                                                }
                                            }
                                            final List<List<HeroBattleData>> modePersistentDataValuesList = new ArrayList<List<HeroBattleData>>();
                                            // Opens the HeroBattleData group, paired with the
                                            // beginGroup that follows the mode keys in
                                            // writeFields.
                                            input.beginGroup();
                                            int j = 0;
                                            for (final Lineup lineups3 : this.lineups) {
                                                for (final HeroData heroes3 : lineups3.heroes) {
                                                    modePersistentDataValuesList.add(new ArrayList<HeroBattleData>());
                                                    final int modePersistentDataCount = modePersistentDataCountsList.get(j);
                                                    for (int modePersistentDataCountIter = 0; modePersistentDataCountIter < modePersistentDataCount; ++modePersistentDataCountIter) {
                                                        // Each HeroBattleData keeps its constructor defaults
                                                        // for any sub-field that is skipped.
                                                        final HeroBattleData modePersistentData_temp = new HeroBattleData();
                                                        modePersistentDataValuesList.get(j).add(modePersistentData_temp);
                                                    }
                                                    ++j;
                                                }
                                            }
                                            final UnitType battle_attacker_unitType = UnitType.DEFAULT;
                                            if (input.available() != 0) {
                                                // This slot is announced with tag 32 instead of 16.
                                                // writeFields emits header byte 32 here and follows
                                                // it directly with the next header, writing no
                                                // values for it.
                                                switch (this.nextField(32, input)) {
                                                    case READ: {
                                                        // the values of this field are read but not stored
                                                        i = 0;
                                                        for (final Lineup lineups3 : this.lineups) {
                                                            for (final HeroData heroes3 : lineups3.heroes) {
                                                                for (final HeroBattleData heroBattleData : modePersistentDataValuesList.get(i)) {
                                                                    final int battle_attacker_unitTypeOrdinal = GruntCodec.readInt(input);
                                                                    final UnitType battle_attacker_unitType_temp = (battle_attacker_unitTypeOrdinal >= 0 && battle_attacker_unitTypeOrdinal < UnitType.getCachedValues().length) ? UnitType.getCachedValues()[battle_attacker_unitTypeOrdinal] : UnitType.DEFAULT;
                                                                }
                                                                ++i;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case RETURN: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            // health and energy hold one int per HeroBattleData,
                                            // ordered by lineup, then hero, then the hero's mode
                                            // keys in the order they were read.
                                            if (input.available() != 0) {
                                                switch (this.nextField(16, input)) {
                                                    case READ: {
                                                        i = 0;
                                                        for (final Lineup lineups3 : this.lineups) {
                                                            for (final HeroData heroes3 : lineups3.heroes) {
                                                                for (final HeroBattleData modePersistentData2 : modePersistentDataValuesList.get(i)) {
                                                                    modePersistentData2.health = GruntCodec.readInt(input);
                                                                }
                                                                ++i;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case RETURN: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (input.available() != 0) {
                                                switch (this.nextField(16, input)) {
                                                    case READ: {
                                                        i = 0;
                                                        for (final Lineup lineups3 : this.lineups) {
                                                            for (final HeroData heroes3 : lineups3.heroes) {
                                                                for (final HeroBattleData modePersistentData2 : modePersistentDataValuesList.get(i)) {
                                                                    modePersistentData2.energy = GruntCodec.readInt(input);
                                                                }
                                                                ++i;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case RETURN: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (input.available() != 0) {
                                                switch (this.nextField(16, input)) {
                                                    case READ: {
                                                        // The modifiers maps sit one level deeper, inside
                                                        // each HeroBattleData, so this counts list is flat
                                                        // over battle-data entries rather than over heroes.
                                                        // For example, if the first hero has two modes and
                                                        // the second has one, three counts are read in that
                                                        // order.
                                                        final List<Integer> modifiersCountsList = new ArrayList<Integer>();
                                                        // Here i indexes heroes, to pick each hero's list of
                                                        // HeroBattleData.
                                                        i = 0;
                                                        for (final Lineup lineups4 : this.lineups) {
                                                            for (final HeroData heroes4 : lineups4.heroes) {
                                                                for (final HeroBattleData heroBattleData2 : modePersistentDataValuesList.get(i)) {
                                                                    heroBattleData2.modifiers = new EnumMap<Modifier, String>(Modifier.class);
                                                                    // Every HeroBattleData gets a new modifiers map
                                                                    // before its count is read, even when the count is
                                                                    // 0.
                                                                    modifiersCountsList.add(readCount(input));
                                                                }
                                                                ++i;
                                                            }
                                                        }
                                                        final List<List<Modifier>> modifiersKeysList = new ArrayList<List<Modifier>>();
                                                        // j counts battle-data entries across all heroes and
                                                        // indexes both modifiersCountsList and
                                                        // modifiersKeysList. lineupIdx counts heroes and
                                                        // indexes modePersistentDataValuesList. Both must
                                                        // advance exactly as in the counts pass.
                                                        j = 0;
                                                        int lineupIdx = 0;
                                                        for (final Lineup lineups5 : this.lineups) {
                                                            for (final HeroData heroes5 : lineups5.heroes) {
                                                                for (final HeroBattleData modePersistentData3 : modePersistentDataValuesList.get(lineupIdx)) {
                                                                    modifiersKeysList.add(new ArrayList<Modifier>());
                                                                    final int modifiersCount = modifiersCountsList.get(j);
                                                                    for (int modifiersCountIter = 0; modifiersCountIter < modifiersCount; ++modifiersCountIter) {
                                                                        final int modifierOrdinal = GruntCodec.readInt(input);
                                                                        // An unknown modifier ordinal becomes
                                                                        // Modifier.DEFAULT.
                                                                        final Modifier temp_Modifier_Key = (modifierOrdinal >= 0 && modifierOrdinal < Modifier.getCachedValues().length) ? Modifier.getCachedValues()[modifierOrdinal] : Modifier.DEFAULT;
                                                                        modifiersKeysList.get(j).add(temp_Modifier_Key);
                                                                    }
                                                                    ++j;
                                                                }
                                                                ++lineupIdx;
                                                            }
                                                        }
                                                        final List<List<String>> modifiersValuesList = new ArrayList<List<String>>();
                                                        int k = 0;
                                                        int lineupIdx2 = 0;
                                                        for (final Lineup lineups6 : this.lineups) {
                                                            for (final HeroData heroes6 : lineups6.heroes) {
                                                                for (final HeroBattleData heroBattleData3 : modePersistentDataValuesList.get(lineupIdx2)) {
                                                                    modifiersValuesList.add(new ArrayList<String>());
                                                                    final int modifiersCount2 = modifiersCountsList.get(k);
                                                                    for (int modifiersCountIter2 = 0; modifiersCountIter2 < modifiersCount2; ++modifiersCountIter2) {
                                                                        // Modifier values are the only string column in this
                                                                        // message, read entry by entry in the same order as
                                                                        // their keys.
                                                                        final String modifiers_temp = GruntCodec.readString(input);
                                                                        modifiersValuesList.get(k).add(modifiers_temp);
                                                                    }
                                                                    ++k;
                                                                }
                                                                ++lineupIdx2;
                                                            }
                                                        }
                                                        int z3 = 0;
                                                        int lineupIdx3 = 0;
                                                        for (final Lineup lineups7 : this.lineups) {
                                                            for (final HeroData heroes7 : lineups7.heroes) {
                                                                for (final HeroBattleData heroBattleData4 : modePersistentDataValuesList.get(lineupIdx3)) {
                                                                    final List<Modifier> modifiersKeysListForCurrentHero = modifiersKeysList.get(z3);
                                                                    final List<String> modifiersValuesListForCurrentHero = modifiersValuesList.get(z3);
                                                                    final int modifiersCount3 = modifiersCountsList.get(z3);
                                                                    for (int z4 = 0; z4 < modifiersCount3; ++z4) {
                                                                        // Pairs keys and strings by position. A key that
                                                                        // decodes twice keeps the last string.
                                                                        heroBattleData4.modifiers.put(modifiersKeysListForCurrentHero.get(z4), modifiersValuesListForCurrentHero.get(z4));
                                                                    }
                                                                    ++z3;
                                                                }
                                                                ++lineupIdx3;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case RETURN: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            // Closes the HeroBattleData group. A RETURN from
                                            // inside the group skips both this close and the
                                            // filling below, so every hero's modePersistentData
                                            // map stays empty.
                                            input.endGroup();
                                            // lineupIdx4 is again a flat hero index, pairing each
                                            // hero's BattleMode keys with its HeroBattleData
                                            // objects by position.
                                            int lineupIdx4 = 0;
                                            for (final Lineup lineups8 : this.lineups) {
                                                for (final HeroData heroes8 : lineups8.heroes) {
                                                    final List<BattleMode> modePersistentDataKeysListForCurrentHero = modePersistentDataKeysList.get(lineupIdx4);
                                                    final List<HeroBattleData> modePersistentDataValuesListForCurrentHero = modePersistentDataValuesList.get(lineupIdx4);
                                                    final int modePersistentDataCount2 = modePersistentDataCountsList.get(lineupIdx4);
                                                    for (int z5 = 0; z5 < modePersistentDataCount2; ++z5) {
                                                        heroes8.modePersistentData.put(modePersistentDataKeysListForCurrentHero.get(z5), modePersistentDataValuesListForCurrentHero.get(z5));
                                                    }
                                                    ++lineupIdx4;
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (input.available() != 0) {
                                    switch (this.nextField(16, input)) {
                                        case READ: {
                                            for (final Lineup lineups2 : this.lineups) {
                                                for (final HeroData heroes2 : lineups2.heroes) {
                                                    // isMercenary is the last hero column, one boolean
                                                    // per hero.
                                                    heroes2.isMercenary = GruntCodec.readBoolean(input);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                // Closes the inner hero group that was opened after the per-lineup
                                // hero counts.
                                input.endGroup();
                                break;
                            }
                            case RETURN: {
                                return false;
                            }
                        }
                    }
                    // Closes the outer group opened before the lineup count, mirroring the final
                    // endGroup in writeFields.
                    input.endGroup();
                    break;
                }
                case RETURN: {
                    return false;
                }
            }
        }
        // true means no RETURN was met. Fields that were absent or skipped still count as success.
        return true;
    }
    
    /**
     * Reads one element count and rejects it unless it lies between 0 and the number of bytes
     * still available, so a corrupt count fails before a huge list is sized. For example, with 6
     * bytes left a count of 6 is accepted, 7 throws, and a negative count throws.
     */
    private static int readCount(final GruntInputStream input) throws IOException {
        final int count = GruntCodec.readInt(input);
        if (count < 0 || count > input.available()) {
            throw new IOException("Invalid element count " + count);
        }
        return count;
    }
    
    /**
     * Reads the legacy layout, in which each top-level field follows an int marker 42, and the
     * lineups follow as a count and then each Lineup's own legacy encoding.
     */
    protected void readLegacy(final GruntInputStream input, final boolean force) throws IOException {
        // With force false the method first needs a readable 42 marker and otherwise returns with
        // nothing changed. With force true that marker is taken as already consumed by the caller.
        if (!force && (input.available() == 0 || GruntCodec.readInt(input) != 42)) {
            return;
        }
        this.skullCount = GruntCodec.readInt(input);
        // Each later field is read only when bytes remain and its marker reads as 42. Otherwise
        // decoding stops and the remaining fields keep their current values; the int read as a
        // marker is consumed even when it does not match.
        if (input.available() == 0 || GruntCodec.readInt(input) != 42) {
            return;
        }
        this.rank = GruntCodec.readInt(input);
        if (input.available() == 0 || GruntCodec.readInt(input) != 42) {
            return;
        }
        // The count is bounded by readCount before the list is sized.
        final int lineupsCount = readCount(input);
        this.lineups = new ArrayList<Lineup>(lineupsCount);
        for (int i = 0; i < lineupsCount; ++i) {
            final Lineup lineups = new Lineup();
            // Each Lineup gets force false, so it checks its own leading marker. A Lineup that
            // stops early is still added to the list.
            lineups.readLegacy(input, false);
            this.lineups.add(lineups);
        }
    }
    
    /**
     * Writes the tagged layout that readFields reads. Each field is a header byte, 16 except for
     * one 32 slot, followed by its values, and hero attributes are written as columns over all
     * lineups and heroes in list order. Any change to the order here must be made in readFields as
     * well.
     */
    @Override
    public void writeFields(final GruntOutputStream output) throws IOException {
        // Byte 16 is the header value readFields passes to nextField for this slot.
        output.write(16);
        GruntCodec.writeInt(output, this.skullCount);
        output.write(16);
        GruntCodec.writeInt(output, this.rank);
        output.write(16);
        // Opens the outer group that wraps the lineup count and all hero data. It is closed by the
        // last endGroup.
        output.beginGroup();
        GruntCodec.writeInt(output, this.lineups.size());
        output.write(16);
        // Opens the inner group for the hero counts and hero columns. It is closed by the
        // second-to-last endGroup.
        output.beginGroup();
        for (final Lineup lineups : this.lineups) {
            // One hero count per lineup, in list order, which fixes how many entries each later
            // column holds for that lineup.
            GruntCodec.writeInt(output, lineups.heroes.size());
        }
        output.write(16);
        for (final Lineup lineups2 : this.lineups) {
            for (final HeroData heroes : lineups2.heroes) {
                GruntCodec.writeInt(output, heroes.heroType.ordinal());
            }
        }
        output.write(16);
        for (final Lineup lineups2 : this.lineups) {
            for (final HeroData heroes : lineups2.heroes) {
                GruntCodec.writeInt(output, heroes.rarity.ordinal());
            }
        }
        output.write(16);
        for (final Lineup lineups2 : this.lineups) {
            for (final HeroData heroes : lineups2.heroes) {
                GruntCodec.writeInt(output, heroes.level);
            }
        }
        output.write(16);
        for (final Lineup lineups2 : this.lineups) {
            for (final HeroData heroes : lineups2.heroes) {
                GruntCodec.writeInt(output, heroes.exp);
            }
        }
        output.write(16);
        for (final Lineup lineups2 : this.lineups) {
            for (final HeroData heroes : lineups2.heroes) {
                GruntCodec.writeInt(output, heroes.stars);
            }
        }
        // Skills are written as counts for every hero, then keys for every hero, then values for
        // every hero.
        output.write(16);
        for (final Lineup lineups2 : this.lineups) {
            for (final HeroData heroes : lineups2.heroes) {
                GruntCodec.writeInt(output, heroes.skills.size());
            }
        }
        // Records, for each skills map, the key order used while writing keys, so that the values
        // pass walks the same order and each value lines up with its key.
        final Map<Map<SkillType, Integer>, List<SkillType>> skillsKeysHashMap = new HashMap<Map<SkillType, Integer>, List<SkillType>>();
        for (final Lineup lineups2 : this.lineups) {
            for (final HeroData heroes : lineups2.heroes) {
                skillsKeysHashMap.put(heroes.skills, new ArrayList<SkillType>());
                for (final SkillType skillsKeysKey : heroes.skills.keySet()) {
                    GruntCodec.writeInt(output, skillsKeysKey.ordinal());
                    skillsKeysHashMap.get(heroes.skills).add(skillsKeysKey);
                }
            }
        }
        // This second walk writes no keys, only values, in the order recorded above.
        for (final Lineup lineups2 : this.lineups) {
            for (final HeroData heroes : lineups2.heroes) {
                for (final SkillType skillsKeysKey2 : skillsKeysHashMap.get(heroes.skills)) {
                    // Each value is looked up by its recorded key, giving one int per key.
                    GruntCodec.writeInt(output, heroes.skills.get(skillsKeysKey2));
                }
            }
        }
        // Items use the same counts-then-keys layout, and the Effect values follow inside their
        // own group.
        output.write(16);
        for (final Lineup lineups2 : this.lineups) {
            for (final HeroData heroes : lineups2.heroes) {
                GruntCodec.writeInt(output, heroes.items.size());
            }
        }
        // Key order per items map is recorded the same way as for skills, so the four Effect
        // columns follow the written slot order.
        final Map<Map<ItemSlot, Effect>, List<ItemSlot>> itemsKeysHashMap = new HashMap<Map<ItemSlot, Effect>, List<ItemSlot>>();
        for (final Lineup lineups2 : this.lineups) {
            for (final HeroData heroes : lineups2.heroes) {
                itemsKeysHashMap.put(heroes.items, new ArrayList<ItemSlot>());
                for (final ItemSlot itemsKeysKey : heroes.items.keySet()) {
                    GruntCodec.writeInt(output, itemsKeysKey.ordinal());
                    itemsKeysHashMap.get(heroes.items).add(itemsKeysKey);
                }
            }
        }
        // Opens the group for the four Effect attribute columns, matched by the beginGroup that
        // readFields calls after reading the item keys.
        output.beginGroup();
        for (final Lineup lineups3 : this.lineups) {}
        // Each Effect contributes its item type ordinal here, then its level, rank and count in
        // the following columns. Each column walks the heroes and their recorded slot order.
        output.write(16);
        for (final Lineup lineups2 : this.lineups) {
            for (final HeroData heroes : lineups2.heroes) {
                for (final ItemSlot itemsKeysKey2 : itemsKeysHashMap.get(heroes.items)) {
                    GruntCodec.writeInt(output, heroes.items.get(itemsKeysKey2).itemType.ordinal());
                }
            }
        }
        output.write(16);
        for (final Lineup lineups2 : this.lineups) {
            for (final HeroData heroes : lineups2.heroes) {
                for (final ItemSlot itemsKeysKey2 : itemsKeysHashMap.get(heroes.items)) {
                    GruntCodec.writeInt(output, heroes.items.get(itemsKeysKey2).level);
                }
            }
        }
        output.write(16);
        for (final Lineup lineups2 : this.lineups) {
            for (final HeroData heroes : lineups2.heroes) {
                for (final ItemSlot itemsKeysKey2 : itemsKeysHashMap.get(heroes.items)) {
                    GruntCodec.writeInt(output, heroes.items.get(itemsKeysKey2).rank);
                }
            }
        }
        output.write(16);
        for (final Lineup lineups2 : this.lineups) {
            for (final HeroData heroes : lineups2.heroes) {
                for (final ItemSlot itemsKeysKey2 : itemsKeysHashMap.get(heroes.items)) {
                    GruntCodec.writeInt(output, heroes.items.get(itemsKeysKey2).count);
                }
            }
        }
        // Closes the Effect group before the heroNum column.
        output.endGroup();
        output.write(16);
        for (final Lineup lineups2 : this.lineups) {
            for (final HeroData heroes : lineups2.heroes) {
                GruntCodec.writeInt(output, heroes.heroNum);
            }
        }
        // modePersistentData follows the same counts and keys pattern, with its HeroBattleData
        // values in their own group.
        output.write(16);
        for (final Lineup lineups2 : this.lineups) {
            for (final HeroData heroes : lineups2.heroes) {
                GruntCodec.writeInt(output, heroes.modePersistentData.size());
            }
        }
        // Records each hero's mode key order so health, energy and modifiers follow the same order
        // as the written mode keys.
        final Map<Map<BattleMode, HeroBattleData>, List<BattleMode>> modePersistentDataKeysHashMap = new HashMap<Map<BattleMode, HeroBattleData>, List<BattleMode>>();
        for (final Lineup lineups2 : this.lineups) {
            for (final HeroData heroes : lineups2.heroes) {
                modePersistentDataKeysHashMap.put(heroes.modePersistentData, new ArrayList<BattleMode>());
                for (final BattleMode modePersistentDataKeysKey : heroes.modePersistentData.keySet()) {
                    GruntCodec.writeInt(output, modePersistentDataKeysKey.ordinal());
                    modePersistentDataKeysHashMap.get(heroes.modePersistentData).add(modePersistentDataKeysKey);
                }
            }
        }
        // Opens the group for the HeroBattleData columns.
        output.beginGroup();
        for (final Lineup lineups4 : this.lineups) {}
        // Header byte 32 marks the slot that readFields reads with nextField(32, ...). No values
        // are written for it, so the health header follows immediately.
        output.write(32);
        output.write(16);
        for (final Lineup lineups5 : this.lineups) {
            for (final HeroData heroes2 : lineups5.heroes) {
                for (final BattleMode modePersistentDataKeysKey2 : modePersistentDataKeysHashMap.get(heroes2.modePersistentData)) {
                    // health and energy are written one int per HeroBattleData, ordered by hero
                    // and then by the recorded mode keys.
                    GruntCodec.writeInt(output, heroes2.modePersistentData.get(modePersistentDataKeysKey2).health);
                }
            }
        }
        output.write(16);
        for (final Lineup lineups5 : this.lineups) {
            for (final HeroData heroes2 : lineups5.heroes) {
                for (final BattleMode modePersistentDataKeysKey2 : modePersistentDataKeysHashMap.get(heroes2.modePersistentData)) {
                    GruntCodec.writeInt(output, heroes2.modePersistentData.get(modePersistentDataKeysKey2).energy);
                }
            }
        }
        // Modifier counts are one per HeroBattleData, not per hero, matching the flat counts list
        // in readFields.
        output.write(16);
        for (final Lineup lineups5 : this.lineups) {
            for (final HeroData heroes2 : lineups5.heroes) {
                for (final BattleMode modePersistentDataKeysKey2 : modePersistentDataKeysHashMap.get(heroes2.modePersistentData)) {
                    GruntCodec.writeInt(output, heroes2.modePersistentData.get(modePersistentDataKeysKey2).modifiers.size());
                }
            }
        }
        // Records each modifiers map's key order so the string values below follow the same order
        // as the written keys.
        final Map<Map<Modifier, String>, List<Modifier>> modifiersKeysHashMap = new HashMap<Map<Modifier, String>, List<Modifier>>();
        for (final Lineup lineups5 : this.lineups) {
            for (final HeroData heroes2 : lineups5.heroes) {
                for (final BattleMode modifiersKeysKey : modePersistentDataKeysHashMap.get(heroes2.modePersistentData)) {
                    final HeroBattleData heroBattleData = heroes2.modePersistentData.get(modifiersKeysKey);
                    modifiersKeysHashMap.put(heroBattleData.modifiers, new ArrayList<Modifier>());
                    for (final Modifier itemsKeysKey2 : heroBattleData.modifiers.keySet()) {
                        GruntCodec.writeInt(output, itemsKeysKey2.ordinal());
                        modifiersKeysHashMap.get(heroBattleData.modifiers).add(itemsKeysKey2);
                    }
                }
            }
        }
        // The value walk repeats the same hero, mode and modifier nesting as the key walk, so the
        // strings appear in exactly the order their keys were written.
        for (final Lineup lineups6 : this.lineups) {
            for (final HeroData heroes3 : lineups6.heroes) {
                for (final BattleMode itemsKeysKey3 : modePersistentDataKeysHashMap.get(heroes3.modePersistentData)) {
                    final HeroBattleData heroBattleData2 = heroes3.modePersistentData.get(itemsKeysKey3);
                    for (final Modifier itemsKeysKey4 : modifiersKeysHashMap.get(heroBattleData2.modifiers)) {
                        // Values are written as strings, read back with GruntCodec.readString.
                        GruntCodec.writeString(output, heroBattleData2.modifiers.get(itemsKeysKey4));
                    }
                }
            }
        }
        // Closes the HeroBattleData group before the isMercenary column.
        output.endGroup();
        output.write(16);
        for (final Lineup lineups2 : this.lineups) {
            for (final HeroData heroes : lineups2.heroes) {
                // One boolean per hero, read back by readBoolean as the final hero column.
                GruntCodec.writeBoolean(output, heroes.isMercenary);
            }
        }
        // These two closes end the inner hero group and then the outer lineup group, in reverse
        // order of opening.
        output.endGroup();
        output.endGroup();
    }
    
    /**
     * Writes the legacy layout: marker 42 before skullCount, before rank and before the lineup
     * count, then each Lineup's own legacy encoding.
     */
    @Override
    public void writeLegacy(final GruntOutputStream output) throws IOException {
        GruntCodec.writeInt(output, 42);
        GruntCodec.writeInt(output, this.skullCount);
        GruntCodec.writeInt(output, 42);
        GruntCodec.writeInt(output, this.rank);
        GruntCodec.writeInt(output, 42);
        GruntCodec.writeInt(output, this.lineups.size());
        // Lineups are written in list order after their count, which readLegacy uses to know how
        // many to read back.
        for (final Lineup lineups : this.lineups) {
            lineups.writeLegacy(output);
        }
    }
    
    @Override
    public String toString() {
        // For a default object the result is CryptRaidOpponentData [skullCount=0, rank=0,
        // lineups=[]]. The lineups are rendered by the list's own toString, so each Lineup prints
        // through its toString.
        String result = "";
        result += "skullCount=" + this.skullCount;
        result += ", rank=" + this.rank;
        result += ", lineups=" + this.lineups;
        return "CryptRaidOpponentData [" + result + "]";
    }
}
