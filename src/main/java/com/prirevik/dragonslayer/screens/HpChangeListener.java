/*
 * Keeps hero buttons' health bars in step with entity HP changes. For each scaled entity action,
 * the entity's id is looked up in the screen's button map; if a button is found, its health
 * progress is set from current and maximum HP. In developer builds with debugging on, each event
 * is also printed to standard output.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.BuildType;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.enummap.TeamChecks;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.ScaledEntityAction;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.UnitActor;

class HpChangeListener implements EventListener2<ScaledEntityAction> {
   final AttackScreen screen;

   HpChangeListener(AttackScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onEvent(ScaledEntityAction action) {
      Entity entity = action.getEntity();
      if(GameConfig.buildType == BuildType.DEVELOPER && AttackScreen.debugEnabled) {
         // The debug path casts the entity to UnitActor, so any other entity type throws a
         // ClassCastException when debugging is on.
         UnitActor unit = (UnitActor)entity;
         System.out.println("EntityHPChangeEvent listener: " + unit.getUnitInfo().getKind() + " attacker=" + TeamChecks.isStateOne(entity) + ",ID=" + unit.getId() + ",HP=" + entity.getHp() + ",MaxHP=" + entity.getMaxHp() + ",UIExists=" + this.screen.heroButtonsById.containsKey(Long.valueOf(entity.getId())));
      }

      // Entities without a button in the map are skipped.
      if(this.screen.heroButtonsById.containsKey(Long.valueOf(entity.getId()))) {
         this.screen.heroButtonsById.get(Long.valueOf(entity.getId())).setHealthProgress(entity.getHp(), (float)entity.getMaxHp(), true);
      }

   }
}
