/*
 * Carries one chat entry under the type name Chat1: an id, channel, message type, text, timestamp,
 * sender, guild and a map of flag-keyed extras. Enum fields travel as ordinals and are decoded
 * with a bounds check and a fallback constant. In the tagged layout each field is a column for all
 * messages at once: each sender is written in its own group, guilds as nested columns in one
 * shared group, and extras as counts followed by all keys and then all values. readColumns and
 * writeColumns must keep the same field order, and so must readLegacy and writeLegacy.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * One chat message: who sent it, in which channel, and when.
 */
public class Chat extends GruntMessage {

    public Long id = 0L;
    /**
     * GLOBAL here and NORMAL below are also the fallbacks when a received ordinal is out of range.
     */
    public ChatChannel channel = ChatChannel.GLOBAL;
    public ChatMessageType type = ChatMessageType.NORMAL;
    public String message = "";
    /**
     * Defaults to Date(0L), the epoch. On the wire, the time is its millisecond value from
     * getTime().
     */
    public Date time = new Date(0L);
    public BasicUserInfo sender = new BasicUserInfo();
    public BasicGuildInfo guild = new BasicGuildInfo();
    /**
     * Holds at most one value per ChatFlag, since it is an EnumMap.
     */
    public Map<ChatFlag, String> extra = new EnumMap<ChatFlag, String>(ChatFlag.class);

