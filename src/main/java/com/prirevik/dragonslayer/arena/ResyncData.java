/*
 * Holds the state of one resync message and converts it to and from two wire layouts. The sections
 * are a profile, private user details, server stats, a flag, chest drop data, a currency map keyed
 * by AudioTrack, mail messages, special events and guild info. The stream constructor reads one
 * leading version value and picks a layout. An empty stream only sets V1, 42 followed by three
 * zero reads goes to readLegacy, 43 goes to readFields, and anything else throws. readFields
 * chains readProfile, readTeams, readServerStats, the flag, readMessage, the currencies, the mail
 * list, readProgress and readSettings, each field guarded by a nextField(16, ...) decision, and
 * writeFields emits the sections in that same order. readLegacy and writeLegacy use a separate
 * layout of sections, each led by the int 42.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both constructors pass the same message name, ResyncData1, to GruntMessage, so an object built
 * empty and one parsed from a stream are the same kind of message. All nine sections are public
 * fields. The readers replace each one wholesale and the writers dereference them directly.
 * writeFields calls intValue, longValue, booleanValue and ordinal on nested members, so every
 * value it reaches must be non-null before a write, or it throws NullPointerException partway
 * through the output.
 */
public class ResyncData extends GruntMessage {

    /**
     * Filled by readProfile in the tagged layout and by the first section of readLegacy. Both
     * build a new UserInfo before reading, so nothing from an earlier read survives a later one.
     * writeFields reaches into profile.basicInfo for its first eight values, so basicInfo must be
     * set whenever this object is written.
     */
    public UserInfo profile = new UserInfo();
    /**
     * Filled by readTeams, which reads nine device, session and locale fields into a new
     * PrivateUserInfo. writeFields writes the same nine fields in the same order. readLegacy fills
     * it through PrivateUserInfo's own legacy reader instead.
     */
    public PrivateUserInfo extras = new PrivateUserInfo();
    /**
     * Read as one group whose contents UserExtra.readFields parses inside readServerStats, while
     * writeFields writes every member of it inline, from counters down to offsets. A change to the
     * UserExtra layout therefore has to be made in both places in step, or the reader and writer
     * fall out of line.
     */
    public UserExtra serverStats = new UserExtra();
    /**
     * Boxed so that writeFields can call booleanValue on it. The readers assign a bare boolean,
     * which autoboxes. It starts as false, and that is the value left in place when a stream lacks
     * the field. toString prints it under the label showDialog.
     */
    public Boolean flag = false;
    /**
     * Replaced by readMessage and by readLegacy before filling. Its two maps, riggedDrops keyed by
     * ChestTier and newRiggedDrops keyed by String, are written and read as keys, then per-group
     * entry counts, then one column per entry field.
     */
    public ChestDrops chestDropsData = new ChestDrops();
    /**
     * Starts as an EnumMap, and readFields replaces it with a fresh EnumMap, but readLegacy swaps
     * in a HashMap. The key order that writeFields and writeLegacy emit follows the map's
     * iteration order. That is ordinal order for an EnumMap and no defined order for a HashMap, so
     * the byte layout of an unchanged map can differ depending on which reader ran last.
     */
    public Map<AudioTrack, Long> currencies = new EnumMap<>(AudioTrack.class);
    /**
     * Starts with capacity zero. Both readers replace the list with one sized from the count they
     * read. Message order matters, because every mail column in readFields and writeFields runs
     * across the messages in list order, and a reorder between columns would hand values to the
     * wrong messages.
     */
    public List<MailMessage> mailMessages = new ArrayList<>(0);
    /**
     * Filled by readProgress as one group holding signInConfig and then the events list.
     * readLegacy delegates to SpecialEvents' own legacy reader instead, and both writers emit it
     * eighth, just before guild info.
     */
    public SpecialEvents extras2 = new SpecialEvents();
    /**
     * Filled by readSettings with guildID, name and charm. Both writers put it last, so it is the
     * final section of each layout, and neither reader reads anything after it.
     */
    public BasicGuildInfo basicGuildInfo = new BasicGuildInfo();

    /**
     * Leaves every section at its field initializer and calls no setVersion. This is the path for
     * building a message that is then written with writeFields or writeLegacy.
     */
    public ResyncData() {
        super("ResyncData1");
    }

