/*
 * Carries the chest drop tables as a message with two body layouts: an inline one, where every
 * field follows an int marker 42, and a tagged one with one column per field. The stream
 * constructor picks the layout from the first byte after the type name. It then hands off to
 * readLegacy, or to readFields, which wraps this message as a one-row table for readColumns. The
 * lists and the soul featured drop are nested DropEntry messages. The tagged layout writes a count
 * column per list and then every row's entries as one flat DropEntry table, while the inline
 * layout writes a count followed by each entry. Each reader and writer pair must keep the same
 * field order.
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
 * What the chests can give now: the silver and gold chest drops, and the soul chest's featured and
 * other drops until the refresh time.
 */
public class PossibleChestDrops extends GruntMessage {

    /**
     * These defaults are what a field keeps when a body ends before reaching it, in either layout;
     * both readers assign fresh lists rather than adding to these.
     */
    public List<DropEntry> silverDrops = new ArrayList<DropEntry>(0);
    public List<DropEntry> goldDrops = new ArrayList<DropEntry>(0);
    /**
     * A single entry per message rather than a list, so the tagged layout gives it no count
     * column; writeLegacy calls into it directly, so it must not be null when written.
     */
    public DropEntry soulFeaturedDrop = new DropEntry();
    public List<DropEntry> soulDrops = new ArrayList<DropEntry>(0);
    public String chestName = "";
    public Long refreshTime = 0L;

