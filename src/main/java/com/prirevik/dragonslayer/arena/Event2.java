/*
 * Carries the state of one campaign level as seven public fields and converts it to and from two
 * wire layouts. The stream constructor picks the layout from the first body byte. readLegacy
 * decodes fields that each follow an int marker, while readFields runs readColumns on a
 * single-message list; the same reader decodes many levels at once from writeColumns output. Both
 * readers stop at the end of input and leave later fields at their initializers. The name passed
 * to the base class is CampaignLevelStatus1, while toString prints Event2.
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
 * The progress of one campaign level: where it is, the stars won, and the attempts and resets used
 * since the last reset.
 */
public class Event2 extends GruntMessage {

    /**
     * The Integer fields are decoded with readInt in both layouts. Their zero initializers are
     * what a reader leaves when the stream ends first.
     */
    public Integer chapter = 0;
    public Integer stage = 0;
    public Integer stars = 0;
    /**
     * Sent as its ordinal; an ordinal outside CampaignDifficulty.getCachedValues() decodes to
     * NORMAL. It must not be null when written, because ordinal() is called on it.
     */
    public CampaignDifficulty difficulty = CampaignDifficulty.NORMAL;
    public Integer attempts = 0;
    public Integer resets = 0;
    /**
     * The only long field. It is read with readLong and written with writeLong in both layouts,
     * and must stay paired that way.
     */
    public Long lastResetTime = 0L;

    public Event2() {
        super("CampaignLevelStatus1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public Event2(GruntInputStream in) throws IOException {
        super("CampaignLevelStatus1", in);
        // An empty body gives a level with all counters 0, difficulty NORMAL and version V1.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // The 42 and these three zero bytes replace the first marker, which is why
                // readLegacy is then called with true.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    readLegacy(in, true);
                }
            } else if (format == 43) {
                // The boolean from readFields is not used here, so a RETURN tag just ends the body
                // early.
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
    boolean readColumns(List<Event2> items, GruntInputStream in) throws IOException {
        // Example: a stream holding only the chapter and stage columns returns true and leaves
        // stars, attempts, resets and lastResetTime at 0 and difficulty at NORMAL.
        if (in.available() == 0) return true;
        // The 16 is the tag byte writeColumns writes before each column. READ consumes one value
        // per message; any other result apart from RETURN reads nothing for this field here.
        switch (nextField(16, in)) {
        case READ: {
            // The number of values read is the list size, so the caller must pass as many messages
            // as the writer wrote. A shorter list would make the rest of the column be read as the
            // next tag.
            for (Event2 item : items) {
                item.chapter = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (Event2 item : items) {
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
            for (Event2 item : items) {
                item.stars = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (Event2 item : items) {
                int ordinal = GruntCodec.readInt(in);
                // Example: with three cached difficulties, ordinal 2 decodes to the third one,
                // while 3 or -1 fall back to NORMAL.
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
            for (Event2 item : items) {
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
            for (Event2 item : items) {
                item.resets = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (Event2 item : items) {
                // The last column; once it is read, every field has been handled and the method
                // returns true below.
                item.lastResetTime = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<Event2> items, GruntOutputStream out) throws IOException {
        // Each column is a raw tag byte followed by every message's value for that field, in the
        // same list order readColumns assigns them.
        out.write(16);
        for (Event2 item : items) {
            GruntCodec.writeInt(out, item.chapter);
        }
        out.write(16);
        for (Event2 item : items) {
            GruntCodec.writeInt(out, item.stage);
        }
        out.write(16);
        for (Event2 item : items) {
            GruntCodec.writeInt(out, item.stars);
        }
        out.write(16);
        for (Event2 item : items) {
            // Difficulty goes out as its ordinal, so reordering the CampaignDifficulty constants
            // changes how already written data decodes.
            GruntCodec.writeInt(out, item.difficulty.ordinal());
        }
        out.write(16);
        for (Event2 item : items) {
            GruntCodec.writeInt(out, item.attempts);
        }
        out.write(16);
        for (Event2 item : items) {
            GruntCodec.writeInt(out, item.resets);
        }
        out.write(16);
        for (Event2 item : items) {
            GruntCodec.writeLong(out, item.lastResetTime);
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
        // With markerConsumed false, a missing or wrong first marker leaves every field untouched.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        this.chapter = GruntCodec.readInt(in);
        // Each check consumes a full codec int. A value other than 42 stops reading, and the later
        // fields keep their current values.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.stage = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.stars = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.difficulty = ordinal >= 0 && ordinal < CampaignDifficulty.getCachedValues().length ? CampaignDifficulty.getCachedValues()[ordinal] : CampaignDifficulty.NORMAL;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.attempts = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.resets = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.lastResetTime = GruntCodec.readLong(in);
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // Writes marker 42 before each of the seven fields, in the order readLegacy checks them.
        // Only lastResetTime goes through writeLong.
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.chapter);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.stage);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.stars);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.difficulty.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.attempts);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.resets);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.lastResetTime);
    }

    @Override
    public String toString() {
        // Prints difficulty by its enum toString and the numbers as plain decimals.
        StringBuilder sb = new StringBuilder();
        sb.append("chapter=").append(this.chapter);
        sb.append(", stage=").append(this.stage);
        sb.append(", stars=").append(this.stars);
        sb.append(", difficulty=").append(this.difficulty);
        sb.append(", attempts=").append(this.attempts);
        sb.append(", resets=").append(this.resets);
        sb.append(", lastResetTime=").append(this.lastResetTime);
        return "Event2 [" + sb.toString() + "]";
    }
}
