package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.GameCommandType;
import com.prirevik.dragonslayer.game.CommandHandler;
import com.prirevik.dragonslayer.ui.dialog2.ChoiceCallback;
import com.prirevik.dragonslayer.ui.dialog2.DialogResult;

/**
 * Acts on the disband dialog; only the second button disbands the guild.
 */
class GuildDisbandConfirmListener implements ChoiceCallback {
   final GuildDisbandClickListener owner;

   GuildDisbandConfirmListener(GuildDisbandClickListener clickListener) {
      this.owner = clickListener;
   }

   @Override
   public void onChoice(DialogResult result) {
      // The second button confirms the disband
      if(result == DialogResult.BUTTON_2) {
         CommandHandler.handleCommand(GameCommandType.DISBAND_GUILD, null, null, AppHolder.app.getPlayerState(), null, null);
         // After disbanding, the settings (unsaved) and the summary of the removed guild are left for
         // the guild list.
         this.owner.owner.disbanded = true;
         AppHolder.app.getScreenManager().popToMainScreen();
         AppHolder.app.getScreenManager().showScreen(new GuildRecommendationScreen());
      }
   }
}
