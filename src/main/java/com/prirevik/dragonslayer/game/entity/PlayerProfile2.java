/*
 * Holds one mailbox message: its title, sender, body, sent and expiry times, opened and claimed
 * flags, attached currency and item amounts, and texts keyed by ItemType2. Setters and the add
 * methods fill it in; getters serve it through PlayerProfile3. Equality and hashing use the id
 * alone, so two instances with the same id are equal whatever their contents. Posting a mailbox
 * change goes through the app's player state and the event bus.
 */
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
   private long id;
   private EventScope scope;
   private String title;
   private String sender;
   private String body;
   private long sentTime;
   private long expireTime;
   private boolean opened;
   private boolean claimed;
   /**
    * Because this is an EnumMap, getUnits iterates in CurrencyType declaration order. itemCounts
    * is a HashMap and has no such ordering.
    */
   private Map<CurrencyType, Integer> currencyCounts = new EnumMap<>(CurrencyType.class);
   private Map<ItemType, Integer> itemCounts = new HashMap<>();
   /**
    * A key that was never added makes getText return null.
    */
   private Map<ItemType2, String> texts = new EnumMap<>(ItemType2.class);

   public void setId(long id) {
      this.id = id;
   }

   @Override
   public long getId() {
      return this.id;
   }

   public void setScope(EventScope scope) {
      this.scope = scope;
   }

   @Override
   public EventScope getScope() {
      return this.scope;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   @Override
   public String getTitle() {
      return this.title;
   }

   public void setSender(String sender) {
      this.sender = sender;
   }

   @Override
   public String getSender() {
      return this.sender;
   }

   public void setSentTime(long sentTime) {
      this.sentTime = sentTime;
   }

   @Override
   public long getSentTime() {
      return this.sentTime;
   }

   @Override
   public void setBody(String body) {
      this.body = body;
   }

   @Override
   public String getBody() {
      return this.body;
   }

   @Override
   public void setOpened(boolean opened) {
      this.opened = opened;
   }

   @Override
   public boolean isOpened() {
      return this.opened;
   }

   public void setExpireTime(long expireTime) {
      this.expireTime = expireTime;
   }

   @Override
   public long getExpireTime() {
      return this.expireTime;
   }

   public void setClaimed(boolean claimed) {
      this.claimed = claimed;
   }

   @Override
   public boolean isClaimed() {
      return this.claimed;
   }

   @Override
   public Iterable<CurrencyType> getUnits() {
      // This is the map's live key view, so keys added later show up in it. Every key listed here
      // has a stored count.
      return this.currencyCounts.keySet();
   }

   @Override
   public int getUnitCount(CurrencyType currency) {
      // For a currency that was never added, get returns null and intValue throws
      // NullPointerException. Ask only for keys that getUnits returns.
      return this.currencyCounts.get(currency).intValue();
   }

   public void addCurrency(CurrencyType currency, int amount) {
      // A missing key counts from zero. For example, adding 50 and then 20 stores 70. A negative
      // amount subtracts, and nothing bounds the sum or stops it overflowing.
      Integer count = this.currencyCounts.get(currency);
      if(count == null) {
         count = Integer.valueOf(0);
      }

      this.currencyCounts.put(currency, count.intValue() + amount);
   }

   @Override
   public Iterable<ItemType> getItems() {
      return this.itemCounts.keySet();
   }

   @Override
   public int getItemCount(ItemType item) {
      // An item that was never added unboxes null and throws NullPointerException. Query only keys
      // from getItems.
      return this.itemCounts.get(item).intValue();
   }

   public void addItem(ItemType item, int amount) {
      // This works like addCurrency: an item starts at zero, and each call adds to it.
      Integer count = this.itemCounts.get(item);
      if(count == null) {
         count = Integer.valueOf(0);
      }

      this.itemCounts.put(item, count.intValue() + amount);
   }

   @Override
   public void postMailboxChange(boolean read) {
      // The read argument is ignored; each call only posts a mailbox change for the player's
      // profile.
      EventBus.post(EventFactory.create(AppHolder.app.getPlayerState(), ProfileField.MAILBOX));
   }

   @Override
   public int hashCode() {
      // Folds the 64-bit id into an int; e.g. id 5 gives 5 + 31 = 36. Consistent with equals,
      // which compares id only.
      return (int)(this.id ^ this.id >>> 32) + 31;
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
         return this.id == profile.id;
      }
   }

   @Override
   public String getText(ItemType2 key) {
      return this.texts.get(key);
   }

   public void addTexts(Map<ItemType2, String> newTexts) {
      // Later entries overwrite earlier texts for the same key; a null map throws.
      this.texts.putAll(newTexts);
   }
}
