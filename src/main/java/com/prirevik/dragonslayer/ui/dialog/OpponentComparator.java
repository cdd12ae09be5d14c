/*
 * Orders hire candidates so that heroes at or below the team level come first. Among those, higher
 * levels come first, and for equal levels the higher state ordinal comes first.
 */
package com.prirevik.dragonslayer.ui.dialog;

import java.util.Comparator;

import com.prirevik.dragonslayer.AppHolder;

/**
 * Sorts Opponents first by availability, then by level, then by rank
 */
class OpponentComparator implements Comparator<UnitRecord> {

    final OpponentListWindow owner;

    OpponentComparator(OpponentListWindow owner) {
        this.owner = owner;
    }

    @Override
    public int compare(UnitRecord o1, UnitRecord o2) {
        return compareEntries((UnitRecord) o1, (UnitRecord) o2);
    }

    public int compareEntries(UnitRecord o1, UnitRecord o2) {
        // The team level is read on every comparison, so the order follows the player state at the
        // moment of sorting.
        boolean pickable_o1 = o1.unit.getLevel() <= AppHolder.app.getPlayerState().getTeamLevel();
        boolean pickable_o2 = o2.unit.getLevel() <= AppHolder.app.getPlayerState().getTeamLevel();
        if (pickable_o1 != pickable_o2) {
            return pickable_o1 ? -1 : 1;
        }

        // When the levels differ, one inner branch always returns, so the state is consulted only
        // for equal levels. For example, levels 5 and 3 put the level 5 hero first whatever their
        // states.
        if (o1.unit.getLevel() != o2.unit.getLevel()) {
            if (o1.unit.getLevel() > o2.unit.getLevel()) {
                return -1;
            } else if (o1.unit.getLevel() < o2.unit.getLevel()) {
                return 1;
            }
        } else if (o1.unit.getState() != o2.unit.getState()) {
            if (o1.unit.getState().ordinal() > o2.unit.getState().ordinal()) {
                return -1;
            } else if (o1.unit.getState().ordinal() < o2.unit.getState().ordinal()) {
                return 1;
            }
        }

        // Entries with the same level and state compare equal. Collections.sort is stable, so such
        // entries keep the order in which they were built.
        return 0;
    }

}
