/*
 * Holds a screen name, a session id, float and int measurements, and device strings and ints. The
 * stream constructor chooses between two layouts from the first body byte. readLegacy and
 * writeLegacy handle the inline layout: sixteen fields in declaration order, each preceded by an
 * int 42. readFields and writeFields wrap the message as a one-row list for readColumns and
 * writeColumns, which write a tag 16 and then that field's value for every row, column by column.
 * Both pairs must keep the same field order, and input that ends early leaves the remaining fields
 * at their defaults.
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
 * Reports the frame rate the client reached on a screen.
 */
public class FrameReport extends GruntMessage {

    /**
     * Defaults are "", 0 or 0f, never null, and a field keeps its default when a read stops before
     * it.
     */
    public String screenName = "";
    public Integer sessionId = 0;
    /**
     * fps, averageFps and spikeRatio are Floats and go through readFloat and writeFloat; the other
     * numbers are Integers. Changing a field's type means changing its codec call in all four read
     * and write methods.
     */
    public Float fps = 0f;
    public Float averageFps = 0f;
    public Integer droppedFrameRatio = 0;
    public Integer stutterRatio = 0;
    public Float spikeRatio = 0f;
    public String details = "";
    public String deviceModel = "";
    public String osVersion = "";
    public String gpuRenderer = "";
    /**
     * The int fields from cpuCores to buildVersion are stored as read, with no range checks in
     * either layout.
     */
    public Integer cpuCores = 0;
    public Integer memorySize = 0;
    public Integer screenWidth = 0;
    public Integer screenHeight = 0;
    public Integer buildVersion = 0;

