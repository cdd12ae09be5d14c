/*
 * Carries one player listing: a nested BasicUserInfo and BasicGuildInfo plus twelve int counters
 * and ranks, in the same tagged column and inline marker layouts as the other arena messages.
 * ArenaRow hands a list of units to readColumns and writeColumns, so every row's unit fields share
 * one set of columns. The two nested messages travel differently in the tagged layout. user is a
 * run of per-row groups, each holding that row's own fields, while guild is one group of
 * BasicGuildInfo columns across all rows. Reads and writes must visit fields in the same order,
 * since every column carries the same tag.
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
 * A player as listed in the fight pit and the rankings.
 */
public class ArenaUnit extends GruntMessage {

    /**
     * user and guild are replaced by new objects whenever their field is read. Both must be
     * non-null when writing, because the writers call methods on them.
     */
    public BasicUserInfo user = new BasicUserInfo();
    public BasicGuildInfo guild = new BasicGuildInfo();
    /**
     * The int fields default to 0 and keep that value when input ends before them.
     */
    public Integer rank = 0;
    public Integer rating = 0;
    public Integer wins = 0;
    public Integer losses = 0;
    public Integer streak = 0;
    public Integer power = 0;
    public Integer teamPower = 0;
    public Integer teamPowerRank = 0;
    public Integer totalPower = 0;
    public Integer totalPowerRank = 0;
    public Integer totalStars = 0;
    public Integer totalStarsRank = 0;

