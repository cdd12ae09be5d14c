/*
 * Network message pairing a BasicUserInfo and a PrivateUserInfo with the AuthType they were found
 * by. The stream constructor picks the layout from the first body byte and dispatches. In the
 * column layout, each nested message sits inside a group the stream opens and closes. The account
 * column holds one group per row, while the links column holds a single group with
 * PrivateUserInfo's own columns for all rows. The legacy layout nests each message's marked layout
 * after this message's marker.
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
 * One account found for the player's device or social logins, with its links and how it was found.
 */
public class AccountEntry extends GruntMessage {

    /**
     * The nested messages start as fresh defaults, and every read swaps in new instances instead
     * of filling the old ones.
     */
    public BasicUserInfo account = new BasicUserInfo();
    public PrivateUserInfo links = new PrivateUserInfo();
    public AuthType authType = AuthType.EMAIL;

    public AccountEntry() {
        super("UserInfoResponse1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public AccountEntry(GruntInputStream in) throws IOException {
        super("UserInfoResponse1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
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
    boolean readColumns(List<AccountEntry> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (AccountEntry item : items) {
                item.account = new BasicUserInfo();
                // Each row gets its own group and its own single-row readFields. A false from it
                // returns at once and skips endGroup, so false must end all further reading.
                in.beginGroup();
                if (!item.account.readFields(in)) return false;
                in.endGroup();
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // Links are decoded in one pass over all rows: the new PrivateUserInfo objects are
            // collected first, then filled column by column inside one group.
            List<PrivateUserInfo> values = new ArrayList<PrivateUserInfo>(items.size());
            for (AccountEntry item : items) {
                item.links = new PrivateUserInfo();
                values.add(item.links);
            }
            in.beginGroup();
            if (!new PrivateUserInfo().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (AccountEntry item : items) {
                int ordinal = GruntCodec.readInt(in);
                // Ordinals outside 0 to length minus 1, such as -1 or one past the last constant,
                // fall back to EMAIL instead of throwing.
                item.authType = ordinal >= 0 && ordinal < AuthType.getCachedValues().length ? AuthType.getCachedValues()[ordinal] : AuthType.EMAIL;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<AccountEntry> items, GruntOutputStream out) throws IOException {
        // The writer order is account groups, then the links group, then the authType ordinals.
        // readColumns depends on this order and on each beginGroup pairing with an endGroup.
        out.write(16);
        for (AccountEntry item : items) {
            out.beginGroup();
            item.account.writeFields(out);
            out.endGroup();
        }
        out.write(16);
        List<PrivateUserInfo> linksValues = new ArrayList<PrivateUserInfo>(items.size());
        for (AccountEntry item : items) linksValues.add(item.links);
        out.beginGroup();
        PrivateUserInfo.writeColumns(linksValues, out);
        out.endGroup();
        out.write(16);
        for (AccountEntry item : items) {
            // Stored as the ordinal, so reordering AuthType constants or inserting new ones
            // changes what existing data decodes to.
            GruntCodec.writeInt(out, item.authType.ordinal());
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
        // The outer marker is consumed here. The nested readers get false and check a marker of
        // their own, so each nested writeLegacy must lead with one.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        {
            this.account = new BasicUserInfo();
            this.account.readLegacy(in, false);
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            this.links = new PrivateUserInfo();
            this.links.readLegacy(in, false);
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            // Same fallback as the column reader, so both layouts decode an out-of-range ordinal
            // alike.
            this.authType = ordinal >= 0 && ordinal < AuthType.getCachedValues().length ? AuthType.getCachedValues()[ordinal] : AuthType.EMAIL;
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // This 42 is the marker readLegacy checks before it calls the nested reader.
        GruntCodec.writeInt(out, 42);
        this.account.writeLegacy(out);
        GruntCodec.writeInt(out, 42);
        this.links.writeLegacy(out);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.authType.ordinal());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("account=").append(this.account);
        sb.append(", links=").append(this.links);
        sb.append(", authType=").append(this.authType);
        return "AccountEntry [" + sb.toString() + "]";
    }
}
