/*
 * Sends touches on a main-menu button's touch group back to that button, reading its
 * package-private tapEnabled, callback and section fields directly.
 */
package com.prirevik.dragonslayer.mainmenu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class MainMenuButtonListener extends TapClickListener {
    private final MainMenuButton owner;
    
    MainMenuButtonListener(MainMenuButton owner) {
        this.owner = owner;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // The parent class decides first; press visuals show only when it accepted the touch and
        // taps are enabled.
        boolean retVal = super.touchDown(event, x, y, pointer, button);
        if (retVal && owner.tapEnabled) {
            this.owner.onPress();
        }
        return retVal;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        // Release runs on every touch-up while taps are enabled; onRelease itself skips it if the
        // button was pressed from code.
        if (owner.tapEnabled) {
            this.owner.onRelease();
        }
    }

    @Override
    public void onClick(InputEvent event) {
        // tapEnabled isn't checked here; the tap sound and section callback depend only on a
        // callback being set.
        if (owner.callback != null) {
            AppHolder.app.getSoundManager().playSound(SoundEvent.ui_button_tap.getAssetPath());
            owner.callback.onSectionSelected(owner.section);
        }
    }
}
