/*
 * Carries two lists of Action2 records, actions and upsellActions, and converts them to and from
 * two wire layouts. The stream constructor picks the layout from the first body byte. In the
 * inline layout, readLegacy and writeLegacy write each list as a marker, a count and its records
 * one after another. In the tagged layout, readFields and writeFields pass the instance as a
 * one-row list to readColumns and writeColumns. There each list becomes a group holding one count
 * per message, followed by the Action2 columns of all their records together, so the nested
 * Action2 column methods must read and write in the same order.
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
 * The commands recorded since the last report, and the upsell ones.
 */
public class ActionGroup extends GruntMessage {

    /**
     * Both lists start empty. Every reader replaces them with new lists, so a list a caller held
     * earlier is not updated by a read.
     */
    public List<Action2> actions = new ArrayList<Action2>(0);
    public List<Action2> upsellActions = new ArrayList<Action2>(0);

    public ActionGroup() {
        super("ActionGroup1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public ActionGroup(GruntInputStream in) throws IOException {
        super("ActionGroup1", in);
        // An empty body means no fields were sent, so both lists stay empty.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // The && stops at the first nonzero byte; in that case nothing more is read and
                // the version is not set. Otherwise these four bytes take the place of the first
                // list's marker, so readLegacy is told not to read it again.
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
    boolean readColumns(List<ActionGroup> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            in.beginGroup();
            // One count per message, in the order of items. For messages A and B with counts 2 and
            // 1, A gets two new Action2 objects and B gets one, and all three go into values in
            // that order.
            List<Integer> counts = readCounts(items.size(), in, "action");
            List<Action2> values = new ArrayList<Action2>();
            int index = 0;
            for (ActionGroup item : items) {
                item.actions = new ArrayList<Action2>(counts.get(index));
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    Action2 value = new Action2();
                    item.actions.add(value);
                    values.add(value);
                }
            }
            // A new Action2 does the reading because readColumns fills the list it is given, not
            // itself. A false result returns at once, before the group is closed, and is passed
            // up.
            if (!new Action2().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // This is the same end-of-input check as for the first column, so a body that ends after
        // actions leaves upsellActions empty.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            in.beginGroup();
            List<Integer> counts = readCounts(items.size(), in, "upsell action");
            List<Action2> values = new ArrayList<Action2>();
            int index = 0;
            for (ActionGroup item : items) {
                item.upsellActions = new ArrayList<Action2>(counts.get(index));
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    Action2 value = new Action2();
                    item.upsellActions.add(value);
                    values.add(value);
                }
            }
            if (!new Action2().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<ActionGroup> items, GruntOutputStream out) throws IOException {
        // The tag 16 before each column matches the nextField(16, ...) checks in readColumns. Both
        // columns are always written, and an empty list simply writes a count of 0.
        out.write(16);
        out.beginGroup();
        for (ActionGroup item : items) GruntCodec.writeInt(out, item.actions.size());
        List<Action2> actionsValues = new ArrayList<Action2>();
        // Records are flattened in message order, the same order in which readColumns hands the
        // counts back out.
        for (ActionGroup item : items) actionsValues.addAll(item.actions);
        Action2.writeColumns(actionsValues, out);
        out.endGroup();
        out.write(16);
        out.beginGroup();
        for (ActionGroup item : items) GruntCodec.writeInt(out, item.upsellActions.size());
        List<Action2> upsellActionsValues = new ArrayList<Action2>();
        for (ActionGroup item : items) upsellActionsValues.addAll(item.upsellActions);
        Action2.writeColumns(upsellActionsValues, out);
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
            int count = GruntCodec.readInt(in);
            // A negative count, or one larger than the bytes left, throws before the list is
            // allocated, so the capacity can never come from such a count.
            if (count < 0 || count > in.available()) throw new IOException("Invalid action count " + count);
            this.actions = new ArrayList<Action2>(count);
            for (int i = 0; i < count; i++) {
                Action2 value = new Action2();
                // Passing false makes each nested record read its own leading marker.
                value.readLegacy(in, false);
                this.actions.add(value);
            }
        }
        // If the input is used up or the marker is not 42, reading stops here and upsellActions
        // keeps its current value.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int count = GruntCodec.readInt(in);
            if (count < 0 || count > in.available()) throw new IOException("Invalid upsell action count " + count);
            this.upsellActions = new ArrayList<Action2>(count);
            for (int i = 0; i < count; i++) {
                Action2 value = new Action2();
                value.readLegacy(in, false);
                this.upsellActions.add(value);
            }
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // Each list is written as marker 42, its size, then each record in its own inline layout,
        // which is the order readLegacy reads back.
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.actions.size());
        for (Action2 value : this.actions) {
            value.writeLegacy(out);
        }
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.upsellActions.size());
        for (Action2 value : this.upsellActions) {
            value.writeLegacy(out);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // A list prints each element through that element's toString, so every Action2 shows in
        // its own format.
        sb.append("actions=").append(this.actions);
        sb.append(", upsellActions=").append(this.upsellActions);
        return "ActionGroup [" + sb.toString() + "]";
    }
}
