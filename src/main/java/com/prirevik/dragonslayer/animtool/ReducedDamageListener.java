/*
 * Flips the static CombatSimScreen.reducedDamage flag and relabels the button. Because the flag is
 * static, the new value stays when the screen is made again, and the new button starts with it.
 */
package com.prirevik.dragonslayer.animtool;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.ui.LabeledButton;

class ReducedDamageListener extends ChangeListener {
   final CombatSimScreen screen;
   final LabeledButton button;

   ReducedDamageListener(CombatSimScreen screen, LabeledButton button) {
      this.screen = screen;
      this.button = button;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      CombatSimScreen.reducedDamage = !CombatSimScreen.reducedDamage;
      this.button.setText(CombatSimScreen.reducedDamage ? "Reduced Damage: Yes" : "Reduced Damage: No");
   }
}
