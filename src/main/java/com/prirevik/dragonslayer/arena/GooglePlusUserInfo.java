/*
 * Holds a player's linked Google+ profile, eleven text or id fields plus two int age bounds, and
 * codes it in two layouts. The inline layout puts an int 42 before each field. The tagged layout
 * writes each field as a column behind tag 16. The reading constructor picks the layout from the
 * first body byte, then hands off to readLegacy or to readFields, which wraps this message as a
 * one-row list for readColumns. Because readColumns and writeColumns work on lists, the same
 * column code serves one message or many. A new field has to be added at the same position in all
 * four coding methods.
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
 * The profile of the player's linked Google+ account.
 */
public class GooglePlusUserInfo extends GruntMessage {

    /**
     * Every field starts at 0 or the empty string. A reader leaves these defaults in place for any
     * field the input stops before.
     */
    public Long userID = 0L;
    public String googlePlusID = "";
    public String displayName = "";
    public String nickname = "";
    public String firstName = "";
    public String lastName = "";
    public String gender = "";
    public String birthday = "";
    public String locale = "";
    public String location = "";
    public String hometown = "";
    public Integer minAge = 0;
    public Integer maxAge = 0;

    /**
     * Used when building a message to send; every field keeps its default until set.
     */
    public GooglePlusUserInfo() {
        super("GooglePlusUserInfo1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public GooglePlusUserInfo(GruntInputStream in) throws IOException {
        super("GooglePlusUserInfo1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // The three reads run left to right and stop at the first nonzero byte. If any of
                // them is nonzero, no version is set, no field is read and no exception is thrown,
                // so every field keeps its default.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    // Passing true tells readLegacy that the leading marker was already taken here
                    // byte by byte, so reading starts straight at userID.
                    readLegacy(in, true);
                }
            } else if (format == 43) {
                // The boolean from the tagged read is not used here, so a RETURN tag just ends
                // reading with the later fields at their defaults.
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
    boolean readColumns(List<GooglePlusUserInfo> items, GruntInputStream in) throws IOException {
        // Every column is guarded like this. A body that ends after the third column, for example,
        // leaves nickname through maxAge at their defaults and still returns true.
        if (in.available() == 0) return true;
        // The tag given to nextField is the one writeColumns puts before every column. Any result
        // other than READ or RETURN leaves this field unchanged and moves on to the next column's
        // check.
        switch (nextField(16, in)) {
        case READ: {
            // A column holds one value per item in list order. With items [A, B] it reads A.userID
            // and then B.userID, so the list must match the writer's list in size and order.
            for (GooglePlusUserInfo item : items) {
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
            for (GooglePlusUserInfo item : items) {
                item.googlePlusID = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GooglePlusUserInfo item : items) {
                item.displayName = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GooglePlusUserInfo item : items) {
                item.nickname = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GooglePlusUserInfo item : items) {
                item.firstName = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GooglePlusUserInfo item : items) {
                item.lastName = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GooglePlusUserInfo item : items) {
                item.gender = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GooglePlusUserInfo item : items) {
                item.birthday = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GooglePlusUserInfo item : items) {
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
            for (GooglePlusUserInfo item : items) {
                item.location = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GooglePlusUserInfo item : items) {
                item.hometown = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        // The last two columns hold ints read with readInt. Every column between userID and these
        // is a string, and each column must be read with the codec it was written with.
        switch (nextField(16, in)) {
        case READ: {
            for (GooglePlusUserInfo item : items) {
                item.minAge = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GooglePlusUserInfo item : items) {
                item.maxAge = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // Reaching this line means all thirteen columns were read, skipped or passed over without
        // a RETURN.
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<GooglePlusUserInfo> items, GruntOutputStream out) throws IOException {
        // Every column is written, defaults included, each behind tag 16. For items [A, B] the
        // output starts 16, A.userID, B.userID, 16, A.googlePlusID, B.googlePlusID.
        out.write(16);
        for (GooglePlusUserInfo item : items) {
            GruntCodec.writeLong(out, item.userID);
        }
        out.write(16);
        for (GooglePlusUserInfo item : items) {
            GruntCodec.writeString(out, item.googlePlusID);
        }
        out.write(16);
        for (GooglePlusUserInfo item : items) {
            GruntCodec.writeString(out, item.displayName);
        }
        out.write(16);
        for (GooglePlusUserInfo item : items) {
            GruntCodec.writeString(out, item.nickname);
        }
        out.write(16);
        for (GooglePlusUserInfo item : items) {
            GruntCodec.writeString(out, item.firstName);
        }
        out.write(16);
        for (GooglePlusUserInfo item : items) {
            GruntCodec.writeString(out, item.lastName);
        }
        out.write(16);
        for (GooglePlusUserInfo item : items) {
            GruntCodec.writeString(out, item.gender);
        }
        out.write(16);
        for (GooglePlusUserInfo item : items) {
            GruntCodec.writeString(out, item.birthday);
        }
        out.write(16);
        for (GooglePlusUserInfo item : items) {
            GruntCodec.writeString(out, item.locale);
        }
        out.write(16);
        for (GooglePlusUserInfo item : items) {
            GruntCodec.writeString(out, item.location);
        }
        out.write(16);
        for (GooglePlusUserInfo item : items) {
            GruntCodec.writeString(out, item.hometown);
        }
        out.write(16);
        for (GooglePlusUserInfo item : items) {
            GruntCodec.writeInt(out, item.minAge);
        }
        out.write(16);
        for (GooglePlusUserInfo item : items) {
            GruntCodec.writeInt(out, item.maxAge);
        }
    }

    /** The tagged body of one message is its columns with a single row. */
    @Override
    protected boolean readFields(GruntInputStream in) throws IOException {
        return readColumns(Collections.singletonList(this), in);
    }

    /**
     * Writes only the columns, starting with tag 16. Nothing in this method writes the format byte
     * 43 that the reading constructor checks for.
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
        // With markerConsumed false, the first marker is checked here like every later one. The
        // constructor passes true because it has already read that marker as four bytes.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        this.userID = GruntCodec.readLong(in);
        // available() is checked before each marker so that input ending between fields stops
        // without an error. For example, input holding only the first marker and a userID sets
        // userID and returns here.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.googlePlusID = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.displayName = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.nickname = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.firstName = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.lastName = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.gender = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.birthday = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.locale = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.location = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.hometown = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        // minAge and maxAge are ints, while the fields before them are strings. The reader must
        // use each field's codec in the same order writeLegacy does.
        this.minAge = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.maxAge = GruntCodec.readInt(in);
    }

    /**
     * Always writes every field, each behind an int 42, including the first. This matches
     * readLegacy called with markerConsumed false.
     */
    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.userID);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.googlePlusID);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.displayName);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.nickname);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.firstName);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.lastName);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.gender);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.birthday);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.locale);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.location);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.hometown);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.minAge);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.maxAge);
    }

    /**
     * The output includes every profile field, so logging this message logs names, gender,
     * birthday and location.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("userID=").append(this.userID);
        sb.append(", googlePlusID=").append(this.googlePlusID);
        sb.append(", displayName=").append(this.displayName);
        sb.append(", nickname=").append(this.nickname);
        sb.append(", firstName=").append(this.firstName);
        sb.append(", lastName=").append(this.lastName);
        sb.append(", gender=").append(this.gender);
        sb.append(", birthday=").append(this.birthday);
        sb.append(", locale=").append(this.locale);
        sb.append(", location=").append(this.location);
        sb.append(", hometown=").append(this.hometown);
        sb.append(", minAge=").append(this.minAge);
        sb.append(", maxAge=").append(this.maxAge);
        return "GooglePlusUserInfo [" + sb.toString() + "]";
    }
}
