/*
 * Carries a request to attack a difficulty-mode tier: scalar options, a list of unit types and a
 * list of item summaries. The tagged layout stores one column per field. Each list column holds
 * all the rows' counts first and then the flattened elements, and every item summary is read as
 * its own group. The inline layout puts an int 42 before every field, and a list there is a count
 * followed by its elements. Enum fields travel as ordinals, and an ordinal outside the known range
 * falls back to a default instead of failing.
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
 * Asks to fight a tier of a difficulty mode with the given heroes.
 */
public class DifficultyModeAttack extends GruntMessage {

    /**
     * Also the fallback for any mode ordinal outside BattleMode.getValues().
     */
    public BattleMode mode = BattleMode.CAMPAIGN;
    public Integer tierNumber = 0;
    /**
     * Empty by default; each read builds a new list sized from the count on the wire.
     */
    public List<UnitType> units = new ArrayList<UnitType>(0);
    /**
     * Also the fallback for any outcome ordinal outside BattleResult.getValues().
     */
    public BattleResult expectedOutcome = BattleResult.RETREAT;
    public Integer restrictedUnits = 0;
    public Integer searchHeroCount = 0;
    public Long searchGuild = 0L;
    public Boolean prioritizeCost = false;
    public List<ItemSummary> rarity = new ArrayList<ItemSummary>(0);

