/*
 * Holds a guild's settings as one nested GuildInfo together with a list of GuildMember entries,
 * and converts both to and from the inline and tagged layouts. The stream constructor chooses the
 * layout from the first body byte. The tagged path calls readColumns and writeColumns, which pass
 * the nested info objects and the flattened members to those types' own column code, each inside a
 * group. The inline path writes info and then the members, with a 42 marker before each of the
 * two. The order info, then members, must match across all four read and write methods.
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
 * A guild's settings with its members.
 */
public class ExtendedGuildInfo extends GruntMessage {

    /**
     * Starts as a fresh object rather than null, so both writers can always call into it.
     */
    public GuildInfo info = new GuildInfo();
    /**
     * Starts empty, so a message that never had it set writes a member count of zero.
     */
    public List<GuildMember> members = new ArrayList<GuildMember>(0);

    public ExtendedGuildInfo() {
        super("ExtendedGuildInfo1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public ExtendedGuildInfo(GruntInputStream in) throws IOException {
        super("ExtendedGuildInfo1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // The && stops at the first non-zero byte, so in that case the rest is not
                // consumed and the fields keep their defaults.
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
    boolean readColumns(List<ExtendedGuildInfo> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // Each message gets a fresh GuildInfo. Its previous info is replaced before any of the
            // info columns are read.
            List<GuildInfo> values = new ArrayList<GuildInfo>(items.size());
            for (ExtendedGuildInfo item : items) {
                item.info = new GuildInfo();
                values.add(item.info);
            }
            // Info needs no count because there is exactly one per message, so the group holds
            // only GuildInfo's columns.
            in.beginGroup();
            // GuildInfo's own reader fills the given objects in place. It returns false when it
            // meets a RETURN.
            if (!new GuildInfo().readColumns(values, in)) return false;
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
            // Unlike info, members are variable in number, so the group starts with one count per
            // message. For example, counts [3, 1] produce four GuildMember objects: the first
            // three go to the first message and the last one to the second.
            List<Integer> counts = readCounts(items.size(), in, "member");
            List<GuildMember> values = new ArrayList<GuildMember>();
            int index = 0;
            for (ExtendedGuildInfo item : items) {
                item.members = new ArrayList<GuildMember>(counts.get(index));
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    GuildMember value = new GuildMember();
                    // Each member is added to its owner's list and to the flat list, so
                    // GuildMember.readColumns fills both at once.
                    item.members.add(value);
                    values.add(value);
                }
            }
            if (!new GuildMember().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<ExtendedGuildInfo> items, GruntOutputStream out) throws IOException {
        out.write(16);
        // One info per message, in list order. This matches the values list that readColumns
        // builds.
        List<GuildInfo> infoValues = new ArrayList<GuildInfo>(items.size());
        for (ExtendedGuildInfo item : items) infoValues.add(item.info);
        out.beginGroup();
        GuildInfo.writeColumns(infoValues, out);
        out.endGroup();
        out.write(16);
        out.beginGroup();
        // All member counts are written before any member columns, mirroring readCounts and then
        // GuildMember.readColumns.
        for (ExtendedGuildInfo item : items) GruntCodec.writeInt(out, item.members.size());
        List<GuildMember> membersValues = new ArrayList<GuildMember>();
        for (ExtendedGuildInfo item : items) membersValues.addAll(item.members);
        GuildMember.writeColumns(membersValues, out);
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
            // Replaces info even if it was set before. Passing false makes GuildInfo read its own
            // leading marker.
            this.info = new GuildInfo();
            this.info.readLegacy(in, false);
        }
        // The members block needs its own 42. If it is missing, or the input has ended, the
        // members list keeps its earlier value.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int count = GruntCodec.readInt(in);
            // Rejects a negative count, or one larger than the bytes left, before allocating. For
            // example, a count of 50 with 8 bytes remaining throws an IOException.
            if (count < 0 || count > in.available()) throw new IOException("Invalid member count " + count);
            this.members = new ArrayList<GuildMember>(count);
            for (int i = 0; i < count; i++) {
                GuildMember value = new GuildMember();
                // Passing false makes each member check its own marker, since writeLegacy writes
                // no 42 between members.
                value.readLegacy(in, false);
                this.members.add(value);
            }
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        // writeLegacy puts a 42 here and GuildInfo's writer writes its own marker as well.
        // readLegacy expects both: one as the outer marker and one read by GuildInfo.
        this.info.writeLegacy(out);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.members.size());
        for (GuildMember value : this.members) {
            value.writeLegacy(out);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("info=").append(this.info);
        sb.append(", members=").append(this.members);
        return "ExtendedGuildInfo [" + sb.toString() + "]";
    }
}
