/*
 * Network message carrying a map from test name to group number, readable in two wire layouts. The
 * stream constructor chooses the layout from the first body byte and hands off to readLegacy or
 * readFields. readFields and writeFields wrap this message as a one-row list, so the column
 * methods serve a single message and a batch alike.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The A/B test groups the server put the player in, by test name.
 */
public class ABTestGroups extends GruntMessage {

    /**
     * Every read replaces this map with a new one instead of filling it, so a map handed in
     * earlier is never changed by decoding.
     */
    public Map<String, Integer> groups = new HashMap<String, Integer>(0);

    public ABTestGroups() {
        super("ABTestGroups1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public ABTestGroups(GruntInputStream in) throws IOException {
        super("ABTestGroups1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // The && stops at the first non-zero byte. readLegacy gets true because these
                // bytes were its marker.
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
    boolean readColumns(List<ABTestGroups> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // The column holds all counts first, then every key, then every value. For example,
            // rows sized 2 and 1 give counts 2,1, keys k0 k1 k2 and values v0 v1 v2. Row one gets
            // k0 and k1 with v0 and v1, and row two gets k2 with v2.
            List<Integer> counts = new ArrayList<Integer>(items.size());
            for (int i = 0; i < items.size(); i++) counts.add(GruntCodec.readInt(in));
            List<String> keys = new ArrayList<String>();
            for (int count : counts) {
                for (int i = 0; i < count; i++) {
                    String key = GruntCodec.readString(in);
                    keys.add(key);
                }
            }
            List<Integer> values = new ArrayList<Integer>(keys.size());
            for (int i = 0; i < keys.size(); i++) {
                Integer value = GruntCodec.readInt(in);
                values.add(value);
            }
            // Key i pairs with value i; each item takes as many entries as its count.
            int entry = 0, index = 0;
            for (ABTestGroups item : items) {
                item.groups = new HashMap<String, Integer>();
                for (int i = 0, count = counts.get(index++); i < count; i++, entry++) {
                    // A zero or negative count leaves that row with an empty map. A key repeated
                    // within one row keeps its last value, so the map can end up smaller than its
                    // count.
                    item.groups.put(keys.get(entry), values.get(entry));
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
    static void writeColumns(List<ABTestGroups> items, GruntOutputStream out) throws IOException {
        // Counts must go out before any key so the reader can split the flat key and value lists
        // into rows.
        out.write(16);
        for (ABTestGroups item : items) GruntCodec.writeInt(out, item.groups.size());
        // Keys and values are taken in the same iteration order of each map.
        for (ABTestGroups item : items) {
            for (String key : item.groups.keySet()) {
                GruntCodec.writeString(out, key);
            }
        }
        for (ABTestGroups item : items) {
            for (Integer value : item.groups.values()) {
                GruntCodec.writeInt(out, value);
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
        // Called with false, the int 42 must be read first; no input, or any other number, leaves
        // groups as it was.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        {
            int count = GruntCodec.readInt(in);
            this.groups = new HashMap<String, Integer>();
            // Entries here are read key then value, one pair at a time, unlike the column layout;
            // a negative count gives an empty map.
            for (int i = 0; i < count; i++) {
                String key = GruntCodec.readString(in);
                Integer value = GruntCodec.readInt(in);
                this.groups.put(key, value);
            }
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.groups.size());
        for (Map.Entry<String, Integer> entry : this.groups.entrySet()) {
            GruntCodec.writeString(out, entry.getKey());
            GruntCodec.writeInt(out, entry.getValue());
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("groups=").append(this.groups);
        return "ABTestGroups [" + sb.toString() + "]";
    }
}
