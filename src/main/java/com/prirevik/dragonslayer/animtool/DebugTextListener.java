/*
 * Toggles the screen's debugText flag and sets the button text to Yes or No to match;
 * StartBattleListener passes the flag into the AttackScreen it creates.
 */
package com.prirevik.dragonslayer.animtool;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.ui.LabeledButton;

class DebugTextListener extends ChangeListener {
   final CombatSimScreen screen;
   final LabeledButton button;

   DebugTextListener(CombatSimScreen screen, LabeledButton button) {
      this.screen = screen;
      this.button = button;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      this.screen.debugText = !this.screen.debugText;
      this.button.setText(this.screen.debugText ? "Debug Text: Yes" : "Debug Text: No");
   }
}
