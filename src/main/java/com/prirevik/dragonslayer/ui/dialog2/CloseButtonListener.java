/*
 * Plays the menu-close sound and then closes its dialog through onBackPressed when the close
 * button fires a change event.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;

class CloseButtonListener extends ChangeListener {
    
    final DialogWindow window;
    
    CloseButtonListener(DialogWindow w) {
        window = w;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
    	AppHolder.app.getSoundManager().playSound(SoundEvent.ui_menu_close.getAssetPath());
    	window.onBackPressed();
    }
}
