/*
 * Clears the attack screen's ally flags each time the actor it is attached to fires a scene2d
 * change event.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ScreenRefreshListener extends ChangeListener {
   final AttackScreen screen;

   ScreenRefreshListener(AttackScreen screen) {
      this.screen = screen;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      this.screen.clearAllyFlags();
   }
}
