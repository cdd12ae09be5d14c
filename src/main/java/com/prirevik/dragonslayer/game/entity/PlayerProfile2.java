package com.prirevik.dragonslayer.game.entity;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.EventScope;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.ItemType2;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class PlayerProfile2 implements PlayerProfile3 {
   private long accountId;
   private EventScope type;
   private String name;
   private String avatarUrl;
   private String title;
   private long xp;
   private long level;
   private boolean active;
   private boolean hidden;
   private Map<CurrencyType, Integer> currencyCounts = new EnumMap<>(CurrencyType.class);
   private Map<ItemType, Integer> rankCounts = new HashMap<>();
   private Map<ItemType2, String> labels = new EnumMap<>(ItemType2.class);

   public void setAccountId(long accountId) {
      this.accountId = accountId;
   }

   @Override
   public long getId() {
      return this.accountId;
   }

   public void setType(EventScope type) {
      this.type = type;
   }

   @Override
   public EventScope getRank() {
      return this.type;
   }

   public void setName(String name) {
      this.name = name;
   }

   @Override
   public String getNickname() {
      return this.name;
   }

   public void setTitle(String title) {
      // setTitle writes avatarUrl, read by getAvatar; setNickname writes title, read by getRegion,
      // while getNickname returns name.
      this.avatarUrl = title;
   }

   @Override
   public String getAvatar() {
      return this.avatarUrl;
   }

   public void setXp(long xp) {
      this.xp = xp;
   }

   @Override
   public long getCreatedAt() {
      // getCreatedAt returns the value given to setXp, and getLastSeen returns the one given to
      // setLevel.
      return this.xp;
   }

   @Override
   public void setNickname(String nickname) {
      this.title = nickname;
   }

   @Override
   public String getRegion() {
      return this.title;
   }

   @Override
   public void setFlag(boolean flag) {
      this.active = flag;
   }

   @Override
   public boolean isOnline() {
      return this.active;
   }

   public void setLevel(long level) {
      this.level = level;
   }

   @Override
   public long getLastSeen() {
      return this.level;
   }

   public void setHidden(boolean hidden) {
      this.hidden = hidden;
   }

   @Override
   public boolean isActive() {
      // isActive returns hidden, whereas isOnline returns active as set by setFlag.
      return this.hidden;
   }

   @Override
   public Iterable<CurrencyType> getUnits() {
      return this.currencyCounts.keySet();
   }

   @Override
   public int getUnitCount(CurrencyType currency) {
      // Throws NullPointerException for a currency never added; iterate getUnits to find keys that
      // exist.
      return this.currencyCounts.get(currency).intValue();
   }

   public void addCurrency(CurrencyType currency, int amount) {
      Integer count = this.currencyCounts.get(currency);
      if(count == null) {
         count = Integer.valueOf(0);
      }

      // Adds to the stored total, starting from 0; a negative amount subtracts, and int overflow
      // wraps silently.
      this.currencyCounts.put(currency, count.intValue() + amount);
   }

   @Override
   public Iterable<ItemType> getItems() {
      return this.rankCounts.keySet();
   }

   @Override
   public int getItemCount(ItemType item) {
      // Throws NullPointerException for an item with no count; getItems lists the keys that have
      // one.
      return this.rankCounts.get(item).intValue();
   }

   public void addRankCount(ItemType item, int amount) {
      Integer count = this.rankCounts.get(item);
      if(count == null) {
         count = Integer.valueOf(0);
      }

      this.rankCounts.put(item, count.intValue() + amount);
   }

   @Override
   public void setOnline(boolean online) {
      // The online argument is ignored; each call only saves this profile through the catalog.
      EventBus.post(EventFactory.create(AppHolder.app.getPlayerState(), ProfileField.MAILBOX));
   }

   @Override
   public int hashCode() {
      // Folds the 64-bit id into an int; e.g. id 5 gives 5 + 31 = 36. Consistent with equals,
      // which compares accountId only.
      return (int)(this.accountId ^ this.accountId >>> 32) + 31;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other == null) {
         return false;
      } else if(this.getClass() != other.getClass()) {
         return false;
      } else {
         PlayerProfile2 profile = (PlayerProfile2)other;
         return this.accountId == profile.accountId;
      }
   }

   @Override
   public String getName(ItemType2 key) {
      return this.labels.get(key);
   }

   public void addLabels(Map<ItemType2, String> newLabels) {
      // Later entries overwrite earlier labels for the same key; a null map throws.
      this.labels.putAll(newLabels);
   }
}
