/*
 * Carries the client's identity, build, locale, display and connection details as one message and
 * turns them to and from bytes in two layouts. The tagged layout writes each field as a column:
 * tag 16, then one value per message in a list. readFields and writeFields use that layout with a
 * list of one. The inline layout puts an int 42 before each field instead. The reading constructor
 * picks the layout from the first body byte, and any field it never reaches keeps its declared
 * default. Every reader and writer must walk the same 38 fields in the same order, and both
 * readers map out-of-range enum ordinals to the defaults the fields start with.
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
 * Sent first on every connection: who the client is, what it runs on and where it was built.
 */
public class ClientInfo extends GruntMessage {

    /**
     * These initial values are what an empty body produces. They are also what a reader leaves in
     * place when input ends early, a marker is wrong or a column is skipped.
     */
    public String deviceId = "";
    public String sessionKey = "";
    public String socialId = "";
    public Integer versionCode = 0;
    public String buildTag = "";
    public String bootSource = "";
    /**
     * ANDROID is also the value both readers substitute for an out-of-range ordinal, so a bad
     * ordinal and a missing field decode the same.
     */
    public ConfigEnvironment platform = ConfigEnvironment.ANDROID;
    /**
     * DEFAULT doubles as the fallback for an out-of-range store ordinal in both readers.
     */
    public PurchaseStore store = PurchaseStore.DEFAULT;
    public String language = "";
    public String systemLanguage = "";
    public String languageCode = "";
    public String locale = "";
    public String country = "";
    public String countryCode = "";
    public String timezone = "";
    /**
     * This is the only long field. Its codec calls are readLong and writeLong in all four read and
     * write methods, which must change together if its type changes.
     */
    public Long timestamp = 0L;
    public Integer serverTime = 0;
    public Float density = 0f;
    public Float ppiX = 0f;
    public Float ppiY = 0f;
    public Integer minDisplaySize = 0;
    public Integer maxDisplaySize = 0;
    public Boolean debugBuild = false;
    public Boolean testBuild = false;
    public Boolean analyticsEnabled = false;
    public Boolean pushEnabled = false;
    public Boolean reconnect = false;
    public String host = "";
    public String port = "";
    public String assetPath = "";
    public String cdnUrl = "";
    public String storeUrl = "";
    public String supportUrl = "";
    public String privacyUrl = "";
    public String termsUrl = "";
    public Integer maxRetries = 0;
    public Integer retrySuffix = 0;
    public Integer timeoutSeconds = 0;

