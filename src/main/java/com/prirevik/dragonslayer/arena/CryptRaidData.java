/*
 * Holds twenty fields: scalar counters and times, two nested messages, two lists of summaries and
 * three player results. The stream constructor chooses between the tagged column layout, read by
 * readColumns through readFields, and the inline marker layout read by readLegacy. Both layouts
 * keep the fields in one fixed order, and each writer mirrors its reader. A field that is added,
 * removed or moved must therefore change the reader and the writer of that layout at the same
 * place. Nested messages and list elements are handled by their own classes' matching methods.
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
 * The guild's crypt raid: when it runs, its opponents and members, and the player's part.
 */
public class CryptRaidData extends GruntMessage {

    /**
     * Every field starts non-null and both lists start empty, so any field a short body never
     * reaches still has a usable default when it is written back out.
     */
    public Integer level = 0;
    public Long startTime = 0L;
    public Long endTime = 0L;
    public Long expireTime = 0L;
    public Long nextRaidTime = 0L;
    public Long cooldownEnd = 0L;
    public Boolean raidActive = false;
    public Integer points = 0;
    public Integer attacksLeft = 0;
    public Integer count = 0;
    public Integer countLimit = 0;
    public Integer progress = 0;
    public Integer progressTarget = 0;
    /**
     * Nested messages are replaced, not updated, whenever their column or marker is read.
     */
    public Reward completionBonus = new Reward();
    public CryptRaidScoringInfo rules = new CryptRaidScoringInfo();
    /**
     * Lists start with capacity zero; readers replace them with lists sized from the count in the
     * stream.
     */
    public List<CryptRaidOpponentSummary> opponents = new ArrayList<CryptRaidOpponentSummary>(0);
    public List<CryptRaidMemberSummary> members = new ArrayList<CryptRaidMemberSummary>(0);
    public Integer playerRank = 0;
    public Integer playerDamage = 0;
    public Integer playerAttacks = 0;

