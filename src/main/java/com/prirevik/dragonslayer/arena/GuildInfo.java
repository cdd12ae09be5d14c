/*
 * Holds a guild's profile: a nested BasicGuildInfo summary, a GuildPrivacy setting, and counts,
 * ranks and texts. It is coded either inline, with an int 42 before each field, or as tagged
 * columns, with tag 16 before each column. The reading constructor chooses between them from the
 * first body byte. The summary is the one field coded by another message. In columns its values
 * form a group read and written by BasicGuildInfo's column methods; inline it goes through
 * BasicGuildInfo's own legacy methods. Privacy travels as its ordinal and is mapped back through
 * the cached array, with PRIVATE for out-of-range values. All four coding methods must keep the
 * same field order.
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
 * A guild's settings and standing.
 */
public class GuildInfo extends GruntMessage {

    /**
     * Starts as a fresh instance rather than null. Both readers replace it with a new instance
     * before filling it, so a read never writes into a summary object a caller already holds.
     */
    public BasicGuildInfo summary = new BasicGuildInfo();
    public Integer memberCount = 0;
    public String description = "";
    /**
     * PRIVATE is also what both readers decode an out-of-range ordinal to.
     */
    public GuildPrivacy privacy = GuildPrivacy.PRIVATE;
    public Integer level = 0;
    public String country = "";
    public Integer teamPower = 0;
    public Integer teamPowerRank = 0;
    public Integer totalPower = 0;
    public Integer totalPowerRank = 0;
    public Integer totalStars = 0;
    public Integer totalStarsRank = 0;
    public Integer fightPitWins = 0;
    public Integer campaignKills = 0;
    public Integer raidWins = 0;
    public String language = "";

