/*
 * Change listener on the animation menu that opens an input-blocking VIP level-up window. It
 * attaches the stored close listener to the window, closes the menu, then shows the window.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.CloseListener;
import com.prirevik.dragonslayer.ui.dialog2.VipLevelUpWindow;

class OpenMenuListener extends ChangeListener {
   final CloseListener target;
   final AnimationMenu screen;

   OpenMenuListener(AnimationMenu screen, CloseListener target) {
      this.screen = screen;
      this.target = target;
   }

   @Override
   public void changed(ChangeListener.ChangeEvent event, Actor actor) {
      BaseModalWindow window = (new VipLevelUpWindow()).blockInput();
      window.setCloseListener(this.target);
      this.screen.close();
      window.show();
   }
}