    public DifficultyModeAttack() {
        super("DifficultyModeAttack1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public DifficultyModeAttack(GruntInputStream in) throws IOException {
        super("DifficultyModeAttack1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // Any non-zero byte after the 42 leaves every field at its default.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    readLegacy(in, true);
                }
            } else if (format == 43) {
                // The boolean result is dropped, so a RETURN tag just ends reading with the
                // columns read so far.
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
    boolean readColumns(List<DifficultyModeAttack> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (DifficultyModeAttack item : items) {
                int ordinal = GruntCodec.readInt(in);
                // Ordinals are checked against the array bounds: -1, or any value equal to or
                // above its length, maps to CAMPAIGN instead of throwing.
                item.mode = ordinal >= 0 && ordinal < BattleMode.getValues().length ? BattleMode.getValues()[ordinal] : BattleMode.CAMPAIGN;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (DifficultyModeAttack item : items) {
                item.tierNumber = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            // readCounts yields one count per row, in row order. All counts come before any unit,
            // so for two rows with 2 and 1 units the column is 16, 2, 1, then three ordinals.
            List<Integer> counts = readCounts(items.size(), in, "unit");
            int index = 0;
            for (DifficultyModeAttack item : items) {
                item.units = new ArrayList<UnitType>(counts.get(index));
                // count is taken once at loop start, while index moves on to the next row's count.
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    int ordinal = GruntCodec.readInt(in);
                    // An unknown ordinal becomes DEFAULT, so the list keeps the written length
                    // even when this side knows fewer unit types.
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
            for (DifficultyModeAttack item : items) {
                int ordinal = GruntCodec.readInt(in);
                // Uses BattleResult.getValues() with RETREAT as the fallback, while units use
                // UnitType.getCachedValues() with DEFAULT.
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
            for (DifficultyModeAttack item : items) {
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
            for (DifficultyModeAttack item : items) {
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
            for (DifficultyModeAttack item : items) {
                item.searchGuild = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (DifficultyModeAttack item : items) {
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
            List<Integer> counts = readCounts(items.size(), in, "rarity");
            // values flattens the items of all rows in order, so row 0's items are read before row
            // 1's.
            List<ItemSummary> values = new ArrayList<ItemSummary>();
            int index = 0;
            for (DifficultyModeAttack item : items) {
                item.rarity = new ArrayList<ItemSummary>(counts.get(index));
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    ItemSummary value = new ItemSummary();
                    item.rarity.add(value);
                    values.add(value);
                }
            }
            // Unlike member in CryptRaidUpdate, each ItemSummary is read whole with readFields
            // inside its own group, not as columns shared across rows.
            for (ItemSummary value : values) {
                in.beginGroup();
                // A false result ends this method at once, leaving the later items as fresh
                // defaults.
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
    static void writeColumns(List<DifficultyModeAttack> items, GruntOutputStream out) throws IOException {
        // Every column is tagged 16 and always written, even for empty lists: a row with no units
        // still contributes a count of 0.
        out.write(16);
        for (DifficultyModeAttack item : items) {
            GruntCodec.writeInt(out, item.mode.ordinal());
        }
        out.write(16);
        for (DifficultyModeAttack item : items) {
            GruntCodec.writeInt(out, item.tierNumber);
        }
        out.write(16);
        // Counts for every row go out before any ordinal, matching the order the reader takes them
        // in.
        for (DifficultyModeAttack item : items) GruntCodec.writeInt(out, item.units.size());
        for (DifficultyModeAttack item : items) {
            for (UnitType value : item.units) {
                GruntCodec.writeInt(out, value.ordinal());
            }
        }
        out.write(16);
        for (DifficultyModeAttack item : items) {
            GruntCodec.writeInt(out, item.expectedOutcome.ordinal());
        }
        out.write(16);
        for (DifficultyModeAttack item : items) {
            GruntCodec.writeInt(out, item.restrictedUnits);
        }
        out.write(16);
        for (DifficultyModeAttack item : items) {
            GruntCodec.writeInt(out, item.searchHeroCount);
        }
        out.write(16);
        for (DifficultyModeAttack item : items) {
            GruntCodec.writeLong(out, item.searchGuild);
        }
        out.write(16);
        for (DifficultyModeAttack item : items) {
            GruntCodec.writeBoolean(out, item.prioritizeCost);
        }
        out.write(16);
        // As with units, all counts come before the items, which are then written one group each
        // in the flattened order the reader rebuilds.
        for (DifficultyModeAttack item : items) GruntCodec.writeInt(out, item.rarity.size());
        List<ItemSummary> rarityValues = new ArrayList<ItemSummary>();
        for (DifficultyModeAttack item : items) rarityValues.addAll(item.rarity);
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
        // With markerConsumed true, the mode ordinal is read at once.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.mode = ordinal >= 0 && ordinal < BattleMode.getValues().length ? BattleMode.getValues()[ordinal] : BattleMode.CAMPAIGN;
        }
        // Each guard reads and drops one int. End of input or a value other than 42 stops reading,
        // so a body cut after tierNumber leaves units empty and expectedOutcome at RETREAT.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.tierNumber = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int count = GruntCodec.readInt(in);
            // The count is bounded by the bytes left, so an oversized count fails before a list is
            // allocated: a count of 1000 with 12 bytes remaining throws, while 0 gives an empty
            // list.
            if (count < 0 || count > in.available()) throw new IOException("Invalid unit count " + count);
            this.units = new ArrayList<UnitType>(count);
            for (int i = 0; i < count; i++) {
                int ordinal = GruntCodec.readInt(in);
                // The same range check as the tagged layout, with DEFAULT for unknown ordinals.
                UnitType value = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                this.units.add(value);
            }
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.expectedOutcome = ordinal >= 0 && ordinal < BattleResult.getValues().length ? BattleResult.getValues()[ordinal] : BattleResult.RETREAT;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.restrictedUnits = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.searchHeroCount = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.searchGuild = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.prioritizeCost = GruntCodec.readBoolean(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int count = GruntCodec.readInt(in);
            // The same bound as for units; zero items is allowed and gives an empty list.
            if (count < 0 || count > in.available()) throw new IOException("Invalid rarity count " + count);
            this.rarity = new ArrayList<ItemSummary>(count);
            for (int i = 0; i < count; i++) {
                ItemSummary value = new ItemSummary();
                // false makes each item check its own leading marker before its fields, as the
                // nested messages in CryptRaidUpdate do in this layout.
                value.readLegacy(in, false);
                this.rarity.add(value);
            }
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        // Reading maps the ordinal back through BattleMode.getValues(), so that array must be in
        // the same order on both ends.
        GruntCodec.writeInt(out, this.mode.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.tierNumber);
        GruntCodec.writeInt(out, 42);
        // The count goes after the marker and before the ordinals, and must equal the number of
        // units that follow.
        GruntCodec.writeInt(out, this.units.size());
        for (UnitType value : this.units) {
            GruntCodec.writeInt(out, value.ordinal());
        }
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.expectedOutcome.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.restrictedUnits);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.searchHeroCount);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.searchGuild);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.prioritizeCost);
        GruntCodec.writeInt(out, 42);
        // Each ItemSummary writes its own inline body after the count, which readLegacy reads back
        // with markerConsumed false.
        GruntCodec.writeInt(out, this.rarity.size());
        for (ItemSummary value : this.rarity) {
            value.writeLegacy(out);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("mode=").append(this.mode);
        sb.append(", tierNumber=").append(this.tierNumber);
        sb.append(", units=").append(this.units);
        sb.append(", expectedOutcome=").append(this.expectedOutcome);
        sb.append(", restrictedUnits=").append(this.restrictedUnits);
        sb.append(", searchHeroCount=").append(this.searchHeroCount);
        sb.append(", searchGuild=").append(this.searchGuild);
        sb.append(", prioritizeCost=").append(this.prioritizeCost);
        sb.append(", rarity=").append(this.rarity);
        return "DifficultyModeAttack [" + sb.toString() + "]";
    }
}
