/*
 * Holds one player's device description, login identifiers and linked social account ids, names
 * and tokens as a message with two body layouts. The stream constructor reads the first byte after
 * the type name. It sends an inline body to readLegacy, where an int 42 precedes each field, or a
 * tagged body to readFields, which treats this message as a one-row table for readColumns. All 27
 * fields are flat strings and longs, so the tagged layout is one column per field, with no groups
 * or counts. readColumns, writeColumns, readLegacy and writeLegacy share one field order and one
 * value type per field, and a change must be made in all of them together.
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
 * What only the player's own client learns about the account: the device and the linked social
 * accounts.
 */
public class PrivateUserInfo extends GruntMessage {

    /**
     * Every field starts at an empty string or 0, which it keeps when a body ends before reaching
     * it; a new field belongs at the end of all four read and write methods, so that older,
     * shorter bodies still leave it at this default instead of misreading it.
     */
    public String deviceID = "";
    /**
     * userID is a Long, read and written with readLong and writeLong; changing a field between
     * Long and String must change its reader and writer in both layouts, or every later field is
     * read from the wrong bytes.
     */
    public Long userID = 0L;
    public String authToken = "";
    public String platform = "";
    public String deviceName = "";
    public String osVersion = "";
    public String appVersion = "";
    public String language = "";
    public String country = "";
    /**
     * facebookId is a Long while the other social ids are strings, so both its column and its
     * inline value use the long codec.
     */
    public Long facebookId = 0L;
    public String facebookToken = "";
    public String facebookName = "";
    public String googlePlusId = "";
    public String googlePlusToken = "";
    public String googlePlusName = "";
    public String gameCenterId = "";
    public String gameCenterToken = "";
    public String gameCenterName = "";
    public String gameCircleId = "";
    public String gameCircleName = "";
    public String email = "";
    public Long timestamp = 0L;
    public String loginId = "";
    /**
     * remoteUserId, like userID and timestamp, is a Long; cachedUserId, defaultUserId and
     * localUserId below are strings.
     */
    public Long remoteUserId = 0L;
    public String cachedUserId = "";
    public String defaultUserId = "";
    public String localUserId = "";

