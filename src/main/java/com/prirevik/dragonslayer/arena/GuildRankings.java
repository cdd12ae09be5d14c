/*
 * Holds one ranking kind with two numbers and a list of GuildInfo entries, and converts it to and
 * from the same two wire layouts as the other messages here. The stream constructor picks
 * readLegacy or readFields from the first byte of the body. The tagged path reads and writes
 * per-field columns over a list of rankings, and nests each GuildInfo list as counts followed by a
 * flattened column set. The enum type travels as its ordinal.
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
 * The guilds' ranking of one kind.
 */
public class GuildRankings extends GruntMessage {

    /**
     * Readers map an out-of-range ordinal back to TEAM_POWER, so decoding never leaves this null.
     */
    public RankingType type = RankingType.TEAM_POWER;
    public Integer value = 0;
    /**
     * This stored number is separate from recommendations.size(); the list's own length is written
     * separately wherever the list is sent.
     */
    public Integer count = 0;
    /**
     * Both readers replace this list rather than adding to it.
     */
    public List<GuildInfo> recommendations = new ArrayList<GuildInfo>(0);

    public GuildRankings() {
        super("GuildRankings1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public GuildRankings(GruntInputStream in) throws IOException {
        super("GuildRankings1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // The three bytes after 42 must all be zero; otherwise no field is read and the
            // version stays unset.
            int format = in.read();
            if (format == 42) {
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    // Passing true means the header just read takes the place of the first field's
                    // marker.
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
    boolean readColumns(List<GuildRankings> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GuildRankings item : items) {
                int ordinal = GruntCodec.readInt(in);
                // Example: an ordinal of -1, or one equal to the cached array's length, becomes
                // TEAM_POWER instead of throwing.
                item.type = ordinal >= 0 && ordinal < RankingType.getCachedValues().length ? RankingType.getCachedValues()[ordinal] : RankingType.TEAM_POWER;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GuildRankings item : items) {
                // Reads one int per ranking in list order. The column carries no length, so items
                // must have as many entries as the writer wrote.
                item.value = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GuildRankings item : items) {
                item.count = GruntCodec.readInt(in);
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
            // Example: counts [1, 3] give the first ranking value 0 and the second ranking values
            // 1 to 3, and one GuildInfo.readColumns call reads all four.
            List<Integer> counts = readCounts(items.size(), in, "recommendation");
            List<GuildInfo> values = new ArrayList<GuildInfo>();
            int index = 0;
            for (GuildRankings item : items) {
                item.recommendations = new ArrayList<GuildInfo>(counts.get(index));
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    GuildInfo value = new GuildInfo();
                    item.recommendations.add(value);
                    values.add(value);
                }
            }
            // The GuildInfo objects in values are the same ones placed in each item's list, so
            // reading the column set fills the rankings.
            if (!new GuildInfo().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<GuildRankings> items, GruntOutputStream out) throws IOException {
        // Writes tag 16 before each column, in the order readColumns expects. The type goes out as
        // an ordinal, so reordering RankingType changes the meaning of sent rows.
        out.write(16);
        for (GuildRankings item : items) {
            GruntCodec.writeInt(out, item.type.ordinal());
        }
        out.write(16);
        for (GuildRankings item : items) {
            GruntCodec.writeInt(out, item.value);
        }
        out.write(16);
        for (GuildRankings item : items) {
            GruntCodec.writeInt(out, item.count);
        }
        out.write(16);
        out.beginGroup();
        // All counts come first, then the flattened GuildInfo values. Example: rankings with 1 and
        // 3 entries write 1, then 3, then columns for 4 GuildInfo rows.
        for (GuildRankings item : items) GruntCodec.writeInt(out, item.recommendations.size());
        List<GuildInfo> recommendationsValues = new ArrayList<GuildInfo>();
        for (GuildRankings item : items) recommendationsValues.addAll(item.recommendations);
        GuildInfo.writeColumns(recommendationsValues, out);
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
        // Nested reads pass false and must find their own int 42. A missing marker or no input
        // returns with the defaults.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.type = ordinal >= 0 && ordinal < RankingType.getCachedValues().length ? RankingType.getCachedValues()[ordinal] : RankingType.TEAM_POWER;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.value = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.count = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int count = GruntCodec.readInt(in);
            // A negative count, or one above the bytes left, throws before any list is allocated.
            if (count < 0 || count > in.available()) throw new IOException("Invalid recommendation count " + count);
            this.recommendations = new ArrayList<GuildInfo>(count);
            for (int i = 0; i < count; i++) {
                GuildInfo value = new GuildInfo();
                // Passing false means each GuildInfo begins with its own marker.
                value.readLegacy(in, false);
                this.recommendations.add(value);
            }
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // An int 42 precedes every field, and the field order must match readLegacy.
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.type.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.value);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.count);
        GruntCodec.writeInt(out, 42);
        // The list size comes before the entries and is separate from the count field written
        // above.
        GruntCodec.writeInt(out, this.recommendations.size());
        for (GuildInfo value : this.recommendations) {
            value.writeLegacy(out);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("type=").append(this.type);
        sb.append(", value=").append(this.value);
        sb.append(", count=").append(this.count);
        sb.append(", recommendations=").append(this.recommendations);
        return "GuildRankings [" + sb.toString() + "]";
    }
}
