/*
 * Wraps a list of DropEntry messages and moves it over the grunt wire, handing every per-entry
 * value to DropEntry. In the inline layout the list is a count followed by each entry's own marked
 * fields. In the tagged layout it is one group: a count per message, then DropEntry's columns for
 * the entries of all messages together. Reading and writing must flatten entries in the same
 * message order, because only the counts decide which entry belongs to which message.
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
import java.util.List;

/**
 * A list of drops.
 */
public class DropGroup extends GruntMessage {

    /**
     * Every read replaces this list rather than adding to it, so entries held before a decode are
     * dropped.
     */
    public List<DropEntry> entries = new ArrayList<DropEntry>(0);

    public DropGroup() {
        super("LootDrops1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public DropGroup(GruntInputStream in) throws IOException {
        super("LootDrops1", in);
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
    boolean readColumns(List<DropGroup> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            in.beginGroup();
            // One count per message in items, read before any entry data; counts.get(i) is the
            // number of entries for items.get(i).
            List<Integer> counts = readCounts(items.size(), in, "entry");
            List<DropEntry> values = new ArrayList<DropEntry>();
            int index = 0;
            // Creates empty entries and gives each to both its own message and the flat list
            // values; for two messages with counts 2 and 3, values holds 5 entries, and the first
            // 2 belong to the first message.
            for (DropGroup item : items) {
                item.entries = new ArrayList<DropEntry>(counts.get(index));
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    DropEntry value = new DropEntry();
                    item.entries.add(value);
                    values.add(value);
                }
            }
            // A fresh DropEntry only drives the read; it fills the entries already placed in the
            // messages, and a RETURN inside the entry columns is passed up as false.
            if (!new DropEntry().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<DropGroup> items, GruntOutputStream out) throws IOException {
        out.write(16);
        out.beginGroup();
        // Counts go first, one per message in list order, so the reader can size each list before
        // the entry columns arrive.
        for (DropGroup item : items) GruntCodec.writeInt(out, item.entries.size());
        List<DropEntry> entriesValues = new ArrayList<DropEntry>();
        for (DropGroup item : items) entriesValues.addAll(item.entries);
        DropEntry.writeColumns(entriesValues, out);
        out.endGroup();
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
            // A count below zero or above the bytes still available throws; for example, a count
            // of 500 with 40 bytes left is rejected before any list is sized.
            if (count < 0 || count > in.available()) throw new IOException("Invalid entry count " + count);
            this.entries = new ArrayList<DropEntry>(count);
            for (int i = 0; i < count; i++) {
                DropEntry value = new DropEntry();
                // false because each entry carries its own leading 42, unlike the group itself,
                // whose first marker the constructor may already have consumed.
                value.readLegacy(in, false);
                this.entries.add(value);
            }
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.entries.size());
        for (DropEntry value : this.entries) {
            value.writeLegacy(out);
        }
    }

    /**
     * The list prints through its own toString, so each entry appears as DropEntry [...].
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("entries=").append(this.entries);
        return "DropGroup [" + sb.toString() + "]";
    }
}
