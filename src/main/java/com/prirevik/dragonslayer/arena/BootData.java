package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntCodec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message type decoded from a GruntInputStream; every field starts at a non-null default so a
 * stream that ends early still leaves a usable object.
 */
public class BootData extends GruntMessage {

    public Long revision = 0L;
    public UserInfo header = new UserInfo();
    public PrivateUserInfo privateInfo = new PrivateUserInfo();
    public RosterHistory rosterHistory = new RosterHistory();
    public Boolean active = false;
    public String label = "";
    public Map<String, String> properties = new HashMap<>(0);
    public ResourceInfo resources = new ResourceInfo();
    public MapProgress mapProgress = new MapProgress();
    public ChestDrops chestDrops = new ChestDrops();
    public EventLog eventLog = new EventLog();
    /**
     * EnumMap keeps keys in declaration order of AudioTrack rather than insertion order, and it
     * rejects null keys.
     */
    public Map<AudioTrack, Long> cooldowns = new EnumMap<>(AudioTrack.class);
    public List<MailMessage> entries = new ArrayList<>(0);
    public RosterInfo roster = new RosterInfo();
    public ActiveContentUpdateType activeContentUpdate = ActiveContentUpdateType.UNKNOWN;
    public MapPoints mapPoints = new MapPoints();
    /**
     * Same as cooldowns: EnumMap, so iteration follows FlagKey declaration order and null keys are
     * rejected.
     */
    public Map<FlagKey, String> flags = new EnumMap<>(FlagKey.class);

    /**
     * The no-argument form builds an empty message with every field at its default; nothing is
     * read.
     */
    public BootData() {
        super("BootData1");
    }

