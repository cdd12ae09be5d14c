/*
 * Encodes and decodes one mailbox entry: nine scalar fields followed by a nested MailExtra. The
 * stream constructor chooses between readLegacy and readFields. readLegacy reads marker-prefixed
 * fields and then lets the extra read itself with its own leading marker. readFields runs
 * readColumns on a one-element list. For the nested extra, the column code opens a group and hands
 * every item's extra to MailExtra's readColumns and writeColumns, so the extra's fields become
 * columns of their own after the nine scalar columns. All four read and write methods share one
 * field order.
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
 * One message in the player's mailbox.
 */
public class MailMessage extends GruntMessage {

    public Long id = 0L;
    /**
     * Both the initial value and the fallback for an ordinal outside EventScope's cached values.
     */
    public EventScope scope = EventScope.DEFAULT;
    public String sender = "";
    public String title = "";
    public Long sentTime = 0L;
    public String body = "";
    public Boolean read = false;
    public Long expireTime = 0L;
    public Boolean claimed = false;
    /**
     * Each read path that reaches the extra assigns a new MailExtra before filling it rather than
     * reusing this instance.
     */
    public MailExtra extra = new MailExtra();

    public MailMessage() {
        super("MailMessage1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public MailMessage(GruntInputStream in) throws IOException {
        super("MailMessage1", in);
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
    boolean readColumns(List<MailMessage> items, GruntInputStream in) throws IOException {
        // Ten columns follow in fixed order; the check before each tag means a body that stops
        // after, say, the sender column returns true with title through extra left at their
        // defaults.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (MailMessage item : items) {
                // With items a and b, the stream holds tag, a.id, b.id before the next tag.
                item.id = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (MailMessage item : items) {
                int ordinal = GruntCodec.readInt(in);
                // Ordinals outside EventScope's cached values decode as EventScope.DEFAULT.
                item.scope = ordinal >= 0 && ordinal < EventScope.getCachedValues().length ? EventScope.getCachedValues()[ordinal] : EventScope.DEFAULT;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (MailMessage item : items) {
                item.sender = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (MailMessage item : items) {
                item.title = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (MailMessage item : items) {
                item.sentTime = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (MailMessage item : items) {
                item.body = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (MailMessage item : items) {
                item.read = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (MailMessage item : items) {
                item.expireTime = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (MailMessage item : items) {
                item.claimed = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // values collects each item's extra in item order, so the nested column reader fills
            // them row for row.
            List<MailExtra> values = new ArrayList<MailExtra>(items.size());
            for (MailMessage item : items) {
                // A new MailExtra per item replaces the old one before the group is read, even if
                // the nested columns turn out empty.
                item.extra = new MailExtra();
                values.add(item.extra);
            }
            in.beginGroup();
            // Any MailExtra instance can run readColumns, since it fills the list it is given; a
            // false result from the nested columns makes this method return false at once.
            if (!new MailExtra().readColumns(values, in)) return false;
            // beginGroup and endGroup bracket the extra's columns, mirroring the write side.
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<MailMessage> items, GruntOutputStream out) throws IOException {
        // Columns go out in the order readColumns takes them: id, scope, sender, title, sentTime,
        // body, read, expireTime, claimed, extra.
        out.write(16);
        for (MailMessage item : items) {
            GruntCodec.writeLong(out, item.id);
        }
        out.write(16);
        for (MailMessage item : items) {
            // scope is stored by ordinal, so its wire value follows EventScope's declaration
            // order.
            GruntCodec.writeInt(out, item.scope.ordinal());
        }
        out.write(16);
        for (MailMessage item : items) {
            GruntCodec.writeString(out, item.sender);
        }
        out.write(16);
        for (MailMessage item : items) {
            GruntCodec.writeString(out, item.title);
        }
        out.write(16);
        for (MailMessage item : items) {
            GruntCodec.writeLong(out, item.sentTime);
        }
        out.write(16);
        for (MailMessage item : items) {
            GruntCodec.writeString(out, item.body);
        }
        out.write(16);
        for (MailMessage item : items) {
            GruntCodec.writeBoolean(out, item.read);
        }
        out.write(16);
        for (MailMessage item : items) {
            GruntCodec.writeLong(out, item.expireTime);
        }
        out.write(16);
        for (MailMessage item : items) {
            GruntCodec.writeBoolean(out, item.claimed);
        }
        // Unlike the scalar columns, the extra column's tag is followed by a group holding
        // MailExtra's own four tagged columns for all items.
        out.write(16);
        List<MailExtra> extraValues = new ArrayList<MailExtra>(items.size());
        // Each item's extra is added in item order, so row i of every nested column belongs to
        // item i.
        for (MailMessage item : items) extraValues.add(item.extra);
        out.beginGroup();
        MailExtra.writeColumns(extraValues, out);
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
        // The constructor passes true because it has already read the bytes in front of the first
        // field; with false, an int must read as 42 before id is read.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        this.id = GruntCodec.readLong(in);
        // Each later field costs one int read as a marker; a non-42 int is consumed and stops the
        // read, leaving that field and all after it at their defaults.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.scope = ordinal >= 0 && ordinal < EventScope.getCachedValues().length ? EventScope.getCachedValues()[ordinal] : EventScope.DEFAULT;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.sender = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.title = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.sentTime = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.body = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.read = GruntCodec.readBoolean(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.expireTime = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.claimed = GruntCodec.readBoolean(in);
        // After this marker the extra's readLegacy is called with false, so it reads a second 42
        // of its own; the stream holds two markers in a row before the extra's first map.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            // The old extra is replaced before its fields are read, so a nested body that stops
            // early leaves a fresh default extra, not the previous one.
            this.extra = new MailExtra();
            this.extra.readLegacy(in, false);
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        // Marker and value alternate for every field, in the order readLegacy checks them.
        GruntCodec.writeLong(out, this.id);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.scope.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.sender);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.title);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.sentTime);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.body);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.read);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.expireTime);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.claimed);
        // This 42 belongs to MailMessage; extra.writeLegacy then writes its own leading 42,
        // matching the two checks on the read side.
        GruntCodec.writeInt(out, 42);
        this.extra.writeLegacy(out);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("id=").append(this.id);
        sb.append(", scope=").append(this.scope);
        sb.append(", sender=").append(this.sender);
        sb.append(", title=").append(this.title);
        sb.append(", sentTime=").append(this.sentTime);
        sb.append(", body=").append(this.body);
        sb.append(", read=").append(this.read);
        sb.append(", expireTime=").append(this.expireTime);
        sb.append(", claimed=").append(this.claimed);
        // Nests MailExtra's own toString, giving extra=MailExtra [...] inside the outer brackets.
        sb.append(", extra=").append(this.extra);
        return "MailMessage [" + sb.toString() + "]";
    }
}
