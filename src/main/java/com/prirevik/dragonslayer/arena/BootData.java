/*
 * Holds one boot payload as public fields and converts it between a stream and those fields in two
 * layouts. In the tagged layout each field is preceded by a marker that nextField turns into a
 * verdict, nested records sit between beginGroup and endGroup, and lists are stored column by
 * column. readFields walks that layout through a fixed chain of section readers, and writeFields
 * emits it in the same order. The legacy layout puts the int 42 before each field and is handled
 * by readLegacy and writeLegacy. The stream constructor chooses the layout from the first byte,
 * and every reader replaces a section only when that section is present, so absent sections keep
 * their defaults.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Message registered under the name BootData1 by both constructors. Its fields are public: the
 * readers fill them in place and the two writers read them directly, with no accessors in between.
 */
public class BootData extends GruntMessage {

    /**
     * First value in both layouts: readFields reads it before any section, and readLegacy reads it
     * right after the format check. Both writers unbox it with longValue, so it must be non-null
     * whenever a write happens.
     */
    public Long revision = 0L;
    /**
     * readRecord replaces this with a fresh UserInfo whenever its section is present, so fields
     * missing from that section take the new object's defaults rather than keeping older values.
     * writeFields dereferences header.basicInfo, so both objects must be non-null when writing.
     */
    public UserInfo header = new UserInfo();
    /**
     * Filled by readStats. userID is the only long among its nine fields and the rest are strings;
     * writeFields emits them in the same order readStats expects.
     */
    public PrivateUserInfo inventory = new PrivateUserInfo();
    /**
     * readHeroes hands its group to UserExtra.readFields, but writeFields writes it inline, field
     * by field. A change to the heroes layout in writeFields therefore changes what
     * UserExtra.readFields is given.
     */
    public UserExtra heroes = new UserExtra();
    /**
     * Read as the first inline field after the heroes section. Both writers unbox it with
     * booleanValue, so a null value fails when writing.
     */
    public Boolean active = false;
    /**
     * String read right after active; both writers pass it on as it stands, with no null check
     * here.
     */
    public String label = "";
    /**
     * String map. The tagged layout stores all keys before all values, while the legacy layout
     * alternates key and value, so the two readers cannot share one loop.
     */
    public Map<String, String> properties = new HashMap<>(0);
    /**
     * Filled by readResources. Both that reader and writeFields handle its products list as one
     * column per product field.
     */
    public IAPProducts resources = new IAPProducts();
    /**
     * Filled by readState from a header string, a description string and a plain list of strings.
     */
    public VIPPromoCard inventory2 = new VIPPromoCard();
    /**
     * Filled by readStatusBlock with two maps of DropGroup values, one keyed by ChestTier and one
     * by string.
     */
    public ChestDrops progress = new ChestDrops();
    /**
     * Filled by readEventLog with three DropEntry lists, one single featured DropEntry, a chest
     * name and a refresh time.
     */
    public PossibleChestDrops battleLog = new PossibleChestDrops();
    /**
     * EnumMap keeps keys in declaration order of AudioTrack rather than insertion order, and it
     * rejects null keys.
     */
    public Map<AudioTrack, Long> cooldowns = new EnumMap<>(AudioTrack.class);
    /**
     * Mail messages. The tagged reader creates every message before reading any column, then fills
     * one field across all of them per column.
     */
    public List<MailMessage> entries = new ArrayList<>(0);
    /**
     * Filled by readUnitList with the sign-in configuration (before, current and after periods)
     * and the events list.
     */
    public SpecialEvents arena = new SpecialEvents();
    /**
     * Stored on the wire as an ordinal. Both readers map an ordinal outside the enum's range to
     * UNKNOWN rather than throwing.
     */
    public ActiveContentUpdateType activeContentUpdate = ActiveContentUpdateType.UNKNOWN;
    /**
     * Filled by readMapInfo from a summary subgroup followed by the guild counters and strings.
     */
    public GuildInfo battle = new GuildInfo();
    /**
     * An EnumMap by default and after a tagged read. readLegacy replaces it with a HashMap, so
     * after a legacy read the order in which both writers emit its keys follows HashMap iteration
     * rather than ordinal order.
     */
    public Map<FlagKey, String> flags = new EnumMap<>(FlagKey.class);

    /**
     * Leaves every field at its declared default and reads nothing.
     */
    public BootData() {
        super("BootData1");
    }