    public ArenaUnit() {
        super("PlayerRow1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public ArenaUnit(GruntInputStream in) throws IOException {
        super("PlayerRow1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // A nonzero value in any of the three bytes after 42 stops the && there and leaves
                // every field at its default.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    readLegacy(in, true);
                }
            } else if (format == 43) {
                // The boolean from readFields is not checked here.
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
    boolean readColumns(List<ArenaUnit> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        // nextField receives the same tag 16 that writeColumns puts before each column. A result
        // other than READ or RETURN leaves user at its current value.
        switch (nextField(16, in)) {
        case READ: {
            // Each row's user is read through readFields inside its own group, so a user column
            // with three rows holds three groups one after another. A false result returns at
            // once.
            for (ArenaUnit item : items) {
                item.user = new BasicUserInfo();
                in.beginGroup();
                if (!item.user.readFields(in)) return false;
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
            // Guild values are gathered into one list so that BasicGuildInfo.readColumns fills all
            // rows' guilds field by field within a single group. This matches the single group
            // that writeColumns writes.
            List<BasicGuildInfo> values = new ArrayList<BasicGuildInfo>(items.size());
            for (ArenaUnit item : items) {
                item.guild = new BasicGuildInfo();
                values.add(item.guild);
            }
            in.beginGroup();
            // If BasicGuildInfo.readColumns returns false, this method returns false at once and
            // no later column is read.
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
            for (ArenaUnit item : items) {
                item.rank = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ArenaUnit item : items) {
                // From rank on, every field is an int column. With two rows, each column is tag 16
                // followed by two ints, first row first.
                item.rating = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ArenaUnit item : items) {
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
            for (ArenaUnit item : items) {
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
            for (ArenaUnit item : items) {
                item.streak = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ArenaUnit item : items) {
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
            for (ArenaUnit item : items) {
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
            for (ArenaUnit item : items) {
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
            for (ArenaUnit item : items) {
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
            for (ArenaUnit item : items) {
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
            for (ArenaUnit item : items) {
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
            for (ArenaUnit item : items) {
                // totalStarsRank is the last column, and reaching the end returns true even if
                // input remains.
                item.totalStarsRank = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<ArenaUnit> items, GruntOutputStream out) throws IOException {
        out.write(16);
        // Each user is written with its own beginGroup, writeFields and endGroup, one group per
        // row, which is the shape the user branch of readColumns expects. Switching to columns
        // would need both sides changed.
        for (ArenaUnit item : items) {
            out.beginGroup();
            item.user.writeFields(out);
            out.endGroup();
        }
        out.write(16);
        // The guild list keeps row order, so the i-th value of each BasicGuildInfo column belongs
        // to the i-th unit.
        List<BasicGuildInfo> guildValues = new ArrayList<BasicGuildInfo>(items.size());
        for (ArenaUnit item : items) guildValues.add(item.guild);
        out.beginGroup();
        // BasicGuildInfo.writeColumns is static and takes the whole list; it is the counterpart of
        // the readColumns call on the read side.
        BasicGuildInfo.writeColumns(guildValues, out);
        out.endGroup();
        out.write(16);
        for (ArenaUnit item : items) {
            GruntCodec.writeInt(out, item.rank);
        }
        out.write(16);
        for (ArenaUnit item : items) {
            GruntCodec.writeInt(out, item.rating);
        }
        out.write(16);
        for (ArenaUnit item : items) {
            GruntCodec.writeInt(out, item.wins);
        }
        out.write(16);
        for (ArenaUnit item : items) {
            GruntCodec.writeInt(out, item.losses);
        }
        out.write(16);
        for (ArenaUnit item : items) {
            GruntCodec.writeInt(out, item.streak);
        }
        out.write(16);
        for (ArenaUnit item : items) {
            GruntCodec.writeInt(out, item.power);
        }
        out.write(16);
        for (ArenaUnit item : items) {
            GruntCodec.writeInt(out, item.teamPower);
        }
        out.write(16);
        for (ArenaUnit item : items) {
            GruntCodec.writeInt(out, item.teamPowerRank);
        }
        out.write(16);
        for (ArenaUnit item : items) {
            GruntCodec.writeInt(out, item.totalPower);
        }
        out.write(16);
        for (ArenaUnit item : items) {
            GruntCodec.writeInt(out, item.totalPowerRank);
        }
        out.write(16);
        for (ArenaUnit item : items) {
            GruntCodec.writeInt(out, item.totalStars);
        }
        out.write(16);
        for (ArenaUnit item : items) {
            GruntCodec.writeInt(out, item.totalStarsRank);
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
        // The stream constructor passes true after reading the first marker. ArenaRow passes
        // false, so the unit reads its own leading 42.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        {
            this.user = new BasicUserInfo();
            // false is passed, so BasicUserInfo.readLegacy is told that its marker has not been
            // read yet.
            this.user.readLegacy(in, false);
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            this.guild = new BasicGuildInfo();
            // The same holds for guild: its own readLegacy gets false and reads from just after
            // this unit's marker.
            this.guild.readLegacy(in, false);
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        // Each counter is read only after its int 42 marker. The first mismatch consumes that int
        // and leaves this counter and every later one unchanged.
        this.rank = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.rating = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.wins = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.losses = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.streak = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.power = GruntCodec.readInt(in);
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
        // totalStarsRank is the last value read, and any bytes left after it are not touched.
        this.totalStarsRank = GruntCodec.readInt(in);
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        // Nested messages are written through their own writeLegacy right after this unit's
        // marker, which is where readLegacy expects them.
        this.user.writeLegacy(out);
        GruntCodec.writeInt(out, 42);
        this.guild.writeLegacy(out);
        // The twelve counters follow in field order, each after an int 42. For rank 5 the writer
        // emits 42 and then 5.
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.rank);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.rating);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.wins);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.losses);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.streak);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.power);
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
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // user and guild print through their own toString.
        sb.append("user=").append(this.user);
        sb.append(", guild=").append(this.guild);
        sb.append(", rank=").append(this.rank);
        sb.append(", rating=").append(this.rating);
        sb.append(", wins=").append(this.wins);
        sb.append(", losses=").append(this.losses);
        sb.append(", streak=").append(this.streak);
        sb.append(", power=").append(this.power);
        sb.append(", teamPower=").append(this.teamPower);
        sb.append(", teamPowerRank=").append(this.teamPowerRank);
        sb.append(", totalPower=").append(this.totalPower);
        sb.append(", totalPowerRank=").append(this.totalPowerRank);
        sb.append(", totalStars=").append(this.totalStars);
        sb.append(", totalStarsRank=").append(this.totalStarsRank);
        return "ArenaUnit [" + sb.toString() + "]";
    }
}
