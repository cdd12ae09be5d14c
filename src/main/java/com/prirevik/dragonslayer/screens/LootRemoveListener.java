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
         this.screen.pendingIcons.remove(this.lootWidget);
         // The zero is passed as the delay before the widget flies to the loot bag.
         this.screen.flyIconTo(this.lootWidget, 0.0F);
      }

   }
}
