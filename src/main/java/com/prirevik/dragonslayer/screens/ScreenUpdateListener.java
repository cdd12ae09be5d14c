/*
 * Ends the enemy turns on the attack screen each time the actor it listens to fires a scene2d
 * change event.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ScreenUpdateListener extends ChangeListener {
   final AttackScreen screen;

   ScreenUpdateListener(AttackScreen screen) {
      this.screen = screen;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      this.screen.endEnemyTurns();
   }
}
