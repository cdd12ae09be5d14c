/*
 * Moves a query typed on the recommendation screen into a new guild search screen, which sends the
 * search itself when its UI is built.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.common.text.label.InputField;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.TapClickListener;

class GuildSearchClickListener extends TapClickListener {
   final GuildRecommendationScreen owner;
   final InputField search;


   GuildSearchClickListener(GuildRecommendationScreen listItem, InputField search) {
      this.owner = listItem;
      this.search = search;
   }

   @Override
   public void onClick(InputEvent event) {
      AppHolder.app.getScreenManager().showScreen(new GuildSearchScreen(this.search.getText().trim()));
      // The field is emptied only after the new screen is shown, so it is blank if the
      // recommendation screen is displayed again.
      this.search.setText("");
   }
}
