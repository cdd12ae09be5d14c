/*
 * Holds a map from UnitType to HeroBattleData and moves it in the tagged or inline layout chosen
 * by the stream constructor. In the tagged layout, readColumns reads each item's entry count and
 * every key's ordinal outside the group. It then reads all values as one flat HeroBattleData
 * column inside the group and pairs keys with values by position; writeColumns emits the same
 * three parts. The inline layout writes a marker, the count, then each key ordinal followed by its
 * value's own inline bytes.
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
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The crypt battle data of the player's heroes.
 */
public class CryptRaidHeroesUpdate extends GruntMessage {

    /**
     * An EnumMap keeps its entries in ascending ordinal order, so keys and values always come out
     * of it sorted by ordinal.
     */
    public Map<UnitType, HeroBattleData> heroes = new EnumMap<UnitType, HeroBattleData>(UnitType.class);

    public CryptRaidHeroesUpdate() {
        super("CryptRaidHeroesUpdate1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public CryptRaidHeroesUpdate(GruntInputStream in) throws IOException {
        // Field initializers run after this super call returns, so heroes is already an empty map
        // before the body is read.
        super("CryptRaidHeroesUpdate1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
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
    boolean readColumns(List<CryptRaidHeroesUpdate> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            List<Integer> counts = new ArrayList<Integer>(items.size());
            // One count per item comes first, then all keys of all items, so the key list is built
            // before any value is read.
            for (int i = 0; i < items.size(); i++) counts.add(GruntCodec.readInt(in));
            List<UnitType> keys = new ArrayList<UnitType>();
            for (int count : counts) {
                for (int i = 0; i < count; i++) {
                    int ordinal = GruntCodec.readInt(in);
                    // An ordinal outside UnitType's cached values becomes UnitType.DEFAULT. If two
                    // such keys occur in one item they collide, and the later put overwrites the
                    // earlier, leaving fewer entries than the count.
                    UnitType key = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                    keys.add(key);
                }
            }
            List<HeroBattleData> values = new ArrayList<HeroBattleData>(keys.size());
            for (int i = 0; i < keys.size(); i++) values.add(new HeroBattleData());
            in.beginGroup();
            // A new HeroBattleData is only the receiver; the flat values list, one element per
            // key, is what gets passed to be filled.
            if (!new HeroBattleData().readColumns(values, in)) return false;
            in.endGroup();
            // Key i pairs with value i; each item takes as many entries as its count.
            int entry = 0, index = 0;
            for (CryptRaidHeroesUpdate item : items) {
                // Each item's map is replaced, so entries from an earlier read never remain.
                item.heroes = new EnumMap<UnitType, HeroBattleData>(UnitType.class);
                for (int i = 0, count = counts.get(index++); i < count; i++, entry++) {
                    item.heroes.put(keys.get(entry), values.get(entry));
                }
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<CryptRaidHeroesUpdate> items, GruntOutputStream out) throws IOException {
        out.write(16);
        for (CryptRaidHeroesUpdate item : items) GruntCodec.writeInt(out, item.heroes.size());
        // Keys and values are taken in the same iteration order of each map.
        for (CryptRaidHeroesUpdate item : items) {
            for (UnitType key : item.heroes.keySet()) {
                // Keys travel as ordinals, so reordering or inserting UnitType constants changes
                // which key an existing stream decodes to.
                GruntCodec.writeInt(out, key.ordinal());
            }
        }
        List<HeroBattleData> heroesValues = new ArrayList<HeroBattleData>();
        for (CryptRaidHeroesUpdate item : items) heroesValues.addAll(item.heroes.values());
        // Only the values sit inside the group; counts and keys are written before it, in the
        // order readColumns reads them.
        out.beginGroup();
        HeroBattleData.writeColumns(heroesValues, out);
        out.endGroup();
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
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        {
            // A count of 0 or less reads no entries and leaves an empty map.
            int count = GruntCodec.readInt(in);
            this.heroes = new EnumMap<UnitType, HeroBattleData>(UnitType.class);
            for (int i = 0; i < count; i++) {
                int keyOrdinal = GruntCodec.readInt(in);
                // This uses the same ordinal-to-key rule as readColumns, with DEFAULT for
                // out-of-range ordinals.
                UnitType key = keyOrdinal >= 0 && keyOrdinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[keyOrdinal] : UnitType.DEFAULT;
                HeroBattleData value = new HeroBattleData();
                // Each value gets false, the flag this class's readLegacy uses when its marker is
                // still in the stream.
                value.readLegacy(in, false);
                this.heroes.put(key, value);
            }
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.heroes.size());
        for (Map.Entry<UnitType, HeroBattleData> entry : this.heroes.entrySet()) {
            // Each key ordinal is followed immediately by its value's inline bytes, the pairing
            // that readLegacy reads back.
            GruntCodec.writeInt(out, entry.getKey().ordinal());
            entry.getValue().writeLegacy(out);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // EnumMap's toString lists entries in ordinal order.
        sb.append("heroes=").append(this.heroes);
        return "CryptRaidHeroesUpdate [" + sb.toString() + "]";
    }
}
