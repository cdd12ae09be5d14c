/*
 * Holds the floor sets of the two mountain modes and checks whether either mode has an attack
 * ready; floor 1 belongs to both sets. A mode is ready when the mountain is unlocked, that mode is
 * open, its chance stat is positive and its attack timer is no later than the current server time.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.badlogic.gdx.utils.IntSet;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.TimerType;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.entity.DataStore;

/**
 * Provides business logic for the Mountain combat modes
 */
public abstract class MountainRules {

    /**
     * Summit floors are 1, 2, 4 and 6, filled once when the class loads.
     */
    public static final IntSet summitFloors = new IntSet();
    static {
        summitFloors.add(2);
        summitFloors.add(4);
        summitFloors.add(6);
        summitFloors.add(1);
    }

    /**
     * Cave floors are 1, 3, 5 and 7, filled once when the class loads.
     */
    public static final IntSet cavesFloors = new IntSet();
    static {
        cavesFloors.add(3);
        cavesFloors.add(5);
        cavesFloors.add(7);
        cavesFloors.add(1);
    }

    public static boolean hasMountainAttackReady(final DataStore<?> dataStore) {
        if (UnlockStats.isUnlocked(Unlockable.THE_MOUNTAIN, dataStore)) {
            final boolean summitUnlocked = GameModes.isOpen(BattleMode.THE_MOUNTAIN_SUMMIT, dataStore);
            final boolean cavesUnlocked = GameModes.isOpen(BattleMode.THE_MOUNTAIN_CAVES, dataStore);
            final long now = GameTime.serverNow();

            // The summit is tested first, and the caves only when the summit is not ready; both
            // use <= now, so a timer equal to now counts as ready.
            if (summitUnlocked && dataStore.getStatDefault("theSummit") > 0 && dataStore.getLongStat(TimerType.THE_SUMMIT_ATTACK) <= now) {
                return true;
            } else if (cavesUnlocked && dataStore.getStatDefault("theCaves") > 0 && dataStore.getLongStat(TimerType.THE_CAVES_ATTACK) <= now) {
                return true;
            }
        }
        return false;
    }

}
