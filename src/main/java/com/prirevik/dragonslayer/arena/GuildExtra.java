/*
 * Carries an emblem charm, a long-to-long request limit map, three counters, a list of
 * MercenaryHeroData, a time zone string and a crypt raid ID, and moves them to and from Grunt
 * streams in two formats. The stream constructor reads a leading version byte and hands the rest
 * to readLegacy or readFields. writeFields and writeLegacy are the mirror images of those readers,
 * so each reader must consume exactly what its writer emits, in the same order. The tagged format
 * stores collections column by column: one property for every element, then the next property,
 * with nested groups around the mercenary, hero data, effect and battle data blocks. The legacy
 * format stores each mercenary whole through MercenaryHeroData's own legacy methods. checkSize
 * bounds collection counts against the bytes still available.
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
import java.util.Set;

/**
 * The declared field defaults are also the values left in place when a stream ends early or a
 * field is skipped, so changing a default changes what a partly read message contains.
 */
public class GuildExtra extends GruntMessage {
    /**
     * Also the fallback for an out-of-range Charm ordinal in both readers.
     */
    public Charm emblem = Charm.LUCKY_ORCS_FOOT;
    /**
     * Both readers replace this map with a new HashMap instead of merging into it; both writers
     * call size() on it, so it must not be null when writing.
     */
    public Map<Long, Long> requestLimits = new HashMap(0);
    public Integer fightPitWins = 0;
    public Integer campaignKills = 0;
    /**
     * writeFields dereferences each element's heroData and its skills, items and
     * modePersistentData maps, plus hireTimes and costs, so all of them must be non-null before
     * writing.
     */
    public List<MercenaryHeroData> mercenaries = new ArrayList(0);
    public Integer cryptRaidWins = 0;
    public String timeZone = "";
    public Long cryptRaidID = 0L;

