/*
 * Carries an error report as a message named ErrorReport1: who sent it, from which platform, when,
 * and a map of string details. The reading constructor picks the inline or tagged layout from the
 * first body byte. readLegacy or readFields then fills the four fields in a fixed order that
 * writeLegacy and writeFields mirror. In the tagged layout each field is a column across every
 * message of a batch. The map is split into three runs: per-message entry counts, then all keys,
 * then all values, which readColumns joins back together by position.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An error report from the client.
 */
public class CrashReport extends GruntMessage {

    public String user = "";
    /**
     * ANDROID is both the starting value and the fallback for an ordinal outside the
     * ConfigEnvironment range.
     */
    public ConfigEnvironment platform = ConfigEnvironment.ANDROID;
    /**
     * Defaults to the epoch and travels as the millisecond value from getTime.
     */
    public Date time = new Date(0L);
    /**
     * Every read of the map column or field assigns a new map, even for zero entries, so an
     * earlier map held by a caller is not filled in place.
     */
    public Map<String, String> fields = new HashMap<String, String>(0);

    public CrashReport() {
        super("ErrorReport1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public CrashReport(GruntInputStream in) throws IOException {
        super("ErrorReport1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // The && stops at the first non-zero byte. In that case no field is read, the
                // version is not set and no exception is thrown.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    readLegacy(in, true);
                }
            } else if (format == 43) {
                // The boolean result is ignored, so a RETURN tag only stops reading early.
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
    boolean readColumns(List<CrashReport> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CrashReport item : items) {
                // The user strings for all items come first as one column, in list order.
                item.user = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CrashReport item : items) {
                int ordinal = GruntCodec.readInt(in);
                // ConfigEnvironment has two constants, so 0 gives ANDROID, 1 gives WEB, and 2 or
                // -1 falls back to ANDROID.
                item.platform = ordinal >= 0 && ordinal < ConfigEnvironment.getCachedValues().length ? ConfigEnvironment.getCachedValues()[ordinal] : ConfigEnvironment.ANDROID;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CrashReport item : items) {
                // The long is taken as milliseconds, so 0 gives the same epoch date as the
                // default.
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
            // All counts come first, one per item, so the number of keys to read is known only
            // after every count has been read.
            List<Integer> counts = new ArrayList<Integer>(items.size());
            // A negative count reads no keys and later adds no entries, the same as zero.
            for (int i = 0; i < items.size(); i++) counts.add(GruntCodec.readInt(in));
            List<String> keys = new ArrayList<String>();
            for (int count : counts) {
                for (int i = 0; i < count; i++) {
                    String key = GruntCodec.readString(in);
                    keys.add(key);
                }
            }
            // Exactly one value follows for each key read, so the value run is as long as the key
            // run.
            List<String> values = new ArrayList<String>(keys.size());
            for (int i = 0; i < keys.size(); i++) {
                String value = GruntCodec.readString(in);
                values.add(value);
            }
            // Key i pairs with value i; each item takes as many entries as its count.
            int entry = 0, index = 0;
            for (CrashReport item : items) {
                // The map is replaced even for a count of zero, so an item ends with an empty map
                // rather than its old one.
                item.fields = new HashMap<String, String>();
                // With counts [2, 1], keys k0 k1 k2 and values v0 v1 v2, the first item gets k0 to
                // v0 and k1 to v1, and the second gets k2 to v2. A key repeated within one item is
                // put twice, so the later value wins and the map ends smaller than its count.
                for (int i = 0, count = counts.get(index++); i < count; i++, entry++) {
                    item.fields.put(keys.get(entry), values.get(entry));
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
    static void writeColumns(List<CrashReport> items, GruntOutputStream out) throws IOException {
        // Columns go out in the order user, platform, time, fields, which is the order readColumns
        // expects; moving one shifts every later column.
        out.write(16);
        for (CrashReport item : items) {
            GruntCodec.writeString(out, item.user);
        }
        out.write(16);
        for (CrashReport item : items) {
            GruntCodec.writeInt(out, item.platform.ordinal());
        }
        out.write(16);
        for (CrashReport item : items) {
            // time must not be null, since getTime() is called on it.
            GruntCodec.writeLong(out, item.time.getTime());
        }
        out.write(16);
        // Each size is the number of keys and values written below for that item, which is how the
        // reader splits the two runs back into maps.
        for (CrashReport item : items) GruntCodec.writeInt(out, item.fields.size());
        // Keys and values are taken in the same iteration order of each map.
        for (CrashReport item : items) {
            for (String key : item.fields.keySet()) {
                GruntCodec.writeString(out, key);
            }
        }
        for (CrashReport item : items) {
            for (String value : item.fields.values()) {
                GruntCodec.writeString(out, value);
            }
        }
    }

    /** The tagged body of one message is its columns with a single row. */
    @Override
    protected boolean readFields(GruntInputStream in) throws IOException {
        // A one-item list makes each column hold a single entry, and the map column a single
        // count.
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
        this.user = GruntCodec.readString(in);
        // A wrong marker int is still consumed before the early return, and every field after it
        // keeps its current value.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.platform = ordinal >= 0 && ordinal < ConfigEnvironment.getCachedValues().length ? ConfigEnvironment.getCachedValues()[ordinal] : ConfigEnvironment.ANDROID;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.time = new Date(GruntCodec.readLong(in));
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            // The inline map stores each key directly followed by its value, unlike the separate
            // key and value runs of the tagged layout.
            int count = GruntCodec.readInt(in);
            this.fields = new HashMap<String, String>();
            for (int i = 0; i < count; i++) {
                String key = GruntCodec.readString(in);
                String value = GruntCodec.readString(in);
                // As in the tagged reader, a repeated key overwrites the earlier value.
                this.fields.put(key, value);
            }
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.user);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.platform.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.time.getTime());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.fields.size());
        // entrySet keeps each key next to its value, so the pairing here does not depend on two
        // iterations lining up.
        for (Map.Entry<String, String> entry : this.fields.entrySet()) {
            GruntCodec.writeString(out, entry.getKey());
            GruntCodec.writeString(out, entry.getValue());
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("user=").append(this.user);
        sb.append(", platform=").append(this.platform);
        sb.append(", time=").append(this.time);
        // The map prints through HashMap's own toString, in its iteration order.
        sb.append(", fields=").append(this.fields);
        return "CrashReport [" + sb.toString() + "]";
    }
}