    public PossibleChestDrops() {
        // Both constructors pass the same type name string, so renaming it means changing both.
        super("PossibleChestDrops1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public PossibleChestDrops(GruntInputStream in) throws IOException {
        super("PossibleChestDrops1", in);
        // An empty body is accepted as a message whose fields all hold their defaults.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // The && stops at the first nonzero byte; only when all three bytes are zero does
                // readLegacy run, with the four bytes read so far standing for its first marker.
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
    boolean readColumns(List<PossibleChestDrops> items, GruntInputStream in) throws IOException {
        // Checked before each tag so that a body ending between columns returns true; for
        // instance, a body holding only the silver and gold columns fills those two lists and
        // leaves the soul fields and the rest at their defaults.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            in.beginGroup();
            // One count per row, taken by position: with two rows and counts 2 and 1, row 0 gets
            // the first two entries read below and row 1 gets the third.
            List<Integer> counts = readCounts(items.size(), in, "silver drop");
            List<DropEntry> values = new ArrayList<DropEntry>();
            int index = 0;
            for (PossibleChestDrops item : items) {
                // Each row's list is replaced, not appended to, and is sized from its count before
                // any entry is read.
                item.silverDrops = new ArrayList<DropEntry>(counts.get(index));
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    DropEntry value = new DropEntry();
                    item.silverDrops.add(value);
                    values.add(value);
                }
            }
            // The empty entries collected across all rows are filled in one pass as a DropEntry
            // table; a false from it is passed straight up, so the gold column and later ones are
            // not read.
            if (!new DropEntry().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            in.beginGroup();
            List<Integer> counts = readCounts(items.size(), in, "gold drop");
            List<DropEntry> values = new ArrayList<DropEntry>();
            int index = 0;
            for (PossibleChestDrops item : items) {
                item.goldDrops = new ArrayList<DropEntry>(counts.get(index));
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    DropEntry value = new DropEntry();
                    item.goldDrops.add(value);
                    values.add(value);
                }
            }
            if (!new DropEntry().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // Exactly one entry per row, so no count column is read here, unlike the three lists.
            List<DropEntry> values = new ArrayList<DropEntry>(items.size());
            for (PossibleChestDrops item : items) {
                item.soulFeaturedDrop = new DropEntry();
                values.add(item.soulFeaturedDrop);
            }
            // The group opens after the entries are built; building them reads nothing from the
            // stream, so this still lines up with writeColumns, which opens the group just before
            // the DropEntry columns.
            in.beginGroup();
            if (!new DropEntry().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            in.beginGroup();
            List<Integer> counts = readCounts(items.size(), in, "soul drop");
            List<DropEntry> values = new ArrayList<DropEntry>();
            int index = 0;
            for (PossibleChestDrops item : items) {
                item.soulDrops = new ArrayList<DropEntry>(counts.get(index));
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    DropEntry value = new DropEntry();
                    item.soulDrops.add(value);
                    values.add(value);
                }
            }
            if (!new DropEntry().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PossibleChestDrops item : items) {
                // Plain columns like this one carry one value per row, in row order, and sit
                // outside any group.
                item.chestName = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PossibleChestDrops item : items) {
                item.refreshTime = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<PossibleChestDrops> items, GruntOutputStream out) throws IOException {
        // Every column starts with tag 16, the same number readColumns passes to nextField.
        out.write(16);
        out.beginGroup();
        // All counts come first and then the flattened entries, since readColumns needs the counts
        // before it can split the entries back out; rows with 2 and 1 silver drops give 2, 1 and
        // then a three-row DropEntry table.
        for (PossibleChestDrops item : items) GruntCodec.writeInt(out, item.silverDrops.size());
        List<DropEntry> silverDropsValues = new ArrayList<DropEntry>();
        // Entries are added in row order, which must match the order in which readColumns hands
        // them back to rows.
        for (PossibleChestDrops item : items) silverDropsValues.addAll(item.silverDrops);
        DropEntry.writeColumns(silverDropsValues, out);
        out.endGroup();
        out.write(16);
        out.beginGroup();
        for (PossibleChestDrops item : items) GruntCodec.writeInt(out, item.goldDrops.size());
        List<DropEntry> goldDropsValues = new ArrayList<DropEntry>();
        for (PossibleChestDrops item : items) goldDropsValues.addAll(item.goldDrops);
        DropEntry.writeColumns(goldDropsValues, out);
        out.endGroup();
        out.write(16);
        List<DropEntry> soulFeaturedDropValues = new ArrayList<DropEntry>(items.size());
        for (PossibleChestDrops item : items) soulFeaturedDropValues.add(item.soulFeaturedDrop);
        out.beginGroup();
        DropEntry.writeColumns(soulFeaturedDropValues, out);
        out.endGroup();
        out.write(16);
        out.beginGroup();
        for (PossibleChestDrops item : items) GruntCodec.writeInt(out, item.soulDrops.size());
        List<DropEntry> soulDropsValues = new ArrayList<DropEntry>();
        for (PossibleChestDrops item : items) soulDropsValues.addAll(item.soulDrops);
        DropEntry.writeColumns(soulDropsValues, out);
        out.endGroup();
        out.write(16);
        for (PossibleChestDrops item : items) {
            GruntCodec.writeString(out, item.chestName);
        }
        out.write(16);
        for (PossibleChestDrops item : items) {
            GruntCodec.writeLong(out, item.refreshTime);
        }
    }

    /** The tagged body of one message is its columns with a single row. */
    @Override
    protected boolean readFields(GruntInputStream in) throws IOException {
        // singletonList is fixed size, which suffices because readColumns only sets fields on the
        // given messages and never adds or removes any.
        return readColumns(Collections.singletonList(this), in);
    }

    /**
     * Produces the same one-row table that readFields reads back.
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
        // With markerConsumed true this check is skipped, because the constructor has already read
        // the bytes that stand for the marker; otherwise an empty stream, or any int other than
        // 42, returns with every field untouched.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        {
            int count = GruntCodec.readInt(in);
            // The count is bounded by the bytes left before anything is allocated: a count of 500
            // with 20 bytes remaining throws rather than building 500 entries, and a negative
            // count throws too.
            if (count < 0 || count > in.available()) throw new IOException("Invalid silver drop count " + count);
            this.silverDrops = new ArrayList<DropEntry>(count);
            for (int i = 0; i < count; i++) {
                DropEntry value = new DropEntry();
                // Each entry is read with markerConsumed false, so it must find its own leading
                // marker in the stream.
                value.readLegacy(in, false);
                this.silverDrops.add(value);
            }
        }
        // A marker other than 42 ends reading here, leaving the gold, soul and later fields at
        // their current values.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int count = GruntCodec.readInt(in);
            if (count < 0 || count > in.available()) throw new IOException("Invalid gold drop count " + count);
            this.goldDrops = new ArrayList<DropEntry>(count);
            for (int i = 0; i < count; i++) {
                DropEntry value = new DropEntry();
                value.readLegacy(in, false);
                this.goldDrops.add(value);
            }
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            // A fresh entry replaces the old one before reading, so nothing of the old entry
            // survives a partial read.
            this.soulFeaturedDrop = new DropEntry();
            this.soulFeaturedDrop.readLegacy(in, false);
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int count = GruntCodec.readInt(in);
            if (count < 0 || count > in.available()) throw new IOException("Invalid soul drop count " + count);
            this.soulDrops = new ArrayList<DropEntry>(count);
            for (int i = 0; i < count; i++) {
                DropEntry value = new DropEntry();
                value.readLegacy(in, false);
                this.soulDrops.add(value);
            }
        }
        // chestName and refreshTime come last in both layouts and take no count or nesting.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.chestName = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.refreshTime = GruntCodec.readLong(in);
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // Every field, including the first, is preceded by 42, which is the marker readLegacy
        // looks for before each field.
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.silverDrops.size());
        for (DropEntry value : this.silverDrops) {
            value.writeLegacy(out);
        }
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.goldDrops.size());
        for (DropEntry value : this.goldDrops) {
            value.writeLegacy(out);
        }
        GruntCodec.writeInt(out, 42);
        this.soulFeaturedDrop.writeLegacy(out);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.soulDrops.size());
        for (DropEntry value : this.soulDrops) {
            value.writeLegacy(out);
        }
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.chestName);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.refreshTime);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Lists print through their own toString, which in turn uses each DropEntry's toString.
        sb.append("silverDrops=").append(this.silverDrops);
        sb.append(", goldDrops=").append(this.goldDrops);
        sb.append(", soulFeaturedDrop=").append(this.soulFeaturedDrop);
        sb.append(", soulDrops=").append(this.soulDrops);
        sb.append(", chestName=").append(this.chestName);
        sb.append(", refreshTime=").append(this.refreshTime);
        return "PossibleChestDrops [" + sb.toString() + "]";
    }
}
