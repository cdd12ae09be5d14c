/*
 * Carries the result of one attack (outcome, stars, auto flag, attacker lineup, defender hero
 * data, rank and stage) and converts it to and from a GruntInputStream or GruntOutputStream. The
 * stream constructor looks at the first byte to choose a reader: readFields for the tagged layout
 * or readLegacy for the marker-42 layout. writeFields and writeLegacy write those same two
 * layouts. In the tagged layout every field and column follows a marker byte, groups wrap the
 * attacker lineup, the defender list and their nested values, and defender heroes are stored
 * column by column. Both readers start from the constructor defaults, so a field the stream stops
 * before keeps its default.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both constructors pass the name "CryptRaidAttack1" to the GruntMessage base, which also supplies
 * setVersion and nextField; those calls are not defined in this class.
 */
public class CryptRaidAttack extends com.prirevik.grunt.core.GruntMessage {

    /**
     * Travels as an ordinal in both layouts. On read, an ordinal outside the BattleResult range
     * falls back to RETREAT, which is also the default.
     */
    public BattleResult outcome;
    /**
     * stars, rank and stage are single ints in both layouts. They default to 0 and stay 0 when the
     * stream ends or returns before them.
     */
    public Integer stars;
    /**
     * Written and read as one boolean. Defaults to false.
     */
    public Boolean usedAuto;
    /**
     * On read it is replaced by a fresh HeroLineup. In the tagged layout its heroes list and
     * mercenaryType sit inside their own group.
     */
    public HeroLineup attackerHeroes;
    /**
     * In the tagged layout the list is stored column-wise: the count, then each property for every
     * hero in list order. Position in the list is the only thing linking a hero to its values.
     */
    public List<HeroData> defenderHeroes;
    public Integer rank;
    public Integer stage;

    /**
     * Sets the same defaults the stream constructor starts from, so a new message writes an empty
     * lineup, no defenders and zero numbers.
     */
    public CryptRaidAttack() {
        super("CryptRaidAttack1");
        this.outcome = BattleResult.RETREAT;
        this.stars = 0;
        this.usedAuto = false;
        this.attackerHeroes = new HeroLineup();
        this.defenderHeroes = new ArrayList<HeroData>(0);
        this.rank = 0;
        this.stage = 0;
    }

    /**
     * Picks the layout from the first byte. An empty stream yields defaults marked V1, 42 leads
     * into the legacy reader, 43 into the tagged reader, and any other value throws.
     */
    public CryptRaidAttack(final GruntInputStream grunt) throws IOException {
        super("CryptRaidAttack1", grunt);
        // The defaults are assigned before reading because both readers can stop early and leave
        // every later field as it is.
        this.outcome = BattleResult.RETREAT;
        this.stars = 0;
        this.usedAuto = false;
        this.attackerHeroes = new HeroLineup();
        this.defenderHeroes = new ArrayList<HeroData>(0);
        this.rank = 0;
        this.stage = 0;
        // An empty stream is not an error: the result is the default message with version V1.
        if (grunt.available() == 0) {
            this.setVersion(GruntVersion.V1);
        }
        else {
            // The first byte is read as a raw byte, not through GruntCodec, so it is compared
            // directly against 42 and 43.
            final int initByte = grunt.read();
            // 42 must be followed by three zero bytes. && stops at the first nonzero byte, and in
            // that case nothing more is read, so the message keeps its defaults.
            if (initByte == 42) {
                if (grunt.read() == 0 && grunt.read() == 0 && grunt.read() == 0) {
                    this.setVersion(GruntVersion.V1);
                    // Passing true tells readLegacy that the first marker has already been
                    // consumed, so it starts directly with the outcome value.
                    this.readLegacy(grunt, true);
                }
            }
            else {
                // Any other first byte, for example 44, ends construction with a RuntimeException
                // rather than an IOException, even though the constructor declares IOException.
                if (initByte != 43) {
                    throw new RuntimeException("Incompatable grunt version '" + initByte + "'");
                }
                // The boolean result of readFields is not used here. An early RETURN simply leaves
                // the remaining fields at their defaults.
                this.readFields(grunt);
            }
        }
    }

