/*
 * Carries one league line: a nested ArenaUnit, a list of ArenaReward and scalar standing values,
 * and converts it to and from the same two layouts its parts use. In the tagged layout each field
 * is one column over all rows. The nested unit becomes a group holding ArenaUnit's own columns.
 * The rewards become a group holding per-row counts, followed by ArenaReward's columns over every
 * reward of every row in row order. The inline layout writes the unit and each reward through
 * their own writeLegacy. Every column carries the same tag 16, so reading and writing must visit
 * fields in exactly the same order.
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
 * One line of a fight-pit league: the player, its team and standing.
 */
public class ArenaRow extends GruntMessage {

    /**
     * unit and rewards are replaced with fresh objects whenever they are read, so references taken
     * before a read no longer show the message. Neither may be null when writing, because both
     * writers dereference them.
     */
    public ArenaUnit unit = new ArenaUnit();
    public List<ArenaReward> rewards = new ArrayList<ArenaReward>(0);
    public Integer rank = 0;
    public Long points = 0L;
    public Long lastUpdated = 0L;
    public Boolean isNew = false;
    public Integer power = 0;
    public Boolean hidden = false;
    public Boolean provisional = false;
    public Boolean promotable = false;
    public Long promotionTime = 0L;

    /**
     * The no-argument constructor gives a row with an empty ArenaUnit, an empty reward list and
     * zeros.
     */
    public ArenaRow() {
        super("ArenaRow1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public ArenaRow(GruntInputStream in) throws IOException {
        super("ArenaRow1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // As in ArenaReward, the && stops at the first nonzero byte, and in that case the
                // row keeps its defaults.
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
    boolean readColumns(List<ArenaRow> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        // A result other than READ or RETURN leaves this field untouched and moves on to the next
        // column's check.
        switch (nextField(16, in)) {
        case READ: {
            // A fresh ArenaUnit goes into each row before reading, and the list of them lets
            // ArenaUnit.readColumns fill every row's unit column by column. With three rows, each
            // ArenaUnit column in the group holds three values.
            List<ArenaUnit> values = new ArrayList<ArenaUnit>(items.size());
            for (ArenaRow item : items) {
                item.unit = new ArenaUnit();
                values.add(item.unit);
            }
            // The reader's beginGroup and endGroup pair with the writer's beginGroup and endGroup
            // around the same column.
            in.beginGroup();
            if (!new ArenaUnit().readColumns(values, in)) return false;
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
            // readCounts yields one reward count per row, in row order. The loop below uses these
            // counts to size each row's list and to cut the flattened list back into rows.
            List<Integer> counts = readCounts(items.size(), in, "reward");
            List<ArenaReward> values = new ArrayList<ArenaReward>();
            int index = 0;
            // Worked case: two rows with counts 2 and 1 give values [a, b, c], where a and b
            // belong to the first row and c to the second. ArenaReward then reads three values per
            // column.
            for (ArenaRow item : items) {
                item.rewards = new ArrayList<ArenaReward>(counts.get(index));
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    ArenaReward value = new ArenaReward();
                    item.rewards.add(value);
                    values.add(value);
                }
            }
            if (!new ArenaReward().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ArenaRow item : items) {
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
            for (ArenaRow item : items) {
                // points, lastUpdated and promotionTime use the long codec on both sides.
                // Switching one side to int would shift every later column.
                item.points = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ArenaRow item : items) {
                item.lastUpdated = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ArenaRow item : items) {
                item.isNew = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ArenaRow item : items) {
                item.power = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ArenaRow item : items) {
                item.hidden = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ArenaRow item : items) {
                item.provisional = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ArenaRow item : items) {
                item.promotable = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ArenaRow item : items) {
                item.promotionTime = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<ArenaRow> items, GruntOutputStream out) throws IOException {
        out.write(16);
        // The writer collects every row's unit and hands them to ArenaUnit.writeColumns inside one
        // group, mirroring the read side.
        List<ArenaUnit> unitValues = new ArrayList<ArenaUnit>(items.size());
        for (ArenaRow item : items) unitValues.add(item.unit);
        out.beginGroup();
        ArenaUnit.writeColumns(unitValues, out);
        out.endGroup();
        out.write(16);
        out.beginGroup();
        // All counts go first, then the rewards of all rows flattened in row order. With rows
        // holding 2 and 1 rewards, this writes 2 and 1, then each ArenaReward column with three
        // values.
        for (ArenaRow item : items) GruntCodec.writeInt(out, item.rewards.size());
        List<ArenaReward> rewardsValues = new ArrayList<ArenaReward>();
        for (ArenaRow item : items) rewardsValues.addAll(item.rewards);
        ArenaReward.writeColumns(rewardsValues, out);
        out.endGroup();
        out.write(16);
        for (ArenaRow item : items) {
            GruntCodec.writeInt(out, item.rank);
        }
        out.write(16);
        for (ArenaRow item : items) {
            GruntCodec.writeLong(out, item.points);
        }
        out.write(16);
        for (ArenaRow item : items) {
            GruntCodec.writeLong(out, item.lastUpdated);
        }
        out.write(16);
        for (ArenaRow item : items) {
            GruntCodec.writeBoolean(out, item.isNew);
        }
        out.write(16);
        for (ArenaRow item : items) {
            GruntCodec.writeInt(out, item.power);
        }
        out.write(16);
        for (ArenaRow item : items) {
            GruntCodec.writeBoolean(out, item.hidden);
        }
        out.write(16);
        for (ArenaRow item : items) {
            GruntCodec.writeBoolean(out, item.provisional);
        }
        out.write(16);
        for (ArenaRow item : items) {
            GruntCodec.writeBoolean(out, item.promotable);
        }
        out.write(16);
        for (ArenaRow item : items) {
            GruntCodec.writeLong(out, item.promotionTime);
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
        // As in ArenaReward, the first marker check is skipped when the stream constructor has
        // already read it.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        {
            this.unit = new ArenaUnit();
            // Passing false makes the nested unit read its own leading marker, which its
            // writeLegacy writes first. This row's marker for the unit field was already checked
            // above.
            this.unit.readLegacy(in, false);
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int count = GruntCodec.readInt(in);
            // The count must lie between zero and the number of bytes still available. This
            // rejects a negative or oversized value before it sizes the list. For example, a count
            // of 500 with 120 bytes left throws IOException.
            if (count < 0 || count > in.available()) throw new IOException("Invalid reward count " + count);
            this.rewards = new ArrayList<ArenaReward>(count);
            for (int i = 0; i < count; i++) {
                ArenaReward value = new ArenaReward();
                // Each reward is read with false, so it checks its own leading marker, matching
                // the marker that its writeLegacy writes.
                value.readLegacy(in, false);
                this.rewards.add(value);
            }
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.rank = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.points = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.lastUpdated = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.isNew = GruntCodec.readBoolean(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.power = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.hidden = GruntCodec.readBoolean(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.provisional = GruntCodec.readBoolean(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.promotable = GruntCodec.readBoolean(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.promotionTime = GruntCodec.readLong(in);
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        // The unit's writeLegacy adds its own marker after this one, so the unit field starts with
        // two 42s back to back.
        this.unit.writeLegacy(out);
        GruntCodec.writeInt(out, 42);
        // The count comes before the rewards so readLegacy knows how many to read. The entries
        // follow with nothing between them beyond their own markers.
        GruntCodec.writeInt(out, this.rewards.size());
        for (ArenaReward value : this.rewards) {
            value.writeLegacy(out);
        }
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.rank);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.points);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.lastUpdated);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.isNew);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.power);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.hidden);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.provisional);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.promotable);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.promotionTime);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The nested unit and rewards print through ArenaUnit.toString and the list's toString,
        // which calls ArenaReward.toString for each entry.
        sb.append("unit=").append(this.unit);
        sb.append(", rewards=").append(this.rewards);
        sb.append(", rank=").append(this.rank);
        sb.append(", points=").append(this.points);
        sb.append(", lastUpdated=").append(this.lastUpdated);
        sb.append(", isNew=").append(this.isNew);
        sb.append(", power=").append(this.power);
        sb.append(", hidden=").append(this.hidden);
        sb.append(", provisional=").append(this.provisional);
        sb.append(", promotable=").append(this.promotable);
        sb.append(", promotionTime=").append(this.promotionTime);
        return "ArenaRow [" + sb.toString() + "]";
    }
}
