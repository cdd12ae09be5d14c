/*
 * Holds a team as other players see it (a list of ExtendedHeroSummary entries and a power number)
 * and encodes it in the inline or the tagged layout. In the tagged layout, the heroes of every row
 * are flattened into one list inside a group, preceded by one count per row, and
 * ExtendedHeroSummary reads and writes their columns. In the inline layout, each hero is written
 * whole after the count. The stream constructor selects the layout from the format byte.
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
 * A team as others see it: its heroes and power.
 */
public class LineupSummary extends GruntMessage {

    /**
     * Each reader swaps in a new list sized from the decoded count, so an existing list is never
     * appended to.
     */
    public List<ExtendedHeroSummary> heroes = new ArrayList<ExtendedHeroSummary>(0);
    /**
     * Defaults to 0 and is written as an int in both layouts.
     */
    public Integer power = 0;

    public LineupSummary() {
        super("LineupSummary1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public LineupSummary(GruntInputStream in) throws IOException {
        super("LineupSummary1", in);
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
    boolean readColumns(List<LineupSummary> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            in.beginGroup();
            // One count per row, consumed in row order through index; the sum of the counts is the
            // number of heroes the nested readColumns fills.
            List<Integer> counts = readCounts(items.size(), in, "hero");
            List<ExtendedHeroSummary> values = new ArrayList<ExtendedHeroSummary>();
            int index = 0;
            for (LineupSummary item : items) {
                item.heroes = new ArrayList<ExtendedHeroSummary>(counts.get(index));
                // count is taken from counts once and index then moves on. Rows with 1 and 0
                // heroes therefore give the first row one new hero and the second an empty list.
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    ExtendedHeroSummary value = new ExtendedHeroSummary();
                    item.heroes.add(value);
                    values.add(value);
                }
            }
            // A throwaway ExtendedHeroSummary acts as the reader. A false result returns before
            // endGroup, and power stays unread.
            if (!new ExtendedHeroSummary().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (LineupSummary item : items) {
                item.power = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<LineupSummary> items, GruntOutputStream out) throws IOException {
        out.write(16);
        out.beginGroup();
        // Counts for all rows are written before any hero column, mirroring readCounts being
        // called before the nested readColumns.
        for (LineupSummary item : items) GruntCodec.writeInt(out, item.heroes.size());
        List<ExtendedHeroSummary> heroesValues = new ArrayList<ExtendedHeroSummary>();
        for (LineupSummary item : items) heroesValues.addAll(item.heroes);
        ExtendedHeroSummary.writeColumns(heroesValues, out);
        out.endGroup();
        out.write(16);
        for (LineupSummary item : items) {
            GruntCodec.writeInt(out, item.power);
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
        // Only the first field's marker depends on markerConsumed; after the hero list, power
        // needs its own 42 or it stays 0.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        {
            int count = GruntCodec.readInt(in);
            // A negative count, or one above the bytes left, throws before the list is created.
            // For example, a count of 10 with 4 bytes available fails.
            if (count < 0 || count > in.available()) throw new IOException("Invalid hero count " + count);
            this.heroes = new ArrayList<ExtendedHeroSummary>(count);
            for (int i = 0; i < count; i++) {
                ExtendedHeroSummary value = new ExtendedHeroSummary();
                // Passing false tells each hero's readLegacy that no marker has been consumed for
                // it.
                value.readLegacy(in, false);
                this.heroes.add(value);
            }
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.power = GruntCodec.readInt(in);
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.heroes.size());
        for (ExtendedHeroSummary value : this.heroes) {
            value.writeLegacy(out);
        }
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.power);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("heroes=").append(this.heroes);
        sb.append(", power=").append(this.power);
        return "LineupSummary [" + sb.toString() + "]";
    }
}
