/*
 * Daily events popup opened by the main menu: an EventListWindow whose getBubble() returns false.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.herocard.EventListWindow;

class EventsPopup extends EventListWindow {
   final MainMenuScreen screen;

   EventsPopup(MainMenuScreen screen) {
      super();
      this.screen = screen;
   }

   @Override
   protected boolean getBubble() {
      return false;
   }
}
