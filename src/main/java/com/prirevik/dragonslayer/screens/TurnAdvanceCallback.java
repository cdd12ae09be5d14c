/*
 * Runs when a convert options panel closes and branches on the panel's close index. Index 1 shows
 * the result with the flags false and true. Any other index restores the speed from the currently
 * selected speed step and resumes the battle.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.ui.dialog2.CloseListener;
import com.prirevik.dragonslayer.herocard.ConvertOptionsPanel;

class TurnAdvanceCallback implements CloseListener {
   final AttackScreen screen;
   final ConvertOptionsPanel panel;

   TurnAdvanceCallback(AttackScreen screen, ConvertOptionsPanel panel) {
      this.screen = screen;
      this.panel = panel;
   }

   @Override
   public void onClose() {
      switch(this.panel.getCloseIndex()) {
      case 1:
         this.screen.showResult(false, true);
         break;
      default:
         this.screen.speedScale = BattleScreen.speedSteps[BattleScreen.speedIndex];
         this.screen.resumeBattle();
      }

   }
}
