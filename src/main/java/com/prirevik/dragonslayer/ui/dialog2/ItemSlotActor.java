/*
 * Base for tappable slots with a preferred size of 50 by 50 scaled units, each holding one item of
 * type T. It keeps highlight and enabled flags for subclasses and a filling container for the
 * item's visual. As a BubbleHost it anchors bubbles at its top centre and reports them as neither
 * interactive nor dismissable.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.BubbleHost;

public abstract class ItemSlotActor<T> extends PressZoomStack implements BubbleHost {
   protected T item;
   protected boolean highlighted = false;
   protected boolean enabledFlag;
   protected Container<Actor> container;
   protected AtlasSkin uiContext;

   public ItemSlotActor(AtlasSkin skin) {
      this.uiContext = skin;
      this.enabledFlag = false;
      // initContainer is called from the constructor, so an override runs before the subclass's
      // own field initializers.
      this.initContainer();
      this.addListener(new SlotTapSoundListener(this));
   }

   public void setEnabledFlag(boolean enabledFlag) {
      this.enabledFlag = enabledFlag;
   }

   public void setItem(T item) {
      this.item = item;
   }

   public T getItem() {
      return this.item;
   }

   public void setHighlighted(boolean highlighted) {
      this.highlighted = highlighted;
   }

   protected void initContainer() {
      this.container = new Container<>();
      this.container.fill();
   }

   @Override
   public Vector2 getAnchor() {
      // The container must hold an actor. That actor's origin in stage coordinates is moved up by
      // the slot height less scaleDp(8) and right by half the width, so a slot 60 wide puts the
      // anchor 30 to the right of that origin.
      Vector2 position = this.container.getActor().localToStageCoordinates(new Vector2());
      position.y += this.getHeight() - UiUtils.scaleDp(8.0F);
      position.x += this.getWidth() / 2.0F;
      return position;
   }

   @Override
   public boolean isInteractive() {
      return false;
   }

   @Override
   public boolean isDismissable() {
      return false;
   }

   /**
    * Builds a white-rarity placeholder stat block for an item type. Hero-category items get level
    * 1 and ascension equal to the unit type's stars; all other items get level 0 and ascension 0.
    */
   protected static UnitStatBlock createItemEntry(ItemType itemType) {
      UnitType unitType = ItemStats.getHeroType(itemType);
      int xp = ItemStats.getCategory(itemType) == ItemCategory.HERO?UnitStats.getStars(unitType):0;
      int capacity = ItemStats.getCategory(itemType) == ItemCategory.HERO?1:0;
      UnitStatBlock entry;
      (entry = new UnitStatBlock()).setUnitClass(unitType);
      entry.setState(Rarity.WHITE);
      entry.setLevel(capacity);
      entry.setAscension(xp);
      entry.setHpScaled(false);
      return entry;
   }

   @Override
   public float getPrefWidth() {
      return UiUtils.scaleDp(50.0F);
   }

   @Override
   public float getPrefHeight() {
      return UiUtils.scaleDp(50.0F);
   }
}
