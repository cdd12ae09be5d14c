/*
 * Change listener for the guilds button in EquipSlotPanel's not-in-guild layout; any change event
 * replaces the current screen with a new GuildRecommendationScreen.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.screens.GuildRecommendationScreen;

class OpenMenuListener extends ChangeListener {
   final EquipSlotPanel panel;

   OpenMenuListener(EquipSlotPanel panel) {
      this.panel = panel;
   }

   @Override
   public void changed(ChangeListener.ChangeEvent event, Actor actor) {
      AppHolder.app.getScreenManager().showScreen(new GuildRecommendationScreen());
   }
}
