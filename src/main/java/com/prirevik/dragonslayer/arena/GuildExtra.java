package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.message.KeyEvent;
import com.prirevik.grunt.message.Version;
import com.prirevik.grunt.message.io.MessageInputStream;
import com.prirevik.grunt.message.io.MessageOutputStream;
import com.prirevik.grunt.message.io.StreamUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GuildExtra extends KeyEvent {
    public Charm emblem = Charm.LUCKY_ORCS_FOOT;
    public Map<Long, Long> requestLimits = new HashMap(0);
    public Integer fightPitWins = 0;
    public Integer campaignKills = 0;
    public List<MercenaryHeroData> mercenaries = new ArrayList(0);
    public Integer cryptRaidWins = 0;
    public String timeZone = "";
    public Long cryptRaidID = 0L;

    public GuildExtra() {
        super("GuildExtra1");
    }
    /** 42 followed by three zero bytes marks the legacy format, 43 the tagged one. */
    public GuildExtra(MessageInputStream in) throws IOException {
        super("GuildExtra1", in);
        if (in.available() == 0) {setVersion(Version.V1); return;}
        int ver = in.read();
        if (ver == 42) {
        	if (in.read() == 0) {if (in.read() == 0) {if (in.read() == 0) {setVersion(Version.V1); readLegacyFields(in, true); return;}}}
            return;
        }
        if (ver != 43) {throw new RuntimeException("Incompatable grunt version '" + ver + "'");}
        readFields(in);
    }
    protected boolean readFields(MessageInputStream in) throws IOException {
        if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
            int tmpOrd = StreamUtil.readInt(in);
            emblem = tmpOrd < 0 || tmpOrd >= Charm.getValues().length ? Charm.LUCKY_ORCS_FOOT : Charm.getValues()[tmpOrd];
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
            List<Integer> listSize = new ArrayList();
            
            requestLimits = new HashMap(0);
            listSize.add(StreamUtil.readInt(in));
            List<List<Long>> tmpKeys = new ArrayList();
            tmpKeys.add(new ArrayList());
            for (int i_0 = listSize.get(0), i = 0; i < i_0; i++) {
            Long e = StreamUtil.readLong(in);
            tmpKeys.get(0).add(e);
            }
            List<List<Long>> tmpValues = new ArrayList();
            tmpValues.add(new ArrayList());
            for (int i_1 = listSize.get(0), i = 0; i < i_1; i++) {
            Long e = StreamUtil.readLong(in);
            tmpValues.get(0).add(e);
            }
            List<Long> k = tmpKeys.get(0);
            List<Long> v = tmpValues.get(0);
            for (int i_2 = listSize.get(0), i = 0; i < i_2; i++) {
                requestLimits.put(k.get(i), v.get(i));
            }
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
            fightPitWins = StreamUtil.readInt(in);
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
            campaignKills = StreamUtil.readInt(in);
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
            in.pushLevel();
            int mercenariesSize = checkSize(StreamUtil.readInt(in), in);
            
            mercenaries = new ArrayList(mercenariesSize);
            for (int i = 0; i < mercenariesSize; i++) {
                MercenaryHeroData v = new MercenaryHeroData();
                mercenaries.add(v);
            }
            if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
                in.pushLevel();
                
                for (MercenaryHeroData k : mercenaries) {
                k.heroData = new HeroData();
                }
                if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
                    for (MercenaryHeroData k : mercenaries) {
                        int tmpOrd = StreamUtil.readInt(in);
                        k.heroData.heroType = tmpOrd < 0 || tmpOrd >= UnitType.getValues().length ? UnitType.DEFAULT : UnitType.getValues()[tmpOrd];
                    }
                    break;
                case RETURN: return false;
                }}
                if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
                    for (MercenaryHeroData k : mercenaries) {
                        int tmpOrd = StreamUtil.readInt(in);
                        k.heroData.rarity = tmpOrd < 0 || tmpOrd >= Rarity.getValues().length ? Rarity.DEFAULT : Rarity.getValues()[tmpOrd];
                    }
                    break;
                case RETURN: return false;
                }}
                if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
                    for (MercenaryHeroData k : mercenaries) {
                    k.heroData.level = StreamUtil.readInt(in);
                    }
                    break;
                case RETURN: return false;
                }}
                if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
                    for (MercenaryHeroData k : mercenaries) {
                    k.heroData.exp = StreamUtil.readInt(in);
                    }
                    break;
                case RETURN: return false;
                }}
                if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
                    for (MercenaryHeroData k : mercenaries) {
                    k.heroData.stars = StreamUtil.readInt(in);
                    }
                    break;
                case RETURN: return false;
                }}
                if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
                    List<Integer> listSize = new ArrayList();
                    
                    for (MercenaryHeroData k : mercenaries) {
                    k.heroData.skills = new EnumMap(SkillType.class);
                    listSize.add(StreamUtil.readInt(in));
                    }
                    List<List<SkillType>> tmpSkillKeys = new ArrayList();
                    for(int i = 0; i < listSize.size(); i++) {tmpSkillKeys.add(new ArrayList());
                    for (int i_0 = listSize.get(i), j = 0; j < i_0; j++) {
                        int tmpOrd = StreamUtil.readInt(in);
                        SkillType e = tmpOrd < 0 || tmpOrd >= SkillType.getValues().length ? SkillType.DEFAULT : SkillType.getValues()[tmpOrd];
                        tmpSkillKeys.get(i).add(e);
                    }}
                    List<List<Integer>> tmpSkillValues = new ArrayList();
                    for(int i = 0; i < listSize.size(); i++) {tmpSkillValues.add(new ArrayList());
                    for (int i_1 = listSize.get(i), j = 0; j < i_1; j++) {
                        Integer e = StreamUtil.readInt(in);
                        tmpSkillValues.get(i).add(e);
                    }}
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
                if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
                    List<Integer> listSize = new ArrayList();
                    
                    for (MercenaryHeroData k : mercenaries) {
                    k.heroData.items = new EnumMap(ItemSlot.class);
                    listSize.add(StreamUtil.readInt(in));
                    }
                    List<List<ItemSlot>> tmpItemKeys = new ArrayList();
                    for(int i = 0; i < listSize.size(); i++) {tmpItemKeys.add(new ArrayList());
                    for (int i_0 = listSize.get(i), j = 0; j < i_0; j++) {
                        int tmpOrd = StreamUtil.readInt(in);
                        ItemSlot e = tmpOrd < 0 || tmpOrd >= ItemSlot.getValues().length ? ItemSlot.ONE : ItemSlot.getValues()[tmpOrd];
                        tmpItemKeys.get(i).add(e);
                    }}
                    List<List<Effect>> tmpItemValues = new ArrayList();
                    in.pushLevel();
                    for(int i = 0; i < listSize.size(); i++) {tmpItemValues.add(new ArrayList());
                    for (int i_1 = listSize.get(i), j = 0; j < i_1; j++) {
                        Effect e = new Effect();
                        tmpItemValues.get(i).add(e);
                    }}
                    if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
                        int i_2 = 0;
                        for (MercenaryHeroData k : mercenaries) {
                            for (Effect v : tmpItemValues.get(i_2)) {
                                int tmpOrd = StreamUtil.readInt(in);;
                                v.itemType = tmpOrd < 0 || tmpOrd >= ItemType.getValues().length ? ItemType.DEFAULT : ItemType.getValues()[tmpOrd];
                            }
                        i_2++;
                        }
                        break;
                    case RETURN: return false;
                    }}
                    if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
                        int i_3 = 0;
                        for (MercenaryHeroData k : mercenaries) {
                        for (Effect v : tmpItemValues.get(i_3)) {
                        v.level = StreamUtil.readInt(in);
                        }
                        i_3++;
                        }
                        break;
                    case RETURN: return false;
                    }}
                    if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
                        int i_4 = 0;
                        for (MercenaryHeroData k : mercenaries) {
                        for (Effect v : tmpItemValues.get(i_4)) {
                        v.exp = StreamUtil.readInt(in);
                        }
                        i_4++;
                        }
                        break;
                    case RETURN: return false;
                    }}
                    if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
                        int i_5 = 0;
                        for (MercenaryHeroData k : mercenaries) {
                        for (Effect v : tmpItemValues.get(i_5)) {
                        v.rank = StreamUtil.readInt(in);
                        }
                        i_5++;
                        }
                        break;
                    case RETURN: return false;
                    }}
                    in.popLevel();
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
                if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
                    for (MercenaryHeroData k : mercenaries) {
                    k.heroData.heroNum = StreamUtil.readInt(in);
                    }
                    break;
                case RETURN: return false;
                }}
                if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
                    List<Integer> listSize = new ArrayList();
                    
                    for (MercenaryHeroData k : mercenaries) {
                    k.heroData.modePersistentData = new EnumMap(BattleMode.class);
                    listSize.add(StreamUtil.readInt(in));
                    }
                    List<List<BattleMode>> tmpModeKeys = new ArrayList();
                    for(int i = 0; i < listSize.size(); i++) {tmpModeKeys.add(new ArrayList());
                    for (int i_0 = listSize.get(i), j = 0; j < i_0; j++) {
                        int tmpOrd = StreamUtil.readInt(in);
                        BattleMode e = tmpOrd < 0 || tmpOrd >= BattleMode.getValues().length ? BattleMode.CAMPAIGN : BattleMode.getValues()[tmpOrd];
                        tmpModeKeys.get(i).add(e);
                    }}
                    List<List<HeroBattleData>> tmpModeValues = new ArrayList();
                    in.pushLevel();
                    for(int i = 0; i < listSize.size(); i++) {tmpModeValues.add(new ArrayList());
                    for (int i_1 = listSize.get(i), j = 0; j < i_1; j++) {
                        HeroBattleData e = new HeroBattleData();
                        tmpModeValues.get(i).add(e);
                    }}
                    // This field is read but its value is not stored
                    UnitType modePersistentData_tmplevelType = UnitType.DEFAULT;
                            if (in.available() != 0) { switch (readFieldHeader(32, in)) { case READ:
                                int i_2 = 0;
                                for (MercenaryHeroData k : mercenaries) {
                                    for (HeroBattleData v : tmpModeValues.get(i_2)) {
                                        int tmpOrd = StreamUtil.readInt(in);
                                        modePersistentData_tmplevelType = tmpOrd < 0 || tmpOrd >= UnitType.getValues().length ? UnitType.DEFAULT : UnitType.getValues()[tmpOrd];
                                    }
                                    i_2++;
                                }
                                break;
                            case RETURN: return false;
                            }}
                            if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
                                int i_3 = 0;
                                for (MercenaryHeroData k : mercenaries) {
                                    for (HeroBattleData v : tmpModeValues.get(i_3)) {
                                    v.hp = StreamUtil.readInt(in);
                                    }
                                    i_3++;
                                }
                                break;
                            case RETURN: return false;
                            }}
                            if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
                                int i_4 = 0;
                                for (MercenaryHeroData k : mercenaries) {
                                for (HeroBattleData v : tmpModeValues.get(i_4)) {
                                v.energy = StreamUtil.readInt(in);
                                }
                                i_4++;
                                }
                                break;
                            case RETURN: return false;
                            }}
                            if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
                                List<Integer> tmpModifierSizes = new ArrayList();
                                
                                int i_5 = 0;
                                for (MercenaryHeroData k : mercenaries) {
                                    for (HeroBattleData v : tmpModeValues.get(i_5)) {
                                    v.modifiers = new EnumMap(Modifier.class);
                                    tmpModifierSizes.add(StreamUtil.readInt(in));
                                    }
                                    i_5++;
                                }
                                List<List<Modifier>> tmpModifierKeys = new ArrayList();
                                for(int i = 0; i < tmpModifierSizes.size(); i++) {tmpModifierKeys.add(new ArrayList());
                                for (int i_6 = tmpModifierSizes.get(i), j = 0; j < i_6; j++) {
                                    int tmpOrd = StreamUtil.readInt(in);
                                    Modifier e = tmpOrd < 0 || tmpOrd >= Modifier.getValues().length ? Modifier.DEFAULT : Modifier.getValues()[tmpOrd];
                                    tmpModifierKeys.get(i).add(e);
                                }}
                                List<List<String>> tmpModifierValues = new ArrayList();
                                for(int i = 0; i < tmpModifierSizes.size(); i++) {tmpModifierValues.add(new ArrayList());
                                for (int i_7 = tmpModifierSizes.get(i), j = 0; j < i_7; j++) {
                                    String e = StreamUtil.readString(in);
                                    tmpModifierValues.get(i).add(e);
                                }}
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
                            in.popLevel();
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
                if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
                    for (MercenaryHeroData k : mercenaries) {
                    k.heroData.isMercenary = StreamUtil.readBoolean(in);
                    }
                    break;
                case RETURN: return false;
                }}
                in.popLevel();
                break;
            case RETURN: return false;
            }}
            if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
            for (MercenaryHeroData k : mercenaries) {
            k.ownerID = StreamUtil.readLong(in);
            }
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
            for (MercenaryHeroData k : mercenaries) {
            k.ownerName = StreamUtil.readString(in);
            }
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
            for (MercenaryHeroData k : mercenaries) {
            k.postTime = StreamUtil.readLong(in);
            }
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
            for (MercenaryHeroData k : mercenaries) {
            k.hireTime = StreamUtil.readLong(in);
            }
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
            for (MercenaryHeroData k : mercenaries) {
            k.cost = StreamUtil.readInt(in);
            }
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
            List<Integer> listSize = new ArrayList();
            
            for (MercenaryHeroData k : mercenaries) {
            k.hireTimes = new EnumMap(BattleMode.class);
            listSize.add(StreamUtil.readInt(in));
            }
            List<List<BattleMode>> tmpHireTimeKeys = new ArrayList();
            for(int i = 0; i < listSize.size(); i++) {tmpHireTimeKeys.add(new ArrayList());
            for (int i_0 = listSize.get(i), j = 0; j < i_0; j++) {
                int tmpOrd = StreamUtil.readInt(in);
                BattleMode e = tmpOrd < 0 || tmpOrd >= BattleMode.getValues().length ? BattleMode.CAMPAIGN : BattleMode.getValues()[tmpOrd];
                tmpHireTimeKeys.get(i).add(e);
            }}
            List<List<Long>> tmpHireTimeValues = new ArrayList();
            for(int i = 0; i < listSize.size(); i++) {tmpHireTimeValues.add(new ArrayList());
            for (int i_1 = listSize.get(i), j = 0; j < i_1; j++) {
                Long e = StreamUtil.readLong(in);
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
        if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
            List<Integer> listSize = new ArrayList();
            
            for (MercenaryHeroData k : mercenaries) {
            k.costs = new EnumMap(BattleMode.class);
            listSize.add(StreamUtil.readInt(in));
            }
            List<List<BattleMode>> tmpCostKeys = new ArrayList();
            for(int i = 0; i < listSize.size(); i++) {tmpCostKeys.add(new ArrayList());
            for (int i_0 = listSize.get(i), j = 0; j < i_0; j++) {
                int tmpOrd = StreamUtil.readInt(in);
                BattleMode e = tmpOrd < 0 || tmpOrd >= BattleMode.getValues().length ? BattleMode.CAMPAIGN : BattleMode.getValues()[tmpOrd];
                tmpCostKeys.get(i).add(e);
            }}
            List<List<Integer>> tmpCostValues = new ArrayList();
            for(int i = 0; i < listSize.size(); i++) {tmpCostValues.add(new ArrayList());
            for (int i_1 = listSize.get(i), j = 0; j < i_1; j++) {
                Integer e = StreamUtil.readInt(in);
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
        in.popLevel();
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
            cryptRaidWins = StreamUtil.readInt(in);
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
            timeZone = StreamUtil.readString(in);
            break;
        case RETURN: return false;
        }}
        if (in.available() != 0) { switch (readFieldHeader(16, in)) { case READ:
            cryptRaidID = StreamUtil.readLong(in);
            break;
        case RETURN: return false;
        }}
        return true;
    }
    /** Legacy format: every field after the first is preceded by the marker 42. */
    protected void readLegacyFields(MessageInputStream in, boolean normalReadOrder) throws IOException {
        if ((!normalReadOrder && (in.available() == 0 || StreamUtil.readInt(in) != 42)))
            return;
        int tmpOrd = StreamUtil.readInt(in);
        emblem = tmpOrd < 0 || tmpOrd >= Charm.getValues().length ? Charm.LUCKY_ORCS_FOOT : Charm.getValues()[tmpOrd];
        if ((in.available() == 0 || StreamUtil.readInt(in) != 42))
            return;
        int requestLimitsSize = checkSize(StreamUtil.readInt(in), in);
        requestLimits = new HashMap(requestLimitsSize);
        for (int i = 0; i < requestLimitsSize; i++) {
            Long k = StreamUtil.readLong(in);
            Long v = StreamUtil.readLong(in);
            requestLimits.put(k, v);
        }
        if ((in.available() == 0 || StreamUtil.readInt(in) != 42))
            return;
        fightPitWins = StreamUtil.readInt(in);
        if ((in.available() == 0 || StreamUtil.readInt(in) != 42))
            return;
        campaignKills = StreamUtil.readInt(in);
        if ((in.available() == 0 || StreamUtil.readInt(in) != 42))
            return;
        int mercenariesSize = checkSize(StreamUtil.readInt(in), in);
        mercenaries = new ArrayList(mercenariesSize);
        for (int i = 0; i < mercenariesSize; i++) {
            MercenaryHeroData v = new MercenaryHeroData();
            v.decodeLegacy(in, false);
            mercenaries.add(v);
        }
        if ((in.available() == 0 || StreamUtil.readInt(in) != 42))
            return;
        cryptRaidWins = StreamUtil.readInt(in);
        if ((in.available() == 0 || StreamUtil.readInt(in) != 42))
            return;
        timeZone = StreamUtil.readString(in);
        if ((in.available() == 0 || StreamUtil.readInt(in) != 42))
            return;
        cryptRaidID = StreamUtil.readLong(in);
        return;
    }
    @Override
    public void writeFields(MessageOutputStream out) throws IOException {
        out.write(16); StreamUtil.writeInt(out, emblem.ordinal());
        out.write(16); StreamUtil.writeInt(out, requestLimits.size());
            Map<Map<Long, Long>, List<Long>> tmpKeys = new HashMap();
            tmpKeys.put(requestLimits, new ArrayList());
            Set<Long> tmpHashSet00 = (Set<Long>)requestLimits.keySet();
            for (Long v : tmpHashSet00) {
                StreamUtil.writeLong(out, v);
                tmpKeys.get(requestLimits).add(v);
            }
            for (Long v : tmpKeys.get(requestLimits)) {
                StreamUtil.writeLong(out, requestLimits.get(v));
            }
        out.write(16); StreamUtil.writeInt(out, fightPitWins);
        out.write(16); StreamUtil.writeInt(out, campaignKills);
        out.write(16); out.pushLevel(); 
            StreamUtil.writeInt(out, mercenaries.size());
        out.write(16); out.pushLevel();
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            StreamUtil.writeInt(out, k.heroData.heroType.ordinal());
        }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            StreamUtil.writeInt(out, k.heroData.rarity.ordinal());
        }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            StreamUtil.writeInt(out, k.heroData.level);
        }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            StreamUtil.writeInt(out, k.heroData.exp);
        }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            StreamUtil.writeInt(out, k.heroData.stars);
        }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            StreamUtil.writeInt(out, k.heroData.skills.size());
        }
            Map<Map<SkillType, Integer>, List<SkillType>> tmpSkillKeys = new HashMap();
            for (MercenaryHeroData k : mercenaries) {
                tmpSkillKeys.put(k.heroData.skills, new ArrayList());
                Set<SkillType> tmpHashSet0 = (Set<SkillType>)k.heroData.skills.keySet();
                for (SkillType v : tmpHashSet0) {
                    StreamUtil.writeInt(out, v.ordinal());
                    tmpSkillKeys.get(k.heroData.skills).add(v);
                }
            }
            for (MercenaryHeroData k : mercenaries) {
            for (SkillType v : tmpSkillKeys.get(k.heroData.skills)) {
            StreamUtil.writeInt(out, k.heroData.skills.get(v));
            }
            }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            StreamUtil.writeInt(out, k.heroData.items.size());
        }
            Map<Map<ItemSlot, Effect>, List<ItemSlot>> tmpItemKeys = new HashMap();
            for (MercenaryHeroData k : mercenaries) {
                tmpItemKeys.put(k.heroData.items, new ArrayList());
                Set<ItemSlot> tmpHashSet0 = (Set<ItemSlot>)k.heroData.items.keySet();
                for (ItemSlot v : tmpHashSet0) {
                    StreamUtil.writeInt(out, v.ordinal());
                    tmpItemKeys.get(k.heroData.items).add(v);
                }
            }
            out.pushLevel();
            out.write(16);
            for (MercenaryHeroData k : mercenaries) {
            for (ItemSlot v : tmpItemKeys.get(k.heroData.items)) {
            StreamUtil.writeInt(out, k.heroData.items.get(v).itemType.ordinal());
            }
            }
            out.write(16);
            for (MercenaryHeroData k : mercenaries) {
            for (ItemSlot v : tmpItemKeys.get(k.heroData.items)) {
            StreamUtil.writeInt(out, k.heroData.items.get(v).level);
            }
            }
            out.write(16);
            for (MercenaryHeroData k : mercenaries) {
            for (ItemSlot v : tmpItemKeys.get(k.heroData.items)) {
            StreamUtil.writeInt(out, k.heroData.items.get(v).exp);
            }
            }
            out.write(16);
            for (MercenaryHeroData k : mercenaries) {
            for (ItemSlot v : tmpItemKeys.get(k.heroData.items)) {
            StreamUtil.writeInt(out, k.heroData.items.get(v).rank);
            }
            }
            out.popLevel();
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            StreamUtil.writeInt(out, k.heroData.heroNum);
        }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            StreamUtil.writeInt(out, k.heroData.modePersistentData.size());
        }
            Map<Map<BattleMode, HeroBattleData>, List<BattleMode>> tmpModeKeys = new HashMap();
            for (MercenaryHeroData k : mercenaries) {
                tmpModeKeys.put(k.heroData.modePersistentData, new ArrayList());
                Set<BattleMode> tmpHashSet0 = (Set<BattleMode>)k.heroData.modePersistentData.keySet();
                for (BattleMode v : tmpHashSet0) {
                    StreamUtil.writeInt(out, v.ordinal());
                    tmpModeKeys.get(k.heroData.modePersistentData).add(v);
                }
            }
            out.pushLevel(); out.write(32);
            out.write(16);
            for (MercenaryHeroData k : mercenaries) {
            for (BattleMode v : tmpModeKeys.get(k.heroData.modePersistentData)) {
            StreamUtil.writeInt(out, k.heroData.modePersistentData.get(v).hp);
            }
            }
            out.write(16);
            for (MercenaryHeroData k : mercenaries) {
            for (BattleMode v : tmpModeKeys.get(k.heroData.modePersistentData)) {
            StreamUtil.writeInt(out, k.heroData.modePersistentData.get(v).energy);
            }
            }
            out.write(16);
            for (MercenaryHeroData k : mercenaries) {
                for (BattleMode v : tmpModeKeys.get(k.heroData.modePersistentData)) {
                StreamUtil.writeInt(out, k.heroData.modePersistentData.get(v).modifiers.size());
                }
            }
            Map<Map<Modifier, String>, List<Modifier>> tmpModifierValues = new HashMap();
            for (MercenaryHeroData k : mercenaries) {
                for (BattleMode v : tmpModeKeys.get(k.heroData.modePersistentData)) {
                    tmpModifierValues.put(k.heroData.modePersistentData.get(v).modifiers, new ArrayList());
                    Set<Modifier> tmpHashSet0 = (Set<Modifier>)k.heroData.modePersistentData.get(v).modifiers.keySet();
                    for (Modifier v2 : tmpHashSet0) {
                        StreamUtil.writeInt(out, v2.ordinal());
                        tmpModifierValues.get(k.heroData.modePersistentData.get(v).modifiers).add(v2);
                    }
                }
            }
            for (MercenaryHeroData k : mercenaries) {
                for (BattleMode v : tmpModeKeys.get(k.heroData.modePersistentData)) {
                for (Modifier v2 : tmpModifierValues.get(k.heroData.modePersistentData.get(v).modifiers)) {
                StreamUtil.writeString(out, k.heroData.modePersistentData.get(v).modifiers.get(v2));
                }
                }
            }
            out.popLevel();
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            StreamUtil.writeBoolean(out, k.heroData.isMercenary);
        }
        out.popLevel();
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            StreamUtil.writeLong(out, k.ownerID);
        }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            StreamUtil.writeString(out, k.ownerName);
        }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            StreamUtil.writeLong(out, k.postTime);
        }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            StreamUtil.writeLong(out, k.hireTime);
        }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            StreamUtil.writeInt(out, k.cost);
        }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            StreamUtil.writeInt(out, k.hireTimes.size());
        }
            Map<Map<BattleMode, Long>, List<BattleMode>> tmpHireTimeKeys = new HashMap();
            for (MercenaryHeroData k : mercenaries) {
                tmpHireTimeKeys.put(k.hireTimes, new ArrayList());
                Set<BattleMode> tmpHashSet0 = (Set<BattleMode>)k.hireTimes.keySet();
                for (BattleMode v : tmpHashSet0) {
                    StreamUtil.writeInt(out, v.ordinal());
                    tmpHireTimeKeys.get(k.hireTimes).add(v);
                }
            }
            for (MercenaryHeroData k : mercenaries) {
            for (BattleMode v : tmpHireTimeKeys.get(k.hireTimes)) {
            StreamUtil.writeLong(out, k.hireTimes.get(v));
            }
            }
        out.write(16);
        for (MercenaryHeroData k : mercenaries) {
            StreamUtil.writeInt(out, k.costs.size());
        }
            Map<Map<BattleMode, Integer>, List<BattleMode>> tmpCostKeys = new HashMap();
            for (MercenaryHeroData k : mercenaries) {
                tmpCostKeys.put(k.costs, new ArrayList());
                Set<BattleMode> tmpHashSet0 = (Set<BattleMode>)k.costs.keySet();
                for (BattleMode v : tmpHashSet0) {
                    StreamUtil.writeInt(out, v.ordinal());
                    tmpCostKeys.get(k.costs).add(v);
                }
            }
            for (MercenaryHeroData k : mercenaries) {
            for (BattleMode v : tmpCostKeys.get(k.costs)) {
            StreamUtil.writeInt(out, k.costs.get(v));
            }
            }
        out.popLevel();
        out.write(16); StreamUtil.writeInt(out, cryptRaidWins);
        out.write(16); StreamUtil.writeString(out, timeZone);
        out.write(16); StreamUtil.writeLong(out, cryptRaidID);
    }
    @Override
    public void writeLegacyFields(MessageOutputStream out) throws IOException {
        StreamUtil.writeInt(out, 42); StreamUtil.writeInt(out, emblem.ordinal());
        StreamUtil.writeInt(out, 42); StreamUtil.writeInt(out, requestLimits.size());
        for (Map.Entry<Long, Long> k : requestLimits.entrySet()) {
            StreamUtil.writeLong(out, k.getKey());
            StreamUtil.writeLong(out, k.getValue());
        }
        StreamUtil.writeInt(out, 42); StreamUtil.writeInt(out, fightPitWins);
        StreamUtil.writeInt(out, 42); StreamUtil.writeInt(out, campaignKills);
        StreamUtil.writeInt(out, 42); StreamUtil.writeInt(out, mercenaries.size());
            for (MercenaryHeroData v : mercenaries) {
                v.encodeLegacy(out);
            }
        StreamUtil.writeInt(out, 42); StreamUtil.writeInt(out, cryptRaidWins);
        StreamUtil.writeInt(out, 42); StreamUtil.writeString(out, timeZone);
        StreamUtil.writeInt(out, 42); StreamUtil.writeLong(out, cryptRaidID);
    }
    /** Every element takes at least one byte, so a size above the remaining data cannot be valid. */
    private static int checkSize(int size, MessageInputStream in) throws IOException {
        if (size > in.available()) {
            throw new IOException("Collection size " + size + " exceeds remaining data");
        }
        return size;
    }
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
