/*
 * Reports the timing of a loading phase or screen: labels, build and version strings, a platform
 * enum, start and end times, a duration and a load count. All ten fields are encoded in the same
 * fixed order in both layouts. The inline layout puts an int 42 before each field; the tagged
 * layout puts a tag byte before each column. Strings go through the GruntCodec string calls, the
 * enum as its ordinal int and the dates as their millisecond values. A reader stops at the first
 * field that is missing, so the fields after a short body keep their defaults.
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
import java.util.Date;
import java.util.List;

/**
 * Reports how long a loading phase or screen took.
 */
public class LoadTime extends GruntMessage {

    /**
     * String fields default to empty strings, so fields that a short body never reaches stay
     * non-null.
     */
    public String phase = "";
    public String screenName = "";
    public String url = "";
    public String buildId = "";
    public String version = "";
    /**
     * Stored by ordinal, so the order of the ConfigEnvironment constants is part of the encoding.
     * Unknown ordinals decode to ANDROID, the same value as the default.
     */
    public ConfigEnvironment platform = ConfigEnvironment.ANDROID;
    /**
     * Both dates default to the epoch (millisecond 0) and are encoded as their getTime values.
     * They must not be null when written, since the writers call getTime on them.
     */
    public Date startTime = new Date(0L);
    public Date endTime = new Date(0L);
    /**
     * Decoded and encoded independently of startTime and endTime; nothing in this class derives it
     * from them.
     */
    public Long durationMillis = 0L;
    public Integer loadCount = 0;

    public LoadTime() {
        super("LoadTime1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public LoadTime(GruntInputStream in) throws IOException {
        super("LoadTime1", in);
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
                // The result of readFields is ignored; if the input runs out partway, the later
                // fields keep their defaults.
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
    boolean readColumns(List<LoadTime> items, GruntInputStream in) throws IOException {
        // Each of the ten blocks below follows the same pattern: return true if the input is used
        // up, ask nextField about tag 16, and on READ fill that one field for every row.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (LoadTime item : items) {
                item.phase = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (LoadTime item : items) {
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
            for (LoadTime item : items) {
                item.url = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (LoadTime item : items) {
                item.buildId = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (LoadTime item : items) {
                item.version = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (LoadTime item : items) {
                int ordinal = GruntCodec.readInt(in);
                // An ordinal outside the enum's range, such as -1, gives ANDROID rather than an
                // exception.
                item.platform = ordinal >= 0 && ordinal < ConfigEnvironment.getCachedValues().length ? ConfigEnvironment.getCachedValues()[ordinal] : ConfigEnvironment.ANDROID;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (LoadTime item : items) {
                // Each row's start time is rebuilt from its millisecond count; reading 1000 gives
                // a Date one second after the epoch.
                item.startTime = new Date(GruntCodec.readLong(in));
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (LoadTime item : items) {
                item.endTime = new Date(GruntCodec.readLong(in));
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (LoadTime item : items) {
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
            for (LoadTime item : items) {
                item.loadCount = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // Reached only when all ten columns were handled without a RETURN tag.
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<LoadTime> items, GruntOutputStream out) throws IOException {
        // Ten tag-and-column pairs follow, in exactly the order readColumns checks them. Adding a
        // field means adding it at the same position in both methods, and in the legacy pair too.
        out.write(16);
        for (LoadTime item : items) {
            GruntCodec.writeString(out, item.phase);
        }
        out.write(16);
        for (LoadTime item : items) {
            GruntCodec.writeString(out, item.screenName);
        }
        out.write(16);
        for (LoadTime item : items) {
            GruntCodec.writeString(out, item.url);
        }
        out.write(16);
        for (LoadTime item : items) {
            GruntCodec.writeString(out, item.buildId);
        }
        out.write(16);
        for (LoadTime item : items) {
            GruntCodec.writeString(out, item.version);
        }
        out.write(16);
        for (LoadTime item : items) {
            // Writes ordinal(), so a null platform throws NullPointerException here.
            GruntCodec.writeInt(out, item.platform.ordinal());
        }
        out.write(16);
        for (LoadTime item : items) {
            GruntCodec.writeLong(out, item.startTime.getTime());
        }
        out.write(16);
        for (LoadTime item : items) {
            GruntCodec.writeLong(out, item.endTime.getTime());
        }
        out.write(16);
        for (LoadTime item : items) {
            GruntCodec.writeLong(out, item.durationMillis);
        }
        out.write(16);
        for (LoadTime item : items) {
            GruntCodec.writeInt(out, item.loadCount);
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
        // Each later field needs its own int 42 first. When markerConsumed is true, the
        // constructor has already read the bytes in front of phase.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        this.phase = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.screenName = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.url = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.buildId = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.version = GruntCodec.readString(in);
        // If the marker before platform is missing, reading stops here. platform, both dates,
        // durationMillis and loadCount then keep their defaults.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            // Same range check as the tagged reader: an ordinal past the last constant falls back
            // to ANDROID.
            this.platform = ordinal >= 0 && ordinal < ConfigEnvironment.getCachedValues().length ? ConfigEnvironment.getCachedValues()[ordinal] : ConfigEnvironment.ANDROID;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.startTime = new Date(GruntCodec.readLong(in));
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.endTime = new Date(GruntCodec.readLong(in));
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.durationMillis = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.loadCount = GruntCodec.readInt(in);
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // Writes marker-and-value pairs in the order readLegacy checks them. With default values
        // this is ten markers, each followed by one of: five empty strings, ANDROID's ordinal,
        // three zero longs and a zero int.
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.phase);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.screenName);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.url);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.buildId);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.version);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.platform.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.startTime.getTime());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.endTime.getTime());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.durationMillis);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.loadCount);
    }

    @Override
    public String toString() {
        // Dates are appended through Date.toString, so they print in the JVM's default time zone.
        StringBuilder sb = new StringBuilder();
        sb.append("phase=").append(this.phase);
        sb.append(", screenName=").append(this.screenName);
        sb.append(", url=").append(this.url);
        sb.append(", buildId=").append(this.buildId);
        sb.append(", version=").append(this.version);
        sb.append(", platform=").append(this.platform);
        sb.append(", startTime=").append(this.startTime);
        sb.append(", endTime=").append(this.endTime);
        sb.append(", durationMillis=").append(this.durationMillis);
        sb.append(", loadCount=").append(this.loadCount);
        return "LoadTime [" + sb.toString() + "]";
    }
}