    public Chat() {
        super("Chat1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public Chat(GruntInputStream in) throws IOException {
        super("Chat1", in);
        // An empty body gives a V1 message with every field at its default, including the epoch
        // time and fresh sender and guild objects.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    readLegacy(in, true);
                }
            } else if (format == 43) {
                readFields(in);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + format + "'");
            }
        }
    }

    /**
     * Reads one column per field, each behind its tag, into the given messages in order; a
     * nested message's fields are columns of their own inside a group. Running out of input
     * leaves the remaining fields at their defaults; a RETURN tag gives false. Any instance can
     * do the reading: it fills the given messages, not itself.
     */
    boolean readColumns(List<Chat> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (Chat item : items) {
                item.id = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (Chat item : items) {
                int ordinal = GruntCodec.readInt(in);
                // An ordinal outside 0 to length minus 1, such as one ChatChannel does not have,
                // yields GLOBAL rather than throwing.
                item.channel = ordinal >= 0 && ordinal < ChatChannel.getCachedValues().length ? ChatChannel.getCachedValues()[ordinal] : ChatChannel.GLOBAL;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (Chat item : items) {
                int ordinal = GruntCodec.readInt(in);
                item.type = ordinal >= 0 && ordinal < ChatMessageType.getCachedValues().length ? ChatMessageType.getCachedValues()[ordinal] : ChatMessageType.NORMAL;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (Chat item : items) {
                item.message = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (Chat item : items) {
                // The long is taken as milliseconds since the epoch, the inverse of time.getTime()
                // in writeColumns.
                item.time = new Date(GruntCodec.readLong(in));
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (Chat item : items) {
                // Unlike guild, each sender is read row by row through its own readFields, in its
                // own group, one group per message. A false result returns before endGroup.
                item.sender = new BasicUserInfo();
                in.beginGroup();
                if (!item.sender.readFields(in)) return false;
                in.endGroup();
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // Guild fields for all messages are read as one set of columns inside a single group,
            // filling fresh BasicGuildInfo objects in message order.
            List<BasicGuildInfo> values = new ArrayList<BasicGuildInfo>(items.size());
            for (Chat item : items) {
                item.guild = new BasicGuildInfo();
                values.add(item.guild);
            }
            in.beginGroup();
            if (!new BasicGuildInfo().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // This column holds one count per message, then every key ordinal, then every value
            // string. Reading all the counts first gives the total number of keys to expect.
            List<Integer> counts = new ArrayList<Integer>(items.size());
            for (int i = 0; i < items.size(); i++) counts.add(GruntCodec.readInt(in));
            List<ChatFlag> keys = new ArrayList<ChatFlag>();
            for (int count : counts) {
                for (int i = 0; i < count; i++) {
                    int ordinal = GruntCodec.readInt(in);
                    // An unknown ordinal becomes ChatFlag.DEFAULT. Two unknown keys, or an unknown
                    // one and a real DEFAULT, therefore share one map slot.
                    ChatFlag key = ordinal >= 0 && ordinal < ChatFlag.getCachedValues().length ? ChatFlag.getCachedValues()[ordinal] : ChatFlag.DEFAULT;
                    keys.add(key);
                }
            }
            // Exactly one value string follows for each key read, across all messages.
            List<String> values = new ArrayList<String>(keys.size());
            for (int i = 0; i < keys.size(); i++) {
                String value = GruntCodec.readString(in);
                values.add(value);
            }
            // Key i pairs with value i; each item takes as many entries as its count.
            int entry = 0, index = 0;
            for (Chat item : items) {
                item.extra = new EnumMap<ChatFlag, String>(ChatFlag.class);
                // For example, counts 2 and 1 give three keys and three values: the first message
                // takes entries 0 and 1, the second takes entry 2, and entry ends at the total key
                // count.
                for (int i = 0, count = counts.get(index++); i < count; i++, entry++) {
                    // put overwrites a repeated key, so a message can end up with fewer entries
                    // than its count.
                    item.extra.put(keys.get(entry), values.get(entry));
                }
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<Chat> items, GruntOutputStream out) throws IOException {
        // Each plain field column is a 16 tag followed by that field for every message, so n
        // messages give n values back to back.
        out.write(16);
        for (Chat item : items) {
            GruntCodec.writeLong(out, item.id);
        }
        out.write(16);
        for (Chat item : items) {
            GruntCodec.writeInt(out, item.channel.ordinal());
        }
        out.write(16);
        for (Chat item : items) {
            GruntCodec.writeInt(out, item.type.ordinal());
        }
        out.write(16);
        for (Chat item : items) {
            GruntCodec.writeString(out, item.message);
        }
        out.write(16);
        for (Chat item : items) {
            GruntCodec.writeLong(out, item.time.getTime());
        }
        out.write(16);
        // Each sender gets its own group and its own tagged body, matching the per-message loop in
        // readColumns.
        for (Chat item : items) {
            out.beginGroup();
            item.sender.writeFields(out);
            out.endGroup();
        }
        out.write(16);
        // Guilds are gathered in message order so the nested columns line up with the fresh
        // objects readColumns creates.
        List<BasicGuildInfo> guildValues = new ArrayList<BasicGuildInfo>(items.size());
        for (Chat item : items) guildValues.add(item.guild);
        out.beginGroup();
        BasicGuildInfo.writeColumns(guildValues, out);
        out.endGroup();
        out.write(16);
        // All counts come first because the reader needs them to know how many key ordinals
        // follow.
        for (Chat item : items) GruntCodec.writeInt(out, item.extra.size());
        // Keys and values are taken in the same iteration order of each map.
        for (Chat item : items) {
            for (ChatFlag key : item.extra.keySet()) {
                GruntCodec.writeInt(out, key.ordinal());
            }
        }
        for (Chat item : items) {
            for (String value : item.extra.values()) {
                GruntCodec.writeString(out, value);
            }
        }
    }

    /** The tagged body of one message is its columns with a single row. */
    @Override
    protected boolean readFields(GruntInputStream in) throws IOException {
        return readColumns(Collections.singletonList(this), in);
    }

    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        writeColumns(Collections.singletonList(this), out);
    }

    /**
     * Reads the inline layout, where an int 42 comes before every field; a missing marker stops
     * reading and leaves the later fields at their defaults.
     */
    @Override
    protected void readLegacy(GruntInputStream in, boolean markerConsumed) throws IOException {
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        this.id = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            // The same bounds check and GLOBAL fallback apply as in the tagged reader.
            int ordinal = GruntCodec.readInt(in);
            this.channel = ordinal >= 0 && ordinal < ChatChannel.getCachedValues().length ? ChatChannel.getCachedValues()[ordinal] : ChatChannel.GLOBAL;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.type = ordinal >= 0 && ordinal < ChatMessageType.getCachedValues().length ? ChatMessageType.getCachedValues()[ordinal] : ChatMessageType.NORMAL;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.message = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.time = new Date(GruntCodec.readLong(in));
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            // A fresh object means no value from an earlier sender survives. Passing false says
            // the nested body's own marker has not been consumed yet.
            this.sender = new BasicUserInfo();
            this.sender.readLegacy(in, false);
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            this.guild = new BasicGuildInfo();
            this.guild.readLegacy(in, false);
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            // Inline extras are written as pairs, key ordinal then value, unlike the tagged
            // layout's separate runs of keys and values. count gives the number of pairs that
            // follow.
            int count = GruntCodec.readInt(in);
            this.extra = new EnumMap<ChatFlag, String>(ChatFlag.class);
            for (int i = 0; i < count; i++) {
                int keyOrdinal = GruntCodec.readInt(in);
                // Same fallback to ChatFlag.DEFAULT as in the tagged reader, with the same
                // overwrite on a repeated key.
                ChatFlag key = keyOrdinal >= 0 && keyOrdinal < ChatFlag.getCachedValues().length ? ChatFlag.getCachedValues()[keyOrdinal] : ChatFlag.DEFAULT;
                String value = GruntCodec.readString(in);
                this.extra.put(key, value);
            }
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.id);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.channel.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.type.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.message);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.time.getTime());
        GruntCodec.writeInt(out, 42);
        // Each nested body is written in full by its own writeLegacy after this message's marker,
        // matching the readLegacy(in, false) calls.
        this.sender.writeLegacy(out);
        GruntCodec.writeInt(out, 42);
        this.guild.writeLegacy(out);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.extra.size());
        // Each entry is written as a key ordinal and its value, the pairing readLegacy reads back.
        for (Map.Entry<ChatFlag, String> entry : this.extra.entrySet()) {
            GruntCodec.writeInt(out, entry.getKey().ordinal());
            GruntCodec.writeString(out, entry.getValue());
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("id=").append(this.id);
        sb.append(", channel=").append(this.channel);
        sb.append(", type=").append(this.type);
        sb.append(", message=").append(this.message);
        sb.append(", time=").append(this.time);
        sb.append(", sender=").append(this.sender);
        sb.append(", guild=").append(this.guild);
        sb.append(", extra=").append(this.extra);
        return "Chat [" + sb.toString() + "]";
    }
}
