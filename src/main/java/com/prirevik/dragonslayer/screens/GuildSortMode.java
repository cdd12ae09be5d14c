/*
 * The sort tabs of the guild member list, one per button.
 */
package com.prirevik.dragonslayer.screens;

public enum GuildSortMode {
   ONLINE,
   TOTAL_POWER,
   FIGHT_PIT,
   HEROES,
   MERCENARIES;
}
