/*
 * Carries the difficulty, two thresholds and a list of RaidOutcome entries for tickets used on a
 * level, in either the inline or the tagged layout picked by the stream constructor. The tagged
 * layout writes the three scalars as int columns, then one group holding the outcome counts
 * followed by RaidOutcome's own columns for the outcomes of all rows. Reading mirrors this: it
 * builds every outcome first and fills them all through RaidOutcome.readColumns in one pass.
 * Difficulty travels as a CampaignDifficulty ordinal and falls back to NORMAL on any value outside
 * its range.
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
 * What a number of raid tickets used on a level gave.
 */
public class RaidTicketResults extends GruntMessage {

    /**
     * NORMAL is also what an out-of-range ordinal decodes to, so after reading, a bad ordinal and
     * a missing field look the same.
     */
    public CampaignDifficulty difficulty = CampaignDifficulty.NORMAL;
    public Integer costThreshold = 0;
    public Integer dmgThreshold = 0;
    public List<RaidOutcome> outcomes = new ArrayList<RaidOutcome>(0);

    public RaidTicketResults() {
        super("RaidTicketResults1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public RaidTicketResults(GruntInputStream in) throws IOException {
        super("RaidTicketResults1", in);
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
    boolean readColumns(List<RaidTicketResults> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (RaidTicketResults item : items) {
                int ordinal = GruntCodec.readInt(in);
                // getCachedValues is indexed only after the bounds check: with, say, three
                // constants, ordinals 0 to 2 pick a constant, while -1 or 3 give NORMAL.
                item.difficulty = ordinal >= 0 && ordinal < CampaignDifficulty.getCachedValues().length ? CampaignDifficulty.getCachedValues()[ordinal] : CampaignDifficulty.NORMAL;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (RaidTicketResults item : items) {
                item.costThreshold = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (RaidTicketResults item : items) {
                item.dmgThreshold = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // Unlike RaidOutcome's item counts, the counts here are read inside the group,
            // matching writeColumns, which opens the group before writing them.
            in.beginGroup();
            List<Integer> counts = readCounts(items.size(), in, "outcome");
            List<RaidOutcome> values = new ArrayList<RaidOutcome>();
            int index = 0;
            for (RaidTicketResults item : items) {
                item.outcomes = new ArrayList<RaidOutcome>(counts.get(index));
                // Outcomes are added to values in row order, so a first row with 2 outcomes and a
                // second with 1 give values of length 3, the first two belonging to row 0.
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    RaidOutcome value = new RaidOutcome();
                    item.outcomes.add(value);
                    values.add(value);
                }
            }
            // A fresh RaidOutcome serves only to call readColumns, which reads each outcome column
            // across all of values at once; the instance is then dropped. A false result ends this
            // read too.
            if (!new RaidOutcome().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<RaidTicketResults> items, GruntOutputStream out) throws IOException {
        out.write(16);
        for (RaidTicketResults item : items) {
            // Only the ordinal goes out, so reordering CampaignDifficulty changes the meaning of
            // data already written.
            GruntCodec.writeInt(out, item.difficulty.ordinal());
        }
        out.write(16);
        for (RaidTicketResults item : items) {
            GruntCodec.writeInt(out, item.costThreshold);
        }
        out.write(16);
        for (RaidTicketResults item : items) {
            GruntCodec.writeInt(out, item.dmgThreshold);
        }
        out.write(16);
        out.beginGroup();
        // Counts for every row precede the flattened outcomes, and the order of concatenation must
        // equal the order in which readColumns builds values.
        for (RaidTicketResults item : items) GruntCodec.writeInt(out, item.outcomes.size());
        List<RaidOutcome> outcomesValues = new ArrayList<RaidOutcome>();
        for (RaidTicketResults item : items) outcomesValues.addAll(item.outcomes);
        RaidOutcome.writeColumns(outcomesValues, out);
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
            // Uses the same bounded ordinal lookup as the tagged layout, with NORMAL for anything
            // out of range.
            this.difficulty = ordinal >= 0 && ordinal < CampaignDifficulty.getCachedValues().length ? CampaignDifficulty.getCachedValues()[ordinal] : CampaignDifficulty.NORMAL;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.costThreshold = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.dmgThreshold = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int count = GruntCodec.readInt(in);
            // The count is checked against the remaining bytes before any outcome is made, so a
            // negative or oversized count throws IOException instead of allocating.
            if (count < 0 || count > in.available()) throw new IOException("Invalid outcome count " + count);
            this.outcomes = new ArrayList<RaidOutcome>(count);
            for (int i = 0; i < count; i++) {
                RaidOutcome value = new RaidOutcome();
                // Each outcome reads its own marker and may stop early; the loop still runs count
                // times, and the next outcome reads from wherever the last one stopped.
                value.readLegacy(in, false);
                this.outcomes.add(value);
            }
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.difficulty.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.costThreshold);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.dmgThreshold);
        GruntCodec.writeInt(out, 42);
        // The count carries no marker of its own; each outcome then writes its full inline body,
        // markers included.
        GruntCodec.writeInt(out, this.outcomes.size());
        for (RaidOutcome value : this.outcomes) {
            value.writeLegacy(out);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("difficulty=").append(this.difficulty);
        sb.append(", costThreshold=").append(this.costThreshold);
        sb.append(", dmgThreshold=").append(this.dmgThreshold);
        sb.append(", outcomes=").append(this.outcomes);
        return "RaidTicketResults [" + sb.toString() + "]";
    }
}
