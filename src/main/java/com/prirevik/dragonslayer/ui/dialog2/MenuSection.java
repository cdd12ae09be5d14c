/*
 * Menu entries, each pairing an atlas icon path with its label text.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.text.TextKeys;

public enum MenuSection {
   HEROES("common/icon_heroes", TextKeys.menuHeroes),
   ITEMS("common/icon_inventory", TextKeys.menuItems),
   MAILBOX("common/icon_messages", TextKeys.menuMailbox),
   QUESTS("common/icon_scrolls", TextKeys.menuDailyQuests),
   MEDALS("common/icon_achievements", TextKeys.menuAchievements);
   /**
    * values() returns a fresh copy on every call, so the array is cached once; callers of
    * getValues share it and must not modify it.
    */
   private static MenuSection[] cachedValues = values();
   public String iconPath;
   public CharSequence label;

   private MenuSection(String iconPath, CharSequence label) {
      this.iconPath = iconPath;
      this.label = label;
   }

   public static MenuSection[] getValues() {
      return cachedValues;
   }
}
