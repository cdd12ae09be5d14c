/*
 * Holds an item's type, level, experience and dust points for one unit. Changing the level can
 * make that unit's hero recalculate its stats. For that to happen, live must be true and unitType
 * must be set before setLevel is called. While live is false, its starting value, levels are only
 * stored.
 */
package com.prirevik.dragonslayer.game.entity;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.UnitType;

public class ProfileStatus implements EquippedItem {
   private ItemType itemType = ItemType.DEFAULT;
   private int level;
   private int experience;
   private int dustPoints;
   private boolean live;
   /**
    * Until setUnitType is called, a live level change looks up the hero for UnitType.DEFAULT.
    */
   private UnitType unitType = UnitType.DEFAULT;

   public void setLive(boolean live) {
      this.live = live;
   }

   @Override
   public ItemType getItemType() {
      return this.itemType;
   }

   public void setItemType(ItemType itemType) {
      this.itemType = itemType;
   }

   @Override
   public int getLevel() {
      return this.level;
   }

   @Override
   public void setLevel(int level) {
      // The level is stored even when no recalculation follows.
      this.level = level;
      // Stats are recalculated only when live is true, and only for the hero of unitType; a null
      // lookup skips it quietly.
      if(this.live) {
         UnitStatBlock stats = AppHolder.app.getPlayerState().findHero(this.unitType);
         if(stats != null) {
            stats.recalculateStats();
         }
      }

   }

   @Override
   public int getExperience() {
      return this.experience;
   }

   @Override
   public void setExperience(int experience) {
      // Only setLevel triggers recalculation. Experience and dust point changes are just stored.
      this.experience = experience;
   }

   @Override
   public int getDustPoints() {
      return this.dustPoints;
   }

   @Override
   public void setDustPoints(int dustPoints) {
      this.dustPoints = dustPoints;
   }

   public void setUnitType(UnitType unitType) {
      this.unitType = unitType;
   }

}
