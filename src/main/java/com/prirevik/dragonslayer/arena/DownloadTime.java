/*
 * Carries a download report of four strings, two longs and a boolean, and converts it to and from
 * the grunt wire format in two layouts. The stream constructor picks the layout from the byte
 * after the type name. The inline layout goes through readLegacy. The tagged layout goes through
 * readFields, which wraps this message as a one-row list for readColumns. writeLegacy and
 * writeFields are the write halves, and each read/write pair must keep the same field order,
 * because neither layout names its fields and a value is known only by its position.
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
 * Reports how a content download went.
 */
public class DownloadTime extends GruntMessage {

    /**
     * Fields are public and go onto the wire in declaration order, kind through success; these
     * initial values are what a reader leaves in place when input ends early or a column is
     * skipped.
     */
    public String kind = "";
    public String updateUrl = "";
    public String country = "";
    public String sessionId = "";
    public Long bytes = 0L;
    public Long durationMillis = 0L;
    public Boolean success = false;

    public DownloadTime() {
        // The type name given to the base class must match the one passed in the stream
        // constructor, so both construction paths describe the same message type.
        super("DownloadTime1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public DownloadTime(GruntInputStream in) throws IOException {
        super("DownloadTime1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // The && chain stops at the first non-zero byte, so only 42 followed by three zero
                // bytes sets V1 and reads fields; otherwise every field keeps its initial value.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    // Passing true makes readLegacy skip its own leading marker check, so reading
                    // starts directly at the kind string.
                    readLegacy(in, true);
                }
            } else if (format == 43) {
                // The boolean from readFields is not used here; a RETURN tag just ends the read
                // with the remaining fields untouched.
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
    boolean readColumns(List<DownloadTime> items, GruntInputStream in) throws IOException {
        // Each column has the same available guard, so a stream that ends between columns is a
        // normal end, not an error; if a sender wrote only three columns, sessionId, bytes,
        // durationMillis and success keep their defaults.
        if (in.available() == 0) return true;
        // 16 is the tag writeColumns writes before every column; a result other than READ or
        // RETURN falls to default and moves to the next field without reading a value, so this
        // field keeps what it had.
        switch (nextField(16, in)) {
        case READ: {
            // Columns are field-major: for two messages the kind column holds two strings back to
            // back, the first for items.get(0), and only after both does the updateUrl tag follow.
            for (DownloadTime item : items) {
                item.kind = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (DownloadTime item : items) {
                item.updateUrl = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (DownloadTime item : items) {
                item.country = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (DownloadTime item : items) {
                item.sessionId = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (DownloadTime item : items) {
                item.bytes = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (DownloadTime item : items) {
                item.durationMillis = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (DownloadTime item : items) {
                item.success = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // Reaching here means all seven columns were handled or skipped; false is returned only
        // from a RETURN tag above.
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<DownloadTime> items, GruntOutputStream out) throws IOException {
        // Every column is written with its tag even for an empty list, in which case only the
        // seven tags go out; moving or dropping a block here without the same change in
        // readColumns shifts every later value into the wrong field.
        out.write(16);
        for (DownloadTime item : items) {
            GruntCodec.writeString(out, item.kind);
        }
        out.write(16);
        for (DownloadTime item : items) {
            GruntCodec.writeString(out, item.updateUrl);
        }
        out.write(16);
        for (DownloadTime item : items) {
            GruntCodec.writeString(out, item.country);
        }
        out.write(16);
        for (DownloadTime item : items) {
            GruntCodec.writeString(out, item.sessionId);
        }
        out.write(16);
        for (DownloadTime item : items) {
            GruntCodec.writeLong(out, item.bytes);
        }
        out.write(16);
        for (DownloadTime item : items) {
            GruntCodec.writeLong(out, item.durationMillis);
        }
        out.write(16);
        for (DownloadTime item : items) {
            GruntCodec.writeBoolean(out, item.success);
        }
    }

    /** The tagged body of one message is its columns with a single row. */
    @Override
    protected boolean readFields(GruntInputStream in) throws IOException {
        return readColumns(Collections.singletonList(this), in);
    }

    /**
     * Writes this message alone as a one-row column set, the shape readFields reads back.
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
        // With markerConsumed false, an empty stream or a first int other than 42 returns before
        // anything is read, so all fields keep their initial values.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        this.kind = GruntCodec.readString(in);
        // The check consumes the int it tests even when it is not 42, and the method stops there;
        // each later field needs its own marker.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.updateUrl = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.country = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.sessionId = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.bytes = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.durationMillis = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.success = GruntCodec.readBoolean(in);
    }

    /**
     * Writes the int 42 before each of the seven fields in declaration order, the exact sequence
     * readLegacy checks for; no field is ever left out on this side.
     */
    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.kind);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.updateUrl);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.country);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.sessionId);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.bytes);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.durationMillis);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.success);
    }

    /**
     * Lists all seven fields by name in field order inside a DownloadTime [...] wrapper.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("kind=").append(this.kind);
        sb.append(", updateUrl=").append(this.updateUrl);
        sb.append(", country=").append(this.country);
        sb.append(", sessionId=").append(this.sessionId);
        sb.append(", bytes=").append(this.bytes);
        sb.append(", durationMillis=").append(this.durationMillis);
        sb.append(", success=").append(this.success);
        return "DownloadTime [" + sb.toString() + "]";
    }
}
