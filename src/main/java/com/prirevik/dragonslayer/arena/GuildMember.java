/*
 * Holds one guild member's row and converts it to and from two wire layouts, chosen by the first
 * byte of the body. The stream constructor reads that byte and hands off to readLegacy for the
 * inline layout or to readFields for the tagged one, and writeLegacy and writeFields produce the
 * matching bytes. The tagged layout stores each field as a column across a list of members, so
 * readFields and writeFields pass a one-element list to readColumns and writeColumns. Nested
 * ArenaUnit and ArenaReward values go to their own column or inline readers, and enum fields
 * travel as ordinals.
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
 * A guild member as the member list shows it.
 */
public class GuildMember extends GruntMessage {

    /**
     * Every read path replaces this with a fresh ArenaUnit before filling it, and both writers use
     * it without a null check, so it must not be set to null.
     */
    public ArenaUnit info = new ArenaUnit();
    /**
     * Sent as its ordinal. Readers map an ordinal outside GuildRole.getCachedValues(), such as -1,
     * back to MEMBER, so decoding never leaves this null.
     */
    public GuildRole role = GuildRole.MEMBER;
    public ArenaMode arenaMode = ArenaMode.DEFAULT;
    /**
     * The Integer fields are unboxed when written, so setting one to null makes writeColumns or
     * writeLegacy throw NullPointerException.
     */
    public Integer arenaDivision = 0;
    public Integer fightPitRank = 0;
    public Integer gold = 0;
    public Integer victories = 0;
    /**
     * Both readers replace these lists with newly sized ones instead of adding to the existing
     * list.
     */
    public List<ArenaReward> heroes = new ArrayList<ArenaReward>(0);
    public List<ArenaReward> mercenaries = new ArrayList<ArenaReward>(0);