    public CryptRaidData() {
        super("CryptRaidData1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public CryptRaidData(GruntInputStream in) throws IOException {
        // Field initializers run after this super call returns, so every field already holds its
        // default before the body is read.
        super("CryptRaidData1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // A non-zero byte among the three ends the checks early, and the body is then left
                // unread with the version unchanged.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    readLegacy(in, true);
                }
            } else if (format == 43) {
                // Unlike the other two branches, the tagged branch does not call setVersion.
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
    boolean readColumns(List<CryptRaidData> items, GruntInputStream in) throws IOException {
        // Every field below follows one pattern. If the input is used up, the method returns true.
        // Otherwise it asks nextField for the next tag: READ fills that field in every item,
        // RETURN gives false, and any other outcome leaves the field and moves on.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidData item : items) {
                // Columns are stored field by field: for three items, this reads the three levels
                // back to back before any startTime.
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
            for (CryptRaidData item : items) {
                // Time fields are longs in both layouts; reading one as an int would misalign
                // every later column.
                item.startTime = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidData item : items) {
                item.endTime = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidData item : items) {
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
            for (CryptRaidData item : items) {
                item.nextRaidTime = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidData item : items) {
                item.cooldownEnd = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidData item : items) {
                item.raidActive = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidData item : items) {
                item.points = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidData item : items) {
                item.attacksLeft = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidData item : items) {
                item.count = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidData item : items) {
                item.countLimit = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidData item : items) {
                item.progress = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidData item : items) {
                item.progressTarget = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // The nested rewards are created first and collected in item order, so the column
            // reader fills row i for item i.
            List<Reward> values = new ArrayList<Reward>(items.size());
            for (CryptRaidData item : items) {
                item.completionBonus = new Reward();
                // Each item's old completionBonus is replaced even if the nested reader stops
                // early, so a partial read leaves new defaults rather than stale values.
                values.add(item.completionBonus);
            }
            in.beginGroup();
            // A new Reward is only the receiver of the call; the list passed in, already linked to
            // the items, is what gets filled.
            if (!new Reward().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // rules follows the same create, collect and read-as-group pattern as completionBonus.
            List<CryptRaidScoringInfo> values = new ArrayList<CryptRaidScoringInfo>(items.size());
            for (CryptRaidData item : items) {
                item.rules = new CryptRaidScoringInfo();
                values.add(item.rules);
            }
            in.beginGroup();
            if (!new CryptRaidScoringInfo().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // Unlike the nested messages above, this group opens before the counts, so the
            // per-item counts sit inside it, just as writeColumns writes them.
            in.beginGroup();
            // counts holds one size per item, in item order.
            List<Integer> counts = readCounts(items.size(), in, "opponent");
            List<CryptRaidOpponentSummary> values = new ArrayList<CryptRaidOpponentSummary>();
            int index = 0;
            for (CryptRaidData item : items) {
                // Each list is sized from its own count, so an item with count 0 ends up with an
                // empty list instead of its previous one.
                item.opponents = new ArrayList<CryptRaidOpponentSummary>(counts.get(index));
                // All items' opponents form one flat column: with counts 2 and 0, values gets two
                // entries, both belonging to the first item, and the second item's list stays
                // empty.
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    CryptRaidOpponentSummary value = new CryptRaidOpponentSummary();
                    item.opponents.add(value);
                    values.add(value);
                }
            }
            // A false here leaves the lists already filled with fresh opponents that may be only
            // partly read.
            if (!new CryptRaidOpponentSummary().readColumns(values, in)) return false;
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
            // Members use the same count-then-flat-column layout as opponents.
            List<Integer> counts = readCounts(items.size(), in, "member");
            List<CryptRaidMemberSummary> values = new ArrayList<CryptRaidMemberSummary>();
            int index = 0;
            for (CryptRaidData item : items) {
                item.members = new ArrayList<CryptRaidMemberSummary>(counts.get(index));
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    CryptRaidMemberSummary value = new CryptRaidMemberSummary();
                    item.members.add(value);
                    values.add(value);
                }
            }
            if (!new CryptRaidMemberSummary().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // The three player fields come after both lists, so they are read only once the lists'
        // groups have been closed.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidData item : items) {
                item.playerRank = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidData item : items) {
                item.playerDamage = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CryptRaidData item : items) {
                item.playerAttacks = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // Reaching this point means every known column was handled; nothing after the last field
        // is looked at.
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<CryptRaidData> items, GruntOutputStream out) throws IOException {
        // Each column opens with the byte 16 that nextField(16, in) checks on the read side,
        // followed by one value per item. Two items with levels 3 and 5 give 16, then the ints 3
        // and 5.
        out.write(16);
        for (CryptRaidData item : items) {
            GruntCodec.writeInt(out, item.level);
        }
        out.write(16);
        for (CryptRaidData item : items) {
            GruntCodec.writeLong(out, item.startTime);
        }
        out.write(16);
        for (CryptRaidData item : items) {
            GruntCodec.writeLong(out, item.endTime);
        }
        out.write(16);
        for (CryptRaidData item : items) {
            GruntCodec.writeLong(out, item.expireTime);
        }
        out.write(16);
        for (CryptRaidData item : items) {
            GruntCodec.writeLong(out, item.nextRaidTime);
        }
        out.write(16);
        for (CryptRaidData item : items) {
            GruntCodec.writeLong(out, item.cooldownEnd);
        }
        out.write(16);
        for (CryptRaidData item : items) {
            GruntCodec.writeBoolean(out, item.raidActive);
        }
        out.write(16);
        for (CryptRaidData item : items) {
            GruntCodec.writeInt(out, item.points);
        }
        out.write(16);
        for (CryptRaidData item : items) {
            GruntCodec.writeInt(out, item.attacksLeft);
        }
        out.write(16);
        for (CryptRaidData item : items) {
            GruntCodec.writeInt(out, item.count);
        }
        out.write(16);
        for (CryptRaidData item : items) {
            GruntCodec.writeInt(out, item.countLimit);
        }
        out.write(16);
        for (CryptRaidData item : items) {
            GruntCodec.writeInt(out, item.progress);
        }
        out.write(16);
        for (CryptRaidData item : items) {
            GruntCodec.writeInt(out, item.progressTarget);
        }
        out.write(16);
        // Nested rewards are gathered in item order, so row i of the nested columns belongs to
        // item i.
        List<Reward> completionBonusValues = new ArrayList<Reward>(items.size());
        for (CryptRaidData item : items) completionBonusValues.add(item.completionBonus);
        out.beginGroup();
        Reward.writeColumns(completionBonusValues, out);
        out.endGroup();
        out.write(16);
        List<CryptRaidScoringInfo> rulesValues = new ArrayList<CryptRaidScoringInfo>(items.size());
        for (CryptRaidData item : items) rulesValues.add(item.rules);
        out.beginGroup();
        CryptRaidScoringInfo.writeColumns(rulesValues, out);
        out.endGroup();
        out.write(16);
        // The group opens before the sizes so that the sizes sit inside it, which is the order
        // readColumns expects.
        out.beginGroup();
        // One size per item, in item order, matching the counts that readColumns reads back.
        for (CryptRaidData item : items) GruntCodec.writeInt(out, item.opponents.size());
        List<CryptRaidOpponentSummary> opponentsValues = new ArrayList<CryptRaidOpponentSummary>();
        // Concatenating in item order lets the reader split the flat column back apart by the
        // sizes just written.
        for (CryptRaidData item : items) opponentsValues.addAll(item.opponents);
        CryptRaidOpponentSummary.writeColumns(opponentsValues, out);
        out.endGroup();
        out.write(16);
        out.beginGroup();
        for (CryptRaidData item : items) GruntCodec.writeInt(out, item.members.size());
        List<CryptRaidMemberSummary> membersValues = new ArrayList<CryptRaidMemberSummary>();
        for (CryptRaidData item : items) membersValues.addAll(item.members);
        CryptRaidMemberSummary.writeColumns(membersValues, out);
        out.endGroup();
        out.write(16);
        for (CryptRaidData item : items) {
            GruntCodec.writeInt(out, item.playerRank);
        }
        out.write(16);
        for (CryptRaidData item : items) {
            GruntCodec.writeInt(out, item.playerDamage);
        }
        out.write(16);
        for (CryptRaidData item : items) {
            GruntCodec.writeInt(out, item.playerAttacks);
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
        // The constructor passes true after reading the leading marker bytes itself. With false,
        // an empty stream or a first int other than 42 returns at once with every field unchanged.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        this.level = GruntCodec.readInt(in);
        // Every later field repeats this guard. For example, if the stream ends right after
        // progressTarget, then completionBonus, rules, both lists and the player fields keep their
        // defaults, while the earlier fields keep the values read.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.startTime = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.endTime = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.expireTime = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.nextRaidTime = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.cooldownEnd = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.raidActive = GruntCodec.readBoolean(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.points = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.attacksLeft = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.count = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.countLimit = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.progress = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.progressTarget = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            // Nested messages are rebuilt and given false, the flag this class's own readLegacy
            // uses when its marker is still in the stream.
            this.completionBonus = new Reward();
            this.completionBonus.readLegacy(in, false);
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            this.rules = new CryptRaidScoringInfo();
            this.rules.readLegacy(in, false);
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            // The list is prefixed by its element count, which writeLegacy writes right after the
            // marker.
            int count = GruntCodec.readInt(in);
            // A negative count, or one above the bytes still available, throws before any list is
            // allocated; a count of 10 with 6 bytes left is rejected.
            if (count < 0 || count > in.available()) throw new IOException("Invalid opponent count " + count);
            this.opponents = new ArrayList<CryptRaidOpponentSummary>(count);
            // Elements are appended in stream order, so list order survives the round trip.
            for (int i = 0; i < count; i++) {
                CryptRaidOpponentSummary value = new CryptRaidOpponentSummary();
                value.readLegacy(in, false);
                this.opponents.add(value);
            }
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int count = GruntCodec.readInt(in);
            if (count < 0 || count > in.available()) throw new IOException("Invalid member count " + count);
            this.members = new ArrayList<CryptRaidMemberSummary>(count);
            for (int i = 0; i < count; i++) {
                CryptRaidMemberSummary value = new CryptRaidMemberSummary();
                value.readLegacy(in, false);
                this.members.add(value);
            }
        }
        // The last three fields follow the member list; a body that ends before them leaves the
        // player fields at 0.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.playerRank = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.playerDamage = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.playerAttacks = GruntCodec.readInt(in);
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // Each field is preceded by the int 42 that readLegacy checks. List fields add their size
        // after the marker, then each element's own inline layout.
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.level);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.startTime);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.endTime);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.expireTime);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.nextRaidTime);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.cooldownEnd);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.raidActive);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.points);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.attacksLeft);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.count);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.countLimit);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.progress);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.progressTarget);
        GruntCodec.writeInt(out, 42);
        this.completionBonus.writeLegacy(out);
        GruntCodec.writeInt(out, 42);
        this.rules.writeLegacy(out);
        GruntCodec.writeInt(out, 42);
        // An empty list is still written as a marker plus a zero count, so the reader builds an
        // empty list rather than stopping.
        GruntCodec.writeInt(out, this.opponents.size());
        for (CryptRaidOpponentSummary value : this.opponents) {
            value.writeLegacy(out);
        }
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.members.size());
        for (CryptRaidMemberSummary value : this.members) {
            value.writeLegacy(out);
        }
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.playerRank);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.playerDamage);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.playerAttacks);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Fields print in declaration order, with nested messages and lists shown through their
        // own toString.
        sb.append("level=").append(this.level);
        sb.append(", startTime=").append(this.startTime);
        sb.append(", endTime=").append(this.endTime);
        sb.append(", expireTime=").append(this.expireTime);
        sb.append(", nextRaidTime=").append(this.nextRaidTime);
        sb.append(", cooldownEnd=").append(this.cooldownEnd);
        sb.append(", raidActive=").append(this.raidActive);
        sb.append(", points=").append(this.points);
        sb.append(", attacksLeft=").append(this.attacksLeft);
        sb.append(", count=").append(this.count);
        sb.append(", countLimit=").append(this.countLimit);
        sb.append(", progress=").append(this.progress);
        sb.append(", progressTarget=").append(this.progressTarget);
        sb.append(", completionBonus=").append(this.completionBonus);
        sb.append(", rules=").append(this.rules);
        sb.append(", opponents=").append(this.opponents);
        sb.append(", members=").append(this.members);
        sb.append(", playerRank=").append(this.playerRank);
        sb.append(", playerDamage=").append(this.playerDamage);
        sb.append(", playerAttacks=").append(this.playerAttacks);
        return "CryptRaidData [" + sb.toString() + "]";
    }
}
