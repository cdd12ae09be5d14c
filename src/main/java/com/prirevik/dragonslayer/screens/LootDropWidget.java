/*
 * Loot marker on the reward screen: a stacked panel that shows a dropped-loot icon until it is
 * collected, then a card for one item of its type. markCollected() swaps which of the two is
 * visible and records the collected state.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundPanel;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;

class LootDropWidget extends BackgroundPanel {
   private Image icon;
   private ItemCard amountWidget;
   /**
    * Set only by markCollected(); LootRemoveListener checks it so that a drop already collected is
    * not sent flying again.
    */
   private boolean collected;
   final RewardAnimationScreen screen;

   public LootDropWidget(RewardAnimationScreen screen, AtlasSkin skin, ItemType itemType) {
      super(null);
      this.screen = screen;
      this.icon = new Image(skin.getDrawable("common/icon_loot_dropped"), Scaling.fit);
      this.amountWidget = new ItemCard(skin, itemType, 1);
      // The card starts fully transparent and is added after the icon, so the stack draws it on
      // top once markCollected() makes it opaque.
      this.amountWidget.getColor().a = 0.0F;
      this.getStack().add(this.icon);
      this.getStack().add(this.amountWidget);
   }

   public void markCollected() {
      this.collected = true;
      this.icon.getColor().a = 0.0F;
      this.amountWidget.getColor().a = 1.0F;
   }

   public boolean isCollected() {
      return this.collected;
   }
}
