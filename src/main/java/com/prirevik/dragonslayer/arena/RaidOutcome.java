/*
 * Holds the gold, experience and item summaries one raid ticket produced, and reads or writes them
 * in the inline or tagged layout chosen by the stream constructor's first body byte. In the tagged
 * layout gold and exp are plain int columns, and items are sent as one count per row followed by
 * the ItemSummary bodies of every row, each in its own group and read back through
 * ItemSummary.readFields. RaidTicketResults calls readColumns and writeColumns with a list of
 * these rows, so the two methods must keep the same column order.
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
 * What one raid ticket gave.
 */
public class RaidOutcome extends GruntMessage {

    public Integer gold = 0;
    public Integer exp = 0;
    /**
     * Starts empty with capacity 0; both readers replace the list rather than add to it, so a
     * decoded message never keeps earlier items.
     */
    public List<ItemSummary> items = new ArrayList<ItemSummary>(0);

    public RaidOutcome() {
        super("RaidOutcome1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public RaidOutcome(GruntInputStream in) throws IOException {
        super("RaidOutcome1", in);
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
    boolean readColumns(List<RaidOutcome> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (RaidOutcome item : items) {
                item.gold = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (RaidOutcome item : items) {
                item.exp = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // readCounts is given the row count, and its result is read by position with one count
            // per row: counts 2 and 1 make three ItemSummary objects, the first two owned by row
            // 0.
            List<Integer> counts = readCounts(items.size(), in, "item");
            List<ItemSummary> values = new ArrayList<ItemSummary>();
            int index = 0;
            for (RaidOutcome item : items) {
                item.items = new ArrayList<ItemSummary>(counts.get(index));
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    ItemSummary value = new ItemSummary();
                    item.items.add(value);
                    // values collects every new summary in row order, the same order in which
                    // writeColumns flattens them, so the bodies that follow land in the right
                    // rows.
                    values.add(value);
                }
            }
            for (ItemSummary value : values) {
                // Each summary's fields sit in a group of their own; a false result from its
                // readFields stops the whole read and is passed up.
                in.beginGroup();
                if (!value.readFields(in)) return false;
                in.endGroup();
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<RaidOutcome> items, GruntOutputStream out) throws IOException {
        out.write(16);
        for (RaidOutcome item : items) {
            GruntCodec.writeInt(out, item.gold);
        }
        out.write(16);
        for (RaidOutcome item : items) {
            GruntCodec.writeInt(out, item.exp);
        }
        out.write(16);
        // All counts come first, then the summaries of every row back to back; a row with an empty
        // list writes count 0 and no bodies.
        for (RaidOutcome item : items) GruntCodec.writeInt(out, item.items.size());
        List<ItemSummary> itemsValues = new ArrayList<ItemSummary>();
        for (RaidOutcome item : items) itemsValues.addAll(item.items);
        for (ItemSummary value : itemsValues) {
            out.beginGroup();
            value.writeFields(out);
            out.endGroup();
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
        this.gold = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.exp = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int count = GruntCodec.readInt(in);
            // Rejects a negative count, or one larger than the bytes still available, before any
            // summary is made: a count of 5 with 3 bytes left throws.
            if (count < 0 || count > in.available()) throw new IOException("Invalid item count " + count);
            this.items = new ArrayList<ItemSummary>(count);
            for (int i = 0; i < count; i++) {
                ItemSummary value = new ItemSummary();
                // Passes false so the summary's own readLegacy does not treat its first marker as
                // already consumed.
                value.readLegacy(in, false);
                this.items.add(value);
            }
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.gold);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.exp);
        GruntCodec.writeInt(out, 42);
        // The item count follows its marker with no marker of its own, and each summary then
        // writes its own markers through writeLegacy.
        GruntCodec.writeInt(out, this.items.size());
        for (ItemSummary value : this.items) {
            value.writeLegacy(out);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("gold=").append(this.gold);
        sb.append(", exp=").append(this.exp);
        // The list is appended through its own toString, which shows each summary's toString.
        sb.append(", items=").append(this.items);
        return "RaidOutcome [" + sb.toString() + "]";
    }
}