    /**
     * Reads the tagged layout in the same order writeFields produces it. Each field has two
     * guards: an exhausted stream skips it, and nextField(16, ...) then decides. RETURN makes the
     * whole method return false, READ decodes the value, and any other result leaves the field
     * unchanged. The method returns true when it reaches the end, including when the stream ran
     * out partway.
     */
    protected boolean readFields(final GruntInputStream grunt) throws IOException {
        if (grunt.available() != 0) {
            switch (this.nextField(16, grunt)) {
                case RETURN: {
                    return false;
                }
                case READ: {
                    final int ordinal = GruntCodec.readInt(grunt);
                    // The range check turns corrupt or newer ordinals into a default instead of an
                    // ArrayIndexOutOfBoundsException. For example, -1, or any value at least as
                    // large as the number of BattleResult constants, gives RETREAT.
                    this.outcome = ((ordinal >= 0 && ordinal < BattleResult.getValues().length) ? BattleResult.getValues()[ordinal] : BattleResult.RETREAT);
                    break;
                }
            }
        }
        if (grunt.available() != 0) {
            switch (this.nextField(16, grunt)) {
                case RETURN: {
                    return false;
                }
                case READ: {
                    // Read without a range check, so any int is accepted as the star count.
                    this.stars = GruntCodec.readInt(grunt);
                    break;
                }
            }
        }
        if (grunt.available() != 0) {
            switch (this.nextField(16, grunt)) {
                case RETURN: {
                    return false;
                }
                case READ: {
                    this.usedAuto = GruntCodec.readBoolean(grunt);
                    break;
                }
            }
        }
        // The attacker lineup is parsed by readAttackerHeroes. A false result there means a RETURN
        // was reached, and it ends this method too.
        if (!this.readAttackerHeroes(grunt)) {
            return false;
        }
        if (grunt.available() != 0) {
            switch (this.nextField(16, grunt)) {
                case RETURN: {
                    return false;
                }
                case READ: {
                    // The defender group opens before the hero count. This matches writeFields,
                    // which writes the count right after beginGroup without a marker.
                    grunt.beginGroup();
                    // checkCount rejects a negative count or one larger than the bytes still
                    // available, so the list below is never presized from such a value.
                    int heroCount = checkCount(GruntCodec.readInt(grunt), grunt);
                    this.defenderHeroes = new ArrayList<HeroData>(heroCount);
                    // Empty HeroData objects are created first. Each later column then fills one
                    // property across all of them, in list order.
                    while (heroCount-- > 0) {
                        final HeroData hero = new HeroData();
                        this.defenderHeroes.add(hero);
                    }
                    // Every column is optional. If the stream runs out here, the heroes keep
                    // whatever a new HeroData holds for the properties not yet read.
                    if (grunt.available() != 0) {
                        switch (this.nextField(16, grunt)) {
                            case RETURN: {
                                return false;
                            }
                            case READ: {
                                for (final HeroData hero : this.defenderHeroes) {
                                    final int ordinal = GruntCodec.readInt(grunt);
                                    // Unknown hero type ordinals become UnitType.DEFAULT rather
                                    // than failing.
                                    hero.heroType = ((ordinal >= 0 && ordinal < UnitType.getCachedValues().length) ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT);
                                }
                                break;
                            }
                        }
                    }
                    if (grunt.available() != 0) {
                        switch (this.nextField(16, grunt)) {
                            case RETURN: {
                                return false;
                            }
                            case READ: {
                                // Rarity uses the same range check, with Rarity.DEFAULT as the
                                // fallback.
                                for (final HeroData hero : this.defenderHeroes) {
                                    final int ordinal = GruntCodec.readInt(grunt);
                                    hero.rarity = ((ordinal >= 0 && ordinal < Rarity.getCachedValues().length) ? Rarity.getCachedValues()[ordinal] : Rarity.DEFAULT);
                                }
                                break;
                            }
                        }
                    }
                    if (grunt.available() != 0) {
                        switch (this.nextField(16, grunt)) {
                            case RETURN: {
                                return false;
                            }
                            case READ: {
                                // The column holds one int per hero, in the same order as the
                                // heroType column.
                                for (final HeroData hero : this.defenderHeroes) {
                                    hero.level = GruntCodec.readInt(grunt);
                                }
                                break;
                            }
                        }
                    }
                    if (grunt.available() != 0) {
                        switch (this.nextField(16, grunt)) {
                            case RETURN: {
                                return false;
                            }
                            case READ: {
                                // exp follows the same one-int-per-hero scheme.
                                for (final HeroData hero : this.defenderHeroes) {
                                    hero.exp = GruntCodec.readInt(grunt);
                                }
                                break;
                            }
                        }
                    }
                    if (grunt.available() != 0) {
                        switch (this.nextField(16, grunt)) {
                            case RETURN: {
                                return false;
                            }
                            case READ: {
                                for (final HeroData hero : this.defenderHeroes) {
                                    // Per-hero stars, separate from the message-level stars field.
                                    hero.stars = GruntCodec.readInt(grunt);
                                }
                                break;
                            }
                        }
                    }
                    if (grunt.available() != 0) {
                        switch (this.nextField(16, grunt)) {
                            case RETURN: {
                                return false;
                            }
                            case READ: {
                                // A map column takes three passes: one size per hero, then all
                                // keys hero by hero, then all values hero by hero. For example,
                                // sizes [2,1] followed by keys a,b,c and values 5,6,7 give hero 0
                                // {a=5, b=6} and hero 1 {c=7}.
                                final List<Integer> skillsSizes = new ArrayList<Integer>();
                                for (final HeroData hero : this.defenderHeroes) {
                                    // Each hero's skills map is replaced with a new EnumMap here,
                                    // so its contents come only from this column.
                                    hero.skills = new EnumMap<SkillType, Integer>(SkillType.class);
                                    skillsSizes.add(GruntCodec.readInt(grunt));
                                }
                                final List<List<SkillType>> skillsKeys = new ArrayList<List<SkillType>>();
                                int keyIndex = 0;
                                for (final HeroData hero : this.defenderHeroes) {
                                    skillsKeys.add(new ArrayList<SkillType>());
                                    // keyIndex moves in step with the hero loop, so list number n
                                    // holds the keys of the nth hero.
                                    int count = skillsSizes.get(keyIndex);
                                    while (count-- > 0) {
                                        final int ordinal = GruntCodec.readInt(grunt);
                                        // Unknown ordinals all map to SkillType.DEFAULT. Two such
                                        // keys for one hero collapse into a single entry, and the
                                        // later value wins.
                                        final SkillType skillsKey = (ordinal >= 0 && ordinal < SkillType.getCachedValues().length) ? SkillType.getCachedValues()[ordinal] : SkillType.DEFAULT;
                                        skillsKeys.get(keyIndex).add(skillsKey);
                                    }
                                    ++keyIndex;
                                }
                                final List<List<Integer>> skillsValues = new ArrayList<List<Integer>>();
                                int valueIndex = 0;
                                for (final HeroData hero : this.defenderHeroes) {
                                    skillsValues.add(new ArrayList<Integer>());
                                    // The value pass must use the same sizes as the key pass,
                                    // because values are matched to keys only by position.
                                    int count = skillsSizes.get(valueIndex);
                                    while (count-- > 0) {
                                        final Integer skillsValue = GruntCodec.readInt(grunt);
                                        skillsValues.get(valueIndex).add(skillsValue);
                                    }
                                    ++valueIndex;
                                }
                                int mapIndex = 0;
                                // The final pass pairs the nth key with the nth value for each
                                // hero, using the size recorded in the first pass.
                                for (final HeroData hero : this.defenderHeroes) {
                                    final List<SkillType> keys = skillsKeys.get(mapIndex);
                                    final List<Integer> values = skillsValues.get(mapIndex);
                                    final int count = skillsSizes.get(mapIndex);
                                    for (int entry = 0; entry < count; ++entry) {
                                        // EnumMap.put overwrites a repeated key, so a map can end
                                        // up smaller than its size entry.
                                        hero.skills.put(keys.get(entry), values.get(entry));
                                    }
                                    ++mapIndex;
                                }
                                break;
                            }
                        }
                    }
                    if (grunt.available() != 0) {
                        switch (this.nextField(16, grunt)) {
                            case RETURN: {
                                return false;
                            }
                            case READ: {
                                // Items use the same three-pass map scheme, but each value is an
                                // Effect whose fields arrive as separate columns inside a nested
                                // group.
                                final List<Integer> itemsSizes = new ArrayList<Integer>();
                                for (final HeroData hero : this.defenderHeroes) {
                                    // A new EnumMap per hero discards any items the hero held
                                    // before this column.
                                    hero.items = new EnumMap<ItemSlot, Effect>(ItemSlot.class);
                                    itemsSizes.add(GruntCodec.readInt(grunt));
                                }
                                final List<List<ItemSlot>> itemsKeys = new ArrayList<List<ItemSlot>>();
                                int keyIndex = 0;
                                for (final HeroData hero : this.defenderHeroes) {
                                    itemsKeys.add(new ArrayList<ItemSlot>());
                                    int count = itemsSizes.get(keyIndex);
                                    while (count-- > 0) {
                                        final int ordinal = GruntCodec.readInt(grunt);
                                        // Unknown slot ordinals fall back to ItemSlot.ONE, so
                                        // several unknown slots overwrite one another there.
                                        final ItemSlot itemsKey = (ordinal >= 0 && ordinal < ItemSlot.getValues().length) ? ItemSlot.getValues()[ordinal] : ItemSlot.ONE;
                                        itemsKeys.get(keyIndex).add(itemsKey);
                                    }
                                    ++keyIndex;
                                }
                                final List<List<Effect>> itemsValues = new ArrayList<List<Effect>>();
                                // The Effect group opens after the item keys, matching
                                // writeFields. Placeholder Effects are created per hero and slot,
                                // and the itemType, level, rank and count columns then fill them.
                                grunt.beginGroup();
                                int valueIndex = 0;
                                for (final HeroData hero : this.defenderHeroes) {
                                    itemsValues.add(new ArrayList<Effect>());
                                    int count = itemsSizes.get(valueIndex);
                                    // Each hero gets exactly as many Effect placeholders as its
                                    // size entry says. Every Effect column below reads that many
                                    // ints per hero.
                                    while (count-- > 0) {
                                        final Effect item = new Effect();
                                        itemsValues.get(valueIndex).add(item);
                                    }
                                    ++valueIndex;
                                }
                                if (grunt.available() != 0) {
                                    switch (this.nextField(16, grunt)) {
                                        case RETURN: {
                                            return false;
                                        }
                                        case READ: {
                                            int heroIndex = 0;
                                            for (final HeroData hero : this.defenderHeroes) {
                                                // Effects are visited hero by hero and slot by slot,
                                                // the same order as the keys, so the nth Effect
                                                // later pairs with the nth key.
                                                for (final Effect item : itemsValues.get(heroIndex)) {
                                                    final int ordinal = GruntCodec.readInt(grunt);
                                                    // Unknown item type ordinals become
                                                    // ItemType.DEFAULT.
                                                    item.itemType = ((ordinal >= 0 && ordinal < ItemType.getCachedValues().length) ? ItemType.getCachedValues()[ordinal] : ItemType.DEFAULT);
                                                }
                                                ++heroIndex;
                                            }
                                            break;
                                        }
                                    }
                                }
                                if (grunt.available() != 0) {
                                    switch (this.nextField(16, grunt)) {
                                        case RETURN: {
                                            return false;
                                        }
                                        case READ: {
                                            int heroIndex = 0;
                                            for (final HeroData hero : this.defenderHeroes) {
                                                for (final Effect item : itemsValues.get(heroIndex)) {
                                                    // level is read per Effect, in the same
                                                    // hero-then-slot order as itemType.
                                                    item.level = GruntCodec.readInt(grunt);
                                                }
                                                ++heroIndex;
                                            }
                                            break;
                                        }
                                    }
                                }
                                if (grunt.available() != 0) {
                                    switch (this.nextField(16, grunt)) {
                                        case RETURN: {
                                            return false;
                                        }
                                        case READ: {
                                            int heroIndex = 0;
                                            for (final HeroData hero : this.defenderHeroes) {
                                                for (final Effect item : itemsValues.get(heroIndex)) {
                                                    // rank for each Effect, in the same order again.
                                                    item.rank = GruntCodec.readInt(grunt);
                                                }
                                                ++heroIndex;
                                            }
                                            break;
                                        }
                                    }
                                }
                                if (grunt.available() != 0) {
                                    switch (this.nextField(16, grunt)) {
                                        case RETURN: {
                                            return false;
                                        }
                                        case READ: {
                                            int heroIndex = 0;
                                            for (final HeroData hero : this.defenderHeroes) {
                                                for (final Effect item : itemsValues.get(heroIndex)) {
                                                    // count is the last Effect column before the nested
                                                    // group closes.
                                                    item.count = GruntCodec.readInt(grunt);
                                                }
                                                ++heroIndex;
                                            }
                                            break;
                                        }
                                    }
                                }
                                // The Effect group must close before the next hero column, because
                                // writeFields ends the group at the same point.
                                grunt.endGroup();
                                int mapIndex = 0;
                                // The maps are built only after all Effect columns have been read,
                                // so every Effect is complete when it is stored.
                                for (final HeroData hero : this.defenderHeroes) {
                                    final List<ItemSlot> keys = itemsKeys.get(mapIndex);
                                    final List<Effect> values = itemsValues.get(mapIndex);
                                    final int count = itemsSizes.get(mapIndex);
                                    for (int entry = 0; entry < count; ++entry) {
                                        hero.items.put(keys.get(entry), values.get(entry));
                                    }
                                    ++mapIndex;
                                }
                                break;
                            }
                        }
                    }
                    if (grunt.available() != 0) {
                        switch (this.nextField(16, grunt)) {
                            case RETURN: {
                                return false;
                            }
                            case READ: {
                                for (final HeroData hero : this.defenderHeroes) {
                                    // heroNum is a plain int per hero with no range check.
                                    hero.heroNum = GruntCodec.readInt(grunt);
                                }
                                break;
                            }
                        }
                    }
                    if (grunt.available() != 0) {
                        switch (this.nextField(16, grunt)) {
                            case RETURN: {
                                return false;
                            }
                            case READ: {
                                // modePersistentData uses the same three-pass map scheme keyed by
                                // BattleMode, and its HeroBattleData values come from a nested
                                // group.
                                final List<Integer> modePersistentDataSizes = new ArrayList<Integer>();
                                for (final HeroData hero : this.defenderHeroes) {
                                    hero.modePersistentData = new EnumMap<BattleMode, HeroBattleData>(BattleMode.class);
                                    modePersistentDataSizes.add(GruntCodec.readInt(grunt));
                                }
                                final List<List<BattleMode>> modePersistentDataKeys = new ArrayList<List<BattleMode>>();
                                int keyIndex = 0;
                                for (final HeroData hero : this.defenderHeroes) {
                                    modePersistentDataKeys.add(new ArrayList<BattleMode>());
                                    int count = modePersistentDataSizes.get(keyIndex);
                                    while (count-- > 0) {
                                        final int ordinal = GruntCodec.readInt(grunt);
                                        // Unknown BattleMode ordinals fall back to CAMPAIGN.
                                        final BattleMode modePersistentDataKey = (ordinal >= 0 && ordinal < BattleMode.getValues().length) ? BattleMode.getValues()[ordinal] : BattleMode.CAMPAIGN;
                                        modePersistentDataKeys.get(keyIndex).add(modePersistentDataKey);
                                    }
                                    ++keyIndex;
                                }
                                final List<List<HeroBattleData>> modePersistentDataValues = new ArrayList<List<HeroBattleData>>();
                                // The HeroBattleData group opens after the mode keys, matching the
                                // beginGroup in writeFields at the same point.
                                grunt.beginGroup();
                                int valueIndex = 0;
                                for (final HeroData hero : this.defenderHeroes) {
                                    modePersistentDataValues.add(new ArrayList<HeroBattleData>());
                                    int count = modePersistentDataSizes.get(valueIndex);
                                    while (count-- > 0) {
                                        // One HeroBattleData placeholder is created per mode
                                        // entry. The health, energy and modifiers columns fill
                                        // these in hero-then-mode order.
                                        final HeroBattleData battleData = new HeroBattleData();
                                        modePersistentDataValues.get(valueIndex).add(battleData);
                                    }
                                    ++valueIndex;
                                }
                                if (grunt.available() != 0) {
                                    // This column is announced with 32 rather than 16, and
                                    // writeFields writes 32 at the same position in its group.
                                    switch (this.nextField(32, grunt)) {
                                        case RETURN: {
                                            return false;
                                        }
                                        case READ: {
                                            // unit ordinals are read from the stream but not stored
                                            int heroIndex = 0;
                                            // The loop still has to consume one int per battle
                                            // entry so that the next column starts at the right
                                            // offset.
                                            for (final HeroData hero : this.defenderHeroes) {
                                                for (final HeroBattleData battleData : modePersistentDataValues.get(heroIndex)) {
                                                    final int ordinal = GruntCodec.readInt(grunt);
                                                    final UnitType unit = (ordinal >= 0 && ordinal < UnitType.getCachedValues().length) ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                                }
                                                ++heroIndex;
                                            }
                                            break;
                                        }
                                    }
                                }
                                if (grunt.available() != 0) {
                                    switch (this.nextField(16, grunt)) {
                                        case RETURN: {
                                            return false;
                                        }
                                        case READ: {
                                            int heroIndex = 0;
                                            for (final HeroData hero : this.defenderHeroes) {
                                                for (final HeroBattleData battleData : modePersistentDataValues.get(heroIndex)) {
                                                    // health is one int per HeroBattleData, in
                                                    // hero-then-mode order.
                                                    battleData.health = GruntCodec.readInt(grunt);
                                                }
                                                ++heroIndex;
                                            }
                                            break;
                                        }
                                    }
                                }
                                if (grunt.available() != 0) {
                                    switch (this.nextField(16, grunt)) {
                                        case RETURN: {
                                            return false;
                                        }
                                        case READ: {
                                            int heroIndex = 0;
                                            for (final HeroData hero : this.defenderHeroes) {
                                                for (final HeroBattleData battleData : modePersistentDataValues.get(heroIndex)) {
                                                    // energy follows the same order as health.
                                                    battleData.energy = GruntCodec.readInt(grunt);
                                                }
                                                ++heroIndex;
                                            }
                                            break;
                                        }
                                    }
                                }
                                if (grunt.available() != 0) {
                                    switch (this.nextField(16, grunt)) {
                                        case RETURN: {
                                            return false;
                                        }
                                        case READ: {
                                            // Modifiers are maps nested inside each
                                            // HeroBattleData, so all three passes walk every
                                            // battle entry of every hero. The data index keeps
                                            // counting across heroes. For example, hero 0 with two
                                            // modes and hero 1 with one use data indexes 0, 1 and
                                            // 2.
                                            final List<Integer> modifiersSizes = new ArrayList<Integer>();
                                            int sizeHeroIndex = 0;
                                            for (final HeroData hero : this.defenderHeroes) {
                                                for (final HeroBattleData battleData : modePersistentDataValues.get(sizeHeroIndex)) {
                                                    // Each battle entry's modifiers map is replaced, and
                                                    // its size is read in the same flat order used by
                                                    // the key and value passes.
                                                    battleData.modifiers = new EnumMap<Modifier, String>(Modifier.class);
                                                    modifiersSizes.add(GruntCodec.readInt(grunt));
                                                }
                                                ++sizeHeroIndex;
                                            }
                                            final List<List<Modifier>> modifiersKeys = new ArrayList<List<Modifier>>();
                                            int keyHeroIndex = 0;
                                            int keyDataIndex = 0;
                                            for (final HeroData hero : this.defenderHeroes) {
                                                for (final HeroBattleData battleData : modePersistentDataValues.get(keyHeroIndex)) {
                                                    modifiersKeys.add(new ArrayList<Modifier>());
                                                    // keyDataIndex is not reset per hero; it indexes the
                                                    // flat list of battle entries built above.
                                                    int count = modifiersSizes.get(keyDataIndex);
                                                    while (count-- > 0) {
                                                        final int ordinal = GruntCodec.readInt(grunt);
                                                        // Unknown modifier ordinals become Modifier.DEFAULT,
                                                        // so repeated unknown keys overwrite one another
                                                        // when the map is built.
                                                        final Modifier modifiersKey = (ordinal >= 0 && ordinal < Modifier.getCachedValues().length) ? Modifier.getCachedValues()[ordinal] : Modifier.DEFAULT;
                                                        modifiersKeys.get(keyDataIndex).add(modifiersKey);
                                                    }
                                                    ++keyDataIndex;
                                                }
                                                ++keyHeroIndex;
                                            }
                                            final List<List<String>> modifiersValues = new ArrayList<List<String>>();
                                            int valueHeroIndex = 0;
                                            int valueDataIndex = 0;
                                            for (final HeroData hero : this.defenderHeroes) {
                                                for (final HeroBattleData battleData : modePersistentDataValues.get(valueHeroIndex)) {
                                                    modifiersValues.add(new ArrayList<String>());
                                                    int count = modifiersSizes.get(valueDataIndex);
                                                    while (count-- > 0) {
                                                        // Modifier values are strings, read with
                                                        // GruntCodec.readString in the same flat order as
                                                        // the keys.
                                                        final String modifiersValue = GruntCodec.readString(grunt);
                                                        modifiersValues.get(valueDataIndex).add(modifiersValue);
                                                    }
                                                    ++valueDataIndex;
                                                }
                                                ++valueHeroIndex;
                                            }
                                            int mapHeroIndex = 0;
                                            int mapDataIndex = 0;
                                            for (final HeroData hero : this.defenderHeroes) {
                                                for (final HeroBattleData battleData : modePersistentDataValues.get(mapHeroIndex)) {
                                                    final List<Modifier> keys = modifiersKeys.get(mapDataIndex);
                                                    final List<String> values = modifiersValues.get(mapDataIndex);
                                                    // The size from the first pass bounds the pairing,
                                                    // so keys and values of one battle entry are matched
                                                    // by position.
                                                    final int count = modifiersSizes.get(mapDataIndex);
                                                    for (int entry = 0; entry < count; ++entry) {
                                                        battleData.modifiers.put(keys.get(entry), values.get(entry));
                                                    }
                                                    ++mapDataIndex;
                                                }
                                                ++mapHeroIndex;
                                            }
                                            break;
                                        }
                                    }
                                }
                                // Closes the HeroBattleData group before each hero's
                                // modePersistentData map is assembled from the keys and filled
                                // placeholders.
                                grunt.endGroup();
                                int mapIndex = 0;
                                for (final HeroData hero : this.defenderHeroes) {
                                    final List<BattleMode> keys = modePersistentDataKeys.get(mapIndex);
                                    final List<HeroBattleData> values = modePersistentDataValues.get(mapIndex);
                                    // The nth mode key pairs with the nth HeroBattleData. Repeated
                                    // keys keep the last entry.
                                    final int count = modePersistentDataSizes.get(mapIndex);
                                    for (int entry = 0; entry < count; ++entry) {
                                        hero.modePersistentData.put(keys.get(entry), values.get(entry));
                                    }
                                    ++mapIndex;
                                }
                                break;
                            }
                        }
                    }
                    if (grunt.available() != 0) {
                        switch (this.nextField(16, grunt)) {
                            case RETURN: {
                                return false;
                            }
                            case READ: {
                                for (final HeroData hero : this.defenderHeroes) {
                                    // isMercenary is the last defender column, one boolean per
                                    // hero.
                                    hero.isMercenary = GruntCodec.readBoolean(grunt);
                                }
                                break;
                            }
                        }
                    }
                    // Closes the defender group opened before the count. The rank and stage fields
                    // that follow sit at the top level again.
                    grunt.endGroup();
                    break;
                }
            }
        }
        if (grunt.available() != 0) {
            switch (this.nextField(16, grunt)) {
                case RETURN: {
                    return false;
                }
                case READ: {
                    // rank is read as a plain int after the defender group.
                    this.rank = GruntCodec.readInt(grunt);
                    break;
                }
            }
        }
        if (grunt.available() != 0) {
            switch (this.nextField(16, grunt)) {
                case RETURN: {
                    return false;
                }
                case READ: {
                    // stage is the last field of the tagged layout.
                    this.stage = GruntCodec.readInt(grunt);
                    break;
                }
            }
        }
        // A true result only means no RETURN was reached. The stream may have ended before any
        // field was read.
        return true;
    }

