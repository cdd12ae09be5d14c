/*
 * Change listener on the animation menu that builds a level-up popup with argument 5. It attaches
 * the stored close listener to the window returned by show(), closes the menu, then shows the
 * window.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.CloseListener;
import com.prirevik.dragonslayer.ui.dialog2.LevelUpPopup;

class OpenSelectionListener extends ChangeListener {
   final CloseListener target;
   final AnimationMenu screen;

   OpenSelectionListener(AnimationMenu screen, CloseListener target) {
      this.screen = screen;
      this.target = target;
   }

   @Override
   public void changed(ChangeListener.ChangeEvent event, Actor actor) {
      BaseModalWindow window = (new LevelUpPopup(5)).show();
      window.setCloseListener(this.target);
      this.screen.close();
      window.show();
   }
}
