/*
 * Close listener shared by the animation menu's buttons. When the opened window closes, it
 * schedules a ReturnTask to run one second later, which restores the debug screen and a new menu.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.dialog2.CloseListener;
import com.badlogic.gdx.utils.Timer;

class AnimationMenuCallback implements CloseListener {
    
    final AnimationMenu animationMenu;
    
    AnimationMenuCallback(AnimationMenu animationMenu) {
        this.animationMenu = animationMenu;
    }

    @Override
    public void onClose() {
        Timer.schedule(new ReturnTask(this), 1);
    }

}
