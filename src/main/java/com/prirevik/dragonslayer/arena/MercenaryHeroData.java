/*
 * Encodes and decodes a record made of a nested HeroData, an owner id and name, two times, a cost
 * and two maps keyed by BattleMode, in two wire formats. The stream constructor reads a version
 * byte: 42 selects the legacy layout read by readLegacy, and 43 the tagged layout read by
 * readFields, which begins with decodeHeroData. writeFields and writeLegacy emit those layouts in
 * the order their readers expect, so adding or moving a field means changing the writer and its
 * reader together. The tagged layout writes each map as a size, then all keys, then all values.
 * The legacy layout puts an int 42 marker before each field and writes map entries as key, value
 * pairs.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntCodec;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Both constructors pass the same type name to GruntMessage. The public fields are the message
 * state that the read methods fill and the write methods serialise.
 */
public class MercenaryHeroData extends GruntMessage {

    /**
     * Written as one grouped block in the tagged layout and through HeroData's own writeLegacy in
     * the legacy layout. decodeHeroData and readLegacy both replace it with a fresh HeroData
     * rather than updating the current one.
     */
    public HeroData heroData = new HeroData();
    
    /**
     * The scalar fields start at 0 or the empty string, and a decoded message keeps these values
     * for any field the stream ends before. Both writers unbox the numeric ones, so each must be
     * non-null when written or a NullPointerException is thrown.
     */
    public Long ownerID = 0L;
    
    public String ownerName = "";
    
    public Long postTime = 0L;
    
    public Long hireTime = 0L;
    
    public Integer cost = 0;
    
    /**
     * EnumMap iterates its keys in ordinal order, so writeFields emits these entries in that
     * order. readFields puts in a new EnumMap when it reads this field, while readLegacy puts in a
     * HashMap, whose iteration order then decides writeLegacy's entry order.
     */
    public Map<BattleMode, Long> hireTimes = new EnumMap<BattleMode, Long>(BattleMode.class);
    
    /**
     * Same encoding as hireTimes but decoded on its own, so its key set need not match the keys of
     * hireTimes.
     */
    public Map<BattleMode, Integer> costs = new EnumMap<BattleMode, Integer>(BattleMode.class);

    /**
     * Starts every field at its declared default and reads nothing.
     */
    public MercenaryHeroData () {
        super("MercenaryHeroData1");
    }
    
