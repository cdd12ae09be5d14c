/*
 * Carries a guild's id, name and charm, and converts them to and from bytes in two layouts. The
 * stream constructor reads a format byte and hands control either to readLegacy for the inline
 * layout or to readFields for the tagged one. readFields wraps this message as a one-row list for
 * readColumns, and writeFields does the same for writeColumns. The column methods work on whole
 * lists so that many guilds can be stored column by column, and readers and writers must keep the
 * same field order.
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
 * A guild as others see it in lists and chat.
 */
public class BasicGuildInfo extends GruntMessage {

    public Long guildID = 0L;
    public String name = "";
    /**
     * Writers call ordinal() on it, so it must not be null; it is also what out-of-range ordinals
     * decode to.
     */
    public Charm charm = Charm.LUCKY_ORCS_FOOT;

    public BasicGuildInfo() {
        super("BasicGuildInfo1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public BasicGuildInfo(GruntInputStream in) throws IOException {
        super("BasicGuildInfo1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // && stops at the first non-zero byte; if any of the three is not zero, no field
                // is read and setVersion is not called.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    // Passes true because the format byte and its three zero bytes take the place
                    // of the first field's marker, so readLegacy reads guildID directly.
                    readLegacy(in, true);
                }
            } else if (format == 43) {
                // A false result from a RETURN tag only means reading stopped early; fields not
                // reached keep their defaults.
                readFields(in);
            } else {
                // RuntimeException is unchecked, so callers that catch only IOException do not
                // handle an unknown format.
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
    boolean readColumns(List<BasicGuildInfo> items, GruntInputStream in) throws IOException {
        // Checked before every tag, so a body that ends after any complete column is taken as
        // whole.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (BasicGuildInfo item : items) {
                item.guildID = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (BasicGuildInfo item : items) {
                item.name = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (BasicGuildInfo item : items) {
                int ordinal = GruntCodec.readInt(in);
                // An ordinal below 0 or not under the constant count, e.g. -1, decodes as
                // LUCKY_ORCS_FOOT instead of throwing.
                item.charm = ordinal >= 0 && ordinal < Charm.getCachedValues().length ? Charm.getCachedValues()[ordinal] : Charm.LUCKY_ORCS_FOOT;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<BasicGuildInfo> items, GruntOutputStream out) throws IOException {
        // Every column is tag byte 16 followed by one value per item; for two guilds, both ids
        // come before either name.
        out.write(16);
        for (BasicGuildInfo item : items) {
            GruntCodec.writeLong(out, item.guildID);
        }
        out.write(16);
        for (BasicGuildInfo item : items) {
            GruntCodec.writeString(out, item.name);
        }
        out.write(16);
        for (BasicGuildInfo item : items) {
            // The ordinal is the stored value, so reordering Charm's constants changes what stored
            // data decodes to.
            GruntCodec.writeInt(out, item.charm.ordinal());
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
        this.guildID = GruntCodec.readLong(in);
        // The marker test comes before each field, so input that ends between fields stops reading
        // there.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.name = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.charm = ordinal >= 0 && ordinal < Charm.getCachedValues().length ? Charm.getCachedValues()[ordinal] : Charm.LUCKY_ORCS_FOOT;
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // Field order and markers must mirror readLegacy, which stops at the first marker it does
        // not find.
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.guildID);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.name);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.charm.ordinal());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("id=").append(this.guildID);
        sb.append(", name=").append(this.name);
        sb.append(", charm=").append(this.charm);
        return "BasicGuildInfo [" + sb.toString() + "]";
    }
}
