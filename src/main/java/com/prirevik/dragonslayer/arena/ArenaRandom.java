/*
 * Carries a map from AudioTrack to long seeds and converts it to and from two wire layouts chosen
 * by the first body byte. In the tagged layout, readColumns and writeColumns lay the map out as
 * three runs in message order: one entry count per message, then every key ordinal, then every
 * value. In the inline layout, readLegacy and writeLegacy write the count and then each key and
 * value as a pair.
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
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The seeds of the player's random channels.
 */
public class ArenaRandom extends GruntMessage {

    /**
     * An EnumMap holds each key at most once and iterates keys in ordinal order.
     */
    public Map<AudioTrack, Long> seeds = new EnumMap<AudioTrack, Long>(AudioTrack.class);

    public ArenaRandom() {
        // The type name sent is "RandomDataUpdate1", not the class name, and the stream
        // constructor passes the same name.
        super("RandomDataUpdate1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public ArenaRandom(GruntInputStream in) throws IOException {
        super("RandomDataUpdate1", in);
        // An empty body leaves the map empty.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // A nonzero byte among the three leaves the map empty with no version set.
                // Otherwise these bytes stand in for the map's marker, so readLegacy goes straight
                // to the count.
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
    boolean readColumns(List<ArenaRandom> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            List<Integer> counts = new ArrayList<Integer>(items.size());
            // All counts come before any key, so the number of keys to read is their sum.
            for (int i = 0; i < items.size(); i++) counts.add(GruntCodec.readInt(in));
            List<AudioTrack> keys = new ArrayList<AudioTrack>();
            for (int count : counts) {
                for (int i = 0; i < count; i++) {
                    int ordinal = GruntCodec.readInt(in);
                    // An ordinal outside the AudioTrack constants becomes AudioTrack.DEFAULT
                    // instead of throwing. For ordinals 0 and 99 read for one message, the keys
                    // are the first constant and DEFAULT.
                    AudioTrack key = ordinal >= 0 && ordinal < AudioTrack.getCachedValues().length ? AudioTrack.getCachedValues()[ordinal] : AudioTrack.DEFAULT;
                    keys.add(key);
                }
            }
            // One value is read per key, so the value run has the same length as the key run.
            List<Long> values = new ArrayList<Long>(keys.size());
            for (int i = 0; i < keys.size(); i++) {
                Long value = GruntCodec.readLong(in);
                values.add(value);
            }
            // Key i pairs with value i; each item takes as many entries as its count.
            int entry = 0, index = 0;
            for (ArenaRandom item : items) {
                item.seeds = new EnumMap<AudioTrack, Long>(AudioTrack.class);
                for (int i = 0, count = counts.get(index++); i < count; i++, entry++) {
                    // Duplicate keys overwrite each other, for example two out-of-range ordinals
                    // that both became DEFAULT. The later value wins and that map ends up smaller
                    // than its count, but entry still advances so the next message stays aligned.
                    item.seeds.put(keys.get(entry), values.get(entry));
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
    static void writeColumns(List<ArenaRandom> items, GruntOutputStream out) throws IOException {
        out.write(16);
        // Each count is the map's size, which equals the number of keys written below for that
        // message.
        for (ArenaRandom item : items) GruntCodec.writeInt(out, item.seeds.size());
        // Keys and values are taken in the same iteration order of each map.
        for (ArenaRandom item : items) {
            for (AudioTrack key : item.seeds.keySet()) {
                // Only the ordinal is written, so reordering or inserting AudioTrack constants
                // changes which key a reader decodes.
                GruntCodec.writeInt(out, key.ordinal());
            }
        }
        for (ArenaRandom item : items) {
            for (Long value : item.seeds.values()) {
                GruntCodec.writeLong(out, value);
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
        {
            int count = GruntCodec.readInt(in);
            // The map is replaced before reading, so entries from before never survive a legacy
            // read.
            this.seeds = new EnumMap<AudioTrack, Long>(AudioTrack.class);
            for (int i = 0; i < count; i++) {
                int keyOrdinal = GruntCodec.readInt(in);
                // This is the same DEFAULT fallback as readColumns, and a duplicate key again
                // keeps only the later seed.
                AudioTrack key = keyOrdinal >= 0 && keyOrdinal < AudioTrack.getCachedValues().length ? AudioTrack.getCachedValues()[keyOrdinal] : AudioTrack.DEFAULT;
                Long value = GruntCodec.readLong(in);
                this.seeds.put(key, value);
            }
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        // Entries are written in key ordinal order, each key ordinal followed by its seed, the
        // pairing readLegacy reads.
        GruntCodec.writeInt(out, this.seeds.size());
        for (Map.Entry<AudioTrack, Long> entry : this.seeds.entrySet()) {
            GruntCodec.writeInt(out, entry.getKey().ordinal());
            GruntCodec.writeLong(out, entry.getValue());
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // An EnumMap prints its entries in ordinal order of the keys.
        sb.append("seeds=").append(this.seeds);
        return "ArenaRandom [" + sb.toString() + "]";
    }
}
