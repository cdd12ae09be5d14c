package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.message.GruntMessage;
import com.prirevik.grunt.message.GruntVersion;
import com.prirevik.grunt.message.io.GruntInputStream;
import com.prirevik.grunt.message.io.GruntOutputStream;
import com.prirevik.grunt.message.io.GruntStreams;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefenderData extends GruntMessage {

    public BasicUserInfo user = new BasicUserInfo();
    public List<HeroData> lineup = new ArrayList<>(0);

    public DefenderData() {
        super("DefenderData1");
    }

    public DefenderData(GruntInputStream in) throws IOException {
        super("DefenderData1", in);
        int ver;
        if (in.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else if ((ver = in.read()) == 42) {
            if (in.read() != 0 || in.read() != 0 || in.read() != 0) {
                return;
            }
            this.setVersion(GruntVersion.V1);
            this.readTaggedFields(in, true);
        } else {
            if (ver != 43) {
                throw new RuntimeException("Incompatable grunt version '" + ver + "'");
            }
            this.readFields(in);
        }
    }

    protected boolean readFields(GruntInputStream in) throws IOException {
        if (this.readUser(in)) {
            if (in.available() != 0) {
                switch (readTag(32, in)) {
                    case READ: {
                        in.pushSection();

                        // per-hero persistent data; read to stay in step with the stream, not kept
                        int persistentCount = GruntStreams.readInt(in);

                        List<HeroPersistentData> persistentData = new ArrayList<>(persistentCount);

                        for (int i = 0; i < persistentCount; ++i) {
                            persistentData.add(new HeroPersistentData());
                        }

                        if (in.available() != 0) {
                            switch (readTag(16, in)) {
                                case READ: {
                                    in.pushSection();

                                    for (HeroPersistentData _battleData : persistentData) {
                                        com.prirevik.dragonslayer.arena.HeroData = new HeroData();
                                    }

                                    if (in.available() != 0) {
                                        switch (readTag(16, in)) {
                                            case READ:
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    int typeOrd = GruntStreams.readInt(in);
                                                    com.prirevik.dragonslayer.arena.HeroData.heroType = typeOrd >= 0 && typeOrd < UnitType.cachedValues().length
                                                            ? UnitType.cachedValues()[typeOrd]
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
                                        switch (readTag(16, in)) {
                                            case READ:
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    int typeOrd = GruntStreams.readInt(in);
                                                    com.prirevik.dragonslayer.arena.HeroData.rarity = typeOrd >= 0 && typeOrd < Rarity.cachedValues().length
                                                            ? Rarity.cachedValues()[typeOrd]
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
                                        switch (readTag(16, in)) {
                                            case READ:
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    com.prirevik.dragonslayer.arena.HeroData.level = GruntStreams.readInt(in);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    if (in.available() != 0) {
                                        switch (readTag(16, in)) {
                                            case READ:
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    com.prirevik.dragonslayer.arena.HeroData.exp = GruntStreams.readInt(in);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    if (in.available() != 0) {
                                        switch (readTag(16, in)) {
                                            case READ:
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    com.prirevik.dragonslayer.arena.HeroData.stars = GruntStreams.readInt(in);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    if (in.available() != 0) {
                                        switch (readTag(16, in)) {
                                            case READ: {
                                                List<Integer> skillCounts = new ArrayList<>();

                                                for (HeroPersistentData _battleData : persistentData) {
                                                    com.prirevik.dragonslayer.arena.HeroData.skills = new EnumMap<>(SkillType.class);
                                                    skillCounts.add(GruntStreams.readInt(in));
                                                }

                                                List<List<SkillType>> skillKeys = new ArrayList<>();
                                                int heroIndex = 0;

                                                for (HeroPersistentData _battleData : persistentData) {
                                                    skillKeys.add(new ArrayList<SkillType>());

                                                    for (int i = 0; i < skillCounts.get(heroIndex); ++i) {
                                                        int skillOrd = GruntStreams.readInt(in);
                                                        SkillType skillType = skillOrd >= 0 && skillOrd < SkillType.cachedValues().length
                                                                ? SkillType.cachedValues()[skillOrd]
                                                                : SkillType.DEFAULT;
                                                        skillKeys.get(heroIndex).add(skillType);
                                                    }

                                                    ++heroIndex;
                                                }

                                                List<List<Integer>> skillValues = new ArrayList<>();
                                                heroIndex = 0;

                                                for (HeroPersistentData _battleData : persistentData) {
                                                    skillValues.add(new ArrayList<Integer>());

                                                    for (int i = 0; i < skillCounts.get(heroIndex); ++i) {
                                                        skillValues.get(heroIndex).add(GruntStreams.readInt(in));
                                                    }

                                                    ++heroIndex;
                                                }

                                                heroIndex = 0;

                                                for (HeroPersistentData _battleData : persistentData) {
                                                    List<SkillType> keys = skillKeys.get(heroIndex);
                                                    List<Integer> value = skillValues.get(heroIndex);

                                                    for (int i = 0; i < skillCounts.get(heroIndex); ++i) {
                                                        com.prirevik.dragonslayer.arena.HeroData.skills.put(keys.get(i), value.get(i));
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
                                        switch (readTag(16, in)) {
                                            case READ: {
                                                List<Integer> itemCounts = new ArrayList<>();

                                                for (HeroPersistentData _battleData : persistentData) {
                                                    com.prirevik.dragonslayer.arena.HeroData.items = new EnumMap<>(ItemSlot.class);
                                                    itemCounts.add(GruntStreams.readInt(in));
                                                }

                                                List<List<ItemSlot>> itemKeys = new ArrayList<>();
                                                int heroIndex = 0;

                                                for (HeroPersistentData _battleData : persistentData) {
                                                    itemKeys.add(new ArrayList<ItemSlot>());

                                                    for (int i = 0; i < itemCounts.get(heroIndex); ++i) {
                                                        int typeOrd = GruntStreams.readInt(in);
                                                        itemKeys.get(heroIndex).add(typeOrd >= 0 && typeOrd < ItemSlot.cachedValues().length
                                                                ? ItemSlot.cachedValues()[typeOrd]
                                                                : ItemSlot.ONE);
                                                    }

                                                    ++heroIndex;
                                                }

                                                List<List<Effect>> itemValues = new ArrayList<>();
                                                in.pushSection();
                                                heroIndex = 0;

                                                for (HeroPersistentData _battleData : persistentData) {
                                                    itemValues.add(new ArrayList<Effect>());

                                                    for (int i = 0; i < itemCounts.get(heroIndex); ++i) {
                                                        itemValues.get(heroIndex).add(new Effect());
                                                    }

                                                    ++heroIndex;
                                                }

                                                if (in.available() != 0) {
                                                    switch (readTag(16, in)) {
                                                        case READ:
                                                            heroIndex = 0;

                                                            for (HeroPersistentData _battleData : persistentData) {
                                                                for (Effect effect_1 : itemValues.get(heroIndex)) {
                                                                    int typeOrd = GruntStreams.readInt(in);
                                                                    effect_1.itemType = typeOrd >= 0 && typeOrd < ItemType.cachedValues().length
                                                                            ? ItemType.cachedValues()[typeOrd]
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
                                                    switch (readTag(16, in)) {
                                                        case READ:
                                                            heroIndex = 0;

                                                            for (HeroPersistentData _battleData : persistentData) {
                                                                for (Effect effect_1 : itemValues.get(heroIndex)) {
                                                                    effect_1.level = GruntStreams.readInt(in);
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
                                                    switch (readTag(16, in)) {
                                                        case READ:
                                                            heroIndex = 0;

                                                            for (HeroPersistentData _battleData : persistentData) {
                                                                for (Effect effect_1 : itemValues.get(heroIndex)) {
                                                                    effect_1.experience = GruntStreams.readInt(in);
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
                                                    switch (readTag(16, in)) {
                                                        case READ:
                                                            heroIndex = 0;

                                                            for (HeroPersistentData _battleData : persistentData) {
                                                                for (Effect effect_1 : itemValues.get(heroIndex)) {
                                                                    effect_1.quantity = GruntStreams.readInt(in);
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

                                                in.popSection();

                                                heroIndex = 0;

                                                for (HeroPersistentData _battleData : persistentData) {
                                                    List<ItemSlot> keys = itemKeys.get(heroIndex);
                                                    List<Effect> value = itemValues.get(heroIndex);

                                                    for (int i = 0; i < itemCounts.get(heroIndex); ++i) {
                                                        com.prirevik.dragonslayer.arena.HeroData.items.put(keys.get(i), value.get(i));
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
                                        switch (readTag(16, in)) {
                                            case READ:
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    com.prirevik.dragonslayer.arena.HeroData.heroNum = GruntStreams.readInt(in);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    if (in.available() != 0) {
                                        switch (readTag(16, in)) {
                                            case READ: {
                                                List<Integer> modePersistentDataSize = new ArrayList<>();

                                                for (HeroPersistentData _battleData : persistentData) {
                                                    com.prirevik.dragonslayer.arena.HeroData.modePersistentData = new EnumMap<>(BattleMode.class);
                                                    modePersistentDataSize.add(GruntStreams.readInt(in));
                                                }

                                                List<List<BattleMode>> modePersistentDataKeys = new ArrayList<>();

                                                int modePersistentDataTempSize = 0;
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    modePersistentDataKeys.add(new ArrayList<BattleMode>());

                                                    for (int i = 0; i < modePersistentDataSize.get(modePersistentDataTempSize); ++i) {
                                                        int typeOrd = GruntStreams.readInt(in);
                                                        modePersistentDataKeys.get(modePersistentDataTempSize).add(typeOrd >= 0 && typeOrd < BattleMode.cachedValues().length
                                                                ? BattleMode.cachedValues()[typeOrd]
                                                                : BattleMode.CAMPAIGN);
                                                    }

                                                    ++modePersistentDataTempSize;
                                                }

                                                List<List<HeroBattleData>> modePersistentDataValues = new ArrayList<>();
                                                in.pushSection();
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
                                                    switch (readTag(32, in)) {
                                                        case READ:
                                                            modePersistentDataTempSize = 0;

                                                            for (HeroPersistentData _battleData : persistentData) {
                                                                for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                                    int typeOrd = GruntStreams.readInt(in);
                                                                    forcedTroopType = typeOrd >= 0 && typeOrd < UnitType.cachedValues().length
                                                                            ? UnitType.cachedValues()[typeOrd]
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
                                                    switch (readTag(16, in)) {
                                                        case READ:
                                                            modePersistentDataTempSize = 0;

                                                            for (HeroPersistentData _battleData : persistentData) {
                                                                for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                                    modePersistentDataTemp.hp = GruntStreams.readInt(in);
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
                                                    switch (readTag(16, in)) {
                                                        case READ:
                                                            modePersistentDataTempSize = 0;

                                                            for (HeroPersistentData _battleData : persistentData) {
                                                                for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                                    modePersistentDataTemp.energy = GruntStreams.readInt(in);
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
                                                    switch (readTag(16, in)) {
                                                        case READ: {
                                                            // one entry per battle data of every hero
                                                            List<Integer> modifiersSize = new ArrayList<>();

                                                            modePersistentDataTempSize = 0;

                                                            for (HeroPersistentData _battleData : persistentData) {
                                                                for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                                    modePersistentDataTemp.modifiers = new EnumMap<>(Modifier.class);
                                                                    modifiersSize.add(GruntStreams.readInt(in));
                                                                }
                                                                ++modePersistentDataTempSize;
                                                            }

                                                            List<List<Modifier>> modifiersKeys = new ArrayList<>();

                                                            modePersistentDataTempSize = 0;
                                                            int modifiersTempSize = 0;
                                                            for (HeroPersistentData _battleData : persistentData) {
                                                                for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                                    modifiersKeys.add(new ArrayList<Modifier>());

                                                                    for (int i = 0; i < modifiersSize.get(modifiersTempSize); ++i) {
                                                                        int modifierOrd = GruntStreams.readInt(in);
                                                                        Modifier temp = modifierOrd >= 0 && modifierOrd < Modifier.cachedValues().length
                                                                                ? Modifier.cachedValues()[modifierOrd]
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
                                                                        String modifiersValue = GruntStreams.readString(in);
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

                                                in.popSection();

                                                modePersistentDataTempSize = 0;

                                                for (HeroPersistentData _battleData : persistentData) {
                                                    List<BattleMode> keys = modePersistentDataKeys.get(modePersistentDataTempSize);
                                                    List<HeroBattleData> value = modePersistentDataValues.get(modePersistentDataTempSize);

                                                    for (int i = 0; i < modePersistentDataSize.get(modePersistentDataTempSize); ++i) {
                                                        com.prirevik.dragonslayer.arena.HeroData.modePersistentData.put(keys.get(i), value.get(i));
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
                                        switch (readTag(16, in)) {
                                            case READ:
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    com.prirevik.dragonslayer.arena.HeroData.isMercenary = GruntStreams.readBoolean(in);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    in.popSection();
                                    break;
                                }
                                case RETURN:
                                    return false;
                                default:
                                    break;
                            }
                        }

                        if (in.available() != 0) {
                            switch (readTag(16, in)) {
                                case READ: {
                                    in.pushSection();

                                    for (HeroPersistentData _battleData : persistentData) {
                                        com.prirevik.dragonslayer.arena.HeroBattleData = new HeroBattleData();
                                    }

                                    // the troop type is read but not kept
                                    UnitType forcedTroopType = UnitType.DEFAULT;
                                    if (in.available() != 0) {
                                        switch (readTag(32, in)) {
                                            case READ:
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    int typeOrd = GruntStreams.readInt(in);
                                                    forcedTroopType = typeOrd >= 0 && typeOrd < UnitType.cachedValues().length
                                                            ? UnitType.cachedValues()[typeOrd]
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
                                        switch (readTag(16, in)) {
                                            case READ:
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    com.prirevik.dragonslayer.arena.HeroBattleData.hp = GruntStreams.readInt(in);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    if (in.available() != 0) {
                                        switch (readTag(16, in)) {
                                            case READ:
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    com.prirevik.dragonslayer.arena.HeroBattleData.energy = GruntStreams.readInt(in);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }

                                    if (in.available() != 0) {
                                        switch (readTag(16, in)) {
                                            case READ: {
                                                List<Integer> modifiersSize = new ArrayList<>();

                                                for (HeroPersistentData _battleData : persistentData) {
                                                    com.prirevik.dragonslayer.arena.HeroBattleData.modifiers = new EnumMap<>(Modifier.class);
                                                    modifiersSize.add(GruntStreams.readInt(in));
                                                }

                                                List<List<Modifier>> modifiersKeys = new ArrayList<>();

                                                int modifiersTempSize = 0;
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    modifiersKeys.add(new ArrayList<Modifier>());

                                                    for (int i = 0; i < modifiersSize.get(modifiersTempSize); ++i) {
                                                        int modifierOrd = GruntStreams.readInt(in);
                                                        Modifier temp_value = modifierOrd >= 0 && modifierOrd < Modifier.cachedValues().length
                                                                ? Modifier.cachedValues()[modifierOrd]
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
                                                        String modifiersValue = GruntStreams.readString(in);
                                                        modifiersValuesString.get(modifiersTempSize).add(modifiersValue);
                                                    }
                                                    ++modifiersTempSize;
                                                }

                                                modifiersTempSize = 0;
                                                for (HeroPersistentData _battleData : persistentData) {
                                                    List<Modifier> modifiersKey = modifiersKeys.get(modifiersTempSize);
                                                    List<String> modifiersValues = modifiersValuesString.get(modifiersTempSize);

                                                    for (int i = 0; i < modifiersSize.get(modifiersTempSize); ++i) {
                                                        com.prirevik.dragonslayer.arena.HeroBattleData.modifiers.put(modifiersKey.get(i), modifiersValues.get(i));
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

                                    in.popSection();
                                    break;
                                }
                                case RETURN:
                                    return false;
                                default:
                                    break;
                            }
                        }

                        in.popSection();
                        break;
                    }
                    case RETURN:
                        return false;
                    default:
                        break;
                }
            }

            if (in.available() != 0) {
                switch (readTag(16, in)) {
                    case READ: {
                        in.pushSection();
                        int lineupSize = GruntStreams.readInt(in);
                        this.lineup = new ArrayList<>(lineupSize);

                        for (int i = 0; i < lineupSize; ++i) {
                            HeroData hero = new HeroData();
                            this.lineup.add(hero);
                        }

                        if (in.available() != 0) {
                            switch (readTag(16, in)) {
                                case READ:
                                    for (HeroData hero_ : this.lineup) {
                                        int typeOrd = GruntStreams.readInt(in);
                                        hero_.heroType = typeOrd >= 0 && typeOrd < UnitType.cachedValues().length
                                                ? UnitType.cachedValues()[typeOrd]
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
                            switch (readTag(16, in)) {
                                case READ:
                                    for (HeroData hero_ : this.lineup) {
                                        int typeOrd = GruntStreams.readInt(in);
                                        hero_.rarity = typeOrd >= 0 && typeOrd < Rarity.cachedValues().length
                                                ? Rarity.cachedValues()[typeOrd]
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
                            switch (readTag(16, in)) {
                                case READ:
                                    for (HeroData hero_ : this.lineup) {
                                        hero_.level = GruntStreams.readInt(in);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                                default:
                                    break;
                            }
                        }

                        if (in.available() != 0) {
                            switch (readTag(16, in)) {
                                case READ:
                                    for (HeroData hero_ : this.lineup) {
                                        hero_.exp = GruntStreams.readInt(in);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                                default:
                                    break;
                            }
                        }

                        if (in.available() != 0) {
                            switch (readTag(16, in)) {
                                case READ:
                                    for (HeroData hero_ : this.lineup) {
                                        hero_.stars = GruntStreams.readInt(in);
                                    }
                                    break;
                                case RETURN:
                                    return false;
                                default:
                                    break;
                            }
                        }

                        if (in.available() != 0) {
                            switch (readTag(16, in)) {
                                case READ: {
                                    List<Integer> skillCounts = new ArrayList<>();

                                    for (HeroData hero_ : this.lineup) {
                                        hero_.skills = new EnumMap<>(SkillType.class);
                                        skillCounts.add(GruntStreams.readInt(in));
                                    }

                                    List<List<SkillType>> skillKeys = new ArrayList<>();

                                    int heroIndex = 0;

                                    for (HeroData hero_ : this.lineup) {
                                        skillKeys.add(new ArrayList<SkillType>());

                                        for (int i = 0; i < skillCounts.get(heroIndex); ++i) {
                                            int skillOrd = GruntStreams.readInt(in);
                                            skillKeys.get(heroIndex).add(skillOrd >= 0 && skillOrd < SkillType.cachedValues().length
                                                    ? SkillType.cachedValues()[skillOrd]
                                                    : SkillType.DEFAULT);
                                        }

                                        ++heroIndex;
                                    }

                                    List<List<Integer>> skillValues = new ArrayList<>();

                                    heroIndex = 0;

                                    for (HeroData hero_ : this.lineup) {
                                        skillValues.add(new ArrayList<Integer>());

                                        for (int i = 0; i < skillCounts.get(heroIndex); ++i) {
                                            skillValues.get(heroIndex).add(GruntStreams.readInt(in));
                                        }

                                        ++heroIndex;
                                    }

                                    heroIndex = 0;

                                    for (HeroData hero_ : this.lineup) {
                                        List<SkillType> keys = skillKeys.get(heroIndex);
                                        List<Integer> values = skillValues.get(heroIndex);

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
                            switch (readTag(16, in)) {
                                case READ: {
                                    List<Integer> itemCounts = new ArrayList<>();

                                    for (HeroData hero_ : this.lineup) {
                                        hero_.items = new EnumMap<>(ItemSlot.class);
                                        itemCounts.add(GruntStreams.readInt(in));
                                    }

                                    List<List<ItemSlot>> itemKeys = new ArrayList<>();

                                    int heroIndex = 0;
                                    for (HeroData hero_ : this.lineup) {
                                        itemKeys.add(new ArrayList<ItemSlot>());

                                        for (int i = 0; i < itemCounts.get(heroIndex); ++i) {
                                            int temp_0 = GruntStreams.readInt(in);
                                            itemKeys.get(heroIndex).add(temp_0 >= 0 && temp_0 < ItemSlot.cachedValues().length
                                                    ? ItemSlot.cachedValues()[temp_0]
                                                    : ItemSlot.ONE);
                                        }

                                        ++heroIndex;
                                    }

                                    List<List<Effect>> items = new ArrayList<>();
                                    in.pushSection();
                                    heroIndex = 0;

                                    for (HeroData hero_ : this.lineup) {
                                        items.add(new ArrayList<Effect>());

                                        for (int i = 0; i < itemCounts.get(heroIndex); ++i) {
                                            items.get(heroIndex).add(new Effect());
                                        }

                                        ++heroIndex;
                                    }

                                    if (in.available() != 0) {
                                        switch (readTag(16, in)) {
                                            case READ:
                                                heroIndex = 0;

                                                for (HeroData hero_ : this.lineup) {
                                                    for (Effect effect : items.get(heroIndex)) {
                                                        int typeOrd = GruntStreams.readInt(in);
                                                        effect.itemType = typeOrd >= 0 && typeOrd < ItemType.cachedValues().length
                                                                ? ItemType.cachedValues()[typeOrd]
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
                                        switch (readTag(16, in)) {
                                            case READ:
                                                heroIndex = 0;

                                                for (HeroData hero_ : this.lineup) {
                                                    for (Effect effect : items.get(heroIndex)) {
                                                        effect.level = GruntStreams.readInt(in);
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
                                        switch (readTag(16, in)) {
                                            case READ:
                                                heroIndex = 0;

                                                for (HeroData hero_ : this.lineup) {
                                                    for (Effect effect_ : items.get(heroIndex)) {
                                                        effect_.experience = GruntStreams.readInt(in);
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
                                        switch (readTag(16, in)) {
                                            case READ:
                                                heroIndex = 0;

                                                for (HeroData hero_ : this.lineup) {
                                                    for (Effect effect_ : items.get(heroIndex)) {
                                                        effect_.quantity = GruntStreams.readInt(in);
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

                                    in.popSection();

                                    heroIndex = 0;

                                    for (HeroData hero_ : this.lineup) {
                                        List<ItemSlot> keys_ = itemKeys.get(heroIndex);
                                        List<Effect> values_ = items.get(heroIndex);

                                        for (int i = 0; i < itemCounts.get(heroIndex); ++i) {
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

                        if (in.available() != 0) {
                            switch (readTag(16, in)) {
                                case READ:
                                    for (HeroData hero_ : this.lineup) {
                                        int heroNum = GruntStreams.readInt(in);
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
                            switch (readTag(16, in)) {
                                case READ: {
                                    List<Integer> modePersistentDataSize = new ArrayList<>();

                                    for (HeroData hero_ : this.lineup) {
                                        hero_.modePersistentData = new EnumMap<>(BattleMode.class);
                                        modePersistentDataSize.add(GruntStreams.readInt(in));
                                    }

                                    List<List<BattleMode>> modePersistentDataKeys = new ArrayList<>();

                                    int modePersistentDataTempSize = 0;
                                    for (HeroData hero_ : this.lineup) {
                                        modePersistentDataKeys.add(new ArrayList<BattleMode>());

                                        for (int i = 0; i < modePersistentDataSize.get(modePersistentDataTempSize); ++i) {
                                            int battleModeOrd = GruntStreams.readInt(in);
                                            BattleMode battleMode = battleModeOrd >= 0 && battleModeOrd < BattleMode.cachedValues().length
                                                    ? BattleMode.cachedValues()[battleModeOrd]
                                                    : BattleMode.CAMPAIGN;
                                            modePersistentDataKeys.get(modePersistentDataTempSize).add(battleMode);
                                        }

                                        ++modePersistentDataTempSize;
                                    }

                                    List<List<HeroBattleData>> modePersistentDataValues = new ArrayList<>();
                                    in.pushSection();
                                    modePersistentDataTempSize = 0;

                                    for (HeroData hero_ : this.lineup) {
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
                                        switch (readTag(32, in)) {
                                            case READ:
                                                modePersistentDataTempSize = 0;

                                                for (HeroData hero_ : this.lineup) {
                                                    for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                        int typeOrd = GruntStreams.readInt(in);
                                                        forcedTroopType = typeOrd >= 0 && typeOrd < UnitType.cachedValues().length
                                                                ? UnitType.cachedValues()[typeOrd]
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
                                        switch (readTag(16, in)) {
                                            case READ:
                                                modePersistentDataTempSize = 0;

                                                for (HeroData hero_ : this.lineup) {
                                                    for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                        modePersistentDataTemp.hp = GruntStreams.readInt(in);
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
                                        switch (readTag(16, in)) {
                                            case READ:
                                                modePersistentDataTempSize = 0;

                                                for (HeroData hero_ : this.lineup) {
                                                    for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                        modePersistentDataTemp.energy = GruntStreams.readInt(in);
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
                                        switch (readTag(16, in)) {
                                            case READ: {
                                                // one entry per battle data of every hero
                                                List<Integer> modifiersSize = new ArrayList<>();

                                                modePersistentDataTempSize = 0;

                                                for (HeroData hero_ : this.lineup) {
                                                    for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                        modePersistentDataTemp.modifiers = new EnumMap<>(Modifier.class);
                                                        modifiersSize.add(GruntStreams.readInt(in));
                                                    }
                                                    ++modePersistentDataTempSize;
                                                }

                                                List<List<Modifier>> modifiersKeys = new ArrayList<>();

                                                modePersistentDataTempSize = 0;
                                                int modifiersTempSize = 0;
                                                for (HeroData hero_ : this.lineup) {
                                                    for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                        modifiersKeys.add(new ArrayList<Modifier>());

                                                        for (int i = 0; i < modifiersSize.get(modifiersTempSize); ++i) {
                                                            int modifierOrd = GruntStreams.readInt(in);
                                                            Modifier temp_value = modifierOrd >= 0 && modifierOrd < Modifier.cachedValues().length
                                                                    ? Modifier.cachedValues()[modifierOrd]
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
                                                for (HeroData hero_ : this.lineup) {
                                                    for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                        modifiersValuesString.add(new ArrayList<String>());

                                                        for (int i = 0; i < modifiersSize.get(modifiersTempSize); ++i) {
                                                            String modifiersValue = GruntStreams.readString(in);
                                                            modifiersValuesString.get(modifiersTempSize).add(modifiersValue);
                                                        }

                                                        ++modifiersTempSize;
                                                    }

                                                    ++modePersistentDataTempSize;
                                                }

                                                modePersistentDataTempSize = 0;
                                                modifiersTempSize = 0;
                                                for (HeroData hero_ : this.lineup) {
                                                    for (HeroBattleData modePersistentDataTemp : modePersistentDataValues.get(modePersistentDataTempSize)) {
                                                        List<Modifier> modifiersKey = modifiersKeys.get(modifiersTempSize);
                                                        List<String> modifiersValues = modifiersValuesString.get(modifiersTempSize);

                                                        for (int i = 0; i < modifiersSize.get(modifiersTempSize); ++i) {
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

                                    in.popSection();

                                    modePersistentDataTempSize = 0;

                                    for (HeroData hero_ : this.lineup) {
                                        List<BattleMode> keys = modePersistentDataKeys.get(modePersistentDataTempSize);
                                        List<HeroBattleData> value = modePersistentDataValues.get(modePersistentDataTempSize);

                                        for (int i = 0; i < modePersistentDataSize.get(modePersistentDataTempSize); ++i) {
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
                            switch (readTag(16, in)) {
                                case READ:
                                    for (HeroData hero_ : this.lineup) {
                                        boolean isMercenary = GruntStreams.readBoolean(in);
                                        hero_.isMercenary = isMercenary;
                                    }
                                    break;
                                case RETURN:
                                    return false;
                                default:
                                    break;
                            }
                        }

                        in.popSection();
                        break;
                    }
                    case RETURN:
                        return false;
                    default:
                        break;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    protected boolean readUser(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            switch (readTag(16, in)) {
                case READ:
                    in.pushSection();
                    this.user = new BasicUserInfo();
                    if (in.available() != 0) {
                        switch (readTag(16, in)) {
                            case READ:
                                this.user.userID = GruntStreams.readLong(in);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (readTag(16, in)) {
                            case READ:
                                this.user.name = GruntStreams.readString(in);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (readTag(16, in)) {
                            case READ:
                                this.user.userLastActive = GruntStreams.readLong(in);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (readTag(16, in)) {
                            case READ:
                                this.user.teamLevel = GruntStreams.readInt(in);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (readTag(16, in)) {
                            case READ: {
                                int ord = GruntStreams.readInt(in);
                                this.user.avatar = ord >= 0 && ord < UnitType.cachedValues().length ? UnitType.cachedValues()[ord] : UnitType.DEFAULT;
                                break;
                            }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (readTag(16, in)) {
                            case READ:
                                this.user.vIPLevel = GruntStreams.readInt(in);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (readTag(16, in)) {
                            case READ:
                                this.user.guildID = GruntStreams.readLong(in);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    if (in.available() != 0) {
                        switch (readTag(16, in)) {
                            case READ: {
                                int ord = GruntStreams.readInt(in);
                                this.user.guildRole = ord >= 0 && ord < GuildRole.cachedValues().length ? GuildRole.cachedValues()[ord] : GuildRole.MEMBER;
                                break;
                            }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    in.popSection();
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    protected void readTaggedFields(GruntInputStream in, boolean force) throws IOException {
        if (force || in.available() != 0 && GruntStreams.readInt(in) == 42) {
            this.user = new BasicUserInfo();
            this.user.readTaggedFields(in, false);
            if (in.available() != 0 && GruntStreams.readInt(in) == 42) {
                int count = GruntStreams.readInt(in);
                List<HeroPersistentData> persistentData = new ArrayList<>(count);

                for (int i = 0; i < count; ++i) {
                    HeroPersistentData heroPersistentData = new HeroPersistentData();
                    heroPersistentData.readSections(in, false);
                    persistentData.add(heroPersistentData);
                }

                if (in.available() != 0 && GruntStreams.readInt(in) == 42) {
                    int lineupCount = GruntStreams.readInt(in);
                    this.lineup = new ArrayList<>(lineupCount);

                    for (int i = 0; i < lineupCount; ++i) {
                        HeroData heroData = new HeroData();
                        heroData.readFieldsInline(in, false);
                        this.lineup.add(heroData);
                    }
                }
            }
        }
    }

    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        out.write(16);
        out.pushSection();
        out.write(16);
        GruntStreams.writeLong(out, this.user.userID.longValue());
        out.write(16);
        GruntStreams.writeString(out, this.user.name);
        out.write(16);
        GruntStreams.writeLong(out, this.user.userLastActive.longValue());
        out.write(16);
        GruntStreams.writeInt(out, this.user.teamLevel.intValue());
        out.write(16);
        GruntStreams.writeInt(out, this.user.avatar.ordinal());
        out.write(16);
        GruntStreams.writeInt(out, this.user.vIPLevel.intValue());
        out.write(16);
        GruntStreams.writeLong(out, this.user.guildID.longValue());
        out.write(16);
        GruntStreams.writeInt(out, this.user.guildRole.ordinal());
        out.popSection();
        out.write(32);

        int temp;
        out.write(16);
        out.pushSection();
        GruntStreams.writeInt(out, this.lineup.size());
        out.write(16);

        for (HeroData temp_ : this.lineup) {
            GruntStreams.writeInt(out, temp_.heroType.ordinal());
        }

        out.write(16);

        for (HeroData temp_ : this.lineup) {
            GruntStreams.writeInt(out, temp_.rarity.ordinal());
        }

        out.write(16);

        for (HeroData temp_ : this.lineup) {
            temp = temp_.level;
            GruntStreams.writeInt(out, temp);
        }

        out.write(16);

        for (HeroData temp_ : this.lineup) {
            temp = temp_.exp;
            GruntStreams.writeInt(out, temp);
        }

        out.write(16);

        for (HeroData temp_ : this.lineup) {
            temp = temp_.stars;
            GruntStreams.writeInt(out, temp);
        }

        out.write(16);

        for (HeroData hero_ : this.lineup) {
            temp = hero_.skills.size();
            GruntStreams.writeInt(out, temp);
        }

        List<SkillType> keys;
        Map<Map<SkillType, Integer>, List<SkillType>> my_map = new HashMap<>();
        int temp_0;

        for (HeroData hero_ : this.lineup) {
            my_map.put(hero_.skills, new ArrayList<SkillType>());

            for (SkillType key : hero_.skills.keySet()) {
                temp_0 = key.ordinal();
                GruntStreams.writeInt(out, temp_0);
                keys = my_map.get(hero_.skills);
                keys.add(key);
            }
        }

        for (HeroData hero_ : this.lineup) {
            keys = my_map.get(hero_.skills);

            for (SkillType key : keys) {
                temp_0 = hero_.skills.get(key);
                GruntStreams.writeInt(out, temp_0);
            }
        }

        out.write(16);
        for (HeroData hero_ : this.lineup) {
            temp = hero_.items.size();
            GruntStreams.writeInt(out, temp);
        }

        List<ItemSlot> keys_;
        Map<Map<ItemSlot, Effect>, List<ItemSlot>> my_map_5 = new HashMap<>();
        for (HeroData hero_ : this.lineup) {
            my_map_5.put(hero_.items, new ArrayList<ItemSlot>());

            for (ItemSlot key_ : hero_.items.keySet()) {
                temp_0 = key_.ordinal();
                GruntStreams.writeInt(out, temp_0);
                keys_ = my_map_5.get(hero_.items);
                keys_.add(key_);
            }
        }

        out.pushSection();
        out.write(16);

        for (HeroData hero_ : this.lineup) {
            keys_ = my_map_5.get(hero_.items);

            for (ItemSlot key_ : keys_) {
                temp = hero_.items.get(key_).itemType.ordinal();
                GruntStreams.writeInt(out, temp);
            }
        }

        out.write(16);

        for (HeroData hero_ : this.lineup) {
            keys_ = my_map_5.get(hero_.items);

            for (ItemSlot key_ : keys_) {
                temp = hero_.items.get(key_).level.intValue();
                GruntStreams.writeInt(out, temp);
            }
        }

        out.write(16);

        for (HeroData hero_ : this.lineup) {
            keys_ = my_map_5.get(hero_.items);

            for (ItemSlot key_ : keys_) {
                temp = hero_.items.get(key_).experience.intValue();
                GruntStreams.writeInt(out, temp);
            }
        }

        out.write(16);

        for (HeroData hero_ : this.lineup) {
            keys_ = my_map_5.get(hero_.items);

            for (ItemSlot key_ : keys_) {
                temp = hero_.items.get(key_).quantity.intValue();
                GruntStreams.writeInt(out, temp);
            }
        }

        out.popSection();
        out.write(16);

        for (HeroData hero_ : this.lineup) {
            temp = hero_.heroNum;
            GruntStreams.writeInt(out, temp);
        }

        out.write(16);

        for (HeroData hero_ : this.lineup) {
            temp = hero_.modePersistentData.size();
            GruntStreams.writeInt(out, temp);
        }

        List<BattleMode> keys_2;
        Map<Map<BattleMode, HeroBattleData>, List<BattleMode>> my_map_2 = new HashMap<>();

        for (HeroData hero_ : this.lineup) {
            my_map_2.put(hero_.modePersistentData, new ArrayList<BattleMode>());

            for (BattleMode key_ : hero_.modePersistentData.keySet()) {
                temp_0 = key_.ordinal();
                GruntStreams.writeInt(out, temp_0);
                keys_2 = my_map_2.get(hero_.modePersistentData);
                keys_2.add(key_);
            }
        }

        out.pushSection();
        out.write(32);
        out.write(16);

        for (HeroData hero_ : this.lineup) {
            keys_2 = my_map_2.get(hero_.modePersistentData);

            for (BattleMode key_ : keys_2) {
                temp = hero_.modePersistentData.get(key_).hp;
                GruntStreams.writeInt(out, temp);
            }
        }

        out.write(16);

        for (HeroData hero_ : this.lineup) {
            keys_2 = my_map_2.get(hero_.modePersistentData);

            for (BattleMode key_ : keys_2) {
                temp = hero_.modePersistentData.get(key_).energy;
                GruntStreams.writeInt(out, temp);
            }
        }

        out.write(16);

        for (HeroData hero_ : this.lineup) {
            keys_2 = my_map_2.get(hero_.modePersistentData);

            for (BattleMode key_ : keys_2) {
                temp = hero_.modePersistentData.get(key_).modifiers.size();
                GruntStreams.writeInt(out, temp);
            }
        }

        List<Modifier> modifiersKey;
        Map<Map<Modifier, String>, List<Modifier>> modifiersMap_1 = new HashMap<>();

        for (HeroData hero_ : this.lineup) {
            keys_2 = my_map_2.get(hero_.modePersistentData);

            for (BattleMode key_ : keys_2) {
                HeroBattleData battleData = hero_.modePersistentData.get(key_);
                modifiersMap_1.put(battleData.modifiers, new ArrayList<Modifier>());

                for (Modifier modifierKey : battleData.modifiers.keySet()) {
                    temp_0 = modifierKey.ordinal();
                    GruntStreams.writeInt(out, temp_0);
                    modifiersKey = modifiersMap_1.get(battleData.modifiers);
                    modifiersKey.add(modifierKey);
                }
            }
        }

        for (HeroData hero_ : this.lineup) {
            keys_2 = my_map_2.get(hero_.modePersistentData);

            for (BattleMode key_ : keys_2) {
                HeroBattleData battleData = hero_.modePersistentData.get(key_);

                for (Modifier modifiersKeys : modifiersMap_1.get(battleData.modifiers)) {
                    GruntStreams.writeString(out, battleData.modifiers.get(modifiersKeys));
                }
            }
        }

        out.popSection();
        out.write(16);

        for (HeroData hero_ : this.lineup) {
            GruntStreams.writeBoolean(out, hero_.isMercenary.booleanValue());
        }

        out.popSection();
    }

    @Override
    public void writeSections(GruntOutputStream out) throws IOException {
        GruntStreams.writeInt(out, 42);
        this.user.writeSections(out);
        GruntStreams.writeInt(out, 42);
        List<HeroPersistentData> persistentData = new ArrayList<>(0);
        GruntStreams.writeInt(out, persistentData.size());

        for (HeroPersistentData heroPersistentData : persistentData) {
            heroPersistentData.writeSections(out);
        }
        GruntStreams.writeInt(out, 42);
        GruntStreams.writeInt(out, this.lineup.size());

        for (HeroData heroData : this.lineup) {
            heroData.writeSections(out);
        }
    }

    @Override
    public String toString() {
        String text = "user=" + this.user;
        text = text + ", lineup=" + this.lineup;
        return "DefenderData [" + text + "]";
    }
}