    /**
     * Reads the attacker lineup group: a count-prefixed list of UnitType ordinals, then
     * mercenaryType. It returns false on a RETURN and true otherwise, including when the stream
     * was empty before the group.
     */
    protected boolean readAttackerHeroes(final GruntInputStream grunt) throws IOException {
        if (grunt.available() != 0) {
            switch (this.nextField(16, grunt)) {
                case RETURN: {
                    return false;
                }
                case READ: {
                    grunt.beginGroup();
                    // A fresh lineup replaces the current one, so members missing inside the group
                    // keep whatever a new HeroLineup holds.
                    this.attackerHeroes = new HeroLineup();
                    if (grunt.available() != 0) {
                        switch (this.nextField(16, grunt)) {
                            case RETURN: {
                                return false;
                            }
                            case READ: {
                                // The hero count goes through the same bounds check as the
                                // defender count, so a negative or oversized count throws
                                // IOException.
                                int heroesCount = checkCount(GruntCodec.readInt(grunt), grunt);
                                this.attackerHeroes.heroes = new ArrayList<UnitType>(heroesCount);
                                while (heroesCount-- > 0) {
                                    final int ordinal = GruntCodec.readInt(grunt);
                                    // Unknown hero ordinals in the lineup become UnitType.DEFAULT,
                                    // so the list size always equals the count.
                                    final UnitType heroesElement = (ordinal >= 0 && ordinal < UnitType.getCachedValues().length) ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                    this.attackerHeroes.heroes.add(heroesElement);
                                }
                                break;
                            }
                        }
                    }
                    if (grunt.available() != 0) {
                        switch (this.nextField(16, grunt)) {
                            case RETURN: {
                                return false;
                            }
                            case READ: {
                                final int ordinal = GruntCodec.readInt(grunt);
                                // mercenaryType uses the same UnitType fallback as the heroes
                                // list.
                                this.attackerHeroes.mercenaryType = ((ordinal >= 0 && ordinal < UnitType.getCachedValues().length) ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT);
                                break;
                            }
                        }
                    }
                    // The lineup group is closed only when both of its fields were handled. A
                    // RETURN inside returns before this line.
                    grunt.endGroup();
                    break;
                }
            }
        }
        return true;
    }

