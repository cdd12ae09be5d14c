/*
 * Holds a ranking type, an int threshold and a list of ArenaUnit rewards, and converts them to and
 * from two layouts chosen by the stream constructor's first body byte. The inline path puts an int
 * 42 before each field, sends the type as its ordinal, and lets each ArenaUnit write itself. The
 * tagged path wraps this message as a one-row list and writes one column per field. It pools all
 * rows' rewards into a group handled by ArenaUnit's column methods. Both readers map an
 * out-of-range ordinal to TEAM_POWER.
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
 * The players' ranking of one kind.
 */
public class PlayerRankings extends GruntMessage {

    /**
     * Sent as its ordinal, so this constant's position in RankingType is what the peer decodes.
     */
    public RankingType type = RankingType.TEAM_POWER;
    /**
     * A boxed Integer starting at 0; it keeps that value when the body ends before its column or
     * marker.
     */
    public Integer threshold = 0;
    /**
     * Both readers replace this list, and its size is what both writers send as the reward count.
     */
    public List<ArenaUnit> rewards = new ArrayList<ArenaUnit>(0);

    public PlayerRankings() {
        super("PlayerRankings1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public PlayerRankings(GruntInputStream in) throws IOException {
        super("PlayerRankings1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    // True because the 42 was read as a single byte, so readLegacy must not look
                    // for its int marker.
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
    boolean readColumns(List<PlayerRankings> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PlayerRankings item : items) {
                int ordinal = GruntCodec.readInt(in);
                // Ordinals outside the cached array, such as -1 or one past its length, fall back
                // to TEAM_POWER instead of throwing.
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
            for (PlayerRankings item : items) {
                item.threshold = GruntCodec.readInt(in);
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
            // Counts come first, one per row; rows with 1 and 2 rewards give [1, 2] and the pooled
            // list [a0, b0, b1].
            List<Integer> counts = readCounts(items.size(), in, "reward");
            List<ArenaUnit> values = new ArrayList<ArenaUnit>();
            int index = 0;
            for (PlayerRankings item : items) {
                item.rewards = new ArrayList<ArenaUnit>(counts.get(index));
                // Count is fixed per row at loop start, and index then moves on, so capacity and
                // loop bound match the same row.
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    ArenaUnit value = new ArenaUnit();
                    item.rewards.add(value);
                    values.add(value);
                }
            }
            // A throwaway ArenaUnit reads the pooled units' columns in place, which fills each
            // row's rewards list; a false returns at once.
            if (!new ArenaUnit().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<PlayerRankings> items, GruntOutputStream out) throws IOException {
        out.write(16);
        for (PlayerRankings item : items) {
            // The ordinal written here is the index both readers look up in RankingType's cached
            // values.
            GruntCodec.writeInt(out, item.type.ordinal());
        }
        out.write(16);
        for (PlayerRankings item : items) {
            GruntCodec.writeInt(out, item.threshold);
        }
        out.write(16);
        out.beginGroup();
        // Counts for all rows precede the concatenated rewards, in the row order the reader splits
        // them by.
        for (PlayerRankings item : items) GruntCodec.writeInt(out, item.rewards.size());
        List<ArenaUnit> rewardsValues = new ArrayList<ArenaUnit>();
        for (PlayerRankings item : items) rewardsValues.addAll(item.rewards);
        ArenaUnit.writeColumns(rewardsValues, out);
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
            int ordinal = GruntCodec.readInt(in);
            // Same range check and TEAM_POWER fallback as the tagged reader.
            this.type = ordinal >= 0 && ordinal < RankingType.getCachedValues().length ? RankingType.getCachedValues()[ordinal] : RankingType.TEAM_POWER;
        }
        // A body ending after the type keeps threshold at 0 and rewards empty.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.threshold = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int count = GruntCodec.readInt(in);
            // Bounds the count by the bytes left before allocating; for example, count 8 with 5
            // bytes remaining throws IOException.
            if (count < 0 || count > in.available()) throw new IOException("Invalid reward count " + count);
            this.rewards = new ArrayList<ArenaUnit>(count);
            for (int i = 0; i < count; i++) {
                ArenaUnit value = new ArenaUnit();
                // False because every ArenaUnit checks its own leading int 42.
                value.readLegacy(in, false);
                this.rewards.add(value);
            }
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        // The ordinal is written without a range check; readLegacy applies one when reading it
        // back.
        GruntCodec.writeInt(out, this.type.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.threshold);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.rewards.size());
        for (ArenaUnit value : this.rewards) {
            value.writeLegacy(out);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("type=").append(this.type);
        sb.append(", threshold=").append(this.threshold);
        sb.append(", rewards=").append(this.rewards);
        return "PlayerRankings [" + sb.toString() + "]";
    }
}