    /**
     * Reads the layout choice from the first stream value and then fills the fields in place.
     * Whatever was filled before a RETURN or a short stream stays in the object, and every section
     * not reached keeps its initial value. An IOException from any nested read escapes to the
     * caller.
     */
    public ResyncData(GruntInputStream in) throws IOException {
        super("ResyncData1", in);

        // An empty stream is accepted as a complete V1 message with every section at its default.
        // It is not treated as truncated input, so no exception is raised.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // The version is taken with a single plain read, not a GruntCodec int, so exactly one
            // read is consumed before the layout-specific data starts.
            final int version = in.read();

            // 42 marks the older layout, 43 the current one
            if (version == 42) {
                // The three reads are joined by &&, so they stop at the first non-zero result.
                // Only when all three return 0 is the version set and the legacy body read.
                // Otherwise the constructor returns with no version set and every section at its
                // initial value, having consumed one to three further reads.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    // The version is set before the body is read, so it is already V1 even if
                    // readLegacy throws partway through.
                    setVersion(GruntVersion.V1);
                    // Passing true makes readLegacy start with the profile section directly,
                    // without reading a leading marker int. The values consumed by this
                    // constructor already sit in front of the profile data.
                    readLegacy(in, true);
                }
            } else if (version == 43) {
                // The tagged layout. setVersion is not called on this path, and the boolean from
                // readFields is not examined. A read that stops early with false still yields a
                // constructed object that holds whatever was read before the stop.
                readFields(in);
            } else {
                // Any other first value ends construction with an unchecked RuntimeException, not
                // an IOException, so a caller that only catches IOException will see it propagate.
                // With a first value of 44, the message names 44.
                throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
        }
    }

    /**
     * Reads the tagged layout in the order writeFields writes it: profile, private info, server
     * stats, flag, chest drops, currencies, mail, special events and guild info. Every field is
     * guarded by an available check and a nextField(16, in) decision. False comes back as soon as
     * any level reports RETURN. True comes back once each section has been read, skipped, or left
     * unread because the stream ran out.
     */
    protected boolean readFields(GruntInputStream in) throws IOException {

        // The delegates return false only for RETURN. Checking each result and returning at once
        // keeps later sections from consuming bytes once a RETURN has been reported.
        if (!readProfile(in)) {
            return false;
        }
        if (!readTeams(in)) {
            return false;
        }
        if (!readServerStats(in)) {
            return false;
        }
        // The flag is a single boolean with no group around it. When the stream is already empty
        // the whole block is skipped and flag keeps its current value, false for a new object.
        if (in.available() != 0) {
            switch(nextField(16, in)) {
                case READ:
                    // Assigned only on READ. Any other nextField result leaves flag unchanged and
                    // moves straight on to the chest drops.
                    flag = GruntCodec.readBoolean(in);
                    break;
                case RETURN:
                    return false;
            }
        }
        // readMessage reads the chest drop group into chestDropsData. It sits between the flag and
        // the currency map, which matches where writeFields puts the chest drops.
        if (!readMessage(in)) {
            return false;
        }
        // The currency map is read in three passes: one size, then that many key ordinals, then
        // that many long values. Example: two entries occupy the int 2, two key ints and two
        // longs, in that order. No group surrounds this map.
        if (in.available() != 0) {
            switch(nextField(16, in)) {
                case READ:
                    {
                        // The sizes, keys and values lists each hold a single inner entry because
                        // only one map is read here, so index 0 refers to this map throughout the
                        // block.
                        List<Integer> sizes = new ArrayList<>();
                        // The map is replaced before the size is read, so a size of zero still
                        // clears the old entries instead of merging with them. The new map is an
                        // EnumMap even if readLegacy had left a HashMap in place.
                        currencies = new EnumMap<>(AudioTrack.class);
                        // The size is used as read. A negative value makes all three loops run
                        // zero times and leaves the new map empty, and the stream then continues
                        // at the next field.
                        sizes.add(GruntCodec.readInt(in));
                        List<List<AudioTrack>> keys = new ArrayList<>();
                        keys.add(new ArrayList<>());
                        int size = sizes.get(0);
                        for (int index = 0; index < size; ++index) {
                            int ordinal = GruntCodec.readInt(in);
                            // An ordinal outside the cached values becomes AudioTrack.DEFAULT
                            // instead of throwing. With four cached values, 3 maps to the last
                            // one, while 4 and -2 both map to DEFAULT.
                            AudioTrack key = ordinal >= 0 && ordinal < AudioTrack.getCachedValues().length ? AudioTrack.getCachedValues()[ordinal] : AudioTrack.DEFAULT;
                            keys.get(0).add(key);
                        }
                        List<List<Long>> values = new ArrayList<>();
                        values.add(new ArrayList<>());
                        size = sizes.get(0);
                        for (int index = 0; index < size; ++index) {
                            // Values are read only after all keys, which is why keys are buffered
                            // in a list instead of going straight into the map. A value read in
                            // the key loop would shift every key after it.
                            Long value = GruntCodec.readLong(in);
                            values.get(0).add(value);
                        }
                        // Restore the map
                        List<AudioTrack> keyList = keys.get(0);
                        List<Long> valueList = values.get(0);
                        size = sizes.get(0);
                        for (int index = 0; index < size; ++index) {
                            // put keeps one value per key, so repeated ordinals, or several
                            // out-of-range ordinals that all became DEFAULT, leave fewer entries
                            // than the size read, and the last value wins. Example: keys 1 and 1
                            // with values 10 and 20 give a single entry mapping 1 to 20.
                            currencies.put(keyList.get(index), valueList.get(index));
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
                        // The mail list sits in its own group that holds the count first and then
                        // one optional column per message field. The group closes only after the
                        // extra column at the end of this block.
                        in.beginGroup();
                        int messageCount = GruntCodec.readInt(in);
                        // A count larger than the bytes still available cannot be genuine, so it
                        // throws before any list is sized. Example: 500 with 120 bytes left throws
                        // IOException. A count of 0 gives an empty list, and every column loop
                        // below then reads nothing.
                        if (messageCount < 0 || messageCount > in.available()) {
                            throw new IOException("Invalid mail message count " + messageCount);
                        }
                        // Placeholder messages are made up front with MailMessage defaults, so
                        // each later column can assign into them by position. A column absent from
                        // the stream leaves that default in every message.
                        mailMessages = new ArrayList<>(messageCount);
                        for (int index = 0 ; index < messageCount ; ++index) {
                            MailMessage message = new MailMessage();

                            mailMessages.add(message);
                        }
                        // Columns follow in the writer's order: id, scope, sender, title,
                        // sentTime, body, read, expireTime, claimed, and then the extra group.
                        // Moving one read would hand its values to the wrong field for every
                        // message.
                        if (in.available() != 0) {
                            switch(nextField(16, in)) {
                                case READ:
                                    {
                                        for (MailMessage message : mailMessages) {
                                            // One long per message in list order. With three
                                            // messages, three longs are consumed here before the
                                            // scope column begins.
                                            message.id = GruntCodec.readLong(in);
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
                                            int ordinal = GruntCodec.readInt(in);
                                            // An out-of-range scope ordinal becomes
                                            // EventScope.DEFAULT. Example: with three scopes, 2 is
                                            // the last scope and 3 falls back to DEFAULT.
                                            message.scope = ordinal >= 0 && ordinal < EventScope.getCachedValues().length ? EventScope.getCachedValues()[ordinal] : EventScope.DEFAULT;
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
                                            // One string per message, in list order. The title and
                                            // body columns below follow the same rule.
                                            message.sender = GruntCodec.readString(in);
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
                                            message.title = GruntCodec.readString(in);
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
                                            // sentTime and expireTime are copied as longs, with no
                                            // unit conversion and no check that one comes before
                                            // the other.
                                            message.sentTime = GruntCodec.readLong(in);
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
                                            message.body = GruntCodec.readString(in);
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
                                            // read, and later claimed, are one boolean per
                                            // message, read in list order.
                                            message.read = GruntCodec.readBoolean(in);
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
                                            message.expireTime = GruntCodec.readLong(in);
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
                                            message.claimed = GruntCodec.readBoolean(in);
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
                                        // The extra group nests inside the mail group. Every
                                        // message gets a fresh MailExtra before any of its maps is
                                        // read, so each map column below can assign into
                                        // message.extra directly.
                                        in.beginGroup();
                                        for (MailMessage message : mailMessages) {
                                            message.extra = new MailExtra();
                                        }
                                        if (in.available() != 0) {
                                            switch(nextField(16, in)) {
                                                case READ:
                                                    {
                                                        // itemTexts is read in three passes across all
                                                        // messages: every message's size, then every
                                                        // message's keys, then every message's values.
                                                        // Example: two messages with 2 and 1 entries give 2,
                                                        // 1, k, k, k, v, v, v.
                                                        List<Integer> sizes = new ArrayList<>();
                                                        int messageIndex = 0;
                                                        for (MailMessage message : mailMessages) {
                                                            // Each message's map is replaced as its size is
                                                            // read, so a message with size 0 still ends with an
                                                            // empty map instead of its old one.
                                                            message.extra.itemTexts = new EnumMap<>(ItemType2.class);
                                                            sizes.add(GruntCodec.readInt(in));
                                                        }
                                                        List<List<ItemType2>> keys = new ArrayList<>();
                                                        for (MailMessage message : mailMessages) {
                                                            keys.add(new ArrayList<>());
                                                            // messageIndex walks sizes in the order they were
                                                            // read, so message n reads exactly the n-th size
                                                            // worth of keys. A negative size makes that message
                                                            // read no keys.
                                                            int size = sizes.get(messageIndex++);
                                                            for (int index = 0; index < size; ++index) {
                                                                int ordinal = GruntCodec.readInt(in);
                                                                ItemType2 key = ordinal >= 0 && ordinal < ItemType2.getCachedValues().length ? ItemType2.getCachedValues()[ordinal] : ItemType2.DEFAULT;
                                                                keys.get(keys.size() - 1).add(key);
                                                            }
                                                        }
                                                        // Reset before the values pass. Without the reset,
                                                        // sizes.get would run past the end of the list after
                                                        // the last message.
                                                        messageIndex = 0;
                                                        List<List<String>> values = new ArrayList<>();
                                                        for (MailMessage message : mailMessages) {
                                                            values.add(new ArrayList<>());
                                                            int size = sizes.get(messageIndex++);
                                                            for (int index = 0; index < size; ++index) {
                                                                // The values in this map are strings, read with
                                                                // readString. The writer emits them through the
                                                                // overload for their declared type.
                                                                String value = GruntCodec.readString(in);
                                                                values.get(values.size() - 1).add(value);
                                                            }
                                                        }
                                                        messageIndex = 0;
                                                        // Restore the map
                                                        for (MailMessage message : mailMessages) {
                                                            // Keys and values are paired by message index and
                                                            // then by entry index. Duplicate keys, and keys
                                                            // collapsed to DEFAULT, keep only their last value.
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
                                                        // This uses the same three-pass layout as itemTexts,
                                                        // but with CurrencyType keys and int values. The map
                                                        // is the second column of the extra group.
                                                        List<Integer> sizes = new ArrayList<>();
                                                        int messageIndex = 0;
                                                        for (MailMessage message : mailMessages) {
                                                            message.extra.currencies = new EnumMap<>(CurrencyType.class);
                                                            sizes.add(GruntCodec.readInt(in));
                                                        }
                                                        List<List<CurrencyType>> keys = new ArrayList<>();
                                                        for (MailMessage message : mailMessages) {
                                                            keys.add(new ArrayList<>());
                                                            int size = sizes.get(messageIndex++);
                                                            for (int index = 0; index < size; ++index) {
                                                                int ordinal = GruntCodec.readInt(in);
                                                                // Out-of-range currency ordinals fall back to
                                                                // CurrencyType.DEFAULT, so several unknown ordinals
                                                                // in one message end up as one map entry.
                                                                CurrencyType key = ordinal >= 0 && ordinal < CurrencyType.getCachedValues().length ? CurrencyType.getCachedValues()[ordinal] : CurrencyType.DEFAULT;
                                                                keys.get(keys.size() - 1).add(key);
                                                            }
                                                        }
                                                        messageIndex = 0;
                                                        List<List<Integer>> values = new ArrayList<>();
                                                        for (MailMessage message : mailMessages) {
                                                            values.add(new ArrayList<>());
                                                            int size = sizes.get(messageIndex++);
                                                            for (int index = 0; index < size; ++index) {
                                                                Integer value = GruntCodec.readInt(in);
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
                                                        // The same three-pass layout again, with ItemType
                                                        // keys and int values. This is the last map column
                                                        // of the extra group.
                                                        List<Integer> sizes = new ArrayList<>();
                                                        int messageIndex = 0;
                                                        for (MailMessage message : mailMessages) {
                                                            message.extra.items = new EnumMap<>(ItemType.class);
                                                            sizes.add(GruntCodec.readInt(in));
                                                        }
                                                        List<List<ItemType>> keys = new ArrayList<>();
                                                        for (MailMessage message : mailMessages) {
                                                            keys.add(new ArrayList<>());
                                                            int size = sizes.get(messageIndex++);
                                                            for (int index = 0; index < size; ++index) {
                                                                int ordinal = GruntCodec.readInt(in);
                                                                // Unknown item ordinals become ItemType.DEFAULT,
                                                                // which merges them into one entry of that message's
                                                                // items map.
                                                                ItemType key = ordinal >= 0 && ordinal < ItemType.getCachedValues().length ? ItemType.getCachedValues()[ordinal] : ItemType.DEFAULT;
                                                                keys.get(keys.size() - 1).add(key);
                                                            }
                                                        }
                                                        messageIndex = 0;
                                                        List<List<Integer>> values = new ArrayList<>();
                                                        for (MailMessage message : mailMessages) {
                                                            values.add(new ArrayList<>());
                                                            int size = sizes.get(messageIndex++);
                                                            for (int index = 0; index < size; ++index) {
                                                                Integer value = GruntCodec.readInt(in);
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
                                                            // The extra group ends with one claimed boolean per
                                                            // message. It is separate from the message-level
                                                            // claimed column read earlier.
                                                            message.extra.claimed = GruntCodec.readBoolean(in);
                                                        }
                                                        break;
                                                    }
                                                case RETURN:
                                                    return false;
                                            }
                                        }
                                        // Closes the extra group. The mail group closes next, and
                                        // the two endGroup calls mirror the two beginGroup calls
                                        // in this block.
                                        in.endGroup();
                                        break;
                                    }
                                case RETURN:
                                    return false;
                            }
                        }
                        // Closes the mail group. A RETURN inside it returns false before this
                        // point is reached.
                        in.endGroup();
                        break;
                    }
                case RETURN:
                    return false;
            }
        }
        // readProgress reads the special events group and readSettings reads the guild info group.
        // Both come last in the layout, matching the end of writeFields.
        if (!readProgress(in)) {
            return false;
        }
        if (!readSettings(in)) {
            return false;
        }
        // Reached when every section was read, skipped, or cut off by an empty stream. None of
        // those cases counts as an error here.
        return true;
    }

    /**
     * Reads the profile group: a nested basicInfo group first, then the profile's own scalar
     * fields from vipLevel through rank. Returns false on the first RETURN at any level, and true
     * otherwise.
     */
    protected boolean readProfile(GruntInputStream in) throws IOException {

        if (in.available() != 0) {
            switch(nextField(16, in)) {
                case READ:
                    in.beginGroup();
                    // The profile is replaced only once its field is READ. If the field is skipped
                    // or the stream is empty, the existing profile stays as it was.
                    profile = new UserInfo();
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                in.beginGroup();
                                // basicInfo is rebuilt the same way, so any basicInfo field absent
                                // from the stream takes the BasicUserInfo default and not an
                                // earlier value.
                                profile.basicInfo = new BasicUserInfo();
                                if (in.available() != 0) {
                                    switch(nextField(16, in)) {
                                        case READ:
                                            // userID comes first, then name, userLastActive,
                                            // level, avatar, vipLevel, guildID and guildRole, in
                                            // the order writeFields emits them inside the inner
                                            // group.
                                            profile.basicInfo.userID = GruntCodec.readLong(in);
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch(nextField(16, in)) {
                                        case READ:
                                            profile.basicInfo.name = GruntCodec.readString(in);
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch(nextField(16, in)) {
                                        case READ:
                                            profile.basicInfo.userLastActive = GruntCodec.readLong(in);
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch(nextField(16, in)) {
                                        case READ:
                                            profile.basicInfo.level = GruntCodec.readInt(in);
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch(nextField(16, in)) {
                                        case READ:
                                            int avatarOrdinal = GruntCodec.readInt(in);
                                            // The avatar travels as an ordinal. An out-of-range
                                            // value becomes UnitType.DEFAULT.
                                            profile.basicInfo.avatar = avatarOrdinal >= 0 && avatarOrdinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[avatarOrdinal] : UnitType.DEFAULT;
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch(nextField(16, in)) {
                                        case READ:
                                            profile.basicInfo.vipLevel = GruntCodec.readInt(in);
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch(nextField(16, in)) {
                                        case READ:
                                            // guildID is a long copied as read. Nothing here
                                            // checks it against the guild section read at the end
                                            // of the message.
                                            profile.basicInfo.guildID = GruntCodec.readLong(in);
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch(nextField(16, in)) {
                                        case READ:
                                            int guildRoleOrdinal = GruntCodec.readInt(in);
                                            // Unlike most enums here, an out-of-range guild role
                                            // falls back to GuildRole.MEMBER, not to a DEFAULT
                                            // constant. Example: -1, or any value at least the
                                            // GuildRole count, gives MEMBER.
                                            profile.basicInfo.guildRole = guildRoleOrdinal >= 0 && guildRoleOrdinal < GuildRole.getCachedValues().length ? GuildRole.getCachedValues()[guildRoleOrdinal] : GuildRole.MEMBER;
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                // Closes basicInfo before the profile's own fields. Reading those
                                // fields inside the inner group would misplace them, because the
                                // writer closes its inner group at this same point.
                                in.endGroup();
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                // This vipLevel belongs to the profile itself and is separate from
                                // basicInfo.vipLevel read above, so the two can hold different
                                // values.
                                profile.vipLevel = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                profile.lastBattle = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                profile.lastSync = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                profile.stamina = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                // Stamina, gold, diamonds, power, wins, losses and rank are plain
                                // ints copied as read, with no range check, so negative values are
                                // kept.
                                profile.gold = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                profile.diamonds = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                profile.power = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                profile.wins = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                profile.losses = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                profile.rank = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    // Closes the profile group after rank, the last profile field.
                    in.endGroup();
                    break;
                case RETURN:
                    return false;
            }
        }
        return true;
    }

    /**
     * Reads the PrivateUserInfo group into extras: deviceID, userID, authToken, platform,
     * deviceName, osVersion, appVersion, language and country, in that order. Returns false on
     * RETURN and true otherwise, including when the stream is already empty.
     */
    protected boolean readTeams(GruntInputStream in) throws IOException {

        if (in.available() != 0) {
            switch(nextField(16, in)) {
                case READ:
                    in.beginGroup();
                    // A fresh PrivateUserInfo means fields the stream omits take their defaults
                    // and not earlier values.
                    extras = new PrivateUserInfo();
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                extras.deviceID = GruntCodec.readString(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                // userID is the only non-string field in this group and is read as
                                // a long.
                                extras.userID = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                extras.authToken = GruntCodec.readString(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                // platform and the fields after it are strings taken as read, with
                                // no validation.
                                extras.platform = GruntCodec.readString(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                extras.deviceName = GruntCodec.readString(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                extras.osVersion = GruntCodec.readString(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                extras.appVersion = GruntCodec.readString(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                extras.language = GruntCodec.readString(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch(nextField(16, in)) {
                            case READ:
                                extras.country = GruntCodec.readString(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    // Closes the group after country, the last of the nine fields.
                    in.endGroup();
                    break;
                case RETURN:
                    return false;
            }
        }
        return true;
    }

    // Reads the userExtra field: the nested UserExtra fields, inside their group.
    protected boolean readServerStats(GruntInputStream in) throws IOException {
        // When the field is READ, a fresh UserExtra parses its own fields inside the group opened
        // here. A false from it is passed straight up before endGroup, so the caller stops
        // reading.
        if (in.available() != 0) {
            switch(nextField(16, in)) {
                case READ:
                    in.beginGroup();
                    serverStats = new UserExtra();
                    if (!serverStats.readFields(in)) {
                        return false;
                    }
                    // endGroup is reached only when UserExtra.readFields returned true.
                    in.endGroup();
                    break;
                case RETURN:
                    return false;
            }
        }
        return true;
    }

    /**
     * Rejects a negative count or one larger than the bytes left in the stream. This stops a
     * corrupt length from sizing lists or driving loops far beyond the real data. For example, a
     * count of 1000 with 40 bytes left throws IOException.
     */
    private static int checkCount(int count, com.prirevik.grunt.core.io.GruntInputStream stream)
        throws IOException {
        if (count < 0 || count > stream.available()) {
            throw new IOException("Invalid element count: " + count);
        }
        // Returns the count unchanged, so the check can wrap the readInt call inline.
        return count;
    }


    // Reads the chest drop data: the rigged drops keyed by chest tier and the ones keyed by name.
    protected boolean readMessage(com.prirevik.grunt.core.io.GruntInputStream stream) throws IOException {
        // An exhausted stream ends the message with success. Every field after this point is
        // optional, and a field never reached keeps whatever value it already had.
        if (stream.available() != 0) {
            // A RETURN result from nextField ends the read with false. Any other result skips the
            // field without reading it and moves on to the next check.
            switch (nextField(16, stream)) {


            case READ:
                // Opens the chest drops group. It is closed after both map fields, just before the
                // method returns true.
                stream.beginGroup();
                // Replaces any earlier drop data, so a second read never merges with the first.
                chestDropsData = new ChestDrops();
                if (stream.available() != 0) {
                    switch (nextField(16, stream)) {
                    
                        
                    case READ:
                        // The data is laid out by column. All keys come first, then every group's
                        // entry count, then each entry field in turn across all groups. The reads
                        // below must keep this exact order or the later values will shift onto the
                        // wrong entries.
                        List<Integer> chestDrops$riggedDrops$$size = new ArrayList<Integer>();
                        chestDropsData.riggedDrops = new EnumMap<ChestTier, DropGroup>(ChestTier.class);
                        // The count is read once and used three times: for the key loop, the value
                        // loop and the final pairing. This keeps the keys and values the same
                        // length.
                        chestDrops$riggedDrops$$size.add(checkCount(com.prirevik.grunt.core.io.GruntCodec.readInt(stream), stream));
                        List<List<ChestTier>> chestDrops$riggedDrops$$key = new ArrayList<List<ChestTier>>();
                        chestDrops$riggedDrops$$key.add(new ArrayList<ChestTier>());
                        // The loop counts down only to repeat the loop the right number of times.
                        // Keys are still appended in stream order.
                        for (int i = chestDrops$riggedDrops$$size.get(0); i-- > 0; ) {
                            int value0 = com.prirevik.grunt.core.io.GruntCodec.readInt(stream);
                            // An index outside the enum falls back to DEFAULT instead of throwing.
                            // With five tiers, index 7 or -1 both map to DEFAULT.
                            ChestTier x0 = (value0 < 0 || value0 >= ChestTier.getValues().length) ? ChestTier.DEFAULT
                                : ChestTier.getValues()[value0];
                            chestDrops$riggedDrops$$key.get(0).add(x0);
                        }
                        List<List<DropGroup>> chestDrops$riggedDrops$$value = new ArrayList<List<DropGroup>>();
                        // This group wraps the per-group columns. It is closed right before
                        // pairing, whether or not the inner field was read.
                        stream.beginGroup();
                        chestDrops$riggedDrops$$value.add(new ArrayList<DropGroup>());
                        // Empty groups are created up front so that each later column can fill
                        // them by position even when some columns are absent.
                        for (int i = chestDrops$riggedDrops$$size.get(0); i-- > 0; ) {
                            DropGroup x0 = new DropGroup();
                            chestDrops$riggedDrops$$value.get(0).add(x0);
                        }
                        if (stream.available() != 0) {
                            switch (nextField(16, stream)) {
                            
                                
                            case READ:
                                // An inner group holds the per-group entry counts and the entry
                                // columns. The writer opens its inner group at the same point.
                                stream.beginGroup();
                                // Reads one entry count per group, in map order, and fills that
                                // group with blank entries for the following columns.
                                for (DropGroup x : chestDrops$riggedDrops$$value.get(0)) {
                                    int size = checkCount(com.prirevik.grunt.core.io.GruntCodec.readInt(stream), stream);
                                    x.entries = new ArrayList<DropEntry>(size);
                                    for (int i = 0; i < size; ++i) {
                                        DropEntry y = new DropEntry();
                                        x.entries.add(y);
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (nextField(16, stream)) {
                                    
                                        
                                    case READ:
                                        // One item type is read per entry, walking all groups in
                                        // order. With groups of 2 and 3 entries, that is 5 ints in
                                        // a row.
                                        for (DropGroup x : chestDrops$riggedDrops$$value.get(0)) {
                                            for (DropEntry y : x.entries) {
                                                int v = com.prirevik.grunt.core.io.GruntCodec.readInt(stream);
                                                // Unknown item indices fall back to
                                                // ItemType.DEFAULT.
                                                y.item = (v < 0 || v >= ItemType.getCachedValues().length) ? ItemType.DEFAULT
                                                    : ItemType.getCachedValues()[v];
                                            }
                                        }
                                        break;
                                    
                                        
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (nextField(16, stream)) {
                                    
                                        
                                    case READ:
                                        // Amounts are stored exactly as read, with no range check,
                                        // so negative values are kept.
                                        for (DropGroup x : chestDrops$riggedDrops$$value.get(0)) {
                                            for (DropEntry y : x.entries) {
                                                int v = com.prirevik.grunt.core.io.GruntCodec.readInt(stream);
                                                y.quantity = v;
                                            }
                                        }
                                        break;
                                    
                                        
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (nextField(16, stream)) {
                                    
                                        
                                    case READ:
                                        // Values are read as booleans in the same group-then-entry
                                        // order as the columns before them.
                                        for (DropGroup x : chestDrops$riggedDrops$$value.get(0)) {
                                            for (DropEntry y : x.entries) {
                                                boolean v = com.prirevik.grunt.core.io.GruntCodec.readBoolean(stream);
                                                y.guaranteed = v;
                                            }
                                        }
                                        break;
                                    
                                        
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (nextField(16, stream)) {
                                    
                                        
                                    case READ:
                                        for (DropGroup x : chestDrops$riggedDrops$$value.get(0)) {
                                            for (DropEntry y : x.entries) {
                                                int v = com.prirevik.grunt.core.io.GruntCodec.readInt(stream);
                                                // Unknown currency indices fall back to
                                                // CurrencyType.DEFAULT.
                                                y.currencyType = (v < 0 || v >= CurrencyType.getCachedValues().length)
                                                    ? CurrencyType.DEFAULT : CurrencyType.getCachedValues()[v];
                                            }
                                        }
                                        break;
                                    
                                        
                                    case RETURN:
                                        return false;
                                    }
                                }
                                // Closes the entry group after the currency column.
                                stream.endGroup();
                                break;
                            
                                
                            case RETURN:
                                return false;
                            }
                        }
                        stream.endGroup();
                        // Pairs keys and values by position. Because EnumMap keeps one value per
                        // tier, a repeated tier overwrites the earlier group. This includes
                        // several out-of-range indices that all became DEFAULT.
                        List<ChestTier> key = chestDrops$riggedDrops$$key.get(0);
                        List<DropGroup> value = chestDrops$riggedDrops$$value.get(0);
                        // A count of zero leaves an empty map that still replaces the old one.
                        for (int i = 0; i < chestDrops$riggedDrops$$size.get(0); i++) {
                            chestDropsData.riggedDrops.put(key.get(i), value.get(i));
                        }
                        break;
                    
                        
                    case RETURN:
                        return false;
                    }
                }
                // newRiggedDrops follows riggedDrops inside the same chest drops group. If the
                // stream ends after riggedDrops, this map keeps the value of the freshly made
                // ChestDrops.
                if (stream.available() != 0) {
                    switch (nextField(16, stream)) {
                    
                        
                    case READ:
                        List<Integer> chestDrops$newRiggedDrops$$size = new ArrayList<Integer>();
                        // Keyed by name rather than by tier. Apart from the key type, the layout
                        // matches the rigged-drop block above.
                        chestDropsData.newRiggedDrops = new HashMap<String, DropGroup>(0);
                        chestDrops$newRiggedDrops$$size.add(checkCount(com.prirevik.grunt.core.io.GruntCodec.readInt(stream), stream));
                        List<List<String>> chestDrops$newRiggedDrops$$key = new ArrayList<List<String>>();
                        chestDrops$newRiggedDrops$$key.add(new ArrayList<String>());
                        for (int i = chestDrops$newRiggedDrops$$size.get(0); i-- > 0; ) {
                            // Names are taken as read, with no validation. A repeated name keeps
                            // only the last group in the map.
                            String x0 = com.prirevik.grunt.core.io.GruntCodec.readString(stream);
                            chestDrops$newRiggedDrops$$key.get(0).add(x0);
                        }
                        List<List<DropGroup>> chestDrops$newRiggedDrops$$value = new ArrayList<List<DropGroup>>();
                        stream.beginGroup();
                        chestDrops$newRiggedDrops$$value.add(new ArrayList<DropGroup>());
                        // Placeholder groups are made for later filling by position, as in the
                        // tier-keyed block.
                        for (int i = chestDrops$newRiggedDrops$$size.get(0); i-- > 0; ) {
                            DropGroup x0 = new DropGroup();
                            chestDrops$newRiggedDrops$$value.get(0).add(x0);
                        }
                        if (stream.available() != 0) {
                            switch (nextField(16, stream)) {
                            
                                
                            case READ:
                                stream.beginGroup();
                                // Per-group entry counts, each checked against the bytes that
                                // remain.
                                for (DropGroup x : chestDrops$newRiggedDrops$$value.get(0)) {
                                    int size = checkCount(com.prirevik.grunt.core.io.GruntCodec.readInt(stream), stream);
                                    x.entries = new ArrayList<DropEntry>(size);
                                    for (int i = 0; i < size; ++i) {
                                        DropEntry y = new DropEntry();
                                        x.entries.add(y);
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (nextField(16, stream)) {
                                    
                                        
                                    case READ:
                                        for (DropGroup x : chestDrops$newRiggedDrops$$value.get(0)) {
                                            for (DropEntry y : x.entries) {
                                                int v = com.prirevik.grunt.core.io.GruntCodec.readInt(stream);
                                                // Unknown item indices fall back to
                                                // ItemType.DEFAULT.
                                                y.item = (v < 0 || v >= ItemType.getCachedValues().length) ? ItemType.DEFAULT
                                                    : ItemType.getCachedValues()[v];
                                            }
                                        }
                                        break;
                                    
                                        
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (nextField(16, stream)) {
                                    
                                        
                                    case READ:
                                        for (DropGroup x : chestDrops$newRiggedDrops$$value.get(0)) {
                                            for (DropEntry y : x.entries) {
                                                int v = com.prirevik.grunt.core.io.GruntCodec.readInt(stream);
                                                // Amounts are copied unchanged.
                                                y.quantity = v;
                                            }
                                        }
                                        break;
                                    
                                        
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (nextField(16, stream)) {
                                    
                                        
                                    case READ:
                                        for (DropGroup x : chestDrops$newRiggedDrops$$value.get(0)) {
                                            for (DropEntry y : x.entries) {
                                                // Boolean values follow the amounts in the same entry
                                                // order.
                                                boolean v = com.prirevik.grunt.core.io.GruntCodec.readBoolean(stream);
                                                y.guaranteed = v;
                                            }
                                        }
                                        break;
                                    
                                        
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (nextField(16, stream)) {
                                    
                                        
                                    case READ:
                                        for (DropGroup x : chestDrops$newRiggedDrops$$value.get(0)) {
                                            for (DropEntry y : x.entries) {
                                                int v = com.prirevik.grunt.core.io.GruntCodec.readInt(stream);
                                                // Unknown currency indices fall back to
                                                // CurrencyType.DEFAULT.
                                                y.currencyType = (v < 0 || v >= CurrencyType.getCachedValues().length)
                                                    ? CurrencyType.DEFAULT : CurrencyType.getCachedValues()[v];
                                            }
                                        }
                                        break;
                                    
                                        
                                    case RETURN:
                                        return false;
                                    }
                                }
                                stream.endGroup();
                                break;
                            
                                
                            case RETURN:
                                return false;
                            }
                        }
                        stream.endGroup();
                        List<String> key = chestDrops$newRiggedDrops$$key.get(0);
                        List<DropGroup> value = chestDrops$newRiggedDrops$$value.get(0);
                        // Positional pairing. The key and value lists both hold exactly the
                        // checked count.
                        for (int i = 0; i < chestDrops$newRiggedDrops$$size.get(0); i++) {
                            chestDropsData.newRiggedDrops.put(key.get(i), value.get(i));
                        }
                        break;
                    
                        
                    case RETURN:
                        return false;
                    }
                }
                // Closes the chest drops group opened at the start of the READ branch.
                stream.endGroup();
                break;
            
                
            case RETURN:
                return false;
            }
        }
        // Reached when the stream runs out or every field has been handled without a RETURN.
        return true;
    }

    // Reads the special events block; returns false as soon as the stream asks to stop reading.
    protected boolean readProgress(com.prirevik.grunt.core.io.GruntInputStream input) throws IOException {
        // Each do { ... break; } while (true) runs at most once. The loop exists only so that
        // "break" can skip the rest of a field. Every exit leaves the loop, so none of these
        // blocks repeat.
        do {
            // With no bytes left, the field is skipped and everything after it keeps its current
            // value. This lets a truncated stream end cleanly at any field boundary.
            if (input.available() == 0) break;
            // The same argument, 16, is passed to every nextField call in this class.
            // Changing it in one place only would make field handling inconsistent between levels.
            // Any action other than READ or RETURN falls through to the trailing break, so the
            // field is skipped.
            switch (nextField(16, input)) {
                case READ:
                    // Every beginGroup here is paired with an endGroup after the block's last
                    // field. A RETURN in between leaves the method with the nesting still open.
                    input.beginGroup();
                    // A fresh object is made before its fields are read. A field that is skipped
                    // or absent therefore takes the SpecialEvents default, not a value left from
                    // an earlier read.
                    this.extras2 = new SpecialEvents();
                    do {
                        if (input.available() == 0) break;
                        switch (nextField(16, input)) {
                            case READ:
                                input.beginGroup();
                                // signInConfig holds three Level2 entries, first, second and
                                // third. Each is read with an identical field sequence: title,
                                // description, rewards, unitType. Changing the layout of one
                                // without the other two would misalign the stream for every later
                                // field.
                                this.extras2.signInConfig = new SignInConfigHolder();
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            input.beginGroup();
                                            // The Level2 fields are read in this order: title,
                                            // description, rewards, unitType. The stream carries
                                            // no names, so the order must match the writer
                                            // exactly.
                                            this.extras2.signInConfig.before = new Level2();
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextField(16, input)) {
                                                    case READ:
                                                        // Returning false here, or at any RETURN below,
                                                        // stops reading at once. Objects built so far stay
                                                        // assigned, so the caller may see a partly filled
                                                        // structure.
                                                        this.extras2.signInConfig.before.start = com.prirevik.grunt.core.io.GruntCodec.readLong(input);
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            // end follows start. Both are longs copied as read,
                                            // with no check that end comes after start.
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextField(16, input)) {
                                                    case READ:
                                                        this.extras2.signInConfig.before.end = com.prirevik.grunt.core.io.GruntCodec.readLong(input);
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            // The rewards list has its own nested scope, opened
                                            // here and closed after the amount column.
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextField(16, input)) {
                                                    case READ: {
                                                        // The nested scope opens before the length is read,
                                                        // so the length is the first value inside it.
                                                        input.beginGroup();
                                                        // The length is checked against the bytes still
                                                        // available before anything is allocated. A value of
                                                        // 0 gives an empty list, and each column loop below
                                                        // then reads nothing.
                                                        int len = readListLength(input);
                                                        // The list is sized exactly to len and replaces any
                                                        // previous list, so stale rewards never mix with new
                                                        // ones.
                                                        this.extras2.signInConfig.before.rewards = new ArrayList<Reward>(len);
                                                        // All elements are created before any field is read.
                                                        // The fields that follow are stored column by
                                                        // column, not element by element. Example: with 3
                                                        // rewards the stream holds 3 itemType ints, then 3
                                                        // currencyType ints, then 3 amount ints.
                                                        for (int i = 0; i < len; i++) {
                                                            Reward menumm = new Reward();
                                                            this.extras2.signInConfig.before.rewards.add(menumm);
                                                        }
                                                        // Each column is its own optional field. If the
                                                        // stream ends after the itemType column, every
                                                        // reward keeps the Reward default for currencyType
                                                        // and amount.
                                                        do {
                                                            if (input.available() == 0) break;
                                                            switch (nextField(16, input)) {
                                                                case READ:
                                                                    // One value is read per element, in list order. This
                                                                    // loop must run over the same list that was just
                                                                    // built, or the column would be misaligned.
                                                                    for (Reward menumm : this.extras2.signInConfig.before.rewards) {
                                                                        // The enum travels as an ordinal int.
                                                                        int enumv = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                                        // Any ordinal outside the range becomes DEFAULT
                                                                        // instead of throwing. Example: if ItemType has 5
                                                                        // values, then 7 and -1 both map to DEFAULT, while 4
                                                                        // maps to the last value. Reordering the ItemType
                                                                        // constants changes what every stored ordinal means.
                                                                        menumm.itemType = (enumv >= 0 && enumv < ItemType.getCachedValues().length) ? ItemType.getCachedValues()[enumv] : ItemType.DEFAULT;
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                            break;
                                                        }
                                                        while (true);
                                                        do {
                                                            if (input.available() == 0) break;
                                                            switch (nextField(16, input)) {
                                                                case READ:
                                                                    for (Reward menumm : this.extras2.signInConfig.before.rewards) {
                                                                        int enumv = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                                        // The currency column falls back to
                                                                        // CurrencyType.DEFAULT for out-of-range ordinals,
                                                                        // matching the mail and chest drop readers.
                                                                        menumm.currency = (enumv >= 0 && enumv < CurrencyType.getCachedValues().length) ? CurrencyType.getCachedValues()[enumv] : CurrencyType.DEFAULT;
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                            break;
                                                        }
                                                        while (true);
                                                        do {
                                                            if (input.available() == 0) break;
                                                            switch (nextField(16, input)) {
                                                                case READ:
                                                                    for (Reward menumm : this.extras2.signInConfig.before.rewards) {
                                                                        // Amounts are plain ints with no range check, so
                                                                        // zero and negative amounts are kept.
                                                                        menumm.amount = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                            break;
                                                        }
                                                        while (true);
                                                        // Closes the rewards scope only after all three
                                                        // columns. Adding a column means reading it before
                                                        // this call.
                                                        input.endGroup();
                                                    } break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            // unitType comes after the rewards group closes, so it
                                            // is read in the Level2 scope and not inside the
                                            // rewards group.
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextField(16, input)) {
                                                    case READ: {
                                                        // unitType uses the same ordinal-with-fallback rule
                                                        // as the reward enums.
                                                        int enumv = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                        // An ordinal out of range gives UnitType.DEFAULT.
                                                        this.extras2.signInConfig.before.unitType = (enumv >= 0 && enumv < UnitType.getCachedValues().length) ? UnitType.getCachedValues()[enumv] : UnitType.DEFAULT;
                                                    } break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            // Closes the Level2 scope opened for first.
                                            input.endGroup();
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                // second is read with the same layout as first. The two must stay
                                // in step.
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            input.beginGroup();
                                            // A new Level2 object, so nothing from first is shared
                                            // with second.
                                            this.extras2.signInConfig.current = new Level2();
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextField(16, input)) {
                                                    case READ:
                                                        // The start, end, rewards and unitType order here is
                                                        // the same as for first.
                                                        this.extras2.signInConfig.current.start = com.prirevik.grunt.core.io.GruntCodec.readLong(input);
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextField(16, input)) {
                                                    case READ:
                                                        this.extras2.signInConfig.current.end = com.prirevik.grunt.core.io.GruntCodec.readLong(input);
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            // Column-wise rewards again, validated by
                                            // readListLength.
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextField(16, input)) {
                                                    case READ: {
                                                        input.beginGroup();
                                                        int len = readListLength(input);
                                                        // current gets its own rewards list, sized to its
                                                        // own checked length, so a length of 0 here leaves
                                                        // current with no rewards even if first had some.
                                                        this.extras2.signInConfig.current.rewards = new ArrayList<Reward>(len);
                                                        for (int i = 0; i < len; i++) {
                                                            Reward menumm = new Reward();
                                                            this.extras2.signInConfig.current.rewards.add(menumm);
                                                        }
                                                        do {
                                                            if (input.available() == 0) break;
                                                            switch (nextField(16, input)) {
                                                                case READ:
                                                                    for (Reward menumm : this.extras2.signInConfig.current.rewards) {
                                                                        int enumv = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                                        menumm.itemType = (enumv >= 0 && enumv < ItemType.getCachedValues().length) ? ItemType.getCachedValues()[enumv] : ItemType.DEFAULT;
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                            break;
                                                        }
                                                        while (true);
                                                        do {
                                                            if (input.available() == 0) break;
                                                            switch (nextField(16, input)) {
                                                                case READ:
                                                                    for (Reward menumm : this.extras2.signInConfig.current.rewards) {
                                                                        int enumv = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                                        menumm.currency = (enumv >= 0 && enumv < CurrencyType.getCachedValues().length) ? CurrencyType.getCachedValues()[enumv] : CurrencyType.DEFAULT;
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                            break;
                                                        }
                                                        while (true);
                                                        do {
                                                            if (input.available() == 0) break;
                                                            switch (nextField(16, input)) {
                                                                case READ:
                                                                    for (Reward menumm : this.extras2.signInConfig.current.rewards) {
                                                                        menumm.amount = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                            break;
                                                        }
                                                        while (true);
                                                        input.endGroup();
                                                    } break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextField(16, input)) {
                                                    case READ: {
                                                        int enumv = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                        this.extras2.signInConfig.current.unitType = (enumv >= 0 && enumv < UnitType.getCachedValues().length) ? UnitType.getCachedValues()[enumv] : UnitType.DEFAULT;
                                                    } break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            input.endGroup();
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                // third is the last entry and uses the same layout as first and
                                // second.
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            input.beginGroup();
                                            // A new Level2 for third, with its own rewards list
                                            // sized by its own length.
                                            this.extras2.signInConfig.after = new Level2();
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextField(16, input)) {
                                                    case READ:
                                                        this.extras2.signInConfig.after.start = com.prirevik.grunt.core.io.GruntCodec.readLong(input);
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextField(16, input)) {
                                                    case READ:
                                                        this.extras2.signInConfig.after.end = com.prirevik.grunt.core.io.GruntCodec.readLong(input);
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextField(16, input)) {
                                                    case READ: {
                                                        input.beginGroup();
                                                        int len = readListLength(input);
                                                        this.extras2.signInConfig.after.rewards = new ArrayList<Reward>(len);
                                                        for (int i = 0; i < len; i++) {
                                                            Reward menumm = new Reward();
                                                            this.extras2.signInConfig.after.rewards.add(menumm);
                                                        }
                                                        do {
                                                            if (input.available() == 0) break;
                                                            switch (nextField(16, input)) {
                                                                case READ:
                                                                    for (Reward menumm : this.extras2.signInConfig.after.rewards) {
                                                                        int enumv = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                                        menumm.itemType = (enumv >= 0 && enumv < ItemType.getCachedValues().length) ? ItemType.getCachedValues()[enumv] : ItemType.DEFAULT;
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                            break;
                                                        }
                                                        while (true);
                                                        do {
                                                            if (input.available() == 0) break;
                                                            switch (nextField(16, input)) {
                                                                case READ:
                                                                    for (Reward menumm : this.extras2.signInConfig.after.rewards) {
                                                                        int enumv = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                                        menumm.currency = (enumv >= 0 && enumv < CurrencyType.getCachedValues().length) ? CurrencyType.getCachedValues()[enumv] : CurrencyType.DEFAULT;
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                            break;
                                                        }
                                                        while (true);
                                                        do {
                                                            if (input.available() == 0) break;
                                                            switch (nextField(16, input)) {
                                                                case READ:
                                                                    for (Reward menumm : this.extras2.signInConfig.after.rewards) {
                                                                        menumm.amount = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                            break;
                                                        }
                                                        while (true);
                                                        input.endGroup();
                                                    } break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextField(16, input)) {
                                                    case READ: {
                                                        int enumv = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                        this.extras2.signInConfig.after.unitType = (enumv >= 0 && enumv < UnitType.getCachedValues().length) ? UnitType.getCachedValues()[enumv] : UnitType.DEFAULT;
                                                    } break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            input.endGroup();
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                // Closes signInConfig. The events list follows it inside the same
                                // SpecialEvents scope.
                                input.endGroup();
                                break;
                            case RETURN:
                                return false;
                        }
                        break;
                    }
                    while (true);
                    // The events list comes after signInConfig. Swapping the two reads would
                    // misread the stream.
                    do {
                        if (input.available() == 0) break;
                        switch (nextField(16, input)) {
                            case READ: {
                                // The events list is its own nested scope, holding the length
                                // first and then one column per field.
                                input.beginGroup();
                                // The length is bounded by the remaining bytes. Example: a length
                                // of 10 with only 4 bytes left throws IOException before any
                                // EventDetails is made.
                                int len = readListLength(input);
                                // The events list is replaced and sized exactly to the checked
                                // length, so no events from an earlier read remain.
                                this.extras2.events = new ArrayList<EventDetails>(len);
                                // Placeholders are created first, so every column below writes
                                // into the same len objects.
                                for (int i = 0; i < len; i++) {
                                    EventDetails menumm = new EventDetails();
                                    this.extras2.events.add(menumm);
                                }
                                // The 24 event columns follow in a fixed order: label, title,
                                // description, maxAmount, heroClass, hidden, itemImage, priority,
                                // the six times, value1 to value4, detailText, id, type, mode,
                                // playerWindowMillis, link. Inserting a column anywhere but the end
                                // would shift every later one.
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            // One string per event, in list order.
                                            for (EventDetails menumm : this.extras2.events) {
                                                menumm.label = com.prirevik.grunt.core.io.GruntCodec.readString(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                // title, and description after it, are strings read
                                                // one per event, as label is.
                                                menumm.title = com.prirevik.grunt.core.io.GruntCodec.readString(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                menumm.description = com.prirevik.grunt.core.io.GruntCodec.readString(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                // maxAmount is stored as a plain int, not as an
                                                // enum, so it gets no range check.
                                                menumm.maxAmount = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                // heroClass is an ordinal. An out-of-range value
                                                // becomes HeroClass.DEFAULT.
                                                int enumv = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                menumm.heroClass = (enumv >= 0 && enumv < HeroClass.getCachedValues().length) ? HeroClass.getCachedValues()[enumv] : HeroClass.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                // enabled is one boolean per event.
                                                menumm.hidden = com.prirevik.grunt.core.io.GruntCodec.readBoolean(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                menumm.itemImage = com.prirevik.grunt.core.io.GruntCodec.readString(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                // priority is copied as read. Nothing here sorts the
                                                // list by it.
                                                menumm.priority = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                // The time columns are read as longs. Their units
                                                // are whatever the writer used, and nothing here
                                                // converts them.
                                                menumm.startTime = com.prirevik.grunt.core.io.GruntCodec.readLong(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                // endTime is read independently of startTime, with
                                                // no ordering check.
                                                menumm.endTime = com.prirevik.grunt.core.io.GruntCodec.readLong(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                // The display window is read separately from
                                                // startTime and endTime, so the two pairs can
                                                // differ.
                                                menumm.revealTime = com.prirevik.grunt.core.io.GruntCodec.readLong(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                // visibleEndTime pairs with revealTime and is copied
                                                // as read.
                                                menumm.visibleEndTime = com.prirevik.grunt.core.io.GruntCodec.readLong(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                // lastUpdateTime, and nextResetTime after it, are
                                                // further longs in the same per-event order.
                                                menumm.lastUpdateTime = com.prirevik.grunt.core.io.GruntCodec.readLong(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                menumm.nextResetTime = com.prirevik.grunt.core.io.GruntCodec.readLong(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                // The level and VIP bounds are stored as read, with
                                                // no check that the minimum is at most the maximum.
                                                menumm.value1 = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                // value2, value3 and value4 follow value1 as plain
                                                // ints, one per event.
                                                menumm.value2 = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                menumm.value3 = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                menumm.value4 = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                // detailText, then the event fields added after it;
                                                // new ones would go after them, before endGroup.
                                                menumm.detailText = com.prirevik.grunt.core.io.GruntCodec.readString(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                // Ids are not checked for uniqueness. Two events may
                                                // carry the same id, and both stay in the list.
                                                menumm.id = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                int enumv = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                // The event type falls back to
                                                // SpecialEventType.DEFAULT when its ordinal is out
                                                // of range.
                                                menumm.type = (enumv >= 0 && enumv < SpecialEventType.getCachedValues().length) ? SpecialEventType.getCachedValues()[enumv] : SpecialEventType.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                int enumv = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                // mode indexes BattleMode.getValues rather than
                                                // getCachedValues, and it falls back to
                                                // BattleMode.CAMPAIGN. Example: -1, or any ordinal
                                                // at least the BattleMode count, gives CAMPAIGN.
                                                menumm.mode = (enumv >= 0 && enumv < BattleMode.getValues().length) ? BattleMode.getValues()[enumv] : BattleMode.CAMPAIGN;
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                // playerWindowMillis is read as an int, not as a
                                                // long like the time columns above it.
                                                menumm.playerWindowMillis = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextField(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                // link is the last event column. A column added
                                                // later has to be read after it and before the
                                                // events endGroup.
                                                menumm.link = com.prirevik.grunt.core.io.GruntCodec.readString(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                // Closes the events scope after the last column.
                                input.endGroup();
                            } break;
                            case RETURN:
                                return false;
                        }
                        break;
                    }
                    while (true);
                    // Closes the SpecialEvents scope. After this, the method returns true.
                    input.endGroup();
                    break;
                case RETURN:
                    return false;
            }
            break;
        }
        while (true);
        // true means the block was either fully read or skipped because the input had run out.
        // false means a RETURN action stopped the read partway.
        return true;
    }

    // Reads the basic guild info block; returns false as soon as the stream asks to stop reading.
    protected boolean readSettings(com.prirevik.grunt.core.io.GruntInputStream input) throws IOException {
        // Same single-pass field pattern as readProgress. The guild block is optional and is
        // skipped when no bytes remain.
        do {
            if (input.available() == 0) break;
            switch (nextField(16, input)) {
                case READ:
                    input.beginGroup();
                    // A new BasicGuildInfo is made, so any guild field not supplied keeps its
                    // default.
                    this.basicGuildInfo = new BasicGuildInfo();
                    // The guild fields are read in this order: guildId, name, charm.
                    do {
                        if (input.available() == 0) break;
                        switch (nextField(16, input)) {
                            case READ:
                                // guildId is read as a long.
                                this.basicGuildInfo.guildID = com.prirevik.grunt.core.io.GruntCodec.readLong(input);
                                break;
                            case RETURN:
                                return false;
                        }
                        break;
                    }
                    while (true);
                    do {
                        if (input.available() == 0) break;
                        switch (nextField(16, input)) {
                            case READ:
                                // The guild name is a string taken as read.
                                this.basicGuildInfo.name = com.prirevik.grunt.core.io.GruntCodec.readString(input);
                                break;
                            case RETURN:
                                return false;
                        }
                        break;
                    }
                    while (true);
                    do {
                        if (input.available() == 0) break;
                        switch (nextField(16, input)) {
                            case READ: {
                                // charm travels as an ordinal int.
                                int enumv = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                // An out-of-range charm falls back to LUCKY_ORCS_FOOT, not to a
                                // DEFAULT constant. Example: -1 or any value at least the Charm
                                // count gives LUCKY_ORCS_FOOT.
                                this.basicGuildInfo.charm = (enumv >= 0 && enumv < Charm.getCachedValues().length) ? Charm.getCachedValues()[enumv] : Charm.LUCKY_ORCS_FOOT;
                            } break;
                            case RETURN:
                                return false;
                        }
                        break;
                    }
                    while (true);
                    // Closes the guild scope opened above.
                    input.endGroup();
                    break;
                case RETURN:
                    return false;
            }
            break;
        }
        while (true);
        // As in readProgress, true covers both a full read and an early end of input.
        return true;
    }

    // Reads a list length; every element takes at least one byte of the remaining input.
    private static int readListLength(com.prirevik.grunt.core.io.GruntInputStream input) throws IOException {
        // The length is read as an int before it is validated.
        int len = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
        // Each element takes at least one byte, so a length larger than the remaining bytes cannot
        // be genuine. Rejecting it here prevents a huge ArrayList allocation from a corrupt value.
        // A negative length would make the ArrayList constructor throw, so it is rejected too.
        if (len < 0 || len > input.available()) {
            // Thrown as IOException, so a bad length surfaces as an ordinary stream error through
            // the constructor.
            throw new IOException("Invalid list length: " + len);
        }
        // The returned value is in the range 0 to input.available().
        return len;
    }

    /**
     * Reads the sections in a fixed order, each one after an int marker of 42. The nesting makes
     * reading stop at the first section whose marker is absent or not 42, or when the stream is
     * empty. Every section not reached keeps the value it already holds. The first section's
     * marker is read only when fieldIsRequired is false. When it is true, the profile is read
     * directly, with no marker before it.
     */
    protected void readLegacy(GruntInputStream in, boolean fieldIsRequired) throws IOException {
        // The && short-circuit means no marker int is consumed once the stream is exhausted. A
        // marker that is read and is not 42 is still consumed, and nothing after it is read by
        // this method.
        if(fieldIsRequired || in.available() != 0 && GruntCodec.readInt(in) == 42) {
            // The profile section is rebuilt before its nested read, so a profile that reads only
            // part of its fields keeps UserInfo defaults for the rest.
            this.profile = new UserInfo();
            this.profile.readLegacy(in, false);
            // Each following section checks its own marker, so a stream that ends after any
            // complete section still leaves this object usable.
            if(in.available() != 0 && GruntCodec.readInt(in) == 42) {
                // Private user info is the second section. It is read only when its marker is
                // exactly 42.
                this.extras = new PrivateUserInfo();
                this.extras.readLegacy(in, false);
                if(in.available() != 0 && GruntCodec.readInt(in) == 42) {
                    // Server stats form the third section and are read by UserExtra's own legacy
                    // reader.
                    this.serverStats = new UserExtra();
                    this.serverStats.readLegacy(in, false);
                    if(in.available() != 0 && GruntCodec.readInt(in) == 42) {
                        // The flag section is a bare boolean, with no nested readLegacy call.
                        this.flag = GruntCodec.readBoolean(in);
                        if(in.available() != 0 && GruntCodec.readInt(in) == 42) {
                            // Chest drops form the fifth section, after the bare flag.
                            this.chestDropsData = new ChestDrops();
                            this.chestDropsData.readLegacy(in, false);
                            if(in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                // The count comes from the stream and is not checked. A negative
                                // value skips the loop and leaves an empty map.
                                int currencyCount = GruntCodec.readInt(in);
                                // Capacity is the count clamped to the bytes still available, and
                                // never below zero. For example, a count of 1,000,000 with 40
                                // bytes left gives a capacity of 40, and a count of -5 gives 0.
                                // The loop still runs count times, so the clamp only limits the
                                // up-front allocation.
                                this.currencies = new HashMap<AudioTrack, Long>(Math.max(0, Math.min(currencyCount, in.available())));
                                for(int k = 0; k < currencyCount; k++) {
                                    // Key and value are read as a pair in each iteration, unlike
                                    // readFields, which reads all keys and then all values.
                                    int ordinal = GruntCodec.readInt(in);
                                    // An ordinal outside the cached values maps to
                                    // AudioTrack.DEFAULT, so unknown keys do not throw. Several
                                    // unknown ordinals then collapse onto that one key.
                                    AudioTrack alpha = ordinal >= 0 && ordinal < AudioTrack.getCachedValues().length ? AudioTrack.getCachedValues()[ordinal] : AudioTrack.DEFAULT;
                                    Long mapValue = GruntCodec.readLong(in);
                                    // put replaces any earlier value for the same key, so the map
                                    // can end with fewer entries than the count read. The last
                                    // duplicate wins.
                                    this.currencies.put(alpha, mapValue);
                                }
                                if(in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                    // This count is unchecked like the currency count. A negative
                                    // value yields an empty list.
                                    int mailCount = GruntCodec.readInt(in);
                                    // Same clamp as the currency map. For example, a count of 3
                                    // with 100 bytes available gives a capacity of 3. The list
                                    // grows past the capacity if the count is larger.
                                    this.mailMessages = new ArrayList<MailMessage>(Math.max(0, Math.min(mailCount, in.available())));
                                    for(int i = 0; i < mailCount; i++) {
                                        // Each message is created fresh and appended in stream
                                        // order.
                                        MailMessage v = new MailMessage();
                                        // Each message reads its own fields without a leading
                                        // marker, so messages must follow one another back to
                                        // back.
                                        v.readLegacy(in, false);
                                        this.mailMessages.add(v);
                                    }
                                    if(in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                        // Special events form the eighth section.
                                        this.extras2 = new SpecialEvents();
                                        this.extras2.readLegacy(in, false);
                                        // The guild info section is the last one. Nothing is read
                                        // after it, even if bytes remain.
                                        if(in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                            // Guild info is the ninth and last section.
                                            this.basicGuildInfo = new BasicGuildInfo();
                                            this.basicGuildInfo.readLegacy(in, false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Maps written in two passes keep each map's key order in a list keyed by that map,
    // so values follow in the same order as their keys.
    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        // Every field is preceded by write(16), and nested structures sit between beginGroup and
        // endGroup. The order of these calls is the wire layout, so adding, removing or reordering
        // a field changes what a reader must expect.
        out.write(16);
        // The profile group opens here, and the basicInfo group opens inside it after the next
        // marker. readProfile mirrors both.
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        // The basic info fields are written inside their own group within the profile group. The
        // profile's other fields follow after the endGroup that closes that inner group.
        GruntCodec.write(out, this.profile.basicInfo.userID.longValue());
        out.write(16);
        GruntCodec.write(out, this.profile.basicInfo.name);
        out.write(16);
        GruntCodec.write(out, this.profile.basicInfo.userLastActive.longValue());
        out.write(16);
        GruntCodec.write(out, this.profile.basicInfo.level.intValue());
        out.write(16);
        // Enums are written as ordinals, and the readers map them back by index. Reordering the
        // enum constants changes what every stored value means.
        GruntCodec.write(out, this.profile.basicInfo.avatar.ordinal());
        out.write(16);
        GruntCodec.write(out, this.profile.basicInfo.vipLevel.intValue());
        out.write(16);
        GruntCodec.write(out, this.profile.basicInfo.guildID.longValue());
        out.write(16);
        // The reader falls back to GuildRole.MEMBER for an ordinal it cannot map.
        GruntCodec.write(out, this.profile.basicInfo.guildRole.ordinal());
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, this.profile.vipLevel.intValue());
        out.write(16);
        GruntCodec.write(out, this.profile.lastBattle.longValue());
        out.write(16);
        GruntCodec.write(out, this.profile.lastSync.longValue());
        out.write(16);
        GruntCodec.write(out, this.profile.stamina.intValue());
        out.write(16);
        GruntCodec.write(out, this.profile.gold.intValue());
        out.write(16);
        GruntCodec.write(out, this.profile.diamonds.intValue());
        out.write(16);
        GruntCodec.write(out, this.profile.power.intValue());
        out.write(16);
        GruntCodec.write(out, this.profile.wins.intValue());
        out.write(16);
        GruntCodec.write(out, this.profile.losses.intValue());
        out.write(16);
        GruntCodec.write(out, this.profile.rank.intValue());
        // Closes the profile group after rank.
        out.endGroup();
        out.write(16);
        // The private info group holds nine fields, in the order readTeams reads them.
        out.beginGroup();
        out.write(16);
        GruntCodec.write(out, this.extras.deviceID);
        out.write(16);
        GruntCodec.write(out, this.extras.userID.longValue());
        out.write(16);
        GruntCodec.write(out, this.extras.authToken);
        out.write(16);
        GruntCodec.write(out, this.extras.platform);
        out.write(16);
        GruntCodec.write(out, this.extras.deviceName);
        out.write(16);
        GruntCodec.write(out, this.extras.osVersion);
        out.write(16);
        GruntCodec.write(out, this.extras.appVersion);
        out.write(16);
        GruntCodec.write(out, this.extras.language);
        out.write(16);
        GruntCodec.write(out, this.extras.country);
        out.endGroup();
        out.write(16);
        // The serverStats group opens here and closes only after offsets, far below.
        // readServerStats hands its contents to UserExtra.readFields.
        out.beginGroup();
        out.write(16);
        // Each map is written as its size, then all its keys, then all its values. The keys are
        // remembered in a list so that the values pass visits them in the same order the keys were
        // written.
        GruntCodec.write(out, this.serverStats.counters.size());
        Map counterKeys = new HashMap<>();
        // The key list is stored under the map itself, so the second pass can find it. The second
        // pass must read it back from the same map instance.
        counterKeys.put(this.serverStats.counters, new ArrayList<>());
        for (String key : this.serverStats.counters.keySet()) {
            GruntCodec.write(out, key);
            ((List) counterKeys.get(this.serverStats.counters)).add(key);
        }
        for (String key : (List<String>) counterKeys.get(this.serverStats.counters)) {
            GruntCodec.write(out, this.serverStats.counters.get(key).intValue());
        }
        out.write(16);
        // idCounts uses the same size, keys, values layout, with long keys and int values.
        GruntCodec.write(out, this.serverStats.idCounts.size());
        Map idCountKeys = new HashMap<>();
        idCountKeys.put(this.serverStats.idCounts, new ArrayList<>());
        for (Long key : this.serverStats.idCounts.keySet()) {
            GruntCodec.write(out, key.longValue());
            ((List) idCountKeys.get(this.serverStats.idCounts)).add(key);
        }
        for (Long key : (List<Long>) idCountKeys.get(this.serverStats.idCounts)) {
            GruntCodec.write(out, this.serverStats.idCounts.get(key).intValue());
        }
        out.write(16);
        // The timestamp is written as the long that its getTime returns.
        GruntCodec.write(out, this.serverStats.timestamp.getTime());
        // A write(32) appears between some fields with no value after it. It is part of the layout
        // and must stay where it is, relative to the fields around it.
        out.write(32);
        out.write(16);
        GruntCodec.write(out, this.serverStats.enabled.booleanValue());
        out.write(16);
        GruntCodec.write(out, this.serverStats.label);
        out.write(16);
        // flags follows the same three-pass pattern, with boolean values.
        GruntCodec.write(out, this.serverStats.flags.size());
        Map flagKeys = new HashMap<>();
        flagKeys.put(this.serverStats.flags, new ArrayList<>());
        for (String key : this.serverStats.flags.keySet()) {
            GruntCodec.write(out, key);
            ((List) flagKeys.get(this.serverStats.flags)).add(key);
        }
        for (String key : (List<String>) flagKeys.get(this.serverStats.flags)) {
            GruntCodec.write(out, this.serverStats.flags.get(key).booleanValue());
        }
        // Lists of records are written by column: the size, then one field for every element, then
        // the next field for every element. For example, two entries give size 2, type, type,
        // version, version, step, step, maxStep, maxStep.
        out.write(16);
        out.beginGroup();
        // The size of this list is written inside the group, before the first column's 16 marker.
        GruntCodec.write(out, this.serverStats.entries.size());
        out.write(16);
        for (TutorialAct entry : this.serverStats.entries) {
            GruntCodec.write(out, entry.type.ordinal());
        }
        out.write(16);
        for (TutorialAct entry : this.serverStats.entries) {
            GruntCodec.write(out, entry.version.intValue());
        }
        out.write(16);
        for (TutorialAct entry : this.serverStats.entries) {
            GruntCodec.write(out, entry.step.intValue());
        }
        out.write(16);
        for (TutorialAct entry : this.serverStats.entries) {
            GruntCodec.write(out, entry.maxStep.intValue());
        }
        out.endGroup();
        out.write(16);
        // balances has string keys and int values, and its size is written first.
        GruntCodec.write(out, this.serverStats.balances.size());
        Map balanceKeys = new HashMap<>();
        balanceKeys.put(this.serverStats.balances, new ArrayList<>());
        for (String key : this.serverStats.balances.keySet()) {
            GruntCodec.write(out, key);
            ((List) balanceKeys.get(this.serverStats.balances)).add(key);
        }
        for (String key : (List<String>) balanceKeys.get(this.serverStats.balances)) {
            GruntCodec.write(out, this.serverStats.balances.get(key).intValue());
        }
        out.write(16);
        // responseStatus is written as its ordinal.
        GruntCodec.write(out, this.serverStats.responseStatus.ordinal());
        out.write(16);
        GruntCodec.write(out, this.serverStats.errorText);
        out.write(16);
        GruntCodec.write(out, this.serverStats.avatarUrl);
        out.write(16);
        GruntCodec.write(out, this.serverStats.locale);
        out.write(16);
        GruntCodec.write(out, this.serverStats.region);
        out.write(16);
        // entryIds is a plain list: its size and then each long, with no group and no marker
        // between elements.
        GruntCodec.write(out, this.serverStats.entryIds.size());
        for (Long entryId : this.serverStats.entryIds) {
            GruntCodec.write(out, entryId.longValue());
        }
        out.write(16);
        GruntCodec.write(out, this.serverStats.token);
        out.write(16);
        // The category map is written column by column. Its keys come first, then each hero field
        // in turn across all keys, always in the recorded key order.
        GruntCodec.write(out, this.serverStats.categoryInfos.size());
        Map categoryKeys = new HashMap<>();
        categoryKeys.put(this.serverStats.categoryInfos, new ArrayList<>());
        for (UnitType unitType : this.serverStats.categoryInfos.keySet()) {
            GruntCodec.write(out, unitType.ordinal());
            ((List) categoryKeys.get(this.serverStats.categoryInfos)).add(unitType);
        }
        // The hero columns group opens after all category keys and closes after isMercenary.
        out.beginGroup();
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            // heroType, rarity, level, exp and stars are written as columns across the recorded
            // keys.
            GruntCodec.write(out, this.serverStats.categoryInfos.get(unitType).heroType.ordinal());
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            GruntCodec.write(out, this.serverStats.categoryInfos.get(unitType).rarity.ordinal());
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            GruntCodec.write(out, this.serverStats.categoryInfos.get(unitType).level.intValue());
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            GruntCodec.write(out, this.serverStats.categoryInfos.get(unitType).exp.intValue());
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            GruntCodec.write(out, this.serverStats.categoryInfos.get(unitType).stars.intValue());
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            // For nested maps, every hero's size is written first. Then all heroes' keys follow,
            // then all heroes' values. For example, heroes with 2 skills and 1 skill give 2, 1,
            // k1, k2, k3, v1, v2, v3.
            GruntCodec.write(out, this.serverStats.categoryInfos.get(unitType).skills.size());
        }
        Map skillKeys = new HashMap<>();
        // skillKeys holds one key list per hero's skill map. The values loop below must iterate
        // the heroes in the same order to line up with the keys.
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            skillKeys.put(hero.skills, new ArrayList<>());
            for (SkillType skill : hero.skills.keySet()) {
                GruntCodec.write(out, skill.ordinal());
                ((List) skillKeys.get(hero.skills)).add(skill);
            }
        }
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            for (SkillType skill : (List<SkillType>) skillKeys.get(hero.skills)) {
                GruntCodec.write(out, hero.skills.get(skill).intValue());
            }
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            // Item map sizes come first for every hero, then all slot keys, then the item group
            // with its four columns.
            GruntCodec.write(out, this.serverStats.categoryInfos.get(unitType).items.size());
        }
        Map itemKeys = new HashMap<>();
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            itemKeys.put(hero.items, new ArrayList<>());
            for (ItemSlot slot : hero.items.keySet()) {
                GruntCodec.write(out, slot.ordinal());
                ((List) itemKeys.get(hero.items)).add(slot);
            }
        }
        // The item fields form their own group, opened after the item keys are written and closed
        // before heroNum.
        out.beginGroup();
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            for (ItemSlot slot : (List<ItemSlot>) itemKeys.get(hero.items)) {
                GruntCodec.write(out, hero.items.get(slot).itemType.ordinal());
            }
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            for (ItemSlot slot : (List<ItemSlot>) itemKeys.get(hero.items)) {
                GruntCodec.write(out, hero.items.get(slot).level.intValue());
            }
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            for (ItemSlot slot : (List<ItemSlot>) itemKeys.get(hero.items)) {
                GruntCodec.write(out, hero.items.get(slot).rank.intValue());
            }
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            for (ItemSlot slot : (List<ItemSlot>) itemKeys.get(hero.items)) {
                GruntCodec.write(out, hero.items.get(slot).count.intValue());
            }
        }
        out.endGroup();
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            // heroNum is written after the item group closes, one per hero.
            GruntCodec.write(out, this.serverStats.categoryInfos.get(unitType).heroNum.intValue());
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            // Mode map sizes come first, then all mode keys, then the mode group with its columns
            // and the nested modifier maps.
            GruntCodec.write(out, this.serverStats.categoryInfos.get(unitType).modePersistentData.size());
        }
        Map modeDataKeys = new HashMap<>();
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            modeDataKeys.put(hero.modePersistentData, new ArrayList<>());
            for (BattleMode mode : hero.modePersistentData.keySet()) {
                GruntCodec.write(out, mode.ordinal());
                ((List) modeDataKeys.get(hero.modePersistentData)).add(mode);
            }
        }
        // The mode value group begins with a bare 32 before its first field.
        out.beginGroup();
        out.write(32);
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            for (BattleMode mode : (List<BattleMode>) modeDataKeys.get(hero.modePersistentData)) {
                GruntCodec.write(out, hero.modePersistentData.get(mode).health.intValue());
            }
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            for (BattleMode mode : (List<BattleMode>) modeDataKeys.get(hero.modePersistentData)) {
                GruntCodec.write(out, hero.modePersistentData.get(mode).energy.intValue());
            }
        }
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            for (BattleMode mode : (List<BattleMode>) modeDataKeys.get(hero.modePersistentData)) {
                GruntCodec.write(out, hero.modePersistentData.get(mode).modifiers.size());
            }
        }
        Map modeValueKeys = new HashMap<>();
        // This is a third nesting level. Sizes are written per hero per mode, then keys for every
        // mode map, then values, all in the recorded hero and mode order.
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            for (BattleMode mode : (List<BattleMode>) modeDataKeys.get(hero.modePersistentData)) {
                HeroBattleData modeData = hero.modePersistentData.get(mode);
                modeValueKeys.put(modeData.modifiers, new ArrayList<>());
                for (Modifier valueKey : modeData.modifiers.keySet()) {
                    GruntCodec.write(out, valueKey.ordinal());
                    ((List) modeValueKeys.get(modeData.modifiers)).add(valueKey);
                }
            }
        }
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            HeroData hero = this.serverStats.categoryInfos.get(unitType);
            for (BattleMode mode : (List<BattleMode>) modeDataKeys.get(hero.modePersistentData)) {
                HeroBattleData modeData = hero.modePersistentData.get(mode);
                for (Modifier valueKey : (List<Modifier>) modeValueKeys.get(modeData.modifiers)) {
                    // These values are written through the overload chosen by their declared type,
                    // with no conversion like the other fields.
                    GruntCodec.write(out, modeData.modifiers.get(valueKey));
                }
            }
        }
        // Closes the mode group after the modifier values.
        out.endGroup();
        out.write(16);
        for (UnitType unitType : (List<UnitType>) categoryKeys.get(this.serverStats.categoryInfos)) {
            GruntCodec.write(out, this.serverStats.categoryInfos.get(unitType).isMercenary.booleanValue());
        }
        // Closes the hero columns group after isMercenary.
        out.endGroup();
        out.write(16);
        // categoryCounts2 has ItemType ordinal keys and int values, in the three-pass layout.
        GruntCodec.write(out, this.serverStats.categoryCounts2.size());
        Map itemCountKeys = new HashMap<>();
        itemCountKeys.put(this.serverStats.categoryCounts2, new ArrayList<>());
        for (ItemType itemType : this.serverStats.categoryCounts2.keySet()) {
            GruntCodec.write(out, itemType.ordinal());
            ((List) itemCountKeys.get(this.serverStats.categoryCounts2)).add(itemType);
        }
        for (ItemType itemType : (List<ItemType>) itemCountKeys.get(this.serverStats.categoryCounts2)) {
            GruntCodec.write(out, this.serverStats.categoryCounts2.get(itemType).intValue());
        }
        out.write(16);
        // groupsByType writes its LineupBattleType keys first, then a group with the unit runs and
        // the mercenary types.
        GruntCodec.write(out, this.serverStats.groupsByType.size());
        Map lineupKeys = new HashMap<>();
        lineupKeys.put(this.serverStats.groupsByType, new ArrayList<>());
        for (LineupBattleType lineupType : this.serverStats.groupsByType.keySet()) {
            GruntCodec.write(out, lineupType.ordinal());
            ((List) lineupKeys.get(this.serverStats.groupsByType)).add(lineupType);
        }
        // Each lineup's units are written as a size followed by its unit ordinals, so this column
        // holds variable-length runs. A reader takes the size to know where the next lineup
        // begins.
        out.beginGroup();
        out.write(16);
        for (LineupBattleType lineupType : (List<LineupBattleType>) lineupKeys.get(this.serverStats.groupsByType)) {
            HeroLineup lineup = this.serverStats.groupsByType.get(lineupType);
            GruntCodec.write(out, lineup.heroes.size());
            for (UnitType unitType : lineup.heroes) {
                GruntCodec.write(out, unitType.ordinal());
            }
        }
        out.write(16);
        for (LineupBattleType lineupType : (List<LineupBattleType>) lineupKeys.get(this.serverStats.groupsByType)) {
            GruntCodec.write(out, this.serverStats.groupsByType.get(lineupType).mercenaryType.ordinal());
        }
        // Closes the lineup group.
        out.endGroup();
        out.write(16);
        // currencyAmounts has int values. currencyTimes, written next, uses the same key type with
        // long values.
        GruntCodec.write(out, this.serverStats.currencyAmounts.size());
        Map currencyAmountKeys = new HashMap<>();
        currencyAmountKeys.put(this.serverStats.currencyAmounts, new ArrayList<>());
        for (CurrencyType currencyType : this.serverStats.currencyAmounts.keySet()) {
            GruntCodec.write(out, currencyType.ordinal());
            ((List) currencyAmountKeys.get(this.serverStats.currencyAmounts)).add(currencyType);
        }
        for (CurrencyType currencyType : (List<CurrencyType>) currencyAmountKeys.get(this.serverStats.currencyAmounts)) {
            GruntCodec.write(out, this.serverStats.currencyAmounts.get(currencyType).intValue());
        }
        out.write(16);
        GruntCodec.write(out, this.serverStats.currencyTimes.size());
        Map currencyTimeKeys = new HashMap<>();
        currencyTimeKeys.put(this.serverStats.currencyTimes, new ArrayList<>());
        for (CurrencyType currencyType : this.serverStats.currencyTimes.keySet()) {
            GruntCodec.write(out, currencyType.ordinal());
            ((List) currencyTimeKeys.get(this.serverStats.currencyTimes)).add(currencyType);
        }
        for (CurrencyType currencyType : (List<CurrencyType>) currencyTimeKeys.get(this.serverStats.currencyTimes)) {
            GruntCodec.write(out, this.serverStats.currencyTimes.get(currencyType).longValue());
        }
        out.write(32);
        out.write(16);
        // codeCounts, achievementProgress and totals are three string-keyed maps with int values,
        // written one after another.
        GruntCodec.write(out, this.serverStats.codeCounts.size());
        Map keyedCountKeys = new HashMap<>();
        keyedCountKeys.put(this.serverStats.codeCounts, new ArrayList<>());
        for (String key : this.serverStats.codeCounts.keySet()) {
            GruntCodec.write(out, key);
            ((List) keyedCountKeys.get(this.serverStats.codeCounts)).add(key);
        }
        for (String key : (List<String>) keyedCountKeys.get(this.serverStats.codeCounts)) {
            GruntCodec.write(out, this.serverStats.codeCounts.get(key).intValue());
        }
        out.write(16);
        GruntCodec.write(out, this.serverStats.achievementProgress.size());
        Map keyedLevelKeys = new HashMap<>();
        keyedLevelKeys.put(this.serverStats.achievementProgress, new ArrayList<>());
        for (String key : this.serverStats.achievementProgress.keySet()) {
            GruntCodec.write(out, key);
            ((List) keyedLevelKeys.get(this.serverStats.achievementProgress)).add(key);
        }
        for (String key : (List<String>) keyedLevelKeys.get(this.serverStats.achievementProgress)) {
            GruntCodec.write(out, this.serverStats.achievementProgress.get(key).intValue());
        }
        out.write(16);
        GruntCodec.write(out, this.serverStats.totals.size());
        Map keyedTotalKeys = new HashMap<>();
        keyedTotalKeys.put(this.serverStats.totals, new ArrayList<>());
        for (String key : this.serverStats.totals.keySet()) {
            GruntCodec.write(out, key);
            ((List) keyedTotalKeys.get(this.serverStats.totals)).add(key);
        }
        for (String key : (List<String>) keyedTotalKeys.get(this.serverStats.totals)) {
            GruntCodec.write(out, this.serverStats.totals.get(key).intValue());
        }
        out.write(32);
        out.write(16);
        // cooldowns has TimerType ordinal keys and long values.
        GruntCodec.write(out, this.serverStats.cooldowns.size());
        Map timerKeys = new HashMap<>();
        timerKeys.put(this.serverStats.cooldowns, new ArrayList<>());
        for (TimerType timerType : this.serverStats.cooldowns.keySet()) {
            GruntCodec.write(out, timerType.ordinal());
            ((List) timerKeys.get(this.serverStats.cooldowns)).add(timerType);
        }
        for (TimerType timerType : (List<TimerType>) timerKeys.get(this.serverStats.cooldowns)) {
            GruntCodec.write(out, this.serverStats.cooldowns.get(timerType).longValue());
        }
        out.write(16);
        // detailsByKind writes its MerchantType keys, then a group holding a timestamp column and
        // a nested group of item columns.
        GruntCodec.write(out, this.serverStats.detailsByKind.size());
        Map taskGroupKeys = new HashMap<>();
        taskGroupKeys.put(this.serverStats.detailsByKind, new ArrayList<>());
        for (MerchantType groupType : this.serverStats.detailsByKind.keySet()) {
            GruntCodec.write(out, groupType.ordinal());
            ((List) taskGroupKeys.get(this.serverStats.detailsByKind)).add(groupType);
        }
        out.beginGroup();
        out.write(16);
        // One timestamp per recorded key.
        for (MerchantType groupType : (List<MerchantType>) taskGroupKeys.get(this.serverStats.detailsByKind)) {
            GruntCodec.write(out, this.serverStats.detailsByKind.get(groupType).timestamp.longValue());
        }
        out.write(16);
        // The task counts are written inside a nested group, before the first task column's 16
        // marker. The task columns then flatten every group's tasks in key order.
        out.beginGroup();
        for (MerchantType groupType : (List<MerchantType>) taskGroupKeys.get(this.serverStats.detailsByKind)) {
            GruntCodec.write(out, this.serverStats.detailsByKind.get(groupType).items.size());
        }
        out.write(16);
        for (MerchantType groupType : (List<MerchantType>) taskGroupKeys.get(this.serverStats.detailsByKind)) {
            for (MerchantItemData task : this.serverStats.detailsByKind.get(groupType).items) {
                GruntCodec.write(out, task.item.ordinal());
            }
        }
        out.write(16);
        for (MerchantType groupType : (List<MerchantType>) taskGroupKeys.get(this.serverStats.detailsByKind)) {
            for (MerchantItemData task : this.serverStats.detailsByKind.get(groupType).items) {
                GruntCodec.write(out, task.quantity.intValue());
            }
        }
        out.write(16);
        for (MerchantType groupType : (List<MerchantType>) taskGroupKeys.get(this.serverStats.detailsByKind)) {
            for (MerchantItemData task : this.serverStats.detailsByKind.get(groupType).items) {
                GruntCodec.write(out, task.currency.ordinal());
            }
        }
        out.write(16);
        for (MerchantType groupType : (List<MerchantType>) taskGroupKeys.get(this.serverStats.detailsByKind)) {
            for (MerchantItemData task : this.serverStats.detailsByKind.get(groupType).items) {
                GruntCodec.write(out, task.cost.intValue());
            }
        }
        out.write(16);
        for (MerchantType groupType : (List<MerchantType>) taskGroupKeys.get(this.serverStats.detailsByKind)) {
            for (MerchantItemData task : this.serverStats.detailsByKind.get(groupType).items) {
                GruntCodec.write(out, task.purchased.booleanValue());
            }
        }
        // These two endGroup calls close the item group and then the detailsByKind group.
        out.endGroup();
        out.endGroup();
        out.write(32);
        out.write(16);
        // categoryLimits has ItemType keys and int values.
        GruntCodec.write(out, this.serverStats.categoryLimits.size());
        Map extraItemCountKeys = new HashMap<>();
        extraItemCountKeys.put(this.serverStats.categoryLimits, new ArrayList<>());
        for (ItemType itemType : this.serverStats.categoryLimits.keySet()) {
            GruntCodec.write(out, itemType.ordinal());
            ((List) extraItemCountKeys.get(this.serverStats.categoryLimits)).add(itemType);
        }
        for (ItemType itemType : (List<ItemType>) extraItemCountKeys.get(this.serverStats.categoryLimits)) {
            GruntCodec.write(out, this.serverStats.categoryLimits.get(itemType).intValue());
        }
        out.write(16);
        // The events list group holds its size first, then seven columns: chapter, stage, stars,
        // difficulty, attempts, resets and lastResetTime.
        out.beginGroup();
        GruntCodec.write(out, this.serverStats.events.size());
        out.write(16);
        for (Event2 record : this.serverStats.events) {
            GruntCodec.write(out, record.chapter.intValue());
        }
        out.write(16);
        for (Event2 record : this.serverStats.events) {
            GruntCodec.write(out, record.stage.intValue());
        }
        out.write(16);
        for (Event2 record : this.serverStats.events) {
            GruntCodec.write(out, record.stars.intValue());
        }
        out.write(16);
        for (Event2 record : this.serverStats.events) {
            GruntCodec.write(out, record.difficulty.ordinal());
        }
        out.write(16);
        for (Event2 record : this.serverStats.events) {
            GruntCodec.write(out, record.attempts.intValue());
        }
        out.write(16);
        for (Event2 record : this.serverStats.events) {
            GruntCodec.write(out, record.resets.intValue());
        }
        out.write(16);
        for (Event2 record : this.serverStats.events) {
            GruntCodec.write(out, record.lastResetTime.longValue());
        }
        // Closes the events list group.
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, this.serverStats.avatar.ordinal());
        out.write(16);
        GruntCodec.write(out, this.serverStats.level.intValue());
        out.write(32);
        out.write(16);
        // detailsById writes its long keys, then a group with the opened and attachmentsClaimed
        // columns.
        GruntCodec.write(out, this.serverStats.detailsById.size());
        Map flagPairKeys = new HashMap<>();
        flagPairKeys.put(this.serverStats.detailsById, new ArrayList<>());
        for (Long id : this.serverStats.detailsById.keySet()) {
            GruntCodec.write(out, id.longValue());
            ((List) flagPairKeys.get(this.serverStats.detailsById)).add(id);
        }
        out.beginGroup();
        out.write(16);
        for (Long id : (List<Long>) flagPairKeys.get(this.serverStats.detailsById)) {
            GruntCodec.write(out, this.serverStats.detailsById.get(id).opened.booleanValue());
        }
        out.write(16);
        for (Long id : (List<Long>) flagPairKeys.get(this.serverStats.detailsById)) {
            GruntCodec.write(out, this.serverStats.detailsById.get(id).attachmentsClaimed.booleanValue());
        }
        out.endGroup();
        out.write(32);
        out.write(16);
        // completedQuests and indexTimes are Integer-keyed maps, with int and long values
        // respectively.
        GruntCodec.write(out, this.serverStats.completedQuests.size());
        Map intCountKeys = new HashMap<>();
        intCountKeys.put(this.serverStats.completedQuests, new ArrayList<>());
        for (Integer key : this.serverStats.completedQuests.keySet()) {
            GruntCodec.write(out, key.intValue());
            ((List) intCountKeys.get(this.serverStats.completedQuests)).add(key);
        }
        for (Integer key : (List<Integer>) intCountKeys.get(this.serverStats.completedQuests)) {
            GruntCodec.write(out, this.serverStats.completedQuests.get(key).intValue());
        }
        out.write(16);
        GruntCodec.write(out, this.serverStats.indexTimes.size());
        Map intTimeKeys = new HashMap<>();
        intTimeKeys.put(this.serverStats.indexTimes, new ArrayList<>());
        for (Integer key : this.serverStats.indexTimes.keySet()) {
            GruntCodec.write(out, key.intValue());
            ((List) intTimeKeys.get(this.serverStats.indexTimes)).add(key);
        }
        for (Integer key : (List<Integer>) intTimeKeys.get(this.serverStats.indexTimes)) {
            GruntCodec.write(out, this.serverStats.indexTimes.get(key).longValue());
        }
        out.write(16);
        // mode and count, then claimedArenaRewards, then altMode and altCount form two similar
        // runs of fields.
        GruntCodec.write(out, this.serverStats.mode.ordinal());
        out.write(16);
        GruntCodec.write(out, this.serverStats.count.intValue());
        out.write(16);
        GruntCodec.write(out, this.serverStats.claimedArenaRewards.size());
        Map stringValueKeys = new HashMap<>();
        stringValueKeys.put(this.serverStats.claimedArenaRewards, new ArrayList<>());
        for (String key : this.serverStats.claimedArenaRewards.keySet()) {
            GruntCodec.write(out, key);
            ((List) stringValueKeys.get(this.serverStats.claimedArenaRewards)).add(key);
        }
        for (String key : (List<String>) stringValueKeys.get(this.serverStats.claimedArenaRewards)) {
            GruntCodec.write(out, this.serverStats.claimedArenaRewards.get(key).intValue());
        }
        out.write(16);
        GruntCodec.write(out, this.serverStats.altMode.ordinal());
        out.write(16);
        GruntCodec.write(out, this.serverStats.altCount.intValue());
        out.write(16);
        // categoryCounts has UnitType keys and int values.
        GruntCodec.write(out, this.serverStats.categoryCounts.size());
        Map unitCountKeys = new HashMap<>();
        unitCountKeys.put(this.serverStats.categoryCounts, new ArrayList<>());
        for (UnitType unitType : this.serverStats.categoryCounts.keySet()) {
            GruntCodec.write(out, unitType.ordinal());
            ((List) unitCountKeys.get(this.serverStats.categoryCounts)).add(unitType);
        }
        for (UnitType unitType : (List<UnitType>) unitCountKeys.get(this.serverStats.categoryCounts)) {
            GruntCodec.write(out, this.serverStats.categoryCounts.get(unitType).intValue());
        }
        out.write(16);
        // milestoneTimes has PlayerTimestampType keys and long values.
        GruntCodec.write(out, this.serverStats.milestoneTimes.size());
        Map cooldownKeys = new HashMap<>();
        cooldownKeys.put(this.serverStats.milestoneTimes, new ArrayList<>());
        for (PlayerTimestampType cooldownType : this.serverStats.milestoneTimes.keySet()) {
            GruntCodec.write(out, cooldownType.ordinal());
            ((List) cooldownKeys.get(this.serverStats.milestoneTimes)).add(cooldownType);
        }
        for (PlayerTimestampType cooldownType : (List<PlayerTimestampType>) cooldownKeys.get(this.serverStats.milestoneTimes)) {
            GruntCodec.write(out, this.serverStats.milestoneTimes.get(cooldownType).longValue());
        }
        out.write(16);
        GruntCodec.write(out, this.serverStats.extraCount.intValue());
        out.write(16);
        // extraIds, like entryIds, is written as its size and then each long.
        GruntCodec.write(out, this.serverStats.extraIds.size());
        for (Long id : this.serverStats.extraIds) {
            GruntCodec.write(out, id.longValue());
        }
        out.write(16);
        // aBGroups has string keys and int values.
        GruntCodec.write(out, this.serverStats.aBGroups.size());
        Map stringLevelKeys = new HashMap<>();
        stringLevelKeys.put(this.serverStats.aBGroups, new ArrayList<>());
        for (String key : this.serverStats.aBGroups.keySet()) {
            GruntCodec.write(out, key);
            ((List) stringLevelKeys.get(this.serverStats.aBGroups)).add(key);
        }
        for (String key : (List<String>) stringLevelKeys.get(this.serverStats.aBGroups)) {
            GruntCodec.write(out, this.serverStats.aBGroups.get(key).intValue());
        }
        out.write(16);
        // claimStates has Integer keys, with its enum values written as ordinals.
        GruntCodec.write(out, this.serverStats.claimStates.size());
        Map indexedStateKeys = new HashMap<>();
        indexedStateKeys.put(this.serverStats.claimStates, new ArrayList<>());
        for (Integer key : this.serverStats.claimStates.keySet()) {
            GruntCodec.write(out, key.intValue());
            ((List) indexedStateKeys.get(this.serverStats.claimStates)).add(key);
        }
        for (Integer key : (List<Integer>) indexedStateKeys.get(this.serverStats.claimStates)) {
            GruntCodec.write(out, this.serverStats.claimStates.get(key).ordinal());
        }
        out.write(16);
        // specialIds is written as its size and then each int.
        GruntCodec.write(out, this.serverStats.specialIds.size());
        for (Integer number : this.serverStats.specialIds) {
            GruntCodec.write(out, number.intValue());
        }
        out.write(32);
        out.write(16);
        // The expedition group opens here, then the defenders list group inside it. Both close
        // after the hero columns and isMercenary.
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        // The teams list is written column by column. The user fields form one group, and the hero
        // data for all teams follows, flattened team by team and hero by hero.
        GruntCodec.write(out, this.serverStats.expedition.defenders.size());
        out.write(16);
        // The userInfo group holds one column per BasicUserInfo field, across all teams.
        out.beginGroup();
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            GruntCodec.write(out, team.userInfo.userID.longValue());
        }
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            GruntCodec.write(out, team.userInfo.name);
        }
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            GruntCodec.write(out, team.userInfo.userLastActive.longValue());
        }
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            GruntCodec.write(out, team.userInfo.level.intValue());
        }
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            GruntCodec.write(out, team.userInfo.avatar.ordinal());
        }
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            GruntCodec.write(out, team.userInfo.vipLevel.intValue());
        }
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            GruntCodec.write(out, team.userInfo.guildID.longValue());
        }
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            GruntCodec.write(out, team.userInfo.guildRole.ordinal());
        }
        // Closes the userInfo group before the bare 32 and the hero columns.
        out.endGroup();
        out.write(32);
        out.write(16);
        out.beginGroup();
        // These are per-team hero counts. The hero columns that follow run through every hero of
        // every team in this same order.
        for (DefenderData team : this.serverStats.expedition.defenders) {
            GruntCodec.write(out, team.heroes.size());
        }
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            for (HeroData hero : team.heroes) {
                GruntCodec.write(out, hero.heroType.ordinal());
            }
        }
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            for (HeroData hero : team.heroes) {
                GruntCodec.write(out, hero.rarity.ordinal());
            }
        }
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            for (HeroData hero : team.heroes) {
                GruntCodec.write(out, hero.level.intValue());
            }
        }
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            for (HeroData hero : team.heroes) {
                GruntCodec.write(out, hero.exp.intValue());
            }
        }
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            for (HeroData hero : team.heroes) {
                GruntCodec.write(out, hero.stars.intValue());
            }
        }
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            for (HeroData hero : team.heroes) {
                GruntCodec.write(out, hero.skills.size());
            }
        }
        // teamSkillKeys keeps one key list per hero's skill map, across all teams. The values loop
        // below walks teams and heroes in the same order.
        Map teamSkillKeys = new HashMap<>();
        for (DefenderData team : this.serverStats.expedition.defenders) {
            for (HeroData hero : team.heroes) {
                teamSkillKeys.put(hero.skills, new ArrayList<>());
                for (SkillType skill : hero.skills.keySet()) {
                    GruntCodec.write(out, skill.ordinal());
                    ((List) teamSkillKeys.get(hero.skills)).add(skill);
                }
            }
        }
        for (DefenderData team : this.serverStats.expedition.defenders) {
            for (HeroData hero : team.heroes) {
                for (SkillType skill : (List<SkillType>) teamSkillKeys.get(hero.skills)) {
                    GruntCodec.write(out, hero.skills.get(skill).intValue());
                }
            }
        }
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            for (HeroData hero : team.heroes) {
                GruntCodec.write(out, hero.items.size());
            }
        }
        Map teamItemKeys = new HashMap<>();
        for (DefenderData team : this.serverStats.expedition.defenders) {
            for (HeroData hero : team.heroes) {
                teamItemKeys.put(hero.items, new ArrayList<>());
                for (ItemSlot slot : hero.items.keySet()) {
                    GruntCodec.write(out, slot.ordinal());
                    ((List) teamItemKeys.get(hero.items)).add(slot);
                }
            }
        }
        // The item group for the heroes of every team.
        out.beginGroup();
        for (DefenderData team : this.serverStats.expedition.defenders) {}
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            for (HeroData hero : team.heroes) {
                for (ItemSlot slot : (List<ItemSlot>) teamItemKeys.get(hero.items)) {
                    GruntCodec.write(out, hero.items.get(slot).itemType.ordinal());
                }
            }
        }
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            for (HeroData hero : team.heroes) {
                for (ItemSlot slot : (List<ItemSlot>) teamItemKeys.get(hero.items)) {
                    GruntCodec.write(out, hero.items.get(slot).level.intValue());
                }
            }
        }
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            for (HeroData hero : team.heroes) {
                for (ItemSlot slot : (List<ItemSlot>) teamItemKeys.get(hero.items)) {
                    GruntCodec.write(out, hero.items.get(slot).rank.intValue());
                }
            }
        }
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            for (HeroData hero : team.heroes) {
                for (ItemSlot slot : (List<ItemSlot>) teamItemKeys.get(hero.items)) {
                    GruntCodec.write(out, hero.items.get(slot).count.intValue());
                }
            }
        }
        out.endGroup();
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            for (HeroData hero : team.heroes) {
                GruntCodec.write(out, hero.heroNum.intValue());
            }
        }
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            for (HeroData hero : team.heroes) {
                GruntCodec.write(out, hero.modePersistentData.size());
            }
        }
        Map teamModeDataKeys = new HashMap<>();
        for (DefenderData team : this.serverStats.expedition.defenders) {
            for (HeroData hero : team.heroes) {
                teamModeDataKeys.put(hero.modePersistentData, new ArrayList<>());
                for (BattleMode mode : hero.modePersistentData.keySet()) {
                    GruntCodec.write(out, mode.ordinal());
                    ((List) teamModeDataKeys.get(hero.modePersistentData)).add(mode);
                }
            }
        }
        // The mode group for the heroes of every team.
        out.beginGroup();
        for (DefenderData team : this.serverStats.expedition.defenders) {}
        out.write(32);
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            for (HeroData hero : team.heroes) {
                for (BattleMode mode : (List<BattleMode>) teamModeDataKeys.get(hero.modePersistentData)) {
                    GruntCodec.write(out, hero.modePersistentData.get(mode).health.intValue());
                }
            }
        }
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            for (HeroData hero : team.heroes) {
                for (BattleMode mode : (List<BattleMode>) teamModeDataKeys.get(hero.modePersistentData)) {
                    GruntCodec.write(out, hero.modePersistentData.get(mode).energy.intValue());
                }
            }
        }
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            for (HeroData hero : team.heroes) {
                for (BattleMode mode : (List<BattleMode>) teamModeDataKeys.get(hero.modePersistentData)) {
                    GruntCodec.write(out, hero.modePersistentData.get(mode).modifiers.size());
                }
            }
        }
        Map teamModeValueKeys = new HashMap<>();
        for (DefenderData team : this.serverStats.expedition.defenders) {
            for (HeroData hero : team.heroes) {
                for (BattleMode mode : (List<BattleMode>) teamModeDataKeys.get(hero.modePersistentData)) {
                    HeroBattleData modeData = hero.modePersistentData.get(mode);
                    teamModeValueKeys.put(modeData.modifiers, new ArrayList<>());
                    for (Modifier valueKey : modeData.modifiers.keySet()) {
                        GruntCodec.write(out, valueKey.ordinal());
                        ((List) teamModeValueKeys.get(modeData.modifiers)).add(valueKey);
                    }
                }
            }
        }
        for (DefenderData team : this.serverStats.expedition.defenders) {
            for (HeroData hero : team.heroes) {
                for (BattleMode mode : (List<BattleMode>) teamModeDataKeys.get(hero.modePersistentData)) {
                    HeroBattleData modeData = hero.modePersistentData.get(mode);
                    for (Modifier valueKey : (List<Modifier>) teamModeValueKeys.get(modeData.modifiers)) {
                        GruntCodec.write(out, modeData.modifiers.get(valueKey));
                    }
                }
            }
        }
        out.endGroup();
        out.write(16);
        for (DefenderData team : this.serverStats.expedition.defenders) {
            for (HeroData hero : team.heroes) {
                GruntCodec.write(out, hero.isMercenary.booleanValue());
            }
        }
        // Closes the hero columns group, then the defenders list group.
        out.endGroup();
        out.endGroup();
        out.write(16);
        // givesOutCoins and nodesDefeated are scalar expedition fields written after the
        // defenders.
        GruntCodec.write(out, this.serverStats.expedition.givesOutCoins.booleanValue());
        out.write(32);
        out.write(16);
        GruntCodec.write(out, this.serverStats.expedition.nodesDefeated.intValue());
        out.write(16);
        // nodeRewards is a list group with its size first, then a nested group with per-node
        // reward counts and three reward columns.
        out.beginGroup();
        GruntCodec.write(out, this.serverStats.expedition.nodeRewards.size());
        out.write(16);
        out.beginGroup();
        // Per-group requirement counts come first. Each requirement column then runs through all
        // groups in list order.
        for (NodeReward group : this.serverStats.expedition.nodeRewards) {
            GruntCodec.write(out, group.rewardDrops.size());
        }
        out.write(16);
        for (NodeReward group : this.serverStats.expedition.nodeRewards) {
            for (Reward requirement : group.rewardDrops) {
                GruntCodec.write(out, requirement.itemType.ordinal());
            }
        }
        out.write(16);
        for (NodeReward group : this.serverStats.expedition.nodeRewards) {
            for (Reward requirement : group.rewardDrops) {
                GruntCodec.write(out, requirement.currency.ordinal());
            }
        }
        out.write(16);
        for (NodeReward group : this.serverStats.expedition.nodeRewards) {
            for (Reward requirement : group.rewardDrops) {
                GruntCodec.write(out, requirement.amount.intValue());
            }
        }
        out.endGroup();
        out.endGroup();
        out.write(16);
        // chestsOpened is the last expedition field, and the expedition group closes after it.
        GruntCodec.write(out, this.serverStats.expedition.chestsOpened.intValue());
        out.endGroup();
        out.write(16);
        // guildJoinTime is written as a long.
        GruntCodec.write(out, this.serverStats.guildJoinTime.longValue());
        out.write(16);
        GruntCodec.write(out, this.serverStats.blocksByKind.size());
        // blocksByKind is written like the category map: keys, then each hero field across all
        // keys, then the owner and hire columns.
        Map mercenaryKeys = new HashMap<>();
        mercenaryKeys.put(this.serverStats.blocksByKind, new ArrayList<>());
        for (BattleMode kind : this.serverStats.blocksByKind.keySet()) {
            GruntCodec.write(out, kind.ordinal());
            ((List) mercenaryKeys.get(this.serverStats.blocksByKind)).add(kind);
        }
        // The outer group holds the heroData columns and the owner and hire columns. The inner
        // group opened next holds only the heroData columns.
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            GruntCodec.write(out, this.serverStats.blocksByKind.get(kind).heroData.heroType.ordinal());
        }
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            GruntCodec.write(out, this.serverStats.blocksByKind.get(kind).heroData.rarity.ordinal());
        }
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            GruntCodec.write(out, this.serverStats.blocksByKind.get(kind).heroData.level.intValue());
        }
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            GruntCodec.write(out, this.serverStats.blocksByKind.get(kind).heroData.exp.intValue());
        }
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            GruntCodec.write(out, this.serverStats.blocksByKind.get(kind).heroData.stars.intValue());
        }
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            GruntCodec.write(out, this.serverStats.blocksByKind.get(kind).heroData.skills.size());
        }
        Map mercenarySkillKeys = new HashMap<>();
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            mercenarySkillKeys.put(mercenaryHeroData.heroData.skills, new ArrayList<>());
            for (SkillType skill : mercenaryHeroData.heroData.skills.keySet()) {
                GruntCodec.write(out, skill.ordinal());
                ((List) mercenarySkillKeys.get(mercenaryHeroData.heroData.skills)).add(skill);
            }
        }
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (SkillType skill : (List<SkillType>) mercenarySkillKeys.get(mercenaryHeroData.heroData.skills)) {
                GruntCodec.write(out, mercenaryHeroData.heroData.skills.get(skill).intValue());
            }
        }
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            GruntCodec.write(out, this.serverStats.blocksByKind.get(kind).heroData.items.size());
        }
        Map mercenaryItemKeys = new HashMap<>();
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            mercenaryItemKeys.put(mercenaryHeroData.heroData.items, new ArrayList<>());
            for (ItemSlot slot : mercenaryHeroData.heroData.items.keySet()) {
                GruntCodec.write(out, slot.ordinal());
                ((List) mercenaryItemKeys.get(mercenaryHeroData.heroData.items)).add(slot);
            }
        }
        out.beginGroup();
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (ItemSlot slot : (List<ItemSlot>) mercenaryItemKeys.get(mercenaryHeroData.heroData.items)) {
                GruntCodec.write(out, mercenaryHeroData.heroData.items.get(slot).itemType.ordinal());
            }
        }
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (ItemSlot slot : (List<ItemSlot>) mercenaryItemKeys.get(mercenaryHeroData.heroData.items)) {
                GruntCodec.write(out, mercenaryHeroData.heroData.items.get(slot).level.intValue());
            }
        }
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (ItemSlot slot : (List<ItemSlot>) mercenaryItemKeys.get(mercenaryHeroData.heroData.items)) {
                GruntCodec.write(out, mercenaryHeroData.heroData.items.get(slot).rank.intValue());
            }
        }
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (ItemSlot slot : (List<ItemSlot>) mercenaryItemKeys.get(mercenaryHeroData.heroData.items)) {
                GruntCodec.write(out, mercenaryHeroData.heroData.items.get(slot).count.intValue());
            }
        }
        out.endGroup();
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            GruntCodec.write(out, this.serverStats.blocksByKind.get(kind).heroData.heroNum.intValue());
        }
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            GruntCodec.write(out, this.serverStats.blocksByKind.get(kind).heroData.modePersistentData.size());
        }
        Map mercenaryModeDataKeys = new HashMap<>();
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            mercenaryModeDataKeys.put(mercenaryHeroData.heroData.modePersistentData, new ArrayList<>());
            for (BattleMode mode : mercenaryHeroData.heroData.modePersistentData.keySet()) {
                GruntCodec.write(out, mode.ordinal());
                ((List) mercenaryModeDataKeys.get(mercenaryHeroData.heroData.modePersistentData)).add(mode);
            }
        }
        out.beginGroup();
        out.write(32);
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (BattleMode mode : (List<BattleMode>) mercenaryModeDataKeys.get(mercenaryHeroData.heroData.modePersistentData)) {
                GruntCodec.write(out, mercenaryHeroData.heroData.modePersistentData.get(mode).health.intValue());
            }
        }
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (BattleMode mode : (List<BattleMode>) mercenaryModeDataKeys.get(mercenaryHeroData.heroData.modePersistentData)) {
                GruntCodec.write(out, mercenaryHeroData.heroData.modePersistentData.get(mode).energy.intValue());
            }
        }
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (BattleMode mode : (List<BattleMode>) mercenaryModeDataKeys.get(mercenaryHeroData.heroData.modePersistentData)) {
                GruntCodec.write(out, mercenaryHeroData.heroData.modePersistentData.get(mode).modifiers.size());
            }
        }
        Map mercenaryModeValueKeys = new HashMap<>();
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (BattleMode mode : (List<BattleMode>) mercenaryModeDataKeys.get(mercenaryHeroData.heroData.modePersistentData)) {
                HeroBattleData modeData = mercenaryHeroData.heroData.modePersistentData.get(mode);
                mercenaryModeValueKeys.put(modeData.modifiers, new ArrayList<>());
                for (Modifier valueKey : modeData.modifiers.keySet()) {
                    GruntCodec.write(out, valueKey.ordinal());
                    ((List) mercenaryModeValueKeys.get(modeData.modifiers)).add(valueKey);
                }
            }
        }
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (BattleMode mode : (List<BattleMode>) mercenaryModeDataKeys.get(mercenaryHeroData.heroData.modePersistentData)) {
                HeroBattleData modeData = mercenaryHeroData.heroData.modePersistentData.get(mode);
                for (Modifier valueKey : (List<Modifier>) mercenaryModeValueKeys.get(modeData.modifiers)) {
                    GruntCodec.write(out, modeData.modifiers.get(valueKey));
                }
            }
        }
        out.endGroup();
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            GruntCodec.write(out, this.serverStats.blocksByKind.get(kind).heroData.isMercenary.booleanValue());
        }
        // Closes the heroData group. The owner, post, hire and cost columns follow inside the
        // outer group.
        out.endGroup();
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            GruntCodec.write(out, this.serverStats.blocksByKind.get(kind).ownerID.longValue());
        }
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            GruntCodec.write(out, this.serverStats.blocksByKind.get(kind).ownerName);
        }
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            GruntCodec.write(out, this.serverStats.blocksByKind.get(kind).postTime.longValue());
        }
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            GruntCodec.write(out, this.serverStats.blocksByKind.get(kind).hireTime.longValue());
        }
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            GruntCodec.write(out, this.serverStats.blocksByKind.get(kind).cost.intValue());
        }
        // hireTimes and costs are nested maps. Each is written as all sizes, then all keys, then
        // all values, in the recorded kind order.
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            GruntCodec.write(out, this.serverStats.blocksByKind.get(kind).hireTimes.size());
        }
        Map hireTimeKeys = new HashMap<>();
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            hireTimeKeys.put(mercenaryHeroData.hireTimes, new ArrayList<>());
            for (BattleMode mode : mercenaryHeroData.hireTimes.keySet()) {
                GruntCodec.write(out, mode.ordinal());
                ((List) hireTimeKeys.get(mercenaryHeroData.hireTimes)).add(mode);
            }
        }
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (BattleMode mode : (List<BattleMode>) hireTimeKeys.get(mercenaryHeroData.hireTimes)) {
                GruntCodec.write(out, mercenaryHeroData.hireTimes.get(mode).longValue());
            }
        }
        out.write(16);
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            GruntCodec.write(out, this.serverStats.blocksByKind.get(kind).costs.size());
        }
        Map costKeys = new HashMap<>();
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            costKeys.put(mercenaryHeroData.costs, new ArrayList<>());
            for (BattleMode mode : mercenaryHeroData.costs.keySet()) {
                GruntCodec.write(out, mode.ordinal());
                ((List) costKeys.get(mercenaryHeroData.costs)).add(mode);
            }
        }
        for (BattleMode kind : (List<BattleMode>) mercenaryKeys.get(this.serverStats.blocksByKind)) {
            MercenaryHeroData mercenaryHeroData = this.serverStats.blocksByKind.get(kind);
            for (BattleMode mode : (List<BattleMode>) costKeys.get(mercenaryHeroData.costs)) {
                GruntCodec.write(out, mercenaryHeroData.costs.get(mode).intValue());
            }
        }
        // Closes the blocksByKind group after the costs map values.
        out.endGroup();
        out.write(16);
        // baseTime, labels, expeditionID and offsets are the last serverStats fields.
        GruntCodec.write(out, this.serverStats.baseTime.longValue());
        out.write(16);
        // labels is written as its size and then each string.
        GruntCodec.write(out, this.serverStats.labels.size());
        for (String label : this.serverStats.labels) {
            GruntCodec.write(out, label);
        }
        out.write(16);
        GruntCodec.write(out, this.serverStats.expeditionID.intValue());
        out.write(16);
        GruntCodec.write(out, this.serverStats.offsets.size());
        Map offsetKeys = new HashMap<>();
        offsetKeys.put(this.serverStats.offsets, new ArrayList<>());
        for (Integer key : this.serverStats.offsets.keySet()) {
            GruntCodec.write(out, key.intValue());
            ((List) offsetKeys.get(this.serverStats.offsets)).add(key);
        }
        for (Integer key : (List<Integer>) offsetKeys.get(this.serverStats.offsets)) {
            GruntCodec.write(out, this.serverStats.offsets.get(key).intValue());
        }
        // Closes the serverStats group opened before counters.
        out.endGroup();
        out.write(16);
        // The flag is written between the serverStats group and the chest drops group, matching
        // the order readFields expects.
        GruntCodec.write(out, this.flag.booleanValue());
        out.write(16);
        // The chest drops group, which readMessage reads back.
        out.beginGroup();
        out.write(16);
        // riggedDrops writes its size and tier ordinals, then the drop-entry group.
        GruntCodec.write(out, this.chestDropsData.riggedDrops.size());
        Map riggedDropKeys = new HashMap<>();
        riggedDropKeys.put(this.chestDropsData.riggedDrops, new ArrayList<>());
        for (ChestTier chestTier : this.chestDropsData.riggedDrops.keySet()) {
            GruntCodec.write(out, chestTier.ordinal());
            ((List) riggedDropKeys.get(this.chestDropsData.riggedDrops)).add(chestTier);
        }
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        // Per-tier drop counts come first, inside a nested group. The drop columns then flatten
        // every tier's drops in key order.
        for (ChestTier chestTier : (List<ChestTier>) riggedDropKeys.get(this.chestDropsData.riggedDrops)) {
            GruntCodec.write(out, this.chestDropsData.riggedDrops.get(chestTier).entries.size());
        }
        out.write(16);
        for (ChestTier chestTier : (List<ChestTier>) riggedDropKeys.get(this.chestDropsData.riggedDrops)) {
            for (DropEntry dropEntry : this.chestDropsData.riggedDrops.get(chestTier).entries) {
                GruntCodec.write(out, dropEntry.item.ordinal());
            }
        }
        out.write(16);
        for (ChestTier chestTier : (List<ChestTier>) riggedDropKeys.get(this.chestDropsData.riggedDrops)) {
            for (DropEntry dropEntry : this.chestDropsData.riggedDrops.get(chestTier).entries) {
                GruntCodec.write(out, dropEntry.quantity.intValue());
            }
        }
        out.write(16);
        for (ChestTier chestTier : (List<ChestTier>) riggedDropKeys.get(this.chestDropsData.riggedDrops)) {
            for (DropEntry dropEntry : this.chestDropsData.riggedDrops.get(chestTier).entries) {
                GruntCodec.write(out, dropEntry.guaranteed.booleanValue());
            }
        }
        out.write(16);
        for (ChestTier chestTier : (List<ChestTier>) riggedDropKeys.get(this.chestDropsData.riggedDrops)) {
            for (DropEntry dropEntry : this.chestDropsData.riggedDrops.get(chestTier).entries) {
                GruntCodec.write(out, dropEntry.currencyType.ordinal());
            }
        }
        out.endGroup();
        out.endGroup();
        out.write(16);
        // newRiggedDrops uses the same layout, with string keys.
        GruntCodec.write(out, this.chestDropsData.newRiggedDrops.size());
        Map newRiggedDropKeys = new HashMap<>();
        newRiggedDropKeys.put(this.chestDropsData.newRiggedDrops, new ArrayList<>());
        for (String key : this.chestDropsData.newRiggedDrops.keySet()) {
            GruntCodec.write(out, key);
            ((List) newRiggedDropKeys.get(this.chestDropsData.newRiggedDrops)).add(key);
        }
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        for (String key : (List<String>) newRiggedDropKeys.get(this.chestDropsData.newRiggedDrops)) {
            GruntCodec.write(out, this.chestDropsData.newRiggedDrops.get(key).entries.size());
        }
        out.write(16);
        for (String key : (List<String>) newRiggedDropKeys.get(this.chestDropsData.newRiggedDrops)) {
            for (DropEntry dropEntry : this.chestDropsData.newRiggedDrops.get(key).entries) {
                GruntCodec.write(out, dropEntry.item.ordinal());
            }
        }
        out.write(16);
        for (String key : (List<String>) newRiggedDropKeys.get(this.chestDropsData.newRiggedDrops)) {
            for (DropEntry dropEntry : this.chestDropsData.newRiggedDrops.get(key).entries) {
                GruntCodec.write(out, dropEntry.quantity.intValue());
            }
        }
        out.write(16);
        for (String key : (List<String>) newRiggedDropKeys.get(this.chestDropsData.newRiggedDrops)) {
            for (DropEntry dropEntry : this.chestDropsData.newRiggedDrops.get(key).entries) {
                GruntCodec.write(out, dropEntry.guaranteed.booleanValue());
            }
        }
        out.write(16);
        for (String key : (List<String>) newRiggedDropKeys.get(this.chestDropsData.newRiggedDrops)) {
            for (DropEntry dropEntry : this.chestDropsData.newRiggedDrops.get(key).entries) {
                GruntCodec.write(out, dropEntry.currencyType.ordinal());
            }
        }
        out.endGroup();
        out.endGroup();
        // Closes the chest drops group.
        out.endGroup();
        out.write(16);
        // Currencies are written as size, keys, then values, with each key being an ordinal.
        // readLegacy instead reads key and value pairs. That pair layout matches writeLegacy, not
        // this method.
        GruntCodec.write(out, this.currencies.size());
        Map randomDataKeys = new HashMap<>();
        randomDataKeys.put(this.currencies, new ArrayList<>());
        for (AudioTrack alpha : this.currencies.keySet()) {
            GruntCodec.write(out, alpha.ordinal());
            ((List) randomDataKeys.get(this.currencies)).add(alpha);
        }
        for (AudioTrack alpha : (List<AudioTrack>) randomDataKeys.get(this.currencies)) {
            // Values follow in the recorded key order, as longs.
            GruntCodec.write(out, this.currencies.get(alpha).longValue());
        }
        out.write(16);
        // The mail group writes the count first, then the message columns in the order readFields
        // reads them.
        out.beginGroup();
        GruntCodec.write(out, this.mailMessages.size());
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            // id, scope, sender, title, sentTime, body, read, expireTime and claimed follow one
            // column at a time.
            GruntCodec.write(out, mailMessage.id.longValue());
        }
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            GruntCodec.write(out, mailMessage.scope.ordinal());
        }
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            GruntCodec.write(out, mailMessage.sender);
        }
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            GruntCodec.write(out, mailMessage.title);
        }
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            GruntCodec.write(out, mailMessage.sentTime.longValue());
        }
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            GruntCodec.write(out, mailMessage.body);
        }
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            GruntCodec.write(out, mailMessage.read.booleanValue());
        }
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            GruntCodec.write(out, mailMessage.expireTime.longValue());
        }
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            GruntCodec.write(out, mailMessage.claimed.booleanValue());
        }
        // The attachments of all messages form one group. Each of the three attachment maps is
        // written as all sizes, then all keys, then all values, in message order.
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            GruntCodec.write(out, mailMessage.extra.itemTexts.size());
        }
        Map attachmentValueKeys = new HashMap<>();
        for (MailMessage mailMessage : this.mailMessages) {
            attachmentValueKeys.put(mailMessage.extra.itemTexts, new ArrayList<>());
            for (ItemType2 itemType : mailMessage.extra.itemTexts.keySet()) {
                GruntCodec.write(out, itemType.ordinal());
                ((List) attachmentValueKeys.get(mailMessage.extra.itemTexts)).add(itemType);
            }
        }
        for (MailMessage mailMessage : this.mailMessages) {
            for (ItemType2 itemType : (List<ItemType2>) attachmentValueKeys.get(mailMessage.extra.itemTexts)) {
                // itemTexts values go through the overload for their declared type, and readFields
                // reads them back with readString.
                GruntCodec.write(out, mailMessage.extra.itemTexts.get(itemType));
            }
        }
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            GruntCodec.write(out, mailMessage.extra.currencies.size());
        }
        Map attachmentCurrencyKeys = new HashMap<>();
        for (MailMessage mailMessage : this.mailMessages) {
            attachmentCurrencyKeys.put(mailMessage.extra.currencies, new ArrayList<>());
            for (CurrencyType currencyType : mailMessage.extra.currencies.keySet()) {
                GruntCodec.write(out, currencyType.ordinal());
                ((List) attachmentCurrencyKeys.get(mailMessage.extra.currencies)).add(currencyType);
            }
        }
        for (MailMessage mailMessage : this.mailMessages) {
            for (CurrencyType currencyType : (List<CurrencyType>) attachmentCurrencyKeys.get(mailMessage.extra.currencies)) {
                GruntCodec.write(out, mailMessage.extra.currencies.get(currencyType).intValue());
            }
        }
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            GruntCodec.write(out, mailMessage.extra.items.size());
        }
        Map attachmentItemKeys = new HashMap<>();
        for (MailMessage mailMessage : this.mailMessages) {
            attachmentItemKeys.put(mailMessage.extra.items, new ArrayList<>());
            for (ItemType itemType : mailMessage.extra.items.keySet()) {
                GruntCodec.write(out, itemType.ordinal());
                ((List) attachmentItemKeys.get(mailMessage.extra.items)).add(itemType);
            }
        }
        for (MailMessage mailMessage : this.mailMessages) {
            for (ItemType itemType : (List<ItemType>) attachmentItemKeys.get(mailMessage.extra.items)) {
                GruntCodec.write(out, mailMessage.extra.items.get(itemType).intValue());
            }
        }
        out.write(16);
        for (MailMessage mailMessage : this.mailMessages) {
            GruntCodec.write(out, mailMessage.extra.claimed.booleanValue());
        }
        // These close the extra group and then the mail group.
        out.endGroup();
        out.endGroup();
        out.write(16);
        // The special events group holds signInConfig, then the events list.
        out.beginGroup();
        // The schedule holds previous, current and next entries in that fixed order. Each has the
        // same layout: start, end, requirement group, type.
        out.write(16);
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        GruntCodec.write(out, this.extras2.signInConfig.before.start.longValue());
        out.write(16);
        GruntCodec.write(out, this.extras2.signInConfig.before.end.longValue());
        out.write(16);
        // Each rewards list is its own group, with its size first and three columns: itemType,
        // currency and amount.
        out.beginGroup();
        GruntCodec.write(out, this.extras2.signInConfig.before.rewards.size());
        out.write(16);
        for (Reward requirement : this.extras2.signInConfig.before.rewards) {
            GruntCodec.write(out, requirement.itemType.ordinal());
        }
        out.write(16);
        for (Reward requirement : this.extras2.signInConfig.before.rewards) {
            GruntCodec.write(out, requirement.currency.ordinal());
        }
        out.write(16);
        for (Reward requirement : this.extras2.signInConfig.before.rewards) {
            GruntCodec.write(out, requirement.amount.intValue());
        }
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, this.extras2.signInConfig.before.unitType.ordinal());
        // Closes the before entry. current and after follow with the same layout.
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        GruntCodec.write(out, this.extras2.signInConfig.current.start.longValue());
        out.write(16);
        GruntCodec.write(out, this.extras2.signInConfig.current.end.longValue());
        out.write(16);
        out.beginGroup();
        GruntCodec.write(out, this.extras2.signInConfig.current.rewards.size());
        out.write(16);
        for (Reward requirement : this.extras2.signInConfig.current.rewards) {
            GruntCodec.write(out, requirement.itemType.ordinal());
        }
        out.write(16);
        for (Reward requirement : this.extras2.signInConfig.current.rewards) {
            GruntCodec.write(out, requirement.currency.ordinal());
        }
        out.write(16);
        for (Reward requirement : this.extras2.signInConfig.current.rewards) {
            GruntCodec.write(out, requirement.amount.intValue());
        }
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, this.extras2.signInConfig.current.unitType.ordinal());
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        GruntCodec.write(out, this.extras2.signInConfig.after.start.longValue());
        out.write(16);
        GruntCodec.write(out, this.extras2.signInConfig.after.end.longValue());
        out.write(16);
        out.beginGroup();
        GruntCodec.write(out, this.extras2.signInConfig.after.rewards.size());
        out.write(16);
        for (Reward requirement : this.extras2.signInConfig.after.rewards) {
            GruntCodec.write(out, requirement.itemType.ordinal());
        }
        out.write(16);
        for (Reward requirement : this.extras2.signInConfig.after.rewards) {
            GruntCodec.write(out, requirement.currency.ordinal());
        }
        out.write(16);
        for (Reward requirement : this.extras2.signInConfig.after.rewards) {
            GruntCodec.write(out, requirement.amount.intValue());
        }
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, this.extras2.signInConfig.after.unitType.ordinal());
        out.endGroup();
        // Closes the signInConfig group.
        out.endGroup();
        out.write(16);
        out.beginGroup();
        // The events count is the first value in its group, before the first column marker.
        GruntCodec.write(out, this.extras2.events.size());
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            // label is the first of the event columns, which follow in the order readProgress
            // reads them.
            GruntCodec.write(out, event.label);
        }
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            GruntCodec.write(out, event.title);
        }
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            GruntCodec.write(out, event.description);
        }
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            GruntCodec.write(out, event.maxAmount.intValue());
        }
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            GruntCodec.write(out, event.heroClass.ordinal());
        }
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            GruntCodec.write(out, event.hidden.booleanValue());
        }
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            GruntCodec.write(out, event.itemImage);
        }
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            GruntCodec.write(out, event.priority.intValue());
        }
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            GruntCodec.write(out, event.startTime.longValue());
        }
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            GruntCodec.write(out, event.endTime.longValue());
        }
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            GruntCodec.write(out, event.revealTime.longValue());
        }
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            GruntCodec.write(out, event.visibleEndTime.longValue());
        }
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            GruntCodec.write(out, event.lastUpdateTime.longValue());
        }
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            GruntCodec.write(out, event.nextResetTime.longValue());
        }
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            GruntCodec.write(out, event.value1.intValue());
        }
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            GruntCodec.write(out, event.value2.intValue());
        }
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            GruntCodec.write(out, event.value3.intValue());
        }
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            GruntCodec.write(out, event.value4.intValue());
        }
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            GruntCodec.write(out, event.detailText);
        }
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            GruntCodec.write(out, event.id.intValue());
        }
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            GruntCodec.write(out, event.type.ordinal());
        }
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            GruntCodec.write(out, event.mode.ordinal());
        }
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            GruntCodec.write(out, event.playerWindowMillis.intValue());
        }
        out.write(16);
        for (EventDetails event : this.extras2.events) {
            // link is the last event column.
            GruntCodec.write(out, event.link);
        }
        out.endGroup();
        // Closes the special events group.
        out.endGroup();
        out.write(16);
        // The guild info group holds guildID, name and charm.
        out.beginGroup();
        out.write(16);
        GruntCodec.write(out, this.basicGuildInfo.guildID.longValue());
        out.write(16);
        GruntCodec.write(out, this.basicGuildInfo.name);
        out.write(16);
        // charm is written as its ordinal. The reader falls back to LUCKY_ORCS_FOOT for an ordinal
        // it cannot map.
        GruntCodec.write(out, this.basicGuildInfo.charm.ordinal());
        out.endGroup();
    }

    /**
     * Writes the legacy layout: nine sections, each preceded by the int 42, with nested objects
     * writing their own legacy forms. The section order matches the chain of sections in
     * readLegacy.
     */
    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.write(out, 42);
        this.profile.writeLegacy(out);
        GruntCodec.write(out, 42);
        this.extras.writeLegacy(out);
        GruntCodec.write(out, 42);
        this.serverStats.writeLegacy(out);
        GruntCodec.write(out, 42);
        // The flag section is a bare boolean after its marker, read back with readBoolean.
        GruntCodec.write(out, this.flag.booleanValue());
        GruntCodec.write(out, 42);
        this.chestDropsData.writeLegacy(out);
        GruntCodec.write(out, 42);
        // Unlike writeFields, this writes the size and then key and value pairs, which is the
        // shape readLegacy reads back. For example, one entry writes 42, 1, ordinal, value.
        GruntCodec.write(out, this.currencies.size());
        // Entries follow the map's own iteration order: ordinal order for an EnumMap, and no
        // defined order for the HashMap that readLegacy creates.
        for (Map.Entry<AudioTrack, Long> next : this.currencies.entrySet()) {
            GruntCodec.write(out, next.getKey().ordinal());
            GruntCodec.write(out, next.getValue().longValue());
        }
        GruntCodec.write(out, 42);
        // The message count is written before the messages. readLegacy uses it as its loop bound
        // and then reads each message's summary in turn.
        GruntCodec.write(out, mailMessages.size());
        for (MailMessage mailMessage : mailMessages) {
            // Each message writes its own legacy fields, with no marker between messages.
            mailMessage.writeLegacy(out);
        }
        GruntCodec.write(out, 42);
        this.extras2.writeLegacy(out);
        GruntCodec.write(out, 42);
        // Guild info is written last, and readLegacy reads nothing after it.
        this.basicGuildInfo.writeLegacy(out);
    }

    /**
     * Builds a one-line summary from each section's own toString. The labels differ from the field
     * names: profile prints as userInfo, extras as privateUserInfo, serverStats as userExtra, flag
     * as showDialog, currencies as randomData and extras2 as specialEvents.
     */
    @Override
    public String toString() {
        String userInfoPart = "userInfo=" + this.profile;
        String privateUserInfoPart = ", privateUserInfo=" + this.extras;
        String userExtraPart = ", userExtra=" + this.serverStats;
        String showDialogPart = ", showDialog=" + this.flag;
        String chestDropsPart = ", chestDropsData=" + chestDropsData;
        String randomDataPart = ", randomData=" + currencies;
        String mailMessagesPart = ", mailMessages=" + mailMessages;
        String specialEventsPart = ", specialEvents=" + extras2;
        String guildInfoPart = ", basicGuildInfo=" + basicGuildInfo;
        // String concatenation turns a null section into the text null instead of throwing.
        return "ResyncData [" + userInfoPart + privateUserInfoPart + userExtraPart + showDialogPart + chestDropsPart + randomDataPart + mailMessagesPart + specialEventsPart + guildInfoPart + "]";
    }
}