    /**
     * Decodes from a stream whose first byte names the layout. Empty input marks the message V1
     * and keeps the defaults, a recognised byte fills the fields, and any other byte throws.
     */
    public MercenaryHeroData (GruntInputStream in) throws java.io.IOException {
        super("MercenaryHeroData1", in);
        
        // With no bytes at all there is nothing to decode, so the message is marked V1 and keeps
        // every default.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // Only this one byte is read to choose the layout; everything after it is header or
            // field data.
            final int grunVer = in.read();
            if (grunVer == 42) {
                // The legacy header is the byte 42 followed by three zero bytes. The || stops at
                // the first nonzero byte, and the constructor then returns with defaults and
                // without calling setVersion.
                if (in.read() != 0 || in.read() != 0 || in.read() != 0)
                    return;
                
                setVersion(GruntVersion.V1);
                // Passing true makes readLegacy skip its leading marker check and start at
                // heroData, because the four header bytes were already consumed above.
                readLegacy(in, true);
            } else if (grunVer == 43) {
                // The boolean from readFields is ignored, so a RETURN part way through leaves the
                // later fields at their defaults. setVersion is not called on this path.
                readFields(in);
            } else {
                // Any other first byte, for example 44, is rejected with an unchecked exception
                // that names the byte, not with an IOException.
                throw new RuntimeException("Incompatable grunt version '"+grunVer+"'");
            }
        }
    }

    /**
     * Reads the fields in the order writeFields writes them. Each field is read only while input
     * remains and nextField answers READ. RETURN stops decoding with false. Any other answer
     * skips that field and leaves its current value. A stream that ends early therefore leaves the
     * later fields at their defaults.
     */
    protected boolean readFields(GruntInputStream in) throws java.io.IOException {
        // The nested record comes first in the tagged layout. A RETURN inside it stops the whole
        // decode before any top-level field is read.
        if (!decodeHeroData(in))
            return false;
        
        // nextField consumes the tag byte that writeFields writes before each value. If the field
        // is skipped, ownerID keeps its earlier value and decoding moves on to the next tag.
        if (in.available() != 0) {
            switch(nextField(16, in)) {
            case READ:
                this.ownerID = GruntCodec.readLong(in);
                break;
            case RETURN:
                return false;
            }
        }
        
        if (in.available() != 0) {
            switch(nextField(16, in)) {
            case READ:
                this.ownerName = GruntCodec.readString(in);
                break;
            case RETURN:
                return false;
            }
        }
        
        if (in.available() != 0) {
            switch(nextField(16, in)) {
            case READ:
                this.postTime = GruntCodec.readLong(in);
                break;
            case RETURN:
                return false;
            }
        }
        
        if (in.available() != 0) {
            switch(nextField(16, in)) {
            case READ:
                this.hireTime = GruntCodec.readLong(in);
                break;
            case RETURN:
                return false;
            }
        }
        
        if (in.available() != 0) {
            switch(nextField(16, in)) {
            case READ:
                this.cost = GruntCodec.readInt(in);
                break;
            case RETURN:
                return false;
            }
        }
        
        // Map fields use a column layout: a checked size, then that many key ordinals, then that
        // many values. For hireTimes holding {CAMPAIGN=5}, the input is size 1, the ordinal of
        // CAMPAIGN, then the long 5.
        if (in.available() != 0) {
            switch(nextField(16, in)) {
            case READ:
                java.util.List<Integer> sizes = new java.util.ArrayList<Integer>();
                // A fresh map is created before reading, so entries from an earlier value are
                // dropped, even when the size is 0.
                this.hireTimes = new EnumMap<BattleMode, Long>(BattleMode.class);
                sizes.add(readSize(in));
                
                java.util.List<java.util.List<BattleMode>> keyLists = new java.util.ArrayList<java.util.List<BattleMode>>();
                keyLists.add(new java.util.ArrayList<BattleMode>());
                for (int i = sizes.get(0); i > 0; i--) {
                    final int keyIndex = GruntCodec.readInt(in);
                    // An ordinal outside the enum falls back to CAMPAIGN. Two unknown ordinals
                    // both become CAMPAIGN and the later put overwrites the earlier one, so the
                    // map can end up smaller than the size.
                    BattleMode key = (keyIndex < 0 || keyIndex >= BattleMode.getValues().length) ? BattleMode.CAMPAIGN : BattleMode.getValues()[keyIndex];
                    keyLists.get(0).add(key);
                }
                
                java.util.List<java.util.List<Long>> valueLists = new java.util.ArrayList<java.util.List<Long>>();
                valueLists.add(new java.util.ArrayList<Long>());
                // All keys are read before any value. This matches writeFields, which writes every
                // key ordinal first and then the values in the same order.
                for (int i = sizes.get(0); i > 0; i--) {
                    Long value = GruntCodec.readLong(in);
                    valueLists.get(0).add(value);
                }

                java.util.List<BattleMode> keys = keyLists.get(0);
                java.util.List<Long> values = valueLists.get(0);
                // Keys and values are paired by position, so key i gets value i.
                for (int i = 0; i < sizes.get(0); i++) {
                    this.hireTimes.put(keys.get(i), values.get(i));
                }
                break;
            case RETURN:
                return false;
            }
        }
        
        // Same column layout as hireTimes, but with int values.
        if (in.available() != 0) {
            switch(nextField(16, in)) {
            case READ:
                java.util.List<Integer> sizes = new java.util.ArrayList<Integer>();
                this.costs = new EnumMap<BattleMode, Integer>(BattleMode.class);
                sizes.add(readSize(in));
                
                java.util.List<java.util.List<BattleMode>> keyLists = new java.util.ArrayList<java.util.List<BattleMode>>();
                keyLists.add(new java.util.ArrayList<BattleMode>());
                for (int i = sizes.get(0); i > 0; i--) {
                    final int keyIndex = GruntCodec.readInt(in);
                    BattleMode key = (keyIndex < 0 || keyIndex >= BattleMode.getValues().length) ? BattleMode.CAMPAIGN : BattleMode.getValues()[keyIndex];
                    keyLists.get(0).add(key);
                }
                
                java.util.List<java.util.List<Integer>> valueLists = new java.util.ArrayList<java.util.List<Integer>>();
                valueLists.add(new java.util.ArrayList<Integer>());
                for (int i = sizes.get(0); i > 0; i--) {
                    Integer value = GruntCodec.readInt(in);
                    valueLists.get(0).add(value);
                }

                java.util.List<BattleMode> keys = keyLists.get(0);
                java.util.List<Integer> values = valueLists.get(0);
                for (int i = 0; i < sizes.get(0); i++) {
                    this.costs.put(keys.get(i), values.get(i));
                }
                break;
            case RETURN:
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Reads the nested hero record that writeFields puts first: one tag, then a group holding the
     * HeroData fields in writer order. Returns false only when nextField answers RETURN at any
     * level. With no input, or when the outer tag is skipped, heroData keeps its current value and
     * true is returned.
     */
    protected boolean decodeHeroData (GruntInputStream in) throws java.io.IOException {
        if (in.available() != 0) {
            switch(nextField(16, in)) {
            case READ:
                // The hero fields sit inside their own block, which is closed at endGroup below. A
                // RETURN inside the block returns before endGroup is reached.
                in.beginGroup();
                
                // Replaced before its fields are read, so any hero field the stream lacks takes
                // HeroData's default instead of a value from the previous record.
                this.heroData = new HeroData();
                
                if (in.available() != 0) {
                    switch(nextField(16, in)) {
                    case READ:
                        final int heroData_heroTypeIndex = GruntCodec.readInt(in);
                        // Enums travel as ordinals. A negative index, or one past the end of
                        // getCachedValues, falls back to UnitType.DEFAULT instead of throwing.
                        this.heroData.heroType = (heroData_heroTypeIndex < 0 || heroData_heroTypeIndex >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[heroData_heroTypeIndex];
                        break;
                    case RETURN:
                        return false;
                    }
                }
                
                if (in.available() != 0) {
                    switch(nextField(16, in)) {
                    case READ:
                        final int heroData_rarityIndex = GruntCodec.readInt(in);
                        this.heroData.rarity = (heroData_rarityIndex < 0 || heroData_rarityIndex >= Rarity.getCachedValues().length) ? Rarity.DEFAULT : Rarity.getCachedValues()[heroData_rarityIndex];
                        break;
                    case RETURN:
                        return false;
                    }
                }
                
                if (in.available() != 0) {
                    switch(nextField(16, in)) {
                    case READ:
                        this.heroData.level = GruntCodec.readInt(in);
                        break;
                    case RETURN:
                        return false;
                    }
                }
                
                if (in.available() != 0) {
                    switch(nextField(16, in)) {
                    case READ:
                        this.heroData.exp = GruntCodec.readInt(in);
                        break;
                    case RETURN:
                        return false;
                    }
                }
                
                if (in.available() != 0) {
                    switch(nextField(16, in)) {
                    case READ:
                        this.heroData.stars = GruntCodec.readInt(in);
                        break;
                    case RETURN:
                        return false;
                    }
                }
                
                // Skills use the same size, keys, values layout as hireTimes, and unknown ordinals
                // map to SkillType.DEFAULT.
                if (in.available() != 0) {
                    switch(nextField(16, in)) {
                    case READ:
                        java.util.List<Integer> sizes = new java.util.ArrayList<Integer>();
                        this.heroData.skills = new EnumMap<SkillType, Integer>(SkillType.class);
                        sizes.add(readSize(in));
                        
                        java.util.List<java.util.List<SkillType>> keyLists = new java.util.ArrayList<java.util.List<SkillType>>();
                        keyLists.add(new java.util.ArrayList<SkillType>());
                        for (int i = sizes.get(0); i > 0; i--) {
                            final int keyIndex = GruntCodec.readInt(in);
                            SkillType key = (keyIndex < 0 || keyIndex >= SkillType.getCachedValues().length) ? SkillType.DEFAULT : SkillType.getCachedValues()[keyIndex];
                            keyLists.get(0).add(key);
                        }
                        
                        java.util.List<java.util.List<Integer>> valueLists = new java.util.ArrayList<java.util.List<Integer>>();
                        valueLists.add(new java.util.ArrayList<Integer>());
                        for (int i = sizes.get(0); i > 0; i--) {
                            Integer value = GruntCodec.readInt(in);
                            valueLists.get(0).add(value);
                        }

                        java.util.List<SkillType> keys = keyLists.get(0);
                        java.util.List<Integer> values = valueLists.get(0);
                        for (int i = 0; i < sizes.get(0); i++) {
                            this.heroData.skills.put(keys.get(i), values.get(i));
                        }
                        break;
                    case RETURN:
                        return false;
                    }
                }
                
                if (in.available() != 0) {
                    switch(nextField(16, in)) {
                    case READ:
                        java.util.List<Integer> sizes = new java.util.ArrayList<Integer>();
                        // Items add one more level. After the size and slot ordinals comes a group
                        // holding one tagged column per Effect property, and each column holds one
                        // value per slot in key order.
                        this.heroData.items = new EnumMap<ItemSlot, Effect>(ItemSlot.class);
                        sizes.add(readSize(in));
                        
                        java.util.List<java.util.List<ItemSlot>> keyLists = new java.util.ArrayList<java.util.List<ItemSlot>>();
                        keyLists.add(new java.util.ArrayList<ItemSlot>());
                        for (int i = sizes.get(0); i > 0; i--) {
                            final int keyIndex = GruntCodec.readInt(in);
                            ItemSlot key = (keyIndex < 0 || keyIndex >= ItemSlot.getValues().length) ? ItemSlot.ONE : ItemSlot.getValues()[keyIndex];
                            keyLists.get(0).add(key);
                        }
                        
                        java.util.List<java.util.List<Effect>> valueLists = new java.util.ArrayList<java.util.List<Effect>>();
                        // The group opens after the keys. This matches writeFields, which writes
                        // the size and slot ordinals before its own beginGroup.
                        in.beginGroup();
                        valueLists.add(new java.util.ArrayList<Effect>());
                        // Blank Effect objects are made first, one per slot, so each column below
                        // fills the same property across all of them. A skipped column leaves that
                        // property at Effect's default.
                        for (int i = sizes.get(0); i > 0; i--) {
                            final Effect value = new Effect();
                            valueLists.get(0).add(value);
                        }
                        
                        if (in.available() != 0) {
                            switch(nextField(16, in)) {
                            case READ:
                                // For two slots this reads two ints here, then two levels, two
                                // ranks and two counts in the columns that follow.
                                for (Effect item : valueLists.get(0)) {
                                    final int itemIndex = GruntCodec.readInt(in);
                                    item.itemType = (itemIndex < 0 || itemIndex >= ItemType.getCachedValues().length) ? ItemType.DEFAULT : ItemType.getCachedValues()[itemIndex];
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        
                        if (in.available() != 0) {
                            switch(nextField(16, in)) {
                            case READ:
                                for (Effect item : valueLists.get(0)) {
                                    item.level = GruntCodec.readInt(in);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        
                        if (in.available() != 0) {
                            switch(nextField(16, in)) {
                            case READ:
                                for (Effect item : valueLists.get(0)) {
                                    item.rank = GruntCodec.readInt(in);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        
                        if (in.available() != 0) {
                            switch(nextField(16, in)) {
                            case READ:
                                for (Effect item : valueLists.get(0)) {
                                    item.count = GruntCodec.readInt(in);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // Closes the items group. A RETURN in any column above returns before this
                        // point is reached.
                        in.endGroup();

                        java.util.List<ItemSlot> keys = keyLists.get(0);
                        java.util.List<Effect> values = valueLists.get(0);
                        for (int i = 0; i < sizes.get(0); i++) {
                            // Slot i gets the i-th Effect. Both lists were built in read order, so
                            // they stay aligned.
                            this.heroData.items.put(keys.get(i), values.get(i));
                        }
                        break;
                    case RETURN:
                        return false;
                    }
                }
                
                if (in.available() != 0) {
                    switch(nextField(16, in)) {
                    case READ:
                        this.heroData.heroNum = GruntCodec.readInt(in);
                        break;
                    case RETURN:
                        return false;
                    }
                }
                
                if (in.available() != 0) {
                    switch(nextField(16, in)) {
                    case READ:
                        java.util.List<Integer> sizes = new java.util.ArrayList<Integer>();
                        // Per-mode battle data follows the items scheme: the size and BattleMode
                        // ordinals, then a group of tagged columns over HeroBattleData objects
                        // created first.
                        this.heroData.modePersistentData = new EnumMap<BattleMode, HeroBattleData>(BattleMode.class);
                        sizes.add(readSize(in));
                        
                        java.util.List<java.util.List<BattleMode>> keyLists = new java.util.ArrayList<java.util.List<BattleMode>>();
                        keyLists.add(new java.util.ArrayList<BattleMode>());
                        for (int i = sizes.get(0); i > 0; i--) {
                            final int keyIndex = GruntCodec.readInt(in);
                            BattleMode key = (keyIndex < 0 || keyIndex >= BattleMode.getValues().length) ? BattleMode.CAMPAIGN : BattleMode.getValues()[keyIndex];
                            keyLists.get(0).add(key);
                        }
                        
                        java.util.List<java.util.List<HeroBattleData>> valueLists = new java.util.ArrayList<java.util.List<HeroBattleData>>();
                        in.beginGroup();
                        valueLists.add(new java.util.ArrayList<HeroBattleData>());
                        for (int i = sizes.get(0); i > 0; i--) {
                            final HeroBattleData value = new HeroBattleData();
                            valueLists.get(0).add(value);
                        }
                        
                        if (in.available() != 0) {
                            switch(nextField(32, in)) {
                            case READ:
                                // one value per entry is read here but not kept
                                for (HeroBattleData item : valueLists.get(0)) {
                                    GruntCodec.readInt(in);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        
                        // Health, and energy below, each take one int per entry, in key order.
                        if (in.available() != 0) {
                            switch(nextField(16, in)) {
                            case READ:
                                for (HeroBattleData item : valueLists.get(0)) {
                                    item.health = GruntCodec.readInt(in);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        
                        if (in.available() != 0) {
                            switch(nextField(16, in)) {
                            case READ:
                                for (HeroBattleData item : valueLists.get(0)) {
                                    item.energy = GruntCodec.readInt(in);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        
                        if (in.available() != 0) {
                            switch(nextField(16, in)) {
                            case READ:
                                // "modifiers" is a map and needs to be handled specially.
                                java.util.List<Integer> mapModifiersSizes = new java.util.ArrayList<Integer>();
                                // Modifiers are a map per entry, stored in three passes: the size
                                // of every entry, then the keys of every entry, then the values of
                                // every entry. readSize checks each size against the remaining
                                // input.
                                for (HeroBattleData battleData : valueLists.get(0)) {
                                    battleData.modifiers = new EnumMap<Modifier, String>(Modifier.class);
                                    mapModifiersSizes.add(readSize(in));
                                }
                                
                                java.util.List<java.util.List<Modifier>> mapModifiersKeyLists = new java.util.ArrayList<java.util.List<Modifier>>();
                                int keyListCount = 0;
                                // keyListCount walks the sizes in the same entry order, so entry n
                                // reads exactly sizes[n] modifier ordinals. Unknown ordinals
                                // become Modifier.DEFAULT.
                                for (HeroBattleData battleData : valueLists.get(0)) {
                                    mapModifiersKeyLists.add(new java.util.ArrayList<Modifier>());
                                    int keyListSize = mapModifiersSizes.get(keyListCount++);
                                    for (int i = keyListSize; i > 0; i--) {
                                        final int keyIndex = GruntCodec.readInt(in);
                                        Modifier key = (keyIndex < 0 || keyIndex >= Modifier.getCachedValues().length) ? Modifier.DEFAULT : Modifier.getCachedValues()[keyIndex];
                                        mapModifiersKeyLists.get(mapModifiersKeyLists.size() - 1).add(key);
                                    }
                                }
                                
                                java.util.List<java.util.List<String>> mapModifiersValueLists = new java.util.ArrayList<java.util.List<String>>();
                                keyListCount = 0;
                                // The values come after all keys of all entries. With two entries
                                // of sizes 1 and 2, the stream holds sizes 1 and 2, then three
                                // ordinals, then three strings, and the first string belongs to
                                // the first entry.
                                for (HeroBattleData battleData : valueLists.get(0)) {
                                    mapModifiersValueLists.add(new java.util.ArrayList<String>());
                                    int keyListSize = mapModifiersSizes.get(keyListCount++);
                                    for (int i = keyListSize; i > 0; i--) {
                                        final String value = GruntCodec.readString(in);
                                        mapModifiersValueLists.get(mapModifiersValueLists.size() - 1).add(value);
                                    }
                                }
                                
                                keyListCount = 0;
                                // The counter is reset so that the n-th key list, value list and
                                // size all belong to the n-th HeroBattleData.
                                for (HeroBattleData battleData : valueLists.get(0)) {
                                    java.util.List<Modifier> keys = mapModifiersKeyLists.get(keyListCount);
                                    java.util.List<String> values = mapModifiersValueLists.get(keyListCount);
                                    int keyListSize = mapModifiersSizes.get(keyListCount);
                                    keyListCount++;
                                    for (int i = 0; i < keyListSize; i++) {
                                        battleData.modifiers.put(keys.get(i), values.get(i));
                                    }
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // Ends the per-mode group before the entries are stored in the map.
                        in.endGroup();

                        java.util.List<BattleMode> keys = keyLists.get(0);
                        java.util.List<HeroBattleData> values = valueLists.get(0);
                        for (int i = 0; i < sizes.get(0); i++) {
                            this.heroData.modePersistentData.put(keys.get(i), values.get(i));
                        }
                        break;
                    case RETURN:
                        return false;
                    }
                }
                
                if (in.available() != 0) {
                    switch(nextField(16, in)) {
                    case READ:
                        // isMercenary is the last hero field and comes just before the group
                        // closes.
                        this.heroData.isMercenary = GruntCodec.readBoolean(in);
                        break;
                    case RETURN:
                        return false;
                    }
                }
                // Closes the hero group opened by beginGroup above. It is reached only when every
                // inner field was read or skipped without a RETURN.
                in.endGroup();
                break;
            case RETURN:
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the marker-separated layout that writeLegacy produces. Each field after heroData is
     * read only if an int 42 comes before it; otherwise the method returns and the later fields
     * keep their current values. With notOld false a leading marker is also required before
     * heroData, and writeLegacy writes one there.
     */
    protected void readLegacy(GruntInputStream in, boolean notOld) throws java.io.IOException {
        // The marker int is consumed even when it is not 42, so a mismatch uses up that int and
        // ends the decode.
        if (!notOld && !(in.available() != 0 && GruntCodec.readInt(in) == 42))
            return;

        this.heroData = new HeroData();
        // HeroData decodes its own part, and the next marker is looked for right after whatever it
        // consumes.
        this.heroData.readLegacy(in, false);
        
        if (!(in.available() != 0 && GruntCodec.readInt(in) == 42))
            return;

        this.ownerID = GruntCodec.readLong(in);
        
        if (!(in.available() != 0 && GruntCodec.readInt(in) == 42))
            return;

        this.ownerName = GruntCodec.readString(in);
        
        if (!(in.available() != 0 && GruntCodec.readInt(in) == 42))
            return;

        this.postTime = GruntCodec.readLong(in);
        
        if (!(in.available() != 0 && GruntCodec.readInt(in) == 42))
            return;

        this.hireTime = GruntCodec.readLong(in);
        
        if (!(in.available() != 0 && GruntCodec.readInt(in) == 42))
            return;

        this.cost = GruntCodec.readInt(in);
        
        if (!(in.available() != 0 && GruntCodec.readInt(in) == 42))
            return;

        // Legacy maps are a checked size followed by interleaved key, value pairs, unlike the
        // column layout that readFields uses.
        int size = readSize(in);
        // The field now holds a HashMap with the size as its initial capacity, not the EnumMap it
        // starts with.
        this.hireTimes = new HashMap<BattleMode, Long>(size);
        for (;size > 0; size--) {
            final int keyIndex = GruntCodec.readInt(in);
            BattleMode key = (keyIndex < 0 || keyIndex >= BattleMode.getValues().length) ? BattleMode.CAMPAIGN : BattleMode.getValues()[keyIndex];
            Long value = GruntCodec.readLong(in);
            this.hireTimes.put(key, value);
        }
        
        if (!(in.available() != 0 && GruntCodec.readInt(in) == 42))
            return;

        size = readSize(in);
        this.costs = new HashMap<BattleMode, Integer>(size);
        for (;size > 0; size--) {
            final int keyIndex = GruntCodec.readInt(in);
            BattleMode key = (keyIndex < 0 || keyIndex >= BattleMode.getValues().length) ? BattleMode.CAMPAIGN : BattleMode.getValues()[keyIndex];
            Integer value = GruntCodec.readInt(in);
            this.costs.put(key, value);
        }

    }

    /**
     * Reads a collection count and rejects a bad one before any list is built. With 3 bytes left,
     * a size of 5 or -1 throws an IOException, while 3 passes.
     */
    private static int readSize (GruntInputStream in) throws java.io.IOException {
        final int size = GruntCodec.readInt(in);
        // every entry takes at least one byte of the remaining input
        if (size < 0 || size > in.available())
            throw new java.io.IOException("Invalid collection size " + size);
        return size;
    }
    
    /**
     * Writes the tagged layout that readFields reads: a 16 tag byte before each field, the hero
     * record inside a group, and each map as size, keys, values. The readers work by position, so
     * the tag and field order here must stay in step with readFields and decodeHeroData.
     */
    @Override
    public void writeFields(GruntOutputStream out) throws java.io.IOException {

        // Tag for the whole hero block, which decodeHeroData reads before its beginGroup.
        out.write(16);
        
        {
            out.beginGroup();
            
            out.write(16);
            GruntCodec.writeInt(out, this.heroData.heroType.ordinal());
            
            out.write(16);
            GruntCodec.writeInt(out, this.heroData.rarity.ordinal());
            
            out.write(16);
            // The boxed hero fields are unboxed here, so a null level, exp, stars or heroNum
            // throws a NullPointerException.
            GruntCodec.writeInt(out, this.heroData.level.intValue());
            
            out.write(16);
            GruntCodec.writeInt(out, this.heroData.exp.intValue());
            
            out.write(16);
            GruntCodec.writeInt(out, this.heroData.stars.intValue());
            
            out.write(16);
            GruntCodec.writeInt(out,  this.heroData.skills.size());
            
            // keyMap records the key order used for the ordinals, so the values loop below writes
            // in exactly that order. With a single map, the list is just the keySet order.
            java.util.Map<java.util.Map<SkillType, Integer>, java.util.List<SkillType>> keyMap = new java.util.HashMap<java.util.Map<SkillType, Integer>, java.util.List<SkillType>>();
            
            keyMap.put(this.heroData.skills, new java.util.ArrayList<SkillType>());
            for (SkillType key : this.heroData.skills.keySet()) {
                GruntCodec.writeInt(out, key.ordinal());
                keyMap.get(this.heroData.skills).add(key);
            }

            // The values come after all keys, and each one is looked up again by its key.
            for (SkillType key : keyMap.get(this.heroData.skills)) {
                final Integer value = this.heroData.skills.get(key);
                GruntCodec.writeInt(out, value.intValue());
            }
            
            out.write(16);
            GruntCodec.writeInt(out,  this.heroData.items.size());
            
            java.util.Map<java.util.Map<ItemSlot, Effect>, java.util.List<ItemSlot>> keyMap2 = new java.util.HashMap<java.util.Map<ItemSlot, Effect>, java.util.List<ItemSlot>>();
            
            keyMap2.put(this.heroData.items, new java.util.ArrayList<ItemSlot>());
            for (ItemSlot key : this.heroData.items.keySet()) {
                GruntCodec.writeInt(out, key.ordinal());
                keyMap2.get(this.heroData.items).add(key);
            }

            // The Effect columns go in their own group after the slot ordinals, one tagged column
            // per property: itemType, level, rank, count.
            out.beginGroup();
            
            out.write(16);
            for (ItemSlot key : keyMap2.get(this.heroData.items)) {
                final Effect value = this.heroData.items.get(key);
                GruntCodec.writeInt(out, value.itemType.ordinal());
            }
            
            out.write(16);
            for (ItemSlot key : keyMap2.get(this.heroData.items)) {
                final Effect value = this.heroData.items.get(key);
                GruntCodec.writeInt(out, value.level.intValue());
            }
            
            out.write(16);
            for (ItemSlot key : keyMap2.get(this.heroData.items)) {
                final Effect value = this.heroData.items.get(key);
                GruntCodec.writeInt(out, value.rank.intValue());
            }
            
            out.write(16);
            for (ItemSlot key : keyMap2.get(this.heroData.items)) {
                final Effect value = this.heroData.items.get(key);
                GruntCodec.writeInt(out, value.count.intValue());
            }
            
            out.endGroup();

            out.write(16);
            GruntCodec.writeInt(out, this.heroData.heroNum.intValue());
            
            out.write(16);
            // Per-mode data is written as the size and BattleMode ordinals, then a group of
            // per-entry columns.
            GruntCodec.writeInt(out,  this.heroData.modePersistentData.size());
            
            java.util.Map<java.util.Map<BattleMode, HeroBattleData>, java.util.List<BattleMode>> keyMap3 = new java.util.HashMap<java.util.Map<BattleMode, HeroBattleData>, java.util.List<BattleMode>>();
            
            keyMap3.put(this.heroData.modePersistentData, new java.util.ArrayList<BattleMode>());
            for (BattleMode key : this.heroData.modePersistentData.keySet()) {
                GruntCodec.writeInt(out, key.ordinal());
                keyMap3.get(this.heroData.modePersistentData).add(key);
            }

            out.beginGroup();
            
            // Tag for the column the reader handles with nextField(32). No values follow it.
            out.write(32);
            
            out.write(16);
            for (BattleMode key : keyMap3.get(this.heroData.modePersistentData)) {
                final HeroBattleData value = this.heroData.modePersistentData.get(key);
                GruntCodec.writeInt(out, value.health.intValue());
            }
            
            out.write(16);
            for (BattleMode key : keyMap3.get(this.heroData.modePersistentData)) {
                final HeroBattleData value = this.heroData.modePersistentData.get(key);
                GruntCodec.writeInt(out, value.energy.intValue());
            }
            
            // Modifier maps are flattened in three passes over the same key order: all sizes in
            // this column, then all keys, then all values.
            out.write(16);
            for (BattleMode key : keyMap3.get(this.heroData.modePersistentData)) {
                final HeroBattleData value = this.heroData.modePersistentData.get(key);
                GruntCodec.writeInt(out, value.modifiers.size());
            }
            
            // keyMap4 holds the modifier key order of each entry's map, so the values come out
            // aligned with the keys written in the first pass.
            java.util.Map<java.util.Map<Modifier, String>, java.util.List<Modifier>> keyMap4 = new java.util.HashMap<java.util.Map<Modifier, String>, java.util.List<Modifier>>();
            for (BattleMode key : keyMap3.get(this.heroData.modePersistentData)) {
                final HeroBattleData value = this.heroData.modePersistentData.get(key);
                
                keyMap4.put(value.modifiers, new java.util.ArrayList<Modifier>());
                for (Modifier key2 : value.modifiers.keySet()) {
                    GruntCodec.writeInt(out, key2.ordinal());
                    keyMap4.get(value.modifiers).add(key2);
                }
            }

            for (BattleMode key : keyMap3.get(this.heroData.modePersistentData)) {
                final HeroBattleData value = this.heroData.modePersistentData.get(key);
                
                for (Modifier key2 : keyMap4.get(value.modifiers)) {
                    // Each entry's strings come after the keys of all entries, which matches the
                    // reader's value pass.
                    GruntCodec.writeString(out, value.modifiers.get(key2));
                }
            }
            
            // Closes the per-mode group. The isMercenary tag follows, still inside the hero group.
            out.endGroup();
            
            out.write(16);
            GruntCodec.writeBoolean(out, this.heroData.isMercenary.booleanValue());
            
            // Closes the hero group; the top-level fields follow outside it.
            out.endGroup();
        }
        
        // The top-level fields follow in readFields order: ownerID, ownerName, postTime, hireTime,
        // cost, hireTimes, costs.
        out.write(16);
        GruntCodec.writeLong(out,  this.ownerID.longValue());
        
        out.write(16);
        GruntCodec.writeString(out,  this.ownerName);
        
        out.write(16);
        GruntCodec.writeLong(out,  this.postTime.longValue());
        
        out.write(16);
        GruntCodec.writeLong(out,  this.hireTime.longValue());
        
        out.write(16);
        GruntCodec.writeInt(out,  this.cost.intValue());
        
        out.write(16);
        // hireTimes in column layout. For an EnumMap with two entries this writes size 2, two
        // ascending ordinals, then two longs.
        GruntCodec.writeInt(out,  this.hireTimes.size());
        
        java.util.Map<java.util.Map<BattleMode, Long>, java.util.List<BattleMode>> keyMap = new java.util.HashMap<java.util.Map<BattleMode, Long>, java.util.List<BattleMode>>();
        
        keyMap.put(this.hireTimes, new java.util.ArrayList<BattleMode>());
        for (BattleMode key : this.hireTimes.keySet()) {
            GruntCodec.writeInt(out, key.ordinal());
            keyMap.get(this.hireTimes).add(key);
        }

        for (BattleMode key : keyMap.get(this.hireTimes)) {
            final Long value = this.hireTimes.get(key);
            GruntCodec.writeLong(out, value.longValue());
        }
        
        out.write(16);
        GruntCodec.writeInt(out,  this.costs.size());
        
        java.util.Map<java.util.Map<BattleMode, Integer>, java.util.List<BattleMode>> keyMap2 = new java.util.HashMap<java.util.Map<BattleMode, Integer>, java.util.List<BattleMode>>();
        
        keyMap2.put(this.costs, new java.util.ArrayList<BattleMode>());
        for (BattleMode key : this.costs.keySet()) {
            GruntCodec.writeInt(out, key.ordinal());
            keyMap2.get(this.costs).add(key);
        }

        for (BattleMode key : keyMap2.get(this.costs)) {
            final Integer value = this.costs.get(key);
            GruntCodec.writeInt(out, value.intValue());
        }
    }
    
    /**
     * Writes the legacy layout: an int 42 marker before heroData and before each later field, with
     * each map as its size followed by a key ordinal and a value per entry. readLegacy with notOld
     * false expects the same marker placement.
     */
    @Override
    public void writeLegacy(GruntOutputStream out) throws java.io.IOException {

        GruntCodec.writeInt(out, 42);
        this.heroData.writeLegacy(out);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.ownerID.longValue());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.ownerName);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.postTime.longValue());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.hireTime.longValue());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.cost.intValue());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.hireTimes.size());
        // Entries alternate key ordinal and value in the map's own iteration order, and readLegacy
        // rebuilds them in a HashMap.
        for (java.util.Map.Entry<BattleMode, Long> entry : this.hireTimes.entrySet()) {
            GruntCodec.writeInt(out, entry.getKey().ordinal());
            GruntCodec.writeLong(out, entry.getValue().longValue());
        }
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.costs.size());
        for (java.util.Map.Entry<BattleMode, Integer> entry : this.costs.entrySet()) {
            GruntCodec.writeInt(out, entry.getKey().ordinal());
            GruntCodec.writeInt(out, entry.getValue().intValue());
        }
    }

    /**
     * Builds a one-line summary from each field's own toString, such as MercenaryHeroData
     * [heroData=..., ownerID=0, ownerName=, ...], with maps printed as {KEY=value}.
     */
    @Override
    public String toString() {
        final StringBuilder out = new StringBuilder();
        out.append("heroData").append('=').append(this.heroData);
        out.append(", ").append("ownerID").append('=').append(this.ownerID);
        out.append(", ").append("ownerName").append('=').append(this.ownerName);
        out.append(", ").append("postTime").append('=').append(this.postTime);
        out.append(", ").append("hireTime").append('=').append(this.hireTime);
        out.append(", ").append("cost").append('=').append(this.cost);
        out.append(", ").append("hireTimes").append('=').append(this.hireTimes);
        out.append(", ").append("costs").append('=').append(this.costs);
        
        return "MercenaryHeroData [" + out.toString() + "]";
    }

}
