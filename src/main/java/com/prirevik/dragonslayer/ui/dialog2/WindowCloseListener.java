/*
 * Change listener for the popup close button. It plays the menu-close sound and then closes the
 * window, so the sound starts before the window goes away.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;

class WindowCloseListener extends ChangeListener {
    final PopupWindow window;

    WindowCloseListener(PopupWindow activity) {
        super();
        this.window = activity;
    }

    @Override
    public void changed(ChangeListener.ChangeEvent event, Actor arg1) {
        AppHolder.app.getSoundManager().playSound(SoundEvent.ui_menu_close.getAssetPath());
        this.window.close();
    }
}