    // Every element takes at least one byte of the stream, so a count can never exceed what remains.
    private static int checkCount(final int count, final GruntInputStream grunt) throws IOException {
        // For example, a count of 10 with 4 bytes left throws, and so does -1. A count of 0 always
        // passes.
        if (count < 0 || count > grunt.available()) {
            throw new IOException("Invalid element count '" + count + "'");
        }
        return count;
    }

    // In the legacy format each field is preceded by the marker 42.
    protected void readLegacy(final GruntInputStream grunt, final boolean hadRevision) throws IOException {
        // hadRevision true means the caller has already consumed the first marker, as the stream
        // constructor does. Reading then begins directly with the outcome value.
        if (!hadRevision) {
            if (grunt.available() == 0) {
                return;
            }
            final int cw = GruntCodec.readInt(grunt);
            if (cw != 42) {
                return;
            }
        }
        // The outcome ordinal gets the same range check and RETREAT fallback as the tagged reader.
        final int ordinal = GruntCodec.readInt(grunt);
        this.outcome = ((ordinal >= 0 && ordinal < BattleResult.getValues().length) ? BattleResult.getValues()[ordinal] : BattleResult.RETREAT);
        // Before each later field, an exhausted stream or a marker other than 42 ends reading
        // without an error. That field and all fields after it keep their defaults.
        if (grunt.available() == 0) {
            return;
        }
        int cw = GruntCodec.readInt(grunt);
        if (cw != 42) {
            return;
        }
        // stars follows its marker as a plain int.
        this.stars = GruntCodec.readInt(grunt);
        if (grunt.available() == 0) {
            return;
        }
        cw = GruntCodec.readInt(grunt);
        if (cw != 42) {
            return;
        }
        // usedAuto follows its marker as a boolean.
        this.usedAuto = GruntCodec.readBoolean(grunt);
        if (grunt.available() == 0) {
            return;
        }
        cw = GruntCodec.readInt(grunt);
        if (cw != 42) {
            return;
        }
        // The lineup parses its own legacy form, called with hadRevision false as this method
        // would be for a nested object.
        this.attackerHeroes = new HeroLineup();
        this.attackerHeroes.readLegacy(grunt, false);
        if (grunt.available() == 0) {
            return;
        }
        cw = GruntCodec.readInt(grunt);
        if (cw != 42) {
            return;
        }
        // The defender count is bounds-checked before the list is presized. Each hero then reads
        // its own legacy form in turn.
        final int size = checkCount(GruntCodec.readInt(grunt), grunt);
        this.defenderHeroes = new ArrayList<HeroData>(size);
        for (int i = 0; i < size; ++i) {
            final HeroData uDefenderHeroesObject = new HeroData();
            uDefenderHeroesObject.readLegacy(grunt, false);
            this.defenderHeroes.add(uDefenderHeroesObject);
        }
        if (grunt.available() == 0) {
            return;
        }
        cw = GruntCodec.readInt(grunt);
        if (cw != 42) {
            return;
        }
        // rank follows its marker after the last defender hero.
        this.rank = GruntCodec.readInt(grunt);
        if (grunt.available() == 0) {
            return;
        }
        cw = GruntCodec.readInt(grunt);
        if (cw != 42) {
            return;
        }
        // stage is the final legacy field. Nothing is checked after it.
        this.stage = GruntCodec.readInt(grunt);
    }

