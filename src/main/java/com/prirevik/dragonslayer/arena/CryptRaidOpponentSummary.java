/*
 * Holds one raid opponent with its lineups and converts it between the tagged columnar layout and
 * the inline marker layout. Seven scalar fields are plain columns. The lineups list is stored as
 * one count per item, after which the lineups of all items, joined in row order, go through
 * LineupSummary's own column writer, so a list of opponents shares one set of lineup columns. The
 * reader rebuilds each item's list from those counts before LineupSummary.readColumns fills them,
 * so both sides must agree on field order and on the counts coming before the lineup columns.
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
 * One opponent of the crypt raid and how far the guild got with it.
 */
public class CryptRaidOpponentSummary extends GruntMessage {

    /**
     * These starting values are what both readers leave for fields the input ends before.
     */
    public Integer id = 0;
    public Integer stage = 0;
    public Integer rank = 0;
    public Integer attempts = 0;
    public Boolean completed = false;
    public Boolean defeated = false;
    public Boolean underAttack = false;
    /** The room's lineup at each attempt, the first attempt's first. */
    public List<LineupSummary> lineups = new ArrayList<LineupSummary>(0);

    public CryptRaidOpponentSummary() {
        super("CryptRaidOpponentSummary1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public CryptRaidOpponentSummary(GruntInputStream in) throws IOException {
        super("CryptRaidOpponentSummary1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // Bytes 42, 0, 0, 0 count as the inline layout's first marker, so readLegacy skips
                // reading it.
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
    boolean readColumns(List<CryptRaidOpponentSummary> items, GruntInputStream in) throws IOException {
        // Every scalar column is read the same way: tag 16 through nextField, then one value per
        // item in list order; for two opponents at stages 2 and 4 the stage column is tag 16, int
        // 2, int 4.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidOpponentSummary item : items) {
                item.id = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidOpponentSummary item : items) {
                item.stage = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidOpponentSummary item : items) {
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
            for (CryptRaidOpponentSummary item : items) {
                item.attempts = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidOpponentSummary item : items) {
                item.completed = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidOpponentSummary item : items) {
                item.defeated = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidOpponentSummary item : items) {
                item.underAttack = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // The group opens before the counts because writeColumns opens it before writing them;
            // the counts, one per item, come first so the lineup objects exist before their
            // columns are read.
            in.beginGroup();
            List<Integer> counts = readCounts(items.size(), in, "lineup");
            // values collects every lineup of every item in row order, matching the joined list
            // writeColumns passes to LineupSummary.
            List<LineupSummary> values = new ArrayList<LineupSummary>();
            int index = 0;
            for (CryptRaidOpponentSummary item : items) {
                // With counts [2, 1] the first item gets two new lineups and the second gets one,
                // and values holds those three in that order.
                item.lineups = new ArrayList<LineupSummary>(counts.get(index));
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    LineupSummary value = new LineupSummary();
                    item.lineups.add(value);
                    values.add(value);
                }
            }
            // One column read fills all lineups at once, so the i-th value in each lineup column
            // lands in the i-th entry of values and thus in the right item; a false result is
            // passed straight up.
            if (!new LineupSummary().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<CryptRaidOpponentSummary> items, GruntOutputStream out) throws IOException {
        out.write(16);
        for (CryptRaidOpponentSummary item : items) {
            GruntCodec.writeInt(out, item.id);
        }
        out.write(16);
        for (CryptRaidOpponentSummary item : items) {
            GruntCodec.writeInt(out, item.stage);
        }
        out.write(16);
        for (CryptRaidOpponentSummary item : items) {
            GruntCodec.writeInt(out, item.rank);
        }
        out.write(16);
        for (CryptRaidOpponentSummary item : items) {
            GruntCodec.writeInt(out, item.attempts);
        }
        out.write(16);
        for (CryptRaidOpponentSummary item : items) {
            GruntCodec.writeBoolean(out, item.completed);
        }
        out.write(16);
        for (CryptRaidOpponentSummary item : items) {
            GruntCodec.writeBoolean(out, item.defeated);
        }
        out.write(16);
        for (CryptRaidOpponentSummary item : items) {
            GruntCodec.writeBoolean(out, item.underAttack);
        }
        // The lineups column is tag 16, then a group holding one size per item followed by
        // LineupSummary's columns over every item's lineups joined in order; an item with no
        // lineups adds a zero count and nothing to the columns.
        out.write(16);
        out.beginGroup();
        for (CryptRaidOpponentSummary item : items) GruntCodec.writeInt(out, item.lineups.size());
        List<LineupSummary> lineupsValues = new ArrayList<LineupSummary>();
        for (CryptRaidOpponentSummary item : items) lineupsValues.addAll(item.lineups);
        LineupSummary.writeColumns(lineupsValues, out);
        out.endGroup();
    }

    /** The tagged body of one message is its columns with a single row. */
    @Override
    protected boolean readFields(GruntInputStream in) throws IOException {
        return readColumns(Collections.singletonList(this), in);
    }

    /**
     * Writes a one-item column set, so the lineups group holds a single count followed by this
     * opponent's lineup columns.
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
        // Availability is checked before each marker so no int is read from an empty stream; any
        // other marker value is consumed and ends the read.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        this.id = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.stage = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.rank = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.attempts = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.completed = GruntCodec.readBoolean(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.defeated = GruntCodec.readBoolean(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.underAttack = GruntCodec.readBoolean(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            // The count is checked against the bytes still available before the list is sized, so
            // a negative or oversized count throws IOException instead of allocating a list that
            // large.
            int count = GruntCodec.readInt(in);
            if (count < 0 || count > in.available()) throw new IOException("Invalid lineup count " + count);
            this.lineups = new ArrayList<LineupSummary>(count);
            for (int i = 0; i < count; i++) {
                LineupSummary value = new LineupSummary();
                // Each lineup is given false, so it reads its own leading marker; this class
                // writes no extra marker between the elements.
                value.readLegacy(in, false);
                this.lineups.add(value);
            }
        }
    }

    /**
     * Same marker-before-field layout that readLegacy reads; the lineups come last, as a marker,
     * the size, then each lineup's own inline body.
     */
    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.id);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.stage);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.rank);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.attempts);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.completed);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.defeated);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.underAttack);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.lineups.size());
        for (LineupSummary value : this.lineups) {
            value.writeLegacy(out);
        }
    }

    /**
     * The lineups entry prints through the list's toString, which calls each LineupSummary's
     * toString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("id=").append(this.id);
        sb.append(", stage=").append(this.stage);
        sb.append(", rank=").append(this.rank);
        sb.append(", attempts=").append(this.attempts);
        sb.append(", completed=").append(this.completed);
        sb.append(", defeated=").append(this.defeated);
        sb.append(", underAttack=").append(this.underAttack);
        sb.append(", lineups=").append(this.lineups);
        return "CryptRaidOpponentSummary [" + sb.toString() + "]";
    }
}
