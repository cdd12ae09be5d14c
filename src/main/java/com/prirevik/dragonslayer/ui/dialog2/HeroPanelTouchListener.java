/*
 * Handles the press half of HeroInfoPanel's touch feedback: a first-pointer press that no other
 * listener has handled sets touchPressed and starts the press tween, and returning true claims the
 * touch.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class HeroPanelTouchListener extends InputListener {
    
    final HeroInfoPanel owner;
    
    HeroPanelTouchListener(HeroInfoPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
        if(pointer > 0 || event.isHandled()) {
            return false;
        }
        
        owner.touchPressed = true;
        owner.updatePressScale();
        return true;
    }
    
}
