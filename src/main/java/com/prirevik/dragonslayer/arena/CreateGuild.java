/*
 * Carries the settings for founding a guild as a message named CreateGuild1: name, description,
 * country code, emblem, level and privacy. The reading constructor chooses the inline or tagged
 * layout from the first body byte and delegates to readLegacy or readFields, whose field order
 * matches writeLegacy and writeFields. Tagged encoding writes each field as a column across a list
 * of messages, with a lone message wrapped as a one-item list. The two enum fields travel as
 * ordinals and fall back to their defaults when an ordinal is out of range.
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
 * Asks to found a guild.
 */
public class CreateGuild extends GruntMessage {

    public String name = "";
    public String description = "";
    public String countryCode = "";
    /**
     * LUCKY_ORCS_FOOT is both the starting emblem and the value any unknown emblem ordinal decodes
     * to.
     */
    public Charm emblem = Charm.LUCKY_ORCS_FOOT;
    /**
     * Boxed, but written with writeInt, so it must not be null when the message is encoded.
     */
    public Integer level = 0;
    /**
     * PRIVATE is both the starting value and the fallback for an unknown privacy ordinal.
     */
    public GuildPrivacy privacy = GuildPrivacy.PRIVATE;

    public CreateGuild() {
        super("CreateGuild1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public CreateGuild(GruntInputStream in) throws IOException {
        super("CreateGuild1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // The && stops at the first non-zero byte. Then no field is read, the version
                // stays unset and nothing is thrown.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    readLegacy(in, true);
                }
            } else if (format == 43) {
                // The return value is dropped, so a RETURN tag only ends reading.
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
    boolean readColumns(List<CreateGuild> items, GruntInputStream in) throws IOException {
        // Each of the six columns below begins with this end-of-input check, so a body can stop
        // cleanly after any column.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CreateGuild item : items) {
                // Names for all items are read in list order before any description, because each
                // field is one whole column.
                item.name = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // A body that stops after the name column returns here, leaving description, country code,
        // emblem, level and privacy as they were.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CreateGuild item : items) {
                item.description = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CreateGuild item : items) {
                item.countryCode = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CreateGuild item : items) {
                int ordinal = GruntCodec.readInt(in);
                // A negative ordinal, or one at or past the number of Charm constants, becomes
                // LUCKY_ORCS_FOOT rather than throwing.
                item.emblem = ordinal >= 0 && ordinal < Charm.getCachedValues().length ? Charm.getCachedValues()[ordinal] : Charm.LUCKY_ORCS_FOOT;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CreateGuild item : items) {
                // Taken as sent and boxed, with no range check, so negative levels are accepted
                // here.
                item.level = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CreateGuild item : items) {
                int ordinal = GruntCodec.readInt(in);
                // An out-of-range privacy ordinal becomes PRIVATE, matching the default.
                item.privacy = ordinal >= 0 && ordinal < GuildPrivacy.getCachedValues().length ? GuildPrivacy.getCachedValues()[ordinal] : GuildPrivacy.PRIVATE;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<CreateGuild> items, GruntOutputStream out) throws IOException {
        // Six columns go out in the order name, description, countryCode, emblem, level, privacy,
        // and readColumns checks them in the same order. A new field must be added to both at the
        // same position.
        out.write(16);
        for (CreateGuild item : items) {
            GruntCodec.writeString(out, item.name);
        }
        out.write(16);
        for (CreateGuild item : items) {
            GruntCodec.writeString(out, item.description);
        }
        out.write(16);
        for (CreateGuild item : items) {
            GruntCodec.writeString(out, item.countryCode);
        }
        out.write(16);
        for (CreateGuild item : items) {
            // emblem and privacy must be non-null here, because ordinal() is called on them.
            GruntCodec.writeInt(out, item.emblem.ordinal());
        }
        out.write(16);
        for (CreateGuild item : items) {
            GruntCodec.writeInt(out, item.level);
        }
        out.write(16);
        for (CreateGuild item : items) {
            GruntCodec.writeInt(out, item.privacy.ordinal());
        }
    }

    /** The tagged body of one message is its columns with a single row. */
    @Override
    protected boolean readFields(GruntInputStream in) throws IOException {
        // Only this message is filled; the other instances in a batch are read by passing them in
        // the list.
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
        // Each field's marker is checked before that field is read, so a body cut after the
        // country code leaves emblem, level and privacy unchanged.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        this.name = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.description = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.countryCode = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.emblem = ordinal >= 0 && ordinal < Charm.getCachedValues().length ? Charm.getCachedValues()[ordinal] : Charm.LUCKY_ORCS_FOOT;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        // As in the tagged reader, the level is not range-checked.
        this.level = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.privacy = ordinal >= 0 && ordinal < GuildPrivacy.getCachedValues().length ? GuildPrivacy.getCachedValues()[ordinal] : GuildPrivacy.PRIVATE;
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // The first field also gets its int 42 marker, which readLegacy checks when markerConsumed
        // is false.
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.name);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.description);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.countryCode);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.emblem.ordinal());
        GruntCodec.writeInt(out, 42);
        // Unboxes level, so a null level throws NullPointerException here.
        GruntCodec.writeInt(out, this.level);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.privacy.ordinal());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Fields print in wire order, which helps when comparing a decoded message with its bytes.
        sb.append("name=").append(this.name);
        sb.append(", description=").append(this.description);
        sb.append(", countryCode=").append(this.countryCode);
        sb.append(", emblem=").append(this.emblem);
        sb.append(", level=").append(this.level);
        sb.append(", privacy=").append(this.privacy);
        return "CreateGuild [" + sb.toString() + "]";
    }
}
