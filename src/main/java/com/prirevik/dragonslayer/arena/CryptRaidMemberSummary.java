/*
 * Holds one member's raid standing, with a nested BasicUserInfo, and converts it between the
 * tagged columnar layout and the inline marker layout. The stream constructor reads the format
 * byte and hands off to readLegacy or to readFields, which runs readColumns over a one-item list;
 * writeColumns and writeLegacy produce the matching orders. The nested user goes through its own
 * writeFields/readFields or writeLegacy/readLegacy, so its layout follows the outer message's
 * choice. Every field after user is a plain int column.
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
 * A guild member's standing in the crypt raid.
 */
public class CryptRaidMemberSummary extends GruntMessage {

    /**
     * Both readers replace this with a fresh BasicUserInfo before filling it, so fields the input
     * omits come back as a new instance has them rather than as old values.
     */
    public BasicUserInfo user = new BasicUserInfo();
    /**
     * These starting values are what both readers leave for any field the input ends before.
     */
    public Integer rank = 0;
    public Integer power = 0;
    public Integer score = 0;
    public Integer currentCount = 0;
    public Integer maxCount = 0;
    public Integer completeCount = 0;
    public Integer goldCount = 0;

    public CryptRaidMemberSummary() {
        super("CryptRaidMemberSummary1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public CryptRaidMemberSummary(GruntInputStream in) throws IOException {
        super("CryptRaidMemberSummary1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // Bytes 42, 0, 0, 0 count as the first marker of the inline layout, which is why
                // readLegacy is told it is already consumed.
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
    boolean readColumns(List<CryptRaidMemberSummary> items, GruntInputStream in) throws IOException {
        // The user column differs from the rest: instead of one value per item, each item's
        // BasicUserInfo is read as a separate group, in row order, through its own readFields.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidMemberSummary item : items) {
                // A fresh object per row keeps a previous user's values from surviving fields the
                // input leaves out.
                item.user = new BasicUserInfo();
                in.beginGroup();
                // A nested RETURN ends the whole read with false, leaving later rows and columns
                // as they were.
                if (!item.user.readFields(in)) return false;
                in.endGroup();
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        // The remaining seven fields are int columns in declaration order; only position tells
        // rank from power or score, so the writer must emit them in exactly this order.
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidMemberSummary item : items) {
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
            for (CryptRaidMemberSummary item : items) {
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
            for (CryptRaidMemberSummary item : items) {
                item.score = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidMemberSummary item : items) {
                item.currentCount = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidMemberSummary item : items) {
                item.maxCount = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidMemberSummary item : items) {
                item.completeCount = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // goldCount is the last column, so bytes after it are left for the caller.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidMemberSummary item : items) {
                item.goldCount = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<CryptRaidMemberSummary> items, GruntOutputStream out) throws IOException {
        // For two summaries the output is tag 16, then each user's fields wrapped in a group of
        // their own, then tag 16 and both ranks, and so on through goldCount.
        out.write(16);
        for (CryptRaidMemberSummary item : items) {
            // One group per user lets readColumns read the rows back one at a time, with
            // beginGroup and endGroup around each.
            out.beginGroup();
            item.user.writeFields(out);
            out.endGroup();
        }
        out.write(16);
        for (CryptRaidMemberSummary item : items) {
            GruntCodec.writeInt(out, item.rank);
        }
        out.write(16);
        for (CryptRaidMemberSummary item : items) {
            GruntCodec.writeInt(out, item.power);
        }
        out.write(16);
        for (CryptRaidMemberSummary item : items) {
            GruntCodec.writeInt(out, item.score);
        }
        out.write(16);
        for (CryptRaidMemberSummary item : items) {
            GruntCodec.writeInt(out, item.currentCount);
        }
        out.write(16);
        for (CryptRaidMemberSummary item : items) {
            GruntCodec.writeInt(out, item.maxCount);
        }
        out.write(16);
        for (CryptRaidMemberSummary item : items) {
            GruntCodec.writeInt(out, item.completeCount);
        }
        out.write(16);
        for (CryptRaidMemberSummary item : items) {
            GruntCodec.writeInt(out, item.goldCount);
        }
    }

    /** The tagged body of one message is its columns with a single row. */
    @Override
    protected boolean readFields(GruntInputStream in) throws IOException {
        return readColumns(Collections.singletonList(this), in);
    }

    /**
     * Writes one row: each tag followed by a single value, or by a single group for user.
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
        // Availability is checked first so no int is read from an empty stream; a marker other
        // than 42 is still consumed before returning.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        {
            // No value of this class follows the marker here: BasicUserInfo reads its own body,
            // and false tells it that no marker has been consumed on its behalf.
            this.user = new BasicUserInfo();
            this.user.readLegacy(in, false);
        }
        // A failed check here leaves rank and all later ints unchanged, while the user already
        // read is kept.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.rank = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.power = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.score = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.currentCount = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.maxCount = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.completeCount = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.goldCount = GruntCodec.readInt(in);
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // The outer marker goes out before user.writeLegacy writes the nested body; readLegacy
        // consumes this marker and then lets the nested reader take over.
        GruntCodec.writeInt(out, 42);
        this.user.writeLegacy(out);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.rank);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.power);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.score);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.currentCount);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.maxCount);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.completeCount);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.goldCount);
    }

    /**
     * Appends user through BasicUserInfo's own toString, then the ints in declaration order.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("user=").append(this.user);
        sb.append(", rank=").append(this.rank);
        sb.append(", power=").append(this.power);
        sb.append(", score=").append(this.score);
        sb.append(", currentCount=").append(this.currentCount);
        sb.append(", maxCount=").append(this.maxCount);
        sb.append(", completeCount=").append(this.completeCount);
        sb.append(", goldCount=").append(this.goldCount);
        return "CryptRaidMemberSummary [" + sb.toString() + "]";
    }
}
