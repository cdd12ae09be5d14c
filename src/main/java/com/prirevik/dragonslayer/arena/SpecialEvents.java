/*
 * Carries the sign-in settings and the list of running events, and converts them to and from two
 * layouts. The reading constructor checks one format byte after the type name, then hands the rest
 * to readLegacy for the inline layout or to readFields for the tagged one; writeLegacy and
 * writeFields write those same bodies. The tagged layout is columnar: writeColumns and readColumns
 * take a list of messages, so each field is written once for all rows, and the single-message
 * methods pass a one-element list. Both sides must keep the field order signInConfig, then events.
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
 * The special events that run now, and the sign-in rewards.
 */
public class SpecialEvents extends GruntMessage {

    /**
     * Must stay non-null: writeLegacy calls signInConfig.writeLegacy directly, which would throw
     * on null.
     */
    public SignInConfigHolder signInConfig = new SignInConfigHolder();
    /**
     * Starts empty; both writers call events.size(), so it must not be null.
     */
    public List<EventDetails> events = new ArrayList<EventDetails>(0);

    public SpecialEvents() {
        super("SpecialEvents1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public SpecialEvents(GruntInputStream in) throws IOException {
        super("SpecialEvents1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // The && chain stops at the first nonzero byte, and then nothing more is read and
                // every field keeps its default. readLegacy gets true so it does not look for the
                // leading 42 again.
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
    boolean readColumns(List<SpecialEvents> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // Every row gets a fresh holder, and the list keeps the order of items, so row i of
            // each nested column lands in message i.
            List<SignInConfigHolder> values = new ArrayList<SignInConfigHolder>(items.size());
            for (SpecialEvents item : items) {
                item.signInConfig = new SignInConfigHolder();
                values.add(item.signInConfig);
            }
            in.beginGroup();
            // A new instance does the reading because readColumns fills the list it is given, not
            // itself; a false from the nested read is passed straight up.
            if (!new SignInConfigHolder().readColumns(values, in)) return false;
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
            // One count per message, in the order the writer put them. Example: two messages with
            // counts 2 and 1 give three new EventDetails in one flat list; rows 0 and 1 go to the
            // first message and row 2 to the second.
            List<Integer> counts = readCounts(items.size(), in, "event");
            List<EventDetails> values = new ArrayList<EventDetails>();
            int index = 0;
            for (SpecialEvents item : items) {
                item.events = new ArrayList<EventDetails>(counts.get(index));
                // index moves on once per message in the loop header, so it stays matched to items
                // even when a count is 0.
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    EventDetails value = new EventDetails();
                    item.events.add(value);
                    values.add(value);
                }
            }
            if (!new EventDetails().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<SpecialEvents> items, GruntOutputStream out) throws IOException {
        // The value 16 comes before each column, matching the nextField(16, in) checks on the
        // reading side.
        out.write(16);
        List<SignInConfigHolder> signInConfigValues = new ArrayList<SignInConfigHolder>(items.size());
        for (SpecialEvents item : items) signInConfigValues.add(item.signInConfig);
        out.beginGroup();
        SignInConfigHolder.writeColumns(signInConfigValues, out);
        out.endGroup();
        out.write(16);
        out.beginGroup();
        // All counts are written before any event column, so the reader can size every list before
        // filling it.
        for (SpecialEvents item : items) GruntCodec.writeInt(out, item.events.size());
        List<EventDetails> eventsValues = new ArrayList<EventDetails>();
        // The events of all messages are flattened in message order; EventDetails.writeColumns
        // then writes each of its fields once for the whole list.
        for (SpecialEvents item : items) eventsValues.addAll(item.events);
        EventDetails.writeColumns(eventsValues, out);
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
            this.signInConfig = new SignInConfigHolder();
            this.signInConfig.readLegacy(in, false);
        }
        // The event list needs its own marker; if it is missing or differs, events keeps its
        // current value.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int count = GruntCodec.readInt(in);
            // A negative count, or one larger than the bytes left, throws IOException before any
            // list is allocated; for example, a count of 1000 with 20 bytes left.
            if (count < 0 || count > in.available()) throw new IOException("Invalid event count " + count);
            this.events = new ArrayList<EventDetails>(count);
            for (int i = 0; i < count; i++) {
                EventDetails value = new EventDetails();
                value.readLegacy(in, false);
                this.events.add(value);
            }
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        this.signInConfig.writeLegacy(out);
        GruntCodec.writeInt(out, 42);
        // The count sits between the second marker and the events, the order readLegacy expects.
        GruntCodec.writeInt(out, this.events.size());
        for (EventDetails value : this.events) {
            value.writeLegacy(out);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("signInConfig=").append(this.signInConfig);
        sb.append(", events=").append(this.events);
        return "SpecialEvents [" + sb.toString() + "]";
    }
}
