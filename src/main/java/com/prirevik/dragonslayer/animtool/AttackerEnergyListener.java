/*
 * Toggles the screen's attackerEnergy flag and relabels its button to match. The flag starts
 * false, which matches the button's initial "Attacker Energy: 0" text.
 */
package com.prirevik.dragonslayer.animtool;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.ui.LabeledButton;

class AttackerEnergyListener extends ChangeListener {
   final CombatSimScreen screen;
   final LabeledButton button;

   AttackerEnergyListener(CombatSimScreen screen, LabeledButton button) {
      this.screen = screen;
      this.button = button;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      // Read by StartBattleListener, which calls setSlotLevel(CAMPAIGN, 1000) on each attacker
      // when the flag is true.
      this.screen.attackerEnergy = !this.screen.attackerEnergy;
      this.button.setText(this.screen.attackerEnergy ? "Attacker Energy: 1000" : "Attacker Energy: 0");
   }
}
