/*
 * Decodes and encodes an arena defender record, made of a BasicUserInfo for the owner and a lineup
 * of HeroData, in two wire forms. The stream constructor looks at one leading byte to pick the
 * form. 42 routes to readLegacy, which walks sections that each start with an int marker 42. 43
 * routes to readFields, which reads nested groups whose fields are each gated by a nextField tag.
 * In the grouped form every per-hero value is stored as a column holding that field for all heroes
 * in turn, and maps are split into a counts run, a keys run and a values run. writeFields and
 * writeLegacy emit fields in the order the matching readers take them, so a change on one side
 * must be mirrored on the other.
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
 * Holds one defender's owner info and hero lineup. The public fields are read and replaced
 * directly by the codec methods below, so anything a caller assigns to them must meet the non-null
 * needs of writeFields and writeLegacy.
 */
public class DefenderData extends GruntMessage {

    /**
     * Owner data. readUser replaces it with a fresh BasicUserInfo whenever the owner group is
     * present. Every member that writeFields unboxes with longValue or intValue, or turns into an
     * ordinal, must be non-null before writing, or the call throws NullPointerException.
     */
    public BasicUserInfo userInfo = new BasicUserInfo();
    /**
     * Lineup in wire order. readFields and readLegacy replace the whole list rather than appending
     * to it, and its size is the hero count written first in both output forms. It starts empty,
     * so a record whose stream lacks the lineup section writes a count of zero.
     */
    public List<HeroData> heroes = new ArrayList<>(0);

    /**
     * Creates an empty record that can be filled in code and then written; no stream is involved.
     */
    public DefenderData() {
        super("DefenderData1");
    }

