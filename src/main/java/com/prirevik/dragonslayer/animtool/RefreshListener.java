/*
 * Change listener holding an AddHeroDialog and a TeamPanel. A change event only closes the dialog,
 * with no unit built and nothing handed to the panel.
 */
package com.prirevik.dragonslayer.animtool;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Closes the dialog and leaves the panel's slot as it was.
 */
class RefreshListener extends ChangeListener {
   final AddHeroDialog dialog;
   final TeamPanel panel;

   RefreshListener(AddHeroDialog dialog, TeamPanel panel) {
      this.dialog = dialog;
      this.panel = panel;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      this.dialog.close();
   }
}
