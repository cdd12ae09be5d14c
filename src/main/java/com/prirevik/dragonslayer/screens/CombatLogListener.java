/*
 * Shows floating text over an entity for each labeled trigger action. It skips the action when the
 * label is "walk" or "idle", when the game runs in combat render mode, or when the action is a
 * debug trigger the screen doesn't allow.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.ScreenMode;
import com.prirevik.dragonslayer.effect.Callback;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.LabeledTriggerAction;

class CombatLogListener implements EventListener2<LabeledTriggerAction> {
   final AttackScreen screen;

   CombatLogListener(AttackScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onEvent(LabeledTriggerAction action) {
      // Movement labels are filtered first, so walking and idling never produce text in any mode.
      if(!action.getLabel().equals("walk") && !action.getLabel().equals("idle")) {
         if(GameConfig.currentMode == ScreenMode.COMBAT_RENDER) {
            return;
         }

         // debug triggers are only played when the screen allows them
         if(!this.screen.showDebugTriggers && action.getTrigger() == Callback.DEBUG) {
            return;
         }

         this.screen.sceneRenderer.spawnFloatingText(action.getEntity(), action.getLabel(), action.getTrigger());
      }

   }
}
