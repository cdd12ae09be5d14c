/*
 * Carries a campaign attack request made of enum, int, boolean and list fields, and converts it to
 * and from bytes in the inline and tagged layouts. The stream constructor picks the layout from
 * the format byte. readFields passes this message as one row to readColumns, and writeFields does
 * the same for writeColumns. In the tagged layout the units list is a size column followed by a
 * flat ordinal column with no group. Each ItemSummary in rarity is read and written as its own
 * group through its readFields and writeFields. Readers and writers must list the ten fields in
 * the same order.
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
 * Asks to fight a campaign level with the given heroes.
 */
public class CampaignAttack extends GruntMessage {

    /**
     * Writers call ordinal() on it, so it must not be null; NORMAL is also what unknown ordinals
     * decode to.
     */
    public CampaignDifficulty difficulty = CampaignDifficulty.NORMAL;
    /**
     * Copied as given; nothing in this class compares it with upper.
     */
    public Integer lower = 0;
    public Integer upper = 0;
    /**
     * Each entry must be non-null, since writers call ordinal() on it; unknown ordinals read back
     * as UnitType.DEFAULT.
     */
    public List<UnitType> units = new ArrayList<UnitType>(0);
    /**
     * Must not be null for the same reason; RETREAT is the decoding fallback.
     */
    public BattleResult expectedOutcome = BattleResult.RETREAT;
    public Integer unitsDefeated = 0;
    public Integer restrictedUnits = 0;
    public Integer searchHeroCount = 0;
    public Boolean prioritizeCost = false;
    /**
     * Nested messages; every read that reaches this field replaces the list, and writers call
     * size() on it.
     */
    public List<ItemSummary> rarity = new ArrayList<ItemSummary>(0);

