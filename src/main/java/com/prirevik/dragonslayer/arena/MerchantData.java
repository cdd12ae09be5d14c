/*
 * Carries a timestamp and a list of MerchantItemData, and converts them to and from two byte
 * layouts. The stream constructor picks the layout from the first body byte. The inline layout
 * goes through readLegacy and writeLegacy, where each field sits behind an int 42 and each item
 * writes itself in turn. The tagged layout goes through readFields and writeFields, which wrap
 * this message as a one-row list for readColumns and writeColumns. There the items of every row
 * are pooled and handed to MerchantItemData's column methods, so both classes must keep the same
 * column order.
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
 * The goods a merchant offers until its next refresh.
 */
public class MerchantData extends GruntMessage {

    /**
     * Stays 0 when the body ends before its column or its marker.
     */
    public Long timestamp = 0L;
    /**
     * Both readers replace this list rather than append to it, and its size is what both writers
     * send as the item count.
     */
    public List<MerchantItemData> items = new ArrayList<MerchantItemData>(0);

    public MerchantData() {
        super("MerchantData1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public MerchantData(GruntInputStream in) throws IOException {
        super("MerchantData1", in);
        // An empty body means no fields follow, so every field keeps its initializer value.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // If any of the three bytes is non-zero, nothing more is read, setVersion is not
                // called here, and the fields keep their defaults.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    // True because the 42 was read here as a single byte, so readLegacy must not
                    // look for its int marker.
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
    boolean readColumns(List<MerchantData> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        // Tag 16 is what writeColumns puts before each column; any result other than READ or
        // RETURN leaves this column unread.
        switch (nextField(16, in)) {
        case READ: {
            for (MerchantData item : items) {
                item.timestamp = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            in.beginGroup();
            // All rows' counts come before any item data; for example, two rows holding 2 and 1
            // items give counts [2, 1].
            List<Integer> counts = readCounts(items.size(), in, "item");
            // Pools every row's new items in row order, [a0, a1, b0] for that example, which
            // matches the order in which writeColumns concatenates them.
            List<MerchantItemData> values = new ArrayList<MerchantItemData>();
            int index = 0;
            for (MerchantData item : items) {
                item.items = new ArrayList<MerchantItemData>(counts.get(index));
                // Count is taken once per row and index then moves on, so the capacity above and
                // this loop bound refer to the same row.
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    MerchantItemData value = new MerchantItemData();
                    item.items.add(value);
                    values.add(value);
                }
            }
            // A throwaway instance does the reading because readColumns is an instance method; it
            // fills the pooled items in place, so each row's list ends up populated, and a false
            // stops this read at once.
            if (!new MerchantItemData().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<MerchantData> items, GruntOutputStream out) throws IOException {
        // Every column is written with its tag even when a list is empty, so this writer always
        // emits both columns.
        out.write(16);
        for (MerchantData item : items) {
            GruntCodec.writeLong(out, item.timestamp);
        }
        out.write(16);
        out.beginGroup();
        // Counts for all rows go out before any item, in the row order the reader splits the
        // pooled items by.
        for (MerchantData item : items) GruntCodec.writeInt(out, item.items.size());
        List<MerchantItemData> itemsValues = new ArrayList<MerchantItemData>();
        for (MerchantData item : items) itemsValues.addAll(item.items);
        MerchantItemData.writeColumns(itemsValues, out);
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
        // When the caller has not consumed the first marker, an empty stream or a first int other
        // than 42 leaves every field at its default.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        this.timestamp = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int count = GruntCodec.readInt(in);
            // Rejects negative counts and counts above the bytes left before allocating; for
            // example, count 10 with 4 bytes remaining throws IOException.
            if (count < 0 || count > in.available()) throw new IOException("Invalid item count " + count);
            this.items = new ArrayList<MerchantItemData>(count);
            for (int i = 0; i < count; i++) {
                MerchantItemData value = new MerchantItemData();
                // False because each item reads its own leading int 42.
                value.readLegacy(in, false);
                this.items.add(value);
            }
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // Only the int markers and fields are written here; the format byte and zero bytes that
        // the stream constructor reads are not.
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.timestamp);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.items.size());
        for (MerchantItemData value : this.items) {
            value.writeLegacy(out);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("timestamp=").append(this.timestamp);
        sb.append(", items=").append(this.items);
        return "MerchantData [" + sb.toString() + "]";
    }
}
