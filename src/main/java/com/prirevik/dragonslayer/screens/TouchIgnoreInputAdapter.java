/*
 * Input adapter whose touchUp returns false every time, reporting each touch-up as unhandled;
 * other input events keep InputAdapter's behaviour.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.InputAdapter;

class TouchIgnoreInputAdapter extends InputAdapter {
   final AttackScreen screen;

   TouchIgnoreInputAdapter(AttackScreen screen) {
      this.screen = screen;
   }

   @Override
   public boolean touchUp(int screenX, int screenY, int pointer, int button) {
      return false;
   }
}