    /**
     * Uses the same type name as the reading constructor, so a message built here for sending and
     * one decoded from input share it.
     */
    public ClientInfo() {
        super("ClientInfo1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public ClientInfo(GruntInputStream in) throws IOException {
        super("ClientInfo1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // The format is a single byte from read(). It is not an int from GruntCodec, so only
            // this one byte decides the layout.
            int format = in.read();
            if (format == 42) {
                // The && chain stops at the first nonzero byte. For example, 42 followed by 0 and
                // 5 consumes three bytes, reads no fields, sets no version here and leaves every
                // default in place.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    // Passing true tells readLegacy that the four bytes just read take the place
                    // of the first field's marker, so it reads deviceId straight away.
                    readLegacy(in, true);
                }
            } else if (format == 43) {
                // The tagged path goes through readFields with this instance as the only row.
                // Unlike the other two paths, it does not call setVersion here.
                readFields(in);
            } else {
                // Any other first byte, say 44, aborts construction with an unchecked
                // RuntimeException rather than an IOException, so a caller that catches only
                // IOException will not see it.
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
    boolean readColumns(List<ClientInfo> items, GruntInputStream in) throws IOException {
        // Input is checked before every field. A body that ends after the third column returns
        // true with deviceId, sessionKey and socialId filled and the other 35 fields at their
        // defaults.
        if (in.available() == 0) return true;
        // nextField is given tag 16, the only tag writeColumns writes before a column. READ means
        // the column's values follow, one per item.
        switch (nextField(16, in)) {
        case READ: {
            // The loop reads exactly items.size() values in list order. The list must have as many
            // entries as the writer had, or every later column is read out of place.
            for (ClientInfo item : items) {
                item.deviceId = GruntCodec.readString(in);
            }
            break;
        }
        // RETURN ends the read with false and leaves this and all later fields untouched. Any
        // other result leaves only this field untouched and moves on to the next one.
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.sessionKey = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.socialId = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // versionCode is the first int column. Each column's reader call (string, int, long,
        // float, boolean) must be the same type as the writer call at the same position.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.versionCode = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.buildTag = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.bootSource = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                // The enum goes over the wire as its ordinal, read as a plain int.
                int ordinal = GruntCodec.readInt(in);
                // The bounds check keeps a bad ordinal from throwing. For example, -1, or a value
                // equal to the array length, becomes ANDROID. getCachedValues avoids cloning
                // values() for every item.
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
            for (ClientInfo item : items) {
                int ordinal = GruntCodec.readInt(in);
                // Same bounds check as platform, but an out-of-range store ordinal falls back to
                // DEFAULT.
                item.store = ordinal >= 0 && ordinal < PurchaseStore.getCachedValues().length ? PurchaseStore.getCachedValues()[ordinal] : PurchaseStore.DEFAULT;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.language = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.systemLanguage = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.languageCode = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.locale = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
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
            for (ClientInfo item : items) {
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
            for (ClientInfo item : items) {
                item.timezone = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // timestamp is the only long column. A reader that misjudged its width would shift every
        // later column.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.timestamp = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.serverTime = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // density, ppiX and ppiY are the three float columns, read in that order.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.density = GruntCodec.readFloat(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.ppiX = GruntCodec.readFloat(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.ppiY = GruntCodec.readFloat(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.minDisplaySize = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.maxDisplaySize = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // The five boolean columns run from debugBuild to reconnect, each behind its own tag.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.debugBuild = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.testBuild = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.analyticsEnabled = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.pushEnabled = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.reconnect = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.host = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        // port is read as a string, not an int, matching writeString in both writers.
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.port = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.assetPath = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.cdnUrl = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.storeUrl = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.supportUrl = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.privacyUrl = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.termsUrl = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // The last three columns are ints: maxRetries, retrySuffix and timeoutSeconds.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.maxRetries = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.retrySuffix = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // timeoutSeconds is the 38th and last column. Anything left in the stream after it is not
        // read here.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ClientInfo item : items) {
                item.timeoutSeconds = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // Returns true after all 38 fields, the same result as running out of input. Only a RETURN
        // tag yields false.
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<ClientInfo> items, GruntOutputStream out) throws IOException {
        // Every column is written unconditionally as tag 16 followed by one value per item. With
        // two items, the first column is 16, item0.deviceId, item1.deviceId.
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeString(out, item.deviceId);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeString(out, item.sessionKey);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeString(out, item.socialId);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeInt(out, item.versionCode);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeString(out, item.buildTag);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeString(out, item.bootSource);
        }
        out.write(16);
        for (ClientInfo item : items) {
            // Enums are written as ordinals, so reordering the constants of ConfigEnvironment or
            // PurchaseStore changes what readers decode.
            GruntCodec.writeInt(out, item.platform.ordinal());
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeInt(out, item.store.ordinal());
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeString(out, item.language);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeString(out, item.systemLanguage);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeString(out, item.languageCode);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeString(out, item.locale);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeString(out, item.country);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeString(out, item.countryCode);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeString(out, item.timezone);
        }
        out.write(16);
        for (ClientInfo item : items) {
            // Written with writeLong to match readLong at the same position in readColumns.
            GruntCodec.writeLong(out, item.timestamp);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeInt(out, item.serverTime);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeFloat(out, item.density);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeFloat(out, item.ppiX);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeFloat(out, item.ppiY);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeInt(out, item.minDisplaySize);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeInt(out, item.maxDisplaySize);
        }
        out.write(16);
        for (ClientInfo item : items) {
            // Booleans go through writeBoolean and are read back with readBoolean, five columns in
            // a row.
            GruntCodec.writeBoolean(out, item.debugBuild);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeBoolean(out, item.testBuild);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeBoolean(out, item.analyticsEnabled);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeBoolean(out, item.pushEnabled);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeBoolean(out, item.reconnect);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeString(out, item.host);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeString(out, item.port);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeString(out, item.assetPath);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeString(out, item.cdnUrl);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeString(out, item.storeUrl);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeString(out, item.supportUrl);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeString(out, item.privacyUrl);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeString(out, item.termsUrl);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeInt(out, item.maxRetries);
        }
        out.write(16);
        for (ClientInfo item : items) {
            GruntCodec.writeInt(out, item.retrySuffix);
        }
        out.write(16);
        for (ClientInfo item : items) {
            // A new field must get a tag-16 column at the same position here and in readColumns.
            // Appending it after timeoutSeconds keeps every existing column where readers expect
            // it.
            GruntCodec.writeInt(out, item.timeoutSeconds);
        }
    }

    /** The tagged body of one message is its columns with a single row. */
    @Override
    protected boolean readFields(GruntInputStream in) throws IOException {
        // singletonList is immutable, but readColumns only iterates it and assigns fields on the
        // item, so this instance is filled in place. Its false result for RETURN passes straight
        // back.
        return readColumns(Collections.singletonList(this), in);
    }

    /**
     * Writes this message as one row of the tagged layout, the body that readFields decodes.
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
        // With markerConsumed true, as the reading constructor passes, the first check is skipped.
        // Otherwise an empty stream, or a first int other than 42, reads no fields.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        this.deviceId = GruntCodec.readString(in);
        // Each later field repeats the check. A marker of 41 before sessionKey returns with only
        // deviceId set, and that 41 has already been consumed.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.sessionKey = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.socialId = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.versionCode = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.buildTag = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.bootSource = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            // Same fallback as readColumns: an ordinal outside the cached array becomes ANDROID
            // instead of throwing.
            this.platform = ordinal >= 0 && ordinal < ConfigEnvironment.getCachedValues().length ? ConfigEnvironment.getCachedValues()[ordinal] : ConfigEnvironment.ANDROID;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            // An out-of-range store ordinal becomes DEFAULT, matching the field's initial value.
            this.store = ordinal >= 0 && ordinal < PurchaseStore.getCachedValues().length ? PurchaseStore.getCachedValues()[ordinal] : PurchaseStore.DEFAULT;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.language = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.systemLanguage = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.languageCode = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.locale = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.country = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.countryCode = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.timezone = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        // The marker is an int but timestamp is a long, so each step must use the matching codec
        // call or the stream drifts.
        this.timestamp = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.serverTime = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.density = GruntCodec.readFloat(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.ppiX = GruntCodec.readFloat(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.ppiY = GruntCodec.readFloat(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.minDisplaySize = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.maxDisplaySize = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        // From here the five booleans follow, each behind its own 42 marker.
        this.debugBuild = GruntCodec.readBoolean(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.testBuild = GruntCodec.readBoolean(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.analyticsEnabled = GruntCodec.readBoolean(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.pushEnabled = GruntCodec.readBoolean(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.reconnect = GruntCodec.readBoolean(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.host = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.port = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.assetPath = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.cdnUrl = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.storeUrl = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.supportUrl = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.privacyUrl = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.termsUrl = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.maxRetries = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.retrySuffix = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        // The last field has no trailing marker. The method ends here without checking for
        // leftover input.
        this.timeoutSeconds = GruntCodec.readInt(in);
    }

    /**
     * Writes an int 42 before every field, including the first, so readLegacy with markerConsumed
     * false can read this output from its start. The field order must match readLegacy one for
     * one.
     */
    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.deviceId);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.sessionKey);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.socialId);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.versionCode);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.buildTag);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.bootSource);
        GruntCodec.writeInt(out, 42);
        // The platform and store ordinals are written as ints, and readLegacy bounds-checks them
        // on the way back.
        GruntCodec.writeInt(out, this.platform.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.store.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.language);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.systemLanguage);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.languageCode);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.locale);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.country);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.countryCode);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.timezone);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.timestamp);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.serverTime);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeFloat(out, this.density);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeFloat(out, this.ppiX);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeFloat(out, this.ppiY);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.minDisplaySize);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.maxDisplaySize);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.debugBuild);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.testBuild);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.analyticsEnabled);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.pushEnabled);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.reconnect);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.host);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.port);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.assetPath);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.cdnUrl);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.storeUrl);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.supportUrl);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.privacyUrl);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.termsUrl);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.maxRetries);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.retrySuffix);
        GruntCodec.writeInt(out, 42);
        // timeoutSeconds comes last, after its marker, matching the final step of readLegacy.
        GruntCodec.writeInt(out, this.timeoutSeconds);
    }

    /**
     * Prints all 38 fields in declaration order as name=value, including sessionKey and deviceId.
     * Enums print their constant names, and a null field prints as null through
     * StringBuilder.append.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("deviceId=").append(this.deviceId);
        sb.append(", sessionKey=").append(this.sessionKey);
        sb.append(", socialId=").append(this.socialId);
        sb.append(", versionCode=").append(this.versionCode);
        sb.append(", buildTag=").append(this.buildTag);
        sb.append(", bootSource=").append(this.bootSource);
        sb.append(", platform=").append(this.platform);
        sb.append(", store=").append(this.store);
        sb.append(", language=").append(this.language);
        sb.append(", systemLanguage=").append(this.systemLanguage);
        sb.append(", languageCode=").append(this.languageCode);
        sb.append(", locale=").append(this.locale);
        sb.append(", country=").append(this.country);
        sb.append(", countryCode=").append(this.countryCode);
        sb.append(", timezone=").append(this.timezone);
        sb.append(", timestamp=").append(this.timestamp);
        sb.append(", serverTime=").append(this.serverTime);
        sb.append(", density=").append(this.density);
        sb.append(", ppiX=").append(this.ppiX);
        sb.append(", ppiY=").append(this.ppiY);
        sb.append(", minDisplaySize=").append(this.minDisplaySize);
        sb.append(", maxDisplaySize=").append(this.maxDisplaySize);
        sb.append(", debugBuild=").append(this.debugBuild);
        sb.append(", testBuild=").append(this.testBuild);
        sb.append(", analyticsEnabled=").append(this.analyticsEnabled);
        sb.append(", pushEnabled=").append(this.pushEnabled);
        sb.append(", reconnect=").append(this.reconnect);
        sb.append(", host=").append(this.host);
        sb.append(", port=").append(this.port);
        sb.append(", assetPath=").append(this.assetPath);
        sb.append(", cdnUrl=").append(this.cdnUrl);
        sb.append(", storeUrl=").append(this.storeUrl);
        sb.append(", supportUrl=").append(this.supportUrl);
        sb.append(", privacyUrl=").append(this.privacyUrl);
        sb.append(", termsUrl=").append(this.termsUrl);
        sb.append(", maxRetries=").append(this.maxRetries);
        sb.append(", retrySuffix=").append(this.retrySuffix);
        sb.append(", timeoutSeconds=").append(this.timeoutSeconds);
        // The field list is wrapped in the class name and square brackets.
        return "ClientInfo [" + sb.toString() + "]";
    }
}
