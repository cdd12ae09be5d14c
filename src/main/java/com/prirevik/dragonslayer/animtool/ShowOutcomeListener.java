/*
 * Flips the screen's showOutcome flag and sets the button text to Yes or No; StartBattleListener
 * hands the flag to the AttackScreen through setShowOutcome.
 */
package com.prirevik.dragonslayer.animtool;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.ui.LabeledButton;

class ShowOutcomeListener extends ChangeListener {
   final CombatSimScreen screen;
   final LabeledButton button;

   ShowOutcomeListener(CombatSimScreen screen, LabeledButton button) {
      this.screen = screen;
      this.button = button;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      this.screen.showOutcome = !this.screen.showOutcome;
      this.button.setText(this.screen.showOutcome ? "Show Outcome: Yes" : "Show Outcome: No");
   }
}