    /**
     * Used when building a message to send; every field keeps its default until set.
     */
    public GuildInfo() {
        super("GuildInfo1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public GuildInfo(GruntInputStream in) throws IOException {
        super("GuildInfo1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // The reads stop at the first nonzero byte. Any nonzero byte leaves every field,
                // the summary included, at its default and the version unset, with no exception.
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
    boolean readColumns(List<GuildInfo> items, GruntInputStream in) throws IOException {
        // Guards every column. A body that ends right after the summary group leaves memberCount
        // through language at their defaults and still returns true.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // Each item gets a new summary, collected in list order. The nested reader then fills
            // item i's summary from row i of each nested column, so a summary column with rows for
            // [A, B] lands in A.summary and then B.summary.
            List<BasicGuildInfo> values = new ArrayList<BasicGuildInfo>(items.size());
            for (GuildInfo item : items) {
                item.summary = new BasicGuildInfo();
                values.add(item.summary);
            }
            // Matches the out.beginGroup and out.endGroup that writeColumns puts around the nested
            // columns, so the reader enters and leaves the group where the writer did.
            in.beginGroup();
            // A false from the nested read is returned at once, before endGroup, and no later
            // GuildInfo column is read.
            if (!new BasicGuildInfo().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GuildInfo item : items) {
                item.memberCount = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GuildInfo item : items) {
                item.description = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GuildInfo item : items) {
                // The ordinal is range-checked against the cached GuildPrivacy array. A value of
                // -1, or any value at or past the array's length, becomes PRIVATE instead of
                // raising an index error.
                int ordinal = GruntCodec.readInt(in);
                item.privacy = ordinal >= 0 && ordinal < GuildPrivacy.getCachedValues().length ? GuildPrivacy.getCachedValues()[ordinal] : GuildPrivacy.PRIVATE;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GuildInfo item : items) {
                item.level = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GuildInfo item : items) {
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
            for (GuildInfo item : items) {
                item.teamPower = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GuildInfo item : items) {
                item.teamPowerRank = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GuildInfo item : items) {
                item.totalPower = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GuildInfo item : items) {
                item.totalPowerRank = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GuildInfo item : items) {
                item.totalStars = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GuildInfo item : items) {
                item.totalStarsRank = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GuildInfo item : items) {
                item.fightPitWins = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GuildInfo item : items) {
                item.campaignKills = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GuildInfo item : items) {
                item.raidWins = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GuildInfo item : items) {
                item.language = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<GuildInfo> items, GruntOutputStream out) throws IOException {
        out.write(16);
        // Gathers each item's summary in list order, so BasicGuildInfo writes one row per
        // GuildInfo. This matches the list that readColumns builds on the way in.
        List<BasicGuildInfo> summaryValues = new ArrayList<BasicGuildInfo>(items.size());
        for (GuildInfo item : items) summaryValues.add(item.summary);
        out.beginGroup();
        BasicGuildInfo.writeColumns(summaryValues, out);
        out.endGroup();
        // The memberCount tag comes after endGroup, so a reader meets it only once the nested
        // group is closed.
        out.write(16);
        for (GuildInfo item : items) {
            GruntCodec.writeInt(out, item.memberCount);
        }
        out.write(16);
        for (GuildInfo item : items) {
            GruntCodec.writeString(out, item.description);
        }
        out.write(16);
        for (GuildInfo item : items) {
            // Privacy is written as its enum ordinal, so reordering the GuildPrivacy constants
            // would change how data already written decodes.
            GruntCodec.writeInt(out, item.privacy.ordinal());
        }
        out.write(16);
        for (GuildInfo item : items) {
            GruntCodec.writeInt(out, item.level);
        }
        out.write(16);
        for (GuildInfo item : items) {
            GruntCodec.writeString(out, item.country);
        }
        out.write(16);
        for (GuildInfo item : items) {
            GruntCodec.writeInt(out, item.teamPower);
        }
        out.write(16);
        for (GuildInfo item : items) {
            GruntCodec.writeInt(out, item.teamPowerRank);
        }
        out.write(16);
        for (GuildInfo item : items) {
            GruntCodec.writeInt(out, item.totalPower);
        }
        out.write(16);
        for (GuildInfo item : items) {
            GruntCodec.writeInt(out, item.totalPowerRank);
        }
        out.write(16);
        for (GuildInfo item : items) {
            GruntCodec.writeInt(out, item.totalStars);
        }
        out.write(16);
        for (GuildInfo item : items) {
            GruntCodec.writeInt(out, item.totalStarsRank);
        }
        out.write(16);
        for (GuildInfo item : items) {
            GruntCodec.writeInt(out, item.fightPitWins);
        }
        out.write(16);
        for (GuildInfo item : items) {
            GruntCodec.writeInt(out, item.campaignKills);
        }
        out.write(16);
        for (GuildInfo item : items) {
            GruntCodec.writeInt(out, item.raidWins);
        }
        out.write(16);
        for (GuildInfo item : items) {
            GruntCodec.writeString(out, item.language);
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
        // With markerConsumed false, the marker before the summary is checked here. The
        // constructor passes true because it has already read that marker as four bytes.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        {
            // Passing false leaves the summary's own leading data for BasicGuildInfo.readLegacy to
            // handle. Whatever that call reads, this method then goes on to the marker before
            // memberCount.
            this.summary = new BasicGuildInfo();
            this.summary.readLegacy(in, false);
        }
        // From here on, input that runs out or a marker other than 42 stops reading. The summary
        // stays as read, and every field after the stop stays at its default.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.memberCount = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.description = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            // Same range check as the column reader, so both layouts decode a bad ordinal to
            // PRIVATE.
            int ordinal = GruntCodec.readInt(in);
            this.privacy = ordinal >= 0 && ordinal < GuildPrivacy.getCachedValues().length ? GuildPrivacy.getCachedValues()[ordinal] : GuildPrivacy.PRIVATE;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.level = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.country = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.teamPower = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.teamPowerRank = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.totalPower = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.totalPowerRank = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.totalStars = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.totalStarsRank = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.fightPitWins = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.campaignKills = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.raidWins = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.language = GruntCodec.readString(in);
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        // The summary's bytes come from BasicGuildInfo.writeLegacy, right after this method's own
        // marker. readLegacy reads them back through BasicGuildInfo.readLegacy(in, false).
        this.summary.writeLegacy(out);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.memberCount);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.description);
        GruntCodec.writeInt(out, 42);
        // The ordinal written here is decoded by readLegacy through the same cached GuildPrivacy
        // array, falling back to PRIVATE when it is out of range.
        GruntCodec.writeInt(out, this.privacy.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.level);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.country);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.teamPower);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.teamPowerRank);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.totalPower);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.totalPowerRank);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.totalStars);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.totalStarsRank);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.fightPitWins);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.campaignKills);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.raidWins);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.language);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The summary appears through its own toString, nested inside this message's brackets.
        sb.append("summary=").append(this.summary);
        sb.append(", memberCount=").append(this.memberCount);
        sb.append(", description=").append(this.description);
        sb.append(", privacy=").append(this.privacy);
        sb.append(", level=").append(this.level);
        sb.append(", country=").append(this.country);
        sb.append(", teamPower=").append(this.teamPower);
        sb.append(", teamPowerRank=").append(this.teamPowerRank);
        sb.append(", totalPower=").append(this.totalPower);
        sb.append(", totalPowerRank=").append(this.totalPowerRank);
        sb.append(", totalStars=").append(this.totalStars);
        sb.append(", totalStarsRank=").append(this.totalStarsRank);
        sb.append(", fightPitWins=").append(this.fightPitWins);
        sb.append(", campaignKills=").append(this.campaignKills);
        sb.append(", raidWins=").append(this.raidWins);
        sb.append(", language=").append(this.language);
        return "GuildInfo [" + sb.toString() + "]";
    }
}
