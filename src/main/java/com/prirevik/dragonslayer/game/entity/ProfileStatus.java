package com.prirevik.dragonslayer.game.entity;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.UnitType;

public class ProfileStatus implements EquippedItem {
   private ItemType rank = ItemType.DEFAULT;
   private int level;
   private int experience;
   private int capacity;
   private boolean live;
   private UnitType mode = UnitType.DEFAULT;

   public void setLive(boolean live) {
      this.live = live;
   }

   @Override
   public ItemType getItemType() {
      return this.rank;
   }

   public void setRank(ItemType rank) {
      this.rank = rank;
   }

   @Override
   public int getLevel() {
      return this.level;
   }

   @Override
   public void setCount(int count) {
      // setCount writes level, which getLevel returns; setLevel instead writes experience, read
      // back by getStars.
      this.level = count;
      // Stats are recalculated only when live is true, and only for the unit type in mode; a null
      // lookup skips it quietly.
      if(this.live) {
         UnitStatBlock stats = AppHolder.app.getPlayerState().findHero(this.mode);
         if(stats != null) {
            stats.recalculateStats();
         }
      }

   }

   @Override
   public int getStars() {
      return this.experience;
   }

   @Override
   public void setLevel(int level) {
      this.experience = level;
   }

   @Override
   public int getSlotIndex() {
      return this.capacity;
   }

   @Override
   public void setStars(int stars) {
      // setStars stores into capacity, which getSlotIndex returns.
      this.capacity = stars;
   }

   public void setMode(UnitType mode) {
      this.mode = mode;
   }

}
