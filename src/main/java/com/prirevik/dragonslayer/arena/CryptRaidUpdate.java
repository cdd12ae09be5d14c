/*
 * Reports points scored in a raid by a member against an opponent, with both sides held as nested
 * summary messages. Reading and writing follow the same two layouts as the other messages here. In
 * the tagged layout, each nested message becomes a group of its own columns, one row per outer
 * message. In the inline layout, each nested message is written in place after the outer marker
 * and carries its own leading marker. Both readers replace member and opponent with new instances
 * before filling them.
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
 * Tells the guild that a member's attack on an opponent scored.
 */
public class CryptRaidUpdate extends GruntMessage {

    /**
     * This reference is replaced by a fresh instance whenever the field is read, in either layout,
     * so a reference taken before the read is not filled.
     */
    public CryptRaidMemberSummary member = new CryptRaidMemberSummary();
    public CryptRaidOpponentSummary opponent = new CryptRaidOpponentSummary();
    public Integer pointsGained = 0;

    public CryptRaidUpdate() {
        super("CryptRaidUpdate1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public CryptRaidUpdate(GruntInputStream in) throws IOException {
        super("CryptRaidUpdate1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // A first byte of 42 with any non-zero byte after it leaves every field at its
                // default and sets no version here.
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
    boolean readColumns(List<CryptRaidUpdate> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // Fresh nested objects are created first and collected in row order, so the nested
            // reader fills row 0's member, then row 1's, and so on. If the group ends early, those
            // rows keep new defaults.
            List<CryptRaidMemberSummary> values = new ArrayList<CryptRaidMemberSummary>(items.size());
            for (CryptRaidUpdate item : items) {
                item.member = new CryptRaidMemberSummary();
                values.add(item.member);
            }
            in.beginGroup();
            // The new instance only does the reading. A false result stops this method too, so
            // opponent and pointsGained are not read.
            if (!new CryptRaidMemberSummary().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // End of input between columns counts as success, so a body holding only the member group
        // still yields a message with a default opponent and zero points.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            List<CryptRaidOpponentSummary> values = new ArrayList<CryptRaidOpponentSummary>(items.size());
            for (CryptRaidUpdate item : items) {
                item.opponent = new CryptRaidOpponentSummary();
                values.add(item.opponent);
            }
            in.beginGroup();
            if (!new CryptRaidOpponentSummary().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidUpdate item : items) {
                item.pointsGained = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<CryptRaidUpdate> items, GruntOutputStream out) throws IOException {
        // For two rows the layout is 16, a group with the member columns of both rows, 16, a group
        // with the opponent columns, 16, then two ints.
        out.write(16);
        List<CryptRaidMemberSummary> memberValues = new ArrayList<CryptRaidMemberSummary>(items.size());
        for (CryptRaidUpdate item : items) memberValues.add(item.member);
        out.beginGroup();
        CryptRaidMemberSummary.writeColumns(memberValues, out);
        out.endGroup();
        out.write(16);
        List<CryptRaidOpponentSummary> opponentValues = new ArrayList<CryptRaidOpponentSummary>(items.size());
        for (CryptRaidUpdate item : items) opponentValues.add(item.opponent);
        out.beginGroup();
        CryptRaidOpponentSummary.writeColumns(opponentValues, out);
        out.endGroup();
        out.write(16);
        for (CryptRaidUpdate item : items) {
            GruntCodec.writeInt(out, item.pointsGained);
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
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        {
            this.member = new CryptRaidMemberSummary();
            // Passes false because the nested writeLegacy begins with its own 42, so the stream
            // holds the outer marker followed by the nested one.
            this.member.readLegacy(in, false);
        }
        // Each later field needs its own int 42. A different int, or end of input, returns with
        // the remaining fields at their defaults and member already replaced.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            this.opponent = new CryptRaidOpponentSummary();
            this.opponent.readLegacy(in, false);
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.pointsGained = GruntCodec.readInt(in);
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        this.member.writeLegacy(out);
        GruntCodec.writeInt(out, 42);
        this.opponent.writeLegacy(out);
        GruntCodec.writeInt(out, 42);
        // At this level 42 is written once per field; the markers of the nested messages sit
        // inside member and opponent.
        GruntCodec.writeInt(out, this.pointsGained);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("member=").append(this.member);
        sb.append(", opponent=").append(this.opponent);
        sb.append(", pointsGained=").append(this.pointsGained);
        return "CryptRaidUpdate [" + sb.toString() + "]";
    }
}
