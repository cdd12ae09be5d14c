package com.prirevik.dragonslayer.network.messages;

import com.prirevik.common.network.KeyEvent;
import com.prirevik.common.network.io.MessageReader;
import com.prirevik.common.network.io.Serializer;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserExtra extends KeyEvent {
    public Map<String, Integer> counters = new HashMap<>(0);
    public Map<Long, Integer> idCounts = new HashMap<>(0);
    public Date timestamp = new Date(0L);
    public Boolean enabled = false;
    public String label = "";
    public Map<String, Boolean> flags = new HashMap<>(0);
    public List<TutorialAct> entries = new ArrayList<>(0);
    public Map<String, Integer> balances = new HashMap<>(0);
    public ResponseCode responseStatus = ResponseCode.NO_RESPONSE;
    public String errorText = "";
    public String avatarUrl = "";
    public String locale = "";
    public String region = "";
    public List<Long> entryIds = new ArrayList<>(0);
    public String token = "";
    public Map<UnitType, HeroData> categoryInfos = new EnumMap<>(UnitType.class);
    public Map<ItemType, Integer> categoryCounts2 = new EnumMap<>(ItemType.class);
    public Map<LineupBattleType, HeroLineup> groupsByType = new EnumMap<>(LineupBattleType.class);
    public Map<CurrencyType, Integer> currencyAmounts = new EnumMap<>(CurrencyType.class);
    public Map<CurrencyType, Long> currencyTimes = new EnumMap<>(CurrencyType.class);
    public Map<String, Integer> codeCounts = new HashMap<>(0);
    public Map<String, Integer> achievementProgress = new HashMap<>(0);
    public Map<String, Integer> totals = new HashMap<>(0);
    public Map<TimerType, Long> cooldowns = new EnumMap<>(TimerType.class);
    public Map<MerchantType, MerchantData> detailsByKind = new EnumMap<>(MerchantType.class);
    public Map<ItemType, Integer> categoryLimits = new EnumMap<>(ItemType.class);
    public List<Event2> events = new ArrayList<>(0);
    public UnitType avatar = UnitType.DEFAULT;
    public Integer level = 0;
    public Map<Long, GlobalMailMessagePerUserData> detailsById = new HashMap<>(0);
    public Map<Integer, Integer> completedQuests = new HashMap<>(0);
    public Map<Integer, Long> indexTimes = new HashMap<>(0);
    public ArenaMode mode = ArenaMode.DEFAULT;
    public Integer count = 0;
    public Map<String, Integer> claimedArenaRewards = new HashMap<>(0);
    public ArenaMode altMode = ArenaMode.DEFAULT;
    public Integer altCount = 0;
    public Map<UnitType, Integer> categoryCounts = new EnumMap<>(UnitType.class);
    public Map<PlayerTimestampType, Long> milestoneTimes = new EnumMap<>(PlayerTimestampType.class);
    public Integer extraCount = 0;
    public List<Long> extraIds = new ArrayList<>(0);
    public Map<String, Integer> aBGroups = new HashMap<>(0);
    public Map<Integer, ClaimState> claimStates = new HashMap<>(0);
    public List<Integer> ids = new ArrayList<>(0);
    public Long guildJoinTime = 0L;
    public Map<BattleMode, MercenaryHeroData> blocksByKind = new EnumMap<>(BattleMode.class);
    public Long baseTime = 0L;
    public List<String> labels = new ArrayList<>(0);
    public Integer expeditionID = 0;
    public Map<Integer, Integer> offsets = new HashMap<>(0);

    protected boolean readFields(MessageReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    counters = new HashMap<>(0);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<String>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        String tempVar0ElementKeyarrKey = Serializer.readString(reader);
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        counters.put((String) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    idCounts = new HashMap<>(0);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<Long>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        Long tempVar0ElementKeyarrKey = Serializer.readLong(reader);
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        idCounts.put((Long) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    long temp = Serializer.readLong(reader);
                    timestamp = new Date(temp);

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(32, reader)) {
                case READ:
                    // value is read and discarded
                    Serializer.readLong(reader);

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    enabled = Serializer.readBoolean(reader);
                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    label = Serializer.readString(reader);
                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    flags = new HashMap<>(0);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<String>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        String tempVar0ElementKeyarrKey = Serializer.readString(reader);
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Boolean>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        boolean temp = Serializer.readBoolean(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        flags.put((String) tempKey, (Boolean) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    int tempSize = 0;
                    reader.beginStruct();

                    tempSize = readCollectionSize(reader);
                    entries = new ArrayList<>(tempSize);
                    for (int i = 0; i < tempSize; ++i) {
                        TutorialAct tempVar0ElementEntries = new TutorialAct();
                        entries.add(tempVar0ElementEntries);
                    }

                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (TutorialAct tempStruct0Entries : entries) {
                                    int temp = Serializer.readInt(reader);
                                    tempStruct0Entries.type = temp >= 0 && temp < TutorialType.getCachedValues().length ? TutorialType.getCachedValues()[temp] : TutorialType.DEFAULT;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (TutorialAct tempStruct0Entries : entries) {
                                    int temp = Serializer.readInt(reader);
                                    tempStruct0Entries.version = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (TutorialAct tempStruct0Entries : entries) {
                                    int temp = Serializer.readInt(reader);
                                    tempStruct0Entries.step = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (TutorialAct tempStruct0Entries : entries) {
                                    int temp = Serializer.readInt(reader);
                                    tempStruct0Entries.maxStep = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    reader.endStruct();

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    balances = new HashMap<>(0);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<String>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        String tempVar0ElementKeyarrKey = Serializer.readString(reader);
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        balances.put((String) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    int temp = Serializer.readInt(reader);
                    responseStatus = temp >= 0 && temp < ResponseCode.getValues().length ? ResponseCode.getValues()[temp] : ResponseCode.NO_RESPONSE;

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    errorText = Serializer.readString(reader);
                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    avatarUrl = Serializer.readString(reader);
                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    locale = Serializer.readString(reader);
                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    region = Serializer.readString(reader);
                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    int tempSize = 0;

                    tempSize = readCollectionSize(reader);
                    entryIds = new ArrayList<>(tempSize);
                    for (int i = 0; i < tempSize; ++i) {
                        Long tempVar0ElementEntryIds = Serializer.readLong(reader);
                        entryIds.add(tempVar0ElementEntryIds);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    token = Serializer.readString(reader);
                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    categoryInfos = new EnumMap<>(UnitType.class);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<UnitType>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        UnitType tempVar0ElementKeyarrKey = temp >= 0 && temp < UnitType.getValues().length ? UnitType.getValues()[temp] : UnitType.DEFAULT;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<HeroData>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    int tempSize = 0;
                    reader.beginStruct();

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        HeroData tempVar0ElementValuearrValue = new HeroData();
                        valuearrValue.get(0).add(tempVar0ElementValuearrValue);
                    }

                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    int temp = Serializer.readInt(reader);
                                    tempStruct0ValuearrValue.heroType = temp >= 0 && temp < UnitType.getValues().length ? UnitType.getValues()[temp] : UnitType.DEFAULT;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    int temp = Serializer.readInt(reader);
                                    tempStruct0ValuearrValue.rarity = temp >= 0 && temp < Rarity.getValues().length ? Rarity.getValues()[temp] : Rarity.DEFAULT;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    int temp = Serializer.readInt(reader);
                                    tempStruct0ValuearrValue.level = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    int temp = Serializer.readInt(reader);
                                    tempStruct0ValuearrValue.exp = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    int temp = Serializer.readInt(reader);
                                    tempStruct0ValuearrValue.stars = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                List<Integer> keyarrValuearrKey = new ArrayList<>();
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    tempStruct0ValuearrValue.skills = new EnumMap<>(SkillType.class);

                                    tempSize = Serializer.readInt(reader);
                                    keyarrValuearrKey.add(tempSize);
                                }

                                List<List<SkillType>> keyarrKeyarrValues = new ArrayList<>();
                                int tempVar1 = 0;
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    keyarrKeyarrValues.add(new ArrayList<>());

                                    int tempVar1sizeKeyarrValues = 0;
                                    tempVar1sizeKeyarrValues = keyarrValuearrKey.get(tempVar1);
                                    for (int i = 0; i < tempVar1sizeKeyarrValues; ++i) {
                                        int temp = Serializer.readInt(reader);
                                        SkillType tempVar1ElementKeyarrValues = temp >= 0 && temp < SkillType.getValues().length ? SkillType.getValues()[temp] : SkillType.DEFAULT;
                                        keyarrKeyarrValues.get(tempVar1).add(tempVar1ElementKeyarrValues);
                                    }

                                    ++tempVar1;
                                }

                                List<List<Integer>> valuearrValuearrValue = new ArrayList<>();
                                tempVar1 = 0;
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    valuearrValuearrValue.add(new ArrayList<>());

                                    int tempVar1sizeValuearrValue = 0;
                                    tempVar1sizeValuearrValue = keyarrValuearrKey.get(tempVar1);
                                    for (int i = 0; i < tempVar1sizeValuearrValue; ++i) {
                                        int temp = Serializer.readInt(reader);
                                        valuearrValuearrValue.get(tempVar1).add(temp);
                                    }

                                    ++tempVar1;
                                }

                                int tempVar2 = 0;
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    List<SkillType> tempkeyarrKeyarrValues = keyarrKeyarrValues.get(tempVar2);
                                    List<Integer> tempvaluearrValuearrValue = valuearrValuearrValue.get(tempVar2);

                                    for (int i = 0; i < keyarrValuearrKey.get(tempVar2); ++i) {
                                        Object tempKey = tempkeyarrKeyarrValues.get(i);
                                        Object tempValue = tempvaluearrValuearrValue.get(i);
                                        tempStruct0ValuearrValue.skills.put((SkillType) tempKey, (Integer) tempValue);
                                    }

                                    ++tempVar2;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                List<Integer> keyarrValuearrKey = new ArrayList<>();
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    tempStruct0ValuearrValue.items = new EnumMap<>(ItemSlot.class);

                                    tempSize = Serializer.readInt(reader);
                                    keyarrValuearrKey.add(tempSize);
                                }

                                List<List<ItemSlot>> keyarrKeyarrValues = new ArrayList<>();
                                int tempVar1 = 0;
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    keyarrKeyarrValues.add(new ArrayList<>());

                                    int tempVar1sizeKeyarrValues = 0;
                                    tempVar1sizeKeyarrValues = keyarrValuearrKey.get(tempVar1);
                                    for (int i = 0; i < tempVar1sizeKeyarrValues; ++i) {
                                        int temp = Serializer.readInt(reader);
                                        ItemSlot tempVar1ElementKeyarrValues = temp >= 0 && temp < ItemSlot.getValues().length ? ItemSlot.getValues()[temp] : ItemSlot.ONE;
                                        keyarrKeyarrValues.get(tempVar1).add(tempVar1ElementKeyarrValues);
                                    }

                                    ++tempVar1;
                                }

                                List<List<Effect>> valuearrValuearrValue = new ArrayList<>();
                                reader.beginStruct();

                                tempVar1 = 0;
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    valuearrValuearrValue.add(new ArrayList<>());

                                    int tempVar1sizeValuearrValue = 0;
                                    tempVar1sizeValuearrValue = keyarrValuearrKey.get(tempVar1);
                                    for (int i = 0; i < tempVar1sizeValuearrValue; ++i) {
                                        Effect tempVar1ElementValuearrValue = new Effect();
                                        valuearrValuearrValue.get(tempVar1).add(tempVar1ElementValuearrValue);
                                    }

                                    ++tempVar1;
                                }

                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            tempVar1 = 0;
                                            for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (Effect tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar1)) {
                                                    int temp = Serializer.readInt(reader);
                                                    tempStruct1ValuearrValue.itemType = temp >= 0 && temp < ItemType.getValues().length ? ItemType.getValues()[temp] : ItemType.DEFAULT;
                                                }

                                                ++tempVar1;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            int tempVar2 = 0;
                                            for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (Effect tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar2)) {
                                                    int temp = Serializer.readInt(reader);
                                                    tempStruct1ValuearrValue.count = temp;
                                                }

                                                ++tempVar2;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            int tempVar3 = 0;
                                            for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (Effect tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar3)) {
                                                    int temp = Serializer.readInt(reader);
                                                    tempStruct1ValuearrValue.level = temp;
                                                }

                                                ++tempVar3;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            int tempVar4 = 0;
                                            for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (Effect tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar4)) {
                                                    int temp = Serializer.readInt(reader);
                                                    tempStruct1ValuearrValue.progress = temp;
                                                }

                                                ++tempVar4;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                reader.endStruct();

                                int tempVar5 = 0;
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    List<ItemSlot> tempkeyarrKeyarrValues = keyarrKeyarrValues.get(tempVar5);
                                    List<Effect> tempvaluearrValuearrValue = valuearrValuearrValue.get(tempVar5);

                                    for (int i = 0; i < keyarrValuearrKey.get(tempVar5); ++i) {
                                        Object tempKey = tempkeyarrKeyarrValues.get(i);
                                        Object tempValue = tempvaluearrValuearrValue.get(i);
                                        tempStruct0ValuearrValue.items.put((ItemSlot) tempKey, (Effect) tempValue);
                                    }

                                    ++tempVar5;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    int temp = Serializer.readInt(reader);
                                    tempStruct0ValuearrValue.heroNum = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                List<Integer> keyarrValuearrKey = new ArrayList<>();
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    tempStruct0ValuearrValue.modePersistentData = new EnumMap<>(BattleMode.class);

                                    tempSize = Serializer.readInt(reader);
                                    keyarrValuearrKey.add(tempSize);
                                }

                                List<List<BattleMode>> keyarrKeyarrValues = new ArrayList<>();
                                int tempVar1 = 0;
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    keyarrKeyarrValues.add(new ArrayList<>());

                                    int tempVar1sizeKeyarrValues = 0;
                                    tempVar1sizeKeyarrValues = keyarrValuearrKey.get(tempVar1);
                                    for (int i = 0; i < tempVar1sizeKeyarrValues; ++i) {
                                        int temp = Serializer.readInt(reader);
                                        BattleMode tempVar1ElementKeyarrValues = temp >= 0 && temp < BattleMode.getValues().length ? BattleMode.getValues()[temp] : BattleMode.CAMPAIGN;
                                        keyarrKeyarrValues.get(tempVar1).add(tempVar1ElementKeyarrValues);
                                    }

                                    ++tempVar1;
                                }

                                List<List<HeroBattleData>> valuearrValuearrValue = new ArrayList<>();
                                reader.beginStruct();

                                tempVar1 = 0;
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    valuearrValuearrValue.add(new ArrayList<>());

                                    int tempVar1sizeValuearrValue = 0;
                                    tempVar1sizeValuearrValue = keyarrValuearrKey.get(tempVar1);
                                    for (int i = 0; i < tempVar1sizeValuearrValue; ++i) {
                                        HeroBattleData tempVar1ElementValuearrValue = new HeroBattleData();
                                        valuearrValuearrValue.get(tempVar1).add(tempVar1ElementValuearrValue);
                                    }

                                    ++tempVar1;
                                }

                                // hero type per entry is read and discarded
                                UnitType tempVar2 = UnitType.DEFAULT;
                                if (reader.available() != 0) {
                                    switch (checkField(32, reader)) {
                                        case READ:
                                            tempVar1 = 0;
                                            for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar1)) {
                                                    int temp = Serializer.readInt(reader);
                                                    tempVar2 = temp >= 0 && temp < UnitType.getValues().length ? UnitType.getValues()[temp] : UnitType.DEFAULT;
                                                }

                                                ++tempVar1;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            int tempVar3 = 0;
                                            for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar3)) {
                                                    int temp = Serializer.readInt(reader);
                                                    tempStruct1ValuearrValue.health = temp;
                                                }

                                                ++tempVar3;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            int tempVar4 = 0;
                                            for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar4)) {
                                                    int temp = Serializer.readInt(reader);
                                                    tempStruct1ValuearrValue.energy = temp;
                                                }

                                                ++tempVar4;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            List<Integer> tempVar5 = new ArrayList<>();
                                            int tempSizeTemp5 = 0;
                                            for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempSizeTemp5)) {
                                                    tempStruct1ValuearrValue.modifiers = new EnumMap<>(Modifier.class);

                                                    tempSize = Serializer.readInt(reader);
                                                    tempVar5.add(tempSize);
                                                }

                                                ++tempSizeTemp5;
                                            }

                                            List<List<Modifier>> tempVar6 = new ArrayList<>();
                                            int tempVar7 = 0;
                                            int tempVar8 = 0;
                                            for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar8)) {
                                                    tempVar6.add(new ArrayList<>());

                                                    int tempVar7sizeKeyarrValues = 0;
                                                    tempVar7sizeKeyarrValues = tempVar5.get(tempVar7);
                                                    for (int i = 0; i < tempVar7sizeKeyarrValues; ++i) {
                                                        int temp = Serializer.readInt(reader);
                                                        Modifier tempVar7ElementKeyarrValues = temp >= 0 && temp < Modifier.getValues().length ? Modifier.getValues()[temp] : Modifier.DEFAULT;
                                                        tempVar6.get(tempVar7).add(tempVar7ElementKeyarrValues);
                                                    }

                                                    ++tempVar7;
                                                }

                                                ++tempVar8;
                                            }

                                            List<List<String>> tempVar9 = new ArrayList<>();
                                            int tempVar10 = 0;
                                            int tempVar11 = 0;
                                            for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar11)) {
                                                    tempVar9.add(new ArrayList<>());

                                                    int tempVar10sizeValuearrValue = 0;
                                                    tempVar10sizeValuearrValue = tempVar5.get(tempVar10);
                                                    for (int i = 0; i < tempVar10sizeValuearrValue; ++i) {
                                                        String tempVar10ElementValuearrValue = Serializer.readString(reader);
                                                        tempVar9.get(tempVar10).add(tempVar10ElementValuearrValue);
                                                    }

                                                    ++tempVar10;
                                                }

                                                ++tempVar11;
                                            }

                                            int tempVar12 = 0;
                                            int tempVar13 = 0;
                                            for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar13)) {
                                                    List<Modifier> tempkeyarrKeyarrValues = tempVar6.get(tempVar12);
                                                    List<String> tempvaluearrValuearrValue = tempVar9.get(tempVar12);

                                                    for (int i = 0; i < tempVar5.get(tempVar12); ++i) {
                                                        Object tempKey = tempkeyarrKeyarrValues.get(i);
                                                        Object tempValue = tempvaluearrValuearrValue.get(i);
                                                        tempStruct1ValuearrValue.modifiers.put((Modifier) tempKey, (String) tempValue);
                                                    }

                                                    ++tempVar12;
                                                }

                                                ++tempVar13;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                reader.endStruct();

                                int tempVar14 = 0;
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    List<BattleMode> tempkeyarrKeyarrValues = keyarrKeyarrValues.get(tempVar14);
                                    List<HeroBattleData> tempvaluearrValuearrValue = valuearrValuearrValue.get(tempVar14);

                                    for (int i = 0; i < keyarrValuearrKey.get(tempVar14); ++i) {
                                        Object tempKey = tempkeyarrKeyarrValues.get(i);
                                        Object tempValue = tempvaluearrValuearrValue.get(i);
                                        tempStruct0ValuearrValue.modePersistentData.put((BattleMode) tempKey, (HeroBattleData) tempValue);
                                    }

                                    ++tempVar14;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    boolean temp = Serializer.readBoolean(reader);
                                    tempStruct0ValuearrValue.isMercenary = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    reader.endStruct();

                    int tempVar15 = 0;
                    for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                        Object tempKey = keyarrKey.get(0).get(tempVar15);
                        Object tempValue = tempStruct0ValuearrValue;
                        categoryInfos.put((UnitType) tempKey, (HeroData) tempValue);

                        ++tempVar15;
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    categoryCounts2 = new EnumMap<>(ItemType.class);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<ItemType>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        ItemType tempVar0ElementKeyarrKey = temp >= 0 && temp < ItemType.getValues().length ? ItemType.getValues()[temp] : ItemType.DEFAULT;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        categoryCounts2.put((ItemType) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    groupsByType = new EnumMap<>(LineupBattleType.class);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<LineupBattleType>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        LineupBattleType tempVar0ElementKeyarrKey = temp >= 0 && temp < LineupBattleType.getConstants().length ? LineupBattleType.getConstants()[temp] : LineupBattleType.DEFAULT;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<HeroLineup>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    int tempSize = 0;
                    reader.beginStruct();

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        HeroLineup tempVar0ElementValuearrValue = new HeroLineup();
                        valuearrValue.get(0).add(tempVar0ElementValuearrValue);
                    }

                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (HeroLineup tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    tempSize = readCollectionSize(reader);
                                    tempStruct0ValuearrValue.heroes = new ArrayList<>(tempSize);
                                    for (int i = 0; i < tempSize; ++i) {
                                        int temp = Serializer.readInt(reader);
                                        UnitType tempStruct0VarHeroesElementHeroes = temp >= 0 && temp < UnitType.getValues().length ? UnitType.getValues()[temp] : UnitType.DEFAULT;
                                        tempStruct0ValuearrValue.heroes.add(tempStruct0VarHeroesElementHeroes);
                                    }
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (HeroLineup tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    int temp = Serializer.readInt(reader);
                                    tempStruct0ValuearrValue.mercenaryType = temp >= 0 && temp < UnitType.getValues().length ? UnitType.getValues()[temp] : UnitType.DEFAULT;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    reader.endStruct();

                    int tempVar1 = 0;
                    for (HeroLineup tempStruct0ValuearrValue : valuearrValue.get(0)) {
                        Object tempKey = keyarrKey.get(0).get(tempVar1);
                        Object tempValue = tempStruct0ValuearrValue;
                        groupsByType.put((LineupBattleType) tempKey, (HeroLineup) tempValue);

                        ++tempVar1;
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    currencyAmounts = new EnumMap<>(CurrencyType.class);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<CurrencyType>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        CurrencyType tempVar0ElementKeyarrKey = temp >= 0 && temp < CurrencyType.getValues().length ? CurrencyType.getValues()[temp] : CurrencyType.DEFAULT;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        currencyAmounts.put((CurrencyType) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    currencyTimes = new EnumMap<>(CurrencyType.class);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<CurrencyType>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        CurrencyType tempVar0ElementKeyarrKey = temp >= 0 && temp < CurrencyType.getValues().length ? CurrencyType.getValues()[temp] : CurrencyType.DEFAULT;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Long>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        long temp = Serializer.readLong(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        currencyTimes.put((CurrencyType) tempKey, (Long) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(32, reader)) {
                case READ:
                    // value is read and discarded
                    Serializer.readLong(reader);

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    codeCounts = new HashMap<>(0);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<String>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        String tempVar0ElementKeyarrKey = Serializer.readString(reader);
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        codeCounts.put((String) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    achievementProgress = new HashMap<>(0);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<String>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        String tempVar0ElementKeyarrKey = Serializer.readString(reader);
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        achievementProgress.put((String) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    totals = new HashMap<>(0);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<String>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        String tempVar0ElementKeyarrKey = Serializer.readString(reader);
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        totals.put((String) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(32, reader)) {
                case READ:
                    // value is read and discarded
                    Serializer.readLong(reader);

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    cooldowns = new EnumMap<>(TimerType.class);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<TimerType>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        TimerType tempVar0ElementKeyarrKey = temp >= 0 && temp < TimerType.getValues().length ? TimerType.getValues()[temp] : TimerType.DEFAULT;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Long>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        long temp = Serializer.readLong(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        cooldowns.put((TimerType) tempKey, (Long) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    detailsByKind = new EnumMap<>(MerchantType.class);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<MerchantType>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        MerchantType tempVar0ElementKeyarrKey = temp >= 0 && temp < MerchantType.getCachedValues().length ? MerchantType.getCachedValues()[temp] : MerchantType.DEFAULT;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<MerchantData>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    int tempSize = 0;
                    reader.beginStruct();

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        MerchantData tempVar0ElementValuearrValue = new MerchantData();
                        valuearrValue.get(0).add(tempVar0ElementValuearrValue);
                    }

                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (MerchantData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    long temp = Serializer.readLong(reader);
                                    tempStruct0ValuearrValue.refreshTime = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                reader.beginStruct();

                                for (MerchantData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    tempSize = readCollectionSize(reader);
                                    tempStruct0ValuearrValue.items = new ArrayList<>(tempSize);
                                    for (int i = 0; i < tempSize; ++i) {
                                        MerchantItemData tempStruct0VarBElementB = new MerchantItemData();
                                        tempStruct0ValuearrValue.items.add(tempStruct0VarBElementB);
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            for (MerchantData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (MerchantItemData tempStruct1BElementB : tempStruct0ValuearrValue.items) {
                                                    int temp = Serializer.readInt(reader);
                                                    tempStruct1BElementB.item = temp >= 0 && temp < ItemType.getValues().length ? ItemType.getValues()[temp] : ItemType.DEFAULT;
                                                }
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            for (MerchantData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (MerchantItemData tempStruct1BElementB : tempStruct0ValuearrValue.items) {
                                                    int temp = Serializer.readInt(reader);
                                                    tempStruct1BElementB.quantity = temp;
                                                }
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            for (MerchantData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (MerchantItemData tempStruct1BElementB : tempStruct0ValuearrValue.items) {
                                                    int temp = Serializer.readInt(reader);
                                                    tempStruct1BElementB.currency = temp >= 0 && temp < CurrencyType.getValues().length ? CurrencyType.getValues()[temp] : CurrencyType.DEFAULT;
                                                }
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            for (MerchantData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (MerchantItemData tempStruct1BElementB : tempStruct0ValuearrValue.items) {
                                                    int temp = Serializer.readInt(reader);
                                                    tempStruct1BElementB.cost = temp;
                                                }
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            for (MerchantData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (MerchantItemData tempStruct1BElementB : tempStruct0ValuearrValue.items) {
                                                    boolean temp = Serializer.readBoolean(reader);
                                                    tempStruct1BElementB.purchased = temp;
                                                }
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                reader.endStruct();

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    reader.endStruct();

                    int tempVar1 = 0;
                    for (MerchantData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                        Object tempKey = keyarrKey.get(0).get(tempVar1);
                        Object tempValue = tempStruct0ValuearrValue;
                        detailsByKind.put((MerchantType) tempKey, (MerchantData) tempValue);

                        ++tempVar1;
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(32, reader)) {
                case READ:
                    // value is read and discarded
                    Serializer.readLong(reader);

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    categoryLimits = new EnumMap<>(ItemType.class);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<ItemType>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        ItemType tempVar0ElementKeyarrKey = temp >= 0 && temp < ItemType.getValues().length ? ItemType.getValues()[temp] : ItemType.DEFAULT;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        categoryLimits.put((ItemType) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    int tempSize = 0;
                    reader.beginStruct();

                    tempSize = readCollectionSize(reader);
                    events = new ArrayList<>(tempSize);
                    for (int i = 0; i < tempSize; ++i) {
                        Event2 tempVar0ElementEvents = new Event2();
                        events.add(tempVar0ElementEvents);
                    }

                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (Event2 tempStruct0Events : events) {
                                    int temp = Serializer.readInt(reader);
                                    tempStruct0Events.chapter = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (Event2 tempStruct0Events : events) {
                                    int temp = Serializer.readInt(reader);
                                    tempStruct0Events.stage = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (Event2 tempStruct0Events : events) {
                                    int temp = Serializer.readInt(reader);
                                    tempStruct0Events.stars = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (Event2 tempStruct0Events : events) {
                                    int temp = Serializer.readInt(reader);
                                    tempStruct0Events.difficulty = temp >= 0 && temp < CampaignDifficulty.getValues().length ? CampaignDifficulty.getValues()[temp] : CampaignDifficulty.NORMAL;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (Event2 tempStruct0Events : events) {
                                    int temp = Serializer.readInt(reader);
                                    tempStruct0Events.attempts = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (Event2 tempStruct0Events : events) {
                                    int temp = Serializer.readInt(reader);
                                    tempStruct0Events.resets = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (Event2 tempStruct0Events : events) {
                                    long temp = Serializer.readLong(reader);
                                    tempStruct0Events.lastResetTime = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    reader.endStruct();

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    int temp = Serializer.readInt(reader);
                    avatar = temp >= 0 && temp < UnitType.getValues().length ? UnitType.getValues()[temp] : UnitType.DEFAULT;

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    level = Serializer.readInt(reader);
                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(32, reader)) {
                case READ:
                    // value is read and discarded
                    Serializer.readLong(reader);

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    detailsById = new HashMap<>(0);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<Long>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        long tempVar0ElementKeyarrKey = Serializer.readLong(reader);
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<GlobalMailMessagePerUserData>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    int tempSize = 0;
                    reader.beginStruct();

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        GlobalMailMessagePerUserData tempVar0ElementValuearrValue = new GlobalMailMessagePerUserData();
                        valuearrValue.get(0).add(tempVar0ElementValuearrValue);
                    }

                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (GlobalMailMessagePerUserData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    boolean temp = Serializer.readBoolean(reader);
                                    tempStruct0ValuearrValue.opened = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (GlobalMailMessagePerUserData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    boolean temp = Serializer.readBoolean(reader);
                                    tempStruct0ValuearrValue.attachmentsClaimed = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    reader.endStruct();

                    int tempVar1 = 0;
                    for (GlobalMailMessagePerUserData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                        Object tempKey = keyarrKey.get(0).get(tempVar1);
                        Object tempValue = tempStruct0ValuearrValue;
                        detailsById.put((Long) tempKey, (GlobalMailMessagePerUserData) tempValue);

                        ++tempVar1;
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(32, reader)) {
                case READ:
                    // value is read and discarded
                    Serializer.readLong(reader);

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    completedQuests = new HashMap<>(0);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<Integer>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        keyarrKey.get(0).add(temp);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        completedQuests.put((Integer) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    indexTimes = new HashMap<>(0);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<Integer>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        keyarrKey.get(0).add(temp);
                    }

                    List<List<Long>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        long temp = Serializer.readLong(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        indexTimes.put((Integer) tempKey, (Long) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    int temp = Serializer.readInt(reader);
                    mode = temp >= 0 && temp < ArenaMode.getValues().length ? ArenaMode.getValues()[temp] : ArenaMode.DEFAULT;

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    count = Serializer.readInt(reader);
                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    claimedArenaRewards = new HashMap<>(0);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<String>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        String tempVar0ElementKeyarrKey = Serializer.readString(reader);
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        claimedArenaRewards.put((String) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    int temp = Serializer.readInt(reader);
                    altMode = temp >= 0 && temp < ArenaMode.getValues().length ? ArenaMode.getValues()[temp] : ArenaMode.DEFAULT;

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    altCount = Serializer.readInt(reader);
                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    categoryCounts = new EnumMap<>(UnitType.class);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<UnitType>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        UnitType tempVar0ElementKeyarrKey = temp >= 0 && temp < UnitType.getValues().length ? UnitType.getValues()[temp] : UnitType.DEFAULT;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        categoryCounts.put((UnitType) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    milestoneTimes = new EnumMap<>(PlayerTimestampType.class);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<PlayerTimestampType>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        PlayerTimestampType tempVar0ElementKeyarrKey = temp >= 0 && temp < PlayerTimestampType.getCachedValues().length ? PlayerTimestampType.getCachedValues()[temp] : PlayerTimestampType.DEFAULT;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Long>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        long temp = Serializer.readLong(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        milestoneTimes.put((PlayerTimestampType) tempKey, (Long) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    extraCount = Serializer.readInt(reader);
                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    int tempSize = 0;

                    tempSize = readCollectionSize(reader);
                    extraIds = new ArrayList<>(tempSize);
                    for (int i = 0; i < tempSize; ++i) {
                        Long tempVar0ElementExtraIds = Serializer.readLong(reader);
                        extraIds.add(tempVar0ElementExtraIds);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    aBGroups = new HashMap<>(0);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<String>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        String tempVar0ElementKeyarrKey = Serializer.readString(reader);
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        aBGroups.put((String) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    claimStates = new HashMap<>(0);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<Integer>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        keyarrKey.get(0).add(temp);
                    }

                    List<List<ClaimState>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        ClaimState tempVar0ElementValuearrValue = temp >= 0 && temp < ClaimState.getValues().length ? ClaimState.getValues()[temp] : ClaimState.UNCLAIMABLE_TODAY;
                        valuearrValue.get(0).add(tempVar0ElementValuearrValue);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        claimStates.put((Integer) tempKey, (ClaimState) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    int tempSize = 0;

                    tempSize = readCollectionSize(reader);
                    ids = new ArrayList<>(tempSize);
                    for (int i = 0; i < tempSize; ++i) {
                        int tempVar0ElementIds = Serializer.readInt(reader);
                        ids.add(tempVar0ElementIds);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(32, reader)) {
                case READ:
                    // the map is read into a local and discarded
                    List<Integer> lengths = new ArrayList<>();
                    Map<BattleMode, ChapterInfo> chapterMap = new EnumMap<>(BattleMode.class);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<BattleMode>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        BattleMode tempVar0ElementKeyarrKey = temp >= 0 && temp < BattleMode.getValues().length ? BattleMode.getValues()[temp] : BattleMode.CAMPAIGN;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<ChapterInfo>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    int tempSize = 0;
                    reader.beginStruct();

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        ChapterInfo tempVar0ElementValuearrValue = new ChapterInfo();
                        valuearrValue.get(0).add(tempVar0ElementValuearrValue);
                    }

                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                reader.beginStruct();

                                for (ChapterInfo tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    tempSize = readCollectionSize(reader);
                                    tempStruct0ValuearrValue.battleData = new ArrayList<>(tempSize);
                                    for (int i = 0; i < tempSize; ++i) {
                                        HeroBattleData tempStruct0VarAElementA = new HeroBattleData();
                                        tempStruct0ValuearrValue.battleData.add(tempStruct0VarAElementA);
                                    }
                                }

                                // hero type per entry is read and discarded
                                UnitType tempVar0 = UnitType.DEFAULT;
                                if (reader.available() != 0) {
                                    switch (checkField(32, reader)) {
                                        case READ:
                                            for (ChapterInfo tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1AElementA : tempStruct0ValuearrValue.battleData) {
                                                    int temp = Serializer.readInt(reader);
                                                    tempVar0 = temp >= 0 && temp < UnitType.getValues().length ? UnitType.getValues()[temp] : UnitType.DEFAULT;
                                                }
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            for (ChapterInfo tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1AElementA : tempStruct0ValuearrValue.battleData) {
                                                    int temp = Serializer.readInt(reader);
                                                    tempStruct1AElementA.health = temp;
                                                }
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            for (ChapterInfo tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1AElementA : tempStruct0ValuearrValue.battleData) {
                                                    int temp = Serializer.readInt(reader);
                                                    tempStruct1AElementA.energy = temp;
                                                }
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            List<Integer> tempVar1 = new ArrayList<>();
                                            for (ChapterInfo tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1AElementA : tempStruct0ValuearrValue.battleData) {
                                                    tempStruct1AElementA.modifiers = new EnumMap<>(Modifier.class);

                                                    tempSize = Serializer.readInt(reader);
                                                    tempVar1.add(tempSize);
                                                }
                                            }

                                            List<List<Modifier>> tempVar2 = new ArrayList<>();
                                            int tempVar3 = 0;
                                            for (ChapterInfo tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1AElementA : tempStruct0ValuearrValue.battleData) {
                                                    tempVar2.add(new ArrayList<>());

                                                    int tempVar3sizeKeyarrValues = 0;
                                                    tempVar3sizeKeyarrValues = tempVar1.get(tempVar3);
                                                    for (int i = 0; i < tempVar3sizeKeyarrValues; ++i) {
                                                        int temp = Serializer.readInt(reader);
                                                        Modifier tempVar3ElementKeyarrValues = temp >= 0 && temp < Modifier.getValues().length ? Modifier.getValues()[temp] : Modifier.DEFAULT;
                                                        tempVar2.get(tempVar3).add(tempVar3ElementKeyarrValues);
                                                    }

                                                    ++tempVar3;
                                                }
                                            }

                                            List<List<String>> tempVar4 = new ArrayList<>();
                                            int tempVar5 = 0;
                                            for (ChapterInfo tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1AElementA : tempStruct0ValuearrValue.battleData) {
                                                    tempVar4.add(new ArrayList<>());

                                                    int tempVar5sizeValuearrValue = 0;
                                                    tempVar5sizeValuearrValue = tempVar1.get(tempVar5);
                                                    for (int i = 0; i < tempVar5sizeValuearrValue; ++i) {
                                                        String tempVar5ElementValuearrValue = Serializer.readString(reader);
                                                        tempVar4.get(tempVar5).add(tempVar5ElementValuearrValue);
                                                    }

                                                    ++tempVar5;
                                                }
                                            }

                                            int tempVar6 = 0;
                                            for (ChapterInfo tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1AElementA : tempStruct0ValuearrValue.battleData) {
                                                    List<Modifier> tempkeyarrKeyarrValues = tempVar2.get(tempVar6);
                                                    List<String> tempvaluearrValuearrValue = tempVar4.get(tempVar6);

                                                    for (int i = 0; i < tempVar1.get(tempVar6); ++i) {
                                                        Object tempKey = tempkeyarrKeyarrValues.get(i);
                                                        Object tempValue = tempvaluearrValuearrValue.get(i);
                                                        tempStruct1AElementA.modifiers.put((Modifier) tempKey, (String) tempValue);
                                                    }

                                                    ++tempVar6;
                                                }
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                reader.endStruct();

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    reader.endStruct();

                    int tempVar7 = 0;
                    for (ChapterInfo tempStruct0ValuearrValue : valuearrValue.get(0)) {
                        Object tempKey = keyarrKey.get(0).get(tempVar7);
                        Object tempValue = tempStruct0ValuearrValue;
                        chapterMap.put((BattleMode) tempKey, (ChapterInfo) tempValue);

                        ++tempVar7;
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (!readNextFields(reader)) return false;
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    long temp = Serializer.readLong(reader);
                    guildJoinTime = temp;
                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    blocksByKind = new EnumMap<>(BattleMode.class);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<BattleMode>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        BattleMode tempVar0ElementKeyarrKey = temp >= 0 && temp < BattleMode.getValues().length ? BattleMode.getValues()[temp] : BattleMode.CAMPAIGN;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<MercenaryHeroData>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    int tempSize = 0;
                    reader.beginStruct();

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        MercenaryHeroData tempVar0ElementValuearrValue = new MercenaryHeroData();
                        valuearrValue.get(0).add(tempVar0ElementValuearrValue);
                    }

                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                reader.beginStruct();

                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    tempStruct0ValuearrValue.heroData = new HeroData();
                                }

                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                int temp = Serializer.readInt(reader);
                                                tempStruct0ValuearrValue.heroData.heroType = temp >= 0 && temp < UnitType.getValues().length ? UnitType.getValues()[temp] : UnitType.DEFAULT;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                int temp = Serializer.readInt(reader);
                                                tempStruct0ValuearrValue.heroData.rarity = temp >= 0 && temp < Rarity.getValues().length ? Rarity.getValues()[temp] : Rarity.DEFAULT;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                int temp = Serializer.readInt(reader);
                                                tempStruct0ValuearrValue.heroData.level = temp;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                int temp = Serializer.readInt(reader);
                                                tempStruct0ValuearrValue.heroData.exp = temp;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                int temp = Serializer.readInt(reader);
                                                tempStruct0ValuearrValue.heroData.stars = temp;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            List<Integer> keyarrValuearrKey = new ArrayList<>();
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                tempStruct0ValuearrValue.heroData.skills = new EnumMap<>(SkillType.class);

                                                tempSize = Serializer.readInt(reader);
                                                keyarrValuearrKey.add(tempSize);
                                            }

                                            List<List<SkillType>> keyarrKeyarrValues = new ArrayList<>();
                                            int tempVar1 = 0;
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                keyarrKeyarrValues.add(new ArrayList<>());

                                                int tempVar1sizeKeyarrValues = 0;
                                                tempVar1sizeKeyarrValues = keyarrValuearrKey.get(tempVar1);
                                                for (int i = 0; i < tempVar1sizeKeyarrValues; ++i) {
                                                    int temp = Serializer.readInt(reader);
                                                    SkillType tempVar1ElementKeyarrValues = temp >= 0 && temp < SkillType.getValues().length ? SkillType.getValues()[temp] : SkillType.DEFAULT;
                                                    keyarrKeyarrValues.get(tempVar1).add(tempVar1ElementKeyarrValues);
                                                }

                                                ++tempVar1;
                                            }

                                            List<List<Integer>> valuearrValuearrValue = new ArrayList<>();
                                            tempVar1 = 0;
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                valuearrValuearrValue.add(new ArrayList<>());

                                                int tempVar1sizeValuearrValue = 0;
                                                tempVar1sizeValuearrValue = keyarrValuearrKey.get(tempVar1);
                                                for (int i = 0; i < tempVar1sizeValuearrValue; ++i) {
                                                    int temp = Serializer.readInt(reader);
                                                    valuearrValuearrValue.get(tempVar1).add(temp);
                                                }

                                                ++tempVar1;
                                            }

                                            int tempVar2 = 0;
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                List<SkillType> tempkeyarrKeyarrValues = keyarrKeyarrValues.get(tempVar2);
                                                List<Integer> tempvaluearrValuearrValue = valuearrValuearrValue.get(tempVar2);

                                                for (int i = 0; i < keyarrValuearrKey.get(tempVar2); ++i) {
                                                    Object tempKey = tempkeyarrKeyarrValues.get(i);
                                                    Object tempValue = tempvaluearrValuearrValue.get(i);
                                                    tempStruct0ValuearrValue.heroData.skills.put((SkillType) tempKey, (Integer) tempValue);
                                                }

                                                ++tempVar2;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            List<Integer> keyarrValuearrKey = new ArrayList<>();
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                tempStruct0ValuearrValue.heroData.items = new EnumMap<>(ItemSlot.class);

                                                tempSize = Serializer.readInt(reader);
                                                keyarrValuearrKey.add(tempSize);
                                            }

                                            List<List<ItemSlot>> keyarrKeyarrValues = new ArrayList<>();
                                            int tempVar1 = 0;
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                keyarrKeyarrValues.add(new ArrayList<>());

                                                int tempVar1sizeKeyarrValues = 0;
                                                tempVar1sizeKeyarrValues = keyarrValuearrKey.get(tempVar1);
                                                for (int i = 0; i < tempVar1sizeKeyarrValues; ++i) {
                                                    int temp = Serializer.readInt(reader);
                                                    ItemSlot tempVar1ElementKeyarrValues = temp >= 0 && temp < ItemSlot.getValues().length ? ItemSlot.getValues()[temp] : ItemSlot.ONE;
                                                    keyarrKeyarrValues.get(tempVar1).add(tempVar1ElementKeyarrValues);
                                                }

                                                ++tempVar1;
                                            }

                                            List<List<Effect>> valuearrValuearrValue = new ArrayList<>();
                                            reader.beginStruct();

                                            tempVar1 = 0;
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                valuearrValuearrValue.add(new ArrayList<>());

                                                int tempVar1sizeValuearrValue = 0;
                                                tempVar1sizeValuearrValue = keyarrValuearrKey.get(tempVar1);
                                                for (int i = 0; i < tempVar1sizeValuearrValue; ++i) {
                                                    Effect tempVar1ElementValuearrValue = new Effect();
                                                    valuearrValuearrValue.get(tempVar1).add(tempVar1ElementValuearrValue);
                                                }

                                                ++tempVar1;
                                            }

                                            if (reader.available() != 0) {
                                                switch (checkField(16, reader)) {
                                                    case READ:
                                                        tempVar1 = 0;
                                                        for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                            for (Effect tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar1)) {
                                                                int temp = Serializer.readInt(reader);
                                                                tempStruct1ValuearrValue.itemType = temp >= 0 && temp < ItemType.getValues().length ? ItemType.getValues()[temp] : ItemType.DEFAULT;
                                                            }

                                                            ++tempVar1;
                                                        }

                                                        break;

                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (checkField(16, reader)) {
                                                    case READ:
                                                        int tempVar2 = 0;
                                                        for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                            for (Effect tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar2)) {
                                                                int temp = Serializer.readInt(reader);
                                                                tempStruct1ValuearrValue.count = temp;
                                                            }

                                                            ++tempVar2;
                                                        }

                                                        break;

                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (checkField(16, reader)) {
                                                    case READ:
                                                        int tempVar3 = 0;
                                                        for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                            for (Effect tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar3)) {
                                                                int temp = Serializer.readInt(reader);
                                                                tempStruct1ValuearrValue.level = temp;
                                                            }

                                                            ++tempVar3;
                                                        }

                                                        break;

                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (checkField(16, reader)) {
                                                    case READ:
                                                        int tempVar4 = 0;
                                                        for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                            for (Effect tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar4)) {
                                                                int temp = Serializer.readInt(reader);
                                                                tempStruct1ValuearrValue.progress = temp;
                                                            }

                                                            ++tempVar4;
                                                        }

                                                        break;

                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            reader.endStruct();

                                            int tempVar5 = 0;
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                List<ItemSlot> tempkeyarrKeyarrValues = keyarrKeyarrValues.get(tempVar5);
                                                List<Effect> tempvaluearrValuearrValue = valuearrValuearrValue.get(tempVar5);

                                                for (int i = 0; i < keyarrValuearrKey.get(tempVar5); ++i) {
                                                    Object tempKey = tempkeyarrKeyarrValues.get(i);
                                                    Object tempValue = tempvaluearrValuearrValue.get(i);
                                                    tempStruct0ValuearrValue.heroData.items.put((ItemSlot) tempKey, (Effect) tempValue);
                                                }

                                                ++tempVar5;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                int temp = Serializer.readInt(reader);
                                                tempStruct0ValuearrValue.heroData.heroNum = temp;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            List<Integer> keyarrValuearrKey = new ArrayList<>();
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                tempStruct0ValuearrValue.heroData.modePersistentData = new EnumMap<>(BattleMode.class);

                                                tempSize = Serializer.readInt(reader);
                                                keyarrValuearrKey.add(tempSize);
                                            }

                                            List<List<BattleMode>> keyarrKeyarrValues = new ArrayList<>();
                                            int tempVar1 = 0;
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                keyarrKeyarrValues.add(new ArrayList<>());

                                                int tempVar1sizeKeyarrValues = 0;
                                                tempVar1sizeKeyarrValues = keyarrValuearrKey.get(tempVar1);
                                                for (int i = 0; i < tempVar1sizeKeyarrValues; ++i) {
                                                    int temp = Serializer.readInt(reader);
                                                    BattleMode tempVar1ElementKeyarrValues = temp >= 0 && temp < BattleMode.getValues().length ? BattleMode.getValues()[temp] : BattleMode.CAMPAIGN;
                                                    keyarrKeyarrValues.get(tempVar1).add(tempVar1ElementKeyarrValues);
                                                }

                                                ++tempVar1;
                                            }

                                            List<List<HeroBattleData>> valuearrValuearrValue = new ArrayList<>();
                                            reader.beginStruct();

                                            tempVar1 = 0;
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                valuearrValuearrValue.add(new ArrayList<>());

                                                int tempVar1sizeValuearrValue = 0;
                                                tempVar1sizeValuearrValue = keyarrValuearrKey.get(tempVar1);
                                                for (int i = 0; i < tempVar1sizeValuearrValue; ++i) {
                                                    HeroBattleData tempVar1ElementValuearrValue = new HeroBattleData();
                                                    valuearrValuearrValue.get(tempVar1).add(tempVar1ElementValuearrValue);
                                                }

                                                ++tempVar1;
                                            }

                                            // hero type per entry is read and discarded
                                            UnitType tempVar2 = UnitType.DEFAULT;
                                            if (reader.available() != 0) {
                                                switch (checkField(32, reader)) {
                                                    case READ:
                                                        tempVar1 = 0;
                                                        for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                            for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar1)) {
                                                                int temp = Serializer.readInt(reader);
                                                                tempVar2 = temp >= 0 && temp < UnitType.getValues().length ? UnitType.getValues()[temp] : UnitType.DEFAULT;
                                                            }

                                                            ++tempVar1;
                                                        }

                                                        break;

                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (checkField(16, reader)) {
                                                    case READ:
                                                        int tempVar3 = 0;
                                                        for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                            for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar3)) {
                                                                int temp = Serializer.readInt(reader);
                                                                tempStruct1ValuearrValue.health = temp;
                                                            }

                                                            ++tempVar3;
                                                        }

                                                        break;

                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (checkField(16, reader)) {
                                                    case READ:
                                                        int tempVar4 = 0;
                                                        for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                            for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar4)) {
                                                                int temp = Serializer.readInt(reader);
                                                                tempStruct1ValuearrValue.energy = temp;
                                                            }

                                                            ++tempVar4;
                                                        }

                                                        break;

                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (checkField(16, reader)) {
                                                    case READ:
                                                        List<Integer> tempVar5 = new ArrayList<>();
                                                        int tempSizeTemp5 = 0;
                                                        for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                            for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempSizeTemp5)) {
                                                                tempStruct1ValuearrValue.modifiers = new EnumMap<>(Modifier.class);

                                                                tempSize = Serializer.readInt(reader);
                                                                tempVar5.add(tempSize);
                                                            }

                                                            ++tempSizeTemp5;
                                                        }

                                                        List<List<Modifier>> tempVar6 = new ArrayList<>();
                                                        int tempVar7 = 0;
                                                        int tempVar8 = 0;
                                                        for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                            for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar8)) {
                                                                tempVar6.add(new ArrayList<>());

                                                                int tempVar7sizeKeyarrValues = 0;
                                                                tempVar7sizeKeyarrValues = tempVar5.get(tempVar7);
                                                                for (int i = 0; i < tempVar7sizeKeyarrValues; ++i) {
                                                                    int temp = Serializer.readInt(reader);
                                                                    Modifier tempVar7ElementKeyarrValues = temp >= 0 && temp < Modifier.getValues().length ? Modifier.getValues()[temp] : Modifier.DEFAULT;
                                                                    tempVar6.get(tempVar7).add(tempVar7ElementKeyarrValues);
                                                                }

                                                                ++tempVar7;
                                                            }

                                                            ++tempVar8;
                                                        }

                                                        List<List<String>> tempVar9 = new ArrayList<>();
                                                        int tempVar10 = 0;
                                                        int tempVar11 = 0;
                                                        for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                            for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar11)) {
                                                                tempVar9.add(new ArrayList<>());

                                                                int tempVar10sizeValuearrValue = 0;
                                                                tempVar10sizeValuearrValue = tempVar5.get(tempVar10);
                                                                for (int i = 0; i < tempVar10sizeValuearrValue; ++i) {
                                                                    String tempVar10ElementValuearrValue = Serializer.readString(reader);
                                                                    tempVar9.get(tempVar10).add(tempVar10ElementValuearrValue);
                                                                }

                                                                ++tempVar10;
                                                            }

                                                            ++tempVar11;
                                                        }

                                                        int tempVar12 = 0;
                                                        int tempVar13 = 0;
                                                        for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                            for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar13)) {
                                                                List<Modifier> tempkeyarrKeyarrValues = tempVar6.get(tempVar12);
                                                                List<String> tempvaluearrValuearrValue = tempVar9.get(tempVar12);

                                                                for (int i = 0; i < tempVar5.get(tempVar12); ++i) {
                                                                    Object tempKey = tempkeyarrKeyarrValues.get(i);
                                                                    Object tempValue = tempvaluearrValuearrValue.get(i);
                                                                    tempStruct1ValuearrValue.modifiers.put((Modifier) tempKey, (String) tempValue);
                                                                }

                                                                ++tempVar12;
                                                            }

                                                            ++tempVar13;
                                                        }

                                                        break;

                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            reader.endStruct();

                                            int tempVar14 = 0;
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                List<BattleMode> tempkeyarrKeyarrValues = keyarrKeyarrValues.get(tempVar14);
                                                List<HeroBattleData> tempvaluearrValuearrValue = valuearrValuearrValue.get(tempVar14);

                                                for (int i = 0; i < keyarrValuearrKey.get(tempVar14); ++i) {
                                                    Object tempKey = tempkeyarrKeyarrValues.get(i);
                                                    Object tempValue = tempvaluearrValuearrValue.get(i);
                                                    tempStruct0ValuearrValue.heroData.modePersistentData.put((BattleMode) tempKey, (HeroBattleData) tempValue);
                                                }

                                                ++tempVar14;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (checkField(16, reader)) {
                                        case READ:
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                boolean temp = Serializer.readBoolean(reader);
                                                tempStruct0ValuearrValue.heroData.isMercenary = temp;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                reader.endStruct();

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    long temp = Serializer.readLong(reader);
                                    tempStruct0ValuearrValue.ownerID = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    String temp = Serializer.readString(reader);
                                    tempStruct0ValuearrValue.ownerName = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    long temp = Serializer.readLong(reader);
                                    tempStruct0ValuearrValue.postTime = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    long temp = Serializer.readLong(reader);
                                    tempStruct0ValuearrValue.hireTime = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    int temp = Serializer.readInt(reader);
                                    tempStruct0ValuearrValue.cost = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                List<Integer> keyarrValuearrKey = new ArrayList<>();
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    tempStruct0ValuearrValue.hireTimes = new EnumMap<>(BattleMode.class);

                                    tempSize = Serializer.readInt(reader);
                                    keyarrValuearrKey.add(tempSize);
                                }

                                List<List<BattleMode>> keyarrKeyarrValues = new ArrayList<>();
                                int tempVar1 = 0;
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    keyarrKeyarrValues.add(new ArrayList<>());

                                    int tempVar1sizeKeyarrValues = 0;
                                    tempVar1sizeKeyarrValues = keyarrValuearrKey.get(tempVar1);
                                    for (int i = 0; i < tempVar1sizeKeyarrValues; ++i) {
                                        int temp = Serializer.readInt(reader);
                                        BattleMode tempVar1ElementKeyarrValues = temp >= 0 && temp < BattleMode.getValues().length ? BattleMode.getValues()[temp] : BattleMode.CAMPAIGN;
                                        keyarrKeyarrValues.get(tempVar1).add(tempVar1ElementKeyarrValues);
                                    }

                                    ++tempVar1;
                                }

                                List<List<Long>> valuearrValuearrValue = new ArrayList<>();
                                tempVar1 = 0;
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    valuearrValuearrValue.add(new ArrayList<>());

                                    int tempVar1sizeValuearrValue = 0;
                                    tempVar1sizeValuearrValue = keyarrValuearrKey.get(tempVar1);
                                    for (int i = 0; i < tempVar1sizeValuearrValue; ++i) {
                                        long temp = Serializer.readLong(reader);
                                        valuearrValuearrValue.get(tempVar1).add(temp);
                                    }

                                    ++tempVar1;
                                }

                                int tempVar2 = 0;
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    List<BattleMode> tempkeyarrKeyarrValues = keyarrKeyarrValues.get(tempVar2);
                                    List<Long> tempvaluearrValuearrValue = valuearrValuearrValue.get(tempVar2);

                                    for (int i = 0; i < keyarrValuearrKey.get(tempVar2); ++i) {
                                        Object tempKey = tempkeyarrKeyarrValues.get(i);
                                        Object tempValue = tempvaluearrValuearrValue.get(i);
                                        tempStruct0ValuearrValue.hireTimes.put((BattleMode) tempKey, (Long) tempValue);
                                    }

                                    ++tempVar2;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (checkField(16, reader)) {
                            case READ:
                                List<Integer> keyarrValuearrKey = new ArrayList<>();
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    tempStruct0ValuearrValue.costs = new EnumMap<>(BattleMode.class);

                                    tempSize = Serializer.readInt(reader);
                                    keyarrValuearrKey.add(tempSize);
                                }

                                List<List<BattleMode>> keyarrKeyarrValues = new ArrayList<>();
                                int tempVar1 = 0;
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    keyarrKeyarrValues.add(new ArrayList<>());

                                    int tempVar1sizeKeyarrValues = 0;
                                    tempVar1sizeKeyarrValues = keyarrValuearrKey.get(tempVar1);
                                    for (int i = 0; i < tempVar1sizeKeyarrValues; ++i) {
                                        int temp = Serializer.readInt(reader);
                                        BattleMode tempVar1ElementKeyarrValues = temp >= 0 && temp < BattleMode.getValues().length ? BattleMode.getValues()[temp] : BattleMode.CAMPAIGN;
                                        keyarrKeyarrValues.get(tempVar1).add(tempVar1ElementKeyarrValues);
                                    }

                                    ++tempVar1;
                                }

                                List<List<Integer>> valuearrValuearrValue = new ArrayList<>();
                                tempVar1 = 0;
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    valuearrValuearrValue.add(new ArrayList<>());

                                    int tempVar1sizeValuearrValue = 0;
                                    tempVar1sizeValuearrValue = keyarrValuearrKey.get(tempVar1);
                                    for (int i = 0; i < tempVar1sizeValuearrValue; ++i) {
                                        int temp = Serializer.readInt(reader);
                                        valuearrValuearrValue.get(tempVar1).add(temp);
                                    }

                                    ++tempVar1;
                                }

                                int tempVar2 = 0;
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    List<BattleMode> tempkeyarrKeyarrValues = keyarrKeyarrValues.get(tempVar2);
                                    List<Integer> tempvaluearrValuearrValue = valuearrValuearrValue.get(tempVar2);

                                    for (int i = 0; i < keyarrValuearrKey.get(tempVar2); ++i) {
                                        Object tempKey = tempkeyarrKeyarrValues.get(i);
                                        Object tempValue = tempvaluearrValuearrValue.get(i);
                                        tempStruct0ValuearrValue.costs.put((BattleMode) tempKey, (Integer) tempValue);
                                    }

                                    ++tempVar2;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    reader.endStruct();

                    int tempVar15 = 0;
                    for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                        Object tempKey = keyarrKey.get(0).get(tempVar15);
                        Object tempValue = tempStruct0ValuearrValue;
                        blocksByKind.put((BattleMode) tempKey, (MercenaryHeroData) tempValue);

                        ++tempVar15;
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    long temp = Serializer.readLong(reader);
                    baseTime = temp;
                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    int tempSize = 0;

                    tempSize = readCollectionSize(reader);
                    labels = new ArrayList<>(tempSize);
                    for (int i = 0; i < tempSize; ++i) {
                        String tempVar0ElementLabels = Serializer.readString(reader);
                        labels.add(tempVar0ElementLabels);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    int temp = Serializer.readInt(reader);
                    expeditionID = temp;
                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (checkField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    offsets = new HashMap<>(0);

                    lengths.add(Serializer.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<Integer>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        keyarrKey.get(0).add(temp);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = Serializer.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        offsets.put((Integer) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }

        return true;
    }

    private static int readCollectionSize(MessageReader reader) throws IOException {
        int size = Serializer.readInt(reader);
        if (size < 0 || size > reader.available()) {
            throw new IOException("Collection size " + size + " exceeds remaining message data");
        }
        return size;
    }
}
