/*
 * Applies a guild member sort tab: when a tab becomes checked, it stores the tab's mode on the
 * screen and rebuilds the list.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class SortTabListener extends ChangeListener {
   final GuildMembersScreen screen;

   SortTabListener(GuildMembersScreen screen) {
      this.screen = screen;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      Button button = (Button)actor;
      // Switching tabs also fires this for the tab being unchecked, and only the checked one acts,
      // so the list is rebuilt once.
      if (button.isChecked()) {
         // The mode was stored as the button's user object by createSortButton.
         GuildSortMode mode = (GuildSortMode)button.getUserObject();
         this.screen.sortMode = mode;
         this.screen.disableLifecycle();
      }

   }
}
