package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.KeyEvent;
import com.prirevik.grunt.core.io.PacketReader;
import com.prirevik.grunt.core.io.PacketValues;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ResyncData extends KeyEvent {

    public UserInfo profile = new UserInfo();
    public PrivateUserInfo privateUserInfo = new PrivateUserInfo();
    public UserExtra userExtra = new UserExtra();
    public Boolean flag = false;
    public ChestDropsData chestDrops = new ChestDropsData();
    public Map<RandomType, Long> randomSeeds = new EnumMap<>(RandomType.class);
    public List<MailMessage> mailMessages = new ArrayList<>(0);
    public SpecialEvents specialEvents = new SpecialEvents();
    public BasicGuildInfo guildInfo = new BasicGuildInfo();

    public ResyncData() {
        super("ResyncData1");
    }

    public ResyncData(PacketReader in) throws IOException {
        super("ResyncData1", in);

        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            final int version = in.read();

            // 42 marks the older layout, 43 the current one
            if (version == 42) {
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    readFields(in, true);
                }
            } else if (version == 43) {
                readBody(in);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
        }
    }

    protected boolean readBody(PacketReader in) throws IOException {

        if (!readProfile(in)) {
            return false;
        }
        if (!readTeams(in)) {
            return false;
        }
        if (!readServerStats(in)) {
            return false;
        }
        if (in.available() != 0) {
            switch(nextField(16, in)) {
                case READ:
                    flag = PacketValues.readBoolean(in);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (!readMessage(in)) {
            return false;
        }
        if (in.available() != 0) {
            switch(nextField(16, in)) {
                case READ:
                    {
                        List<Integer> sizes = new ArrayList<>();
                        randomSeeds = new EnumMap<>(RandomType.class);
                        sizes.add(PacketValues.readInt(in));
                        List<List<RandomType>> keys = new ArrayList<>();
                        keys.add(new ArrayList<>());
                        int size = sizes.get(0);
                        for (int index = 0; index < size; ++index) {
                            int ordinal = PacketValues.readInt(in);
                            RandomType key = ordinal >= 0 && ordinal < RandomType.cachedValues().length ? RandomType.cachedValues()[ordinal] : RandomType.DEFAULT;
                            keys.get(0).add(key);
                        }
                        List<List<Long>> values = new ArrayList<>();
                        values.add(new ArrayList<>());
                        size = sizes.get(0);
                        for (int index = 0; index < size; ++index) {
                            Long value = PacketValues.readLong(in);
                            values.get(0).add(value);
                        }
                        // Restore the map
                        List<RandomType> keyList = keys.get(0);
                        List<Long> valueList = values.get(0);
                        size = sizes.get(0);
                        for (int index = 0; index < size; ++index) {
                            randomSeeds.put(keyList.get(index), valueList.get(index));
                        }
                        break;
                    }
                case RETURN:
                    return false;
            }
        }
        if (in.available() != 0) {
            switch(nextField(16, in)) {
                case READ:
                    {
                        in.beginObject();
                        int messageCount = PacketValues.readInt(in);
                        if (messageCount < 0 || messageCount > in.available()) {
                            throw new IOException("Invalid mail message count " + messageCount);
                        }
                        mailMessages = new ArrayList<>(messageCount);
                        for (int index = 0 ; index < messageCount ; ++index) {
                            MailMessage message = new MailMessage();

                            mailMessages.add(message);
                        }
                        if (in.available() != 0) {
                            switch(nextField(16, in)) {
                                case READ:
                                    {
                                        for (MailMessage message : mailMessages) {
                                            message.id = PacketValues.readLong(in);
                                        }
                                        break;
                                    }
                                case RETURN:
                                    return false;
                            }
                        }
                        if (in.available() != 0) {
                            switch(nextField(16, in)) {
                                case READ:
                                    {
                                        for (MailMessage message : mailMessages) {
                                            int ordinal = PacketValues.readInt(in);
                                            message.scope = ordinal >= 0 && ordinal < EventScope.cachedValues().length ? EventScope.cachedValues()[ordinal] : EventScope.DEFAULT;
                                        }
                                        break;
                                    }
                                case RETURN:
                                    return false;
                            }
                        }
                        if (in.available() != 0) {
                            switch(nextField(16, in)) {
                                case READ:
                                    {
                                        for (MailMessage message : mailMessages) {
                                            message.firstText = PacketValues.readString(in);
                                        }
                                        break;
                                    }
                                case RETURN:
                                    return false;
                            }
                        }
                        if (in.available() != 0) {
                            switch(nextField(16, in)) {
                                case READ:
                                    {
                                        for (MailMessage message : mailMessages) {
                                            message.secondText = PacketValues.readString(in);
                                        }
                                        break;
                                    }
                                case RETURN:
                                    return false;
                            }
                        }
                        if (in.available() != 0) {
                            switch(nextField(16, in)) {
                                case READ:
                                    {
                                        for (MailMessage message : mailMessages) {
                                            message.firstTime = PacketValues.readLong(in);
                                        }
                                        break;
                                    }
                                case RETURN:
                                    return false;
                            }
                        }
                        if (in.available() != 0) {
                            switch(nextField(16, in)) {
                                case READ:
                                    {
                                        for (MailMessage message : mailMessages) {
                                            message.thirdText = PacketValues.readString(in);
                                        }
                                        break;
                                    }
                                case RETURN:
                                    return false;
                            }
                        }
                        if (in.available() != 0) {
                            switch(nextField(16, in)) {
                                case READ:
                                    {
                                        for (MailMessage message : mailMessages) {
                                            message.firstFlag = PacketValues.readBoolean(in);
                                        }
                                        break;
                                    }
                                case RETURN:
                                    return false;
                            }
                        }
                        if (in.available() != 0) {
                            switch(nextField(16, in)) {
                                case READ:
                                    {
                                        for (MailMessage message : mailMessages) {
                                            message.secondTime = PacketValues.readLong(in);
                                        }
                                        break;
                                    }
                                case RETURN:
                                    return false;
                            }
                        }
                        if (in.available() != 0) {
                            switch(nextField(16, in)) {
                                case READ:
                                    {
                                        for (MailMessage message : mailMessages) {
                                            message.secondFlag = PacketValues.readBoolean(in);
                                        }
                                        break;
                                    }
                                case RETURN:
                                    return false;
                            }
                        }
                        if (in.available() != 0) {
                            switch(nextField(16, in)) {
                                case READ:
                                    {
                                        in.beginObject();
                                        for (MailMessage message : mailMessages) {
                                            message.extra = new MailExtra();
                                        }
                                        if (in.available() != 0) {
                                            switch(nextField(16, in)) {
                                                case READ:
                                                    {
                                                        List<Integer> sizes = new ArrayList<>();
                                                        int messageIndex = 0;
                                                        for (MailMessage message : mailMessages) {
                                                            message.extra.itemTexts = new EnumMap<>(ItemType2.class);
                                                            sizes.add(PacketValues.readInt(in));
                                                        }
                                                        List<List<ItemType2>> keys = new ArrayList<>();
                                                        for (MailMessage message : mailMessages) {
                                                            keys.add(new ArrayList<>());
                                                            int size = sizes.get(messageIndex++);
                                                            for (int index = 0; index < size; ++index) {
                                                                int ordinal = PacketValues.readInt(in);
                                                                ItemType2 key = ordinal >= 0 && ordinal < ItemType2.cachedValues().length ? ItemType2.cachedValues()[ordinal] : ItemType2.DEFAULT;
                                                                keys.get(keys.size() - 1).add(key);
                                                            }
                                                        }
                                                        messageIndex = 0;
                                                        List<List<String>> values = new ArrayList<>();
                                                        for (MailMessage message : mailMessages) {
                                                            values.add(new ArrayList<>());
                                                            int size = sizes.get(messageIndex++);
                                                            for (int index = 0; index < size; ++index) {
                                                                String value = PacketValues.readString(in);
                                                                values.get(values.size() - 1).add(value);
                                                            }
                                                        }
                                                        messageIndex = 0;
                                                        // Restore the map
                                                        for (MailMessage message : mailMessages) {
                                                            List<ItemType2> keyList = keys.get(messageIndex);
                                                            List<String> valueList = values.get(messageIndex);
                                                            int size = sizes.get(messageIndex);
                                                            for (int index = 0; index < size; ++index) {
                                                                message.extra.itemTexts.put(keyList.get(index), valueList.get(index));
                                                            }
                                                            ++messageIndex;
                                                        }
                                                        break;
                                                    }
                                                case RETURN:
                                                    return false;
                                            }
                                        }
                                        if (in.available() != 0) {
                                            switch(nextField(16, in)) {
                                                case READ:
                                                    {
                                                        List<Integer> sizes = new ArrayList<>();
                                                        int messageIndex = 0;
                                                        for (MailMessage message : mailMessages) {
                                                            message.extra.currencies = new EnumMap<>(CurrencyType.class);
                                                            sizes.add(PacketValues.readInt(in));
                                                        }
                                                        List<List<CurrencyType>> keys = new ArrayList<>();
                                                        for (MailMessage message : mailMessages) {
                                                            keys.add(new ArrayList<>());
                                                            int size = sizes.get(messageIndex++);
                                                            for (int index = 0; index < size; ++index) {
                                                                int ordinal = PacketValues.readInt(in);
                                                                CurrencyType key = ordinal >= 0 && ordinal < CurrencyType.cachedValues().length ? CurrencyType.cachedValues()[ordinal] : CurrencyType.DEFAULT;
                                                                keys.get(keys.size() - 1).add(key);
                                                            }
                                                        }
                                                        messageIndex = 0;
                                                        List<List<Integer>> values = new ArrayList<>();
                                                        for (MailMessage message : mailMessages) {
                                                            values.add(new ArrayList<>());
                                                            int size = sizes.get(messageIndex++);
                                                            for (int index = 0; index < size; ++index) {
                                                                Integer value = PacketValues.readInt(in);
                                                                values.get(values.size() - 1).add(value);
                                                            }
                                                        }
                                                        messageIndex = 0;
                                                        // Restore the map
                                                        for (MailMessage message : mailMessages) {
                                                            List<CurrencyType> keyList = keys.get(messageIndex);
                                                            List<Integer> valueList = values.get(messageIndex);
                                                            int size = sizes.get(messageIndex);
                                                            for (int index = 0; index < size; ++index) {
                                                                message.extra.currencies.put(keyList.get(index), valueList.get(index));
                                                            }
                                                            ++messageIndex;
                                                        }
                                                        break;
                                                    }
                                                case RETURN:
                                                    return false;
                                            }
                                        }
                                        if (in.available() != 0) {
                                            switch(nextField(16, in)) {
                                                case READ:
                                                    {
                                                        List<Integer> sizes = new ArrayList<>();
                                                        int messageIndex = 0;
                                                        for (MailMessage message : mailMessages) {
                                                            message.extra.items = new EnumMap<>(ItemType.class);
                                                            sizes.add(PacketValues.readInt(in));
                                                        }
                                                        List<List<ItemType>> keys = new ArrayList<>();
                                                        for (MailMessage message : mailMessages) {
                                                            keys.add(new ArrayList<>());
                                                            int size = sizes.get(messageIndex++);
                                                            for (int index = 0; index < size; ++index) {
                                                                int ordinal = PacketValues.readInt(in);
                                                                ItemType key = ordinal >= 0 && ordinal < ItemType.cachedValues().length ? ItemType.cachedValues()[ordinal] : ItemType.DEFAULT;
                                                                keys.get(keys.size() - 1).add(key);
                                                            }
                                                        }
                                                        messageIndex = 0;
                                                        List<List<Integer>> values = new ArrayList<>();
                                                        for (MailMessage message : mailMessages) {
                                                            values.add(new ArrayList<>());
                                                            int size = sizes.get(messageIndex++);
                                                            for (int index = 0; index < size; ++index) {
                                                                Integer value = PacketValues.readInt(in);
                                                                values.get(values.size() - 1).add(value);
                                                            }
                                                        }
                                                        messageIndex = 0;
                                                        // Restore the map
                                                        for (MailMessage message : mailMessages) {
                                                            List<ItemType> keyList = keys.get(messageIndex);
                                                            List<Integer> valueList = values.get(messageIndex);
                                                            int size = sizes.get(messageIndex);
                                                            for (int index = 0; index < size; ++index) {
                                                                message.extra.items.put(keyList.get(index), valueList.get(index));
                                                            }
                                                            ++messageIndex;
                                                        }
                                                        break;
                                                    }
                                                case RETURN:
                                                    return false;
                                            }
                                        }
                                        if (in.available() != 0) {
                                            switch(nextField(16, in)) {
                                                case READ:
                                                    {
                                                        for (MailMessage message : mailMessages) {
                                                            message.extra.flag = PacketValues.readBoolean(in);
                                                        }
                                                        break;
                                                    }
                                                case RETURN:
                                                    return false;
                                            }
                                        }
                                        in.endObject();
                                        break;
                                    }
                                case RETURN:
                                    return false;
                            }
                        }
                        in.endObject();
                        break;
                    }
                case RETURN:
                    return false;
            }
        }
        if (!readProgress(in)) {
            return false;
        }
        if (!readSettings(in)) {
            return false;
        }
        return true;
    }

    protected boolean readProfile(PacketReader in) throws IOException {

        if (in.available() != 0) {
            switch(nextField(16, in)) {
                case READ:
                    in.beginObject();
                    profile = new UserInfo();
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                in.beginObject();
                                profile.basicInfo = new BasicUserInfo();
                                if (in.available() != 0) {
                                    switch(nextField(16, in)) {
                                        case READ:
                                            profile.basicInfo.userID = PacketValues.readLong(in);
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch(nextField(16, in)) {
                                        case READ:
                                            profile.basicInfo.name = PacketValues.readString(in);
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch(nextField(16, in)) {
                                        case READ:
                                            profile.basicInfo.userLastActive = PacketValues.readLong(in);
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch(nextField(16, in)) {
                                        case READ:
                                            profile.basicInfo.teamLevel = PacketValues.readInt(in);
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch(nextField(16, in)) {
                                        case READ:
                                            int avatarOrdinal = PacketValues.readInt(in);
                                            profile.basicInfo.avatar = avatarOrdinal >= 0 && avatarOrdinal < UnitType.cachedValues().length ? UnitType.cachedValues()[avatarOrdinal] : UnitType.DEFAULT;
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch(nextField(16, in)) {
                                        case READ:
                                            profile.basicInfo.vIPLevel = PacketValues.readInt(in);
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch(nextField(16, in)) {
                                        case READ:
                                            profile.basicInfo.guildID = PacketValues.readLong(in);
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch(nextField(16, in)) {
                                        case READ:
                                            int guildRoleOrdinal = PacketValues.readInt(in);
                                            profile.basicInfo.guildRole = guildRoleOrdinal >= 0 && guildRoleOrdinal < GuildRole.cachedValues().length ? GuildRole.cachedValues()[guildRoleOrdinal] : GuildRole.MEMBER;
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                in.endObject();
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                profile.firstAmount = PacketValues.readInt(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                profile.firstTime = PacketValues.readLong(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                profile.secondTime = PacketValues.readLong(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                profile.secondAmount = PacketValues.readInt(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                profile.thirdAmount = PacketValues.readInt(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                profile.fourthAmount = PacketValues.readInt(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                profile.fifthAmount = PacketValues.readInt(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                profile.sixthAmount = PacketValues.readInt(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                profile.seventhAmount = PacketValues.readInt(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                profile.eighthAmount = PacketValues.readInt(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    in.endObject();
                    break;
                case RETURN:
                    return false;
            }
        }
        return true;
    }

    protected boolean readTeams(PacketReader in) throws IOException {

        if (in.available() != 0) {
            switch(nextField(16, in)) {
                case READ:
                    in.beginObject();
                    privateUserInfo = new PrivateUserInfo();
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                privateUserInfo.firstText = PacketValues.readString(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                privateUserInfo.timestamp = PacketValues.readLong(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                privateUserInfo.secondText = PacketValues.readString(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                privateUserInfo.thirdText = PacketValues.readString(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                privateUserInfo.fourthText = PacketValues.readString(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                privateUserInfo.fifthText = PacketValues.readString(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                privateUserInfo.sixthText = PacketValues.readString(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                privateUserInfo.seventhText = PacketValues.readString(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                privateUserInfo.eighthText = PacketValues.readString(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    in.endObject();
                    break;
                case RETURN:
                    return false;
            }
        }
        return true;
    }

}
