/*
 * User objects of the tab buttons; TabChangeListener maps POWERS to HeroTabState.SKILLS.
 */
package com.prirevik.dragonslayer.ui.dialog2;

enum HeroTab {
   GEAR,
   POWERS,
   STATS;
}
