/*
 * Holds the drops rolled for one chest opening, whether a free chest key paid for it, and which of
 * those drops were granted successfully, as answered by isSelected.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.dragonslayer.arena.DropEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChestResult {
    public List<DropEntry> items = new ArrayList<>();
    public boolean usedFreeChest;
    Set<DropEntry> selectedItems = new HashSet<>();
    public boolean isSelected(DropEntry entry) {
        return selectedItems.contains(entry);
    }
}
