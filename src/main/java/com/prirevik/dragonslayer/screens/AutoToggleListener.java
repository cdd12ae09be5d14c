/*
 * Turns a tap on the auto-battle toggle into screen state: the button's checked flag becomes the
 * screen's auto-battle setting, and the press is reported as a UI event.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.game.tutorial.UiEvent;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.TapClickListener;

class AutoToggleListener extends TapClickListener {
   final AttackScreen screen;

   AutoToggleListener(AttackScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onClick(InputEvent event) {
      boolean checked = ((LabeledButton)event.getListenerActor()).isChecked();
      this.screen.setAutoBattle(checked);
      UiEvent.fireButtonPressed(event.getListenerActor());
      // Toggling after the battle has ended also moves on to the next-wave transition.
      if(this.screen.battleEnded) {
         this.screen.showNextWaveTransition();
      }

   }
}
