/*
 * Starts a simulated campaign battle from the screen's panels once the attackers and stage 1 both
 * have units. It saves the setup as LAST_BATTLE before switching screens.
 */
package com.prirevik.dragonslayer.animtool;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.random.GameRandom;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CampaignLevelKind;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.screens.AttackScreen;

class StartBattleListener extends ChangeListener {
   final CombatSimScreen screen;

   StartBattleListener(CombatSimScreen screen) {
      this.screen = screen;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      // Without attackers or a first stage, the click does nothing.
      if (this.screen.teamPanels.get(0).getUnits().size > 0 && this.screen.teamPanels.get(1).getUnits().size > 0) {
         Array<Array<UnitStatBlock>> battleTeams = new Array();

         for(int i = 1; i < this.screen.teamPanels.size; ++i) {
            Array<UnitStatBlock> units = this.screen.teamPanels.get(i).getUnits();
            // Empty stages are skipped, so a gap closes up: with stage 2 empty and stage 3 filled,
            // stage 3 becomes the second team.
            if (units.size > 0) {
               battleTeams.add(units);
            }
         }

         Array<UnitStatBlock> aUnits = this.screen.teamPanels.get(0).getUnits();
         if (this.screen.attackerEnergy) {
            for (UnitStatBlock unit : aUnits) {
               // getUnits returns a new array that holds the panel's own unit objects, so this
               // change stays on the units shown in panel 0.
               unit.setSlotLevel(BattleMode.CAMPAIGN, 1000);
            }
         }

         this.screen.saveBattle("LAST_BATTLE", aUnits, battleTeams);
         // The seed is fixed at 42 on every start.
         AttackScreen attackScreen = new AttackScreen(BattleMode.CAMPAIGN, aUnits, battleTeams, new GameRandom(42L), this.screen.debugText);
         attackScreen.setShowOutcome(this.screen.showOutcome);
         attackScreen.getModel().setCombatChapter(CampaignLevelKind.CH8_COMBAT_3);
         this.screen.game.simulatedBattle = true;
         AppHolder.app.getScreenManager().showScreen(attackScreen);
      }

   }
}