    /**
     * Reads a record, choosing the decoder from one leading byte. No byte left means an empty V1
     * record, 42 means the legacy form, 43 the grouped form, and any other value is rejected. The
     * superclass constructor runs first with the same stream, so the selector byte is taken from
     * wherever that call leaves the stream.
     */
    public DefenderData(GruntInputStream in) throws IOException {
        super("DefenderData1", in);
        int ver;
        // An exhausted stream is not an error: the record keeps its empty defaults and is only
        // marked V1.
        if (in.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else if ((ver = in.read()) == 42) {
            // The three bytes after the 42 must each be zero. The || chain stops reading at the
            // first non-zero byte, and the constructor then returns with the defaults, no version
            // set, and the stream left part way through the record.
            if (in.read() != 0 || in.read() != 0 || in.read() != 0) {
                return;
            }
            this.setVersion(GruntVersion.V1);
            // force is true because the leading marker was consumed just above, so readLegacy must
            // read the owner section straight away instead of looking for another 42.
            this.readLegacy(in, true);
        } else {
            // Any leading byte other than 42 or 43 throws an unchecked RuntimeException rather
            // than an IOException, so a caller that catches only IOException will not stop it.
            if (ver != 43) {
                throw new RuntimeException("Incompatable grunt version '" + ver + "'");
            }
            // The boolean from readFields is not checked here. If reading stops with false, the
            // fields filled so far stay as they are and the constructor completes normally.
            this.readFields(in);
        }
    }

    /**
     * Reads the grouped form in three stages: the owner through readUser, then an optional
     * persistent block under tag 32 that is decoded only to move the stream along, then the lineup
     * under tag 16. Each field is gated by nextField. READ means its data follows, RETURN makes
     * the whole method return false at once, and any other result leaves the field untouched and
     * moves on. If the stream runs out at any gate, the remaining gates are skipped and the method
     * still returns true.
     */
    protected boolean readFields(GruntInputStream in) throws IOException {
        // A false from readUser is passed straight up and nothing after the owner is read.
        // readUser itself returns true when its group is absent or the stream is empty, so an
        // absent owner does not stop the rest of the record.
        if (this.readUser(in)) {
            if (in.available() != 0) {
                // Tag 32 marks the persistent block. In writeFields this position holds only the
                // byte 32 with no group after it, and the lineup's tag 16 comes next.
                switch (nextField(32, in)) {
                    case READ: {
                        in.beginGroup();

                        // per-hero persistent data; read to stay in step with the stream, not kept
                        int persistentCount = GruntCodec.readInt(in);
                        // Rejects a negative count, or one larger than the bytes left in the
                        // stream, before it is used as a list capacity. A corrupt value such as
                        // 1000000 with 40 bytes remaining fails with an IOException instead of
                        // allocating a huge list.
                        if (persistentCount < 0 || persistentCount > in.available()) throw new IOException("Invalid persistent data count " + persistentCount);

                        // One placeholder per persistent entry. Every column in this block is read
                        // by iterating this list, so its size fixes how many values each column
                        // consumes.
                        List<HeroPersistentData> persistentData = new ArrayList<>(persistentCount);

                        for (int i = 0; i < persistentCount; ++i) {
                            persistentData.add(new HeroPersistentData());
                        }

                        if (in.available() != 0) {
                            switch (nextField(16, in)) {
                                case READ: {
                                    in.beginGroup();

                                    // The HeroData objects are created only once the inner group
                                    // is entered. Every column below writes into them, so this
                                    // loop must come before the first column is read.
                                    for (HeroPersistentData _battleData : persistentData) {
                                        _battleData.heroData = new HeroData();
                                    }

                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            // One int per entry, back to back: with three entries
                                            // this column is three ordinals in a row. An ordinal
                                            // outside the enum's range, such as -1 or one past the
                                            // last constant, decodes to DEFAULT instead of
                                            // throwing.
                                            case READ:
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    int typeOrd = GruntCodec.readInt(in);
                                                    _battleData.heroData.heroType = typeOrd >= 0 && typeOrd < UnitType.getCachedValues().length
                                                            ? UnitType.getCachedValues()[typeOrd]
                                                            : UnitType.DEFAULT;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    int typeOrd = GruntCodec.readInt(in);
                                                    _battleData.heroData.rarity = typeOrd >= 0 && typeOrd < Rarity.getCachedValues().length
                                                            ? Rarity.getCachedValues()[typeOrd]
                                                            : Rarity.DEFAULT;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    // level, exp and stars follow as plain int columns,
                                                    // one int per entry each, in that order.
                                                    _battleData.heroData.level = GruntCodec.readInt(in);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    _battleData.heroData.exp = GruntCodec.readInt(in);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    _battleData.heroData.stars = GruntCodec.readInt(in);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ: {
                                                // A map is stored as three runs: all counts, then
                                                // every entry's keys, then every entry's values.
                                                // Entries with 2 and 1 skills give counts 2,1, then
                                                // keys a1,a2,b1, then values v1,v2,v3. The counts
                                                // are collected first because the keys run cannot be
                                                // split per entry without them.
                                                List<Integer> skillCounts = new ArrayList<>();

                                                for (HeroPersistentData _battleData : persistentData) {
                                                    _battleData.heroData.skills = new EnumMap<>(SkillType.class);
                                                    skillCounts.add(GruntCodec.readInt(in));
                                                }

                                                List<List<SkillType>> skillKeys = new ArrayList<>();
                                                int heroIndex = 0;

                                                for (HeroPersistentData _battleData : persistentData) {
                                                    skillKeys.add(new ArrayList<SkillType>());

                                                    // A negative count makes this loop run zero times,
                                                    // so it behaves like an empty map. Counts inside map
                                                    // columns are not range-checked the way the
                                                    // top-level count is.
                                                    for (int i = 0; i < skillCounts.get(heroIndex); ++i) {
                                                        int skillOrd = GruntCodec.readInt(in);
                                                        SkillType skillType = skillOrd >= 0 && skillOrd < SkillType.getCachedValues().length
                                                                ? SkillType.getCachedValues()[skillOrd]
                                                                : SkillType.DEFAULT;
                                                        skillKeys.get(heroIndex).add(skillType);
                                                    }

                                                    ++heroIndex;
                                                }

                                                // Values are read only after all keys, following the
                                                // layout. Reading them interleaved with the keys
                                                // would misalign this column and every later one.
                                                List<List<Integer>> skillValues = new ArrayList<>();
                                                heroIndex = 0;

                                                for (HeroPersistentData _battleData : persistentData) {
                                                    skillValues.add(new ArrayList<Integer>());

                                                    for (int i = 0; i < skillCounts.get(heroIndex); ++i) {
                                                        skillValues.get(heroIndex).add(GruntCodec.readInt(in));
                                                    }

                                                    ++heroIndex;
                                                }

                                                heroIndex = 0;

                                                for (HeroPersistentData _battleData : persistentData) {
                                                    List<SkillType> keys = skillKeys.get(heroIndex);
                                                    List<Integer> value = skillValues.get(heroIndex);

                                                    for (int i = 0; i < skillCounts.get(heroIndex); ++i) {
                                                        // EnumMap.put replaces an existing key. If two
                                                        // ordinals decode to the same constant, for instance
                                                        // two out-of-range ordinals both becoming DEFAULT,
                                                        // the later value wins and the map ends up smaller
                                                        // than its count.
                                                        _battleData.heroData.skills.put(keys.get(i), value.get(i));
                                                    }

                                                    ++heroIndex;
                                                }
                                                break;
                                            }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ: {
                                                List<Integer> itemCounts = new ArrayList<>();

                                                for (HeroPersistentData _battleData : persistentData) {
                                                    // Same counts-keys-values layout as the skills,
                                                    // except that the values are Effect objects whose
                                                    // own fields arrive as separate columns inside a
                                                    // nested group.
                                                    _battleData.heroData.items = new EnumMap<>(ItemSlot.class);
                                                    itemCounts.add(GruntCodec.readInt(in));
                                                }

                                                List<List<ItemSlot>> itemKeys = new ArrayList<>();
                                                int heroIndex = 0;

                                                for (HeroPersistentData _battleData : persistentData) {
                                                    itemKeys.add(new ArrayList<ItemSlot>());

                                                    for (int i = 0; i < itemCounts.get(heroIndex); ++i) {
                                                        int typeOrd = GruntCodec.readInt(in);
                                                        // A slot ordinal out of range falls back to
                                                        // ItemSlot.ONE, so two bad slots for one entry
                                                        // collapse into a single ONE entry when the map is
                                                        // filled.
                                                        itemKeys.get(heroIndex).add(typeOrd >= 0 && typeOrd < ItemSlot.getValues().length
                                                                ? ItemSlot.getValues()[typeOrd]
                                                                : ItemSlot.ONE);
                                                    }

                                                    ++heroIndex;
                                                }

                                                List<List<Effect>> itemValues = new ArrayList<>();
                                                // The Effect fields sit in their own group, which
                                                // opens after the keys run and closes after the
                                                // count column. The beginGroup and endGroup calls
                                                // must stay paired around exactly those four
                                                // columns.
                                                in.beginGroup();
                                                heroIndex = 0;

                                                // Blank Effect objects are made for every key before
                                                // any Effect column is read, so a column that is
                                                // absent leaves that field at the Effect default.
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    itemValues.add(new ArrayList<Effect>());

                                                    for (int i = 0; i < itemCounts.get(heroIndex); ++i) {
                                                        itemValues.get(heroIndex).add(new Effect());
                                                    }

                                                    ++heroIndex;
                                                }

                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            heroIndex = 0;

                                                            for (HeroPersistentData _battleData : persistentData) {
                                                                // Each Effect column walks entries in order and,
                                                                // within an entry, its Effects in key order. The
                                                                // stream order is therefore entry by entry, slot by
                                                                // slot, the same walk that writeFields uses.
                                                                for (Effect effect_1 : itemValues.get(heroIndex)) {
                                                                    int typeOrd = GruntCodec.readInt(in);
                                                                    effect_1.itemType = typeOrd >= 0 && typeOrd < ItemType.getCachedValues().length
                                                                            ? ItemType.getCachedValues()[typeOrd]
                                                                            : ItemType.DEFAULT;
                                                                }

                                                                ++heroIndex;
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }

                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            heroIndex = 0;

                                                            for (HeroPersistentData _battleData : persistentData) {
                                                                for (Effect effect_1 : itemValues.get(heroIndex)) {
                                                                    effect_1.level = GruntCodec.readInt(in);
                                                                }

                                                                ++heroIndex;
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }

                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            heroIndex = 0;

                                                            for (HeroPersistentData _battleData : persistentData) {
                                                                for (Effect effect_1 : itemValues.get(heroIndex)) {
                                                                    effect_1.rank = GruntCodec.readInt(in);
                                                                }

                                                                ++heroIndex;
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }

                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            heroIndex = 0;

                                                            for (HeroPersistentData _battleData : persistentData) {
                                                                for (Effect effect_1 : itemValues.get(heroIndex)) {
                                                                    effect_1.count = GruntCodec.readInt(in);
                                                                }

                                                                ++heroIndex;
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }

                                                // The Effect group closes before the maps are
                                                // filled. Only then are keys and Effects paired by
                                                // index, key i with Effect i of the same entry.
                                                in.endGroup();

                                                heroIndex = 0;

                                                for (HeroPersistentData _battleData : persistentData) {
                                                    List<ItemSlot> keys = itemKeys.get(heroIndex);
                                                    List<Effect> value = itemValues.get(heroIndex);

                                                    for (int i = 0; i < itemCounts.get(heroIndex); ++i) {
                                                        _battleData.heroData.items.put(keys.get(i), value.get(i));
                                                    }

                                                    ++heroIndex;
                                                }
                                                break;
                                            }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    // heroNum
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    _battleData.heroData.heroNum = GruntCodec.readInt(in);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ: {
                                                // Mode data uses the same counts-keys-values layout,
                                                // with HeroBattleData values built from columns
                                                // inside a nested group. The index variable below
                                                // counts entries, not modes.
                                                List<Integer> modePersistentDataSize = new ArrayList<>();

                                                for (HeroPersistentData _battleData : persistentData) {
                                                    _battleData.heroData.modePersistentData = new EnumMap<>(BattleMode.class);
                                                    modePersistentDataSize.add(GruntCodec.readInt(in));
                                                }

                                                List<List<BattleMode>> modePersistentDataKeys = new ArrayList<>();

                                                int modePersistentDataTempSize = 0;
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    modePersistentDataKeys.add(new ArrayList<BattleMode>());

                                                    for (int i = 0; i < modePersistentDataSize.get(modePersistentDataTempSize); ++i) {
                                                        int typeOrd = GruntCodec.readInt(in);
                                                        // An unknown mode ordinal decodes to CAMPAIGN, so
                                                        // two bad ordinals for one entry collapse into a
                                                        // single CAMPAIGN entry when the map is filled.
                                                        modePersistentDataKeys.get(modePersistentDataTempSize).add(typeOrd >= 0 && typeOrd < BattleMode.getValues().length
                                                                ? BattleMode.getValues()[typeOrd]
                                                                : BattleMode.CAMPAIGN);
                                                    }

                                                    ++modePersistentDataTempSize;
                                                }

                                                List<List<HeroBattleData>> modePersistentDataValues = new ArrayList<>();
                                                // Opens the group holding every HeroBattleData
                                                // column. It must close after the modifiers column
                                                // and before the modes are paired with their values.
                                                in.beginGroup();
                                                modePersistentDataTempSize = 0;

                                                for (HeroPersistentData _battleData : persistentData) {
                                                    modePersistentDataValues.add(new ArrayList<HeroBattleData>());

                                                    for (int i = 0; i < modePersistentDataSize.get(modePersistentDataTempSize); ++i) {
                                                        HeroBattleData modePersistentDataTemp = new HeroBattleData();
                                                        modePersistentDataValues.get(modePersistentDataTempSize).add(modePersistentDataTemp);
                                                    }

                                                    ++modePersistentDataTempSize;
                                                }

                                                // the troop type is read but not kept
                                                UnitType forcedTroopType = UnitType.DEFAULT;
                                                if (in.available() != 0) {
                                                    // This field is gated with tag 32 rather than 16. In
                                                    // writeFields the matching slot gets the byte 32 and
                                                    // no values.
                                                    switch (nextField(32, in)) {
                                                        case READ:
                                                            modePersistentDataTempSize = 0;

                                                            for (HeroPersistentData _battleData : persistentData) {
                                                                // One ordinal per battle data across all entries.
                                                                // Every int must still be consumed so that the
                                                                // health column starts at the right byte, and only
                                                                // the last decoded value is left in the local.
                                                                for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                                    int typeOrd = GruntCodec.readInt(in);
                                                                    forcedTroopType = typeOrd >= 0 && typeOrd < UnitType.getCachedValues().length
                                                                            ? UnitType.getCachedValues()[typeOrd]
                                                                            : UnitType.DEFAULT;
                                                                }

                                                                ++modePersistentDataTempSize;
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }

                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            modePersistentDataTempSize = 0;

                                                            for (HeroPersistentData _battleData : persistentData) {
                                                                for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                                    modePersistentDataTemp.health = GruntCodec.readInt(in);
                                                                }

                                                                ++modePersistentDataTempSize;
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }

                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            modePersistentDataTempSize = 0;

                                                            for (HeroPersistentData _battleData : persistentData) {
                                                                for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                                    modePersistentDataTemp.energy = GruntCodec.readInt(in);
                                                                }

                                                                ++modePersistentDataTempSize;
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }

                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ: {
                                                            // one entry per battle data of every hero
                                                            List<Integer> modifiersSize = new ArrayList<>();

                                                            // Counts go into one flat list in entry-then-mode
                                                            // order. An entry with 2 modes followed by one with
                                                            // 1 gives three counts at positions 0, 1 and 2.
                                                            modePersistentDataTempSize = 0;

                                                            for (HeroPersistentData _battleData : persistentData) {
                                                                for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                                    modePersistentDataTemp.modifiers = new EnumMap<>(Modifier.class);
                                                                    modifiersSize.add(GruntCodec.readInt(in));
                                                                }
                                                                ++modePersistentDataTempSize;
                                                            }

                                                            List<List<Modifier>> modifiersKeys = new ArrayList<>();

                                                            modePersistentDataTempSize = 0;
                                                            // Two counters run side by side.
                                                            // modePersistentDataTempSize picks the entry's list
                                                            // of battle data, while modifiersTempSize is the
                                                            // flat position into modifiersSize, modifiersKeys
                                                            // and modifiersValuesString and is never reset per
                                                            // entry.
                                                            int modifiersTempSize = 0;
                                                            for (HeroPersistentData _battleData : persistentData) {
                                                                for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                                    modifiersKeys.add(new ArrayList<Modifier>());

                                                                    for (int i = 0; i < modifiersSize.get(modifiersTempSize); ++i) {
                                                                        int modifierOrd = GruntCodec.readInt(in);
                                                                        Modifier temp = modifierOrd >= 0 && modifierOrd < Modifier.getCachedValues().length
                                                                                ? Modifier.getCachedValues()[modifierOrd]
                                                                                : Modifier.DEFAULT;
                                                                        modifiersKeys.get(modifiersTempSize).add(temp);
                                                                    }
                                                                    ++modifiersTempSize;
                                                                }
                                                                ++modePersistentDataTempSize;
                                                            }

                                                            List<List<String>> modifiersValuesString = new ArrayList<>();

                                                            modePersistentDataTempSize = 0;
                                                            modifiersTempSize = 0;
                                                            for (HeroPersistentData _battleData : persistentData) {
                                                                for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                                    modifiersValuesString.add(new ArrayList<String>());

                                                                    for (int i = 0; i < modifiersSize.get(modifiersTempSize); ++i) {
                                                                        // Modifier values are strings, read one per key in
                                                                        // the same flat order as the keys run.
                                                                        String modifiersValue = GruntCodec.readString(in);
                                                                        modifiersValuesString.get(modifiersTempSize).add(modifiersValue);
                                                                    }

                                                                    ++modifiersTempSize;
                                                                }

                                                                ++modePersistentDataTempSize;
                                                            }

                                                            modePersistentDataTempSize = 0;
                                                            modifiersTempSize = 0;
                                                            for (HeroPersistentData _battleData : persistentData) {
                                                                for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                                    List<Modifier> modifiersKey = modifiersKeys.get(modifiersTempSize);
                                                                    List<String> modifiersValues = modifiersValuesString.get(modifiersTempSize);

                                                                    for (int i = 0; i < modifiersSize.get(modifiersTempSize); ++i) {
                                                                        // Pairs key i with string i for each battle data.
                                                                        // Repeated decoded keys overwrite one another, as in
                                                                        // the skills map.
                                                                        modePersistentDataTemp.modifiers.put(modifiersKey.get(i), modifiersValues.get(i));
                                                                    }

                                                                    ++modifiersTempSize;
                                                                }

                                                                ++modePersistentDataTempSize;
                                                            }
                                                            break;
                                                        }
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }

                                                // Closes the battle-data group. Only after this are
                                                // the modes and HeroBattleData objects joined into
                                                // each entry's map.
                                                in.endGroup();

                                                modePersistentDataTempSize = 0;

                                                for (HeroPersistentData _battleData : persistentData) {
                                                    List<BattleMode> keys = modePersistentDataKeys.get(modePersistentDataTempSize);
                                                    List<HeroBattleData> value = modePersistentDataValues.get(modePersistentDataTempSize);

                                                    for (int i = 0; i < modePersistentDataSize.get(modePersistentDataTempSize); ++i) {
                                                        // Mode i of an entry maps to the i-th HeroBattleData
                                                        // built for that entry. Both lists are indexed by
                                                        // entry position, so their order must match the
                                                        // counts run.
                                                        _battleData.heroData.modePersistentData.put(keys.get(i), value.get(i));
                                                    }

                                                    ++modePersistentDataTempSize;
                                                }
                                                break;
                                            }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    // One boolean per entry, read with readBoolean. This
                                                    // is the last column of the HeroData group in the
                                                    // persistent block.
                                                    _battleData.heroData.isMercenary = GruntCodec.readBoolean(in);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    // Closes the HeroData group. The block that follows reads a
                                    // separate HeroBattleData for each persistent entry under its
                                    // own group.
                                    in.endGroup();
                                    break;
                                }
                                case RETURN:
                                    return false;
                                default:
                                    break;
                            }
                        }

                        if (in.available() != 0) {
                            switch (nextField(16, in)) {
                                case READ: {
                                    // Opens a group of HeroBattleData columns with exactly one
                                    // object per persistent entry, not one per mode.
                                    in.beginGroup();

                                    for (HeroPersistentData _battleData : persistentData) {
                                        _battleData.heroBattleData = new HeroBattleData();
                                    }

                                    // the troop type is read but not kept
                                    UnitType forcedTroopType = UnitType.DEFAULT;
                                    if (in.available() != 0) {
                                        // As in the mode data, the troop type uses tag 32 and is
                                        // consumed one ordinal per entry only to keep the later
                                        // columns aligned.
                                        switch (nextField(32, in)) {
                                            case READ:
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    int typeOrd = GruntCodec.readInt(in);
                                                    forcedTroopType = typeOrd >= 0 && typeOrd < UnitType.getCachedValues().length
                                                            ? UnitType.getCachedValues()[typeOrd]
                                                            : UnitType.DEFAULT;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    _battleData.heroBattleData.health = GruntCodec.readInt(in);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    _battleData.heroBattleData.energy = GruntCodec.readInt(in);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ: {
                                                // Here there is one count per persistent entry, so a
                                                // single index serves the counts, keys and values
                                                // lists alike.
                                                List<Integer> modifiersSize = new ArrayList<>();

                                                for (HeroPersistentData _battleData : persistentData) {
                                                    _battleData.heroBattleData.modifiers = new EnumMap<>(Modifier.class);
                                                    modifiersSize.add(GruntCodec.readInt(in));
                                                }

                                                List<List<Modifier>> modifiersKeys = new ArrayList<>();

                                                int modifiersTempSize = 0;
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    modifiersKeys.add(new ArrayList<Modifier>());

                                                    for (int i = 0; i < modifiersSize.get(modifiersTempSize); ++i) {
                                                        int modifierOrd = GruntCodec.readInt(in);
                                                        Modifier temp_value = modifierOrd >= 0 && modifierOrd < Modifier.getCachedValues().length
                                                                ? Modifier.getCachedValues()[modifierOrd]
                                                                : Modifier.DEFAULT;
                                                        modifiersKeys.get(modifiersTempSize).add(temp_value);
                                                    }
                                                    ++modifiersTempSize;
                                                }

                                                List<List<String>> modifiersValuesString = new ArrayList<>();

                                                modifiersTempSize = 0;
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    modifiersValuesString.add(new ArrayList<String>());

                                                    for (int i = 0; i < modifiersSize.get(modifiersTempSize); ++i) {
                                                        String modifiersValue = GruntCodec.readString(in);
                                                        modifiersValuesString.get(modifiersTempSize).add(modifiersValue);
                                                    }
                                                    ++modifiersTempSize;
                                                }

                                                modifiersTempSize = 0;
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    List<Modifier> modifiersKey = modifiersKeys.get(modifiersTempSize);
                                                    List<String> modifiersValues = modifiersValuesString.get(modifiersTempSize);

                                                    for (int i = 0; i < modifiersSize.get(modifiersTempSize); ++i) {
                                                        _battleData.heroBattleData.modifiers.put(modifiersKey.get(i), modifiersValues.get(i));
                                                    }

                                                    ++modifiersTempSize;
                                                }
                                                break;
                                            }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    // Closes the HeroBattleData group of the persistent block. It
                                    // must match the beginGroup above for the stream to be
                                    // positioned at the block's end.
                                    in.endGroup();
                                    break;
                                }
                                case RETURN:
                                    return false;
                                default:
                                    break;
                            }
                        }

                        // Closes the group opened when the persistent block was entered. It pairs
                        // with that beginGroup even when both inner groups were skipped.
                        in.endGroup();
                        break;
                    }
                    case RETURN:
                        return false;
                    default:
                        break;
                }
            }

            // Lineup block. It has the same column layout as the HeroData group of the persistent
            // block, but the results are stored in this.heroes.
            if (in.available() != 0) {
                switch (nextField(16, in)) {
                    case READ: {
                        in.beginGroup();
                        int lineupSize = GruntCodec.readInt(in);
                        // Same bound as the persistent count: a negative size, or one above the
                        // bytes left, throws IOException before heroes is touched, so a rejected
                        // count leaves the previous lineup in place.
                        if (lineupSize < 0 || lineupSize > in.available()) throw new IOException("Invalid hero count " + lineupSize);
                        // The lineup is replaced only once the count is accepted. A RETURN from
                        // here on leaves a list whose heroes are only partly filled.
                        this.heroes = new ArrayList<>(lineupSize);

                        // Blank heroes are created up front so that every column can fill the same
                        // objects by position. A hero keeps the HeroData defaults for any column
                        // that is absent.
                        for (int i = 0; i < lineupSize; ++i) {
                            HeroData hero = new HeroData();
                            this.heroes.add(hero);
                        }

                        // Hero types, one ordinal per hero in lineup order. Values out of range
                        // become UnitType.DEFAULT.
                        if (in.available() != 0) {
                            switch (nextField(16, in)) {
                                case READ:
                                    for (HeroData hero_ : this.heroes) {
                                        int typeOrd = GruntCodec.readInt(in);
                                        hero_.heroType = typeOrd >= 0 && typeOrd < UnitType.getCachedValues().length
                                                ? UnitType.getCachedValues()[typeOrd]
                                                : UnitType.DEFAULT;
                                    }
                                    break;
                                case RETURN:
                                    return false;
                                default:
                                    break;
                            }
                        }

                        // Rarity column, decoded the same way, with Rarity.DEFAULT for
                        // out-of-range ordinals.
                        if (in.available() != 0) {
                            switch (nextField(16, in)) {
                                case READ:
                                    for (HeroData hero_ : this.heroes) {
                                        int typeOrd = GruntCodec.readInt(in);
                                        hero_.rarity = typeOrd >= 0 && typeOrd < Rarity.getCachedValues().length
                                                ? Rarity.getCachedValues()[typeOrd]
                                                : Rarity.DEFAULT;
                                    }
                                    break;
                                case RETURN:
                                    return false;
                                default:
                                    break;
                            }
                        }

                        // level, exp and stars are plain int columns, one int per hero each, in
                        // the order writeFields produces them.
                        if (in.available() != 0) {
                            switch (nextField(16, in)) {
                                case READ:
                                    for (HeroData hero_ : this.heroes) {
                                        hero_.level = GruntCodec.readInt(in);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                                default:
                                    break;
                            }
                        }

                        if (in.available() != 0) {
                            switch (nextField(16, in)) {
                                case READ:
                                    for (HeroData hero_ : this.heroes) {
                                        hero_.exp = GruntCodec.readInt(in);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                                default:
                                    break;
                            }
                        }

                        if (in.available() != 0) {
                            switch (nextField(16, in)) {
                                case READ:
                                    for (HeroData hero_ : this.heroes) {
                                        hero_.stars = GruntCodec.readInt(in);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                                default:
                                    break;
                            }
                        }

                        if (in.available() != 0) {
                            switch (nextField(16, in)) {
                                case READ: {
                                    // Skills for the lineup: counts for every hero, then all keys,
                                    // then all values. With heroes holding 1 and 3 skills, the
                                    // stream has the ints 1,3, then four ordinals, then four
                                    // values.
                                    List<Integer> skillCounts = new ArrayList<>();

                                    for (HeroData hero_ : this.heroes) {
                                        hero_.skills = new EnumMap<>(SkillType.class);
                                        skillCounts.add(GruntCodec.readInt(in));
                                    }

                                    List<List<SkillType>> skillKeys = new ArrayList<>();

                                    int heroIndex = 0;

                                    for (HeroData hero_ : this.heroes) {
                                        skillKeys.add(new ArrayList<SkillType>());

                                        // A negative count reads no keys for that hero, and the
                                        // matching values loop reads none either, so the runs stay
                                        // aligned.
                                        for (int i = 0; i < skillCounts.get(heroIndex); ++i) {
                                            int skillOrd = GruntCodec.readInt(in);
                                            skillKeys.get(heroIndex).add(skillOrd >= 0 && skillOrd < SkillType.getCachedValues().length
                                                    ? SkillType.getCachedValues()[skillOrd]
                                                    : SkillType.DEFAULT);
                                        }

                                        ++heroIndex;
                                    }

                                    List<List<Integer>> skillValues = new ArrayList<>();

                                    heroIndex = 0;

                                    for (HeroData hero_ : this.heroes) {
                                        skillValues.add(new ArrayList<Integer>());

                                        for (int i = 0; i < skillCounts.get(heroIndex); ++i) {
                                            skillValues.get(heroIndex).add(GruntCodec.readInt(in));
                                        }

                                        ++heroIndex;
                                    }

                                    heroIndex = 0;

                                    for (HeroData hero_ : this.heroes) {
                                        List<SkillType> keys = skillKeys.get(heroIndex);
                                        List<Integer> values = skillValues.get(heroIndex);

                                        // Key i of a hero gets value i of the same hero. A
                                        // repeated decoded key keeps only its last value.
                                        for (int i = 0; i < skillCounts.get(heroIndex); ++i) {
                                            SkillType key = keys.get(i);

                                            hero_.skills.put(key, values.get(i));
                                        }

                                        ++heroIndex;
                                    }
                                    break;
                                }
                                case RETURN:
                                    return false;
                                default:
                                    break;
                            }
                        }

                        if (in.available() != 0) {
                            switch (nextField(16, in)) {
                                case READ: {
                                    // Items: the counts and slot keys sit outside the nested group
                                    // and the four Effect columns inside it, matching writeFields,
                                    // which opens its group only after writing the keys.
                                    List<Integer> itemCounts = new ArrayList<>();

                                    for (HeroData hero_ : this.heroes) {
                                        hero_.items = new EnumMap<>(ItemSlot.class);
                                        itemCounts.add(GruntCodec.readInt(in));
                                    }

                                    List<List<ItemSlot>> itemKeys = new ArrayList<>();

                                    int heroIndex = 0;
                                    for (HeroData hero_ : this.heroes) {
                                        itemKeys.add(new ArrayList<ItemSlot>());

                                        for (int i = 0; i < itemCounts.get(heroIndex); ++i) {
                                            int temp_0 = GruntCodec.readInt(in);
                                            itemKeys.get(heroIndex).add(temp_0 >= 0 && temp_0 < ItemSlot.getValues().length
                                                    ? ItemSlot.getValues()[temp_0]
                                                    : ItemSlot.ONE);
                                        }

                                        ++heroIndex;
                                    }

                                    List<List<Effect>> items = new ArrayList<>();
                                    // Group for the Effect columns. Its endGroup below must run
                                    // before the Effects are placed into each hero's map.
                                    in.beginGroup();
                                    heroIndex = 0;

                                    for (HeroData hero_ : this.heroes) {
                                        items.add(new ArrayList<Effect>());

                                        for (int i = 0; i < itemCounts.get(heroIndex); ++i) {
                                            items.get(heroIndex).add(new Effect());
                                        }

                                        ++heroIndex;
                                    }

                                    // itemType column: one ordinal per Effect across all heroes,
                                    // walked hero by hero and slot by slot. Unknown ordinals
                                    // become ItemType.DEFAULT.
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                heroIndex = 0;

                                                for (HeroData hero_ : this.heroes) {
                                                    for (Effect effect : items.get(heroIndex)) {
                                                        int typeOrd = GruntCodec.readInt(in);
                                                        effect.itemType = typeOrd >= 0 && typeOrd < ItemType.getCachedValues().length
                                                                ? ItemType.getCachedValues()[typeOrd]
                                                                : ItemType.DEFAULT;
                                                    }
                                                    ++heroIndex;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    // The level, rank and count columns follow, each one int per
                                    // Effect in the same walk order.
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                heroIndex = 0;

                                                for (HeroData hero_ : this.heroes) {
                                                    for (Effect effect : items.get(heroIndex)) {
                                                        effect.level = GruntCodec.readInt(in);
                                                    }

                                                    ++heroIndex;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                heroIndex = 0;

                                                for (HeroData hero_ : this.heroes) {
                                                    for (Effect effect_ : items.get(heroIndex)) {
                                                        effect_.rank = GruntCodec.readInt(in);
                                                    }

                                                    ++heroIndex;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                heroIndex = 0;

                                                for (HeroData hero_ : this.heroes) {
                                                    for (Effect effect_ : items.get(heroIndex)) {
                                                        effect_.count = GruntCodec.readInt(in);
                                                    }

                                                    ++heroIndex;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    // Closes the Effect group before any Effect is attached to a
                                    // hero.
                                    in.endGroup();

                                    heroIndex = 0;

                                    for (HeroData hero_ : this.heroes) {
                                        List<ItemSlot> keys_ = itemKeys.get(heroIndex);
                                        List<Effect> values_ = items.get(heroIndex);

                                        for (int i = 0; i < itemCounts.get(heroIndex); ++i) {
                                            // Slots and Effects are paired by index. writeFields
                                            // records the key order for each hero, so this pairing
                                            // rebuilds the map it wrote.
                                            hero_.items.put(keys_.get(i), values_.get(i));
                                        }

                                        ++heroIndex;
                                    }
                                    break;
                                }
                                case RETURN:
                                    return false;
                                default:
                                    break;
                            }
                        }

                        // heroNum column, one int per hero in lineup order.
                        if (in.available() != 0) {
                            switch (nextField(16, in)) {
                                case READ:
                                    for (HeroData hero_ : this.heroes) {
                                        int heroNum = GruntCodec.readInt(in);
                                        hero_.heroNum = heroNum;
                                    }
                                    break;
                                case RETURN:
                                    return false;
                                default:
                                    break;
                            }
                        }

                        if (in.available() != 0) {
                            switch (nextField(16, in)) {
                                case READ: {
                                    // Per-hero mode data: all counts, then all BattleMode keys,
                                    // then a group with the HeroBattleData columns.
                                    List<Integer> modePersistentDataSize = new ArrayList<>();

                                    for (HeroData hero_ : this.heroes) {
                                        hero_.modePersistentData = new EnumMap<>(BattleMode.class);
                                        modePersistentDataSize.add(GruntCodec.readInt(in));
                                    }

                                    List<List<BattleMode>> modePersistentDataKeys = new ArrayList<>();

                                    int modePersistentDataTempSize = 0;
                                    for (HeroData hero_ : this.heroes) {
                                        modePersistentDataKeys.add(new ArrayList<BattleMode>());

                                        for (int i = 0; i < modePersistentDataSize.get(modePersistentDataTempSize); ++i) {
                                            int battleModeOrd = GruntCodec.readInt(in);
                                            BattleMode battleMode = battleModeOrd >= 0 && battleModeOrd < BattleMode.getValues().length
                                                    ? BattleMode.getValues()[battleModeOrd]
                                                    : BattleMode.CAMPAIGN;
                                            modePersistentDataKeys.get(modePersistentDataTempSize).add(battleMode);
                                        }

                                        ++modePersistentDataTempSize;
                                    }

                                    List<List<HeroBattleData>> modePersistentDataValues = new ArrayList<>();
                                    // The battle-data group opens after the keys run, the point
                                    // where writeFields calls beginGroup.
                                    in.beginGroup();
                                    modePersistentDataTempSize = 0;

                                    for (HeroData hero_ : this.heroes) {
                                        modePersistentDataValues.add(new ArrayList<HeroBattleData>());

                                        for (int i = 0; i < modePersistentDataSize.get(modePersistentDataTempSize); ++i) {
                                            HeroBattleData modePersistentDataTemp = new HeroBattleData();
                                            modePersistentDataValues.get(modePersistentDataTempSize).add(modePersistentDataTemp);
                                        }

                                        ++modePersistentDataTempSize;
                                    }

                                    // the troop type is read but not kept
                                    UnitType forcedTroopType = UnitType.DEFAULT;
                                    if (in.available() != 0) {
                                        // The troop-type slot uses tag 32, and one ordinal per
                                        // battle data is consumed so that health starts at the
                                        // right byte.
                                        switch (nextField(32, in)) {
                                            case READ:
                                                modePersistentDataTempSize = 0;

                                                for (HeroData hero_ : this.heroes) {
                                                    for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                        int typeOrd = GruntCodec.readInt(in);
                                                        forcedTroopType = typeOrd >= 0 && typeOrd < UnitType.getCachedValues().length
                                                                ? UnitType.getCachedValues()[typeOrd]
                                                                : UnitType.DEFAULT;
                                                    }
                                                    ++modePersistentDataTempSize;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    // health and then energy are int columns, one value per battle
                                    // data in hero-then-mode order.
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                modePersistentDataTempSize = 0;

                                                for (HeroData hero_ : this.heroes) {
                                                    for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                        modePersistentDataTemp.health = GruntCodec.readInt(in);
                                                    }
                                                    ++modePersistentDataTempSize;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                modePersistentDataTempSize = 0;

                                                for (HeroData hero_ : this.heroes) {
                                                    for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                        modePersistentDataTemp.energy = GruntCodec.readInt(in);
                                                    }

                                                    ++modePersistentDataTempSize;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ: {
                                                // one entry per battle data of every hero
                                                List<Integer> modifiersSize = new ArrayList<>();

                                                // The modifier counts form one flat list across
                                                // every battle data of every hero. Two heroes with 2
                                                // and 1 modes give three counts.
                                                modePersistentDataTempSize = 0;

                                                for (HeroData hero_ : this.heroes) {
                                                    for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                        modePersistentDataTemp.modifiers = new EnumMap<>(Modifier.class);
                                                        modifiersSize.add(GruntCodec.readInt(in));
                                                    }
                                                    ++modePersistentDataTempSize;
                                                }

                                                List<List<Modifier>> modifiersKeys = new ArrayList<>();

                                                modePersistentDataTempSize = 0;
                                                // modifiersTempSize runs across all heroes without
                                                // resetting, so it stays aligned with the flat
                                                // counts list while the outer index picks each
                                                // hero's battle data.
                                                int modifiersTempSize = 0;
                                                for (HeroData hero_ : this.heroes) {
                                                    for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                        modifiersKeys.add(new ArrayList<Modifier>());

                                                        for (int i = 0; i < modifiersSize.get(modifiersTempSize); ++i) {
                                                            int modifierOrd = GruntCodec.readInt(in);
                                                            Modifier temp_value = modifierOrd >= 0 && modifierOrd < Modifier.getCachedValues().length
                                                                    ? Modifier.getCachedValues()[modifierOrd]
                                                                    : Modifier.DEFAULT;
                                                            modifiersKeys.get(modifiersTempSize).add(temp_value);
                                                        }
                                                        ++modifiersTempSize;
                                                    }
                                                    ++modePersistentDataTempSize;
                                                }

                                                List<List<String>> modifiersValuesString = new ArrayList<>();

                                                modePersistentDataTempSize = 0;
                                                modifiersTempSize = 0;
                                                for (HeroData hero_ : this.heroes) {
                                                    for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                        modifiersValuesString.add(new ArrayList<String>());

                                                        for (int i = 0; i < modifiersSize.get(modifiersTempSize); ++i) {
                                                            // One string per modifier key, in the same flat
                                                            // order as the keys.
                                                            String modifiersValue = GruntCodec.readString(in);
                                                            modifiersValuesString.get(modifiersTempSize).add(modifiersValue);
                                                        }

                                                        ++modifiersTempSize;
                                                    }

                                                    ++modePersistentDataTempSize;
                                                }

                                                modePersistentDataTempSize = 0;
                                                modifiersTempSize = 0;
                                                for (HeroData hero_ : this.heroes) {
                                                    for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                        List<Modifier> modifiersKey = modifiersKeys.get(modifiersTempSize);
                                                        List<String> modifiersValues = modifiersValuesString.get(modifiersTempSize);

                                                        for (int i = 0; i < modifiersSize.get(modifiersTempSize); ++i) {
                                                            // Modifier key i gets string i of the same battle
                                                            // data, and repeated decoded keys overwrite one
                                                            // another.
                                                            modePersistentDataTemp.modifiers.put(modifiersKey.get(i), modifiersValues.get(i));
                                                        }

                                                        ++modifiersTempSize;
                                                    }

                                                    ++modePersistentDataTempSize;
                                                }
                                                break;
                                            }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    // Closes the battle-data group before the modes are attached
                                    // to heroes.
                                    in.endGroup();

                                    modePersistentDataTempSize = 0;

                                    for (HeroData hero_ : this.heroes) {
                                        List<BattleMode> keys = modePersistentDataKeys.get(modePersistentDataTempSize);
                                        List<HeroBattleData> value = modePersistentDataValues.get(modePersistentDataTempSize);

                                        for (int i = 0; i < modePersistentDataSize.get(modePersistentDataTempSize); ++i) {
                                            // Each hero's map receives its modes paired by index
                                            // with the HeroBattleData built for that hero.
                                            hero_.modePersistentData.put(keys.get(i), value.get(i));
                                        }

                                        ++modePersistentDataTempSize;
                                    }
                                    break;
                                }
                                case RETURN:
                                    return false;
                                default:
                                    break;
                            }
                        }

                        if (in.available() != 0) {
                            switch (nextField(16, in)) {
                                case READ:
                                    for (HeroData hero_ : this.heroes) {
                                        // isMercenary is the last lineup column, one boolean per
                                        // hero.
                                        boolean isMercenary = GruntCodec.readBoolean(in);
                                        hero_.isMercenary = isMercenary;
                                    }
                                    break;
                                case RETURN:
                                    return false;
                                default:
                                    break;
                            }
                        }

                        // Closes the lineup group opened after the hero tag.
                        in.endGroup();
                        break;
                    }
                    case RETURN:
                        return false;
                    default:
                        break;
                }
            }

            // Reaching this point means no RETURN was seen. Missing blocks or fields still count
            // as success.
            return true;
        } else {
            // Reached only when readUser returned false.
            return false;
        }
    }

    /**
     * Reads the owner group: eight optional fields in a fixed order, each behind its own tag 16.
     * Returns true when the stream is empty, when the group is skipped, or when it is read
     * through. Returns false only on a RETURN, which leaves userInfo partly filled and endGroup
     * not called.
     */
    protected boolean readUser(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            switch (nextField(16, in)) {
                case READ:
                    in.beginGroup();
                    // A fresh BasicUserInfo replaces the old one only when the group is present.
                    // Fields absent from the group then hold BasicUserInfo's defaults, not values
                    // from an earlier read.
                    this.userInfo = new BasicUserInfo();
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                // The fields must arrive in this order: userID, name,
                                // userLastActive, level, avatar, vipLevel, guildID, guildRole.
                                // writeFields writes them in the same order.
                                this.userInfo.userID = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.userInfo.name = GruntCodec.readString(in);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.userInfo.userLastActive = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.userInfo.level = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ: {
                                int ord = GruntCodec.readInt(in);
                                // The avatar is stored as a UnitType ordinal, and out-of-range
                                // values become UnitType.DEFAULT.
                                this.userInfo.avatar = ord >= 0 && ord < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ord] : UnitType.DEFAULT;
                                break;
                            }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.userInfo.vipLevel = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.userInfo.guildID = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ: {
                                int ord = GruntCodec.readInt(in);
                                // An unknown guild role ordinal becomes MEMBER rather than
                                // throwing.
                                this.userInfo.guildRole = ord >= 0 && ord < GuildRole.getCachedValues().length ? GuildRole.getCachedValues()[ord] : GuildRole.MEMBER;
                                break;
                            }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    in.endGroup();
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }
        // True also when the group was absent, so readFields goes on to the persistent and lineup
        // blocks.
        return true;
    }

    /**
     * Reads the legacy form: three sections, each opened by an int marker 42, holding the owner, a
     * count with persistent entries, and a count with heroes. A missing or different marker ends
     * reading quietly and keeps what was read so far. force skips the first marker check for a
     * caller that has already consumed it.
     */
    protected void readLegacy(GruntInputStream in, boolean force) throws IOException {
        // With force false, one int is read and compared with 42. If it differs, that int is
        // consumed anyway and nothing else is read.
        if (force || in.available() != 0 && GruntCodec.readInt(in) == 42) {
            this.userInfo = new BasicUserInfo();
            this.userInfo.readLegacy(in, false);
            // The persistent section is optional: an empty stream or a wrong marker stops here
            // with the owner already set.
            if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                int count = GruntCodec.readInt(in);
                // Same bound as in readFields: negative counts and counts above the bytes left
                // throw IOException before the list is allocated.
                if (count < 0 || count > in.available()) throw new IOException("Invalid persistent data count " + count);
                List<HeroPersistentData> persistentData = new ArrayList<>(count);

                for (int i = 0; i < count; ++i) {
                    HeroPersistentData heroPersistentData = new HeroPersistentData();
                    // Persistent entries are read in full only to move the stream along; the local
                    // list is dropped when the method ends.
                    heroPersistentData.readLegacy(in, false);
                    persistentData.add(heroPersistentData);
                }

                // The lineup section is reached only after the persistent section, and needs its
                // own 42 marker.
                if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                    int lineupCount = GruntCodec.readInt(in);
                    if (lineupCount < 0 || lineupCount > in.available()) throw new IOException("Invalid hero count " + lineupCount);
                    // The lineup is replaced only after its count passes the bound check.
                    this.heroes = new ArrayList<>(lineupCount);

                    for (int i = 0; i < lineupCount; ++i) {
                        HeroData heroData = new HeroData();
                        heroData.readLegacy(in, false);
                        this.heroes.add(heroData);
                    }
                }
            }
        }
    }

    /**
     * Writes the grouped form that readFields reads: the owner group, the byte 32 in the
     * persistent-block slot, then the lineup group with one column per field. Every field is
     * written, none is skipped, and each is tagged with 16 except the two 32 slots. Every hero's
     * enums, boxed numbers and maps must be non-null, since each is unboxed or dereferenced.
     */
    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        // Tag for the owner group, matched by the first nextField(16) in readUser.
        out.write(16);
        out.beginGroup();
        out.write(16);
        // userID, userLastActive and guildID are written as longs, level and vipLevel as ints, and
        // the two enums as ordinals. Reordering enum constants therefore changes what stored data
        // decodes to.
        GruntCodec.writeLong(out, this.userInfo.userID.longValue());
        out.write(16);
        GruntCodec.writeString(out, this.userInfo.name);
        out.write(16);
        GruntCodec.writeLong(out, this.userInfo.userLastActive.longValue());
        out.write(16);
        GruntCodec.writeInt(out, this.userInfo.level.intValue());
        out.write(16);
        GruntCodec.writeInt(out, this.userInfo.avatar.ordinal());
        out.write(16);
        GruntCodec.writeInt(out, this.userInfo.vipLevel.intValue());
        out.write(16);
        GruntCodec.writeLong(out, this.userInfo.guildID.longValue());
        out.write(16);
        GruntCodec.writeInt(out, this.userInfo.guildRole.ordinal());
        out.endGroup();
        // Fills the persistent-block slot with this byte alone; no count or group follows it.
        out.write(32);

        int temp;
        out.write(16);
        out.beginGroup();
        // The hero count comes first inside the lineup group with no tag of its own, matching
        // readFields, which reads it right after beginGroup.
        GruntCodec.writeInt(out, this.heroes.size());
        // Each simple column is one tag byte followed by one value per hero in list order.
        out.write(16);

        for (HeroData temp_ : this.heroes) {
            GruntCodec.writeInt(out, temp_.heroType.ordinal());
        }

        out.write(16);

        for (HeroData temp_ : this.heroes) {
            GruntCodec.writeInt(out, temp_.rarity.ordinal());
        }

        out.write(16);

        for (HeroData temp_ : this.heroes) {
            temp = temp_.level;
            GruntCodec.writeInt(out, temp);
        }

        out.write(16);

        for (HeroData temp_ : this.heroes) {
            temp = temp_.exp;
            GruntCodec.writeInt(out, temp);
        }

        out.write(16);

        for (HeroData temp_ : this.heroes) {
            temp = temp_.stars;
            GruntCodec.writeInt(out, temp);
        }

        out.write(16);

        // Skills: first every hero's count, then the keys, then the values. All counts must come
        // before any key so that readFields can split the keys run per hero.
        for (HeroData hero_ : this.heroes) {
            temp = hero_.skills.size();
            GruntCodec.writeInt(out, temp);
        }

        List<SkillType> keys;
        // Records the key order used while writing each hero's keys, so that the values are
        // written in the same order. It is a HashMap keyed by map contents, so two heroes with
        // equal skills maps share one entry. The second put swaps in a fresh list that then gets
        // the same keys, so both heroes still see an identical order.
        Map<Map<SkillType, Integer>, List<SkillType>> my_map = new HashMap<>();
        int temp_0;

        for (HeroData hero_ : this.heroes) {
            my_map.put(hero_.skills, new ArrayList<SkillType>());

            for (SkillType key : hero_.skills.keySet()) {
                temp_0 = key.ordinal();
                GruntCodec.writeInt(out, temp_0);
                keys = my_map.get(hero_.skills);
                keys.add(key);
            }
        }

        for (HeroData hero_ : this.heroes) {
            keys = my_map.get(hero_.skills);

            for (SkillType key : keys) {
                // Assigning the map value to an int unboxes it, so a null skill value throws
                // NullPointerException.
                temp_0 = hero_.skills.get(key);
                GruntCodec.writeInt(out, temp_0);
            }
        }

        // Item counts, one per hero, all before any slot key.
        out.write(16);
        for (HeroData hero_ : this.heroes) {
            temp = hero_.items.size();
            GruntCodec.writeInt(out, temp);
        }

        List<ItemSlot> keys_;
        // Same key-order record as the skills, for the item maps, again keyed by map contents.
        Map<Map<ItemSlot, Effect>, List<ItemSlot>> my_map_5 = new HashMap<>();
        for (HeroData hero_ : this.heroes) {
            my_map_5.put(hero_.items, new ArrayList<ItemSlot>());

            for (ItemSlot key_ : hero_.items.keySet()) {
                temp_0 = key_.ordinal();
                GruntCodec.writeInt(out, temp_0);
                keys_ = my_map_5.get(hero_.items);
                keys_.add(key_);
            }
        }

        // The Effect columns go inside a group opened after the slot keys, at the point where
        // readFields calls beginGroup.
        out.beginGroup();
        out.write(16);

        for (HeroData hero_ : this.heroes) {
            keys_ = my_map_5.get(hero_.items);

            for (ItemSlot key_ : keys_) {
                // Each Effect's itemType, level, rank and count are written as four separate
                // columns, each walking heroes and then slots in the recorded order.
                temp = hero_.items.get(key_).itemType.ordinal();
                GruntCodec.writeInt(out, temp);
            }
        }

        out.write(16);

        for (HeroData hero_ : this.heroes) {
            keys_ = my_map_5.get(hero_.items);

            for (ItemSlot key_ : keys_) {
                temp = hero_.items.get(key_).level.intValue();
                GruntCodec.writeInt(out, temp);
            }
        }

        out.write(16);

        for (HeroData hero_ : this.heroes) {
            keys_ = my_map_5.get(hero_.items);

            for (ItemSlot key_ : keys_) {
                temp = hero_.items.get(key_).rank.intValue();
                GruntCodec.writeInt(out, temp);
            }
        }

        out.write(16);

        for (HeroData hero_ : this.heroes) {
            keys_ = my_map_5.get(hero_.items);

            for (ItemSlot key_ : keys_) {
                temp = hero_.items.get(key_).count.intValue();
                GruntCodec.writeInt(out, temp);
            }
        }

        // Closes the Effect group; the heroNum column that follows lies outside it, as readFields
        // expects.
        out.endGroup();
        out.write(16);

        for (HeroData hero_ : this.heroes) {
            temp = hero_.heroNum;
            GruntCodec.writeInt(out, temp);
        }

        // Mode data: per-hero counts, then the BattleMode keys, then a group of HeroBattleData
        // columns.
        out.write(16);

        for (HeroData hero_ : this.heroes) {
            temp = hero_.modePersistentData.size();
            GruntCodec.writeInt(out, temp);
        }

        List<BattleMode> keys_2;
        // Key-order record for the mode maps, keyed by map contents like the skills record.
        Map<Map<BattleMode, HeroBattleData>, List<BattleMode>> my_map_2 = new HashMap<>();

        for (HeroData hero_ : this.heroes) {
            my_map_2.put(hero_.modePersistentData, new ArrayList<BattleMode>());

            for (BattleMode key_ : hero_.modePersistentData.keySet()) {
                temp_0 = key_.ordinal();
                GruntCodec.writeInt(out, temp_0);
                keys_2 = my_map_2.get(hero_.modePersistentData);
                keys_2.add(key_);
            }
        }

        out.beginGroup();
        // The byte 32 fills the troop-type slot inside the battle-data group and is followed by no
        // values; the health column's tag comes next.
        out.write(32);
        out.write(16);

        for (HeroData hero_ : this.heroes) {
            keys_2 = my_map_2.get(hero_.modePersistentData);

            for (BattleMode key_ : keys_2) {
                temp = hero_.modePersistentData.get(key_).health;
                GruntCodec.writeInt(out, temp);
            }
        }

        out.write(16);

        for (HeroData hero_ : this.heroes) {
            keys_2 = my_map_2.get(hero_.modePersistentData);

            for (BattleMode key_ : keys_2) {
                temp = hero_.modePersistentData.get(key_).energy;
                GruntCodec.writeInt(out, temp);
            }
        }

        // Modifier counts form one flat run in hero-then-mode order, the same order that
        // readFields builds modifiersSize in.
        out.write(16);

        for (HeroData hero_ : this.heroes) {
            keys_2 = my_map_2.get(hero_.modePersistentData);

            for (BattleMode key_ : keys_2) {
                temp = hero_.modePersistentData.get(key_).modifiers.size();
                GruntCodec.writeInt(out, temp);
            }
        }

        List<Modifier> modifiersKey;
        // Records the key order of each modifiers map, keyed by map contents, so the strings are
        // written in the same order as the keys.
        Map<Map<Modifier, String>, List<Modifier>> modifiersMap_1 = new HashMap<>();

        for (HeroData hero_ : this.heroes) {
            keys_2 = my_map_2.get(hero_.modePersistentData);

            for (BattleMode key_ : keys_2) {
                HeroBattleData battleData = hero_.modePersistentData.get(key_);
                modifiersMap_1.put(battleData.modifiers, new ArrayList<Modifier>());

                for (Modifier modifierKey : battleData.modifiers.keySet()) {
                    temp_0 = modifierKey.ordinal();
                    GruntCodec.writeInt(out, temp_0);
                    modifiersKey = modifiersMap_1.get(battleData.modifiers);
                    modifiersKey.add(modifierKey);
                }
            }
        }

        for (HeroData hero_ : this.heroes) {
            keys_2 = my_map_2.get(hero_.modePersistentData);

            for (BattleMode key_ : keys_2) {
                HeroBattleData battleData = hero_.modePersistentData.get(key_);

                // One string per modifier key, written in the recorded order, which matches the
                // flat keys run.
                for (Modifier modifiersKeys : modifiersMap_1.get(battleData.modifiers)) {
                    GruntCodec.writeString(out, battleData.modifiers.get(modifiersKeys));
                }
            }
        }

        // Closes the battle-data group; isMercenary follows outside it.
        out.endGroup();
        out.write(16);

        for (HeroData hero_ : this.heroes) {
            // booleanValue needs every hero's isMercenary to be non-null.
            GruntCodec.writeBoolean(out, hero_.isMercenary.booleanValue());
        }

        // Closes the lineup group opened after the hero tag.
        out.endGroup();
    }

    /**
     * Writes the legacy form that readLegacy reads: marker 42, owner, marker 42, a persistent
     * count and its entries, marker 42, then the hero count and each hero. Every section is always
     * written, so a reader never stops early on data from this method.
     */
    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        this.userInfo.writeLegacy(out);
        GruntCodec.writeInt(out, 42);
        // An empty local list, so the persistent section always holds a count of 0 and no entries,
        // and readLegacy reads zero entries before looking for the lineup marker.
        List<HeroPersistentData> persistentData = new ArrayList<>(0);
        GruntCodec.writeInt(out, persistentData.size());

        for (HeroPersistentData heroPersistentData : persistentData) {
            heroPersistentData.writeLegacy(out);
        }
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.heroes.size());

        for (HeroData heroData : this.heroes) {
            heroData.writeLegacy(out);
        }
    }

    /**
     * Builds a one-line summary from the owner's and lineup's own toString output.
     */
    @Override
    public String toString() {
        String text = "user=" + this.userInfo;
        text = text + ", lineup=" + this.heroes;
        return "DefenderData [" + text + "]";
    }
}
