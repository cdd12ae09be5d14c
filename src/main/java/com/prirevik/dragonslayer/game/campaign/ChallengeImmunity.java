/*
 * Decides whether a player can currently start an attack in at least one of the three challenge
 * battle modes, by checking the challenge unlock, each mode's open state, a per-mode count stat
 * and a per-mode attack timer. It also holds three static id sets, filled once when the class
 * loads.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.badlogic.gdx.utils.IntSet;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.TimerType;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.entity.DataStore;

abstract public class ChallengeImmunity {

   /**
    * Filled in the static block below, together with the two sets after it; each set gets three
    * ids, and id 1 is added to all three.
    */
   public static final IntSet magicImmuneIds = new IntSet();
   public static final IntSet physicalImmuneIds;
   public static final IntSet dragonIds;

   static {
      magicImmuneIds.add(3);
      magicImmuneIds.add(6);
      magicImmuneIds.add(1);
      physicalImmuneIds = new IntSet();
      physicalImmuneIds.add(4);
      physicalImmuneIds.add(7);
      physicalImmuneIds.add(1);
      dragonIds = new IntSet();
      dragonIds.add(2);
      dragonIds.add(5);
      dragonIds.add(1);
   }

   /**
    * Returns true only when challenges are unlocked and at least one mode is open, has a positive
    * count stat and has an attack timer at or before server time; otherwise false.
    */
   public static boolean isChallengeAttackReady(DataStore<?> stats) {
      
      boolean mode = false;
      if (UnlockStats.isUnlocked(Unlockable.CHALLENGES, stats)) {
         boolean magicOpen     = GameModes.isOpen(BattleMode.CHALLENGES_MAGIC_IMMUNE, stats);
         boolean physicalOpen  = GameModes.isOpen(BattleMode.CHALLENGES_PHYSICAL_IMMUNE, stats);
         boolean dragonOpen    = GameModes.isOpen(BattleMode.CHALLENGES_ONLY_DRAGONS, stats);

         // Read once, so all three timer checks compare against the same instant; a timer exactly
         // equal to now already counts as ready.
         long now = GameTime.serverNow();
         // The else-if chain stops at the first ready mode, so the result is the same as OR-ing
         // the three conditions.
         if (magicOpen && stats.getStatDefault("challengesMagic") > 0  && stats.getLongStat(TimerType.CHALLENGES_MAGIC_ATTACK) <= now) {
            mode = true;
         } else  if (physicalOpen && stats.getStatDefault("challengesPhysical") > 0  && stats.getLongStat(TimerType.CHALLENGES_PHYSICAL_ATTACK) <= now) {
            mode = true;
         } else  if (dragonOpen && stats.getStatDefault("challengesDragon") > 0  && stats.getLongStat(TimerType.CHALLENGES_DRAGON_ATTACK) <= now) {
            mode = true;
         }
      }
      return mode;
   }
   
   
}
