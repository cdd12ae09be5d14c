/*
 * Holds a rank item, level, xp, currency and equipped flag, exposed through Equippable. The
 * interface getters map onto differently named fields: getItem returns rank, getSlot returns
 * level, getUnit returns currency, and getLevel returns xp.
 */
package com.prirevik.dragonslayer.game.entity;

import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;

public class RankSummary implements Equippable {
   private ItemType rank = ItemType.DEFAULT;
   private int level = 0;
   private int xp = 0;
   private CurrencyType currency;
   private boolean flag;

   /**
    * A new instance starts with currency DEFAULT, rank DEFAULT, level and xp zero, and unequipped.
    */
   public RankSummary() {
      this.currency = CurrencyType.DEFAULT;
      this.flag = false;
   }

   public void setRank(ItemType rank) {
      this.rank = rank;
   }

   @Override
   public ItemType getItem() {
      return this.rank;
   }

   public void setLevel(int level) {
      this.level = level;
   }

   @Override
   public int getSlot() {
      // This returns level. For example, setLevel(3) followed by setXp(40) makes getSlot return 3.
      return this.level;
   }

   public void setCurrency(CurrencyType currency) {
      this.currency = currency;
   }

   @Override
   public CurrencyType getUnit() {
      return this.currency;
   }

   public void setXp(int xp) {
      this.xp = xp;
   }

   @Override
   public int getLevel() {
      // This returns xp, not level. In the same example, getLevel returns 40.
      return this.xp;
   }

   @Override
   public void setEquipped(boolean equipped) {
      this.flag = equipped;
   }

   @Override
   public boolean isEquipped() {
      return this.flag;
   }
}
