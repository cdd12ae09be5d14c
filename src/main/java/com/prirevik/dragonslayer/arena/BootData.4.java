package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class BootData extends GruntMessage {
    public Long revision = 0L;
    public UserInfo header = new UserInfo();
    public IAPProducts resources = new IAPProducts();
    public EventLog inventory2 = new EventLog();
    public ChestDrops progress = new ChestDrops();
    public PossibleChestDrops battleLog = new PossibleChestDrops();


    // Reads the nested battleLog structure; fields missing from the stream keep their defaults.
    protected boolean readFields2(GruntInputStream stream) throws IOException {
        if(stream.available() != 0) {
            // The 16 passed to nextFieldAction is the same at every nesting level in this method.
            switch(nextField(16, stream)) {
                case READ:
                    stream.beginGroup();
                    // battleLog is replaced with a fresh object before its fields are read, so
                    // data from an earlier read never survives into this one; fields absent from
                    // the stream keep PossibleChestDrops defaults.
                    this.battleLog = new PossibleChestDrops();
                    if(stream.available() != 0) {
                        switch(nextField(16, stream)) {
                            case READ:
                                stream.beginGroup();
                                int count = readCount(stream);
                                // The list is sized and filled with blank DropEntry objects first
                                // so the column passes below can assign into existing entries. Any
                                // column missing from the stream leaves that field at the
                                // DropEntry default for every entry.
                                this.battleLog.drops = new ArrayList<>(count);

                                // A count of 0 gives an empty list; the column passes then loop
                                // zero times but still consume their field markers.
                                for(int index = 0; index < count; ++index) {
                                    DropEntry entry = new DropEntry();
                                    this.battleLog.drops.add(entry);
                                }

                                // Each column is optional: when the stream runs out or
                                // nextFieldAction skips it, later columns are still tried in fixed
                                // order.
                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            // Values are stored column by column: every itemType
                                            // for all entries, then every amount, then every
                                            // chance, then every currencyType. With 3 drops the
                                            // stream holds 3 ints of item ordinals before the
                                            // first amount. Each column loop must run over the
                                            // same list in the same order, or values land on the
                                            // wrong entries.
                                            Iterator<DropEntry> iterator = this.battleLog.drops.iterator();

                                            while(iterator.hasNext()) {
                                                DropEntry entry = iterator.next();
                                                // Every entry reads exactly one int even if the
                                                // ordinal is later rejected, keeping the stream
                                                // aligned for the next entry.
                                                int ordinal = GruntCodec.readInt(stream);
                                                // An ordinal outside 0..length-1, including
                                                // negatives, maps to ItemType.DEFAULT rather than
                                                // failing, so an unknown item still decodes.
                                                entry.itemType = ordinal >= 0 && ordinal < ItemType.getCachedValues().length?ItemType.getCachedValues()[ordinal]:ItemType.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            Iterator<DropEntry> iterator = this.battleLog.drops.iterator();

                                            while(iterator.hasNext()) {
                                                // Amounts are read as raw ints with no range check,
                                                // so zero or negative amounts pass through
                                                // unchanged.
                                                iterator.next().amount = GruntCodec.readInt(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            Iterator<DropEntry> iterator = this.battleLog.drops.iterator();

                                            while(iterator.hasNext()) {
                                                // Chance is a raw float; no range is enforced here.
                                                iterator.next().chance = GruntCodec.readFloat(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            Iterator<DropEntry> iterator = this.battleLog.drops.iterator();

                                            while(iterator.hasNext()) {
                                                DropEntry entry = iterator.next();
                                                int ordinal = GruntCodec.readInt(stream);
                                                // Out-of-range currency ordinals fall back to
                                                // CurrencyType.DEFAULT, the same rule as itemType.
                                                entry.currencyType = ordinal >= 0 && ordinal < CurrencyType.getCachedValues().length?CurrencyType.getCachedValues()[ordinal]:CurrencyType.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                // Closes the drops struct opened by beginStruct; it is reached
                                // only when no inner field returned early.
                                stream.endGroup();
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    // bonusDrops uses the same layout as drops: a count, then four columns in the
                    // order itemType, amount, chance, currencyType.
                    if(stream.available() != 0) {
                        switch(nextField(16, stream)) {
                            case READ:
                                stream.beginGroup();
                                int count = readCount(stream);
                                // readCount has already bounded count by the available bytes, so
                                // this capacity cannot exceed the remaining input.
                                this.battleLog.bonusDrops = new ArrayList<>(count);

                                for(int index = 0; index < count; ++index) {
                                    DropEntry entry = new DropEntry();
                                    this.battleLog.bonusDrops.add(entry);
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            Iterator<DropEntry> iterator = this.battleLog.bonusDrops.iterator();

                                            while(iterator.hasNext()) {
                                                DropEntry entry = iterator.next();
                                                int ordinal = GruntCodec.readInt(stream);
                                                entry.itemType = ordinal >= 0 && ordinal < ItemType.getCachedValues().length?ItemType.getCachedValues()[ordinal]:ItemType.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            Iterator<DropEntry> iterator = this.battleLog.bonusDrops.iterator();

                                            while(iterator.hasNext()) {
                                                iterator.next().amount = GruntCodec.readInt(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            Iterator<DropEntry> iterator = this.battleLog.bonusDrops.iterator();

                                            while(iterator.hasNext()) {
                                                iterator.next().chance = GruntCodec.readFloat(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            Iterator<DropEntry> iterator = this.battleLog.bonusDrops.iterator();

                                            while(iterator.hasNext()) {
                                                DropEntry entry = iterator.next();
                                                int ordinal = GruntCodec.readInt(stream);
                                                entry.currencyType = ordinal >= 0 && ordinal < CurrencyType.getCachedValues().length?CurrencyType.getCachedValues()[ordinal]:CurrencyType.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                stream.endGroup();
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(stream.available() != 0) {
                        switch(nextField(16, stream)) {
                            case READ:
                                stream.beginGroup();
                                // guaranteedDrop is a single entry, not a list, so it has no
                                // count; its four fields follow directly in the same order as one
                                // list element.
                                this.battleLog.guaranteedDrop = new DropEntry();
                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            int ordinal = GruntCodec.readInt(stream);
                                            // Same ordinal fallback as the list columns.
                                            this.battleLog.guaranteedDrop.itemType = ordinal >= 0 && ordinal < ItemType.getCachedValues().length?ItemType.getCachedValues()[ordinal]:ItemType.DEFAULT;
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            this.battleLog.guaranteedDrop.amount = GruntCodec.readInt(stream);
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            this.battleLog.guaranteedDrop.chance = GruntCodec.readFloat(stream);
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            int ordinal = GruntCodec.readInt(stream);
                                            this.battleLog.guaranteedDrop.currencyType = ordinal >= 0 && ordinal < CurrencyType.getCachedValues().length?CurrencyType.getCachedValues()[ordinal]:CurrencyType.DEFAULT;
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                stream.endGroup();
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    // extraDrops repeats the drops layout exactly; keep all three list readers in
                    // step if the entry format changes.
                    if(stream.available() != 0) {
                        switch(nextField(16, stream)) {
                            case READ:
                                stream.beginGroup();
                                int count = readCount(stream);
                                this.battleLog.extraDrops = new ArrayList<>(count);

                                for(int index = 0; index < count; ++index) {
                                    DropEntry entry = new DropEntry();
                                    this.battleLog.extraDrops.add(entry);
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            Iterator<DropEntry> iterator = this.battleLog.extraDrops.iterator();

                                            while(iterator.hasNext()) {
                                                DropEntry entry = iterator.next();
                                                int ordinal = GruntCodec.readInt(stream);
                                                entry.itemType = ordinal >= 0 && ordinal < ItemType.getCachedValues().length?ItemType.getCachedValues()[ordinal]:ItemType.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            Iterator<DropEntry> iterator = this.battleLog.extraDrops.iterator();

                                            while(iterator.hasNext()) {
                                                iterator.next().amount = GruntCodec.readInt(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            Iterator<DropEntry> iterator = this.battleLog.extraDrops.iterator();

                                            while(iterator.hasNext()) {
                                                iterator.next().chance = GruntCodec.readFloat(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                if(stream.available() != 0) {
                                    switch(nextField(16, stream)) {
                                        case READ:
                                            Iterator<DropEntry> iterator = this.battleLog.extraDrops.iterator();

                                            while(iterator.hasNext()) {
                                                DropEntry entry = iterator.next();
                                                int ordinal = GruntCodec.readInt(stream);
                                                entry.currencyType = ordinal >= 0 && ordinal < CurrencyType.getCachedValues().length?CurrencyType.getCachedValues()[ordinal]:CurrencyType.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                stream.endGroup();
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    // The scalar fields come after the three lists and the single entry; their
                    // position in this sequence is part of the wire format.
                    if(stream.available() != 0) {
                        switch(nextField(16, stream)) {
                            case READ:
                                this.battleLog.flag = GruntCodec.readBoolean(stream);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    if(stream.available() != 0) {
                        switch(nextField(16, stream)) {
                            case READ:
                                // Whatever readString yields, including an empty string, is stored
                                // as is.
                                this.battleLog.label = GruntCodec.readString(stream);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }

                    // Ends the outer battleLog struct. An early return false skips this call,
                    // leaving the stream inside the struct.
                    stream.endGroup();
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }

        // Also reached when the stream was already empty or the battleLog field was skipped, in
        // which case battleLog keeps its constructor default.
        return true;
    }

    /**
     * Reads an element count and rejects it when negative or larger than the bytes still
     * available. The bound assumes every element takes at least one byte, so a corrupt count of
     * 2,000,000 with 40 bytes left fails here instead of allocating two million entries.
     */
    private static int readCount(GruntInputStream stream) throws IOException {
        int count = GruntCodec.readInt(stream);
        // The check runs before any ArrayList is sized, so a bad count throws IOException and
        // leaves the target list field as it was.
        if(count < 0 || count > stream.available()) {
            throw new IOException("Invalid element count: " + count);
        }
        return count;
    }


}