    /**
     * An empty stream yields version V1 with all defaults, while a non-empty one must start with a
     * format marker.
     */
    public BootData(GruntInputStream in) throws IOException {
        super("BootData1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // The first byte marks the stream format: 42 followed by three zero bytes, or 43.
            int read = in.read();
            // If 42 is followed by anything other than three zero bytes, neither branch runs: the
            // version is not set, nothing more is read, and the bytes already consumed are gone.
            if (read == 42) {
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    readLegacy(in, true);
                }
            } else {
                // Any first byte other than 42 or 43 is fatal, so adding a new format requires a
                // new branch here.
                if (read != 43) {
                    throw new RuntimeException("Incompatable grunt version '" + read + "'");
                }
                // The boolean result is discarded here, so a RETURN action or a failed sub-read
                // leaves the remaining fields at their defaults without an error.
                readFields(in);
            }
        }
    }

    /**
     * Reads the fields in order; a RETURN action stops reading and yields false.
     */
    protected boolean readFields(GruntInputStream in) throws IOException {
        // Stays unset until one of the branches below assigns it; the full chain must succeed for
        // it to become true.
        boolean diff;
        // A field is read only while bytes remain, so a stream cut short after any field leaves
        // the later fields at their defaults and the chain continues.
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
        // The helper reads run in a fixed order that must match the writer; reordering them shifts
        // every later field on the wire.
        if (!readRecord(in))
        {
            // When a helper fails, every later field is skipped and the method returns false.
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
                    // active, label and properties are read only after readRecord, readStats and
                    // readHeroes all succeed.
                    if (in.available() != 0) {
                        switch (nextField(0x10, in)) {
                            case READ:
                                this.active = GruntCodec.readBoolean(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(0x10, in)) {
                            case READ:
                                this.label = GruntCodec.readString(in);
                                break;
                            case RETURN:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(0x10, in)) {
                            case READ:
                                // nKeys is a single-element list so this block has the same shape
                                // as the per-message maps further down, which keep one count per
                                // message.
                                List<Integer> nKeys = new ArrayList<Integer>();
                                // The map is replaced, not merged into, so any earlier contents
                                // are dropped once the field is present.
                                this.properties = new HashMap<String,String>(0);
                                // The map is written as one count, then all keys, then all values,
                                // rather than as interleaved pairs. Example: count 2, then
                                // "a","b", then "x","y" gives {a=x, b=y}.
                                nKeys.add(GruntCodec.readInt(in));
                                List<List<String>> properties_keys = new ArrayList<List<String>>();
                                properties_keys.add(new ArrayList<String>());
                                int len = nKeys.get(0);
                                // A negative count makes this loop and the two below run zero
                                // times, so the result is an empty map.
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
                                // put uses HashMap semantics, so if a key appears twice the later
                                // value wins and the map has fewer entries than the count.
                                for (int i = 0; i < len; i++) {
                                    this.properties.put(properties_keys$put.get(i), properties_values$put.get(i));
                                }
                                break;
                            case RETURN:
                                return false;
                        }
                    }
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
                                // cooldowns, the mail entries, the unit list, activeContentUpdate,
                                // the map info and flags all depend on readStatusBlock and
                                // readEventLog succeeding first.
                                if (in.available() != 0) {
                                    switch (nextField(0x10, in)) {
                                        case READ:
                                            List<Integer> nKeys = new ArrayList<Integer>();
                                            // Replaced rather than merged, like properties.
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
                                                Long cooldowns_value$component = GruntCodec.readLong(in);
                                                cooldowns_values.get(0).add(cooldowns_value$component);
                                            }
                                            List<AudioTrack> cooldowns_keys$put = cooldowns_keys.get(0);
                                            List<Long> cooldowns_values$put = cooldowns_values.get(0);
                                            len = nKeys.get(0);
                                            for (int i = 0; i < len; i++) {
                                                // EnumMap.put with a repeated key keeps the last
                                                // value, so the map may end up with fewer entries
                                                // than the count.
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
                                            // is closed by the endNested call after all their
                                            // columns are read.
                                            in.beginGroup();
                                            int nEntries = GruntCodec.readInt(in);
                                            // Rejects a negative count, or one larger than the
                                            // bytes left, before allocating the list. Since each
                                            // entry needs at least one byte in some column, this
                                            // caps the allocation by the input size.
                                            if (nEntries < 0 || nEntries > in.available()) {
                                                throw new IOException("Invalid entry count " + nEntries);
                                            }
                                            // All entries are created up front because the stream
                                            // stores the mail column by column: every id first,
                                            // then every scope, and so on, not one whole message
                                            // after another.
                                            this.entries = new ArrayList<MailMessage>(nEntries);
                                            for (int i = 0; i < nEntries; i++) {
                                                MailMessage message = new MailMessage();
                                                this.entries.add(message);
                                            }
                                            // Each column below is present or absent for all
                                            // entries at once; a missing column leaves that field
                                            // at the MailMessage default for every entry.
                                            if (in.available() != 0) {
                                                switch (nextField(0x10, in)) {
                                                    case READ:
                                                        // Reads exactly nEntries values, in the same order
                                                        // as the later columns; a mismatch in entry order
                                                        // would pair ids with the wrong titles.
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
                                                            // Out-of-range ordinals become EventScope.DEFAULT
                                                            // rather than throwing.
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
                                            // own, closed before the outer endNested.
                                            if (in.available() != 0) {
                                                switch (nextField(0x10, in)) {
                                                    case READ:
                                                        in.beginGroup();
                                                        for (MailMessage message : this.entries) {
                                                            // Every entry gets a new MailExtra before its
                                                            // sub-columns are read, so each entry has a non-null
                                                            // extra even when some sub-columns are absent.
                                                            message.extra = new MailExtra();
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (nextField(0x10, in)) {
                                                                case READ:
                                                                    // One key count per message is read first, in entry
                                                                    // order, before any keys. Example: two messages with
                                                                    // counts 1 and 2 are followed by 3 keys and then 3
                                                                    // values.
                                                                    List<Integer> nKeys = new ArrayList<Integer>();
                                                                    for (MailMessage message : this.entries) {
                                                                        // The map is reset per message even when its count
                                                                        // is zero, so an entry present in this column always
                                                                        // ends up with an empty map rather than an old one.
                                                                        message.extra.itemValues = new EnumMap<ItemType2,String>(ItemType2.class);
                                                                        nKeys.add(GruntCodec.readInt(in));
                                                                    }
                                                                    List<List<ItemType2>> extraKeys = new ArrayList<List<ItemType2>>();
                                                                    int messageIndex = 0;
                                                                    for (MailMessage message : this.entries) {
                                                                        extraKeys.add(new ArrayList<ItemType2>());
                                                                        // messageIndex ties each message to its own count;
                                                                        // the three passes below must walk the entries in
                                                                        // the same order.
                                                                        int len = nKeys.get(messageIndex);
                                                                        for (int i = 0; i < len; i++) {
                                                                            int extraKeys$component$ordinal = GruntCodec.readInt(in);
                                                                            // Out-of-range ordinals become ItemType2.DEFAULT;
                                                                            // repeated keys within one message collapse, and the
                                                                            // last value wins.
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
                                                                            // Keys and values for a message are paired by index
                                                                            // within that message only, never across messages.
                                                                            message.extra.itemValues.put(extraKeys$put.get(i), extraValues$put.get(i));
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
                                                                    // Same layout as itemValues: all counts, then all
                                                                    // keys, then all values, grouped per message.
                                                                    List<Integer> nKeys = new ArrayList<Integer>();
                                                                    for (MailMessage message : this.entries) {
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
                                                                            // Out-of-range ordinals become CurrencyType.DEFAULT.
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
                                                                            // Each value is a boxed int read from the stream;
                                                                            // values are not checked here.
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
                                                                    // Same per-message count, key and value layout as
                                                                    // the two maps above.
                                                                    List<Integer> nKeys = new ArrayList<Integer>();
                                                                    for (MailMessage message : this.entries) {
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
                                                                            // Out-of-range ordinals become ItemType.DEFAULT.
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
                                                        // enabled is read as one boolean per entry, in entry
                                                        // order.
                                                        if (in.available() != 0) {
                                                            switch (nextField(0x10, in)) {
                                                                case READ:
                                                                    for (MailMessage message : this.entries) {
                                                                        message.extra.enabled = GruntCodec.readBoolean(in);
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                        }
                                                        // Closes the nested scope for extra. A RETURN inside
                                                        // it exits the method without reaching this call, so
                                                        // the scope is left open.
                                                        in.endGroup();
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            // Closes the entries scope opened at beginNested; a
                                            // RETURN before this point skips it as well.
                                            in.endGroup();
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                               // readUnitList is reached whether or not the mail column was
                               // present.
                               if (!readUnitList(in)) {
                                   diff = false;
                               }
                               else
                               {
                                if (in.available() != 0) {
                                    switch (nextField(0x10, in)) {
                                        case READ:
                                            int ordinal = GruntCodec.readInt(in);
                                            // Unlike the other enums, out-of-range ordinals fall
                                            // back to UNKNOWN, which is also this field's initial
                                            // value.
                                            ActiveContentUpdateType contentUpdate = (ordinal < 0 || ordinal >= ActiveContentUpdateType.getCachedValues().length) ? ActiveContentUpdateType.UNKNOWN : ActiveContentUpdateType.getCachedValues()[ordinal];
                                            this.activeContentUpdate = contentUpdate;
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                }
                                // flags are read only when readMapInfo succeeds; otherwise they
                                // keep their defaults and the method returns false.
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
                                                // Replaced rather than merged; same count, keys,
                                                // then values layout as properties.
                                                this.flags = new EnumMap<FlagKey,String>(FlagKey.class);
                                                 nKeys.add(GruntCodec.readInt(in));
                                                 List<List<FlagKey>> flags_keys = new ArrayList<List<FlagKey>>();
                                                 flags_keys.add(new ArrayList<FlagKey>());
                                                 int len = nKeys.get(0);
                                                 for (int i = 0; i < len; i++) {
                                                     int flags_keys$component$ordinal = GruntCodec.readInt(in);
                                                     // Out-of-range ordinals become FlagKey.DEFAULT, and
                                                     // repeated keys keep the last value.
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
                                                // Reached only when every helper read succeeded; a
                                                // field skipped because input ran out still counts
                                                // as success.
                                                diff = true;
                                }
                               }
                            }
                        }
                    }
                }
            }
        }
        // True only when the whole chain completed; false means a helper failed or a RETURN action
        // ended reading early.
        return diff;
    }
}