    public GuildMember() {
        super("PlayerGuildRow1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public GuildMember(GruntInputStream in) throws IOException {
        super("PlayerGuildRow1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // The && stops at the first nonzero byte; if any of the three is nonzero, neither
                // the version nor any field is set.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    // Passing true tells readLegacy that the header was already read here, so it
                    // reads the first field without looking for a leading int 42.
                    readLegacy(in, true);
                }
            } else if (format == 43) {
                // The boolean result is not used, so a RETURN tag simply ends the read with the
                // fields decoded so far.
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
    boolean readColumns(List<GuildMember> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // values holds the same ArenaUnit references as the members, one per member in list
            // order, so filling values fills each item.info.
            List<ArenaUnit> values = new ArrayList<ArenaUnit>(items.size());
            for (GuildMember item : items) {
                item.info = new ArenaUnit();
                values.add(item.info);
            }
            // The group opened here and closed after the nested columns matches the
            // beginGroup/endGroup pair around ArenaUnit.writeColumns in writeColumns.
            in.beginGroup();
            if (!new ArenaUnit().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GuildMember item : items) {
                int ordinal = GruntCodec.readInt(in);
                // Example: if the cached array has n entries, an ordinal of n or any negative
                // ordinal becomes MEMBER instead of throwing ArrayIndexOutOfBoundsException.
                item.role = ordinal >= 0 && ordinal < GuildRole.getCachedValues().length ? GuildRole.getCachedValues()[ordinal] : GuildRole.MEMBER;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GuildMember item : items) {
                int ordinal = GruntCodec.readInt(in);
                item.arenaMode = ordinal >= 0 && ordinal < ArenaMode.getCachedValues().length ? ArenaMode.getCachedValues()[ordinal] : ArenaMode.DEFAULT;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GuildMember item : items) {
                // Reads one int per member in items order. The column carries no length, so items
                // must have as many entries as the writer's list had.
                item.arenaDivision = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GuildMember item : items) {
                item.fightPitRank = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (GuildMember item : items) {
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
            for (GuildMember item : items) {
                item.victories = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            in.beginGroup();
            // One count per member comes first, then every member's rewards as a single flattened
            // column set.
            List<Integer> counts = readCounts(items.size(), in, "hero");
            List<ArenaReward> values = new ArrayList<ArenaReward>();
            int index = 0;
            for (GuildMember item : items) {
                // Example: counts [2, 0, 1] for three members create 3 ArenaReward objects. The
                // first member gets values 0 and 1, the second gets none, the third gets value 2,
                // and index advances once per member.
                item.heroes = new ArrayList<ArenaReward>(counts.get(index));
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    ArenaReward value = new ArenaReward();
                    item.heroes.add(value);
                    values.add(value);
                }
            }
            // One call reads the whole flattened list, whose size is the sum of the counts, and
            // fills the objects already placed in each member's heroes list.
            if (!new ArenaReward().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            in.beginGroup();
            // Uses the same layout as heroes: per-member counts, then the flattened mercenaries.
            List<Integer> counts = readCounts(items.size(), in, "mercenary");
            List<ArenaReward> values = new ArrayList<ArenaReward>();
            int index = 0;
            for (GuildMember item : items) {
                item.mercenaries = new ArrayList<ArenaReward>(counts.get(index));
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    ArenaReward value = new ArenaReward();
                    item.mercenaries.add(value);
                    values.add(value);
                }
            }
            if (!new ArenaReward().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<GuildMember> items, GruntOutputStream out) throws IOException {
        // Each column starts with tag byte 16, which readColumns checks through nextField(16, in).
        // The column order here must match readColumns exactly, or values land in the wrong
        // fields.
        out.write(16);
        // Collects every member's info so that ArenaUnit.writeColumns writes them as one column
        // set inside the group.
        List<ArenaUnit> infoValues = new ArrayList<ArenaUnit>(items.size());
        for (GuildMember item : items) infoValues.add(item.info);
        out.beginGroup();
        ArenaUnit.writeColumns(infoValues, out);
        out.endGroup();
        out.write(16);
        for (GuildMember item : items) {
            // Enum fields go out as ordinals, so reordering GuildRole or ArenaMode constants
            // changes what stored and sent rows mean.
            GruntCodec.writeInt(out, item.role.ordinal());
        }
        out.write(16);
        for (GuildMember item : items) {
            GruntCodec.writeInt(out, item.arenaMode.ordinal());
        }
        out.write(16);
        for (GuildMember item : items) {
            GruntCodec.writeInt(out, item.arenaDivision);
        }
        out.write(16);
        for (GuildMember item : items) {
            GruntCodec.writeInt(out, item.fightPitRank);
        }
        out.write(16);
        for (GuildMember item : items) {
            GruntCodec.writeInt(out, item.gold);
        }
        out.write(16);
        for (GuildMember item : items) {
            GruntCodec.writeInt(out, item.victories);
        }
        out.write(16);
        out.beginGroup();
        // All counts are written before any reward, matching readCounts on the reading side.
        // Example: members with 2 and 1 heroes write 2, then 1, then ArenaReward columns for 3
        // rewards.
        for (GuildMember item : items) GruntCodec.writeInt(out, item.heroes.size());
        List<ArenaReward> heroesValues = new ArrayList<ArenaReward>();
        for (GuildMember item : items) heroesValues.addAll(item.heroes);
        ArenaReward.writeColumns(heroesValues, out);
        out.endGroup();
        out.write(16);
        out.beginGroup();
        for (GuildMember item : items) GruntCodec.writeInt(out, item.mercenaries.size());
        List<ArenaReward> mercenariesValues = new ArrayList<ArenaReward>();
        for (GuildMember item : items) mercenariesValues.addAll(item.mercenaries);
        ArenaReward.writeColumns(mercenariesValues, out);
        out.endGroup();
    }

    /** The tagged body of one message is its columns with a single row. */
    @Override
    protected boolean readFields(GruntInputStream in) throws IOException {
        return readColumns(Collections.singletonList(this), in);
    }

    /**
     * Writes the tagged body as a single-row column set; this is the counterpart of readFields.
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
        // Nested calls pass false and so must find their own leading int 42. An empty stream or a
        // different int returns with every field at its default.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        {
            this.info = new ArenaUnit();
            // Passing false makes the nested reader expect its own leading marker at the start of
            // the info value.
            this.info.readLegacy(in, false);
        }
        // Every later field repeats this check, so a body that ends after any field still decodes
        // into the fields before that point.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.role = ordinal >= 0 && ordinal < GuildRole.getCachedValues().length ? GuildRole.getCachedValues()[ordinal] : GuildRole.MEMBER;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.arenaMode = ordinal >= 0 && ordinal < ArenaMode.getCachedValues().length ? ArenaMode.getCachedValues()[ordinal] : ArenaMode.DEFAULT;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.arenaDivision = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.fightPitRank = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.gold = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.victories = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int count = GruntCodec.readInt(in);
            // A negative count, or one larger than the bytes left, throws before the ArrayList is
            // sized, so a corrupt count such as 2000000000 never allocates.
            if (count < 0 || count > in.available()) throw new IOException("Invalid hero count " + count);
            this.heroes = new ArrayList<ArenaReward>(count);
            for (int i = 0; i < count; i++) {
                ArenaReward value = new ArenaReward();
                // Each reward begins with its own marker, hence false.
                value.readLegacy(in, false);
                this.heroes.add(value);
            }
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int count = GruntCodec.readInt(in);
            if (count < 0 || count > in.available()) throw new IOException("Invalid mercenary count " + count);
            this.mercenaries = new ArrayList<ArenaReward>(count);
            for (int i = 0; i < count; i++) {
                ArenaReward value = new ArenaReward();
                value.readLegacy(in, false);
                this.mercenaries.add(value);
            }
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // An int 42 precedes every field as the marker that readLegacy checks. The field order
        // here must stay identical to readLegacy.
        GruntCodec.writeInt(out, 42);
        this.info.writeLegacy(out);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.role.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.arenaMode.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.arenaDivision);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.fightPitRank);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.gold);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.victories);
        GruntCodec.writeInt(out, 42);
        // The count goes before the rewards so that readLegacy can size the list and bound it
        // against the remaining input.
        GruntCodec.writeInt(out, this.heroes.size());
        for (ArenaReward value : this.heroes) {
            value.writeLegacy(out);
        }
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.mercenaries.size());
        for (ArenaReward value : this.mercenaries) {
            value.writeLegacy(out);
        }
    }

    @Override
    public String toString() {
        // Produces text such as GuildMember [info=..., role=MEMBER, arenaMode=DEFAULT,
        // arenaDivision=0, ...]; nested values and lists print through their own toString.
        StringBuilder sb = new StringBuilder();
        sb.append("info=").append(this.info);
        sb.append(", role=").append(this.role);
        sb.append(", arenaMode=").append(this.arenaMode);
        sb.append(", arenaDivision=").append(this.arenaDivision);
        sb.append(", fightPitRank=").append(this.fightPitRank);
        sb.append(", gold=").append(this.gold);
        sb.append(", victories=").append(this.victories);
        sb.append(", heroes=").append(this.heroes);
        sb.append(", mercenaries=").append(this.mercenaries);
        return "GuildMember [" + sb.toString() + "]";
    }
}
