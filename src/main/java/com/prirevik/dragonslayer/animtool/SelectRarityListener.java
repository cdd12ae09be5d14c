/*
 * Opens the dialog's rarity picker when the Select Rarity button fires; the picker's listener
 * receives the dialog, not this listener.
 */
package com.prirevik.dragonslayer.animtool;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class SelectRarityListener extends ChangeListener {
   final AddHeroDialog dialog;
   final TeamPanel panel;

   SelectRarityListener(AddHeroDialog dialog, TeamPanel panel) {
      this.dialog = dialog;
      this.panel = panel;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      this.dialog.showRarityPicker();
   }
}
