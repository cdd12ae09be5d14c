/*
 * Models an item type, a currency type and an int amount. Both types are sent as enum ordinals and
 * checked against their cached value arrays when decoded. The inline layout puts a 42 marker int
 * before each field, and the tagged layout puts a tag byte 16 before each field's column. The
 * stream constructor picks a layout from the format byte, and writeLegacy and writeFields emit
 * what readLegacy and readFields expect. Fields are always handled in the order itemType,
 * currency, amount, so truncated input fills a prefix of that order.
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
 * An item or an amount of a currency given or taken.
 */
public class Reward extends GruntMessage {

    /**
     * The three fields default to DEFAULT, DEFAULT and 0, and keep those values for any field
     * decoding does not reach.
     */
    public ItemType itemType = ItemType.DEFAULT;
    public CurrencyType currency = CurrencyType.DEFAULT;
    public Integer amount = 0;

    public Reward() {
        // Both constructors pass the same type name, RewardDrop1, which differs from the class
        // name, so a message built here and one read back carry the same name.
        super("RewardDrop1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public Reward(GruntInputStream in) throws IOException {
        super("RewardDrop1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // Only 42 followed by three zero bytes reads fields; otherwise all three keep
                // their defaults.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    // true skips the check of the first marker, which the four format bytes have
                    // already taken the place of.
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
    boolean readColumns(List<Reward> items, GruntInputStream in) throws IOException {
        // Each of the three columns has its own guard, so a stream ending after the currency
        // column leaves amount at 0.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (Reward item : items) {
                int ordinal = GruntCodec.readInt(in);
                // Ordinals outside 0 to length-1 fall back to ItemType.DEFAULT rather than
                // indexing past the array.
                item.itemType = ordinal >= 0 && ordinal < ItemType.getCachedValues().length ? ItemType.getCachedValues()[ordinal] : ItemType.DEFAULT;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (Reward item : items) {
                int ordinal = GruntCodec.readInt(in);
                // This applies the same range rule against CurrencyType's cached values; an
                // ordinal of -1 becomes CurrencyType.DEFAULT.
                item.currency = ordinal >= 0 && ordinal < CurrencyType.getCachedValues().length ? CurrencyType.getCachedValues()[ordinal] : CurrencyType.DEFAULT;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (Reward item : items) {
                item.amount = GruntCodec.readInt(in);
            }
            break;
        }
        // RETURN at this last tag leaves amount at 0 but keeps both types already decoded.
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<Reward> items, GruntOutputStream out) throws IOException {
        // For two rewards the output is tag, two item ordinals, tag, two currency ordinals, tag,
        // two amounts. Each column holds every item's value before the next column starts.
        out.write(16);
        for (Reward item : items) {
            GruntCodec.writeInt(out, item.itemType.ordinal());
        }
        out.write(16);
        for (Reward item : items) {
            GruntCodec.writeInt(out, item.currency.ordinal());
        }
        out.write(16);
        for (Reward item : items) {
            GruntCodec.writeInt(out, item.amount);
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
        // When markerConsumed is false, the first field also needs an int 42; an empty stream or
        // any other value returns with every field unchanged.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.itemType = ordinal >= 0 && ordinal < ItemType.getCachedValues().length ? ItemType.getCachedValues()[ordinal] : ItemType.DEFAULT;
        }
        // A missing second marker stops reading here, keeping the decoded itemType but leaving
        // currency and amount at their defaults.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.currency = ordinal >= 0 && ordinal < CurrencyType.getCachedValues().length ? CurrencyType.getCachedValues()[ordinal] : CurrencyType.DEFAULT;
        }
        // If the third marker is missing, amount alone stays at 0.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.amount = GruntCodec.readInt(in);
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // With itemType ordinal 2, currency ordinal 1 and amount 50, this writes the ints 42, 2,
        // 42, 1, 42, 50.
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.itemType.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.currency.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.amount);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("itemType=").append(this.itemType);
        sb.append(", currencyType=").append(this.currency);
        sb.append(", amount=").append(this.amount);
        return "Reward [" + sb.toString() + "]";
    }
}
