/*
 * Saves and loads a hero's data together with a single battle data record as a GruntMessage, using
 * one of two binary layouts. The tagged layout (writeFields and readFields) puts a tag before
 * every field and brackets each nested object with beginGroup and endGroup. The legacy layout
 * (writeLegacy and readLegacy) puts an int 42 marker before each of the two parts. The stream
 * constructor chooses the layout from the first byte. Maps and lists of objects are stored column
 * by column: a count, then every key, then one tagged column per value attribute. The readers
 * rebuild them by zipping parallel lists.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeroPersistentData extends GruntMessage {

    // fields
    public HeroData heroData = new HeroData();
    /**
     * Both fields start as fresh objects, so writeFields and toString work on a message built with
     * the no-argument constructor. The readers replace a field with a new instance only when its
     * group is actually read; otherwise the field keeps this default.
     */
    public HeroBattleData heroBattleData = new HeroBattleData();

    // constructor
    public HeroPersistentData() {
        // Both constructors pass the same message name to the superclass.
        super("HeroPersistentData1");
    }

    /**
     * Picks the layout from the first byte after the superclass has read from the stream. An empty
     * remainder, a legacy marker and 43 are the only accepted starts.
     */
    public HeroPersistentData(final GruntInputStream in) throws IOException {

        super("HeroPersistentData1", in);

        // Nothing follows, so the message is marked V1 and both fields keep their fresh defaults.
        if (in.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int version;
            // 42 followed by three zero bytes marks the old format.
            if ((version = in.read()) == 42) {
                // The && chain stops at the first non-zero byte, so this consumes between one and
                // three more bytes. Only when all three are zero does the legacy read run.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    this.setVersion(GruntVersion.V1);
                    // Passing true tells readLegacy that the leading marker has already been
                    // consumed, so it must not look for another int 42 before the hero data.
                    this.readLegacy(in, true);
                }
            } else if (version == 43) {
                // The rest of the stream is parsed as the tagged layout. If readFields stops early
                // on a RETURN tag, the fields it never reached keep their defaults.
                this.readFields(in);
            } else {
                // Any other first byte, for example 7, aborts construction with an unchecked
                // exception that names the byte.
                throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
        }

    }

    /**
     * Hero data must be parsed before battle data because writeFields emits them in that order.
     * The && skips readHeroBattleData entirely when readHeroData returns false.
     */
    protected boolean readFields(final GruntInputStream in) throws IOException {

        return (readHeroData(in) && readHeroBattleData(in));

    }

    /**
     * Reads the hero data group field by field in writer order. Each field is guarded by an
     * available check and a nextField(16) tag. On READ the value is decoded. RETURN makes the
     * whole method return false. Any other result reads nothing here and leaves the field at its
     * current value. Stream exhaustion simply stops filling fields, and the method still returns
     * true.
     */
    protected boolean readHeroData(final GruntInputStream in) throws IOException {

        // This is scratch storage for an enum ordinal, reused by the heroType and rarity fields.
        int valueId = 0;

        // An exhausted stream leaves heroData untouched and counts as success.
        if (in.available() != 0) {

            // The outer tag pairs with the out.write(16) that precedes out.beginGroup() in
            // writeFields.
            switch (nextField(16, in)) {

                case READ:
                    //Enter one level of objects.
                    in.beginGroup();
                    // The object is replaced only once its group is confirmed. Any inner field
                    // that is skipped keeps the value HeroData's constructor gives it.
                    heroData = new HeroData();

                    if (in.available() != 0) {

                        switch (nextField(16, in)) {

                            case READ:
                                valueId = (GruntCodec.readInt(in));
                                // The stored value is an ordinal into the cached values array. An
                                // id outside the range, for example 9 when there are 4 values, or
                                // -1, becomes UnitType.DEFAULT instead of throwing.
                                heroData.heroType = ((valueId >= 0) && (valueId < (int) UnitType.getCachedValues().length) ? UnitType.getCachedValues()[valueId]
                                        : UnitType.DEFAULT);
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
                                valueId = (GruntCodec.readInt(in));
                                // Rarity uses the same ordinal-with-fallback decoding as heroType.
                                heroData.rarity = ((valueId >= 0) && (valueId < (int) Rarity.getCachedValues().length) ? Rarity.getCachedValues()[valueId]
                                        : Rarity.DEFAULT);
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
                                // Level, exp and stars are plain ints written with
                                // GruntCodec.writeInt, in this same order.
                                heroData.level = (GruntCodec.readInt(in));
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
                                heroData.exp = (GruntCodec.readInt(in));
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
                                heroData.stars = (GruntCodec.readInt(in));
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
                                // The skills map is stored as a count, then all key ordinals, then
                                // all values. For example, count 2, keys 3 and 1, values 10 and 20
                                // give SkillType[3]=10 and SkillType[1]=20. The single-element
                                // lists mirror the shape used for the nested maps.
                                final List<Integer> sizes = new ArrayList<>();
                                heroData.skills = new EnumMap<>(SkillType.class);
                                // A count of zero or below makes every loop below run zero times,
                                // which yields an empty map.
                                sizes.add(GruntCodec.readInt(in));

                                final List<List<SkillType>> enumKeys = new ArrayList<>();

                                enumKeys.add(new ArrayList<SkillType>());

                                // iterate through elements in enumKeys array

                                int entryIndex = 0;

                                // All keys come first, so the values can only be read once every
                                // key has been consumed.
                                for (int count = (int) sizes.get(0); entryIndex < count; ++entryIndex) {

                                    int keyId = GruntCodec.readInt(in);
                                    SkillType key = (((keyId >= 0) && (keyId < (int) SkillType.getCachedValues().length) ? SkillType.getCachedValues()[keyId]
                                            : SkillType.DEFAULT));

                                    enumKeys.get(0).add(key);

                                }

                                final List<List<Integer>> values = new ArrayList<>();

                                values.add(new ArrayList<Integer>());

                                // iterate through elements in values array

                                entryIndex = 0;

                                // The values are read in key order, so the i-th value belongs to
                                // the i-th key.
                                for (int count = (int) sizes.get(0); entryIndex < count; ++entryIndex) {

                                    Integer value = (GruntCodec.readInt(in));

                                    values.get(0).add(value);

                                }

                                // Assemble all keys and values into Map

                                final List<SkillType> keys = enumKeys.get(0);

                                final List<Integer> vals = values.get(0);

                                final int enumMapSize = sizes.get(0);

                                for (int i = 0; i < enumMapSize; ++i) {

                                    // EnumMap.put overwrites existing entries. If two ids decode
                                    // to the same key, for example two out-of-range ids that both
                                    // fall back to DEFAULT, the later value wins and the map ends
                                    // up with fewer entries than the count.
                                    heroData.skills.put(keys.get(i), vals.get(i));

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
                                final List<Integer> sizes = new ArrayList<>();
                                // The items map follows the skills pattern for its keys. Its
                                // Effect values, however, are stored inside their own group as
                                // four tagged columns: itemType, level, rank and count.
                                heroData.items = new EnumMap<>(ItemSlot.class);
                                sizes.add(GruntCodec.readInt(in));

                                final List<List<ItemSlot>> enumKeys = new ArrayList<>();

                                enumKeys.add(new ArrayList<ItemSlot>());

                                // iterate through elements in enumKeys array

                                int entryIndex = 0;

                                for (int count = (int) sizes.get(0); entryIndex < count; ++entryIndex) {

                                    int keyId = GruntCodec.readInt(in);
                                    // ItemSlot keys come from getValues() rather than a cached
                                    // array, and an out-of-range id falls back to ItemSlot.ONE.
                                    ItemSlot key = (((keyId >= 0) && (keyId < (int) ItemSlot.getValues().length) ? ItemSlot.getValues()[keyId]
                                            : ItemSlot.ONE));

                                    enumKeys.get(0).add(key);

                                }

                                final List<List<Effect>> values = new ArrayList<>();

                                // This group pairs with the out.beginGroup() that writeFields
                                // issues after the item keys.
                                in.beginGroup();

                                values.add(new ArrayList<Effect>());

                                // iterate through elements in values array

                                entryIndex = 0;

                                // One Effect is created per key before any column is read, so each
                                // column loop below can fill the same objects in key order.
                                for (int count = (int) sizes.get(0); entryIndex < count; ++entryIndex) {

                                    Effect value = new Effect();

                                    values.get(0).add(value);

                                }

                                if (in.available() != 0) {

                                    switch (nextField(16, in)) {

                                        case READ:
                                            // Each column holds exactly one value per Effect. A
                                            // skipped column leaves that attribute as the Effect
                                            // constructor set it.
                                            for (Effect effect : values.get(0)) {
                                                int typeId = GruntCodec.readInt(in);
                                                effect.itemType = ((typeId >= 0) && (typeId < (int) ItemType.getCachedValues().length) ? ItemType.getCachedValues()[typeId]
                                                        : ItemType.DEFAULT);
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
                                            for (Effect effect : values.get(0)) {

                                                // The level, rank and count columns repeat the
                                                // itemType pattern, each behind its own tag.
                                                effect.level = (GruntCodec.readInt(in));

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
                                            for (Effect effect : values.get(0)) {

                                                effect.rank = (GruntCodec.readInt(in));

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
                                            for (Effect effect : values.get(0)) {

                                                effect.count = (GruntCodec.readInt(in));

                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;

                                    }

                                }
                                //Return one level of objects.
                                in.endGroup();


                                // Assemble all keys and values into Map

                                final List<ItemSlot> keys = enumKeys.get(0);

                                final List<Effect> vals = values.get(0);

                                final int enumMapSize = sizes.get(0);

                                for (int i = 0; i < enumMapSize; ++i) {

                                    // Keys and Effects are paired by position. Duplicate keys keep
                                    // the last Effect.
                                    heroData.items.put(keys.get(i), vals.get(i));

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
                                // heroNum comes after the items group has closed, just as it does
                                // in writeFields.
                                heroData.heroNum = (GruntCodec.readInt(in));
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
                                final List<Integer> sizes = new ArrayList<>();
                                // The mode map stores BattleMode keys followed by a group of
                                // HeroBattleData columns: unit type behind a 32 tag, then health,
                                // energy and a nested modifiers map, each behind a 16 tag.
                                heroData.modePersistentData = new EnumMap<>(BattleMode.class);
                                sizes.add(GruntCodec.readInt(in));

                                final List<List<BattleMode>> enumKeys = new ArrayList<>();

                                enumKeys.add(new ArrayList<BattleMode>());

                                // iterate through elements in enumKeys array

                                int entryIndex = 0;

                                for (int count = (int) sizes.get(0); entryIndex < count; ++entryIndex) {

                                    int keyId = GruntCodec.readInt(in);
                                    // A BattleMode id outside the range falls back to
                                    // BattleMode.CAMPAIGN.
                                    BattleMode key = (((keyId >= 0) && (keyId < (int) BattleMode.getValues().length)
                                            ? BattleMode.getValues()[keyId] : BattleMode.CAMPAIGN));

                                    enumKeys.get(0).add(key);

                                }

                                final List<List<HeroBattleData>> values = new ArrayList<>();
                                // This group pairs with the out.beginGroup() that writeFields
                                // issues after the mode keys.
                                in.beginGroup();

                                values.add(new ArrayList<HeroBattleData>());

                                // iterate through elements in values array

                                entryIndex = 0;

                                // One HeroBattleData is created per mode key so that each column
                                // below can fill them in key order.
                                for (int count = (int) sizes.get(0); entryIndex < count; ++entryIndex) {

                                    HeroBattleData value = new HeroBattleData();

                                    values.get(0).add(value);

                                }

                                // The unit type is read but not kept.
                                UnitType unitType = UnitType.DEFAULT;

                                if (in.available() != 0) {
                                    // This column is guarded by tag 32 rather than 16, which
                                    // matches the out.write(32) in writeFields.
                                    switch (nextField(32, in)) {

                                        case READ:
                                            // One int is consumed per battle data. This keeps the
                                            // stream positioned at the health column even though
                                            // each decoded value is overwritten on the next pass.
                                            for (HeroBattleData battleData : values.get(0)) {
                                                final int typeId = GruntCodec.readInt(in);
                                                unitType = ((typeId >= 0) && (typeId < UnitType
                                                        .getCachedValues().length) ?
                                                        UnitType.getCachedValues()[typeId] : UnitType.DEFAULT);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;

                                    }

                                }

                                // The health and energy columns each hold one int per battle data,
                                // in mode key order.
                                if (in.available() != 0) {

                                    switch (nextField(16, in)) {

                                        case READ:
                                            for (HeroBattleData battleData : values.get(0)) {

                                                battleData.health = (GruntCodec.readInt(in));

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
                                            for (HeroBattleData battleData : values.get(0)) {

                                                battleData.energy = (GruntCodec.readInt(in));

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
                                            // The nested modifier maps are flattened into three
                                            // passes: first every map's size, then every map's
                                            // keys grouped map by map, then every map's string
                                            // values in the same grouping. For example, sizes 2
                                            // and 1 are followed by keys k1, k2, k3 and then
                                            // values v1, v2, v3. The first map gets k1 and k2, and
                                            // the second gets k3.
                                            final List<Integer> modifierSizes = new ArrayList<>();
                                            for (HeroBattleData battleData : values.get(0)) {
                                                battleData.modifiers = new EnumMap<>(Modifier.class);
                                                // Every battle data gets a fresh modifier map here,
                                                // even if its size turns out to be zero.
                                                modifierSizes.add(GruntCodec.readInt(in));
                                            }

                                            final List<List<Modifier>> modifierKeys = new ArrayList<>();

                                            int position;
                                            int dataIndex = 0;

                                            for (HeroBattleData battleData : values.get(0)) {
                                                modifierKeys.add(new ArrayList<>());

                                                // iterate through elements in enumKeys array

                                                position = 0;

                                                // modifierSizes, modifierKeys and the values list
                                                // below are parallel. Index n always refers to the
                                                // n-th battle data in mode key order.
                                                for (int count = modifierSizes.get(dataIndex); position < count; ++position) {

                                                    int modifierId = GruntCodec.readInt(in);
                                                    Modifier modifier = (((modifierId >= 0) && (modifierId < (int) Modifier.getCachedValues().length)
                                                            ? Modifier.getCachedValues()[modifierId] : Modifier.DEFAULT));

                                                    modifierKeys.get(dataIndex).add(modifier);

                                                }

                                                // The index advances once per battle data, so keys
                                                // never spill across maps.
                                                dataIndex++;

                                            }

                                            final List<List<String>> modifierValues = new ArrayList<>();

                                            // The position variable is reused as the battle data
                                            // index for each pass, so it has to be reset to 0
                                            // before each one.
                                            position = 0;

                                            for (HeroBattleData battleData : values.get(0)) {

                                                modifierValues.add(new ArrayList<String>());

                                                // iterate through elements in values array

                                                int valueIndex = 0;

                                                for (int count = (int) modifierSizes.get(position);
                                                     valueIndex < count; ++valueIndex) {

                                                    // The modifier values are strings, read with
                                                    // readString after all the keys have been read.
                                                    String modifierValue = (GruntCodec.readString(in));

                                                    modifierValues.get(position).add(modifierValue);

                                                }

                                                ++position;

                                            }

                                            position = 0;

                                            for (HeroBattleData battleData : values.get(0)) {

                                                // Assemble all keys and values into Map

                                                final List<Modifier> dataKeys = modifierKeys.get(position);

                                                final List<String> dataValues = modifierValues.get(position);

                                                final int dataSize = modifierSizes.get(position);

                                                for (int i = 0; i < dataSize; ++i) {

                                                    // Duplicate modifier keys within one map keep the
                                                    // last string.
                                                    battleData.modifiers.put(dataKeys.get(i), dataValues.get(i));

                                                }

                                                ++position;

                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;

                                    }

                                }
                                // This closes the mode value group, so the isMercenary tag that
                                // follows is read at the hero data level.
                                in.endGroup();
                                // Assemble all keys and values into Map

                                final List<BattleMode> keys = enumKeys.get(0);

                                final List<HeroBattleData> vals = values.get(0);

                                final int enumMapSize = sizes.get(0);

                                for (int i = 0; i < enumMapSize; ++i) {

                                    // Modes and their HeroBattleData are paired by position.
                                    // Duplicate modes keep the last entry.
                                    heroData.modePersistentData.put(keys.get(i), vals.get(i));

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
                                // isMercenary is the final hero data field.
                                heroData.isMercenary = (GruntCodec.readBoolean(in));
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;

                        }

                    }

                    // This closes the group opened when the hero data tag was read.
                    in.endGroup();

                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }

        }

        // Reached when every field was read or skipped, or when the stream ran out. Only a RETURN
        // tag produces false.
        return true;
    }

    /**
     * Reads the standalone battle data group in the order writeFields emits it: a unit type behind
     * tag 32, then health and energy, then a modifiers map whose keys precede its string values.
     * The outcomes match readHeroData: RETURN gives false, while exhaustion or a skipped tag gives
     * true.
     */
    protected boolean readHeroBattleData(final GruntInputStream in) throws IOException {
        if (in.available() != 0) {

            switch (nextField(16, in)) {

                case READ:
                    in.beginGroup();

                    // The field is replaced only once the group tag has been read. Any skipped
                    // inner field keeps its constructor default.
                    heroBattleData = new HeroBattleData();

                    // The unit type is read but not kept.
                    UnitType unitType = UnitType.DEFAULT;
                    if (in.available() != 0) {
                        // Exactly one int is consumed when READ is returned, which keeps the
                        // stream positioned at the health tag.
                        switch (nextField(32, in)) {

                            case READ:
                                final int typeId = GruntCodec.readInt(in);
                                unitType = ((typeId >= 0) && (typeId < UnitType
                                        .getCachedValues().length) ? UnitType.getCachedValues()[typeId]
                                        : UnitType.DEFAULT);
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
                                // Health and energy follow in writer order.
                                heroBattleData.health = (GruntCodec.readInt(in));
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
                                heroBattleData.energy = (GruntCodec.readInt(in));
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
                                // A single modifier map is stored as a count, then that many key
                                // ordinals, then that many strings. Out-of-range keys fall back to
                                // Modifier.DEFAULT.
                                final List<Integer> sizes = new ArrayList<>();
                                heroBattleData.modifiers = new EnumMap<>(Modifier.class);
                                sizes.add(GruntCodec.readInt(in));

                                final List<List<Modifier>> enumKeys = new ArrayList<>();

                                enumKeys.add(new ArrayList<Modifier>());

                                // iterate through elements in enumKeys array

                                int entryIndex = 0;

                                for (int count = (int) sizes.get(0); entryIndex < count; ++entryIndex) {

                                    int keyId = GruntCodec.readInt(in);
                                    Modifier key = (((keyId >= 0) && (keyId < (int) Modifier.getCachedValues().length) ?
                                            Modifier.getCachedValues()[keyId]
                                            : Modifier.DEFAULT));

                                    enumKeys.get(0).add(key);

                                }

                                final List<List<String>> values = new ArrayList<>();

                                values.add(new ArrayList<String>());

                                // iterate through elements in values array

                                entryIndex = 0;

                                for (int count = (int) sizes.get(0); entryIndex < count; ++entryIndex) {

                                    String value = (GruntCodec.readString(in));

                                    values.get(0).add(value);

                                }

                                // Assemble all keys and values into Map

                                final List<Modifier> keys = enumKeys.get(0);

                                final List<String> vals = values.get(0);

                                final int enumMapSize = sizes.get(0);

                                for (int i = 0; i < enumMapSize; ++i) {

                                    // Keys and strings are paired by position. Duplicate keys keep
                                    // the last string.
                                    heroBattleData.modifiers.put(keys.get(i), vals.get(i));

                                }

                                break;
                            case RETURN:
                                return false;
                            default:
                                break;

                        }

                    }

                    // This closes the group opened after the battle data tag.
                    in.endGroup();

                    break;
                case RETURN:
                    return false;
                default:
                    break;

            }

        }
        // An exhausted stream before the battle data tag still returns true, and heroBattleData
        // stays unchanged.
        return true;
    }


    /**
     * Reads the legacy layout that writeLegacy produces: a 42 marker, the hero data, a second 42
     * marker, then the battle data. When isOldFormat is true, the caller has already consumed the
     * first marker. When it is false, the marker is read here as an int.
     */
    protected void readLegacy(final GruntInputStream in, final boolean isOldFormat)
            throws IOException {

        // && binds tighter than ||, so the int is read only when isOldFormat is false.
        if ((isOldFormat) || in.available() != 0 && GruntCodec.readInt(in) == 42) {

            heroData = new HeroData();
            // false is passed because the hero data's own marker, if it has one, is not expected
            // at this point in the stream.
            heroData.readLegacy(in, false);

            // The battle data is read only when a second 42 marker follows. Otherwise
            // heroBattleData keeps its previous value.
            if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                heroBattleData = new HeroBattleData();
                heroBattleData.readLegacy(in, false);
            }

        }

    }

    /**
     * Writes the tagged layout that readFields parses. The hero data group is written first, then
     * the battle data group, each opened by a 16 tag and a beginGroup. Every scalar field and
     * every value column gets its own tag, so the reader can consume it with one nextField call.
     * Enums are written as ordinals, and the readers map those back through their values arrays.
     */
    @Override
    public void writeFields(final GruntOutputStream out) throws IOException {

        // This tag and group are consumed by the outer nextField and beginGroup in readHeroData.
        out.write(16);
        out.beginGroup();

        out.write(16);
        // Writing the ordinal ties the stored data to the declaration order of the enum constants.
        // The reader indexes the same arrays.
        GruntCodec.writeInt(out, heroData.heroType.ordinal());

        out.write(16);
        GruntCodec.writeInt(out, heroData.rarity.ordinal());

        out.write(16);
        GruntCodec.writeInt(out, heroData.level.intValue());

        out.write(16);
        GruntCodec.writeInt(out, heroData.exp.intValue());

        out.write(16);
        GruntCodec.writeInt(out, heroData.stars.intValue());

        out.write(16);
        // The size is written before the keys, because the reader needs the count to know how many
        // keys and values follow.
        GruntCodec.writeInt(out, heroData.skills.size());

        // iterate through enumKeys array

        final Map<Map<SkillType, Integer>, List<SkillType>> skillKeys = new HashMap<>();

        // The keys are recorded in the order they are written so that the values loop below can
        // emit each value at the matching position.
        skillKeys.put(heroData.skills, new ArrayList<SkillType>());

        for (SkillType skill : heroData.skills.keySet()) {

            GruntCodec.writeInt(out, skill.ordinal());

            skillKeys.get(heroData.skills).add(skill);

        }

        // iterate through values array

        for (SkillType skill : skillKeys.get(heroData.skills)) {

            // The values follow the keys in the recorded order. A null value in the skills map
            // would throw a NullPointerException at intValue.
            GruntCodec.writeInt(out, heroData.skills.get(skill).intValue());

        }

        out.write(16);
        // The items map is written the same way for its keys. Its Effect values are then written
        // inside their own group as four tagged columns.
        GruntCodec.writeInt(out, heroData.items.size());

        // iterate through enumKeys array

        final Map<Map<ItemSlot, Effect>, List<ItemSlot>> itemKeys = new HashMap<>();

        itemKeys.put(heroData.items, new ArrayList<ItemSlot>());

        for (ItemSlot slot : heroData.items.keySet()) {

            GruntCodec.writeInt(out, slot.ordinal());

            itemKeys.get(heroData.items).add(slot);

        }
        //Start a container
        out.beginGroup();

        // iterate through values array
        out.write(16);

        // The itemType column is written as one ordinal per slot, in the same order as the slot
        // keys above.
        for (ItemSlot slot : itemKeys.get(heroData.items)) {

            GruntCodec
                    .writeInt(out, heroData.items.get(slot).itemType.ordinal());

        }


        // The level, rank and count columns each repeat that slot order behind their own tag.
        out.write(16);
        for (ItemSlot slot : itemKeys.get(heroData.items)) {

            GruntCodec.writeInt(out, heroData.items.get(slot).level.intValue());

        }

        out.write(16);
        for (ItemSlot slot : itemKeys.get(heroData.items)) {

            GruntCodec.writeInt(out, heroData.items.get(slot).rank.intValue());

        }
        // iterate through values array
        out.write(16);
        for (ItemSlot slot : itemKeys.get(heroData.items)) {

            GruntCodec.writeInt(out, heroData.items.get(slot).count.intValue());

        }

        //return the container
        out.endGroup();

        // heroNum is written after the items group has closed, matching where the reader expects
        // it.
        out.write(16);

        GruntCodec.writeInt(out, heroData.heroNum.intValue());

        out.write(16);

        // The mode map is written as a size, then the mode keys, then a group of HeroBattleData
        // columns.
        GruntCodec.writeInt(out, heroData.modePersistentData.size());

        // iterate through enumKeys array

        final Map<Map<BattleMode, HeroBattleData>, List<BattleMode>> modeKeys = new HashMap<>();

        // This records the order of the mode keys, which every column below repeats.
        modeKeys.put(heroData.modePersistentData, new ArrayList<BattleMode>());

        for (BattleMode mode : heroData.modePersistentData.keySet()) {

            GruntCodec.writeInt(out, mode.ordinal());

            modeKeys.get(heroData.modePersistentData).add(mode);

        }

        // This group pairs with the in.beginGroup() that follows the mode keys in readHeroData.
        out.beginGroup();

        // The 32 tag is emitted with no unit type values after it, and the health column's 16 tag
        // follows directly.
        out.write(32);
        // iterate through values array
        out.write(16);

        for (BattleMode mode : modeKeys
                .get(heroData.modePersistentData)) {

            // One health value is written per mode, in mode key order.
            GruntCodec.writeInt(out, heroData.modePersistentData.get(mode).health
                    .intValue());

        }

        out.write(16);
        for (BattleMode mode : modeKeys
                .get(heroData.modePersistentData)) {

            GruntCodec.writeInt(out, heroData.modePersistentData.get(mode).energy
                    .intValue());

        }

        out.write(16);

        for (BattleMode mode : modeKeys
                .get(heroData.modePersistentData)) {

            // Every map's size is written before any modifier key, matching the reader's first
            // pass.
            GruntCodec.writeInt(out, heroData.modePersistentData.get(mode).modifiers
                    .size());

        }

        // iterate through enumKeys array

        final Map<Map<Modifier, String>, List<Modifier>> modeModifierKeys = new HashMap<>();

        // The keys are written map by map in mode order. The order of each map is recorded so that
        // the string values can follow it.
        for (BattleMode mode : modeKeys
                .get(heroData.modePersistentData)) {

            HeroBattleData battleData = heroData.modePersistentData.get(mode);
            modeModifierKeys.put(battleData.modifiers, new ArrayList<Modifier>());

            for (Modifier modifier : battleData.modifiers.keySet()) {

                GruntCodec.writeInt(out, modifier.ordinal());

                modeModifierKeys.get(battleData.modifiers).add(modifier);

            }

        }

        // Each map's string values are written in its recorded key order, after all the keys of
        // every map.
        for (BattleMode mode : modeKeys
                .get(heroData.modePersistentData)) {
            HeroBattleData battleData = heroData.modePersistentData.get(mode);

            // iterate through values array

            for (Modifier modifier : modeModifierKeys.get(battleData.modifiers)) {

                GruntCodec.writeString(out, battleData.modifiers.get(modifier));

            }

        }

        // This closes the mode value group, so isMercenary is written at the hero data level.
        out.endGroup();

        out.write(16);
        // isMercenary must be written last inside the hero data group, because readHeroData reads
        // it last.
        GruntCodec.writeBoolean(out, heroData.isMercenary.booleanValue());

        // This closes the hero data group. The next tag starts the battle data group that
        // readHeroBattleData consumes.
        out.endGroup();
        out.write(16);
        out.beginGroup();

        // As with the mode columns, the 32 tag carries no unit type value here.
        out.write(32);
        out.write(16);

        GruntCodec.writeInt(out, heroBattleData.health.intValue());

        out.write(16);

        GruntCodec.writeInt(out, heroBattleData.energy.intValue());

        out.write(16);

        // A single modifier map is stored as a count, then the keys, then the strings in recorded
        // key order.
        GruntCodec.writeInt(out, heroBattleData.modifiers.size());

        // iterate through enumKeys array

        final Map<Map<Modifier, String>, List<Modifier>> modifierKeys = new HashMap<>();

        modifierKeys.put(heroBattleData.modifiers, new ArrayList<Modifier>());

        for (Modifier modifier : heroBattleData.modifiers.keySet()) {

            GruntCodec.writeInt(out, modifier.ordinal());

            modifierKeys.get(heroBattleData.modifiers).add(modifier);

        }

        // iterate through values array

        for (Modifier modifier : modifierKeys.get(heroBattleData.modifiers)) {

            GruntCodec.writeString(out, heroBattleData.modifiers.get(modifier));

        }

        // This closes the battle data group opened above.
        out.endGroup();

    }


    /**
     * Writes the legacy layout: an int 42 before each part, followed by each part's own legacy
     * encoding. readLegacy with isOldFormat false expects exactly these two markers.
     */
    @Override
    public void writeLegacy(final GruntOutputStream out) throws IOException {


        GruntCodec.writeInt(out, 42);
        heroData.writeLegacy(out);

        GruntCodec.writeInt(out, 42);
        heroBattleData.writeLegacy(out);
    }

    /**
     * Produces, for example, "HeroPersistentData [heroData=..., heroBattleData=...]", using each
     * part's own toString.
     */
    @Override
    public String toString() {
        String s = "heroData=" + heroData;
        String s1 = ", heroBattleData=" + heroBattleData;
        return "HeroPersistentData [" + s + s1 + "]";
    }
}
