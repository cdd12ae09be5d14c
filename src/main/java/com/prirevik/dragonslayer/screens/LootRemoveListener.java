package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Fires when a loot drop is dismissed; only drops not yet collected are dropped from the screen's
 * list.
 */
class LootRemoveListener extends ChangeListener {
   final RewardAnimationScreen screen;
   final LootDropWidget lootWidget;

   LootRemoveListener(RewardAnimationScreen screen, LootDropWidget widget) {
      super();
      this.screen = screen;
      this.lootWidget = widget;
   }

   @Override
   public void changed(ChangeListener.ChangeEvent event, Actor actor) {
      // A collected widget is already flying to the bag, so removing it here would take it away
      // twice.
      if(!this.lootWidget.isCollected()) {
         this.screen.lootWidgets.remove(this.lootWidget);
         // The zero is passed as the delay argument to the screen's removal helper.
         RewardAnimationScreen.access$3000(this.screen, this.lootWidget, 0.0F);
      }

   }
}