    public PrivateUserInfo() {
        // Uses the same type name as the stream constructor, so the two must change together.
        super("PrivateUserInfo1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public PrivateUserInfo(GruntInputStream in) throws IOException {
        super("PrivateUserInfo1", in);
        // An empty body gives a message whose fields all hold their defaults.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            // 42 followed by three zero bytes starts the inline body; those four bytes take the
            // place of readLegacy's first marker, which is why it is told the marker is already
            // consumed.
            if (format == 42) {
                // The && stops at the first nonzero byte, in which case readLegacy never runs and
                // every field stays at its default.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    readLegacy(in, true);
                }
            } else if (format == 43) {
                // The result of readFields is not checked, so a body cut short by a RETURN tag
                // yields a message holding the fields read so far.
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
    boolean readColumns(List<PrivateUserInfo> items, GruntInputStream in) throws IOException {
        // The available check before each tag lets a body stop between any two columns: a body
        // holding only the deviceID, userID and authToken columns sets those three and returns
        // true at the fourth check, leaving platform and later fields as they were.
        if (in.available() == 0) return true;
        // nextField is given the tag 16 that writeColumns puts before every column; READ reads the
        // column, RETURN ends reading with false, and any other result leaves this field unchanged
        // and moves on to the next check.
        switch (nextField(16, in)) {
        case READ: {
            // A column holds one value per message in list order; for two messages A and B this
            // reads A's deviceID, then B's.
            for (PrivateUserInfo item : items) {
                item.deviceID = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PrivateUserInfo item : items) {
                // userID's column is read with readLong to match writeLong in writeColumns;
                // reading it as a string would shift every later column.
                item.userID = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PrivateUserInfo item : items) {
                item.authToken = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // platform, deviceName, osVersion, appVersion, language and country are consecutive string
        // columns; swapping two of them in only one method exchanges their values without any
        // error, since both sides are strings.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PrivateUserInfo item : items) {
                item.platform = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PrivateUserInfo item : items) {
                item.deviceName = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PrivateUserInfo item : items) {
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
            for (PrivateUserInfo item : items) {
                item.appVersion = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PrivateUserInfo item : items) {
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
            for (PrivateUserInfo item : items) {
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
            for (PrivateUserInfo item : items) {
                // facebookId is the only social id read as a long.
                item.facebookId = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // Each social account contributes id, token and name columns in that order for Facebook,
        // Google Plus and Game Center.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PrivateUserInfo item : items) {
                item.facebookToken = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PrivateUserInfo item : items) {
                item.facebookName = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PrivateUserInfo item : items) {
                item.googlePlusId = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PrivateUserInfo item : items) {
                item.googlePlusToken = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PrivateUserInfo item : items) {
                item.googlePlusName = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PrivateUserInfo item : items) {
                item.gameCenterId = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PrivateUserInfo item : items) {
                item.gameCenterToken = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PrivateUserInfo item : items) {
                item.gameCenterName = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PrivateUserInfo item : items) {
                item.gameCircleId = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // Game Circle has no token column, so gameCircleName directly follows gameCircleId, and
        // email follows it.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PrivateUserInfo item : items) {
                item.gameCircleName = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PrivateUserInfo item : items) {
                item.email = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PrivateUserInfo item : items) {
                // timestamp is read as a long; like the other Long fields, its column must be
                // written with writeLong.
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
            for (PrivateUserInfo item : items) {
                item.loginId = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PrivateUserInfo item : items) {
                // remoteUserId is also a long column, placed between the string columns loginId
                // and cachedUserId.
                item.remoteUserId = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PrivateUserInfo item : items) {
                item.cachedUserId = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PrivateUserInfo item : items) {
                item.defaultUserId = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (PrivateUserInfo item : items) {
                item.localUserId = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // Reached only when all 27 columns were present and none gave RETURN.
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<PrivateUserInfo> items, GruntOutputStream out) throws IOException {
        // Columns are written in the order readColumns reads them, each after tag 16, with one
        // column's values for every message written before the next tag.
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeString(out, item.deviceID);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            // writeLong here pairs with readLong in readColumns; the same pairing holds for
            // facebookId, timestamp and remoteUserId below.
            GruntCodec.writeLong(out, item.userID);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeString(out, item.authToken);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeString(out, item.platform);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeString(out, item.deviceName);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeString(out, item.osVersion);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeString(out, item.appVersion);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeString(out, item.language);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeString(out, item.country);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeLong(out, item.facebookId);
        }
        // The social account columns follow the device and locale columns in id, token, name
        // order.
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeString(out, item.facebookToken);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeString(out, item.facebookName);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeString(out, item.googlePlusId);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeString(out, item.googlePlusToken);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeString(out, item.googlePlusName);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeString(out, item.gameCenterId);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeString(out, item.gameCenterToken);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeString(out, item.gameCenterName);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeString(out, item.gameCircleId);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeString(out, item.gameCircleName);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeString(out, item.email);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeLong(out, item.timestamp);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeString(out, item.loginId);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeLong(out, item.remoteUserId);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeString(out, item.cachedUserId);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            GruntCodec.writeString(out, item.defaultUserId);
        }
        out.write(16);
        for (PrivateUserInfo item : items) {
            // localUserId is the last column, so a reader that stops early leaves this field at
            // its current value first.
            GruntCodec.writeString(out, item.localUserId);
        }
    }

    /** The tagged body of one message is its columns with a single row. */
    @Override
    protected boolean readFields(GruntInputStream in) throws IOException {
        // singletonList is fixed size, which suffices because readColumns only assigns fields on
        // the messages it is given and never adds or removes any.
        return readColumns(Collections.singletonList(this), in);
    }

    /**
     * Writes the same one-row table that readFields reads back.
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
        // With markerConsumed true this first check is skipped, because the constructor already
        // read the bytes standing for it; otherwise an empty stream or an int other than 42
        // returns before deviceID is touched.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        this.deviceID = GruntCodec.readString(in);
        // Each later check reads and consumes one int; if nothing is left or the int is not 42,
        // reading ends and the remaining fields keep their current values, so a body that stops
        // after the country string sets the first nine fields and leaves facebookId onward
        // unchanged.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.userID = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.authToken = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.platform = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.deviceName = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.osVersion = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.appVersion = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.language = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.country = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        // facebookId uses readLong where the neighbouring social fields use readString; the inline
        // layout has no tags, so a type mismatch here misreads everything after it.
        this.facebookId = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.facebookToken = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.facebookName = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.googlePlusId = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.googlePlusToken = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.googlePlusName = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.gameCenterId = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.gameCenterToken = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.gameCenterName = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.gameCircleId = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.gameCircleName = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.email = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        // timestamp and, further on, remoteUserId are read as longs, matching writeLong in
        // writeLegacy.
        this.timestamp = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.loginId = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.remoteUserId = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.cachedUserId = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.defaultUserId = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        // localUserId is read only after its own marker, so an inline body that lacks it still
        // yields every field before it.
        this.localUserId = GruntCodec.readString(in);
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // A 42 goes before every field, including the first, which readLegacy checks unless the
        // marker was already consumed.
        GruntCodec.writeInt(out, 42);
        // The field order here must match readLegacy exactly, since the inline layout identifies
        // fields only by position.
        GruntCodec.writeString(out, this.deviceID);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.userID);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.authToken);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.platform);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.deviceName);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.osVersion);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.appVersion);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.language);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.country);
        GruntCodec.writeInt(out, 42);
        // writeLong for facebookId matches readLong in readLegacy; writing it as a string would
        // misalign every later field.
        GruntCodec.writeLong(out, this.facebookId);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.facebookToken);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.facebookName);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.googlePlusId);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.googlePlusToken);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.googlePlusName);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.gameCenterId);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.gameCenterToken);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.gameCenterName);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.gameCircleId);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.gameCircleName);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.email);
        GruntCodec.writeInt(out, 42);
        // timestamp and remoteUserId are written as longs, like userID and facebookId.
        GruntCodec.writeLong(out, this.timestamp);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.loginId);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.remoteUserId);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.cachedUserId);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.defaultUserId);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.localUserId);
    }

    @Override
    public String toString() {
        // Fields are printed in the same order in which they are serialized.
        StringBuilder sb = new StringBuilder();
        sb.append("deviceID=").append(this.deviceID);
        sb.append(", userID=").append(this.userID);
        sb.append(", authToken=").append(this.authToken);
        sb.append(", platform=").append(this.platform);
        sb.append(", deviceName=").append(this.deviceName);
        sb.append(", osVersion=").append(this.osVersion);
        sb.append(", appVersion=").append(this.appVersion);
        sb.append(", language=").append(this.language);
        sb.append(", country=").append(this.country);
        sb.append(", facebookId=").append(this.facebookId);
        sb.append(", facebookToken=").append(this.facebookToken);
        sb.append(", facebookName=").append(this.facebookName);
        sb.append(", googlePlusId=").append(this.googlePlusId);
        sb.append(", googlePlusToken=").append(this.googlePlusToken);
        sb.append(", googlePlusName=").append(this.googlePlusName);
        sb.append(", gameCenterId=").append(this.gameCenterId);
        sb.append(", gameCenterToken=").append(this.gameCenterToken);
        sb.append(", gameCenterName=").append(this.gameCenterName);
        sb.append(", gameCircleId=").append(this.gameCircleId);
        sb.append(", gameCircleName=").append(this.gameCircleName);
        sb.append(", email=").append(this.email);
        sb.append(", timestamp=").append(this.timestamp);
        sb.append(", loginId=").append(this.loginId);
        sb.append(", remoteUserId=").append(this.remoteUserId);
        sb.append(", cachedUserId=").append(this.cachedUserId);
        sb.append(", defaultUserId=").append(this.defaultUserId);
        sb.append(", localUserId=").append(this.localUserId);
        return "PrivateUserInfo [" + sb.toString() + "]";
    }
}
