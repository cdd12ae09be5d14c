/*
 * Describes one sign-in reward cycle (start and end times, a list of Reward entries and a
 * UnitType) and converts it to and from bytes. In readLegacy, an int marker comes before every
 * field and each Reward is encoded whole, one after another. In readFields, each field is a column
 * behind a tag byte, and the rewards of all rows share one group whose columns Reward itself reads
 * and writes. writeLegacy and writeColumns mirror these readers exactly, so a change to field
 * order must be made in both the writer and the reader of the same layout.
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
 * One cycle of daily sign-in rewards: when it runs, the hero it features and the reward of each
 * day.
 */
public class Level2 extends GruntMessage {

    public Long start = 0L;
    public Long end = 0L;
    /**
     * Starts empty with capacity 0. Both readers replace the list object rather than adding to it.
     */
    public List<Reward> rewards = new ArrayList<Reward>(0);
    /**
     * Stored on the wire by ordinal, so reordering the UnitType constants changes which value
     * existing bytes decode to.
     */
    public UnitType unitType = UnitType.DEFAULT;

    public Level2() {
        super("SigninReward1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public Level2(GruntInputStream in) throws IOException {
        super("SigninReward1", in);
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
    boolean readColumns(List<Level2> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (Level2 item : items) {
                item.start = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (Level2 item : items) {
                item.end = GruntCodec.readLong(in);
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
            // readCounts yields one count per row, in row order; for two rows holding 2 and 3
            // rewards the list is [2, 3].
            List<Integer> counts = readCounts(items.size(), in, "reward");
            // Collects every nested Reward across all rows in row order, so the single readColumns
            // call below fills the rewards of different messages from one set of columns. With
            // counts [2, 3], values 0 and 1 belong to the first row and values 2 to 4 to the
            // second.
            List<Reward> values = new ArrayList<Reward>();
            int index = 0;
            for (Level2 item : items) {
                item.rewards = new ArrayList<Reward>(counts.get(index));
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    Reward value = new Reward();
                    item.rewards.add(value);
                    values.add(value);
                }
            }
            // A fresh Reward serves only as the reader. A false result returns at once, before
            // endGroup, and unitType stays unread.
            if (!new Reward().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (Level2 item : items) {
                int ordinal = GruntCodec.readInt(in);
                // An out-of-range ordinal falls back to DEFAULT instead of throwing: with, say, 3
                // constants, an ordinal of 3 or -1 yields DEFAULT.
                item.unitType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<Level2> items, GruntOutputStream out) throws IOException {
        out.write(16);
        for (Level2 item : items) {
            GruntCodec.writeLong(out, item.start);
        }
        out.write(16);
        for (Level2 item : items) {
            GruntCodec.writeLong(out, item.end);
        }
        out.write(16);
        // Inside the group, the per-row counts come first and then the flattened Reward columns,
        // the order readColumns expects. For rows with 2 and 3 rewards, that is the ints 2 and 3
        // followed by Reward columns of five rows.
        out.beginGroup();
        for (Level2 item : items) GruntCodec.writeInt(out, item.rewards.size());
        List<Reward> rewardsValues = new ArrayList<Reward>();
        for (Level2 item : items) rewardsValues.addAll(item.rewards);
        Reward.writeColumns(rewardsValues, out);
        out.endGroup();
        out.write(16);
        for (Level2 item : items) {
            GruntCodec.writeInt(out, item.unitType.ordinal());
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
        // With markerConsumed false the method first needs an int 42; otherwise start is read
        // right away.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        this.start = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.end = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int count = GruntCodec.readInt(in);
            // Rejects a negative count, or one larger than the bytes still available, before the
            // list is sized. A count of 5 with 3 bytes left throws IOException instead of
            // allocating.
            if (count < 0 || count > in.available()) throw new IOException("Invalid reward count " + count);
            this.rewards = new ArrayList<Reward>(count);
            for (int i = 0; i < count; i++) {
                Reward value = new Reward();
                // Passing false tells each reward's readLegacy that no marker has been consumed
                // for it.
                value.readLegacy(in, false);
                this.rewards.add(value);
            }
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.unitType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.start);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.end);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.rewards.size());
        for (Reward value : this.rewards) {
            value.writeLegacy(out);
        }
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.unitType.ordinal());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("start=").append(this.start);
        sb.append(", end=").append(this.end);
        sb.append(", rewards=").append(this.rewards);
        sb.append(", unitType=").append(this.unitType);
        return "Level2 [" + sb.toString() + "]";
    }
}
