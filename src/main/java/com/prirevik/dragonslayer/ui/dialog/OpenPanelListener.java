/*
 * Change listener created by the chat panel; each time it fires, it opens a new guild
 * recommendation screen through the app's screen manager.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.screens.GuildRecommendationScreen;

class OpenPanelListener extends ChangeListener {
   final ChatPanel owner;

   OpenPanelListener(ChatPanel owner) {
      this.owner = owner;
   }

   @Override
   public void changed(ChangeListener.ChangeEvent event, Actor actor) {
      AppHolder.app.getScreenManager().showScreen(new GuildRecommendationScreen());
   }
}
