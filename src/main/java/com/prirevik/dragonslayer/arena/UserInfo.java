/*
 * Holds a player's profile as a nested BasicUserInfo together with ten numeric counters, and moves
 * them through two body layouts. The stream constructor picks the layout from the first body byte
 * and dispatches to readLegacy, with one marker per field, or to readFields, with one column per
 * field; writeLegacy and writeFields produce the same two layouts. readFields and writeFields wrap
 * this message in a one-item list and hand it to the column methods, which take lists so that
 * several messages share one column per field. Fields are matched by position alone, so their
 * order must stay the same in all four methods.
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
 * A player's account as the server keeps it: the public profile and the running counters.
 */
public class UserInfo extends GruntMessage {

    /**
     * Every read replaces this with a fresh BasicUserInfo rather than filling the old one, so an
     * instance held elsewhere is not changed.
     */
    public BasicUserInfo basicInfo = new BasicUserInfo();
    public Integer vipLevel = 0;
    /**
     * lastBattle and lastSync are the only long fields and every other counter is an int; each
     * reader must use the matching width, or every later field is read from the wrong bytes.
     */
    public Long lastBattle = 0L;
    public Long lastSync = 0L;
    public Integer stamina = 0;
    public Integer gold = 0;
    public Integer diamonds = 0;
    public Integer power = 0;
    public Integer wins = 0;
    public Integer losses = 0;
    public Integer rank = 0;

    /**
     * Both constructors pass the same type name to GruntMessage.
     */
    public UserInfo() {
        super("UserInfo1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public UserInfo(GruntInputStream in) throws IOException {
        super("UserInfo1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // A 42 followed by any non-zero byte stops here: the remaining header bytes stay
                // unread and the message keeps all its defaults.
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
    boolean readColumns(List<UserInfo> items, GruntInputStream in) throws IOException {
        // Every block first checks for input, so a body that ends after the gold column leaves
        // diamonds, power, wins, losses and rank at 0 and still returns true.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (UserInfo item : items) {
                // Unlike the counter columns, each row of this column is its own group, read by
                // that item's readFields; this mirrors the one group per item that writeColumns
                // writes.
                item.basicInfo = new BasicUserInfo();
                in.beginGroup();
                if (!item.basicInfo.readFields(in)) return false;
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
            for (UserInfo item : items) {
                // Each counter column has the same shape: one tag, then one value per item in list
                // order.
                item.vipLevel = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (UserInfo item : items) {
                item.lastBattle = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (UserInfo item : items) {
                item.lastSync = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (UserInfo item : items) {
                item.stamina = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (UserInfo item : items) {
                item.gold = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (UserInfo item : items) {
                item.diamonds = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (UserInfo item : items) {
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
            for (UserInfo item : items) {
                item.wins = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (UserInfo item : items) {
                item.losses = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (UserInfo item : items) {
                item.rank = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<UserInfo> items, GruntOutputStream out) throws IOException {
        // For items a and b the output is 16, a group with a's BasicUserInfo fields, a group with
        // b's, and then, for each counter, 16 followed by a's value and b's value.
        out.write(16);
        for (UserInfo item : items) {
            // The group is opened and closed per item, so the read side's per-item readFields
            // calls each see exactly one group.
            out.beginGroup();
            item.basicInfo.writeFields(out);
            out.endGroup();
        }
        out.write(16);
        for (UserInfo item : items) {
            GruntCodec.writeInt(out, item.vipLevel);
        }
        out.write(16);
        for (UserInfo item : items) {
            GruntCodec.writeLong(out, item.lastBattle);
        }
        out.write(16);
        for (UserInfo item : items) {
            GruntCodec.writeLong(out, item.lastSync);
        }
        out.write(16);
        for (UserInfo item : items) {
            GruntCodec.writeInt(out, item.stamina);
        }
        out.write(16);
        for (UserInfo item : items) {
            GruntCodec.writeInt(out, item.gold);
        }
        out.write(16);
        for (UserInfo item : items) {
            GruntCodec.writeInt(out, item.diamonds);
        }
        out.write(16);
        for (UserInfo item : items) {
            GruntCodec.writeInt(out, item.power);
        }
        out.write(16);
        for (UserInfo item : items) {
            GruntCodec.writeInt(out, item.wins);
        }
        out.write(16);
        for (UserInfo item : items) {
            GruntCodec.writeInt(out, item.losses);
        }
        out.write(16);
        for (UserInfo item : items) {
            GruntCodec.writeInt(out, item.rank);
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
        // markerConsumed is true only from the stream constructor, which has already read the
        // bytes before the first field; with false, the first marker is read and checked like the
        // rest.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        {
            this.basicInfo = new BasicUserInfo();
            // Called with false, so the nested reader reads and checks a leading marker of its
            // own; the outer reader then goes on to look for the vipLevel marker.
            this.basicInfo.readLegacy(in, false);
        }
        // Each check reads one int before the field; any value other than 42 ends the read with
        // that int already consumed, and the remaining fields keep their defaults.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.vipLevel = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.lastBattle = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.lastSync = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.stamina = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.gold = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.diamonds = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.power = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.wins = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.losses = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.rank = GruntCodec.readInt(in);
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // Every field, the nested one included, is written behind a 42 marker, in the same order
        // that readLegacy checks them.
        GruntCodec.writeInt(out, 42);
        this.basicInfo.writeLegacy(out);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.vipLevel);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.lastBattle);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.lastSync);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.stamina);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.gold);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.diamonds);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.power);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.wins);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.losses);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.rank);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("basicInfo=").append(this.basicInfo);
        sb.append(", vipLevel=").append(this.vipLevel);
        sb.append(", lastBattle=").append(this.lastBattle);
        sb.append(", lastSync=").append(this.lastSync);
        sb.append(", stamina=").append(this.stamina);
        sb.append(", gold=").append(this.gold);
        sb.append(", diamonds=").append(this.diamonds);
        sb.append(", power=").append(this.power);
        sb.append(", wins=").append(this.wins);
        sb.append(", losses=").append(this.losses);
        sb.append(", rank=").append(this.rank);
        return "UserInfo [" + sb.toString() + "]";
    }
}
