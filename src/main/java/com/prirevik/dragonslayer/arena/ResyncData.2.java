package com.prirevik.dragonslayer.arena;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

public class ResyncData extends com.prirevik.common.serialization.KeyEvent {

    public PlayerInfo playerInfo = new PlayerInfo();
    public GameState gameState = new GameState();
    public ChestDrops chestDropsData = new ChestDrops();

    /**
     * Rejects a negative count or one larger than the bytes left in the stream. This stops a
     * corrupt length from sizing lists or driving loops far beyond the real data. For example, a
     * count of 1000 with 40 bytes left throws IOException.
     */
    private static int checkCount(int count, com.prirevik.common.serialization.io.MessageInputStream stream)
        throws IOException {
        if (count < 0 || count > stream.available()) {
            throw new IOException("Invalid element count: " + count);
        }
        return count;
    }


    // Reads the chest drop data: the rigged drops keyed by chest tier and the ones keyed by name.
    protected boolean readMessage(com.prirevik.common.serialization.io.MessageInputStream stream) throws IOException {
        // An exhausted stream ends the message with success. Every field after this point is
        // optional, and a field never reached keeps whatever value it already had.
        if (stream.available() != 0) {
            // A RETURN result from nextField ends the read with false. Any other result skips the
            // field without reading it and moves on to the next check.
            switch (nextField(16, stream)) {


            case READ:
                stream.pushScope();
                // Replaces any earlier drop data, so a second read never merges with the first.
                chestDropsData = new ChestDrops();
                if (stream.available() != 0) {
                    switch (nextField(16, stream)) {
                    
                        
                    case READ:
                        // The data is laid out by column. All keys come first, then every group's
                        // entry count, then each entry field in turn across all groups. The reads
                        // below must keep this exact order or the later values will shift onto the
                        // wrong entries.
                        List<Integer> chestDrops$riggedDrops$$size = new ArrayList<Integer>();
                        chestDropsData.riggedDrops = new EnumMap<ChestTier, DropGroup>(ChestTier.class);
                        // The count is read once and used three times: for the key loop, the value
                        // loop and the final pairing. This keeps the keys and values the same
                        // length.
                        chestDrops$riggedDrops$$size.add(checkCount(com.prirevik.common.serialization.io.StreamUtil.readInt(stream), stream));
                        List<List<ChestTier>> chestDrops$riggedDrops$$key = new ArrayList<List<ChestTier>>();
                        chestDrops$riggedDrops$$key.add(new ArrayList<ChestTier>());
                        // The loop counts down only to repeat the loop the right number of times.
                        // Keys are still appended in stream order.
                        for (int i = chestDrops$riggedDrops$$size.get(0); i-- > 0; ) {
                            int value0 = com.prirevik.common.serialization.io.StreamUtil.readInt(stream);
                            // An index outside the enum falls back to DEFAULT instead of throwing.
                            // With five tiers, index 7 or -1 both map to DEFAULT.
                            ChestTier x0 = (value0 < 0 || value0 >= ChestTier.getValues().length) ? ChestTier.DEFAULT
                                : ChestTier.getValues()[value0];
                            chestDrops$riggedDrops$$key.get(0).add(x0);
                        }
                        List<List<DropGroup>> chestDrops$riggedDrops$$value = new ArrayList<List<DropGroup>>();
                        stream.pushScope();
                        chestDrops$riggedDrops$$value.add(new ArrayList<DropGroup>());
                        // Empty groups are created up front so that each later column can fill
                        // them by position even when some columns are absent.
                        for (int i = chestDrops$riggedDrops$$size.get(0); i-- > 0; ) {
                            DropGroup x0 = new DropGroup();
                            chestDrops$riggedDrops$$value.get(0).add(x0);
                        }
                        if (stream.available() != 0) {
                            switch (nextField(16, stream)) {
                            
                                
                            case READ:
                                stream.pushScope();
                                // Reads one entry count per group, in map order, and fills that
                                // group with blank entries for the following columns.
                                for (DropGroup x : chestDrops$riggedDrops$$value.get(0)) {
                                    int size = checkCount(com.prirevik.common.serialization.io.StreamUtil.readInt(stream), stream);
                                    x.entries = new ArrayList<DropEntry>(size);
                                    for (int i = 0; i < size; ++i) {
                                        DropEntry y = new DropEntry();
                                        x.entries.add(y);
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (nextField(16, stream)) {
                                    
                                        
                                    case READ:
                                        // One item type is read per entry, walking all groups in
                                        // order. With groups of 2 and 3 entries, that is 5 ints in
                                        // a row.
                                        for (DropGroup x : chestDrops$riggedDrops$$value.get(0)) {
                                            for (DropEntry y : x.entries) {
                                                int v = com.prirevik.common.serialization.io.StreamUtil.readInt(stream);
                                                // Unknown item indices fall back to
                                                // ItemType.DEFAULT.
                                                y.itemType = (v < 0 || v >= ItemType.getValues().length) ? ItemType.DEFAULT
                                                    : ItemType.getValues()[v];
                                            }
                                        }
                                        break;
                                    
                                        
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (nextField(16, stream)) {
                                    
                                        
                                    case READ:
                                        // Amounts are stored exactly as read, with no range check,
                                        // so negative values are kept.
                                        for (DropGroup x : chestDrops$riggedDrops$$value.get(0)) {
                                            for (DropEntry y : x.entries) {
                                                int v = com.prirevik.common.serialization.io.StreamUtil.readInt(stream);
                                                y.amount = v;
                                            }
                                        }
                                        break;
                                    
                                        
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (nextField(16, stream)) {
                                    
                                        
                                    case READ:
                                        // Values are read as floats in the same group-then-entry
                                        // order as the columns before them.
                                        for (DropGroup x : chestDrops$riggedDrops$$value.get(0)) {
                                            for (DropEntry y : x.entries) {
                                                float v = com.prirevik.common.serialization.io.StreamUtil.readFloat(stream);
                                                y.value = v;
                                            }
                                        }
                                        break;
                                    
                                        
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (nextField(16, stream)) {
                                    
                                        
                                    case READ:
                                        for (DropGroup x : chestDrops$riggedDrops$$value.get(0)) {
                                            for (DropEntry y : x.entries) {
                                                int v = com.prirevik.common.serialization.io.StreamUtil.readInt(stream);
                                                // Unknown currency indices fall back to
                                                // CurrencyType.DEFAULT.
                                                y.currencyType = (v < 0 || v >= CurrencyType.getValues().length)
                                                    ? CurrencyType.DEFAULT : CurrencyType.getValues()[v];
                                            }
                                        }
                                        break;
                                    
                                        
                                    case RETURN:
                                        return false;
                                    }
                                }
                                stream.popScope();
                                break;
                            
                                
                            case RETURN:
                                return false;
                            }
                        }
                        stream.popScope();
                        // Pairs keys and values by position. Because EnumMap keeps one value per
                        // tier, a repeated tier overwrites the earlier group. This includes
                        // several out-of-range indices that all became DEFAULT.
                        List<ChestTier> key = chestDrops$riggedDrops$$key.get(0);
                        List<DropGroup> value = chestDrops$riggedDrops$$value.get(0);
                        // A count of zero leaves an empty map that still replaces the old one.
                        for (int i = 0; i < chestDrops$riggedDrops$$size.get(0); i++) {
                            chestDropsData.riggedDrops.put(key.get(i), value.get(i));
                        }
                        break;
                    
                        
                    case RETURN:
                        return false;
                    }
                }
                if (stream.available() != 0) {
                    switch (nextField(16, stream)) {
                    
                        
                    case READ:
                        List<Integer> chestDrops$newRiggedDrops$$size = new ArrayList<Integer>();
                        // Keyed by name rather than by tier. Apart from the key type, the layout
                        // matches the rigged-drop block above.
                        chestDropsData.newRiggedDrops = new HashMap<String, DropGroup>(0);
                        chestDrops$newRiggedDrops$$size.add(checkCount(com.prirevik.common.serialization.io.StreamUtil.readInt(stream), stream));
                        List<List<String>> chestDrops$newRiggedDrops$$key = new ArrayList<List<String>>();
                        chestDrops$newRiggedDrops$$key.add(new ArrayList<String>());
                        for (int i = chestDrops$newRiggedDrops$$size.get(0); i-- > 0; ) {
                            // Names are taken as read, with no validation. A repeated name keeps
                            // only the last group in the map.
                            String x0 = com.prirevik.common.serialization.io.StreamUtil.readString(stream);
                            chestDrops$newRiggedDrops$$key.get(0).add(x0);
                        }
                        List<List<DropGroup>> chestDrops$newRiggedDrops$$value = new ArrayList<List<DropGroup>>();
                        stream.pushScope();
                        chestDrops$newRiggedDrops$$value.add(new ArrayList<DropGroup>());
                        // Placeholder groups are made for later filling by position, as in the
                        // tier-keyed block.
                        for (int i = chestDrops$newRiggedDrops$$size.get(0); i-- > 0; ) {
                            DropGroup x0 = new DropGroup();
                            chestDrops$newRiggedDrops$$value.get(0).add(x0);
                        }
                        if (stream.available() != 0) {
                            switch (nextField(16, stream)) {
                            
                                
                            case READ:
                                stream.pushScope();
                                // Per-group entry counts, each checked against the bytes that
                                // remain.
                                for (DropGroup x : chestDrops$newRiggedDrops$$value.get(0)) {
                                    int size = checkCount(com.prirevik.common.serialization.io.StreamUtil.readInt(stream), stream);
                                    x.entries = new ArrayList<DropEntry>(size);
                                    for (int i = 0; i < size; ++i) {
                                        DropEntry y = new DropEntry();
                                        x.entries.add(y);
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (nextField(16, stream)) {
                                    
                                        
                                    case READ:
                                        for (DropGroup x : chestDrops$newRiggedDrops$$value.get(0)) {
                                            for (DropEntry y : x.entries) {
                                                int v = com.prirevik.common.serialization.io.StreamUtil.readInt(stream);
                                                // Unknown item indices fall back to
                                                // ItemType.DEFAULT.
                                                y.itemType = (v < 0 || v >= ItemType.getValues().length) ? ItemType.DEFAULT
                                                    : ItemType.getValues()[v];
                                            }
                                        }
                                        break;
                                    
                                        
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (nextField(16, stream)) {
                                    
                                        
                                    case READ:
                                        for (DropGroup x : chestDrops$newRiggedDrops$$value.get(0)) {
                                            for (DropEntry y : x.entries) {
                                                int v = com.prirevik.common.serialization.io.StreamUtil.readInt(stream);
                                                // Amounts are copied unchanged.
                                                y.amount = v;
                                            }
                                        }
                                        break;
                                    
                                        
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (nextField(16, stream)) {
                                    
                                        
                                    case READ:
                                        for (DropGroup x : chestDrops$newRiggedDrops$$value.get(0)) {
                                            for (DropEntry y : x.entries) {
                                                // Float values follow the amounts in the same entry
                                                // order.
                                                float v = com.prirevik.common.serialization.io.StreamUtil.readFloat(stream);
                                                y.value = v;
                                            }
                                        }
                                        break;
                                    
                                        
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (nextField(16, stream)) {
                                    
                                        
                                    case READ:
                                        for (DropGroup x : chestDrops$newRiggedDrops$$value.get(0)) {
                                            for (DropEntry y : x.entries) {
                                                int v = com.prirevik.common.serialization.io.StreamUtil.readInt(stream);
                                                // Unknown currency indices fall back to
                                                // CurrencyType.DEFAULT.
                                                y.currencyType = (v < 0 || v >= CurrencyType.getValues().length)
                                                    ? CurrencyType.DEFAULT : CurrencyType.getValues()[v];
                                            }
                                        }
                                        break;
                                    
                                        
                                    case RETURN:
                                        return false;
                                    }
                                }
                                stream.popScope();
                                break;
                            
                                
                            case RETURN:
                                return false;
                            }
                        }
                        stream.popScope();
                        List<String> key = chestDrops$newRiggedDrops$$key.get(0);
                        List<DropGroup> value = chestDrops$newRiggedDrops$$value.get(0);
                        // Positional pairing. The key and value lists both hold exactly the
                        // checked count.
                        for (int i = 0; i < chestDrops$newRiggedDrops$$size.get(0); i++) {
                            chestDropsData.newRiggedDrops.put(key.get(i), value.get(i));
                        }
                        break;
                    
                        
                    case RETURN:
                        return false;
                    }
                }
                stream.popScope();
                break;
            
                
            case RETURN:
                return false;
            }
        }
        // Reached when the stream runs out or every field has been handled without a RETURN.
        return true;
    }
}