    public BootData(GruntInputStream in) throws IOException {
        // The superclass receives the stream before the format byte below is taken, so that byte
        // is the first one left after the superclass constructor returns.
        super("BootData1", in);
        // A stream with nothing left yields an object of all defaults marked V1, and neither
        // reader is called.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // The first byte marks the stream format: 42 followed by three zero bytes, or 43.
            int read = in.read();
            if (read == 42) {
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    // forceRead is true because the 42 that would precede revision has just been
                    // consumed as the format mark, so readLegacy must read revision without
                    // checking a marker first.
                    readLegacy(in, true);
                }
            } else {
                // Any other first byte, for example 7, is rejected with a RuntimeException rather
                // than an IOException, so a caller that catches only IOException will not catch
                // it.
                if (read != 43) {
                    throw new RuntimeException("Incompatable grunt version '" + read + "'");
                }
                // The boolean from readFields is dropped. A RETURN verdict stops reading and
                // leaves every later field at its default, but the constructor still completes
                // normally.
                readFields(in);
            }
        }
    }

    /**
     * Reads the fields in order; a RETURN action stops reading and yields false.
     */
    protected boolean readFields(GruntInputStream in) throws IOException {
        // Declared without a value. Every path through the nested ifs either returns false early
        // or assigns diff, and it becomes true only at the very end of the chain.
        boolean diff;
        // With nothing left, revision is skipped and the chain still runs. Each section reader
        // begins with its own available() check and returns true on an empty stream, so a stream
        // that ends right after revision gives true with every later field at its default.
        if (in.available() != 0) {
            // Every field is prefixed with an action chosen by nextField(0x10, ...); any
            // action other than READ or RETURN skips the field without consuming its value.
            switch (nextField(0x10, in)) {
                case READ:
                    this.revision = GruntCodec.readLong(in);
                    break;
                case RETURN:
                    return false;
            }
        }
        // The section readers run in the order writeFields emits the sections. The nesting stops
        // the chain at the first reader that returns false, so later sections are never touched
        // and diff ends false.
        if (!readRecord(in))
        {
            diff = false;
        }
        else
        {
            if (!readStats(in))
            {
                diff = false;
            }
            else
            {
                if (!readHeroes(in))
                {
                    diff = false;
                }
                else
                {
                    // active follows the heroes section directly as an inline field with no group
                    // of its own.
                    if (in.available() != 0) {
                        switch (nextField(0x10, in)) {
                            case READ:
                                this.active = GruntCodec.readBoolean(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    // label follows active. Like every inline field here, it is read only when
                    // input remains and nextField returns READ.
                    if (in.available() != 0) {
                        switch (nextField(0x10, in)) {
                            case READ:
                                this.label = GruntCodec.readString(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    // properties are read as a count, then that many keys, then that many values.
                    // A count of 2 means the stream holds key, key, value, value, which differs
                    // from the legacy interleaving.
                    if (in.available() != 0) {
                        switch (nextField(0x10, in)) {
                            case READ:
                                List<Integer> nKeys = new ArrayList<Integer>();
                                // A new map replaces the old one before anything is read, so keys
                                // present before this read are dropped even when the count is
                                // zero.
                                this.properties = new HashMap<String,String>(0);
                                nKeys.add(GruntCodec.readInt(in));
                                List<List<String>> properties_keys = new ArrayList<List<String>>();
                                properties_keys.add(new ArrayList<String>());
                                int len = nKeys.get(0);
                                // The count is not checked against available() here. A negative
                                // count makes all three loops run zero times and leaves an empty
                                // map.
                                for (int i = 0; i < len; i++) {
                                    String properties_keys$component = GruntCodec.readString(in);
                                    properties_keys.get(0).add(properties_keys$component);
                                }
                                List<List<String>> properties_values = new ArrayList<List<String>>();
                                properties_values.add(new ArrayList<String>());
                                len = nKeys.get(0);
                                for (int i = 0; i < len; i++) {
                                    String properties_value$component = GruntCodec.readString(in);
                                    properties_values.get(0).add(properties_value$component);
                                }
                                List<String> properties_keys$put = properties_keys.get(0);
                                List<String> properties_values$put = properties_values.get(0);
                                len = nKeys.get(0);
                                for (int i = 0; i < len; i++) {
                                    // Keys and values are paired by position, and put overwrites,
                                    // so a repeated key keeps the value from its last position.
                                    // For keys a, b, a with values 1, 2, 3 the map ends as a=3,
                                    // b=2.
                                    this.properties.put(properties_keys$put.get(i), properties_values$put.get(i));
                                }
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    // readResources, readState, readStatusBlock and readEventLog follow in
                    // writeFields order. Each returns false only on a RETURN verdict inside its
                    // own section.
                    if (!readResources(in))
                    {
                        diff = false;
                    }
                    else
                    {
                        if (!readState(in))
                        {
                            diff = false;
                        }
                        else
                        {
                            if (!readStatusBlock(in))
                            {
                                diff = false;
                            }
                            else if (!readEventLog(in))
                            {
                                diff = false;
                            }
                            else
                            {
                                // cooldowns use the same three-pass layout as properties, but the
                                // keys are AudioTrack ordinals and the values are longs.
                                if (in.available() != 0) {
                                    switch (nextField(0x10, in)) {
                                        case READ:
                                            List<Integer> nKeys = new ArrayList<Integer>();
                                            // A fresh EnumMap is built even when the current map
                                            // is a HashMap left by readLegacy, so after this read
                                            // the keys iterate in ordinal order again.
                                            this.cooldowns = new EnumMap<AudioTrack,Long>(AudioTrack.class);
                                            nKeys.add(GruntCodec.readInt(in));
                                            List<List<AudioTrack>> cooldowns_keys = new ArrayList<List<AudioTrack>>();
                                            cooldowns_keys.add(new ArrayList<AudioTrack>());
                                            int len = nKeys.get(0);
                                            for (int i = 0; i < len; i++) {
                                                int cooldowns_keys$component$ordinal = GruntCodec.readInt(in);
                                                // Ordinals outside 0..length-1 fall back to
                                                // AudioTrack.DEFAULT instead of throwing. Several
                                                // bad ordinals therefore all map to DEFAULT, and
                                                // only the last of their values remains.
                                                AudioTrack cooldowns_keys$component = (cooldowns_keys$component$ordinal < 0 || cooldowns_keys$component$ordinal >= AudioTrack.getCachedValues().length) ? AudioTrack.DEFAULT : AudioTrack.getCachedValues()[cooldowns_keys$component$ordinal];
                                                cooldowns_keys.get(0).add(cooldowns_keys$component);
                                            }
                                            List<List<Long>> cooldowns_values = new ArrayList<List<Long>>();
                                            cooldowns_values.add(new ArrayList<Long>());
                                            len = nKeys.get(0);
                                            for (int i = 0; i < len; i++) {
                                                // Each value is a long read in key order: the i-th
                                                // long belongs to the i-th ordinal read above.
                                                Long cooldowns_value$component = GruntCodec.readLong(in);
                                                cooldowns_values.get(0).add(cooldowns_value$component);
                                            }
                                            List<AudioTrack> cooldowns_keys$put = cooldowns_keys.get(0);
                                            List<Long> cooldowns_values$put = cooldowns_values.get(0);
                                            len = nKeys.get(0);
                                            for (int i = 0; i < len; i++) {
                                                this.cooldowns.put(cooldowns_keys$put.get(i), cooldowns_values$put.get(i));
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(0x10, in)) {
                                        case READ:
                                            // The mail entries are wrapped in a nested scope that
                                            // is closed by the endGroup call after all their
                                            // columns are read.
                                            in.beginGroup();
                                            // The count is bounded by the bytes still available.
                                            // With 6 bytes left, a count of 6 passes and a count
                                            // of 10 throws IOException before any message is
                                            // created.
                                            int nEntries = GruntCodec.readInt(in);
                                            if (nEntries < 0 || nEntries > in.available()) {
                                                throw new IOException("Invalid entry count " + nEntries);
                                            }
                                            // Every message is created with defaults first, so
                                            // that each following column can fill one field across
                                            // the whole list.
                                            this.entries = new ArrayList<MailMessage>(nEntries);
                                            for (int i = 0; i < nEntries; i++) {
                                                MailMessage message = new MailMessage();
                                                this.entries.add(message);
                                            }
                                            // Columns follow writeFields: id, scope, sender,
                                            // title, sentTime, body, read, expireTime, claimed,
                                            // then the extra group. With three messages this
                                            // column is three longs in list order, and every later
                                            // column is three values too.
                                            if (in.available() != 0) {
                                                switch (nextField(0x10, in)) {
                                                    case READ:
                                                        for (MailMessage message : this.entries) {
                                                            message.id = GruntCodec.readLong(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextField(0x10, in)) {
                                                    case READ:
                                                        for (MailMessage message : this.entries) {
                                                            int ordinal = GruntCodec.readInt(in);
                                                            // An ordinal of -1, or one past the last constant,
                                                            // gives EventScope.DEFAULT instead of an index
                                                            // error.
                                                            EventScope scope = (ordinal < 0 || ordinal >= EventScope.getCachedValues().length) ? EventScope.DEFAULT : EventScope.getCachedValues()[ordinal];
                                                            message.scope = scope;
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextField(0x10, in)) {
                                                    case READ:
                                                        for (MailMessage message : this.entries) {
                                                            // Columns are read only as a whole. A RETURN here
                                                            // leaves sender, and every later column, at the
                                                            // values new MailMessage() gave them.
                                                            message.sender = GruntCodec.readString(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextField(0x10, in)) {
                                                    case READ:
                                                        for (MailMessage message : this.entries) {
                                                            message.title = GruntCodec.readString(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextField(0x10, in)) {
                                                    case READ:
                                                        for (MailMessage message : this.entries) {
                                                            message.sentTime = GruntCodec.readLong(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextField(0x10, in)) {
                                                    case READ:
                                                        for (MailMessage message : this.entries) {
                                                            message.body = GruntCodec.readString(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextField(0x10, in)) {
                                                    case READ:
                                                        for (MailMessage message : this.entries) {
                                                            // read is one boolean per message and sits between
                                                            // body and expireTime on the wire.
                                                            message.read = GruntCodec.readBoolean(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextField(0x10, in)) {
                                                    case READ:
                                                        for (MailMessage message : this.entries) {
                                                            message.expireTime = GruntCodec.readLong(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextField(0x10, in)) {
                                                    case READ:
                                                        for (MailMessage message : this.entries) {
                                                            message.claimed = GruntCodec.readBoolean(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            // The extra column opens a second nested scope of its
                                            // own, closed before the outer endGroup.
                                            if (in.available() != 0) {
                                                switch (nextField(0x10, in)) {
                                                    case READ:
                                                        in.beginGroup();
                                                        for (MailMessage message : this.entries) {
                                                            // Every message gets a fresh MailExtra before any of
                                                            // its maps is read, so a message whose map columns
                                                            // are absent still has a non-null extra.
                                                            message.extra = new MailExtra();
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (nextField(0x10, in)) {
                                                                case READ:
                                                                    List<Integer> nKeys = new ArrayList<Integer>();
                                                                    for (MailMessage message : this.entries) {
                                                                        message.extra.itemTexts = new EnumMap<ItemType2,String>(ItemType2.class);
                                                                        // One count per message is read first. With two
                                                                        // messages holding 1 and 2 entries, the stream holds
                                                                        // the counts 1 and 2, then three key ordinals, then
                                                                        // three strings.
                                                                        nKeys.add(GruntCodec.readInt(in));
                                                                    }
                                                                    List<List<ItemType2>> extraKeys = new ArrayList<List<ItemType2>>();
                                                                    int messageIndex = 0;
                                                                    for (MailMessage message : this.entries) {
                                                                        extraKeys.add(new ArrayList<ItemType2>());
                                                                        // messageIndex ties each message to its own count
                                                                        // and key list, because the keys and the values of
                                                                        // all messages lie end to end in one run.
                                                                        int len = nKeys.get(messageIndex);
                                                                        for (int i = 0; i < len; i++) {
                                                                            int extraKeys$component$ordinal = GruntCodec.readInt(in);
                                                                            // Unknown ordinals become ItemType2.DEFAULT, so two
                                                                            // such keys in one message collapse into one entry
                                                                            // and the later value is kept.
                                                                            ItemType2 extraKeys$component = (extraKeys$component$ordinal < 0 || extraKeys$component$ordinal >= ItemType2.getCachedValues().length) ? ItemType2.DEFAULT : ItemType2.getCachedValues()[extraKeys$component$ordinal];
                                                                                    extraKeys.get(messageIndex).add(extraKeys$component);
                                                                        }
                                                                        messageIndex++;
                                                                    }
                                                                    List<List<String>> extraValues = new ArrayList<List<String>>();
                                                                    messageIndex = 0;
                                                                    for (MailMessage message : this.entries) {
                                                                        extraValues.add(new ArrayList<String>());
                                                                        int len = nKeys.get(messageIndex);
                                                                        for (int i = 0; i < len; i++) {
                                                                            String extraValues$component = GruntCodec.readString(in);
                                                                            extraValues.get(messageIndex).add(extraValues$component);
                                                                        }
                                                                        messageIndex++;
                                                                    }
                                                                    messageIndex = 0;
                                                                    for (MailMessage message : this.entries) {
                                                                        List<ItemType2> extraKeys$put = extraKeys.get(messageIndex);
                                                                        List<String> extraValues$put = extraValues.get(messageIndex);
                                                                        int len = nKeys.get(messageIndex);
                                                                        for (int i = 0; i < len; i++) {
                                                                            // Puts are made per message in wire order, into that
                                                                            // message's own EnumMap created in the count pass
                                                                            // above.
                                                                            message.extra.itemTexts.put(extraKeys$put.get(i), extraValues$put.get(i));
                                                                        }
                                                                        messageIndex++;
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (nextField(0x10, in)) {
                                                                case READ:
                                                                    List<Integer> nKeys = new ArrayList<Integer>();
                                                                    for (MailMessage message : this.entries) {
                                                                        // currencies use the same count pass, key pass and
                                                                        // value pass as itemTexts, with CurrencyType keys
                                                                        // and int values.
                                                                        message.extra.currencies = new EnumMap<CurrencyType,Integer>(CurrencyType.class);
                                                                        nKeys.add(GruntCodec.readInt(in));
                                                                    }
                                                                    List<List<CurrencyType>> extraKeys = new ArrayList<List<CurrencyType>>();
                                                                    int messageIndex = 0;
                                                                    for (MailMessage message : this.entries) {
                                                                        extraKeys.add(new ArrayList<CurrencyType>());
                                                                        int len = nKeys.get(messageIndex);
                                                                        for (int i = 0; i < len; i++) {
                                                                            int extraKeys$component$ordinal = GruntCodec.readInt(in);
                                                                            CurrencyType extraKeys$component = (extraKeys$component$ordinal < 0 || extraKeys$component$ordinal >= CurrencyType.getCachedValues().length) ? CurrencyType.DEFAULT : CurrencyType.getCachedValues()[extraKeys$component$ordinal];
                                                                            extraKeys.get(messageIndex).add(extraKeys$component);
                                                                        }
                                                                        messageIndex++;
                                                                    }
                                                                    List<List<Integer>> extraValues = new ArrayList<List<Integer>>();
                                                                    messageIndex = 0;
                                                                    for (MailMessage message : this.entries) {
                                                                        extraValues.add(new ArrayList<Integer>());
                                                                        int len = nKeys.get(messageIndex);
                                                                        for (int i = 0; i < len; i++) {
                                                                            Integer extraValues$component = GruntCodec.readInt(in);
                                                                            extraValues.get(messageIndex).add(extraValues$component);
                                                                        }
                                                                        messageIndex++;
                                                                    }
                                                                    messageIndex = 0;
                                                                    for (MailMessage message : this.entries) {
                                                                        List<CurrencyType> extraKeys$put = extraKeys.get(messageIndex);
                                                                        List<Integer> extraValues$put = extraValues.get(messageIndex);
                                                                        int len = nKeys.get(messageIndex);
                                                                        for (int i = 0; i < len; i++) {
                                                                            message.extra.currencies.put(extraKeys$put.get(i), extraValues$put.get(i));
                                                                        }
                                                                        messageIndex++;
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (nextField(0x10, in)) {
                                                                case READ:
                                                                    List<Integer> nKeys = new ArrayList<Integer>();
                                                                    for (MailMessage message : this.entries) {
                                                                        // items repeat the layout with ItemType keys and int
                                                                        // values.
                                                                        message.extra.items = new EnumMap<ItemType,Integer>(ItemType.class);
                                                                        nKeys.add(GruntCodec.readInt(in));
                                                                    }
                                                                    List<List<ItemType>> extraKeys = new ArrayList<List<ItemType>>();
                                                                    int messageIndex = 0;
                                                                    for (MailMessage message : this.entries) {
                                                                        extraKeys.add(new ArrayList<ItemType>());
                                                                        int len = nKeys.get(messageIndex);
                                                                        for (int i = 0; i < len; i++) {
                                                                            int extraKeys$component$ordinal = GruntCodec.readInt(in);
                                                                            ItemType extraKeys$component = (extraKeys$component$ordinal < 0 || extraKeys$component$ordinal >= ItemType.getCachedValues().length) ? ItemType.DEFAULT : ItemType.getCachedValues()[extraKeys$component$ordinal];
                                                                            extraKeys.get(messageIndex).add(extraKeys$component);
                                                                        }
                                                                        messageIndex++;
                                                                    }
                                                                    List<List<Integer>> extraValues = new ArrayList<List<Integer>>();
                                                                    messageIndex = 0;
                                                                    for (MailMessage message : this.entries) {
                                                                        extraValues.add(new ArrayList<Integer>());
                                                                        int len = nKeys.get(messageIndex);
                                                                        for (int i = 0; i < len; i++) {
                                                                            Integer extraValues$component = GruntCodec.readInt(in);
                                                                            extraValues.get(messageIndex).add(extraValues$component);
                                                                        }
                                                                        messageIndex++;
                                                                    }
                                                                    messageIndex = 0;
                                                                    for (MailMessage message : this.entries) {
                                                                        List<ItemType> extraKeys$put = extraKeys.get(messageIndex);
                                                                        List<Integer> extraValues$put = extraValues.get(messageIndex);
                                                                        int len = nKeys.get(messageIndex);
                                                                        for (int i = 0; i < len; i++) {
                                                                            message.extra.items.put(extraKeys$put.get(i), extraValues$put.get(i));
                                                                        }
                                                                        messageIndex++;
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (nextField(0x10, in)) {
                                                                case READ:
                                                                    for (MailMessage message : this.entries) {
                                                                        // extra.claimed is one boolean per message, with no
                                                                        // count before it.
                                                                        message.extra.claimed = GruntCodec.readBoolean(in);
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                        }
                                                        // Closes the extra scope. It is reached only when
                                                        // none of the four inner columns returned early.
                                                        in.endGroup();
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            // Closes the entries scope opened at beginGroup; a
                                            // RETURN before this point skips it as well.
                                            in.endGroup();
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                               // readUnitList fills arena; if it returns false the chain stops
                               // before activeContentUpdate.
                               if (!readUnitList(in)) {
                                   diff = false;
                               }
                               else
                               {
                                if (in.available() != 0) {
                                    switch (nextField(0x10, in)) {
                                        case READ:
                                            int ordinal = GruntCodec.readInt(in);
                                            // An ordinal outside the enum's range gives UNKNOWN,
                                            // the same fallback readLegacy uses.
                                            ActiveContentUpdateType contentUpdate = (ordinal < 0 || ordinal >= ActiveContentUpdateType.getCachedValues().length) ? ActiveContentUpdateType.UNKNOWN : ActiveContentUpdateType.getCachedValues()[ordinal];
                                            this.activeContentUpdate = contentUpdate;
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                // readMapInfo fills battle, and flags is read only if it
                                // succeeded.
                                if (!readMapInfo(in))
                                {
                                    diff = false;
                                }
                                else
                                {
                                         if (in.available() != 0) {
                                             switch(nextField(0x10, in)){
                                            case READ:
                                                List<Integer> nKeys = new ArrayList<Integer>();
                                                // The map is replaced before reading, so a count of
                                                // 0 leaves an empty EnumMap.
                                                this.flags = new EnumMap<FlagKey,String>(FlagKey.class);
                                                 nKeys.add(GruntCodec.readInt(in));
                                                 List<List<FlagKey>> flags_keys = new ArrayList<List<FlagKey>>();
                                                 flags_keys.add(new ArrayList<FlagKey>());
                                                 int len = nKeys.get(0);
                                                 for (int i = 0; i < len; i++) {
                                                     int flags_keys$component$ordinal = GruntCodec.readInt(in);
                                                     // An ordinal outside FlagKey's range becomes
                                                     // DEFAULT, so several unknown keys collapse into one
                                                     // entry holding the last of their strings.
                                                     FlagKey flags_keys$component = (flags_keys$component$ordinal < 0 || flags_keys$component$ordinal >= FlagKey.getCachedValues().length) ? FlagKey.DEFAULT : FlagKey.getCachedValues()[flags_keys$component$ordinal];
                                                     flags_keys.get(0).add(flags_keys$component);
                                                 }
                                                 List<List<String>> flags_values = new ArrayList<List<String>>();
                                                 flags_values.add(new ArrayList<String>());
                                                 len = nKeys.get(0);
                                                 for (int i = 0; i < len; i++) {
                                                     String flags_value$component = GruntCodec.readString(in);
                                                     flags_values.get(0).add(flags_value$component);
                                                 }
                                                 List<FlagKey> flags_keys$put = flags_keys.get(0);
                                                 List<String> flags_values$put = flags_values.get(0);
                                                 len = nKeys.get(0);
                                                 for (int i = 0; i < len; i++) {
                                                     this.flags.put(flags_keys$put.get(i), flags_values$put.get(i));
                                                 }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                       }
                                                // The only assignment of true. It is reached after
                                                // readMapInfo succeeded and the flags field was
                                                // read, skipped or absent.
                                                diff = true;
                                }
                               }
                            }
                        }
                    }
                }
            }
        }
        // diff is false here only when a section reader returned false; inline RETURN verdicts
        // have already returned false directly.
        return diff;
    }

    /**
     * Fills header from one group holding a basicInfo subgroup followed by the user counters.
     * Returns false on any RETURN verdict and true otherwise, including when nothing was left to
     * read.
     */
    protected boolean readRecord(GruntInputStream input) throws IOException {
        if (input.available() != 0) {
            switch (nextField(16, input)) {
                case READ:
                    // beginGroup and endGroup must stay paired; an early RETURN exits without
                    // calling endGroup.
                    input.beginGroup();
                    // A fresh UserInfo replaces the old one once the section is present, so
                    // counters missing from the stream take the new object's defaults rather than
                    // their earlier values.
                    this.header = new UserInfo();
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                // basicInfo has its own nested group. Its endGroup below must run
                                // before the header counters, which belong to the outer group.
                                input.beginGroup();
                                this.header.basicInfo = new BasicUserInfo();
                                if (input.available() != 0) {
                                    switch (nextField(16, input)) {
                                        case READ:
                                            // userID is a long, followed by name as a string and
                                            // userLastActive as a long. The order must match the
                                            // eight basicInfo writes in writeFields: userID, name,
                                            // userLastActive, level, avatar, vipLevel, guildID,
                                            // guildRole.
                                            this.header.basicInfo.userID = GruntCodec.readLong(input);
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (input.available() != 0) {
                                    switch (nextField(16, input)) {
                                        case READ:
                                            this.header.basicInfo.name = GruntCodec.readString(input);
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (input.available() != 0) {
                                    switch (nextField(16, input)) {
                                        case READ:
                                            this.header.basicInfo.userLastActive = GruntCodec.readLong(input);
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (input.available() != 0) {
                                    switch (nextField(16, input)) {
                                        case READ:
                                            // level is an int, taken directly with no range check.
                                            this.header.basicInfo.level = GruntCodec.readInt(input);
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (input.available() != 0) {
                                    switch (nextField(16, input)) {
                                        case READ:
                                            {
                                                // Unknown ordinals fall back to the default unit type
                                                int ordinal = GruntCodec.readInt(input);
                                                this.header.basicInfo.avatar = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                                break;
                                            }
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (input.available() != 0) {
                                    switch (nextField(16, input)) {
                                        case READ:
                                            // This is basicInfo.vipLevel; header has a separate
                                            // vipLevel of its own, read after this group closes.
                                            this.header.basicInfo.vipLevel = GruntCodec.readInt(input);
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (input.available() != 0) {
                                    switch (nextField(16, input)) {
                                        case READ:
                                            // guildID is read as a long.
                                            this.header.basicInfo.guildID = GruntCodec.readLong(input);
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (input.available() != 0) {
                                    switch (nextField(16, input)) {
                                        case READ:
                                            {
                                                // Unknown ordinals fall back to a plain member role
                                                int ordinal = GruntCodec.readInt(input);
                                                this.header.basicInfo.guildRole = ordinal >= 0 && ordinal < GuildRole.getCachedValues().length ? GuildRole.getCachedValues()[ordinal] : GuildRole.MEMBER;
                                                break;
                                            }
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes basicInfo. It is skipped only when one of its fields
                                // returned early, and in that case the method has already
                                // returned.
                                input.endGroup();
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                // header.vipLevel, distinct from basicInfo.vipLevel above.
                                // writeFields writes both, each at its own position.
                                this.header.vipLevel = GruntCodec.readInt(input);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                // lastBattle and lastSync are longs; the remaining counters, from
                                // stamina to rank, are ints in the order stamina, gold, diamonds,
                                // power, wins, losses, rank.
                                this.header.lastBattle = GruntCodec.readLong(input);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                this.header.lastSync = GruntCodec.readLong(input);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                this.header.stamina = GruntCodec.readInt(input);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                this.header.gold = GruntCodec.readInt(input);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                this.header.diamonds = GruntCodec.readInt(input);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                this.header.power = GruntCodec.readInt(input);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                this.header.wins = GruntCodec.readInt(input);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                this.header.losses = GruntCodec.readInt(input);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                this.header.rank = GruntCodec.readInt(input);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the header group opened at the start of this section.
                    input.endGroup();
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }
        // Also reached when the stream was empty or the section verdict was a skip, leaving header
        // unchanged.
        return true;
    }

    /**
     * Reads the inventory record in the same nextField pattern as readRecord. All fields but
     * userID are read as strings; userID is read as
     * a long, so a new field must match the reader used by the writer for its slot.
     */
    protected boolean readStats(GruntInputStream input) throws IOException {
        // result never changes, so each RETURN below returns false and only the end of the method
        // returns true.
        boolean result = false;
        if (input.available() != 0) {
            switch (nextField(16, input)) {
                case READ:
                    input.beginGroup();
                    // A fresh PrivateUserInfo is created only once the record is present, so fields
                    // absent from the stream keep a new PrivateUserInfo's defaults.
                    inventory = new PrivateUserInfo();
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                // deviceID is the first of nine fields, in the order deviceID,
                                // userID, authToken, platform, deviceName, osVersion, appVersion,
                                // language, country.
                                inventory.deviceID = GruntCodec.readString(input);
                                break;
                            case RETURN:
                                // Aborts with false inside the nested scope without calling
                                // endGroup; inventory may be partly filled.
                                return result;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                inventory.userID = GruntCodec.readLong(input);
                                break;
                            case RETURN:
                                return result;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                // authToken is read as a string, like the other text fields here.
                                inventory.authToken = GruntCodec.readString(input);
                                break;
                            case RETURN:
                                return result;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                inventory.platform = GruntCodec.readString(input);
                                break;
                            case RETURN:
                                return result;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                inventory.deviceName = GruntCodec.readString(input);
                                break;
                            case RETURN:
                                return result;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                inventory.osVersion = GruntCodec.readString(input);
                                break;
                            case RETURN:
                                return result;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                inventory.appVersion = GruntCodec.readString(input);
                                break;
                            case RETURN:
                                return result;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                inventory.language = GruntCodec.readString(input);
                                break;
                            case RETURN:
                                return result;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                inventory.country = GruntCodec.readString(input);
                                break;
                            case RETURN:
                                return result;
                            default:
                                break;
                        }
                    }
                    // Must match the beginGroup above; skipped only on the early-return paths.
                    input.endGroup();
                    break;
                case RETURN:
                    // A RETURN for the section itself returns false before any group is opened,
                    // leaving inventory unchanged.
                    return result;
                default:
                    break;
            }
        }
        // Reached when the section was read in full, skipped, or absent.
        return true;
    }

    // Reads the heroes field: the nested UserExtra fields, inside their group.
    protected boolean readHeroes(GruntInputStream in) throws IOException {
        // Unlike readRecord and readStats, this switch has no default arm, so any verdict other
        // than READ or RETURN falls out of it and leaves heroes unchanged.
        if (in.available() != 0) {
            switch (nextField(0x10, in)) {
                case READ:
                    in.beginGroup();
                    // A fresh UserExtra is created before its fields are read, so anything the
                    // delegate does not set keeps the new object's defaults.
                    this.heroes = new UserExtra();
                    // The delegate reads inside the group opened just above. When it returns
                    // false, this method returns false before endGroup, and readFields stops the
                    // chain.
                    if (!this.heroes.readFields(in)) {
                        return false;
                    }
                    in.endGroup();
                    break;
                case RETURN:
                    return false;
            }
        }
        return true;
    }

    // Element counts come from the wire; a count can never exceed the bytes left to read.
    private static int readCount(com.prirevik.grunt.core.io.GruntInputStream input) throws IOException {
        // Example: with 12 bytes available, a count of 12 passes and 13 throws, and any negative
        // count throws. The check treats each element as taking at least one byte, which keeps the
        // presized capacity and the loop length within what the stream could hold.
        int count = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
        if (count < 0 || count > input.available()) {
            throw new IOException("Invalid element count: " + count);
        }
        return count;
    }

    // Optional fields are read in a fixed order; a RETURN marker aborts the read.
    protected boolean readResources(com.prirevik.grunt.core.io.GruntInputStream input) throws IOException {
        if (input.available() != 0) {
            switch (nextField(16, input)) {
                case READ:
                    input.beginGroup();
                    resources = new IAPProducts(); // the target object
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                {
                                    // The products list has its own group inside the resources
                                    // group, and the two close in nested order below.
                                    input.beginGroup();
                                    // this is a List, and we will presize it so it grows well
                                    int productCount = readCount(input);
                                    resources.products = new ArrayList<IAPProduct>(productCount);
                                    // also initialize each elem
                                    for (int productIndex = 0; productIndex < productCount; productIndex++) {
                                        // Products are created with defaults first, so each column
                                        // below can fill one field across all of them in list
                                        // order.
                                        IAPProduct product = new IAPProduct();
                                        resources.products.add(product);
                                    }

                                    if (input.available() != 0) {
                                        switch (nextField(16, input)) {
                                            case READ:
                                                for (IAPProduct product : resources.products) {
                                                    // Column order is productId, diamonds,
                                                    // bonusDiamonds, vipTickets, bonusVipTickets, tag,
                                                    // as writeFields emits them. With two products this
                                                    // column is two strings.
                                                    product.productId = com.prirevik.grunt.core.io.GruntCodec.readString(input);
                                                }
                                                break;
                                            case RETURN: return false;
                                            default: break;
                                        }
                                    }
                                    if (input.available() != 0) {
                                        switch (nextField(16, input)) {
                                            case READ:
                                                for (IAPProduct product : resources.products) {
                                                    // Each column reads one int per product; an empty
                                                    // product list consumes only the verdict.
                                                    product.diamonds = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                }
                                                break;
                                            case RETURN: return false;
                                            default: break;
                                        }
                                    }
                                    if (input.available() != 0) {
                                        switch (nextField(16, input)) {
                                            case READ:
                                                for (IAPProduct product : resources.products) {
                                                    product.bonusDiamonds = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                }
                                                break;
                                            case RETURN: return false;
                                            default: break;
                                        }
                                    }
                                    if (input.available() != 0) {
                                        switch (nextField(16, input)) {
                                            case READ:
                                                for (IAPProduct product : resources.products) {
                                                    product.vipTickets = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                }
                                                break;
                                            case RETURN: return false;
                                            default: break;
                                        }
                                    }
                                    if (input.available() != 0) {
                                        switch (nextField(16, input)) {
                                            case READ:
                                                for (IAPProduct product : resources.products) {
                                                    product.bonusVipTickets = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                }
                                                break;
                                            case RETURN: return false;
                                            default: break;
                                        }
                                    }
                                    if (input.available() != 0) {
                                        switch (nextField(16, input)) {
                                            case READ:
                                                for (IAPProduct product : resources.products) {
                                                    // out-of-range ordinals fall back to NONE
                                                    int ordinal = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                    product.tag = ordinal >= 0 && ordinal < UnitKind.getCachedValues().length ? UnitKind.getCachedValues()[ordinal] : UnitKind.NONE;
                                                }
                                                break;
                                            case RETURN: return false;
                                            default: break;
                                        }
                                    }
                                    // Closes the products group opened by beginGroup above; it
                                    // must pair with it, so moving it inside a branch would leave
                                    // groups unbalanced.
                                    input.endGroup();
                                    break;
                                }
                            case RETURN: return false;
                            default: break;
                        }
                    }
                    // Closes the resources group, after which the section reader returns true.
                    input.endGroup();
                    break;
                case RETURN: return false;
                default: break;
            }
        }

        return true;
    }

    /**
     * Fills inventory2 from one group: header, description, then a plain string list. Returns
     * false on any RETURN and true otherwise.
     */
    protected boolean readState(com.prirevik.grunt.core.io.GruntInputStream input) throws IOException {
        if (input.available() != 0) {
            switch (nextField(16, input)) {
                case READ:
                    input.beginGroup();
                    inventory2 = new VIPPromoCard(); // the target object
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                // header and description are single strings, read before the list.
                                inventory2.header = com.prirevik.grunt.core.io.GruntCodec.readString(input);
                                break;
                            case RETURN: return false;
                            default: break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                inventory2.description = com.prirevik.grunt.core.io.GruntCodec.readString(input);
                                break;
                            case RETURN: return false;
                            default: break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                {
                                    // this is a List, and we will presize it so it grows well
                                    int entryCount = readCount(input);
                                    // Unlike the product and event lists, these strings are read
                                    // one by one right after the count, with no column verdicts
                                    // and no inner group; writeFields writes them the same way.
                                    inventory2.entries = new ArrayList<String>(entryCount);
                                    for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {
                                        String entry = com.prirevik.grunt.core.io.GruntCodec.readString(input);
                                        inventory2.entries.add(entry);
                                    }
                                    break;
                                }
                            case RETURN: return false;
                            default: break;
                        }
                    }
                    // Closes the inventory2 group.
                    input.endGroup();
                    break;
                case RETURN: return false;
                default: break;
            }
        }

        return true;
    }

    /**
     * Fills progress with two maps of DropGroup values, one keyed by ChestTier and one by string.
     * Each map is a count, then all keys, then a values group in which every group's entry count
     * comes first and the DropEntry fields follow column by column across all groups.
     */
    protected boolean readStatusBlock(com.prirevik.grunt.core.io.GruntInputStream input) throws IOException {
        if (input.available() != 0) {
            switch (nextField(16, input)) {
                case READ:
                    input.beginGroup();
                    progress = new ChestDrops(); // the target object
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                {
                                    // a map is read as its keys, then its values, then paired up
                                    List<Integer> mapSize = new ArrayList<Integer>();
                                    // The old map is replaced before reading, so earlier tiers are
                                    // dropped even when the count is zero.
                                    progress.riggedDrops = new EnumMap<ChestTier, DropGroup>(ChestTier.class);
                                    // mapSize holds a single element, and readCount bounds the
                                    // count before any key is read.
                                    mapSize.add(readCount(input));
                                    List<List<ChestTier>> keys = new ArrayList<List<ChestTier>>();
                                    keys.add(new ArrayList<ChestTier>());
                                    int keyCount = mapSize.get(0);
                                    for (int keyIndex = 0; keyIndex < keyCount; keyIndex++) {
                                        // out-of-range ordinals fall back to DEFAULT
                                        int ordinal = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                        ChestTier tier = ordinal >= 0 && ordinal < ChestTier.getValues().length ? ChestTier.getValues()[ordinal] : ChestTier.DEFAULT;
                                        keys.get(0).add(tier);
                                    }
                                    List<List<DropGroup>> values = new ArrayList<List<DropGroup>>();
                                    // The values group opens after the keys and before any
                                    // DropGroup exists; its endGroup comes after the columns.
                                    input.beginGroup();
                                    values.add(new ArrayList<DropGroup>());
                                    int valueCount = mapSize.get(0);
                                    for (int valueIndex = 0; valueIndex < valueCount; valueIndex++) {
                                        // One DropGroup per key, created with defaults; if the
                                        // entries field below is absent, each keeps what new
                                        // DropGroup() gave it.
                                        DropGroup group = new DropGroup();
                                        values.get(0).add(group);
                                    }
                                    if (input.available() != 0) {
                                        switch (nextField(16, input)) {
                                            case READ:
                                                input.beginGroup();
                                                for (DropGroup group : values.get(0)) {
                                                    // One entry count per group, in key order. With
                                                    // groups of 2 and 1 entries, the item column below
                                                    // holds three ordinals: two for the first group,
                                                    // then one for the second.
                                                    int entryCount = readCount(input);
                                                    group.entries = new ArrayList<DropEntry>(entryCount);
                                                    // also initialize each elem
                                                    for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {
                                                        DropEntry entry = new DropEntry();
                                                        group.entries.add(entry);
                                                    }
                                                }
                                                if (input.available() != 0) {
                                                    switch (nextField(16, input)) {
                                                        case READ:
                                                            for (DropGroup group : values.get(0)) {
                                                                for (DropEntry entry : group.entries) {
                                                                    int ordinal = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                                    // Unknown item ordinals become ItemType.DEFAULT.
                                                                    entry.item = ordinal >= 0 && ordinal < ItemType.getCachedValues().length ? ItemType.getCachedValues()[ordinal] : ItemType.DEFAULT;
                                                                }
                                                            }
                                                            break;
                                                        case RETURN: return false;
                                                        default: break;
                                                    }
                                                }
                                                if (input.available() != 0) {
                                                    switch (nextField(16, input)) {
                                                        case READ:
                                                            for (DropGroup group : values.get(0)) {
                                                                for (DropEntry entry : group.entries) {
                                                                    // quantity column: one int per entry, in the same
                                                                    // group-then-entry order as the item column.
                                                                    entry.quantity = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN: return false;
                                                        default: break;
                                                    }
                                                }
                                                if (input.available() != 0) {
                                                    switch (nextField(16, input)) {
                                                        case READ:
                                                            for (DropGroup group : values.get(0)) {
                                                                for (DropEntry entry : group.entries) {
                                                                    // guaranteed column: one boolean per entry.
                                                                    entry.guaranteed = com.prirevik.grunt.core.io.GruntCodec.readBoolean(input);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN: return false;
                                                        default: break;
                                                    }
                                                }
                                                if (input.available() != 0) {
                                                    switch (nextField(16, input)) {
                                                        case READ:
                                                            for (DropGroup group : values.get(0)) {
                                                                for (DropEntry entry : group.entries) {
                                                                    int ordinal = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                                    // currencyType is the last of the four columns;
                                                                    // unknown ordinals give DEFAULT.
                                                                    entry.currencyType = ordinal >= 0 && ordinal < CurrencyType.getCachedValues().length ? CurrencyType.getCachedValues()[ordinal] : CurrencyType.DEFAULT;
                                                                }
                                                            }
                                                            break;
                                                        case RETURN: return false;
                                                        default: break;
                                                    }
                                                }
                                                // Closes the entries group opened before the counts.
                                                input.endGroup();
                                                break;
                                            case RETURN: return false;
                                            default: break;
                                        }
                                    }
                                    // Closes the values group; this runs even when the entries
                                    // field was absent, which keeps it paired with the
                                    // beginGroup above.
                                    input.endGroup();
                                    List<ChestTier> keyList = keys.get(0);
                                    List<DropGroup> valueList = values.get(0);
                                    int pairCount = mapSize.get(0);
                                    for (int pairIndex = 0; pairIndex < pairCount; pairIndex++) {
                                        // Keys and groups are paired by position. A repeated tier,
                                        // or several unknown ordinals collapsed to DEFAULT, keeps
                                        // only the last group for that key.
                                        progress.riggedDrops.put(keyList.get(pairIndex), valueList.get(pairIndex));
                                    }
                                    break;
                                }
                            case RETURN: return false;
                            default: break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                {
                                    // a map is read as its keys, then its values, then paired up
                                    List<Integer> mapSize = new ArrayList<Integer>();
                                    // The string-keyed map is a HashMap, so its iteration order,
                                    // and with it the order writeFields later emits its keys in,
                                    // need not be wire order.
                                    progress.newRiggedDrops = new HashMap<String, DropGroup>(0);
                                    mapSize.add(readCount(input));
                                    List<List<String>> keys = new ArrayList<List<String>>();
                                    keys.add(new ArrayList<String>());
                                    int keyCount = mapSize.get(0);
                                    for (int keyIndex = 0; keyIndex < keyCount; keyIndex++) {
                                        // Keys are strings here; the values group and its columns
                                        // repeat the layout of the tier-keyed map above.
                                        String key = com.prirevik.grunt.core.io.GruntCodec.readString(input);
                                        keys.get(0).add(key);
                                    }
                                    List<List<DropGroup>> values = new ArrayList<List<DropGroup>>();
                                    input.beginGroup();
                                    values.add(new ArrayList<DropGroup>());
                                    int valueCount = mapSize.get(0);
                                    for (int valueIndex = 0; valueIndex < valueCount; valueIndex++) {
                                        DropGroup group = new DropGroup();
                                        values.get(0).add(group);
                                    }
                                    if (input.available() != 0) {
                                        switch (nextField(16, input)) {
                                            case READ:
                                                input.beginGroup();
                                                for (DropGroup group : values.get(0)) {
                                                    int entryCount = readCount(input);
                                                    group.entries = new ArrayList<DropEntry>(entryCount);
                                                    // also initialize each elem
                                                    for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {
                                                        DropEntry entry = new DropEntry();
                                                        group.entries.add(entry);
                                                    }
                                                }
                                                if (input.available() != 0) {
                                                    switch (nextField(16, input)) {
                                                        case READ:
                                                            for (DropGroup group : values.get(0)) {
                                                                for (DropEntry entry : group.entries) {
                                                                    int ordinal = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                                    entry.item = ordinal >= 0 && ordinal < ItemType.getCachedValues().length ? ItemType.getCachedValues()[ordinal] : ItemType.DEFAULT;
                                                                }
                                                            }
                                                            break;
                                                        case RETURN: return false;
                                                        default: break;
                                                    }
                                                }
                                                if (input.available() != 0) {
                                                    switch (nextField(16, input)) {
                                                        case READ:
                                                            for (DropGroup group : values.get(0)) {
                                                                for (DropEntry entry : group.entries) {
                                                                    entry.quantity = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN: return false;
                                                        default: break;
                                                    }
                                                }
                                                if (input.available() != 0) {
                                                    switch (nextField(16, input)) {
                                                        case READ:
                                                            for (DropGroup group : values.get(0)) {
                                                                for (DropEntry entry : group.entries) {
                                                                    entry.guaranteed = com.prirevik.grunt.core.io.GruntCodec.readBoolean(input);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN: return false;
                                                        default: break;
                                                    }
                                                }
                                                if (input.available() != 0) {
                                                    switch (nextField(16, input)) {
                                                        case READ:
                                                            for (DropGroup group : values.get(0)) {
                                                                for (DropEntry entry : group.entries) {
                                                                    int ordinal = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
                                                                    entry.currencyType = ordinal >= 0 && ordinal < CurrencyType.getCachedValues().length ? CurrencyType.getCachedValues()[ordinal] : CurrencyType.DEFAULT;
                                                                }
                                                            }
                                                            break;
                                                        case RETURN: return false;
                                                        default: break;
                                                    }
                                                }
                                                input.endGroup();
                                                break;
                                            case RETURN: return false;
                                            default: break;
                                        }
                                    }
                                    input.endGroup();
                                    List<String> keyList = keys.get(0);
                                    List<DropGroup> valueList = values.get(0);
                                    int pairCount = mapSize.get(0);
                                    for (int pairIndex = 0; pairIndex < pairCount; pairIndex++) {
                                        // A repeated string key keeps the group from its last
                                        // position.
                                        progress.newRiggedDrops.put(keyList.get(pairIndex), valueList.get(pairIndex));
                                    }
                                    break;
                                }
                            case RETURN: return false;
                            default: break;
                        }
                    }
                    // Closes the progress group.
                    input.endGroup();
                    break;
                case RETURN: return false;
                default: break;
            }
        }

        return true;
    }

    // Reads the nested battleLog structure; fields missing from the stream keep their defaults.
    protected boolean readEventLog(GruntInputStream stream) throws IOException {
        if(stream.available() != 0) {
            // The 16 passed to nextField is the same at every nesting level in this method.
            switch(nextField(16, stream)) {
                case READ:
                    // The battleLog group holds silverDrops, goldDrops, soulFeaturedDrop,
                    // soulDrops, chestName and refreshTime, in that order.
                    stream.beginGroup();
                    // A fresh object replaces battleLog, so any sub-field missing from the stream
                    // takes its default.
                    this.battleLog = new PossibleChestDrops();
                    if(stream.available() != 0) {
                        switch(nextField(16, stream)) {
                            case READ:
                                // Each drop list opens its own group, and its count is the first
                                // value inside it.
                                stream.beginGroup();
                                // readCount bounds the count by the bytes left, so a count of 50
                                // with 20 bytes left throws before any entry is created.
                                int count = readCount(stream);
                                this.battleLog.silverDrops = new ArrayList<>(count);

                                for(int index = 0; index < count; ++index) {
                                    // Entries are created first with defaults, and the columns
                                    // below fill them in list order.
                                    DropEntry entry = new DropEntry();
                                    this.battleLog.silverDrops.add(entry);
                                }

                                // Each column is optional: when the stream runs out or
                                // nextField skips it, later columns are still tried in fixed
                                // order.
                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            // Values are stored column by column: every itemType
                                            // for all entries, then every amount, then every
                                            // guaranteed flag, then every currencyType. With 3 drops the
                                            // stream holds 3 ints of item ordinals before the
                                            // first amount. Each column loop must run over the
                                            // same list in the same order, or values land on the
                                            // wrong entries.
                                            Iterator<DropEntry> iterator = this.battleLog.silverDrops.iterator();

                                            while(iterator.hasNext()) {
                                                DropEntry entry = iterator.next();
                                                int ordinal = GruntCodec.readInt(stream);
                                                entry.item = ordinal >= 0 && ordinal < ItemType.getCachedValues().length?ItemType.getCachedValues()[ordinal]:ItemType.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            Iterator<DropEntry> iterator = this.battleLog.silverDrops.iterator();

                                            while(iterator.hasNext()) {
                                                // quantity column: one int per entry, after all the
                                                // item ordinals.
                                                iterator.next().quantity = GruntCodec.readInt(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            Iterator<DropEntry> iterator = this.battleLog.silverDrops.iterator();

                                            while(iterator.hasNext()) {
                                                // guaranteed column: one boolean per entry.
                                                iterator.next().guaranteed = GruntCodec.readBoolean(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            Iterator<DropEntry> iterator = this.battleLog.silverDrops.iterator();

                                            while(iterator.hasNext()) {
                                                DropEntry entry = iterator.next();
                                                int ordinal = GruntCodec.readInt(stream);
                                                // currencyType column; unknown ordinals give
                                                // DEFAULT.
                                                entry.currencyType = ordinal >= 0 && ordinal < CurrencyType.getCachedValues().length?CurrencyType.getCachedValues()[ordinal]:CurrencyType.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                // Closes the drops struct opened by beginGroup; it is reached
                                // only when no inner field returned early.
                                stream.endGroup();
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    // bonusDrops uses the same layout as drops: a count, then four columns in the
                    // order itemType, amount, guaranteed, currencyType.
                    if(stream.available() != 0) {
                        switch(nextField(16, stream)) {
                            case READ:
                                stream.beginGroup();
                                // Same bound as silverDrops: the count cannot exceed the bytes
                                // left.
                                int count = readCount(stream);
                                // goldDrops is replaced even when its count is zero, which leaves
                                // an empty list.
                                this.battleLog.goldDrops = new ArrayList<>(count);

                                for(int index = 0; index < count; ++index) {
                                    DropEntry entry = new DropEntry();
                                    this.battleLog.goldDrops.add(entry);
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            Iterator<DropEntry> iterator = this.battleLog.goldDrops.iterator();

                                            while(iterator.hasNext()) {
                                                DropEntry entry = iterator.next();
                                                int ordinal = GruntCodec.readInt(stream);
                                                entry.item = ordinal >= 0 && ordinal < ItemType.getCachedValues().length?ItemType.getCachedValues()[ordinal]:ItemType.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            Iterator<DropEntry> iterator = this.battleLog.goldDrops.iterator();

                                            while(iterator.hasNext()) {
                                                iterator.next().quantity = GruntCodec.readInt(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            Iterator<DropEntry> iterator = this.battleLog.goldDrops.iterator();

                                            while(iterator.hasNext()) {
                                                iterator.next().guaranteed = GruntCodec.readBoolean(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            Iterator<DropEntry> iterator = this.battleLog.goldDrops.iterator();

                                            while(iterator.hasNext()) {
                                                DropEntry entry = iterator.next();
                                                int ordinal = GruntCodec.readInt(stream);
                                                entry.currencyType = ordinal >= 0 && ordinal < CurrencyType.getCachedValues().length?CurrencyType.getCachedValues()[ordinal]:CurrencyType.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                stream.endGroup();
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(stream.available() != 0) {
                        switch(nextField(16, stream)) {
                            case READ:
                                stream.beginGroup();
                                // soulFeaturedDrop is a single entry, so its four fields are read
                                // directly inside their own group, with no count and no per-entry
                                // loops.
                                this.battleLog.soulFeaturedDrop = new DropEntry();
                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            int ordinal = GruntCodec.readInt(stream);
                                            // Unknown item ordinals give ItemType.DEFAULT, as in
                                            // the lists.
                                            this.battleLog.soulFeaturedDrop.item = ordinal >= 0 && ordinal < ItemType.getCachedValues().length?ItemType.getCachedValues()[ordinal]:ItemType.DEFAULT;
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            // quantity and guaranteed follow the item with no
                                            // loop; each is a single value.
                                            this.battleLog.soulFeaturedDrop.quantity = GruntCodec.readInt(stream);
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            this.battleLog.soulFeaturedDrop.guaranteed = GruntCodec.readBoolean(stream);
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            int ordinal = GruntCodec.readInt(stream);
                                            this.battleLog.soulFeaturedDrop.currencyType = ordinal >= 0 && ordinal < CurrencyType.getCachedValues().length?CurrencyType.getCachedValues()[ordinal]:CurrencyType.DEFAULT;
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                stream.endGroup();
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(stream.available() != 0) {
                        switch(nextField(16, stream)) {
                            case READ:
                                stream.beginGroup();
                                // soulDrops use the same count-and-four-columns layout as the two
                                // lists before the featured drop.
                                int count = readCount(stream);
                                this.battleLog.soulDrops = new ArrayList<>(count);

                                for(int index = 0; index < count; ++index) {
                                    DropEntry entry = new DropEntry();
                                    this.battleLog.soulDrops.add(entry);
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            Iterator<DropEntry> iterator = this.battleLog.soulDrops.iterator();

                                            while(iterator.hasNext()) {
                                                DropEntry entry = iterator.next();
                                                int ordinal = GruntCodec.readInt(stream);
                                                entry.item = ordinal >= 0 && ordinal < ItemType.getCachedValues().length?ItemType.getCachedValues()[ordinal]:ItemType.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            Iterator<DropEntry> iterator = this.battleLog.soulDrops.iterator();

                                            while(iterator.hasNext()) {
                                                iterator.next().quantity = GruntCodec.readInt(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            Iterator<DropEntry> iterator = this.battleLog.soulDrops.iterator();

                                            while(iterator.hasNext()) {
                                                iterator.next().guaranteed = GruntCodec.readBoolean(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            Iterator<DropEntry> iterator = this.battleLog.soulDrops.iterator();

                                            while(iterator.hasNext()) {
                                                DropEntry entry = iterator.next();
                                                int ordinal = GruntCodec.readInt(stream);
                                                entry.currencyType = ordinal >= 0 && ordinal < CurrencyType.getCachedValues().length?CurrencyType.getCachedValues()[ordinal]:CurrencyType.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                stream.endGroup();
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(stream.available() != 0) {
                        switch(nextField(16, stream)) {
                            case READ:
                                // chestName and refreshTime are plain fields of battleLog, outside
                                // any inner group.
                                this.battleLog.chestName = GruntCodec.readString(stream);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(stream.available() != 0) {
                        switch(nextField(16, stream)) {
                            case READ:
                                this.battleLog.refreshTime = GruntCodec.readLong(stream);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    // Closes the battleLog group; reached only when no field inside returned
                    // early.
                    stream.endGroup();
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }

        // Also true when the section was absent or skipped, leaving battleLog unchanged.
        return true;
    }

	/**
	 * Reads the special events section; returns false as soon as the input asks to stop.
	 */
	protected boolean readUnitList(GruntInputStream input) throws IOException {
		// These locals are shared by the three reward lists and the events list. Each use
		// reassigns them before reading, so no value carries over between sections.
		ArrayList<Reward> rewardList;
		int rewardCount;
		Reward reward;
		int ordinal;
		Iterator<Reward> rewardIterator;
		int rewardIndex;
		ArrayList<EventDetails> eventList;
		int eventCount;
		EventDetails event;
		Iterator<EventDetails> eventIterator;
		int eventIndex;

		// Every field is guarded the same way. With no input left, the field is skipped and keeps
		// its current value. Otherwise nextField chooses between reading it, skipping it,
		// or aborting the whole read, where RETURN gives false immediately and leaves the object
		// partly filled.
		if (!(input.available() == 0)) {
			switch (nextField(16, input)) {
				case READ:
					input.beginGroup();
					// A fresh SpecialEvents replaces arena, so sub-fields missing from the stream
					// take their defaults.
					this.arena = new SpecialEvents();
					if (!(input.available() == 0)) {
						switch (nextField(16, input)) {
							case READ:
								input.beginGroup();
								// signInConfig holds three Level2 records, before, current and
								// after. Each is laid out as start, end, a rewards group and
								// unitType.
								this.arena.signInConfig = new SignInConfigHolder();
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											input.beginGroup();
											// before is replaced only when its verdict is READ;
											// otherwise it keeps whatever new SignInConfigHolder()
											// gave it.
											this.arena.signInConfig.before = new Level2();
											if (!(input.available() == 0)) {
												switch (nextField(16, input)) {
													case READ:
														// start and end are longs.
														this.arena.signInConfig.before.start = GruntCodec.readLong(input);
														break;
													case RETURN:
														return false;
												}
											}
											if (!(input.available() == 0)) {
												switch (nextField(16, input)) {
													case READ:
														this.arena.signInConfig.before.end = GruntCodec.readLong(input);
														break;
													case RETURN:
														return false;
												}
											}
											if (!(input.available() == 0)) {
												switch (nextField(16, input)) {
													case READ:
														input.beginGroup();
														// Bounded by readCount. With a count of 3, each of
														// the three columns below reads three values.
														rewardCount = readCount(input);
														rewardList = new ArrayList<>(rewardCount);
														for (rewardIndex = 0; rewardIndex < rewardCount; rewardIndex++) {
															reward = new Reward();
															rewardList.add(reward);
														}
														// The list is stored on the Level2 before its
														// columns are read, so a RETURN midway leaves a list
														// of default rewards in place.
														this.arena.signInConfig.before.rewards = rewardList;
														// Each column is optional in turn. An empty input or
														// a skip verdict from nextField leaves that
														// column unread, and so do any later columns when
														// the input has run out.
														if (!(input.available() == 0)) {
															switch (nextField(16, input)) {
																case READ:
																	rewardIterator = this.arena.signInConfig.before.rewards.iterator();
																	for (; rewardIterator.hasNext(); ) {
																		reward = rewardIterator.next();
																		ordinal = GruntCodec.readInt(input);
																		// Columns are itemType, currency and amount, in that
																		// order; unknown item ordinals give
																		// ItemType.DEFAULT.
																		reward.itemType = ((ordinal < 0) || (ordinal >= ItemType.getCachedValues().length) ? ItemType.DEFAULT : ItemType.getCachedValues()[ordinal]);
																	}
																	break;
																case RETURN:
																	return false;
															}
														}
														if (!(input.available() == 0)) {
															switch (nextField(16, input)) {
																case READ:
																	rewardIterator = this.arena.signInConfig.before.rewards.iterator();
																	for (; rewardIterator.hasNext(); ) {
																		reward = rewardIterator.next();
																		ordinal = GruntCodec.readInt(input);
																		// Unknown currency ordinals give
																		// CurrencyType.DEFAULT.
																		reward.currency = ((ordinal < 0) || (ordinal >= CurrencyType.getCachedValues().length) ? CurrencyType.DEFAULT : CurrencyType.getCachedValues()[ordinal]);
																	}
																	break;
																case RETURN:
																	return false;
															}
														}
														if (!(input.available() == 0)) {
															switch (nextField(16, input)) {
																case READ:
																	rewardIterator = this.arena.signInConfig.before.rewards.iterator();
																	for (; rewardIterator.hasNext(); ) {
																		reward = rewardIterator.next();
																		// amount is a plain int per reward.
																		reward.amount = GruntCodec.readInt(input);
																	}
																	break;
																case RETURN:
																	return false;
															}
														}
														// Closes the rewards group before unitType, which
														// belongs to the Level2 group.
														input.endGroup();
														break;
													case RETURN:
														return false;
												}
											}
											if (!(input.available() == 0)) {
												switch (nextField(16, input)) {
													case READ:
														ordinal = GruntCodec.readInt(input);
														// Unknown unit ordinals give UnitType.DEFAULT.
														this.arena.signInConfig.before.unitType = ((ordinal < 0) || (ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal]);
														break;
													case RETURN:
														return false;
												}
											}
											// Closes the before group; current follows.
											input.endGroup();
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											input.beginGroup();
											// current repeats the before layout exactly: start,
											// end, rewards group, unitType.
											this.arena.signInConfig.current = new Level2();
											if (!(input.available() == 0)) {
												switch (nextField(16, input)) {
													case READ:
														this.arena.signInConfig.current.start = GruntCodec.readLong(input);
														break;
													case RETURN:
														return false;
												}
											}
											if (!(input.available() == 0)) {
												switch (nextField(16, input)) {
													case READ:
														this.arena.signInConfig.current.end = GruntCodec.readLong(input);
														break;
													case RETURN:
														return false;
												}
											}
											if (!(input.available() == 0)) {
												switch (nextField(16, input)) {
													case READ:
														input.beginGroup();
														// Same bound and presizing as the before rewards.
														rewardCount = readCount(input);
														rewardList = new ArrayList<>(rewardCount);
														for (rewardIndex = 0; rewardIndex < rewardCount; rewardIndex++) {
															reward = new Reward();
															rewardList.add(reward);
														}
														this.arena.signInConfig.current.rewards = rewardList;
														if (!(input.available() == 0)) {
															switch (nextField(16, input)) {
																case READ:
																	rewardIterator = this.arena.signInConfig.current.rewards.iterator();
																	for (; rewardIterator.hasNext(); ) {
																		reward = rewardIterator.next();
																		ordinal = GruntCodec.readInt(input);
																		reward.itemType = ((ordinal < 0) || (ordinal >= ItemType.getCachedValues().length) ? ItemType.DEFAULT : ItemType.getCachedValues()[ordinal]);
																	}
																	break;
																case RETURN:
																	return false;
															}
														}
														if (!(input.available() == 0)) {
															switch (nextField(16, input)) {
																case READ:
																	rewardIterator = this.arena.signInConfig.current.rewards.iterator();
																	for (; rewardIterator.hasNext(); ) {
																		reward = rewardIterator.next();
																		ordinal = GruntCodec.readInt(input);
																		reward.currency = ((ordinal < 0) || (ordinal >= CurrencyType.getCachedValues().length) ? CurrencyType.DEFAULT : CurrencyType.getCachedValues()[ordinal]);
																	}
																	break;
																case RETURN:
																	return false;
															}
														}
														if (!(input.available() == 0)) {
															switch (nextField(16, input)) {
																case READ:
																	rewardIterator = this.arena.signInConfig.current.rewards.iterator();
																	for (; rewardIterator.hasNext(); ) {
																		reward = rewardIterator.next();
																		reward.amount = GruntCodec.readInt(input);
																	}
																	break;
																case RETURN:
																	return false;
															}
														}
														input.endGroup();
														break;
													case RETURN:
														return false;
												}
											}
											if (!(input.available() == 0)) {
												switch (nextField(16, input)) {
													case READ:
														ordinal = GruntCodec.readInt(input);
														this.arena.signInConfig.current.unitType = ((ordinal < 0) || (ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal]);
														break;
													case RETURN:
														return false;
												}
											}
											input.endGroup();
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											input.beginGroup();
											// after is the third and last Level2, with the same
											// layout.
											this.arena.signInConfig.after = new Level2();
											if (!(input.available() == 0)) {
												switch (nextField(16, input)) {
													case READ:
														this.arena.signInConfig.after.start = GruntCodec.readLong(input);
														break;
													case RETURN:
														return false;
												}
											}
											if (!(input.available() == 0)) {
												switch (nextField(16, input)) {
													case READ:
														this.arena.signInConfig.after.end = GruntCodec.readLong(input);
														break;
													case RETURN:
														return false;
												}
											}
											if (!(input.available() == 0)) {
												switch (nextField(16, input)) {
													case READ:
														input.beginGroup();
														rewardCount = readCount(input);
														rewardList = new ArrayList<>(rewardCount);
														for (rewardIndex = 0; rewardIndex < rewardCount; rewardIndex++) {
															reward = new Reward();
															rewardList.add(reward);
														}
														this.arena.signInConfig.after.rewards = rewardList;
														if (!(input.available() == 0)) {
															switch (nextField(16, input)) {
																case READ:
																	rewardIterator = this.arena.signInConfig.after.rewards.iterator();
																	for (; rewardIterator.hasNext(); ) {
																		reward = rewardIterator.next();
																		ordinal = GruntCodec.readInt(input);
																		reward.itemType = ((ordinal < 0) || (ordinal >= ItemType.getCachedValues().length) ? ItemType.DEFAULT : ItemType.getCachedValues()[ordinal]);
																	}
																	break;
																case RETURN:
																	return false;
															}
														}
														if (!(input.available() == 0)) {
															switch (nextField(16, input)) {
																case READ:
																	rewardIterator = this.arena.signInConfig.after.rewards.iterator();
																	for (; rewardIterator.hasNext(); ) {
																		reward = rewardIterator.next();
																		ordinal = GruntCodec.readInt(input);
																		reward.currency = ((ordinal < 0) || (ordinal >= CurrencyType.getCachedValues().length) ? CurrencyType.DEFAULT : CurrencyType.getCachedValues()[ordinal]);
																	}
																	break;
																case RETURN:
																	return false;
															}
														}
														if (!(input.available() == 0)) {
															switch (nextField(16, input)) {
																case READ:
																	rewardIterator = this.arena.signInConfig.after.rewards.iterator();
																	for (; rewardIterator.hasNext(); ) {
																		reward = rewardIterator.next();
																		reward.amount = GruntCodec.readInt(input);
																	}
																	break;
																case RETURN:
																	return false;
															}
														}
														input.endGroup();
														break;
													case RETURN:
														return false;
												}
											}
											if (!(input.available() == 0)) {
												switch (nextField(16, input)) {
													case READ:
														ordinal = GruntCodec.readInt(input);
														this.arena.signInConfig.after.unitType = ((ordinal < 0) || (ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal]);
														break;
													case RETURN:
														return false;
												}
											}
											input.endGroup();
											break;
										case RETURN:
											return false;
									}
								}
								// Closes signInConfig; the events list follows inside the arena
								// group.
								input.endGroup();
								break;
							case RETURN:
								return false;
						}
					}
					// The events list follows signInConfig inside the arena group. Its columns are
					// read in this order: label, title, description, maxAmount, heroClass, hidden,
					// itemImage, priority, then the times, the four values and detailText, ending with
					// id, type, mode, playerWindowMillis and link.
					if (!(input.available() == 0)) {
						switch (nextField(16, input)) {
							case READ:
								input.beginGroup();
								// A count of zero gives an empty list. Every later column loop
								// then reads nothing but still consumes its nextField
								// verdict.
								eventCount = readCount(input);
								// Every event is created before any column is read, and each
								// column then fills one field across all of them.
								eventList = new ArrayList<>(eventCount);
								for (eventIndex = 0; eventIndex < eventCount; eventIndex++) {
									event = new EventDetails();
									eventList.add(event);
								}
								this.arena.events = eventList;
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												// label is the first of twenty-four columns; with
												// two events, each column holds two values.
												event.label = GruntCodec.readString(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.title = GruntCodec.readString(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.description = GruntCodec.readString(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.maxAmount = GruntCodec.readInt(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											for (EventDetails item : this.arena.events) {
												ordinal = GruntCodec.readInt(input);
												// This column uses an enhanced for loop instead of
												// an iterator but visits the same list in the same
												// order; unknown ordinals give HeroClass.DEFAULT.
												item.heroClass = ((ordinal < 0) || (ordinal >= HeroClass.getCachedValues().length) ? HeroClass.DEFAULT : HeroClass.getCachedValues()[ordinal]);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.hidden = GruntCodec.readBoolean(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.itemImage = GruntCodec.readString(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.priority = GruntCodec.readInt(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												// startTime through nextResetTime are six long
												// columns in a row.
												event.startTime = GruntCodec.readLong(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.endTime = GruntCodec.readLong(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.revealTime = GruntCodec.readLong(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.visibleEndTime = GruntCodec.readLong(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.lastUpdateTime = GruntCodec.readLong(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.nextResetTime = GruntCodec.readLong(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												// value1 to value4 are four int columns in a row.
												event.value1 = GruntCodec.readInt(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.value2 = GruntCodec.readInt(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.value3 = GruntCodec.readInt(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.value4 = GruntCodec.readInt(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.detailText = GruntCodec.readString(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												// id is one int per event.
												event.id = GruntCodec.readInt(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												ordinal = GruntCodec.readInt(input);
												// Unknown type ordinals give
												// SpecialEventType.DEFAULT.
												event.type = ((ordinal < 0) || (ordinal >= SpecialEventType.getCachedValues().length) ? SpecialEventType.DEFAULT : SpecialEventType.getCachedValues()[ordinal]);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												ordinal = GruntCodec.readInt(input);
												// mode looks up BattleMode.getValues(), and an
												// out-of-range ordinal gives CAMPAIGN rather than a
												// DEFAULT constant.
												event.mode = ((ordinal < 0) || (ordinal >= BattleMode.getValues().length) ? BattleMode.CAMPAIGN : BattleMode.getValues()[ordinal]);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												// playerWindowMillis is read as an int.
												event.playerWindowMillis = GruntCodec.readInt(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (nextField(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.link = GruntCodec.readString(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								// Closes the events group; the arena group closes next.
								input.endGroup();
								break;
							case RETURN:
								return false;
						}
					}
					input.endGroup();
					break;
				case RETURN:
					return false;
			}
		}
		// Also true when the section was absent or skipped.
		return true;
	}

   // Reads the guild info field tag by tag; returns false as soon as the stream signals a return.
   protected boolean readMapInfo(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (nextField(16, in)) {
            case READ:
               // beginGroup is paired with the endGroup after the last guild field; a RETURN in
               // between leaves the stream inside the nested level.
               in.beginGroup();
               // A fresh GuildInfo replaces battle, so fields missing from the stream take its
               // defaults.
               this.battle = new GuildInfo();
               if (in.available() != 0) {
                  switch (nextField(16, in)) {
                     case READ:
                        // The summary subgroup holds guildID, name and charm; its endGroup runs
                        // before the guild counters.
                        in.beginGroup();
                        this.battle.summary = new BasicGuildInfo();
                        if (in.available() != 0) {
                           switch (nextField(16, in)) {
                              case READ:
                                 this.battle.summary.guildID = GruntCodec.readLong(in);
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
                                 this.battle.summary.name = GruntCodec.readString(in);
                                 break;
                              case RETURN:
                                 return false;
                              default:
                                 break;
                           }
                        }
                        if (in.available() != 0) {
                           switch (nextField(16, in)) {
                              case READ: {
                                 int charmIndex = GruntCodec.readInt(in);
                                 // An out-of-range charm index gives LUCKY_ORCS_FOOT.
                                 this.battle.summary.charm = charmIndex >= 0 && charmIndex < Charm.getCachedValues().length ? Charm.getCachedValues()[charmIndex] : Charm.LUCKY_ORCS_FOOT;
                                 break;
                              }
                              case RETURN:
                                 return false;
                              default:
                                 break;
                           }
                        }
                        in.endGroup();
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
                        // memberCount is the first field after the summary group; the order from
                        // here to language matches the writes in writeFields.
                        this.battle.memberCount = GruntCodec.readInt(in);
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
                        this.battle.description = GruntCodec.readString(in);
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                  }
               }
               if (in.available() != 0) {
                  switch (nextField(16, in)) {
                     case READ: {
                        int privacyIndex = GruntCodec.readInt(in);
                        // An out-of-range privacy index gives PRIVATE.
                        this.battle.privacy = privacyIndex >= 0 && privacyIndex < GuildPrivacy.getCachedValues().length ? GuildPrivacy.getCachedValues()[privacyIndex] : GuildPrivacy.PRIVATE;
                        break;
                     }
                     case RETURN:
                        return false;
                     default:
                        break;
                  }
               }
               if (in.available() != 0) {
                  switch (nextField(16, in)) {
                     case READ:
                        this.battle.level = GruntCodec.readInt(in);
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
                        this.battle.country = GruntCodec.readString(in);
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
                        // teamPower through raidWins are ints in this order: teamPower,
                        // teamPowerRank, totalPower, totalPowerRank, totalStars, totalStarsRank,
                        // fightPitWins, campaignKills, raidWins.
                        this.battle.teamPower = GruntCodec.readInt(in);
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
                        this.battle.teamPowerRank = GruntCodec.readInt(in);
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
                        this.battle.totalPower = GruntCodec.readInt(in);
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
                        this.battle.totalPowerRank = GruntCodec.readInt(in);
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
                        this.battle.totalStars = GruntCodec.readInt(in);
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
                        this.battle.totalStarsRank = GruntCodec.readInt(in);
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
                        this.battle.fightPitWins = GruntCodec.readInt(in);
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
                        this.battle.campaignKills = GruntCodec.readInt(in);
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
                        this.battle.raidWins = GruntCodec.readInt(in);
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
                        // language is the last field of the guild group.
                        this.battle.language = GruntCodec.readString(in);
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                  }
               }
               // Closes the guild group.
               in.endGroup();
               break;
            case RETURN:
               return false;
            default:
               break;
         }
      }
      return true;
   }

   /**
    * Clamps a wire count into 0..available() for use as an initial capacity only: -3 gives 0, 1000
    * with 40 bytes left gives 40, and 5 with 40 left gives 5. The loops in readLegacy still
    * iterate on the count itself.
    */
   private static int initialCapacity(int count, GruntInputStream in) throws IOException {
      return Math.max(0, Math.min(count, in.available()));
   }

   // Every field after the first is read only while the next marker value is 42.
   protected void readLegacy(GruntInputStream in, boolean forceRead) throws IOException {
      // label290 lets the flags loop leave every nested if at once when it finishes. Each marker
      // check both tests and consumes an int, so when that int is not 42 it is still gone from the
      // stream, and every later field keeps its current value. With forceRead the first marker is
      // not read at all.
      label290:
      if (forceRead || in.available() != 0 && GruntCodec.readInt(in) == 42) {
         // revision is read as a long directly after its marker, or with no marker at all when
         // forceRead is set.
         this.revision = GruntCodec.readLong(in);
         if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
            this.header = new UserInfo();
            // Nested records read themselves and are each given forceRead false; the stream
            // constructor is the only caller here that passes true.
            this.header.readLegacy(in, false);
            if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
               this.inventory = new PrivateUserInfo();
               this.inventory.readLegacy(in, false);
               if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                  this.heroes = new UserExtra();
                  this.heroes.readLegacy(in, false);
                  if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                     this.active = GruntCodec.readBoolean(in);
                     if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                        this.label = GruntCodec.readString(in);
                        if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                           // properties alternate key and value: a count of 2 reads key, value,
                           // key, value, unlike the tagged layout's keys-then-values.
                           int count = GruntCodec.readInt(in);
                           // initialCapacity clamps the capacity; a negative count gives capacity
                           // 0, and the loop then runs zero times.
                           this.properties = new HashMap<>(initialCapacity(count, in));

                           for (int i = 0; i < count; ++i) {
                              String key = GruntCodec.readString(in);
                              String value = GruntCodec.readString(in);
                              // A repeated key keeps the value read last.
                              this.properties.put(key, value);
                           }
                           if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                              this.resources = new IAPProducts();
                              this.resources.readLegacy(in, false);
                              if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                 this.inventory2 = new VIPPromoCard();
                                 this.inventory2.readLegacy(in, false);
                                 if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                    this.progress = new ChestDrops();
                                    this.progress.readLegacy(in, false);
                                    if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                       this.battleLog = new PossibleChestDrops();
                                       this.battleLog.readLegacy(in, false);
                                       if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                          count = GruntCodec.readInt(in);
                                          // cooldowns becomes a HashMap here, replacing the
                                          // EnumMap, so its later iteration order is HashMap
                                          // order.
                                          this.cooldowns = new HashMap<>(initialCapacity(count, in));

                                          for (int i = 0; i < count; ++i) {
                                             int typeIndex = GruntCodec.readInt(in);
                                             // Unknown ordinals give AudioTrack.DEFAULT; each key
                                             // is followed directly by its long value.
                                             AudioTrack type = typeIndex >= 0 && typeIndex < AudioTrack.getCachedValues().length ? AudioTrack.getCachedValues()[typeIndex] : AudioTrack.DEFAULT;
                                             Long cooldown = GruntCodec.readLong(in);
                                             this.cooldowns.put(type, cooldown);
                                          }
                                          if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                             count = GruntCodec.readInt(in);
                                             // Each message reads itself right after the count,
                                             // unlike the column layout of the tagged reader.
                                             this.entries = new ArrayList<>(initialCapacity(count, in));

                                             for (int i = 0; i < count; ++i) {
                                                MailMessage message = new MailMessage();
                                                message.readLegacy(in, false);
                                                this.entries.add(message);
                                             }
                                             if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                                this.arena = new SpecialEvents();
                                                this.arena.readLegacy(in, false);
                                                if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                                   int updateIndex = GruntCodec.readInt(in);
                                                   // Out-of-range ordinals give UNKNOWN, matching
                                                   // readFields.
                                                   this.activeContentUpdate = updateIndex >= 0 && updateIndex < ActiveContentUpdateType.getCachedValues().length ? ActiveContentUpdateType.getCachedValues()[updateIndex] : ActiveContentUpdateType.UNKNOWN;
                                                   if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                                      this.battle = new GuildInfo();
                                                      // The guild here is read through
                                                      // GuildInfo.readFields, not through
                                                      // readMapInfo's tagged format.
                                                      this.battle.readLegacy(in, false);
                                                      if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                                         count = GruntCodec.readInt(in);
                                                         // flags also becomes a HashMap here.
                                                         this.flags = new HashMap<>(initialCapacity(count, in));
                                                         int flagIndex = 0;

                                                         while (true) {
                                                            // Reads count pairs of key ordinal and string; with
                                                            // a count of 0 the loop ends at once.
                                                            if (flagIndex < count) {
                                                               int keyIndex = GruntCodec.readInt(in);
                                                               // Unknown ordinals give FlagKey.DEFAULT, so several
                                                               // of them collapse into one entry with the last
                                                               // string.
                                                               FlagKey flagKey = keyIndex >= 0 && keyIndex < FlagKey.getCachedValues().length ? FlagKey.getCachedValues()[keyIndex] : FlagKey.DEFAULT;
                                                               String flagValue = GruntCodec.readString(in);
                                                               this.flags.put(flagKey, flagValue);
                                                               ++flagIndex;
                                                               continue;
                                                            }
                                                            // Breaks out of the whole label290 block, ending the
                                                            // read after the last field.
                                                            break label290;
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
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

    // Writes every field in wire order; beginGroup/endGroup bracket nested structures,
    // and map values are written in the order their keys were written.
    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        // Every field begins with the byte 16, the same value each reader passes to nextField, and
        // fields follow the order readFields and its section readers consume. Nothing here is
        // conditional, so every field is always written.
        out.write(16);
        // Boxed fields are unboxed with longValue, intValue or booleanValue throughout, so a null
        // in any of them throws NullPointerException partway through the write.
        GruntCodec.write(out, revision.longValue());
        out.write(16);
        // Opens the header group; basicInfo gets a nested group inside it, closed before the
        // header counters.
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        // The eight basicInfo values go out in the order readRecord reads them: userID, name,
        // userLastActive, level, avatar, vipLevel, guildID, guildRole.
        GruntCodec.write(out, header.basicInfo.userID.longValue());
        out.write(16);
        GruntCodec.write(out, header.basicInfo.name);
        out.write(16);
        GruntCodec.write(out, header.basicInfo.userLastActive.longValue());
        out.write(16);
        GruntCodec.write(out, header.basicInfo.level.intValue());
        out.write(16);
        // Enums go out as ordinals, so reordering the constants of UnitType or GuildRole changes
        // what existing streams decode to.
        GruntCodec.write(out, header.basicInfo.avatar.ordinal());
        out.write(16);
        GruntCodec.write(out, header.basicInfo.vipLevel.intValue());
        out.write(16);
        GruntCodec.write(out, header.basicInfo.guildID.longValue());
        out.write(16);
        GruntCodec.write(out, header.basicInfo.guildRole.ordinal());
        // Closes basicInfo; the header counters follow inside the outer group.
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, header.vipLevel.intValue());
        out.write(16);
        GruntCodec.write(out, header.lastBattle.longValue());
        out.write(16);
        GruntCodec.write(out, header.lastSync.longValue());
        out.write(16);
        GruntCodec.write(out, header.stamina.intValue());
        out.write(16);
        GruntCodec.write(out, header.gold.intValue());
        out.write(16);
        GruntCodec.write(out, header.diamonds.intValue());
        out.write(16);
        GruntCodec.write(out, header.power.intValue());
        out.write(16);
        GruntCodec.write(out, header.wins.intValue());
        out.write(16);
        GruntCodec.write(out, header.losses.intValue());
        out.write(16);
        GruntCodec.write(out, header.rank.intValue());
        // Closes the header group; the inventory group follows.
        out.endGroup();
        out.write(16);
        // Opens the inventory group that readStats reads.
        out.beginGroup();
        out.write(16);
        GruntCodec.write(out, inventory.deviceID);
        out.write(16);
        GruntCodec.write(out, inventory.userID.longValue());
        out.write(16);
        GruntCodec.write(out, inventory.authToken);
        out.write(16);
        GruntCodec.write(out, inventory.platform);
        out.write(16);
        GruntCodec.write(out, inventory.deviceName);
        out.write(16);
        GruntCodec.write(out, inventory.osVersion);
        out.write(16);
        GruntCodec.write(out, inventory.appVersion);
        out.write(16);
        GruntCodec.write(out, inventory.language);
        out.write(16);
        GruntCodec.write(out, inventory.country);
        out.endGroup();
        out.write(16);
        // Opens the heroes group that readHeroes hands to UserExtra.readFields; a change to its
        // layout here changes what that method is given.
        out.beginGroup();
        out.write(16);
        // Maps are written as a size, then every key, then every value in the order the keys were
        // written.
        GruntCodec.write(out, heroes.counters.size());
        // The key list is recorded while the keys are written, so the value loop follows exactly
        // that order instead of iterating the map a second time.
        Map<Object, List<String>> counterKeys = new HashMap<>();
        counterKeys.put(heroes.counters, new ArrayList<>());
        for (String key : heroes.counters.keySet()) {
            GruntCodec.write(out, key);
            counterKeys.get(heroes.counters).add(key);
        }
        for (String key : counterKeys.get(heroes.counters)) {
            // intValue unboxes, so a null count in this map throws.
            GruntCodec.write(out, heroes.counters.get(key).intValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.idCounts.size());
        Map<Object, List<Long>> idCountKeys = new HashMap<>();
        idCountKeys.put(heroes.idCounts, new ArrayList<>());
        for (Long id : heroes.idCounts.keySet()) {
            GruntCodec.write(out, id.longValue());
            idCountKeys.get(heroes.idCounts).add(id);
        }
        for (Long id : idCountKeys.get(heroes.idCounts)) {
            GruntCodec.write(out, heroes.idCounts.get(id).intValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.timestamp.getTime());
        // The byte 32 is written here with no value after it, before the next 16-prefixed field;
        // moving or dropping it shifts everything that follows in the heroes group.
        out.write(32);
        out.write(16);
        GruntCodec.write(out, heroes.enabled.booleanValue());
        out.write(16);
        GruntCodec.write(out, heroes.label);
        out.write(16);
        GruntCodec.write(out, heroes.flags.size());
        Map<Object, List<String>> heroFlagKeys = new HashMap<>();
        heroFlagKeys.put(heroes.flags, new ArrayList<>());
        for (String key : heroes.flags.keySet()) {
            GruntCodec.write(out, key);
            heroFlagKeys.get(heroes.flags).add(key);
        }
        for (String key : heroFlagKeys.get(heroes.flags)) {
            GruntCodec.write(out, heroes.flags.get(key).booleanValue());
        }
        out.write(16);
        // The tutorial list writes its count inside its own group, then four columns: type,
        // version, step, maxStep.
        out.beginGroup();
        GruntCodec.write(out, heroes.entries.size());
        out.write(16);
        for (TutorialAct act : heroes.entries) {
            // One ordinal per act in list order; every later column walks the same list in the
            // same order.
            GruntCodec.write(out, act.type.ordinal());
        }
        out.write(16);
        for (TutorialAct act : heroes.entries) {
            GruntCodec.write(out, act.version.intValue());
        }
        out.write(16);
        for (TutorialAct act : heroes.entries) {
            GruntCodec.write(out, act.step.intValue());
        }
        out.write(16);
        for (TutorialAct act : heroes.entries) {
            GruntCodec.write(out, act.maxStep.intValue());
        }
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, heroes.balances.size());
        Map<Object, List<String>> balanceKeys = new HashMap<>();
        balanceKeys.put(heroes.balances, new ArrayList<>());
        for (String key : heroes.balances.keySet()) {
            GruntCodec.write(out, key);
            balanceKeys.get(heroes.balances).add(key);
        }
        for (String key : balanceKeys.get(heroes.balances)) {
            GruntCodec.write(out, heroes.balances.get(key).intValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.responseStatus.ordinal());
        out.write(16);
        GruntCodec.write(out, heroes.errorText);
        out.write(16);
        GruntCodec.write(out, heroes.avatarUrl);
        out.write(16);
        GruntCodec.write(out, heroes.locale);
        out.write(16);
        GruntCodec.write(out, heroes.region);
        out.write(16);
        GruntCodec.write(out, heroes.entryIds.size());
        for (Long id : heroes.entryIds) {
            GruntCodec.write(out, id.longValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.token);
        out.write(16);
        GruntCodec.write(out, heroes.categoryInfos.size());
        // categoryInfos writes its UnitType keys, then a values group of HeroData columns, each
        // column walking the recorded key order.
        Map<Object, List<UnitType>> categoryInfoKeys = new HashMap<>();
        categoryInfoKeys.put(heroes.categoryInfos, new ArrayList<>());
        for (UnitType unit : heroes.categoryInfos.keySet()) {
            GruntCodec.write(out, unit.ordinal());
            categoryInfoKeys.get(heroes.categoryInfos).add(unit);
        }
        out.beginGroup();
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            GruntCodec.write(out, heroes.categoryInfos.get(unit).heroType.ordinal());
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            GruntCodec.write(out, heroes.categoryInfos.get(unit).rarity.ordinal());
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            GruntCodec.write(out, heroes.categoryInfos.get(unit).level.intValue());
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            GruntCodec.write(out, heroes.categoryInfos.get(unit).exp.intValue());
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            GruntCodec.write(out, heroes.categoryInfos.get(unit).stars.intValue());
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            // One skills count per hero comes first, then the skill keys of every hero, then all
            // their values. With heroes holding 2 and 1 skills, that is the counts 2 and 1, then
            // three ordinals, then three ints.
            GruntCodec.write(out, heroes.categoryInfos.get(unit).skills.size());
        }
        Map<Object, List<SkillType>> skillKeys = new HashMap<>();
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            // Each hero's key list is stored under its skills map, so the value pass below repeats
            // that hero's own key order.
            skillKeys.put(hero.skills, new ArrayList<>());
            for (SkillType skill : hero.skills.keySet()) {
                GruntCodec.write(out, skill.ordinal());
                skillKeys.get(hero.skills).add(skill);
            }
        }
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            for (SkillType skill : skillKeys.get(hero.skills)) {
                GruntCodec.write(out, hero.skills.get(skill).intValue());
            }
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            GruntCodec.write(out, heroes.categoryInfos.get(unit).items.size());
        }
        Map<Object, List<ItemSlot>> itemKeys = new HashMap<>();
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            itemKeys.put(hero.items, new ArrayList<>());
            for (ItemSlot slot : hero.items.keySet()) {
                GruntCodec.write(out, slot.ordinal());
                itemKeys.get(hero.items).add(slot);
            }
        }
        // The item values of all heroes sit in their own group, as itemType, level, rank and count
        // columns.
        out.beginGroup();
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            for (ItemSlot slot : itemKeys.get(hero.items)) {
                GruntCodec.write(out, hero.items.get(slot).itemType.ordinal());
            }
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            for (ItemSlot slot : itemKeys.get(hero.items)) {
                GruntCodec.write(out, hero.items.get(slot).level.intValue());
            }
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            for (ItemSlot slot : itemKeys.get(hero.items)) {
                GruntCodec.write(out, hero.items.get(slot).rank.intValue());
            }
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            for (ItemSlot slot : itemKeys.get(hero.items)) {
                GruntCodec.write(out, hero.items.get(slot).count.intValue());
            }
        }
        out.endGroup();
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            GruntCodec.write(out, heroes.categoryInfos.get(unit).heroNum.intValue());
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            GruntCodec.write(out, heroes.categoryInfos.get(unit).modePersistentData.size());
        }
        Map<Object, List<BattleMode>> modeKeys = new HashMap<>();
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            modeKeys.put(hero.modePersistentData, new ArrayList<>());
            for (BattleMode mode : hero.modePersistentData.keySet()) {
                GruntCodec.write(out, mode.ordinal());
                modeKeys.get(hero.modePersistentData).add(mode);
            }
        }
        // The per-mode battle data of all heroes sits in its own group, and a 32 byte precedes its
        // first column.
        out.beginGroup();
        out.write(32);
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            for (BattleMode mode : modeKeys.get(hero.modePersistentData)) {
                GruntCodec.write(out, hero.modePersistentData.get(mode).health.intValue());
            }
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            for (BattleMode mode : modeKeys.get(hero.modePersistentData)) {
                GruntCodec.write(out, hero.modePersistentData.get(mode).energy.intValue());
            }
        }
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            for (BattleMode mode : modeKeys.get(hero.modePersistentData)) {
                // One modifier count per hero-and-mode pair, in hero order and then mode order.
                GruntCodec.write(out, hero.modePersistentData.get(mode).modifiers.size());
            }
        }
        Map<Object, List<Modifier>> modifierKeys = new HashMap<>();
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            for (BattleMode mode : modeKeys.get(hero.modePersistentData)) {
                HeroBattleData battleData = hero.modePersistentData.get(mode);
                modifierKeys.put(battleData.modifiers, new ArrayList<>());
                for (Modifier modifier : battleData.modifiers.keySet()) {
                    GruntCodec.write(out, modifier.ordinal());
                    modifierKeys.get(battleData.modifiers).add(modifier);
                }
            }
        }
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            HeroData hero = heroes.categoryInfos.get(unit);
            for (BattleMode mode : modeKeys.get(hero.modePersistentData)) {
                HeroBattleData battleData = hero.modePersistentData.get(mode);
                for (Modifier modifier : modifierKeys.get(battleData.modifiers)) {
                    // These values are passed without unboxing, so the GruntCodec overload is
                    // chosen by the map's declared value type rather than by int.
                    GruntCodec.write(out, battleData.modifiers.get(modifier));
                }
            }
        }
        out.endGroup();
        out.write(16);
        for (UnitType unit : categoryInfoKeys.get(heroes.categoryInfos)) {
            GruntCodec.write(out, heroes.categoryInfos.get(unit).isMercenary.booleanValue());
        }
        // Closes the categoryInfos values group.
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, heroes.categoryCounts2.size());
        // categoryCounts2 is a flat map: size, then ItemType ordinals, then int values.
        Map<Object, List<ItemType>> itemAmountKeys = new HashMap<>();
        itemAmountKeys.put(heroes.categoryCounts2, new ArrayList<>());
        for (ItemType itemType : heroes.categoryCounts2.keySet()) {
            GruntCodec.write(out, itemType.ordinal());
            itemAmountKeys.get(heroes.categoryCounts2).add(itemType);
        }
        for (ItemType itemType : itemAmountKeys.get(heroes.categoryCounts2)) {
            GruntCodec.write(out, heroes.categoryCounts2.get(itemType).intValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.groupsByType.size());
        Map<Object, List<LineupBattleType>> groupKeys = new HashMap<>();
        groupKeys.put(heroes.groupsByType, new ArrayList<>());
        for (LineupBattleType lineupType : heroes.groupsByType.keySet()) {
            GruntCodec.write(out, lineupType.ordinal());
            groupKeys.get(heroes.groupsByType).add(lineupType);
        }
        // For lineup values, the first column writes each lineup's hero count followed at once by
        // its unit ordinals, rather than writing all the counts first.
        out.beginGroup();
        out.write(16);
        for (LineupBattleType lineupType : groupKeys.get(heroes.groupsByType)) {
            HeroLineup lineup = heroes.groupsByType.get(lineupType);
            GruntCodec.write(out, lineup.heroes.size());
            for (UnitType unit : lineup.heroes) {
                GruntCodec.write(out, unit.ordinal());
            }
        }
        out.write(16);
        for (LineupBattleType lineupType : groupKeys.get(heroes.groupsByType)) {
            // mercenaryType is one ordinal per lineup.
            GruntCodec.write(out, heroes.groupsByType.get(lineupType).mercenaryType.ordinal());
        }
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, heroes.currencyAmounts.size());
        Map<Object, List<CurrencyType>> currencyAmountKeys = new HashMap<>();
        currencyAmountKeys.put(heroes.currencyAmounts, new ArrayList<>());
        for (CurrencyType currency : heroes.currencyAmounts.keySet()) {
            GruntCodec.write(out, currency.ordinal());
            currencyAmountKeys.get(heroes.currencyAmounts).add(currency);
        }
        for (CurrencyType currency : currencyAmountKeys.get(heroes.currencyAmounts)) {
            GruntCodec.write(out, heroes.currencyAmounts.get(currency).intValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.currencyTimes.size());
        Map<Object, List<CurrencyType>> currencyTimeKeys = new HashMap<>();
        currencyTimeKeys.put(heroes.currencyTimes, new ArrayList<>());
        for (CurrencyType currency : heroes.currencyTimes.keySet()) {
            GruntCodec.write(out, currency.ordinal());
            currencyTimeKeys.get(heroes.currencyTimes).add(currency);
        }
        for (CurrencyType currency : currencyTimeKeys.get(heroes.currencyTimes)) {
            // currencyTimes values are longs.
            GruntCodec.write(out, heroes.currencyTimes.get(currency).longValue());
        }
        out.write(32);
        out.write(16);
        GruntCodec.write(out, heroes.codeCounts.size());
        Map<Object, List<String>> codeCountKeys = new HashMap<>();
        codeCountKeys.put(heroes.codeCounts, new ArrayList<>());
        for (String key : heroes.codeCounts.keySet()) {
            GruntCodec.write(out, key);
            codeCountKeys.get(heroes.codeCounts).add(key);
        }
        for (String key : codeCountKeys.get(heroes.codeCounts)) {
            GruntCodec.write(out, heroes.codeCounts.get(key).intValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.achievementProgress.size());
        Map<Object, List<String>> achievementKeys = new HashMap<>();
        achievementKeys.put(heroes.achievementProgress, new ArrayList<>());
        for (String key : heroes.achievementProgress.keySet()) {
            GruntCodec.write(out, key);
            achievementKeys.get(heroes.achievementProgress).add(key);
        }
        for (String key : achievementKeys.get(heroes.achievementProgress)) {
            GruntCodec.write(out, heroes.achievementProgress.get(key).intValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.totals.size());
        Map<Object, List<String>> totalKeys = new HashMap<>();
        totalKeys.put(heroes.totals, new ArrayList<>());
        for (String key : heroes.totals.keySet()) {
            GruntCodec.write(out, key);
            totalKeys.get(heroes.totals).add(key);
        }
        for (String key : totalKeys.get(heroes.totals)) {
            GruntCodec.write(out, heroes.totals.get(key).intValue());
        }
        out.write(32);
        out.write(16);
        GruntCodec.write(out, heroes.cooldowns.size());
        Map<Object, List<TimerType>> timerKeys = new HashMap<>();
        timerKeys.put(heroes.cooldowns, new ArrayList<>());
        for (TimerType timer : heroes.cooldowns.keySet()) {
            GruntCodec.write(out, timer.ordinal());
            timerKeys.get(heroes.cooldowns).add(timer);
        }
        for (TimerType timer : timerKeys.get(heroes.cooldowns)) {
            GruntCodec.write(out, heroes.cooldowns.get(timer).longValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.detailsByKind.size());
        Map<Object, List<MerchantType>> merchantKeys = new HashMap<>();
        merchantKeys.put(heroes.detailsByKind, new ArrayList<>());
        for (MerchantType merchant : heroes.detailsByKind.keySet()) {
            GruntCodec.write(out, merchant.ordinal());
            merchantKeys.get(heroes.detailsByKind).add(merchant);
        }
        // Merchant details: a timestamp column, then an inner group holding every merchant's item
        // count followed by five item columns.
        out.beginGroup();
        out.write(16);
        for (MerchantType merchant : merchantKeys.get(heroes.detailsByKind)) {
            GruntCodec.write(out, heroes.detailsByKind.get(merchant).timestamp.longValue());
        }
        out.write(16);
        // The 16 comes before this inner group opens; the per-merchant item counts then follow
        // directly, with no marker of their own.
        out.beginGroup();
        for (MerchantType merchant : merchantKeys.get(heroes.detailsByKind)) {
            GruntCodec.write(out, heroes.detailsByKind.get(merchant).items.size());
        }
        out.write(16);
        for (MerchantType merchant : merchantKeys.get(heroes.detailsByKind)) {
            for (MerchantItemData merchantItem : heroes.detailsByKind.get(merchant).items) {
                GruntCodec.write(out, merchantItem.item.ordinal());
            }
        }
        out.write(16);
        for (MerchantType merchant : merchantKeys.get(heroes.detailsByKind)) {
            for (MerchantItemData merchantItem : heroes.detailsByKind.get(merchant).items) {
                GruntCodec.write(out, merchantItem.quantity.intValue());
            }
        }
        out.write(16);
        for (MerchantType merchant : merchantKeys.get(heroes.detailsByKind)) {
            for (MerchantItemData merchantItem : heroes.detailsByKind.get(merchant).items) {
                GruntCodec.write(out, merchantItem.currency.ordinal());
            }
        }
        out.write(16);
        for (MerchantType merchant : merchantKeys.get(heroes.detailsByKind)) {
            for (MerchantItemData merchantItem : heroes.detailsByKind.get(merchant).items) {
                GruntCodec.write(out, merchantItem.cost.intValue());
            }
        }
        out.write(16);
        for (MerchantType merchant : merchantKeys.get(heroes.detailsByKind)) {
            for (MerchantItemData merchantItem : heroes.detailsByKind.get(merchant).items) {
                // purchased is the fifth and last merchant item column.
                GruntCodec.write(out, merchantItem.purchased.booleanValue());
            }
        }
        out.endGroup();
        // Closes the merchant item group and then the merchant values group.
        out.endGroup();
        out.write(32);
        out.write(16);
        GruntCodec.write(out, heroes.categoryLimits.size());
        Map<Object, List<ItemType>> categoryLimitKeys = new HashMap<>();
        categoryLimitKeys.put(heroes.categoryLimits, new ArrayList<>());
        for (ItemType itemType : heroes.categoryLimits.keySet()) {
            GruntCodec.write(out, itemType.ordinal());
            categoryLimitKeys.get(heroes.categoryLimits).add(itemType);
        }
        for (ItemType itemType : categoryLimitKeys.get(heroes.categoryLimits)) {
            GruntCodec.write(out, heroes.categoryLimits.get(itemType).intValue());
        }
        out.write(16);
        out.beginGroup();
        // The events list writes its count inside its group, then seven columns: chapter, stage,
        // stars, difficulty, attempts, resets, lastResetTime.
        GruntCodec.write(out, heroes.events.size());
        out.write(16);
        for (Event2 event : heroes.events) {
            GruntCodec.write(out, event.chapter.intValue());
        }
        out.write(16);
        for (Event2 event : heroes.events) {
            GruntCodec.write(out, event.stage.intValue());
        }
        out.write(16);
        for (Event2 event : heroes.events) {
            GruntCodec.write(out, event.stars.intValue());
        }
        out.write(16);
        for (Event2 event : heroes.events) {
            GruntCodec.write(out, event.difficulty.ordinal());
        }
        out.write(16);
        for (Event2 event : heroes.events) {
            GruntCodec.write(out, event.attempts.intValue());
        }
        out.write(16);
        for (Event2 event : heroes.events) {
            GruntCodec.write(out, event.resets.intValue());
        }
        out.write(16);
        for (Event2 event : heroes.events) {
            GruntCodec.write(out, event.lastResetTime.longValue());
        }
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, heroes.avatar.ordinal());
        out.write(16);
        GruntCodec.write(out, heroes.level.intValue());
        out.write(32);
        out.write(16);
        GruntCodec.write(out, heroes.detailsById.size());
        Map<Object, List<Long>> detailKeys = new HashMap<>();
        detailKeys.put(heroes.detailsById, new ArrayList<>());
        for (Long id : heroes.detailsById.keySet()) {
            GruntCodec.write(out, id.longValue());
            detailKeys.get(heroes.detailsById).add(id);
        }
        // detailsById values are two boolean columns, opened and attachmentsClaimed.
        out.beginGroup();
        out.write(16);
        for (Long id : detailKeys.get(heroes.detailsById)) {
            GruntCodec.write(out, heroes.detailsById.get(id).opened.booleanValue());
        }
        out.write(16);
        for (Long id : detailKeys.get(heroes.detailsById)) {
            GruntCodec.write(out, heroes.detailsById.get(id).attachmentsClaimed.booleanValue());
        }
        out.endGroup();
        out.write(32);
        out.write(16);
        GruntCodec.write(out, heroes.completedQuests.size());
        Map<Object, List<Integer>> completedQuestKeys = new HashMap<>();
        completedQuestKeys.put(heroes.completedQuests, new ArrayList<>());
        for (Integer index : heroes.completedQuests.keySet()) {
            GruntCodec.write(out, index.intValue());
            completedQuestKeys.get(heroes.completedQuests).add(index);
        }
        for (Integer index : completedQuestKeys.get(heroes.completedQuests)) {
            GruntCodec.write(out, heroes.completedQuests.get(index).intValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.indexTimes.size());
        Map<Object, List<Integer>> indexTimeKeys = new HashMap<>();
        indexTimeKeys.put(heroes.indexTimes, new ArrayList<>());
        for (Integer index : heroes.indexTimes.keySet()) {
            GruntCodec.write(out, index.intValue());
            indexTimeKeys.get(heroes.indexTimes).add(index);
        }
        for (Integer index : indexTimeKeys.get(heroes.indexTimes)) {
            GruntCodec.write(out, heroes.indexTimes.get(index).longValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.mode.ordinal());
        out.write(16);
        GruntCodec.write(out, heroes.count.intValue());
        out.write(16);
        GruntCodec.write(out, heroes.claimedArenaRewards.size());
        Map<Object, List<String>> arenaRewardKeys = new HashMap<>();
        arenaRewardKeys.put(heroes.claimedArenaRewards, new ArrayList<>());
        for (String key : heroes.claimedArenaRewards.keySet()) {
            GruntCodec.write(out, key);
            arenaRewardKeys.get(heroes.claimedArenaRewards).add(key);
        }
        for (String key : arenaRewardKeys.get(heroes.claimedArenaRewards)) {
            GruntCodec.write(out, heroes.claimedArenaRewards.get(key).intValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.altMode.ordinal());
        out.write(16);
        GruntCodec.write(out, heroes.altCount.intValue());
        out.write(16);
        GruntCodec.write(out, heroes.categoryCounts.size());
        Map<Object, List<UnitType>> categoryCountKeys = new HashMap<>();
        categoryCountKeys.put(heroes.categoryCounts, new ArrayList<>());
        for (UnitType unit : heroes.categoryCounts.keySet()) {
            GruntCodec.write(out, unit.ordinal());
            categoryCountKeys.get(heroes.categoryCounts).add(unit);
        }
        for (UnitType unit : categoryCountKeys.get(heroes.categoryCounts)) {
            GruntCodec.write(out, heroes.categoryCounts.get(unit).intValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.milestoneTimes.size());
        Map<Object, List<PlayerTimestampType>> milestoneKeys = new HashMap<>();
        milestoneKeys.put(heroes.milestoneTimes, new ArrayList<>());
        for (PlayerTimestampType timestampType : heroes.milestoneTimes.keySet()) {
            GruntCodec.write(out, timestampType.ordinal());
            milestoneKeys.get(heroes.milestoneTimes).add(timestampType);
        }
        for (PlayerTimestampType timestampType : milestoneKeys.get(heroes.milestoneTimes)) {
            GruntCodec.write(out, heroes.milestoneTimes.get(timestampType).longValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.extraCount.intValue());
        out.write(16);
        GruntCodec.write(out, heroes.extraIds.size());
        for (Long id : heroes.extraIds) {
            GruntCodec.write(out, id.longValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.aBGroups.size());
        Map<Object, List<String>> abGroupKeys = new HashMap<>();
        abGroupKeys.put(heroes.aBGroups, new ArrayList<>());
        for (String key : heroes.aBGroups.keySet()) {
            GruntCodec.write(out, key);
            abGroupKeys.get(heroes.aBGroups).add(key);
        }
        for (String key : abGroupKeys.get(heroes.aBGroups)) {
            GruntCodec.write(out, heroes.aBGroups.get(key).intValue());
        }
        out.write(16);
        GruntCodec.write(out, heroes.claimStates.size());
        Map<Object, List<Integer>> claimStateKeys = new HashMap<>();
        claimStateKeys.put(heroes.claimStates, new ArrayList<>());
        for (Integer index : heroes.claimStates.keySet()) {
            GruntCodec.write(out, index.intValue());
            claimStateKeys.get(heroes.claimStates).add(index);
        }
        for (Integer index : claimStateKeys.get(heroes.claimStates)) {
            // claimStates values are enum ordinals keyed by int.
            GruntCodec.write(out, heroes.claimStates.get(index).ordinal());
        }
        out.write(16);
        GruntCodec.write(out, heroes.specialIds.size());
        for (Integer id : heroes.specialIds) {
            GruntCodec.write(out, id.intValue());
        }
        out.write(32);
        out.write(16);
        // Opens the expedition group; the defenders list opens its own group with the count first.
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        GruntCodec.write(out, heroes.expedition.defenders.size());
        out.write(16);
        // Defender user info is a group of eight columns in the same order as header.basicInfo.
        out.beginGroup();
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            GruntCodec.write(out, defender.userInfo.userID.longValue());
        }
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            GruntCodec.write(out, defender.userInfo.name);
        }
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            GruntCodec.write(out, defender.userInfo.userLastActive.longValue());
        }
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            GruntCodec.write(out, defender.userInfo.level.intValue());
        }
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            GruntCodec.write(out, defender.userInfo.avatar.ordinal());
        }
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            GruntCodec.write(out, defender.userInfo.vipLevel.intValue());
        }
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            GruntCodec.write(out, defender.userInfo.guildID.longValue());
        }
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            GruntCodec.write(out, defender.userInfo.guildRole.ordinal());
        }
        out.endGroup();
        out.write(32);
        out.write(16);
        out.beginGroup();
        // The defender heroes group starts with one hero count per defender, and each later column
        // walks every hero of every defender in order.
        for (DefenderData defender : heroes.expedition.defenders) {
            GruntCodec.write(out, defender.heroes.size());
        }
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            for (HeroData hero : defender.heroes) {
                GruntCodec.write(out, hero.heroType.ordinal());
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            for (HeroData hero : defender.heroes) {
                GruntCodec.write(out, hero.rarity.ordinal());
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            for (HeroData hero : defender.heroes) {
                GruntCodec.write(out, hero.level.intValue());
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            for (HeroData hero : defender.heroes) {
                GruntCodec.write(out, hero.exp.intValue());
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            for (HeroData hero : defender.heroes) {
                GruntCodec.write(out, hero.stars.intValue());
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            for (HeroData hero : defender.heroes) {
                GruntCodec.write(out, hero.skills.size());
            }
        }
        // Skill keys are recorded per hero, so the value pass repeats each hero's own key order.
        Map<Object, List<SkillType>> defenderSkillKeys = new HashMap<>();
        for (DefenderData defender : heroes.expedition.defenders) {
            for (HeroData hero : defender.heroes) {
                defenderSkillKeys.put(hero.skills, new ArrayList<>());
                for (SkillType skill : hero.skills.keySet()) {
                    GruntCodec.write(out, skill.ordinal());
                    defenderSkillKeys.get(hero.skills).add(skill);
                }
            }
        }
        for (DefenderData defender : heroes.expedition.defenders) {
            for (HeroData hero : defender.heroes) {
                for (SkillType skill : defenderSkillKeys.get(hero.skills)) {
                    GruntCodec.write(out, hero.skills.get(skill).intValue());
                }
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            for (HeroData hero : defender.heroes) {
                GruntCodec.write(out, hero.items.size());
            }
        }
        Map<Object, List<ItemSlot>> defenderItemKeys = new HashMap<>();
        for (DefenderData defender : heroes.expedition.defenders) {
            for (HeroData hero : defender.heroes) {
                defenderItemKeys.put(hero.items, new ArrayList<>());
                for (ItemSlot slot : hero.items.keySet()) {
                    GruntCodec.write(out, slot.ordinal());
                    defenderItemKeys.get(hero.items).add(slot);
                }
            }
        }
        out.beginGroup();
        for (DefenderData defender : heroes.expedition.defenders) {}
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            for (HeroData hero : defender.heroes) {
                for (ItemSlot slot : defenderItemKeys.get(hero.items)) {
                    GruntCodec.write(out, hero.items.get(slot).itemType.ordinal());
                }
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            for (HeroData hero : defender.heroes) {
                for (ItemSlot slot : defenderItemKeys.get(hero.items)) {
                    GruntCodec.write(out, hero.items.get(slot).level.intValue());
                }
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            for (HeroData hero : defender.heroes) {
                for (ItemSlot slot : defenderItemKeys.get(hero.items)) {
                    GruntCodec.write(out, hero.items.get(slot).rank.intValue());
                }
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            for (HeroData hero : defender.heroes) {
                for (ItemSlot slot : defenderItemKeys.get(hero.items)) {
                    GruntCodec.write(out, hero.items.get(slot).count.intValue());
                }
            }
        }
        out.endGroup();
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            for (HeroData hero : defender.heroes) {
                GruntCodec.write(out, hero.heroNum.intValue());
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            for (HeroData hero : defender.heroes) {
                GruntCodec.write(out, hero.modePersistentData.size());
            }
        }
        Map<Object, List<BattleMode>> defenderModeKeys = new HashMap<>();
        for (DefenderData defender : heroes.expedition.defenders) {
            for (HeroData hero : defender.heroes) {
                defenderModeKeys.put(hero.modePersistentData, new ArrayList<>());
                for (BattleMode mode : hero.modePersistentData.keySet()) {
                    GruntCodec.write(out, mode.ordinal());
                    defenderModeKeys.get(hero.modePersistentData).add(mode);
                }
            }
        }
        // The modes group of defender heroes starts with the byte 32, as the one for categoryInfos
        // does.
        out.beginGroup();
        for (DefenderData defender : heroes.expedition.defenders) {}
        out.write(32);
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            for (HeroData hero : defender.heroes) {
                for (BattleMode mode : defenderModeKeys.get(hero.modePersistentData)) {
                    GruntCodec.write(out, hero.modePersistentData.get(mode).health.intValue());
                }
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            for (HeroData hero : defender.heroes) {
                for (BattleMode mode : defenderModeKeys.get(hero.modePersistentData)) {
                    GruntCodec.write(out, hero.modePersistentData.get(mode).energy.intValue());
                }
            }
        }
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            for (HeroData hero : defender.heroes) {
                for (BattleMode mode : defenderModeKeys.get(hero.modePersistentData)) {
                    GruntCodec.write(out, hero.modePersistentData.get(mode).modifiers.size());
                }
            }
        }
        Map<Object, List<Modifier>> defenderModifierKeys = new HashMap<>();
        for (DefenderData defender : heroes.expedition.defenders) {
            for (HeroData hero : defender.heroes) {
                for (BattleMode mode : defenderModeKeys.get(hero.modePersistentData)) {
                    HeroBattleData battleData = hero.modePersistentData.get(mode);
                    defenderModifierKeys.put(battleData.modifiers, new ArrayList<>());
                    for (Modifier modifier : battleData.modifiers.keySet()) {
                        GruntCodec.write(out, modifier.ordinal());
                        defenderModifierKeys.get(battleData.modifiers).add(modifier);
                    }
                }
            }
        }
        for (DefenderData defender : heroes.expedition.defenders) {
            for (HeroData hero : defender.heroes) {
                for (BattleMode mode : defenderModeKeys.get(hero.modePersistentData)) {
                    HeroBattleData battleData = hero.modePersistentData.get(mode);
                    for (Modifier modifier : defenderModifierKeys.get(battleData.modifiers)) {
                        GruntCodec.write(out, battleData.modifiers.get(modifier));
                    }
                }
            }
        }
        out.endGroup();
        out.write(16);
        for (DefenderData defender : heroes.expedition.defenders) {
            for (HeroData hero : defender.heroes) {
                GruntCodec.write(out, hero.isMercenary.booleanValue());
            }
        }
        // Closes the defender heroes group and then the defenders list group.
        out.endGroup();
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, heroes.expedition.givesOutCoins.booleanValue());
        // Another 32 between two fields of the expedition group.
        out.write(32);
        out.write(16);
        GruntCodec.write(out, heroes.expedition.nodesDefeated.intValue());
        out.write(16);
        out.beginGroup();
        // nodeRewards: the count inside its group, then an inner group with one drop count per
        // reward followed by three columns, itemType, currency and amount.
        GruntCodec.write(out, heroes.expedition.nodeRewards.size());
        out.write(16);
        out.beginGroup();
        for (NodeReward nodeReward : heroes.expedition.nodeRewards) {
            GruntCodec.write(out, nodeReward.rewardDrops.size());
        }
        out.write(16);
        for (NodeReward nodeReward : heroes.expedition.nodeRewards) {
            for (Reward reward : nodeReward.rewardDrops) {
                GruntCodec.write(out, reward.itemType.ordinal());
            }
        }
        out.write(16);
        for (NodeReward nodeReward : heroes.expedition.nodeRewards) {
            for (Reward reward : nodeReward.rewardDrops) {
                GruntCodec.write(out, reward.currency.ordinal());
            }
        }
        out.write(16);
        for (NodeReward nodeReward : heroes.expedition.nodeRewards) {
            for (Reward reward : nodeReward.rewardDrops) {
                GruntCodec.write(out, reward.amount.intValue());
            }
        }
        out.endGroup();
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, heroes.expedition.chestsOpened.intValue());
        // Closes the expedition group.
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, heroes.guildJoinTime.longValue());
        out.write(16);
        GruntCodec.write(out, heroes.blocksByKind.size());
        // blocksByKind keys are BattleMode ordinals; the values group holds a nested HeroData
        // group followed by owner and hire columns.
        Map<Object, List<BattleMode>> blockKeys = new HashMap<>();
        blockKeys.put(heroes.blocksByKind, new ArrayList<>());
        for (BattleMode mode : heroes.blocksByKind.keySet()) {
            GruntCodec.write(out, mode.ordinal());
            blockKeys.get(heroes.blocksByKind).add(mode);
        }
        out.beginGroup();
        out.write(16);
        // The mercenary hero data group uses the same column layout as the categoryInfos values.
        out.beginGroup();
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).heroData.heroType.ordinal());
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).heroData.rarity.ordinal());
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).heroData.level.intValue());
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).heroData.exp.intValue());
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).heroData.stars.intValue());
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).heroData.skills.size());
        }
        Map<Object, List<SkillType>> mercenarySkillKeys = new HashMap<>();
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            mercenarySkillKeys.put(mercenary.heroData.skills, new ArrayList<>());
            for (SkillType skill : mercenary.heroData.skills.keySet()) {
                GruntCodec.write(out, skill.ordinal());
                mercenarySkillKeys.get(mercenary.heroData.skills).add(skill);
            }
        }
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (SkillType skill : mercenarySkillKeys.get(mercenary.heroData.skills)) {
                GruntCodec.write(out, mercenary.heroData.skills.get(skill).intValue());
            }
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).heroData.items.size());
        }
        Map<Object, List<ItemSlot>> mercenaryItemKeys = new HashMap<>();
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            mercenaryItemKeys.put(mercenary.heroData.items, new ArrayList<>());
            for (ItemSlot slot : mercenary.heroData.items.keySet()) {
                GruntCodec.write(out, slot.ordinal());
                mercenaryItemKeys.get(mercenary.heroData.items).add(slot);
            }
        }
        out.beginGroup();
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (ItemSlot slot : mercenaryItemKeys.get(mercenary.heroData.items)) {
                GruntCodec.write(out, mercenary.heroData.items.get(slot).itemType.ordinal());
            }
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (ItemSlot slot : mercenaryItemKeys.get(mercenary.heroData.items)) {
                GruntCodec.write(out, mercenary.heroData.items.get(slot).level.intValue());
            }
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (ItemSlot slot : mercenaryItemKeys.get(mercenary.heroData.items)) {
                GruntCodec.write(out, mercenary.heroData.items.get(slot).rank.intValue());
            }
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (ItemSlot slot : mercenaryItemKeys.get(mercenary.heroData.items)) {
                GruntCodec.write(out, mercenary.heroData.items.get(slot).count.intValue());
            }
        }
        out.endGroup();
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).heroData.heroNum.intValue());
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).heroData.modePersistentData.size());
        }
        Map<Object, List<BattleMode>> mercenaryModeKeys = new HashMap<>();
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            mercenaryModeKeys.put(mercenary.heroData.modePersistentData, new ArrayList<>());
            for (BattleMode heroMode : mercenary.heroData.modePersistentData.keySet()) {
                GruntCodec.write(out, heroMode.ordinal());
                mercenaryModeKeys.get(mercenary.heroData.modePersistentData).add(heroMode);
            }
        }
        out.beginGroup();
        out.write(32);
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (BattleMode heroMode : mercenaryModeKeys.get(mercenary.heroData.modePersistentData)) {
                GruntCodec.write(out, mercenary.heroData.modePersistentData.get(heroMode).health.intValue());
            }
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (BattleMode heroMode : mercenaryModeKeys.get(mercenary.heroData.modePersistentData)) {
                GruntCodec.write(out, mercenary.heroData.modePersistentData.get(heroMode).energy.intValue());
            }
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (BattleMode heroMode : mercenaryModeKeys.get(mercenary.heroData.modePersistentData)) {
                GruntCodec.write(out, mercenary.heroData.modePersistentData.get(heroMode).modifiers.size());
            }
        }
        Map<Object, List<Modifier>> mercenaryModifierKeys = new HashMap<>();
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (BattleMode heroMode : mercenaryModeKeys.get(mercenary.heroData.modePersistentData)) {
                HeroBattleData battleData = mercenary.heroData.modePersistentData.get(heroMode);
                mercenaryModifierKeys.put(battleData.modifiers, new ArrayList<>());
                for (Modifier modifier : battleData.modifiers.keySet()) {
                    GruntCodec.write(out, modifier.ordinal());
                    mercenaryModifierKeys.get(battleData.modifiers).add(modifier);
                }
            }
        }
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (BattleMode heroMode : mercenaryModeKeys.get(mercenary.heroData.modePersistentData)) {
                HeroBattleData battleData = mercenary.heroData.modePersistentData.get(heroMode);
                for (Modifier modifier : mercenaryModifierKeys.get(battleData.modifiers)) {
                    GruntCodec.write(out, battleData.modifiers.get(modifier));
                }
            }
        }
        out.endGroup();
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).heroData.isMercenary.booleanValue());
        }
        // Closes the mercenary hero data group; the ownerID, ownerName, postTime, hireTime and
        // cost columns follow.
        out.endGroup();
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).ownerID.longValue());
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).ownerName);
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).postTime.longValue());
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).hireTime.longValue());
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).cost.intValue());
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).hireTimes.size());
        }
        // hireTimes and costs are maps inside each mercenary: counts per mercenary, then all keys,
        // then all values.
        Map<Object, List<BattleMode>> hireTimeKeys = new HashMap<>();
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            hireTimeKeys.put(mercenary.hireTimes, new ArrayList<>());
            for (BattleMode hireMode : mercenary.hireTimes.keySet()) {
                GruntCodec.write(out, hireMode.ordinal());
                hireTimeKeys.get(mercenary.hireTimes).add(hireMode);
            }
        }
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (BattleMode hireMode : hireTimeKeys.get(mercenary.hireTimes)) {
                GruntCodec.write(out, mercenary.hireTimes.get(hireMode).longValue());
            }
        }
        out.write(16);
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            GruntCodec.write(out, heroes.blocksByKind.get(mode).costs.size());
        }
        Map<Object, List<BattleMode>> costKeys = new HashMap<>();
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            costKeys.put(mercenary.costs, new ArrayList<>());
            for (BattleMode costMode : mercenary.costs.keySet()) {
                GruntCodec.write(out, costMode.ordinal());
                costKeys.get(mercenary.costs).add(costMode);
            }
        }
        for (BattleMode mode : blockKeys.get(heroes.blocksByKind)) {
            MercenaryHeroData mercenary = heroes.blocksByKind.get(mode);
            for (BattleMode costMode : costKeys.get(mercenary.costs)) {
                GruntCodec.write(out, mercenary.costs.get(costMode).intValue());
            }
        }
        // Closes the blocksByKind values group.
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, heroes.baseTime.longValue());
        out.write(16);
        GruntCodec.write(out, heroes.labels.size());
        for (String text : heroes.labels) {
            GruntCodec.write(out, text);
        }
        out.write(16);
        GruntCodec.write(out, heroes.expeditionID.intValue());
        out.write(16);
        GruntCodec.write(out, heroes.offsets.size());
        Map<Object, List<Integer>> offsetKeys = new HashMap<>();
        offsetKeys.put(heroes.offsets, new ArrayList<>());
        for (Integer index : heroes.offsets.keySet()) {
            GruntCodec.write(out, index.intValue());
            offsetKeys.get(heroes.offsets).add(index);
        }
        for (Integer index : offsetKeys.get(heroes.offsets)) {
            GruntCodec.write(out, heroes.offsets.get(index).intValue());
        }
        // Closes the heroes group; the remaining top-level fields follow.
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, active.booleanValue());
        out.write(16);
        GruntCodec.write(out, label);
        out.write(16);
        // properties: size, all keys, then the values in the same key order, matching the three
        // passes in readFields.
        GruntCodec.write(out, properties.size());
        Map<Object, List<String>> propertyKeys = new HashMap<>();
        propertyKeys.put(properties, new ArrayList<>());
        for (String key : properties.keySet()) {
            GruntCodec.write(out, key);
            propertyKeys.get(properties).add(key);
        }
        for (String key : propertyKeys.get(properties)) {
            // The property values are strings and are written as they stand. There is no unboxing
            // here, so how a null value is handled is up to GruntCodec.
            GruntCodec.write(out, properties.get(key));
        }
        out.write(16);
        // Opens the resources group and, inside it, the products group whose count comes first.
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        GruntCodec.write(out, resources.products.size());
        out.write(16);
        for (IAPProduct product : resources.products) {
            GruntCodec.write(out, product.productId);
        }
        out.write(16);
        for (IAPProduct product : resources.products) {
            GruntCodec.write(out, product.diamonds.intValue());
        }
        out.write(16);
        for (IAPProduct product : resources.products) {
            GruntCodec.write(out, product.bonusDiamonds.intValue());
        }
        out.write(16);
        for (IAPProduct product : resources.products) {
            GruntCodec.write(out, product.vipTickets.intValue());
        }
        out.write(16);
        for (IAPProduct product : resources.products) {
            GruntCodec.write(out, product.bonusVipTickets.intValue());
        }
        out.write(16);
        for (IAPProduct product : resources.products) {
            GruntCodec.write(out, product.tag.ordinal());
        }
        out.endGroup();
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        // inventory2 header and description are plain strings.
        GruntCodec.write(out, inventory2.header);
        out.write(16);
        GruntCodec.write(out, inventory2.description);
        out.write(16);
        GruntCodec.write(out, inventory2.entries.size());
        // These strings follow the count directly, with no column markers, matching readState.
        for (String line : inventory2.entries) {
            GruntCodec.write(out, line);
        }
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        // riggedDrops: size and tier ordinals, then a values group whose entries group starts with
        // one count per tier.
        GruntCodec.write(out, progress.riggedDrops.size());
        Map<Object, List<ChestTier>> riggedDropKeys = new HashMap<>();
        riggedDropKeys.put(progress.riggedDrops, new ArrayList<>());
        for (ChestTier tier : progress.riggedDrops.keySet()) {
            GruntCodec.write(out, tier.ordinal());
            riggedDropKeys.get(progress.riggedDrops).add(tier);
        }
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        for (ChestTier tier : riggedDropKeys.get(progress.riggedDrops)) {
            // Entry counts are written in the recorded tier order, the same order in which
            // readStatusBlock creates the groups.
            GruntCodec.write(out, progress.riggedDrops.get(tier).entries.size());
        }
        out.write(16);
        for (ChestTier tier : riggedDropKeys.get(progress.riggedDrops)) {
            for (DropEntry drop : progress.riggedDrops.get(tier).entries) {
                GruntCodec.write(out, drop.item.ordinal());
            }
        }
        out.write(16);
        for (ChestTier tier : riggedDropKeys.get(progress.riggedDrops)) {
            for (DropEntry drop : progress.riggedDrops.get(tier).entries) {
                GruntCodec.write(out, drop.quantity.intValue());
            }
        }
        out.write(16);
        for (ChestTier tier : riggedDropKeys.get(progress.riggedDrops)) {
            for (DropEntry drop : progress.riggedDrops.get(tier).entries) {
                GruntCodec.write(out, drop.guaranteed.booleanValue());
            }
        }
        out.write(16);
        for (ChestTier tier : riggedDropKeys.get(progress.riggedDrops)) {
            for (DropEntry drop : progress.riggedDrops.get(tier).entries) {
                GruntCodec.write(out, drop.currencyType.ordinal());
            }
        }
        out.endGroup();
        // Closes the entries group and then the riggedDrops values group.
        out.endGroup();
        out.write(16);
        // newRiggedDrops repeats the layout with string keys.
        GruntCodec.write(out, progress.newRiggedDrops.size());
        Map<Object, List<String>> newRiggedDropKeys = new HashMap<>();
        newRiggedDropKeys.put(progress.newRiggedDrops, new ArrayList<>());
        for (String key : progress.newRiggedDrops.keySet()) {
            GruntCodec.write(out, key);
            newRiggedDropKeys.get(progress.newRiggedDrops).add(key);
        }
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        for (String key : newRiggedDropKeys.get(progress.newRiggedDrops)) {
            GruntCodec.write(out, progress.newRiggedDrops.get(key).entries.size());
        }
        out.write(16);
        for (String key : newRiggedDropKeys.get(progress.newRiggedDrops)) {
            for (DropEntry drop : progress.newRiggedDrops.get(key).entries) {
                GruntCodec.write(out, drop.item.ordinal());
            }
        }
        out.write(16);
        for (String key : newRiggedDropKeys.get(progress.newRiggedDrops)) {
            for (DropEntry drop : progress.newRiggedDrops.get(key).entries) {
                GruntCodec.write(out, drop.quantity.intValue());
            }
        }
        out.write(16);
        for (String key : newRiggedDropKeys.get(progress.newRiggedDrops)) {
            for (DropEntry drop : progress.newRiggedDrops.get(key).entries) {
                GruntCodec.write(out, drop.guaranteed.booleanValue());
            }
        }
        out.write(16);
        for (String key : newRiggedDropKeys.get(progress.newRiggedDrops)) {
            for (DropEntry drop : progress.newRiggedDrops.get(key).entries) {
                GruntCodec.write(out, drop.currencyType.ordinal());
            }
        }
        out.endGroup();
        out.endGroup();
        // Closes the progress group.
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        // silverDrops: the count first inside the group, then four columns, item, quantity,
        // guaranteed and currencyType.
        GruntCodec.write(out, battleLog.silverDrops.size());
        out.write(16);
        for (DropEntry drop : battleLog.silverDrops) {
            GruntCodec.write(out, drop.item.ordinal());
        }
        out.write(16);
        for (DropEntry drop : battleLog.silverDrops) {
            GruntCodec.write(out, drop.quantity.intValue());
        }
        out.write(16);
        for (DropEntry drop : battleLog.silverDrops) {
            GruntCodec.write(out, drop.guaranteed.booleanValue());
        }
        out.write(16);
        for (DropEntry drop : battleLog.silverDrops) {
            GruntCodec.write(out, drop.currencyType.ordinal());
        }
        out.endGroup();
        out.write(16);
        out.beginGroup();
        // goldDrops uses the same layout.
        GruntCodec.write(out, battleLog.goldDrops.size());
        out.write(16);
        for (DropEntry drop : battleLog.goldDrops) {
            GruntCodec.write(out, drop.item.ordinal());
        }
        out.write(16);
        for (DropEntry drop : battleLog.goldDrops) {
            GruntCodec.write(out, drop.quantity.intValue());
        }
        out.write(16);
        for (DropEntry drop : battleLog.goldDrops) {
            GruntCodec.write(out, drop.guaranteed.booleanValue());
        }
        out.write(16);
        for (DropEntry drop : battleLog.goldDrops) {
            GruntCodec.write(out, drop.currencyType.ordinal());
        }
        out.endGroup();
        out.write(16);
        // soulFeaturedDrop is a single entry written as four 16-prefixed values in its own group.
        out.beginGroup();
        out.write(16);
        GruntCodec.write(out, battleLog.soulFeaturedDrop.item.ordinal());
        out.write(16);
        GruntCodec.write(out, battleLog.soulFeaturedDrop.quantity.intValue());
        out.write(16);
        GruntCodec.write(out, battleLog.soulFeaturedDrop.guaranteed.booleanValue());
        out.write(16);
        GruntCodec.write(out, battleLog.soulFeaturedDrop.currencyType.ordinal());
        out.endGroup();
        out.write(16);
        out.beginGroup();
        // soulDrops repeats the list layout.
        GruntCodec.write(out, battleLog.soulDrops.size());
        out.write(16);
        for (DropEntry drop : battleLog.soulDrops) {
            GruntCodec.write(out, drop.item.ordinal());
        }
        out.write(16);
        for (DropEntry drop : battleLog.soulDrops) {
            GruntCodec.write(out, drop.quantity.intValue());
        }
        out.write(16);
        for (DropEntry drop : battleLog.soulDrops) {
            GruntCodec.write(out, drop.guaranteed.booleanValue());
        }
        out.write(16);
        for (DropEntry drop : battleLog.soulDrops) {
            GruntCodec.write(out, drop.currencyType.ordinal());
        }
        out.endGroup();
        out.write(16);
        // chestName and refreshTime close out the battleLog group.
        GruntCodec.write(out, battleLog.chestName);
        out.write(16);
        GruntCodec.write(out, battleLog.refreshTime.longValue());
        out.endGroup();
        out.write(16);
        // cooldowns: size, AudioTrack ordinals, then longs in the recorded key order, matching
        // readFields.
        GruntCodec.write(out, this.cooldowns.size());
        Map<Object, List<AudioTrack>> audioKeys = new HashMap<>();
        audioKeys.put(this.cooldowns, new ArrayList<>());
        for (AudioTrack track : this.cooldowns.keySet()) {
            GruntCodec.write(out, track.ordinal());
            audioKeys.get(this.cooldowns).add(track);
        }
        for (AudioTrack track : audioKeys.get(this.cooldowns)) {
            GruntCodec.write(out, this.cooldowns.get(track).longValue());
        }
        out.write(16);
        out.beginGroup();
        // Mail: the count inside the group, then nine columns, then the extra group.
        GruntCodec.write(out, entries.size());
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.id.longValue());
        }
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.scope.ordinal());
        }
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.sender);
        }
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.title);
        }
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.sentTime.longValue());
        }
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.body);
        }
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.read.booleanValue());
        }
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.expireTime.longValue());
        }
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.claimed.booleanValue());
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (MailMessage mail : entries) {
            // One itemTexts count per message comes first, then every message's keys, then every
            // message's strings, which readFields splits using the counts.
            GruntCodec.write(out, mail.extra.itemTexts.size());
        }
        Map<Object, List<ItemType2>> resourceKeys = new HashMap<>();
        for (MailMessage mail : entries) {
            resourceKeys.put(mail.extra.itemTexts, new ArrayList<>());
            for (ItemType2 resource : mail.extra.itemTexts.keySet()) {
                GruntCodec.write(out, resource.ordinal());
                resourceKeys.get(mail.extra.itemTexts).add(resource);
            }
        }
        for (MailMessage mail : entries) {
            for (ItemType2 resource : resourceKeys.get(mail.extra.itemTexts)) {
                // itemTexts values are strings and are written without unboxing.
                GruntCodec.write(out, mail.extra.itemTexts.get(resource));
            }
        }
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.extra.currencies.size());
        }
        Map<Object, List<CurrencyType>> currencyKeys = new HashMap<>();
        for (MailMessage mail : entries) {
            currencyKeys.put(mail.extra.currencies, new ArrayList<>());
            for (CurrencyType currency : mail.extra.currencies.keySet()) {
                GruntCodec.write(out, currency.ordinal());
                currencyKeys.get(mail.extra.currencies).add(currency);
            }
        }
        for (MailMessage mail : entries) {
            for (CurrencyType currency : currencyKeys.get(mail.extra.currencies)) {
                GruntCodec.write(out, mail.extra.currencies.get(currency).intValue());
            }
        }
        out.write(16);
        for (MailMessage mail : entries) {
            GruntCodec.write(out, mail.extra.items.size());
        }
        Map<Object, List<ItemType>> mailItemKeys = new HashMap<>();
        for (MailMessage mail : entries) {
            mailItemKeys.put(mail.extra.items, new ArrayList<>());
            for (ItemType itemType : mail.extra.items.keySet()) {
                GruntCodec.write(out, itemType.ordinal());
                mailItemKeys.get(mail.extra.items).add(itemType);
            }
        }
        for (MailMessage mail : entries) {
            for (ItemType itemType : mailItemKeys.get(mail.extra.items)) {
                GruntCodec.write(out, mail.extra.items.get(itemType).intValue());
            }
        }
        out.write(16);
        for (MailMessage mail : entries) {
            // extra.claimed is the fourth and last extra column.
            GruntCodec.write(out, mail.extra.claimed.booleanValue());
        }
        out.endGroup();
        // Closes the extra group and then the mail group.
        out.endGroup();
        out.write(16);
        // arena: a signInConfig group holding three Level2 groups, then the events group.
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        // Each Level2 writes start and end, then a rewards group with a count and three columns,
        // then unitType.
        GruntCodec.write(out, arena.signInConfig.before.start.longValue());
        out.write(16);
        GruntCodec.write(out, arena.signInConfig.before.end.longValue());
        out.write(16);
        out.beginGroup();
        GruntCodec.write(out, arena.signInConfig.before.rewards.size());
        out.write(16);
        for (Reward reward : arena.signInConfig.before.rewards) {
            GruntCodec.write(out, reward.itemType.ordinal());
        }
        out.write(16);
        for (Reward reward : arena.signInConfig.before.rewards) {
            GruntCodec.write(out, reward.currency.ordinal());
        }
        out.write(16);
        for (Reward reward : arena.signInConfig.before.rewards) {
            GruntCodec.write(out, reward.amount.intValue());
        }
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, arena.signInConfig.before.unitType.ordinal());
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        GruntCodec.write(out, arena.signInConfig.current.start.longValue());
        out.write(16);
        GruntCodec.write(out, arena.signInConfig.current.end.longValue());
        out.write(16);
        out.beginGroup();
        GruntCodec.write(out, arena.signInConfig.current.rewards.size());
        out.write(16);
        for (Reward reward : arena.signInConfig.current.rewards) {
            GruntCodec.write(out, reward.itemType.ordinal());
        }
        out.write(16);
        for (Reward reward : arena.signInConfig.current.rewards) {
            GruntCodec.write(out, reward.currency.ordinal());
        }
        out.write(16);
        for (Reward reward : arena.signInConfig.current.rewards) {
            GruntCodec.write(out, reward.amount.intValue());
        }
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, arena.signInConfig.current.unitType.ordinal());
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        GruntCodec.write(out, arena.signInConfig.after.start.longValue());
        out.write(16);
        GruntCodec.write(out, arena.signInConfig.after.end.longValue());
        out.write(16);
        out.beginGroup();
        GruntCodec.write(out, arena.signInConfig.after.rewards.size());
        out.write(16);
        for (Reward reward : arena.signInConfig.after.rewards) {
            GruntCodec.write(out, reward.itemType.ordinal());
        }
        out.write(16);
        for (Reward reward : arena.signInConfig.after.rewards) {
            GruntCodec.write(out, reward.currency.ordinal());
        }
        out.write(16);
        for (Reward reward : arena.signInConfig.after.rewards) {
            GruntCodec.write(out, reward.amount.intValue());
        }
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, arena.signInConfig.after.unitType.ordinal());
        out.endGroup();
        // Closes signInConfig; the events follow.
        out.endGroup();
        out.write(16);
        out.beginGroup();
        // Events: the count inside the group, then the twenty-four columns readUnitList reads, in
        // the same order.
        GruntCodec.write(out, arena.events.size());
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.label);
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.title);
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.description);
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.maxAmount.intValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.heroClass.ordinal());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.hidden.booleanValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.itemImage);
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.priority.intValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.startTime.longValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.endTime.longValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.revealTime.longValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.visibleEndTime.longValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.lastUpdateTime.longValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.nextResetTime.longValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.value1.intValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.value2.intValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.value3.intValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.value4.intValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.detailText);
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.id.intValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.type.ordinal());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.mode.ordinal());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.playerWindowMillis.intValue());
        }
        out.write(16);
        for (EventDetails event : arena.events) {
            GruntCodec.write(out, event.link);
        }
        out.endGroup();
        // Closes the events group and then the arena group.
        out.endGroup();
        out.write(16);
        // Written as an ordinal; the readers map an out-of-range value to UNKNOWN.
        GruntCodec.write(out, this.activeContentUpdate.ordinal());
        out.write(16);
        // Guild: a summary group of guildID, name and charm, then the guild counters and strings.
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        GruntCodec.write(out, battle.summary.guildID.longValue());
        out.write(16);
        GruntCodec.write(out, battle.summary.name);
        out.write(16);
        GruntCodec.write(out, battle.summary.charm.ordinal());
        out.endGroup();
        out.write(16);
        GruntCodec.write(out, battle.memberCount.intValue());
        out.write(16);
        GruntCodec.write(out, battle.description);
        out.write(16);
        GruntCodec.write(out, battle.privacy.ordinal());
        out.write(16);
        GruntCodec.write(out, battle.level.intValue());
        out.write(16);
        GruntCodec.write(out, battle.country);
        out.write(16);
        GruntCodec.write(out, battle.teamPower.intValue());
        out.write(16);
        GruntCodec.write(out, battle.teamPowerRank.intValue());
        out.write(16);
        GruntCodec.write(out, battle.totalPower.intValue());
        out.write(16);
        GruntCodec.write(out, battle.totalPowerRank.intValue());
        out.write(16);
        GruntCodec.write(out, battle.totalStars.intValue());
        out.write(16);
        GruntCodec.write(out, battle.totalStarsRank.intValue());
        out.write(16);
        GruntCodec.write(out, battle.fightPitWins.intValue());
        out.write(16);
        GruntCodec.write(out, battle.campaignKills.intValue());
        out.write(16);
        GruntCodec.write(out, battle.raidWins.intValue());
        out.write(16);
        GruntCodec.write(out, battle.language);
        out.endGroup();
        out.write(16);
        // flags: size, FlagKey ordinals, then strings in the recorded key order.
        GruntCodec.write(out, flags.size());
        Map<Object, List<FlagKey>> flagOrder = new HashMap<>();
        flagOrder.put(flags, new ArrayList<>());
        for (FlagKey flag : flags.keySet()) {
            GruntCodec.write(out, flag.ordinal());
            flagOrder.get(flags).add(flag);
        }
        for (FlagKey flag : flagOrder.get(flags)) {
            // Values are strings and are written as they stand.
            GruntCodec.write(out, flags.get(flag));
        }
    }

    // Each field is preceded by the same marker value 42.
    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.write(out, 42);
        // Unboxing throws NullPointerException if revision or active was set to null
        // after construction.
        GruntCodec.write(out, this.revision.longValue());
        GruntCodec.write(out, 42);
        // Nested records write themselves after their marker, and readLegacy reads each one back
        // through the same type's readLegacy.
        this.header.writeLegacy(out);
        GruntCodec.write(out, 42);
        this.inventory.writeLegacy(out);
        GruntCodec.write(out, 42);
        this.heroes.writeLegacy(out);
        GruntCodec.write(out, 42);
        GruntCodec.write(out, this.active.booleanValue());
        GruntCodec.write(out, 42);
        GruntCodec.write(out, this.label);
        GruntCodec.write(out, 42);
        // properties: the count, then each key directly followed by its value, the alternating
        // layout readLegacy expects.
        GruntCodec.write(out, this.properties.size());

        for (Map.Entry<String, String> e : this.properties.entrySet()) {
            // Iterates the map's entries once, so keys and values stay paired without recording
            // the key order.
            GruntCodec.write(out, e.getKey());
            GruntCodec.write(out, e.getValue());
        }

        GruntCodec.write(out, 42);
        this.resources.writeLegacy(out);
        GruntCodec.write(out, 42);
        this.inventory2.writeLegacy(out);
        GruntCodec.write(out, 42);
        this.progress.writeLegacy(out);
        GruntCodec.write(out, 42);
        this.battleLog.writeLegacy(out);
        GruntCodec.write(out, 42);
        // Only the ordinal of each key goes on the wire, so inserting or reordering AudioTrack
        // constants shifts every later key's meaning for existing readers. The EnumMap iterates in
        // ordinal order, making the output deterministic.
        GruntCodec.write(out, this.cooldowns.size());

        for (Map.Entry<AudioTrack, Long> e : this.cooldowns.entrySet()) {
            GruntCodec.write(out, e.getKey().ordinal());
            GruntCodec.write(out, e.getValue().longValue());
        }

        GruntCodec.write(out, 42);
        // Each message writes itself after the count, matching readLegacy's per-message loop.
        GruntCodec.write(out, this.entries.size());

        for (MailMessage e : this.entries) {
            e.writeLegacy(out);
        }

        GruntCodec.write(out, 42);
        this.arena.writeLegacy(out);
        GruntCodec.write(out, 42);
        // Ordinal only; the readers map out-of-range values to UNKNOWN.
        GruntCodec.write(out, this.activeContentUpdate.ordinal());
        GruntCodec.write(out, 42);
        this.battle.writeLegacy(out);
        GruntCodec.write(out, 42);
        // flags: the count, then ordinal and string pairs.
        GruntCodec.write(out, this.flags.size());

        for (Map.Entry<FlagKey, String> e : this.flags.entrySet()) {
            GruntCodec.write(out, e.getKey().ordinal());
            GruntCodec.write(out, e.getValue());
        }

    }


    @Override
    public String toString() {
        // The printed labels differ from the field names: revision appears as serverTime, header
        // as userInfo and cooldowns as randomData. Log text must be matched to fields by their
        // position in this list, which follows field declaration order.
        StringBuilder sb = new StringBuilder("BootData [");
        // Nested objects and maps print through their own toString.
        sb.append("serverTime=").append(this.revision);
        sb.append(", userInfo=").append(this.header);
        sb.append(", privateUserInfo=").append(this.inventory);
        sb.append(", userExtra=").append(this.heroes);
        sb.append(", updateAvailable=").append(this.active);
        sb.append(", loginEvent=").append(this.label);
        sb.append(", statData=").append(this.properties);
        sb.append(", iAPProducts=").append(this.resources);
        sb.append(", vIPPromoCard=").append(this.inventory2);
        sb.append(", chestDropsData=").append(this.progress);
        sb.append(", possibleChestDrops=").append(this.battleLog);
        sb.append(", randomData=").append(this.cooldowns);
        sb.append(", mailMessages=").append(this.entries);
        sb.append(", specialEvents=").append(this.arena);
        sb.append(", activeContentUpdate=").append(this.activeContentUpdate);
        sb.append(", guildInfo=").append(this.battle);
        sb.append(", tapJoyPPEEvents=").append(this.flags);
        sb.append("]");
        return sb.toString();
    }
}