    /**
     * Every field keeps its declared default; the name passed to the base class matches the stream
     * constructor's.
     */
    public GuildExtra() {
        super("GuildExtra1");
    }
    /** 42 followed by three zero bytes marks the legacy format, 43 the tagged one. */
    public GuildExtra(GruntInputStream in) throws IOException {
        super("GuildExtra1", in);
        // An empty stream counts as the legacy version with all defaults, and nothing is read.
        if (in.available() == 0) {setVersion(GruntVersion.V1); return;}
        // Reads one raw byte, not a codec int, so the version test looks at single bytes.
        int ver = in.read();
        if (ver == 42) {
        	// readLegacy gets normalReadOrder true because these four bytes are already consumed
        	// here, so it reads the first field with no marker check. If any of the three bytes
        	// after 42 is nonzero, the nested ifs fall through to the return below: the fields
        	// keep their defaults, those bytes stay consumed and setVersion is not called.
        	if (in.read() == 0) {if (in.read() == 0) {if (in.read() == 0) {setVersion(GruntVersion.V1); readLegacy(in, true); return;}}}
            return;
        }
        // Any first byte other than 42 or 43 ends construction with an unchecked RuntimeException,
        // not an IOException.
        if (ver != 43) {throw new RuntimeException("Incompatable grunt version '" + ver + "'");}
        // The boolean result is discarded, so a RETURN from nextField just leaves the later fields
        // at their defaults.
        readFields(in);
    }
    /**
     * Each field is read only while bytes remain and nextField reports READ for tag 16. An
     * exhausted stream leaves that field and every later one at its current value. RETURN makes
     * the method return false at once. The switches have no default branch, so any other nextField
     * result skips that field's read and moves on. Every tag here is 16, so the data does not say
     * which field comes next, and the order must match writeFields exactly.
     */
    protected boolean readFields(GruntInputStream in) throws IOException {
        if (in.available() != 0) { switch (nextField(16, in)) { case READ:
            int tmpOrd = GruntCodec.readInt(in);
            // An ordinal outside Charm's cached values, such as -1 or one equal to the array
            // length, yields LUCKY_ORCS_FOOT instead of failing.
            emblem = tmpOrd < 0 || tmpOrd >= Charm.getCachedValues().length ? Charm.LUCKY_ORCS_FOOT : Charm.getCachedValues()[tmpOrd];
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (nextField(16, in)) { case READ:
            List<Integer> listSize = new ArrayList();
            
            // The map is replaced before its count is read, so a READ always discards the old
            // entries, even when the count is zero.
            requestLimits = new HashMap(0);
            // This one count sets the length of the key loop, the value loop and the pairing loop
            // alike.
            listSize.add(GruntCodec.readInt(in));
            // Keys and values arrive as two separate runs, all keys first. For a count of 2 the
            // stream holds k0, k1, v0, v1, and the map becomes {k0=v0, k1=v1}.
            List<List<Long>> tmpKeys = new ArrayList();
            tmpKeys.add(new ArrayList());
            for (int i_0 = listSize.get(0), i = 0; i < i_0; i++) {
            Long e = GruntCodec.readLong(in);
            tmpKeys.get(0).add(e);
            }
            List<List<Long>> tmpValues = new ArrayList();
            tmpValues.add(new ArrayList());
            for (int i_1 = listSize.get(0), i = 0; i < i_1; i++) {
            Long e = GruntCodec.readLong(in);
            tmpValues.get(0).add(e);
            }
            List<Long> k = tmpKeys.get(0);
            List<Long> v = tmpValues.get(0);
            // Pairs keys and values by position; a repeated key keeps the value from its last
            // position.
            for (int i_2 = listSize.get(0), i = 0; i < i_2; i++) {
                requestLimits.put(k.get(i), v.get(i));
            }
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (nextField(16, in)) { case READ:
            fightPitWins = GruntCodec.readInt(in);
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (nextField(16, in)) { case READ:
            campaignKills = GruntCodec.readInt(in);
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (nextField(16, in)) { case READ:
            in.beginGroup();
            // The mercenary count comes first inside the group. checkSize rejects a negative
            // count, or one larger than the remaining bytes, with an IOException before the list
            // is sized.
            int mercenariesSize = checkSize(GruntCodec.readInt(in), in);
            
            mercenaries = new ArrayList(mercenariesSize);
            // Empty placeholders are made first because each later column fills one property
            // across all of them, always in this list order.
            for (int i = 0; i < mercenariesSize; i++) {
                MercenaryHeroData v = new MercenaryHeroData();
                mercenaries.add(v);
            }
            // Hero data is a nested group whose columns hold one value per mercenary in list
            // order; with three mercenaries, the heroType column is three consecutive ints.
            if (in.available() != 0) { switch (nextField(16, in)) { case READ:
                in.beginGroup();
                
                for (MercenaryHeroData k : mercenaries) {
                // Each mercenary gets a fresh HeroData, so a property whose column is absent keeps
                // HeroData's own default.
                k.heroData = new HeroData();
                }
                if (in.available() != 0) { switch (nextField(16, in)) { case READ:
                    for (MercenaryHeroData k : mercenaries) {
                        int tmpOrd = GruntCodec.readInt(in);
                        // An out-of-range ordinal becomes UnitType.DEFAULT. Rarity, SkillType,
                        // ItemType and Modifier fall back to DEFAULT the same way. ItemSlot and
                        // BattleMode fall back to ONE and CAMPAIGN and look up getValues rather
                        // than getCachedValues.
                        k.heroData.heroType = tmpOrd < 0 || tmpOrd >= UnitType.getCachedValues().length ? UnitType.DEFAULT : UnitType.getCachedValues()[tmpOrd];
                    }
                    break;
                case RETURN: return false;
                }}
                if (in.available() != 0) { switch (nextField(16, in)) { case READ:
                    for (MercenaryHeroData k : mercenaries) {
                        int tmpOrd = GruntCodec.readInt(in);
                        k.heroData.rarity = tmpOrd < 0 || tmpOrd >= Rarity.getCachedValues().length ? Rarity.DEFAULT : Rarity.getCachedValues()[tmpOrd];
                    }
                    break;
                case RETURN: return false;
                }}
                if (in.available() != 0) { switch (nextField(16, in)) { case READ:
                    for (MercenaryHeroData k : mercenaries) {
                    k.heroData.level = GruntCodec.readInt(in);
                    }
                    break;
                case RETURN: return false;
                }}
                if (in.available() != 0) { switch (nextField(16, in)) { case READ:
                    for (MercenaryHeroData k : mercenaries) {
                    k.heroData.exp = GruntCodec.readInt(in);
                    }
                    break;
                case RETURN: return false;
                }}
                if (in.available() != 0) { switch (nextField(16, in)) { case READ:
                    for (MercenaryHeroData k : mercenaries) {
                    k.heroData.stars = GruntCodec.readInt(in);
                    }
                    break;
                case RETURN: return false;
                }}
                if (in.available() != 0) { switch (nextField(16, in)) { case READ:
                    List<Integer> listSize = new ArrayList();
                    
                    // All per-mercenary entry counts come first, then every key for every
                    // mercenary, then every value. With counts [2, 1] the stream holds 2, 1, three
                    // key ordinals and three ints; the first mercenary takes the first two pairs
                    // and the second takes the third.
                    for (MercenaryHeroData k : mercenaries) {
                    k.heroData.skills = new EnumMap(SkillType.class);
                    listSize.add(GruntCodec.readInt(in));
                    }
                    List<List<SkillType>> tmpSkillKeys = new ArrayList();
                    for(int i = 0; i < listSize.size(); i++) {tmpSkillKeys.add(new ArrayList());
                    for (int i_0 = listSize.get(i), j = 0; j < i_0; j++) {
                        int tmpOrd = GruntCodec.readInt(in);
                        // Two different out-of-range ordinals both become SkillType.DEFAULT, so in
                        // the EnumMap the later pair overwrites the earlier one.
                        SkillType e = tmpOrd < 0 || tmpOrd >= SkillType.getCachedValues().length ? SkillType.DEFAULT : SkillType.getCachedValues()[tmpOrd];
                        tmpSkillKeys.get(i).add(e);
                    }}
                    List<List<Integer>> tmpSkillValues = new ArrayList();
                    for(int i = 0; i < listSize.size(); i++) {tmpSkillValues.add(new ArrayList());
                    for (int i_1 = listSize.get(i), j = 0; j < i_1; j++) {
                        Integer e = GruntCodec.readInt(in);
                        tmpSkillValues.get(i).add(e);
                    }}
                    // i walks listSize and both temporary lists in step with the mercenary list,
                    // which is why all of them were built in mercenary order.
                    int i = 0;
                    for (MercenaryHeroData k : mercenaries) {
                        List<SkillType> tmpkey = tmpSkillKeys.get(i);
                        List<Integer> tmpvalue = tmpSkillValues.get(i);
                        for(int j = 0, jj = listSize.get(i++); j < jj; j++) {
                            k.heroData.skills.put(tmpkey.get(j), tmpvalue.get(j));
                        }
                    }
                    break;
                case RETURN: return false;
                }}
                if (in.available() != 0) { switch (nextField(16, in)) { case READ:
                    List<Integer> listSize = new ArrayList();
                    
                    for (MercenaryHeroData k : mercenaries) {
                    k.heroData.items = new EnumMap(ItemSlot.class);
                    listSize.add(GruntCodec.readInt(in));
                    }
                    // Item slots are stored as ordinal keys, but the Effect values are not flat
                    // ints: they come as a nested group of four columns.
                    List<List<ItemSlot>> tmpItemKeys = new ArrayList();
                    for(int i = 0; i < listSize.size(); i++) {tmpItemKeys.add(new ArrayList());
                    for (int i_0 = listSize.get(i), j = 0; j < i_0; j++) {
                        int tmpOrd = GruntCodec.readInt(in);
                        ItemSlot e = tmpOrd < 0 || tmpOrd >= ItemSlot.getValues().length ? ItemSlot.ONE : ItemSlot.getValues()[tmpOrd];
                        tmpItemKeys.get(i).add(e);
                    }}
                    List<List<Effect>> tmpItemValues = new ArrayList();
                    // The effect group opens only after the sizes and slot keys, matching
                    // writeFields, which writes both before its beginGroup.
                    in.beginGroup();
                    // An empty Effect is made for every entry first, so each column below can fill
                    // one property across the flattened items of all mercenaries.
                    for(int i = 0; i < listSize.size(); i++) {tmpItemValues.add(new ArrayList());
                    for (int i_1 = listSize.get(i), j = 0; j < i_1; j++) {
                        Effect e = new Effect();
                        tmpItemValues.get(i).add(e);
                    }}
                    if (in.available() != 0) { switch (nextField(16, in)) { case READ:
                        int i_2 = 0;
                        // The outer loop only counts mercenaries and advances i_2, so each
                        // mercenary's effect list is visited in the order its slot keys were read.
                        // Level, rank and count below repeat this pattern.
                        for (MercenaryHeroData k : mercenaries) {
                            for (Effect v : tmpItemValues.get(i_2)) {
                                int tmpOrd = GruntCodec.readInt(in);;
                                v.itemType = tmpOrd < 0 || tmpOrd >= ItemType.getCachedValues().length ? ItemType.DEFAULT : ItemType.getCachedValues()[tmpOrd];
                            }
                        i_2++;
                        }
                        break;
                    case RETURN: return false;
                    }}
                    if (in.available() != 0) { switch (nextField(16, in)) { case READ:
                        int i_3 = 0;
                        for (MercenaryHeroData k : mercenaries) {
                        for (Effect v : tmpItemValues.get(i_3)) {
                        v.level = GruntCodec.readInt(in);
                        }
                        i_3++;
                        }
                        break;
                    case RETURN: return false;
                    }}
                    if (in.available() != 0) { switch (nextField(16, in)) { case READ:
                        int i_4 = 0;
                        for (MercenaryHeroData k : mercenaries) {
                        for (Effect v : tmpItemValues.get(i_4)) {
                        v.rank = GruntCodec.readInt(in);
                        }
                        i_4++;
                        }
                        break;
                    case RETURN: return false;
                    }}
                    if (in.available() != 0) { switch (nextField(16, in)) { case READ:
                        int i_5 = 0;
                        for (MercenaryHeroData k : mercenaries) {
                        for (Effect v : tmpItemValues.get(i_5)) {
                        v.count = GruntCodec.readInt(in);
                        }
                        i_5++;
                        }
                        break;
                    case RETURN: return false;
                    }}
                    // The effect group is closed before pairing; pairing works only on lists
                    // already read and needs no more stream data.
                    in.endGroup();
                    int i = 0;
                    for (MercenaryHeroData k : mercenaries) {
                        List<ItemSlot> tmpkey = tmpItemKeys.get(i);
                        List<Effect> tmpvalue = tmpItemValues.get(i);
                        for(int j = 0, jj = listSize.get(i++); j < jj; j++) {
                            k.heroData.items.put(tmpkey.get(j), tmpvalue.get(j));
                        }
                    }
                    break;
                case RETURN: return false;
                }}
                if (in.available() != 0) { switch (nextField(16, in)) { case READ:
                    for (MercenaryHeroData k : mercenaries) {
                    k.heroData.heroNum = GruntCodec.readInt(in);
                    }
                    break;
                case RETURN: return false;
                }}
                if (in.available() != 0) { switch (nextField(16, in)) { case READ:
                    List<Integer> listSize = new ArrayList();
                    
                    for (MercenaryHeroData k : mercenaries) {
                    // Same layout as items: counts, then BattleMode keys, then a group of columns
                    // for the HeroBattleData values.
                    k.heroData.modePersistentData = new EnumMap(BattleMode.class);
                    listSize.add(GruntCodec.readInt(in));
                    }
                    List<List<BattleMode>> tmpModeKeys = new ArrayList();
                    for(int i = 0; i < listSize.size(); i++) {tmpModeKeys.add(new ArrayList());
                    for (int i_0 = listSize.get(i), j = 0; j < i_0; j++) {
                        int tmpOrd = GruntCodec.readInt(in);
                        BattleMode e = tmpOrd < 0 || tmpOrd >= BattleMode.getValues().length ? BattleMode.CAMPAIGN : BattleMode.getValues()[tmpOrd];
                        tmpModeKeys.get(i).add(e);
                    }}
                    List<List<HeroBattleData>> tmpModeValues = new ArrayList();
                    in.beginGroup();
                    for(int i = 0; i < listSize.size(); i++) {tmpModeValues.add(new ArrayList());
                    for (int i_1 = listSize.get(i), j = 0; j < i_1; j++) {
                        HeroBattleData e = new HeroBattleData();
                        tmpModeValues.get(i).add(e);
                    }}
                    // This field is read but its value is not stored
                    UnitType modePersistentData_tmplevelType = UnitType.DEFAULT;
                            // This column is checked with tag 32 where every other field uses 16;
                            // writeFields writes a 32 right after opening this group.
                            if (in.available() != 0) { switch (nextField(32, in)) { case READ:
                                int i_2 = 0;
                                for (MercenaryHeroData k : mercenaries) {
                                    for (HeroBattleData v : tmpModeValues.get(i_2)) {
                                        int tmpOrd = GruntCodec.readInt(in);
                                        modePersistentData_tmplevelType = tmpOrd < 0 || tmpOrd >= UnitType.getCachedValues().length ? UnitType.DEFAULT : UnitType.getCachedValues()[tmpOrd];
                                    }
                                    i_2++;
                                }
                                break;
                            case RETURN: return false;
                            }}
                            if (in.available() != 0) { switch (nextField(16, in)) { case READ:
                                int i_3 = 0;
                                for (MercenaryHeroData k : mercenaries) {
                                    for (HeroBattleData v : tmpModeValues.get(i_3)) {
                                    v.health = GruntCodec.readInt(in);
                                    }
                                    i_3++;
                                }
                                break;
                            case RETURN: return false;
                            }}
                            if (in.available() != 0) { switch (nextField(16, in)) { case READ:
                                int i_4 = 0;
                                for (MercenaryHeroData k : mercenaries) {
                                for (HeroBattleData v : tmpModeValues.get(i_4)) {
                                v.energy = GruntCodec.readInt(in);
                                }
                                i_4++;
                                }
                                break;
                            case RETURN: return false;
                            }}
                            if (in.available() != 0) { switch (nextField(16, in)) { case READ:
                                List<Integer> tmpModifierSizes = new ArrayList();
                                
                                // Modifier counts are gathered per battle data entry across all
                                // mercenaries, not per mercenary. If two mercenaries hold one and
                                // two mode entries, tmpModifierSizes holds three counts.
                                int i_5 = 0;
                                for (MercenaryHeroData k : mercenaries) {
                                    for (HeroBattleData v : tmpModeValues.get(i_5)) {
                                    v.modifiers = new EnumMap(Modifier.class);
                                    tmpModifierSizes.add(GruntCodec.readInt(in));
                                    }
                                    i_5++;
                                }
                                List<List<Modifier>> tmpModifierKeys = new ArrayList();
                                for(int i = 0; i < tmpModifierSizes.size(); i++) {tmpModifierKeys.add(new ArrayList());
                                for (int i_6 = tmpModifierSizes.get(i), j = 0; j < i_6; j++) {
                                    int tmpOrd = GruntCodec.readInt(in);
                                    Modifier e = tmpOrd < 0 || tmpOrd >= Modifier.getCachedValues().length ? Modifier.DEFAULT : Modifier.getCachedValues()[tmpOrd];
                                    tmpModifierKeys.get(i).add(e);
                                }}
                                List<List<String>> tmpModifierValues = new ArrayList();
                                for(int i = 0; i < tmpModifierSizes.size(); i++) {tmpModifierValues.add(new ArrayList());
                                for (int i_7 = tmpModifierSizes.get(i), j = 0; j < i_7; j++) {
                                    String e = GruntCodec.readString(in);
                                    tmpModifierValues.get(i).add(e);
                                }}
                                // j indexes the flattened per-entry lists, while i_8 picks each
                                // mercenary's HeroBattleData list. j only grows, so the flattened
                                // order must match the order in which the counts were read.
                                int j = 0;
                                int i_8 = 0;
                                for (MercenaryHeroData k : mercenaries) {
                                    for (HeroBattleData v : tmpModeValues.get(i_8)) {
                                        List<Modifier> tmpkey = tmpModifierKeys.get(j);
                                        List<String> tmpvalue = tmpModifierValues.get(j);
                                        for(int i9 = 0, jj = tmpModifierSizes.get(j++); i9 < jj; i9++) {
                                            v.modifiers.put(tmpkey.get(i9), tmpvalue.get(i9));
                                        }
                                    }
                                i_8++;
                                }
                                break;
                            case RETURN: return false;
                            }}
                            // Closes the HeroBattleData group; mode keys and values are then
                            // paired per mercenary, as for items.
                            in.endGroup();
                    int i = 0;
                    for (MercenaryHeroData k : mercenaries) {
                        List<BattleMode> tmpkey = tmpModeKeys.get(i);
                        List<HeroBattleData> tmpvalue = tmpModeValues.get(i);
                        for(int j = 0, jj = listSize.get(i++); j < jj; j++) {
                            k.heroData.modePersistentData.put(tmpkey.get(j), tmpvalue.get(j));
                        }
                    }
                    break;
                case RETURN: return false;
                }}
                if (in.available() != 0) { switch (nextField(16, in)) { case READ:
                    for (MercenaryHeroData k : mercenaries) {
                    k.heroData.isMercenary = GruntCodec.readBoolean(in);
                    }
                    break;
                case RETURN: return false;
                }}
                // Closes the hero data group; the columns that follow belong to MercenaryHeroData
                // itself.
                in.endGroup();
                break;
            case RETURN: return false;
            }}
            if (in.available() != 0) { switch (nextField(16, in)) { case READ:
            for (MercenaryHeroData k : mercenaries) {
            // The mercenary-level columns keep the one-value-per-mercenary layout. Each is
            // independent, so an absent column leaves only that property at its default.
            k.ownerID = GruntCodec.readLong(in);
            }
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (nextField(16, in)) { case READ:
            for (MercenaryHeroData k : mercenaries) {
            k.ownerName = GruntCodec.readString(in);
            }
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (nextField(16, in)) { case READ:
            for (MercenaryHeroData k : mercenaries) {
            k.postTime = GruntCodec.readLong(in);
            }
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (nextField(16, in)) { case READ:
            for (MercenaryHeroData k : mercenaries) {
            k.hireTime = GruntCodec.readLong(in);
            }
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (nextField(16, in)) { case READ:
            for (MercenaryHeroData k : mercenaries) {
            k.cost = GruntCodec.readInt(in);
            }
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (nextField(16, in)) { case READ:
            List<Integer> listSize = new ArrayList();
            
            // Per-mercenary maps from BattleMode to long, in the same counts, keys, values layout
            // as skills.
            for (MercenaryHeroData k : mercenaries) {
            k.hireTimes = new EnumMap(BattleMode.class);
            listSize.add(GruntCodec.readInt(in));
            }
            List<List<BattleMode>> tmpHireTimeKeys = new ArrayList();
            for(int i = 0; i < listSize.size(); i++) {tmpHireTimeKeys.add(new ArrayList());
            for (int i_0 = listSize.get(i), j = 0; j < i_0; j++) {
                int tmpOrd = GruntCodec.readInt(in);
                // BattleMode ordinals out of range become CAMPAIGN, so two bad ordinals for one
                // mercenary collapse into a single CAMPAIGN entry that holds the later value.
                BattleMode e = tmpOrd < 0 || tmpOrd >= BattleMode.getValues().length ? BattleMode.CAMPAIGN : BattleMode.getValues()[tmpOrd];
                tmpHireTimeKeys.get(i).add(e);
            }}
            List<List<Long>> tmpHireTimeValues = new ArrayList();
            for(int i = 0; i < listSize.size(); i++) {tmpHireTimeValues.add(new ArrayList());
            for (int i_1 = listSize.get(i), j = 0; j < i_1; j++) {
                Long e = GruntCodec.readLong(in);
                tmpHireTimeValues.get(i).add(e);
            }}
            int i = 0;
            for (MercenaryHeroData k : mercenaries) {
                List<BattleMode> tmpkey = tmpHireTimeKeys.get(i);
                List<Long> tmpvalue = tmpHireTimeValues.get(i);
                for(int j = 0, jj = listSize.get(i++); j < jj; j++) {
                    k.hireTimes.put(tmpkey.get(j), tmpvalue.get(j));
                }
            }
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (nextField(16, in)) { case READ:
            List<Integer> listSize = new ArrayList();
            
            for (MercenaryHeroData k : mercenaries) {
            // Same layout as hireTimes, but with int values.
            k.costs = new EnumMap(BattleMode.class);
            listSize.add(GruntCodec.readInt(in));
            }
            List<List<BattleMode>> tmpCostKeys = new ArrayList();
            for(int i = 0; i < listSize.size(); i++) {tmpCostKeys.add(new ArrayList());
            for (int i_0 = listSize.get(i), j = 0; j < i_0; j++) {
                int tmpOrd = GruntCodec.readInt(in);
                BattleMode e = tmpOrd < 0 || tmpOrd >= BattleMode.getValues().length ? BattleMode.CAMPAIGN : BattleMode.getValues()[tmpOrd];
                tmpCostKeys.get(i).add(e);
            }}
            List<List<Integer>> tmpCostValues = new ArrayList();
            for(int i = 0; i < listSize.size(); i++) {tmpCostValues.add(new ArrayList());
            for (int i_1 = listSize.get(i), j = 0; j < i_1; j++) {
                Integer e = GruntCodec.readInt(in);
                tmpCostValues.get(i).add(e);
            }}
            int i = 0;
            for (MercenaryHeroData k : mercenaries) {
                List<BattleMode> tmpkey = tmpCostKeys.get(i);
                List<Integer> tmpvalue = tmpCostValues.get(i);
                for(int j = 0, jj = listSize.get(i++); j < jj; j++) {
                    k.costs.put(tmpkey.get(j), tmpvalue.get(j));
                }
            }
            break;
        case RETURN: return false;
        }}
        // Closes the mercenaries group opened before the count; the last three top-level fields
        // are read from the outer stream.
        in.endGroup();
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (nextField(16, in)) { case READ:
            cryptRaidWins = GruntCodec.readInt(in);
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (nextField(16, in)) { case READ:
            timeZone = GruntCodec.readString(in);
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (nextField(16, in)) { case READ:
            cryptRaidID = GruntCodec.readLong(in);
            break;
        case RETURN: return false;
        }}
        // Reached when no nextField call gave RETURN, including when the stream ran out partway
        // and left later fields at their current values.
        return true;
    }
    /** Legacy format: every field after the first is preceded by the marker 42. */
    protected void readLegacy(GruntInputStream in, boolean normalReadOrder) throws IOException {
        // With normalReadOrder false, a 42 marker is required before the first field too, which is
        // how this method calls MercenaryHeroData. A missing or different marker returns with
        // every field untouched.
        if ((!normalReadOrder && (in.available() == 0 || GruntCodec.readInt(in) != 42)))
            return;
        int tmpOrd = GruntCodec.readInt(in);
        emblem = tmpOrd < 0 || tmpOrd >= Charm.getCachedValues().length ? Charm.LUCKY_ORCS_FOOT : Charm.getCachedValues()[tmpOrd];
        // Each later field is gated the same way. An exhausted stream, or any int other than 42,
        // stops reading and leaves this field and every later one as they were. The mismatched int
        // has already been consumed.
        if ((in.available() == 0 || GruntCodec.readInt(in) != 42))
            return;
        // Legacy data interleaves key and value for each pair, unlike the tagged format's separate
        // runs, and the count is bounded by checkSize first.
        int requestLimitsSize = checkSize(GruntCodec.readInt(in), in);
        requestLimits = new HashMap(requestLimitsSize);
        for (int i = 0; i < requestLimitsSize; i++) {
            Long k = GruntCodec.readLong(in);
            Long v = GruntCodec.readLong(in);
            requestLimits.put(k, v);
        }
        if ((in.available() == 0 || GruntCodec.readInt(in) != 42))
            return;
        fightPitWins = GruntCodec.readInt(in);
        if ((in.available() == 0 || GruntCodec.readInt(in) != 42))
            return;
        campaignKills = GruntCodec.readInt(in);
        if ((in.available() == 0 || GruntCodec.readInt(in) != 42))
            return;
        // Each mercenary is read whole by its own readLegacy with normalReadOrder false, so it
        // expects its own 42 before its first field.
        int mercenariesSize = checkSize(GruntCodec.readInt(in), in);
        mercenaries = new ArrayList(mercenariesSize);
        for (int i = 0; i < mercenariesSize; i++) {
            MercenaryHeroData v = new MercenaryHeroData();
            v.readLegacy(in, false);
            mercenaries.add(v);
        }
        if ((in.available() == 0 || GruntCodec.readInt(in) != 42))
            return;
        cryptRaidWins = GruntCodec.readInt(in);
        if ((in.available() == 0 || GruntCodec.readInt(in) != 42))
            return;
        timeZone = GruntCodec.readString(in);
        if ((in.available() == 0 || GruntCodec.readInt(in) != 42))
            return;
        cryptRaidID = GruntCodec.readLong(in);
        return;
    }
    /**
     * Writes tag 16 before each field and writes collections column by column, in exactly the
     * order readFields reads them; any reordering here must be matched there.
     */
    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        out.write(16); GruntCodec.writeInt(out, emblem.ordinal());
        // Keys are written in keySet order and recorded in a list, and values are then written by
        // walking that list, so each value sits at the same position as its key.
        out.write(16); GruntCodec.writeInt(out, requestLimits.size());
            Map<Map<Long, Long>, List<Long>> tmpKeys = new HashMap();
            tmpKeys.put(requestLimits, new ArrayList());
            Set<Long> tmpHashSet00 = (Set<Long>)requestLimits.keySet();
            for (Long v : tmpHashSet00) {
                GruntCodec.writeLong(out, v);
                tmpKeys.get(requestLimits).add(v);
            }
            for (Long v : tmpKeys.get(requestLimits)) {
                GruntCodec.writeLong(out, requestLimits.get(v));
            }
        out.write(16); GruntCodec.writeInt(out, fightPitWins);
        out.write(16); GruntCodec.writeInt(out, campaignKills);
        // The mercenary count goes inside the group, matching readFields, which calls beginGroup
        // before reading the count.
        out.write(16); out.beginGroup(); 
            GruntCodec.writeInt(out, mercenaries.size());
        // Opens the hero data group; from here on, each write(16) starts a column with one value
        // for every mercenary in list order.
        out.write(16); out.beginGroup();
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            GruntCodec.writeInt(out, k.heroData.heroType.ordinal());
        }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            GruntCodec.writeInt(out, k.heroData.rarity.ordinal());
        }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            GruntCodec.writeInt(out, k.heroData.level);
        }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            GruntCodec.writeInt(out, k.heroData.exp);
        }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            GruntCodec.writeInt(out, k.heroData.stars);
        }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            GruntCodec.writeInt(out, k.heroData.skills.size());
        }
            // tmpSkillKeys is a HashMap keyed by each skills map itself, so mercenaries with equal
            // skills maps share one entry. The later put replaces the list, and the value pass for
            // each of those mercenaries walks the list recorded last.
            Map<Map<SkillType, Integer>, List<SkillType>> tmpSkillKeys = new HashMap();
            for (MercenaryHeroData k : mercenaries) {
                tmpSkillKeys.put(k.heroData.skills, new ArrayList());
                Set<SkillType> tmpHashSet0 = (Set<SkillType>)k.heroData.skills.keySet();
                for (SkillType v : tmpHashSet0) {
                    GruntCodec.writeInt(out, v.ordinal());
                    tmpSkillKeys.get(k.heroData.skills).add(v);
                }
            }
            for (MercenaryHeroData k : mercenaries) {
            for (SkillType v : tmpSkillKeys.get(k.heroData.skills)) {
            GruntCodec.writeInt(out, k.heroData.skills.get(v));
            }
            }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            GruntCodec.writeInt(out, k.heroData.items.size());
        }
            Map<Map<ItemSlot, Effect>, List<ItemSlot>> tmpItemKeys = new HashMap();
            for (MercenaryHeroData k : mercenaries) {
                tmpItemKeys.put(k.heroData.items, new ArrayList());
                Set<ItemSlot> tmpHashSet0 = (Set<ItemSlot>)k.heroData.items.keySet();
                for (ItemSlot v : tmpHashSet0) {
                    GruntCodec.writeInt(out, v.ordinal());
                    tmpItemKeys.get(k.heroData.items).add(v);
                }
            }
            // Effect columns go in a nested group that opens only after every slot key is written.
            out.beginGroup();
            out.write(16);
            for (MercenaryHeroData k : mercenaries) {
            for (ItemSlot v : tmpItemKeys.get(k.heroData.items)) {
            GruntCodec.writeInt(out, k.heroData.items.get(v).itemType.ordinal());
            }
            }
            out.write(16);
            for (MercenaryHeroData k : mercenaries) {
            for (ItemSlot v : tmpItemKeys.get(k.heroData.items)) {
            GruntCodec.writeInt(out, k.heroData.items.get(v).level);
            }
            }
            out.write(16);
            for (MercenaryHeroData k : mercenaries) {
            for (ItemSlot v : tmpItemKeys.get(k.heroData.items)) {
            GruntCodec.writeInt(out, k.heroData.items.get(v).rank);
            }
            }
            out.write(16);
            for (MercenaryHeroData k : mercenaries) {
            for (ItemSlot v : tmpItemKeys.get(k.heroData.items)) {
            GruntCodec.writeInt(out, k.heroData.items.get(v).count);
            }
            }
            out.endGroup();
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            GruntCodec.writeInt(out, k.heroData.heroNum);
        }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            GruntCodec.writeInt(out, k.heroData.modePersistentData.size());
        }
            Map<Map<BattleMode, HeroBattleData>, List<BattleMode>> tmpModeKeys = new HashMap();
            for (MercenaryHeroData k : mercenaries) {
                tmpModeKeys.put(k.heroData.modePersistentData, new ArrayList());
                Set<BattleMode> tmpHashSet0 = (Set<BattleMode>)k.heroData.modePersistentData.keySet();
                for (BattleMode v : tmpHashSet0) {
                    GruntCodec.writeInt(out, v.ordinal());
                    tmpModeKeys.get(k.heroData.modePersistentData).add(v);
                }
            }
            // Opens the HeroBattleData group and writes the 32 tag that readFields checks with
            // nextField(32, in).
            out.beginGroup(); out.write(32);
            out.write(16);
            for (MercenaryHeroData k : mercenaries) {
            for (BattleMode v : tmpModeKeys.get(k.heroData.modePersistentData)) {
            GruntCodec.writeInt(out, k.heroData.modePersistentData.get(v).health);
            }
            }
            out.write(16);
            for (MercenaryHeroData k : mercenaries) {
            for (BattleMode v : tmpModeKeys.get(k.heroData.modePersistentData)) {
            GruntCodec.writeInt(out, k.heroData.modePersistentData.get(v).energy);
            }
            }
            out.write(16);
            for (MercenaryHeroData k : mercenaries) {
                for (BattleMode v : tmpModeKeys.get(k.heroData.modePersistentData)) {
                GruntCodec.writeInt(out, k.heroData.modePersistentData.get(v).modifiers.size());
                }
            }
            // Modifier counts, keys and string values are each flattened over every mercenary's
            // mode entries, in the same nested order readFields uses.
            Map<Map<Modifier, String>, List<Modifier>> tmpModifierValues = new HashMap();
            for (MercenaryHeroData k : mercenaries) {
                for (BattleMode v : tmpModeKeys.get(k.heroData.modePersistentData)) {
                    tmpModifierValues.put(k.heroData.modePersistentData.get(v).modifiers, new ArrayList());
                    Set<Modifier> tmpHashSet0 = (Set<Modifier>)k.heroData.modePersistentData.get(v).modifiers.keySet();
                    for (Modifier v2 : tmpHashSet0) {
                        GruntCodec.writeInt(out, v2.ordinal());
                        tmpModifierValues.get(k.heroData.modePersistentData.get(v).modifiers).add(v2);
                    }
                }
            }
            for (MercenaryHeroData k : mercenaries) {
                for (BattleMode v : tmpModeKeys.get(k.heroData.modePersistentData)) {
                for (Modifier v2 : tmpModifierValues.get(k.heroData.modePersistentData.get(v).modifiers)) {
                GruntCodec.writeString(out, k.heroData.modePersistentData.get(v).modifiers.get(v2));
                }
                }
            }
            out.endGroup();
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            GruntCodec.writeBoolean(out, k.heroData.isMercenary);
        }
        // Closes the hero data group; the remaining columns are MercenaryHeroData's own fields.
        out.endGroup();
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            GruntCodec.writeLong(out, k.ownerID);
        }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            GruntCodec.writeString(out, k.ownerName);
        }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            GruntCodec.writeLong(out, k.postTime);
        }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            GruntCodec.writeLong(out, k.hireTime);
        }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            GruntCodec.writeInt(out, k.cost);
        }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            GruntCodec.writeInt(out, k.hireTimes.size());
        }
            Map<Map<BattleMode, Long>, List<BattleMode>> tmpHireTimeKeys = new HashMap();
            for (MercenaryHeroData k : mercenaries) {
                tmpHireTimeKeys.put(k.hireTimes, new ArrayList());
                Set<BattleMode> tmpHashSet0 = (Set<BattleMode>)k.hireTimes.keySet();
                for (BattleMode v : tmpHashSet0) {
                    GruntCodec.writeInt(out, v.ordinal());
                    tmpHireTimeKeys.get(k.hireTimes).add(v);
                }
            }
            for (MercenaryHeroData k : mercenaries) {
            for (BattleMode v : tmpHireTimeKeys.get(k.hireTimes)) {
            GruntCodec.writeLong(out, k.hireTimes.get(v));
            }
            }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            GruntCodec.writeInt(out, k.costs.size());
        }
            Map<Map<BattleMode, Integer>, List<BattleMode>> tmpCostKeys = new HashMap();
            for (MercenaryHeroData k : mercenaries) {
                tmpCostKeys.put(k.costs, new ArrayList());
                Set<BattleMode> tmpHashSet0 = (Set<BattleMode>)k.costs.keySet();
                for (BattleMode v : tmpHashSet0) {
                    GruntCodec.writeInt(out, v.ordinal());
                    tmpCostKeys.get(k.costs).add(v);
                }
            }
            for (MercenaryHeroData k : mercenaries) {
            for (BattleMode v : tmpCostKeys.get(k.costs)) {
            GruntCodec.writeInt(out, k.costs.get(v));
            }
            }
        // Closes the mercenaries group before the last three top-level fields.
        out.endGroup();
        out.write(16); GruntCodec.writeInt(out, cryptRaidWins);
        out.write(16); GruntCodec.writeString(out, timeZone);
        out.write(16); GruntCodec.writeLong(out, cryptRaidID);
    }
    /**
     * Writes a 42 marker before every field, including the first. Request limits go out as
     * key/value pairs, and each mercenary through its own writeLegacy, which readLegacy reads back
     * with a leading marker expected.
     */
    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42); GruntCodec.writeInt(out, emblem.ordinal());
        GruntCodec.writeInt(out, 42); GruntCodec.writeInt(out, requestLimits.size());
        for (Map.Entry<Long, Long> k : requestLimits.entrySet()) {
            GruntCodec.writeLong(out, k.getKey());
            GruntCodec.writeLong(out, k.getValue());
        }
        GruntCodec.writeInt(out, 42); GruntCodec.writeInt(out, fightPitWins);
        GruntCodec.writeInt(out, 42); GruntCodec.writeInt(out, campaignKills);
        GruntCodec.writeInt(out, 42); GruntCodec.writeInt(out, mercenaries.size());
            for (MercenaryHeroData v : mercenaries) {
                v.writeLegacy(out);
            }
        GruntCodec.writeInt(out, 42); GruntCodec.writeInt(out, cryptRaidWins);
        GruntCodec.writeInt(out, 42); GruntCodec.writeString(out, timeZone);
        GruntCodec.writeInt(out, 42); GruntCodec.writeLong(out, cryptRaidID);
    }
    /** Every element takes at least one byte, so a size above the remaining data cannot be valid. */
    private static int checkSize(int size, GruntInputStream in) throws IOException {
        // For example, a size of 10 with 4 bytes left throws, and so does -1; a size of 0 always
        // passes.
        if (size < 0 || size > in.available()) {
            throw new IOException("Collection size " + size + " exceeds remaining data");
        }
        return size;
    }
    /**
     * Produces GuildExtra [emblem=..., requestLimits={...}, ...]; maps and mercenaries print
     * through their own toString.
     */
    @Override
    public String toString() {
        String vemblem = "emblem=" + emblem;
        String vrequestLimits = ", requestLimits=" + requestLimits;
        String vfightPitWins = ", fightPitWins=" + fightPitWins;
        String vcampaignKills = ", campaignKills=" + campaignKills;
        String vmercenaries = ", mercenaries=" + mercenaries;
        String vcryptRaidWins = ", cryptRaidWins=" + cryptRaidWins;
        String vtimeZone = ", timeZone=" + timeZone;
        String vcryptRaidID = ", cryptRaidID=" + cryptRaidID;
        return "GuildExtra [" + vemblem + vrequestLimits + vfightPitWins + vcampaignKills + vmercenaries + vcryptRaidWins + vtimeZone + vcryptRaidID + "]";
    }
}
