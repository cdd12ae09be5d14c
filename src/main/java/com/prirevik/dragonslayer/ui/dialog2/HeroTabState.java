/*
 * Current-tab value stored by TabChangeListener; SKILLS corresponds to the POWERS button.
 */
package com.prirevik.dragonslayer.ui.dialog2;

enum HeroTabState {
   GEAR,
   SKILLS,
   STATS;
}
