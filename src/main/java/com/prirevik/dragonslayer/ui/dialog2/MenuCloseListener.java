/*
 * Change listener for FightPitWindow: on a ChangeEvent it plays the menu-close sound, then closes
 * the window. The sound is requested before close, so it starts while the window is still open.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;

class MenuCloseListener extends ChangeListener {
  final FightPitWindow dialog;
  
  MenuCloseListener(FightPitWindow window) {
    this.dialog = window;
  }
  
  @Override
  public void changed(ChangeListener.ChangeEvent event, Actor actor) {
    AppHolder.app.getSoundManager().playSound(SoundEvent.ui_menu_close.getAssetPath());
    this.dialog.close();
  }
}