    @Override
    public void writeFields(final GruntOutputStream grunt) throws IOException {
        grunt.write(16);
        // Enums are written as ordinals, so reordering an enum's constants changes how stored
        // messages decode.
        GruntCodec.writeInt(grunt, this.outcome.ordinal());
        grunt.write(16);
        GruntCodec.writeInt(grunt, this.stars);
        grunt.write(16);
        // usedAuto must be non-null, because writeBoolean receives the unboxed value.
        GruntCodec.writeBoolean(grunt, this.usedAuto);
        grunt.write(16);
        // The lineup is a group whose two inner fields each have their own marker, mirroring
        // readAttackerHeroes.
        grunt.beginGroup();
        grunt.write(16);
        // The lineup's list size is written before the elements, matching the count the reader
        // checks with checkCount.
        GruntCodec.writeInt(grunt, this.attackerHeroes.heroes.size());
        for (final UnitType heroesElement : this.attackerHeroes.heroes) {
            GruntCodec.writeInt(grunt, heroesElement.ordinal());
        }
        grunt.write(16);
        // mercenaryType must be set, because its ordinal is taken unconditionally.
        GruntCodec.writeInt(grunt, this.attackerHeroes.mercenaryType.ordinal());
        grunt.endGroup();
        grunt.write(16);
        grunt.beginGroup();
        // The defender count follows beginGroup without a marker, because the reader reads it
        // right after its own beginGroup.
        GruntCodec.writeInt(grunt, this.defenderHeroes.size());
        grunt.write(16);
        for (final HeroData hero : this.defenderHeroes) {
            // From here each defender property is one column: a marker, then one value per hero in
            // list order.
            GruntCodec.writeInt(grunt, hero.heroType.ordinal());
        }
        grunt.write(16);
        for (final HeroData hero : this.defenderHeroes) {
            GruntCodec.writeInt(grunt, hero.rarity.ordinal());
        }
        grunt.write(16);
        for (final HeroData hero : this.defenderHeroes) {
            GruntCodec.writeInt(grunt, hero.level);
        }
        grunt.write(16);
        for (final HeroData hero : this.defenderHeroes) {
            GruntCodec.writeInt(grunt, hero.exp);
        }
        grunt.write(16);
        for (final HeroData hero : this.defenderHeroes) {
            GruntCodec.writeInt(grunt, hero.stars);
        }
        grunt.write(16);
        for (final HeroData hero : this.defenderHeroes) {
            // All skills sizes come first, since the reader collects every size before reading any
            // key.
            GruntCodec.writeInt(grunt, hero.skills.size());
        }
        // Keys are recorded per map as they are written, so the value pass writes values in
        // exactly the order of the keys, which the reader pairs by position.
        final Map<Map<SkillType, Integer>, List<SkillType>> skillsKeys = new HashMap<Map<SkillType, Integer>, List<SkillType>>();
        for (final HeroData hero : this.defenderHeroes) {
            skillsKeys.put(hero.skills, new ArrayList<SkillType>());
            for (final SkillType skillsKey : hero.skills.keySet()) {
                GruntCodec.writeInt(grunt, skillsKey.ordinal());
                skillsKeys.get(hero.skills).add(skillsKey);
            }
        }
        for (final HeroData hero : this.defenderHeroes) {
            for (final SkillType skillsKey : skillsKeys.get(hero.skills)) {
                GruntCodec.writeInt(grunt, hero.skills.get(skillsKey));
            }
        }
        grunt.write(16);
        for (final HeroData hero : this.defenderHeroes) {
            // Item sizes come first, in hero order, for the same reason as the skills sizes.
            GruntCodec.writeInt(grunt, hero.items.size());
        }
        final Map<Map<ItemSlot, Effect>, List<ItemSlot>> itemsKeys = new HashMap<Map<ItemSlot, Effect>, List<ItemSlot>>();
        for (final HeroData hero : this.defenderHeroes) {
            itemsKeys.put(hero.items, new ArrayList<ItemSlot>());
            for (final ItemSlot itemsKey : hero.items.keySet()) {
                GruntCodec.writeInt(grunt, itemsKey.ordinal());
                itemsKeys.get(hero.items).add(itemsKey);
            }
        }
        // The Effect columns go inside their own group, matching the reader's beginGroup after the
        // item keys.
        grunt.beginGroup();
        grunt.write(16);
        for (final HeroData hero : this.defenderHeroes) {
            for (final ItemSlot itemsKey : itemsKeys.get(hero.items)) {
                // Each Effect property is written as one column over all heroes and slots, in
                // recorded key order.
                GruntCodec.writeInt(grunt, hero.items.get(itemsKey).itemType.ordinal());
            }
        }
        grunt.write(16);
        for (final HeroData hero : this.defenderHeroes) {
            for (final ItemSlot itemsKey : itemsKeys.get(hero.items)) {
                GruntCodec.writeInt(grunt, hero.items.get(itemsKey).level);
            }
        }
        grunt.write(16);
        for (final HeroData hero : this.defenderHeroes) {
            for (final ItemSlot itemsKey : itemsKeys.get(hero.items)) {
                GruntCodec.writeInt(grunt, hero.items.get(itemsKey).rank);
            }
        }
        grunt.write(16);
        for (final HeroData hero : this.defenderHeroes) {
            for (final ItemSlot itemsKey : itemsKeys.get(hero.items)) {
                GruntCodec.writeInt(grunt, hero.items.get(itemsKey).count);
            }
        }
        grunt.endGroup();
        grunt.write(16);
        for (final HeroData hero : this.defenderHeroes) {
            // heroNum is written after the Effect group closes, matching where the reader expects
            // it.
            GruntCodec.writeInt(grunt, hero.heroNum);
        }
        grunt.write(16);
        for (final HeroData hero : this.defenderHeroes) {
            // modePersistentData sizes come first, then keys, then a nested group of
            // HeroBattleData columns.
            GruntCodec.writeInt(grunt, hero.modePersistentData.size());
        }
        final Map<Map<BattleMode, HeroBattleData>, List<BattleMode>> modePersistentDataKeys = new HashMap<Map<BattleMode, HeroBattleData>, List<BattleMode>>();
        for (final HeroData hero : this.defenderHeroes) {
            modePersistentDataKeys.put(hero.modePersistentData, new ArrayList<BattleMode>());
            for (final BattleMode modePersistentDataKey : hero.modePersistentData.keySet()) {
                GruntCodec.writeInt(grunt, modePersistentDataKey.ordinal());
                modePersistentDataKeys.get(hero.modePersistentData).add(modePersistentDataKey);
            }
        }
        grunt.beginGroup();
        // Marker 32 opens the HeroBattleData group at the position where the reader checks
        // nextField(32, ...). Marker 16 for the health column follows.
        grunt.write(32);
        grunt.write(16);
        for (final HeroData hero : this.defenderHeroes) {
            for (final BattleMode modePersistentDataKey : modePersistentDataKeys.get(hero.modePersistentData)) {
                GruntCodec.writeInt(grunt, hero.modePersistentData.get(modePersistentDataKey).health);
            }
        }
        grunt.write(16);
        for (final HeroData hero : this.defenderHeroes) {
            for (final BattleMode modePersistentDataKey : modePersistentDataKeys.get(hero.modePersistentData)) {
                GruntCodec.writeInt(grunt, hero.modePersistentData.get(modePersistentDataKey).energy);
            }
        }
        grunt.write(16);
        for (final HeroData hero : this.defenderHeroes) {
            for (final BattleMode modePersistentDataKey : modePersistentDataKeys.get(hero.modePersistentData)) {
                // The modifiers sizes are written in a flat hero-then-mode order, which the reader
                // walks with a data index that never resets.
                GruntCodec.writeInt(grunt, hero.modePersistentData.get(modePersistentDataKey).modifiers.size());
            }
        }
        // Modifier keys are recorded per modifiers map so that the string pass writes values in
        // the same order as the keys.
        final Map<Map<Modifier, String>, List<Modifier>> modifiersKeys = new HashMap<Map<Modifier, String>, List<Modifier>>();
        for (final HeroData hero : this.defenderHeroes) {
            for (final BattleMode modePersistentDataKey : modePersistentDataKeys.get(hero.modePersistentData)) {
                final HeroBattleData modPersistentDataVal = hero.modePersistentData.get(modePersistentDataKey);
                modifiersKeys.put(modPersistentDataVal.modifiers, new ArrayList<Modifier>());
                for (final Modifier modifiersKey : modPersistentDataVal.modifiers.keySet()) {
                    GruntCodec.writeInt(grunt, modifiersKey.ordinal());
                    modifiersKeys.get(modPersistentDataVal.modifiers).add(modifiersKey);
                }
            }
        }
        for (final HeroData hero : this.defenderHeroes) {
            for (final BattleMode modePersistentDataKey : modePersistentDataKeys.get(hero.modePersistentData)) {
                final HeroBattleData modPersistentDataVal = hero.modePersistentData.get(modePersistentDataKey);
                for (final Modifier modifiersKey : modifiersKeys.get(modPersistentDataVal.modifiers)) {
                    // Each modifier value is written with writeString, in recorded key order.
                    GruntCodec.writeString(grunt, modPersistentDataVal.modifiers.get(modifiersKey));
                }
            }
        }
        // Closes the HeroBattleData group before the isMercenary column, as the reader expects.
        grunt.endGroup();
        grunt.write(16);
        for (final HeroData hero : this.defenderHeroes) {
            // isMercenary values must be non-null, because writeBoolean receives the unboxed
            // value.
            GruntCodec.writeBoolean(grunt, hero.isMercenary);
        }
        // Closes the defender group. rank and stage are written at the top level.
        grunt.endGroup();
        grunt.write(16);
        GruntCodec.writeInt(grunt, this.rank);
        grunt.write(16);
        // stage must be non-null, because writeInt receives the unboxed value.
        GruntCodec.writeInt(grunt, this.stage);
    }

