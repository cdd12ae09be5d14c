/*
 * Shows the dodge text key's string as floating combat text, styled as DODGE, over the entity
 * carried by each entity-reset event, using the attack screen's scene renderer.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.effect.Callback;
import com.prirevik.dragonslayer.game.action.EntityResetAction;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.text.TextKeys;

class DodgeEventHandler implements EventListener2<EntityResetAction> {
   final AttackScreen screen;

   DodgeEventHandler(AttackScreen s) {
      this.screen = s;
   }

   @Override
   public void onEvent(EntityResetAction action) {
      this.screen.sceneRenderer.spawnFloatingText(action.getEntity(), TextKeys.combatTextDodge.toString(), Callback.DODGE);
   }
}