    /**
     * Uses the same type name as the stream constructor, with the defaults above.
     */
    public CampaignAttack() {
        super("CampaignAttack1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public CampaignAttack(GruntInputStream in) throws IOException {
        super("CampaignAttack1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // The inline layout needs all three bytes zero; && stops at the first non-zero
                // one, and then no field is read.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    // Passes true because the format byte and the zero bytes take the place of the
                    // difficulty's marker.
                    readLegacy(in, true);
                }
            } else if (format == 43) {
                // A false result only means a RETURN tag ended reading; unread fields keep their
                // defaults.
                readFields(in);
            } else {
                // Unchecked, so callers catching only IOException do not handle an unknown format
                // byte.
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
    boolean readColumns(List<CampaignAttack> items, GruntInputStream in) throws IOException {
        // Checked before every tag, so a body that ends after any complete column counts as whole,
        // and later fields stay at their defaults.
        if (in.available() == 0) return true;
        // Only READ reads the column and RETURN stops; any other result skips to the next field
        // without reading values.
        switch (nextField(16, in)) {
        case READ: {
            for (CampaignAttack item : items) {
                int ordinal = GruntCodec.readInt(in);
                // An ordinal below 0 or not under the constant count, e.g. -1, decodes as NORMAL.
                item.difficulty = ordinal >= 0 && ordinal < CampaignDifficulty.getCachedValues().length ? CampaignDifficulty.getCachedValues()[ordinal] : CampaignDifficulty.NORMAL;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CampaignAttack item : items) {
                item.lower = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CampaignAttack item : items) {
                item.upper = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // Sizes come first, one per row; e.g. rows with [A, B] and [C] give [2, 1], and then
            // three ordinals follow in row order.
            List<Integer> counts = readCounts(items.size(), in, "unit");
            int index = 0;
            for (CampaignAttack item : items) {
                // Each row gets a new list; index advances only in the inner loop's initializer,
                // so the capacity and the loop bound use the same row's count.
                item.units = new ArrayList<UnitType>(counts.get(index));
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    int ordinal = GruntCodec.readInt(in);
                    // Unknown ordinals become UnitType.DEFAULT rather than throwing, so the list
                    // keeps the written length.
                    UnitType value = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                    item.units.add(value);
                }
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CampaignAttack item : items) {
                int ordinal = GruntCodec.readInt(in);
                // Values outside BattleResult.getValues() decode as RETREAT.
                item.expectedOutcome = ordinal >= 0 && ordinal < BattleResult.getValues().length ? BattleResult.getValues()[ordinal] : BattleResult.RETREAT;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CampaignAttack item : items) {
                item.unitsDefeated = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CampaignAttack item : items) {
                item.restrictedUnits = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CampaignAttack item : items) {
                item.searchHeroCount = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (CampaignAttack item : items) {
                // Read with GruntCodec.readBoolean, matching writeBoolean in writeColumns.
                item.prioritizeCost = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // Sizes for all rows are read first, as for units.
            List<Integer> counts = readCounts(items.size(), in, "rarity");
            // All summaries of all rows are collected in row order, so the loop below reads them
            // in the order writeColumns wrote them.
            List<ItemSummary> values = new ArrayList<ItemSummary>();
            int index = 0;
            for (CampaignAttack item : items) {
                item.rarity = new ArrayList<ItemSummary>(counts.get(index));
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    ItemSummary value = new ItemSummary();
                    item.rarity.add(value);
                    values.add(value);
                }
            }
            for (ItemSummary value : values) {
                // Each summary is its own group read by its readFields, unlike BuyChests, whose
                // drops share one set of columns.
                in.beginGroup();
                // A RETURN inside any summary makes this whole read return false; summaries not
                // reached stay as fresh defaults in their lists.
                if (!value.readFields(in)) return false;
                in.endGroup();
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<CampaignAttack> items, GruntOutputStream out) throws IOException {
        // Each column is tag byte 16 followed by one value per row, in list order.
        out.write(16);
        for (CampaignAttack item : items) {
            GruntCodec.writeInt(out, item.difficulty.ordinal());
        }
        out.write(16);
        for (CampaignAttack item : items) {
            GruntCodec.writeInt(out, item.lower);
        }
        out.write(16);
        for (CampaignAttack item : items) {
            GruntCodec.writeInt(out, item.upper);
        }
        out.write(16);
        // All unit counts go before any ordinal, e.g. 2 and 1, then the ordinals of both rows,
        // with no group.
        for (CampaignAttack item : items) GruntCodec.writeInt(out, item.units.size());
        for (CampaignAttack item : items) {
            for (UnitType value : item.units) {
                GruntCodec.writeInt(out, value.ordinal());
            }
        }
        out.write(16);
        for (CampaignAttack item : items) {
            GruntCodec.writeInt(out, item.expectedOutcome.ordinal());
        }
        out.write(16);
        for (CampaignAttack item : items) {
            GruntCodec.writeInt(out, item.unitsDefeated);
        }
        out.write(16);
        for (CampaignAttack item : items) {
            GruntCodec.writeInt(out, item.restrictedUnits);
        }
        out.write(16);
        for (CampaignAttack item : items) {
            GruntCodec.writeInt(out, item.searchHeroCount);
        }
        out.write(16);
        for (CampaignAttack item : items) {
            GruntCodec.writeBoolean(out, item.prioritizeCost);
        }
        out.write(16);
        // Sizes first, then each summary in row order wrapped in its own group, as the reader
        // expects.
        for (CampaignAttack item : items) GruntCodec.writeInt(out, item.rarity.size());
        List<ItemSummary> rarityValues = new ArrayList<ItemSummary>();
        for (CampaignAttack item : items) rarityValues.addAll(item.rarity);
        for (ItemSummary value : rarityValues) {
            out.beginGroup();
            value.writeFields(out);
            out.endGroup();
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
        // With markerConsumed false, a missing first marker leaves every field at its default.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.difficulty = ordinal >= 0 && ordinal < CampaignDifficulty.getCachedValues().length ? CampaignDifficulty.getCachedValues()[ordinal] : CampaignDifficulty.NORMAL;
        }
        // A marker comes before each remaining field; without one, reading stops and later fields
        // stay at their defaults.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.lower = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.upper = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int count = GruntCodec.readInt(in);
            // Rejects a negative count, or one above the bytes left, before sizing the list; e.g.
            // 500 with 20 bytes left throws IOException.
            if (count < 0 || count > in.available()) throw new IOException("Invalid unit count " + count);
            this.units = new ArrayList<UnitType>(count);
            for (int i = 0; i < count; i++) {
                int ordinal = GruntCodec.readInt(in);
                UnitType value = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                this.units.add(value);
            }
        }
        // A missing marker here stops reading, so a body cut after the units leaves the outcome
        // and later fields at their defaults.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.expectedOutcome = ordinal >= 0 && ordinal < BattleResult.getValues().length ? BattleResult.getValues()[ordinal] : BattleResult.RETREAT;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.unitsDefeated = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.restrictedUnits = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.searchHeroCount = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.prioritizeCost = GruntCodec.readBoolean(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int count = GruntCodec.readInt(in);
            // Same bound as for units, so a corrupt rarity count throws before any allocation.
            if (count < 0 || count > in.available()) throw new IOException("Invalid rarity count " + count);
            this.rarity = new ArrayList<ItemSummary>(count);
            for (int i = 0; i < count; i++) {
                ItemSummary value = new ItemSummary();
                // Passes false because no marker has been consumed for this summary yet.
                value.readLegacy(in, false);
                this.rarity.add(value);
            }
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // Mirrors readLegacy field for field: a 42 marker then the value, with list sizes followed
        // directly by their elements.
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.difficulty.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.lower);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.upper);
        GruntCodec.writeInt(out, 42);
        // Unit ordinals follow the count with no marker between them.
        GruntCodec.writeInt(out, this.units.size());
        for (UnitType value : this.units) {
            GruntCodec.writeInt(out, value.ordinal());
        }
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.expectedOutcome.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.unitsDefeated);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.restrictedUnits);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.searchHeroCount);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.prioritizeCost);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.rarity.size());
        // Each summary writes its own legacy form, which readLegacy reads back with markerConsumed
        // false.
        for (ItemSummary value : this.rarity) {
            value.writeLegacy(out);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("difficulty=").append(this.difficulty);
        sb.append(", lower=").append(this.lower);
        sb.append(", upper=").append(this.upper);
        sb.append(", units=").append(this.units);
        sb.append(", expectedOutcome=").append(this.expectedOutcome);
        sb.append(", unitsDefeated=").append(this.unitsDefeated);
        sb.append(", restrictedUnits=").append(this.restrictedUnits);
        sb.append(", searchHeroCount=").append(this.searchHeroCount);
        sb.append(", prioritizeCost=").append(this.prioritizeCost);
        sb.append(", rarity=").append(this.rarity);
        return "CampaignAttack [" + sb.toString() + "]";
    }
}