    public FrameReport() {
        // Both constructors pass "PerfReport1" as the GruntMessage type name instead of the class
        // name, and the two strings must stay equal.
        super("PerfReport1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public FrameReport(GruntInputStream in) throws IOException {
        super("PerfReport1", in);
        // An empty body is accepted and gives a report with every field at its default, marked V1.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // read() returns one raw byte, and 42 and 43 are compared against that byte directly.
            int format = in.read();
            if (format == 42) {
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    // markerConsumed is true because the four bytes checked above stand in for the
                    // first inline marker, so readLegacy goes straight to screenName.
                    readLegacy(in, true);
                }
            } else if (format == 43) {
                // The result of readFields is dropped. A RETURN tag partway through still leaves a
                // constructed report holding the columns read before it.
                readFields(in);
            } else {
                // Any other first byte, for example 44, ends construction with this unchecked
                // exception.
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
    boolean readColumns(List<FrameReport> items, GruntInputStream in) throws IOException {
        // Each column is guarded by available() first, so a shorter body still reads. For example,
        // a body holding only screenName and sessionId returns true with fps onward at their
        // defaults.
        if (in.available() == 0) return true;
        // A RETURN from nextField ends the read with false. Any result other than READ or RETURN
        // passes over this column without reading it.
        switch (nextField(16, in)) {
        case READ: {
            for (FrameReport item : items) {
                // screenName is the first column and a string, so a batch of n reports reads n
                // strings in a row here before any sessionId.
                item.screenName = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (FrameReport item : items) {
                item.sessionId = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (FrameReport item : items) {
                // fps is the first float column. The reader must switch codec at exactly the point
                // where the writer did, or every later column is read from the wrong bytes.
                item.fps = GruntCodec.readFloat(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (FrameReport item : items) {
                item.averageFps = GruntCodec.readFloat(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (FrameReport item : items) {
                // droppedFrameRatio and stutterRatio are read as ints, while spikeRatio two
                // columns later is a float. Their order can't be swapped without changing both
                // sides.
                item.droppedFrameRatio = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (FrameReport item : items) {
                item.stutterRatio = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (FrameReport item : items) {
                item.spikeRatio = GruntCodec.readFloat(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (FrameReport item : items) {
                item.details = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (FrameReport item : items) {
                item.deviceModel = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (FrameReport item : items) {
                item.osVersion = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (FrameReport item : items) {
                // gpuRenderer closes the run of four string columns that starts at details;
                // cpuCores after it is read as an int.
                item.gpuRenderer = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (FrameReport item : items) {
                item.cpuCores = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (FrameReport item : items) {
                item.memorySize = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (FrameReport item : items) {
                item.screenWidth = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (FrameReport item : items) {
                item.screenHeight = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (FrameReport item : items) {
                // buildVersion is the last column. A field added after it, in both column methods,
                // reads as its default from bodies that lack it.
                item.buildVersion = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // Reaching here means all sixteen columns were handled or passed over; false comes only
        // from a RETURN tag.
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<FrameReport> items, GruntOutputStream out) throws IOException {
        // The tag goes out once per column, not once per row. Three reports give 16, three
        // strings, 16, three ints, and so on, with sixteen tags in total.
        out.write(16);
        for (FrameReport item : items) {
            GruntCodec.writeString(out, item.screenName);
        }
        out.write(16);
        for (FrameReport item : items) {
            GruntCodec.writeInt(out, item.sessionId);
        }
        out.write(16);
        for (FrameReport item : items) {
            // All rows' fps values go out together after a single tag, mirroring the loop that
            // reads them back.
            GruntCodec.writeFloat(out, item.fps);
        }
        out.write(16);
        for (FrameReport item : items) {
            GruntCodec.writeFloat(out, item.averageFps);
        }
        out.write(16);
        for (FrameReport item : items) {
            GruntCodec.writeInt(out, item.droppedFrameRatio);
        }
        out.write(16);
        for (FrameReport item : items) {
            GruntCodec.writeInt(out, item.stutterRatio);
        }
        out.write(16);
        for (FrameReport item : items) {
            GruntCodec.writeFloat(out, item.spikeRatio);
        }
        out.write(16);
        for (FrameReport item : items) {
            GruntCodec.writeString(out, item.details);
        }
        out.write(16);
        for (FrameReport item : items) {
            GruntCodec.writeString(out, item.deviceModel);
        }
        out.write(16);
        for (FrameReport item : items) {
            GruntCodec.writeString(out, item.osVersion);
        }
        out.write(16);
        for (FrameReport item : items) {
            GruntCodec.writeString(out, item.gpuRenderer);
        }
        out.write(16);
        for (FrameReport item : items) {
            GruntCodec.writeInt(out, item.cpuCores);
        }
        out.write(16);
        for (FrameReport item : items) {
            GruntCodec.writeInt(out, item.memorySize);
        }
        out.write(16);
        for (FrameReport item : items) {
            GruntCodec.writeInt(out, item.screenWidth);
        }
        out.write(16);
        for (FrameReport item : items) {
            GruntCodec.writeInt(out, item.screenHeight);
        }
        out.write(16);
        for (FrameReport item : items) {
            // No closing tag follows the last column; the reader stops on its own after the
            // sixteenth column.
            GruntCodec.writeInt(out, item.buildVersion);
        }
    }

    /** The tagged body of one message is its columns with a single row. */
    @Override
    protected boolean readFields(GruntInputStream in) throws IOException {
        // The one-row list lets readColumns fill this report's fields directly, and passes its
        // false back on a RETURN tag.
        return readColumns(Collections.singletonList(this), in);
    }

    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        // Writes sixteen tag-value pairs, since each column here has exactly one row.
        writeColumns(Collections.singletonList(this), out);
    }

    /**
     * Reads the inline layout, where an int 42 comes before every field; a missing marker stops
     * reading and leaves the later fields at their defaults.
     */
    @Override
    protected void readLegacy(GruntInputStream in, boolean markerConsumed) throws IOException {
        // Without markerConsumed, this line demands a leading 42 itself. An empty stream, or any
        // other first int, returns before screenName is touched.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        this.screenName = GruntCodec.readString(in);
        // Each marker check consumes the int it reads even when that int is not 42. For example, a
        // 0 here leaves screenName read and sessionId through buildVersion at their defaults.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.sessionId = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.fps = GruntCodec.readFloat(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.averageFps = GruntCodec.readFloat(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.droppedFrameRatio = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.stutterRatio = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.spikeRatio = GruntCodec.readFloat(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.details = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.deviceModel = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.osVersion = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.gpuRenderer = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.cpuCores = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.memorySize = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.screenWidth = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.screenHeight = GruntCodec.readInt(in);
        // Like every earlier check, a missing final marker returns quietly. An inline body of
        // fifteen fields therefore reads as a complete one would, with buildVersion left at 0.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.buildVersion = GruntCodec.readInt(in);
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // Emits sixteen markers and sixteen values alternately, matching readLegacy's checks one
        // for one. No count or length is written, so both sides must agree on the field list.
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.screenName);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.sessionId);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeFloat(out, this.fps);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeFloat(out, this.averageFps);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.droppedFrameRatio);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.stutterRatio);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeFloat(out, this.spikeRatio);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.details);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.deviceModel);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.osVersion);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.gpuRenderer);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.cpuCores);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.memorySize);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.screenWidth);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.screenHeight);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.buildVersion);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Strings print without quotes, so an empty screenName shows as nothing after the equals
        // sign. The text is headed by the class name, not the wire type name.
        sb.append("screenName=").append(this.screenName);
        sb.append(", sessionId=").append(this.sessionId);
        sb.append(", fps=").append(this.fps);
        sb.append(", averageFps=").append(this.averageFps);
        sb.append(", droppedFrameRatio=").append(this.droppedFrameRatio);
        sb.append(", stutterRatio=").append(this.stutterRatio);
        sb.append(", spikeRatio=").append(this.spikeRatio);
        sb.append(", details=").append(this.details);
        sb.append(", deviceModel=").append(this.deviceModel);
        sb.append(", osVersion=").append(this.osVersion);
        sb.append(", gpuRenderer=").append(this.gpuRenderer);
        sb.append(", cpuCores=").append(this.cpuCores);
        sb.append(", memorySize=").append(this.memorySize);
        sb.append(", screenWidth=").append(this.screenWidth);
        sb.append(", screenHeight=").append(this.screenHeight);
        sb.append(", buildVersion=").append(this.buildVersion);
        return "FrameReport [" + sb.toString() + "]";
    }
}
