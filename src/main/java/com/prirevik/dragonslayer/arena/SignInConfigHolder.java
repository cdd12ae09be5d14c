/*
 * Carries three nested Level2 records, named before, current and after, in the two arena wire
 * layouts. In the tagged layout each record becomes one tagged group, whose inner columns
 * Level2.readColumns and Level2.writeColumns handle for all messages at once. In the inline layout
 * each record is preceded by this message's 42 marker and then reads its own inline body through
 * Level2.readLegacy. Reading replaces each record with a new Level2 before filling it, so earlier
 * contents never carry over.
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
 * The sign-in reward cycles before, during and after the current one.
 */
public class SignInConfigHolder extends GruntMessage {

    /**
     * Each record starts as a new Level2, so an empty or short body still gives three non-null
     * records.
     */
    public Level2 before = new Level2();
    public Level2 current = new Level2();
    public Level2 after = new Level2();

    public SignInConfigHolder() {
        super("SigninRewards1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public SignInConfigHolder(GruntInputStream in) throws IOException {
        super("SigninRewards1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // A nonzero byte among the three stops the reads early; then no version is set
                // here and all three records keep their defaults.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    readLegacy(in, true);
                }
            } else if (format == 43) {
                readFields(in);
            } else {
                // Any first byte other than 42 or 43 throws an unchecked RuntimeException rather
                // than an IOException.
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
    boolean readColumns(List<SignInConfigHolder> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // Each message gets a fresh Level2 that is also added to values. Level2.readColumns
            // can then fill every message's record in place, one row per message in list order.
            List<Level2> values = new ArrayList<Level2>(items.size());
            for (SignInConfigHolder item : items) {
                item.before = new Level2();
                values.add(item.before);
            }
            // beginGroup comes after the tag check and before the inner columns. This mirrors
            // writeColumns, which writes the tag and then opens the group.
            in.beginGroup();
            // The fresh Level2 only does the reading. A false result returns without endGroup, so
            // a RETURN inside the nested record ends the whole read.
            if (!new Level2().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // The current and after columns are optional in the same way. Input that ends after the
        // before group leaves them as their defaults.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            List<Level2> values = new ArrayList<Level2>(items.size());
            for (SignInConfigHolder item : items) {
                item.current = new Level2();
                values.add(item.current);
            }
            in.beginGroup();
            if (!new Level2().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // The after group is read last, matching its place as the last group written by
        // writeColumns.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            List<Level2> values = new ArrayList<Level2>(items.size());
            for (SignInConfigHolder item : items) {
                item.after = new Level2();
                values.add(item.after);
            }
            in.beginGroup();
            if (!new Level2().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<SignInConfigHolder> items, GruntOutputStream out) throws IOException {
        out.write(16);
        // The records of all messages are gathered per field, so each group holds one row per
        // message, in list order.
        List<Level2> beforeValues = new ArrayList<Level2>(items.size());
        for (SignInConfigHolder item : items) beforeValues.add(item.before);
        out.beginGroup();
        Level2.writeColumns(beforeValues, out);
        out.endGroup();
        // The tag for current is written only after the before group has been closed, which
        // matches the reader's tag, beginGroup, endGroup sequence for each field.
        out.write(16);
        List<Level2> currentValues = new ArrayList<Level2>(items.size());
        for (SignInConfigHolder item : items) currentValues.add(item.current);
        out.beginGroup();
        Level2.writeColumns(currentValues, out);
        out.endGroup();
        out.write(16);
        List<Level2> afterValues = new ArrayList<Level2>(items.size());
        for (SignInConfigHolder item : items) afterValues.add(item.after);
        out.beginGroup();
        Level2.writeColumns(afterValues, out);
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
        // The constructor passes markerConsumed as true, so the first marker is treated as already
        // read and reading starts with the before record.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        {
            this.before = new Level2();
            // Level2.readLegacy is called with markerConsumed false, so it starts by looking for a
            // marker of its own, separate from the one this method has already taken.
            this.before.readLegacy(in, false);
        }
        // Each later record needs this message's 42 first. A body that ends after before, or a
        // different int, leaves current and after at their defaults.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            this.current = new Level2();
            this.current.readLegacy(in, false);
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            this.after = new Level2();
            this.after.readLegacy(in, false);
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        // Each record writes its own inline body after this message's marker, in the order
        // readLegacy reads them back.
        this.before.writeLegacy(out);
        GruntCodec.writeInt(out, 42);
        this.current.writeLegacy(out);
        GruntCodec.writeInt(out, 42);
        this.after.writeLegacy(out);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("before=").append(this.before);
        sb.append(", current=").append(this.current);
        // Each record prints through Level2's own toString.
        sb.append(", after=").append(this.after);
        return "SignInConfigHolder [" + sb.toString() + "]";
    }
}