    @Override
    public void writeLegacy(final GruntOutputStream grunt) throws IOException {
        GruntCodec.writeInt(grunt, 42);
        GruntCodec.writeInt(grunt, this.outcome.ordinal());
        GruntCodec.writeInt(grunt, 42);
        GruntCodec.writeInt(grunt, this.stars);
        GruntCodec.writeInt(grunt, 42);
        GruntCodec.writeBoolean(grunt, this.usedAuto);
        GruntCodec.writeInt(grunt, 42);
        // The lineup writes its own legacy form, which HeroLineup.readLegacy parses when called
        // from readLegacy.
        this.attackerHeroes.writeLegacy(grunt);
        GruntCodec.writeInt(grunt, 42);
        // The defender count comes right after its marker, followed by each hero's legacy form in
        // list order.
        GruntCodec.writeInt(grunt, this.defenderHeroes.size());
        for (final HeroData hero : this.defenderHeroes) {
            hero.writeLegacy(grunt);
        }
        GruntCodec.writeInt(grunt, 42);
        GruntCodec.writeInt(grunt, this.rank);
        GruntCodec.writeInt(grunt, 42);
        // stage closes the legacy layout with no trailing marker.
        GruntCodec.writeInt(grunt, this.stage);
    }

    @Override
    public String toString() {
        String retval = "";
        retval += "outcome=" + this.outcome;
        retval += ", stars=" + this.stars;
        retval += ", usedAuto=" + this.usedAuto;
        retval += ", attackerHeroes=" + this.attackerHeroes;
        retval += ", defenderHeroes=" + this.defenderHeroes;
        retval += ", rank=" + this.rank;
        retval += ", stage=" + this.stage;
        return "CryptRaidAttack [" + retval + "]";
    }
}
