/*
 * Holds one hero's type, rarity, level, experience, stars, skills, equipped item effects,
 * per-battle-mode data and mercenary flag, and moves them to and from a grunt stream in two
 * layouts. The stream constructor picks the layout from a leading byte: 43 routes to readFields,
 * where writeFields puts the byte 16 before each field and stores map values column by column. The
 * byte 42 followed by three zero bytes routes to readLegacy, where writeLegacy puts an int 42
 * before each field and writes map entries inline. Each writer must emit fields in exactly the
 * order its reader consumes them. Fields never read keep their declared defaults.
 */
package com.prirevik.dragonslayer.arena;

import java.io.IOException;
import java.util.Map;

/**
 * Serializable data for one hero.
 */
public class HeroData extends com.prirevik.grunt.core.GruntMessage {

    /**
     * Builds a hero with every field at its declared default, under the same HeroData1 name the
     * stream constructor passes.
     */
    public HeroData() {
        super("HeroData1");
    }

    /**
     * Decodes a hero from the stream, choosing the layout from the first byte; the return value of
     * readFields is not checked here.
     */
    public HeroData(com.prirevik.grunt.core.io.GruntInputStream strm) throws IOException {
        super("HeroData1", strm);
        // An empty stream is accepted and yields a hero with all default fields.
        if (strm.available() == 0) setVersion(com.prirevik.grunt.core.GruntVersion.V1);
        else {
            int cv = strm.read();
            if (cv == 42) {
                // The 42 byte is already consumed, so readLegacy is told to skip its first marker
                // check and starts at the hero type value.
                if (strm.read() == 0 && strm.read() == 0 && strm.read() == 0) {
                    setVersion(com.prirevik.grunt.core.GruntVersion.V1);
                    readLegacy(strm, true);
                }
            }else if (cv == 43) {
                readFields(strm);
            }else{
                // Any leading byte other than 42 or 43 aborts construction with an unchecked
                // exception naming that byte.
                throw new RuntimeException("Incompatable grunt version '" + cv + "'");
            }
        }
    }
    /**
     * Reads the tagged layout field by field in a fixed order that must match writeFields. Before
     * each field an exhausted stream returns true, leaving the rest of the fields unchanged. A
     * RETURN answer from nextField returns false at once, and any other non-READ answer skips that
     * field and moves on to the next one.
     */
    protected boolean readFields(com.prirevik.grunt.core.io.GruntInputStream strm) throws IOException {
        if (strm.available() == 0) return true;
        switch(nextField(16, strm)) {
        case READ:
            int val = com.prirevik.grunt.core.io.GruntCodec.readInt(strm);
            // Out-of-range ordinals fall back instead of failing: a stored -1, or a value equal to
            // the number of UnitType constants, yields UnitType.DEFAULT.
            this.heroType = val >= 0 && val < UnitType.getCachedValues().length ? UnitType.getCachedValues()[val] : UnitType.DEFAULT;
            break;
        case RETURN: return false;
        default: break;
        }
        if (strm.available() == 0) return true;
        switch(nextField(16, strm)) {
        case READ:
            int val = com.prirevik.grunt.core.io.GruntCodec.readInt(strm);
            this.rarity = val >= 0 && val < Rarity.getCachedValues().length ? Rarity.getCachedValues()[val] : Rarity.DEFAULT;
            break;
        case RETURN: return false;
        default: break;
        }
        if (strm.available() == 0) return true;
        switch(nextField(16, strm)) {
        // level, exp and stars are stored as read, with no range check.
        case READ: this.level = com.prirevik.grunt.core.io.GruntCodec.readInt(strm); break;
        case RETURN: return false;
        default: break;
        }
        if (strm.available() == 0) return true;
        switch(nextField(16, strm)) {
        case READ: this.exp = com.prirevik.grunt.core.io.GruntCodec.readInt(strm); break;
        case RETURN: return false;
        default: break;
        }
        if (strm.available() == 0) return true;
        switch(nextField(16, strm)) {
        case READ: this.stars = com.prirevik.grunt.core.io.GruntCodec.readInt(strm); break;
        case RETURN: return false;
        default: break;
        }
        if (strm.available() == 0) return true;
        switch(nextField(16, strm)) {
        case READ:
            // Layout is a count n, then n key ordinals, then n values, zipped by position. For n=2
            // with key ordinals [3,0] and values [5,9], skills maps the constant at ordinal 3 to 5
            // and the one at ordinal 0 to 9. The outer lists only ever hold one inner list, at
            // index 0.
            final java.util.List<Integer> skillCounts = new java.util.ArrayList<Integer>();
            // A fresh EnumMap replaces the old map, so earlier entries are dropped; a key ordinal
            // that appears twice keeps the later value.
            this.skills = new java.util.EnumMap<SkillType, Integer>(SkillType.class);
            skillCounts.add(com.prirevik.grunt.core.io.GruntCodec.readInt(strm));
            
            final java.util.List<java.util.List<SkillType>> skillKeys = new java.util.ArrayList<java.util.List<SkillType>>();
            int index = -1;
            skillKeys.add(new java.util.ArrayList<SkillType>());
            // ++index moves index from -1 to 0 before the count lookup, selecting the single inner
            // list.
            for (int count = skillCounts.get(++index), i = 0; i < count; i++) {
                int val = com.prirevik.grunt.core.io.GruntCodec.readInt(strm);
                final SkillType skill = val >= 0 && val < SkillType.getCachedValues().length ? SkillType.getCachedValues()[val] : SkillType.DEFAULT;
                skillKeys.get(index).add(skill);
            }
            final java.util.List<java.util.List<Integer>> skillValues = new java.util.ArrayList<java.util.List<Integer>>();
            index = -1;
            skillValues.add(new java.util.ArrayList<Integer>());
            for (int count = skillCounts.get(++index), i = 0; i < count; i++) {
                final Integer value = com.prirevik.grunt.core.io.GruntCodec.readInt(strm);
                skillValues.get(index).add(value);
            }
            // index is still 0 from the loop above, so the one key list is paired with the one
            // value list.
            java.util.List<SkillType> keys = skillKeys.get(index);
            final java.util.List<Integer> values = skillValues.get(index);
            for (int count = skillCounts.get(index), i = 0; i < count; i++) {
                this.skills.put(keys.get(i), values.get(i));
            }
            break;
        case RETURN: return false;
        default: break;
        }
        if (strm.available() == 0) return true;
        switch(nextField(16, strm)) {
        case READ:
            // Layout is a count n, then n slot ordinals, then a group holding one column per
            // Effect property, each column carrying n values in slot order.
            final java.util.List<Integer> itemCounts = new java.util.ArrayList<Integer>();
            this.items = new java.util.EnumMap<ItemSlot, Effect>(ItemSlot.class);
            itemCounts.add(com.prirevik.grunt.core.io.GruntCodec.readInt(strm));
            
            final java.util.List<java.util.List<ItemSlot>> slotLists = new java.util.ArrayList<java.util.List<ItemSlot>>();
            int index = -1;
            slotLists.add(new java.util.ArrayList<ItemSlot>());
            for (int count = itemCounts.get(++index), i = 0; i < count; i++) {
                int val = com.prirevik.grunt.core.io.GruntCodec.readInt(strm);
                // An out-of-range slot ordinal becomes ItemSlot.ONE.
                final ItemSlot slot = val >= 0 && val < ItemSlot.getValues().length ? ItemSlot.getValues()[val] : ItemSlot.ONE;
                slotLists.get(index).add(slot);
            }
            final java.util.List<java.util.List<Effect>> effectLists = new java.util.ArrayList<java.util.List<Effect>>();
            index = -1;
            // The columns sit between beginGroup and endGroup, and inside it each column is
            // optional, so a missing column leaves that property at the value a new Effect starts
            // with.
            strm.beginGroup();
            effectLists.add(new java.util.ArrayList<Effect>());
            // All Effects exist before any column is read so each column loop fills the same
            // objects in the same slot order.
            for (int count = itemCounts.get(++index), i = 0; i < count; i++) {
                final Effect effect = new Effect();
                effectLists.get(index).add(effect);
            }
            // Inside the group an exhausted stream only skips the remaining columns instead of
            // returning, so endGroup and the map fill below still run.
            if (strm.available() != 0) switch(nextField(16, strm)) {
            case READ:
                for(Effect effect : effectLists.get(index)) {
                    int val = com.prirevik.grunt.core.io.GruntCodec.readInt(strm);
                    // An out-of-range item type ordinal becomes ItemType.DEFAULT.
                    effect.itemType = val >= 0 && val < ItemType.getCachedValues().length ? ItemType.getCachedValues()[val] : ItemType.DEFAULT;
                }
                break;
            case RETURN: return false;
            default: break;
            }
            if (strm.available() != 0) switch(nextField(16, strm)) {
            case READ: for(Effect effect : effectLists.get(index)) effect.level = com.prirevik.grunt.core.io.GruntCodec.readInt(strm); break;
            case RETURN: return false;
            default: break;
            }
            if (strm.available() != 0) switch(nextField(16, strm)) {
            case READ: for(Effect effect : effectLists.get(index)) effect.rank = com.prirevik.grunt.core.io.GruntCodec.readInt(strm); break;
            case RETURN: return false;
            default: break;
            }
            if (strm.available() != 0) switch(nextField(16, strm)) {
            case READ: for(Effect effect : effectLists.get(index)) effect.count = com.prirevik.grunt.core.io.GruntCodec.readInt(strm); break;
            case RETURN: return false;
            default: break;
            }
            strm.endGroup();
            java.util.List<ItemSlot> slots = slotLists.get(index);
            final java.util.List<Effect> effects = effectLists.get(index);
            // Pairs the i-th slot with the i-th Effect; two equal slot ordinals collapse into one
            // entry holding the later Effect.
            for (int count = itemCounts.get(index), i = 0; i < count; i++) {
                this.items.put(slots.get(i), effects.get(i));
            }
            break;
        case RETURN: return false;
        default: break;
        }
        if (strm.available() == 0) return true;
        switch(nextField(16, strm)) {
        case READ: this.heroNum = com.prirevik.grunt.core.io.GruntCodec.readInt(strm); break;
        case RETURN: return false;
        default: break;
        }
        if (strm.available() == 0) return true;
        switch(nextField(16, strm)) {
        case READ:
            // Same shape as items: a count n, n battle mode ordinals, then a group of columns,
            // here a discarded type column followed by health, energy and modifiers.
            final java.util.List<Integer> modeCounts = new java.util.ArrayList<Integer>();
            this.modePersistentData = new java.util.EnumMap<BattleMode, HeroBattleData>(BattleMode.class);
            modeCounts.add(com.prirevik.grunt.core.io.GruntCodec.readInt(strm));
            
            final java.util.List<java.util.List<BattleMode>> modeLists = new java.util.ArrayList<java.util.List<BattleMode>>();
            int index = -1;
            modeLists.add(new java.util.ArrayList<BattleMode>());
            for (int count = modeCounts.get(++index), i = 0; i < count; i++) {
                int val = com.prirevik.grunt.core.io.GruntCodec.readInt(strm);
                // An out-of-range mode ordinal becomes BattleMode.CAMPAIGN.
                final BattleMode mode = val >= 0 && val < BattleMode.getValues().length ? BattleMode.getValues()[val] : BattleMode.CAMPAIGN;
                modeLists.get(index).add(mode);
            }
            final java.util.List<java.util.List<HeroBattleData>> dataLists = new java.util.ArrayList<java.util.List<HeroBattleData>>();
            index = -1;
            strm.beginGroup();
            dataLists.add(new java.util.ArrayList<HeroBattleData>());
            for (int count = modeCounts.get(++index), i = 0; i < count; i++) {
                final HeroBattleData battleData = new HeroBattleData();
                dataLists.get(index).add(battleData);
            }
            UnitType defaultType = UnitType.DEFAULT;
            // This column uses the byte 32 instead of 16; writeFields emits that 32 with no values
            // after it and goes straight on to the health column.
            if (strm.available() != 0) switch(nextField(32, strm)) {
            case READ:
                // the values are read and discarded
                for(HeroBattleData battleData : dataLists.get(index)) {
                    int val = com.prirevik.grunt.core.io.GruntCodec.readInt(strm);
                    UnitType skippedType = val >= 0 && val < UnitType.getCachedValues().length ? UnitType.getCachedValues()[val] : UnitType.DEFAULT;
                }
                break;
            case RETURN: return false;
            default: break;
            }
            if (strm.available() != 0) switch(nextField(16, strm)) {
            // Health values arrive in the same order as the mode ordinals read above.
            case READ: for(HeroBattleData battleData : dataLists.get(index)) battleData.health = com.prirevik.grunt.core.io.GruntCodec.readInt(strm); break;
            case RETURN: return false;
            default: break;
            }
            if (strm.available() != 0) switch(nextField(16, strm)) {
            case READ: for(HeroBattleData battleData : dataLists.get(index)) battleData.energy = com.prirevik.grunt.core.io.GruntCodec.readInt(strm); break;
            case RETURN: return false;
            default: break;
            }
            if (strm.available() != 0) switch(nextField(16, strm)) {
            case READ:
                // Modifiers take three passes over the modes: one count per mode, then each mode's
                // key ordinals, then each mode's string values. With two modes holding 1 and 2
                // modifiers, the stream carries counts 1 and 2, then 1 key and 2 keys, then 1
                // string and 2 strings.
                final java.util.List<Integer> modifierCounts = new java.util.ArrayList<Integer>();
                for(HeroBattleData battleData : dataLists.get(index)) {
                    // Every mode gets a fresh map, even one whose count is zero.
                    battleData.modifiers = new java.util.EnumMap<Modifier, java.lang.String>(Modifier.class);
                    modifierCounts.add(com.prirevik.grunt.core.io.GruntCodec.readInt(strm));
                }
                
                final java.util.List<java.util.List<Modifier>> modifierKeys = new java.util.ArrayList<java.util.List<Modifier>>();
                int dataIndex = -1;
                for(HeroBattleData battleData : dataLists.get(index)) {
                    modifierKeys.add(new java.util.ArrayList<Modifier>());
                    for (int count = modifierCounts.get(++dataIndex), i = 0; i < count; i++) {
                        int val = com.prirevik.grunt.core.io.GruntCodec.readInt(strm);
                        // An out-of-range modifier ordinal becomes Modifier.DEFAULT.
                        final Modifier modifier = val >= 0 && val < Modifier.getCachedValues().length ? Modifier.getCachedValues()[val] : Modifier.DEFAULT;
                        modifierKeys.get(dataIndex).add(modifier);
                    }
                }
                final java.util.List<java.util.List<java.lang.String>> modifierValues = new java.util.ArrayList<java.util.List<java.lang.String>>();
                dataIndex = -1;
                for(HeroBattleData battleData : dataLists.get(index)) {
                    modifierValues.add(new java.util.ArrayList<java.lang.String>());
                    for (int count = modifierCounts.get(++dataIndex), i = 0; i < count; i++) {
                        final java.lang.String value = com.prirevik.grunt.core.io.GruntCodec.readString(strm);
                        modifierValues.get(dataIndex).add(value);
                    }
                }
                // dataIndex restarts at -1 so ++dataIndex lines each mode up with its own key and
                // value lists.
                dataIndex = -1;
                for(HeroBattleData battleData : dataLists.get(index)) {
                    java.util.List<Modifier> keys = modifierKeys.get(++dataIndex);
                    final java.util.List<java.lang.String> values = modifierValues.get(dataIndex);
                    for (int count = modifierCounts.get(dataIndex), i = 0; i < count; i++) {
                        battleData.modifiers.put(keys.get(i), values.get(i));
                    }
                }
                break;
            case RETURN: return false;
            default: break;
            }
            // Closes the group opened before the columns, whether or not every column was present.
            strm.endGroup();
            java.util.List<BattleMode> modes = modeLists.get(index);
            final java.util.List<HeroBattleData> dataList = dataLists.get(index);
            for (int count = modeCounts.get(index), i = 0; i < count; i++) {
                // Pairs modes and data by position; a repeated mode ordinal keeps the later entry.
                this.modePersistentData.put(modes.get(i), dataList.get(i));
            }
            break;
        case RETURN: return false;
        default: break;
        }
        if (strm.available() == 0) return true;
        switch(nextField(16, strm)) {
        // isMercenary is the last field; once it is read the method returns true.
        case READ: this.isMercenary = com.prirevik.grunt.core.io.GruntCodec.readBoolean(strm); break;
        case RETURN: return false;
        default: break;
        }
        return true;
    }
    /**
     * Reads the inline layout in which an int 42 guards every field. An exhausted stream or any
     * other guard value ends the read, leaving the remaining fields as they were; the mismatched
     * int has already been consumed. skipFirstMarker is true when the caller has already taken the
     * leading marker, as the stream constructor does.
     */
    protected void readLegacy(com.prirevik.grunt.core.io.GruntInputStream strm, boolean skipFirstMarker) throws IOException {
        // Without the skip, the first guard is checked the same way as all the later ones.
        if (!skipFirstMarker && (strm.available() == 0 || com.prirevik.grunt.core.io.GruntCodec.readInt(strm) != 42)) return;
        int val = com.prirevik.grunt.core.io.GruntCodec.readInt(strm);
        // Same fallback as readFields: an out-of-range ordinal yields UnitType.DEFAULT.
        this.heroType = val >= 0 && val < UnitType.getCachedValues().length ? UnitType.getCachedValues()[val] : UnitType.DEFAULT;
        if (strm.available() == 0 || com.prirevik.grunt.core.io.GruntCodec.readInt(strm) != 42) return;
        int val1 = com.prirevik.grunt.core.io.GruntCodec.readInt(strm);
        this.rarity = val1 >= 0 && val1 < Rarity.getCachedValues().length ? Rarity.getCachedValues()[val1] : Rarity.DEFAULT;
        if (strm.available() == 0 || com.prirevik.grunt.core.io.GruntCodec.readInt(strm) != 42) return;
        this.level = com.prirevik.grunt.core.io.GruntCodec.readInt(strm);
        if (strm.available() == 0 || com.prirevik.grunt.core.io.GruntCodec.readInt(strm) != 42) return;
        this.exp = com.prirevik.grunt.core.io.GruntCodec.readInt(strm);
        if (strm.available() == 0 || com.prirevik.grunt.core.io.GruntCodec.readInt(strm) != 42) return;
        this.stars = com.prirevik.grunt.core.io.GruntCodec.readInt(strm);
        if (strm.available() == 0 || com.prirevik.grunt.core.io.GruntCodec.readInt(strm) != 42) return;
        final int skillCount = com.prirevik.grunt.core.io.GruntCodec.readInt(strm);
        // Legacy maps are HashMaps, not EnumMaps, so later iteration follows hash order rather
        // than ordinal order.
        this.skills = new java.util.HashMap<SkillType, Integer>();
        // Each entry is a key ordinal immediately followed by its value; a repeated key keeps the
        // later value.
        for (int i = 0; i < skillCount; i++) {
            int val2 = com.prirevik.grunt.core.io.GruntCodec.readInt(strm);
            final SkillType skill = val2 >= 0 && val2 < SkillType.getCachedValues().length ? SkillType.getCachedValues()[val2] : SkillType.DEFAULT;
            final Integer value = com.prirevik.grunt.core.io.GruntCodec.readInt(strm);
            this.skills.put(skill, value);
        }
        if (strm.available() == 0 || com.prirevik.grunt.core.io.GruntCodec.readInt(strm) != 42) return;
        final int itemCount = com.prirevik.grunt.core.io.GruntCodec.readInt(strm);
        this.items = new java.util.HashMap<ItemSlot, Effect>();
        for (int i = 0; i < itemCount; i++) {
            int val3 = com.prirevik.grunt.core.io.GruntCodec.readInt(strm);
            final ItemSlot slot = val3 >= 0 && val3 < ItemSlot.getValues().length ? ItemSlot.getValues()[val3] : ItemSlot.ONE;
            final Effect effect = new Effect();
            // Each Effect consumes its own legacy encoding directly after its slot ordinal, so
            // item entries are interleaved rather than stored as columns.
            effect.readLegacy(strm, false);
            this.items.put(slot, effect);
        }
        if (strm.available() == 0 || com.prirevik.grunt.core.io.GruntCodec.readInt(strm) != 42) return;
        this.heroNum = com.prirevik.grunt.core.io.GruntCodec.readInt(strm);
        if (strm.available() == 0 || com.prirevik.grunt.core.io.GruntCodec.readInt(strm) != 42) return;
        final int modeCount = com.prirevik.grunt.core.io.GruntCodec.readInt(strm);
        this.modePersistentData = new java.util.HashMap<BattleMode, HeroBattleData>();
        for (int i = 0; i < modeCount; i++) {
            int val4 = com.prirevik.grunt.core.io.GruntCodec.readInt(strm);
            final BattleMode mode = val4 >= 0 && val4 < BattleMode.getValues().length ? BattleMode.getValues()[val4] : BattleMode.CAMPAIGN;
            final HeroBattleData battleData = new HeroBattleData();
            // Each mode's battle data likewise reads its own encoding inline, right after its mode
            // ordinal.
            battleData.readLegacy(strm, false);
            this.modePersistentData.put(mode, battleData);
        }
        if (strm.available() == 0 || com.prirevik.grunt.core.io.GruntCodec.readInt(strm) != 42) return;
        // The flag is read last and nothing is checked after it.
        this.isMercenary = com.prirevik.grunt.core.io.GruntCodec.readBoolean(strm);
    }
    /**
     * Writes the tagged layout readFields reads: the byte 16 before each top-level field, and maps
     * as a count, then the key ordinals, then the values in that same key order. Item effects and
     * battle data go inside groups, one column per property. Changing the order of fields or
     * columns here breaks readFields unless it changes to match.
     */
    @Override
    public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream strm) throws IOException {
        strm.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.heroType.ordinal());
        strm.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.rarity.ordinal());
        strm.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.level);
        strm.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.exp);
        strm.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.stars);
        strm.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.skills.size());
        // Records keys in the order they are written so the value pass below writes each value in
        // exactly that order; the holder is keyed by the skills map itself and holds only that one
        // list.
        java.util.Map<java.util.Map<SkillType, Integer>, java.util.List<SkillType>> skillKeyLists = new java.util.HashMap<java.util.Map<SkillType, Integer>, java.util.List<SkillType>>();
        skillKeyLists.put(this.skills, new java.util.ArrayList<SkillType>());
        for(final SkillType key : this.skills.keySet()) {
            com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, key.ordinal());
            skillKeyLists.get(this.skills).add(key);
        }
        for(SkillType key : skillKeyLists.get(this.skills)) com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.skills.get(key));
        strm.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.items.size());
        java.util.Map<java.util.Map<ItemSlot, Effect>, java.util.List<ItemSlot>> itemKeyLists = new java.util.HashMap<java.util.Map<ItemSlot, Effect>, java.util.List<ItemSlot>>();
        itemKeyLists.put(this.items, new java.util.ArrayList<ItemSlot>());
        for(final ItemSlot key : this.items.keySet()) {
            com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, key.ordinal());
            itemKeyLists.get(this.items).add(key);
        }
        // The item columns follow the order readFields expects: item type, level, rank, count.
        strm.beginGroup();
        strm.write(16);
        for(ItemSlot key : itemKeyLists.get(this.items)) com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.items.get(key).itemType.ordinal());
        strm.write(16);
        for(ItemSlot key : itemKeyLists.get(this.items)) com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.items.get(key).level);
        strm.write(16);
        for(ItemSlot key : itemKeyLists.get(this.items)) com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.items.get(key).rank);
        strm.write(16);
        for(ItemSlot key : itemKeyLists.get(this.items)) com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.items.get(key).count);
        strm.endGroup();
        strm.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.heroNum);
        strm.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.modePersistentData.size());
        java.util.Map<java.util.Map<BattleMode, HeroBattleData>, java.util.List<BattleMode>> modeKeyLists = new java.util.HashMap<java.util.Map<BattleMode, HeroBattleData>, java.util.List<BattleMode>>();
        modeKeyLists.put(this.modePersistentData, new java.util.ArrayList<BattleMode>());
        for(final BattleMode key : this.modePersistentData.keySet()) {
            com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, key.ordinal());
            modeKeyLists.get(this.modePersistentData).add(key);
        }
        strm.beginGroup();
        // The 32 marker carries no values; readFields reads this column with nextField(32) and
        // discards whatever it finds.
        strm.write(32);
        strm.write(16);
        for (BattleMode key : modeKeyLists.get(this.modePersistentData)) com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.modePersistentData.get(key).health);
        strm.write(16);
        for (BattleMode key : modeKeyLists.get(this.modePersistentData)) com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.modePersistentData.get(key).energy);
        strm.write(16);
        // Writes every mode's modifier count first, before any keys, matching the first of the
        // three modifier passes in readFields.
        for (BattleMode key : modeKeyLists.get(this.modePersistentData)) com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.modePersistentData.get(key).modifiers.size());
        java.util.Map<java.util.Map<Modifier, java.lang.String>, java.util.List<Modifier>> modifierKeyLists = new java.util.HashMap<java.util.Map<Modifier, java.lang.String>, java.util.List<Modifier>>();
        for (BattleMode key : modeKeyLists.get(this.modePersistentData)) {
            HeroBattleData battleData = this.modePersistentData.get(key);
            // Each mode's written key order is recorded under its own modifiers map so the string
            // pass can reuse it.
            modifierKeyLists.put(battleData.modifiers, new java.util.ArrayList<Modifier>());
            for(final Modifier modifier : battleData.modifiers.keySet()) {
                com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, modifier.ordinal());
                modifierKeyLists.get(battleData.modifiers).add(modifier);
            }
        }
        for (BattleMode key : modeKeyLists.get(this.modePersistentData)) {
            HeroBattleData battleData = this.modePersistentData.get(key);
            // Strings follow each mode's recorded key order, so the i-th string lines up with the
            // i-th key ordinal read back.
            for(Modifier modifier : modifierKeyLists.get(battleData.modifiers)) com.prirevik.grunt.core.io.GruntCodec.writeString(strm, battleData.modifiers.get(modifier));
        }
        strm.endGroup();
        strm.write(16);
        // The flag goes last, after its own 16 marker, matching the final field in readFields.
        com.prirevik.grunt.core.io.GruntCodec.writeBoolean(strm, this.isMercenary);
    }
    /**
     * Writes the inline layout that readLegacy reads back. Each field is preceded by a
     * marker of 42, and each map entry writes its key ordinal followed by its value.
     */
    @Override
    public void writeLegacy(com.prirevik.grunt.core.io.GruntOutputStream strm) throws IOException {
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.heroType.ordinal());
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.rarity.ordinal());
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.level);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.exp);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.stars);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.skills.size());
        // Each key travels with its own value, so readLegacy does not depend on the map's
        // iteration order.
        for(Map.Entry<SkillType,Integer> en : this.skills.entrySet()) {
            com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, en.getKey().ordinal());
            com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, en.getValue());
        }
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.items.size());
        for(Map.Entry<ItemSlot,Effect> en : this.items.entrySet()) {
            com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, en.getKey().ordinal());
            // The Effect writes its own encoding inline, matching the readLegacy call that reads
            // it back right after the slot ordinal.
            en.getValue().writeLegacy(strm);
        }
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.heroNum);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, this.modePersistentData.size());
        for(Map.Entry<BattleMode,HeroBattleData> en : this.modePersistentData.entrySet()) {
            com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, en.getKey().ordinal());
            // Battle data is likewise written inline after its mode ordinal.
            en.getValue().writeLegacy(strm);
        }
        com.prirevik.grunt.core.io.GruntCodec.writeInt(strm, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeBoolean(strm, this.isMercenary);
    }
    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("type=");
        sb.append(this.heroType);
        sb.append(", rarity=");
        sb.append(this.rarity);
        sb.append(", level=");
        sb.append(this.level);
        sb.append(", eXP=");
        sb.append(this.exp);
        sb.append(", stars=");
        sb.append(this.stars);
        sb.append(", skills=");
        sb.append(this.skills);
        sb.append(", items=");
        sb.append(this.items);
        sb.append(", heroNum=");
        sb.append(this.heroNum);
        sb.append(", modePersistentData=");
        sb.append(this.modePersistentData);
        sb.append(", isMercenary=");
        sb.append(this.isMercenary);
        return "HeroData [" + sb.toString() + "]";
    }
    /**
     * These defaults are what a hero keeps when the stream is empty or a field is never read.
     */
    public UnitType heroType = UnitType.DEFAULT;
    public Rarity rarity = Rarity.DEFAULT;
    public Integer level = 0;
    public Integer exp = 0;
    public Integer stars = 0;
    /**
     * Starts as an EnumMap; readLegacy swaps in a HashMap and readFields a new EnumMap.
     */
    public java.util.Map<SkillType, Integer> skills = new java.util.EnumMap<SkillType, Integer>(SkillType.class);
    public java.util.Map<ItemSlot, Effect> items = new java.util.EnumMap<ItemSlot, Effect>(ItemSlot.class);
    public Integer heroNum = 0;
    /**
     * Maps each battle mode to the health, energy and modifiers stored for it.
     */
    public java.util.Map<BattleMode, HeroBattleData> modePersistentData = new java.util.EnumMap<BattleMode, HeroBattleData>(BattleMode.class);
    public Boolean isMercenary = false;
}
