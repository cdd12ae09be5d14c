/*
 * Holds one member's raid numbers and converts them between two wire layouts, chosen on reading by
 * the byte after the type name. The stream constructor reads that byte and hands off either to
 * readLegacy, where a marker int precedes each field, or to readFields, which runs readColumns
 * over a one-item list. readColumns and writeColumns also accept whole lists, so each field
 * becomes one column holding every row's value. Nothing but position ties a column to a field, so
 * readers and writers must walk the six fields in the same order.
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
 * A guild member's part in the crypt raid.
 */
public class CryptRaidMemberData extends GruntMessage {

    /**
     * These starting values are what both readers leave in place for any field the input ends
     * before, so they also act as the wire defaults.
     */
    public Long id = 0L;
    public Integer level = 0;
    public Integer rank = 0;
    public Integer points = 0;
    public Integer wins = 0;
    public Boolean isOnline = false;

    public CryptRaidMemberData() {
        super("CryptRaidMemberData1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public CryptRaidMemberData(GruntInputStream in) throws IOException {
        super("CryptRaidMemberData1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // The four bytes 42, 0, 0, 0 are taken as the leading marker of the inline layout,
                // which is why readLegacy is told not to read it again; the && chain stops at the
                // first non-zero byte.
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
    boolean readColumns(List<CryptRaidMemberData> items, GruntInputStream in) throws IOException {
        // Every field below repeats one pattern: nextField is given tag 16, the byte writeColumns
        // puts before each column, and on READ one value is read per item in list order, so
        // columns are told apart only by position. Any result other than READ or RETURN leaves
        // that field as it is and moves on to the next tag.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidMemberData item : items) {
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
            for (CryptRaidMemberData item : items) {
                item.level = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidMemberData item : items) {
                item.rank = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidMemberData item : items) {
                item.points = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidMemberData item : items) {
                item.wins = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidMemberData item : items) {
                // isOnline is the last column, so any bytes after it are left unread for the
                // caller.
                item.isOnline = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<CryptRaidMemberData> items, GruntOutputStream out) throws IOException {
        // Two members with levels 3 and 8 give tag 16, int 3, int 8 for the level column; an empty
        // list still writes all six tags, with nothing between them.
        out.write(16);
        for (CryptRaidMemberData item : items) {
            GruntCodec.writeLong(out, item.id);
        }
        out.write(16);
        for (CryptRaidMemberData item : items) {
            GruntCodec.writeInt(out, item.level);
        }
        out.write(16);
        for (CryptRaidMemberData item : items) {
            GruntCodec.writeInt(out, item.rank);
        }
        out.write(16);
        for (CryptRaidMemberData item : items) {
            GruntCodec.writeInt(out, item.points);
        }
        out.write(16);
        for (CryptRaidMemberData item : items) {
            GruntCodec.writeInt(out, item.wins);
        }
        out.write(16);
        for (CryptRaidMemberData item : items) {
            GruntCodec.writeBoolean(out, item.isOnline);
        }
    }

    /** The tagged body of one message is its columns with a single row. */
    @Override
    protected boolean readFields(GruntInputStream in) throws IOException {
        return readColumns(Collections.singletonList(this), in);
    }

    /**
     * Mirrors readFields: the columns of a one-item list, so each tag is followed by exactly one
     * value.
     */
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
        // Availability is checked first so no int is read from an empty stream; an int that is not
        // 42 is still consumed before reading stops.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        this.id = GruntCodec.readLong(in);
        // Each later field repeats the same check; once it fails, that field and all later ones
        // keep their current values.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.level = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.rank = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.points = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.wins = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.isOnline = GruntCodec.readBoolean(in);
    }

    /**
     * Writes the layout readLegacy reads, with int 42 ahead of all six fields including the first,
     * so a reader called with markerConsumed false finds its marker first.
     */
    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.id);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.level);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.rank);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.points);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.wins);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.isOnline);
    }

    /**
     * Shows the fields in declaration order, wrapped as CryptRaidMemberData [...].
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("id=").append(this.id);
        sb.append(", level=").append(this.level);
        sb.append(", rank=").append(this.rank);
        sb.append(", points=").append(this.points);
        sb.append(", wins=").append(this.wins);
        sb.append(", isOnline=").append(this.isOnline);
        return "CryptRaidMemberData [" + sb.toString() + "]";
    }
}
