/*
 * Holds the raid's rule lines as a list of strings and converts it between the tagged layout and
 * the inline marker layout. Its single column stores one count per item, followed by every item's
 * strings in row order, so a reader can rebuild each list from the counts alone. Unlike nested
 * messages, the strings need no group.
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
 * The rules of the crypt raid, one line each.
 */
public class CryptRaidScoringInfo extends GruntMessage {

    /**
     * Starts empty; both readers replace it with a new list sized from the decoded count.
     */
    public List<String> lines = new ArrayList<String>(0);

    public CryptRaidScoringInfo() {
        super("CryptRaidScoringInfo1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public CryptRaidScoringInfo(GruntInputStream in) throws IOException {
        super("CryptRaidScoringInfo1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // Bytes 42, 0, 0, 0 serve as the marker for the lines field, so readLegacy is told
                // not to read it.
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
    boolean readColumns(List<CryptRaidScoringInfo> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // One count per item comes first, then the strings; for two items with 2 and 0 lines
            // the column is tag 16, int 2, int 0, then two strings, both for the first item.
            List<Integer> counts = readCounts(items.size(), in, "line");
            int index = 0;
            for (CryptRaidScoringInfo item : items) {
                item.lines = new ArrayList<String>(counts.get(index));
                // index advances once per item, keeping each item paired with its own count.
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    String value = GruntCodec.readString(in);
                    item.lines.add(value);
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
    static void writeColumns(List<CryptRaidScoringInfo> items, GruntOutputStream out) throws IOException {
        out.write(16);
        // All counts go out before any string, matching readColumns, which needs every count
        // before it can split the strings between items.
        for (CryptRaidScoringInfo item : items) GruntCodec.writeInt(out, item.lines.size());
        for (CryptRaidScoringInfo item : items) {
            for (String value : item.lines) {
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
        // With the marker unconsumed, an empty stream or a first int other than 42 leaves lines as
        // it was.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        {
            int count = GruntCodec.readInt(in);
            // A negative count, or one larger than the bytes left, throws IOException before a
            // list of that capacity is built.
            if (count < 0 || count > in.available()) throw new IOException("Invalid line count " + count);
            this.lines = new ArrayList<String>(count);
            for (int i = 0; i < count; i++) {
                String value = GruntCodec.readString(in);
                this.lines.add(value);
            }
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // A marker, the list size, then each string, which is the order readLegacy expects.
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.lines.size());
        for (String value : this.lines) {
            GruntCodec.writeString(out, value);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("lines=").append(this.lines);
        return "CryptRaidScoringInfo [" + sb.toString() + "]";
    }
}
