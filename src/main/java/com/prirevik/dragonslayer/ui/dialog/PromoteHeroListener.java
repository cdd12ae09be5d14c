/*
 * Opens the gear compare window for the player's DRAGON_LADY hero, with null as the second
 * argument. The shared close callback is attached before the animation menu closes and the window
 * is shown.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.herocard.GearCompareWindow;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.CloseListener;

class PromoteHeroListener extends ChangeListener {
    
    final AnimationMenu animationMenu;
    final CloseListener closeListener;

    PromoteHeroListener(AnimationMenu animationMenu, CloseListener closeListener) {
        this.animationMenu = animationMenu;
        this.closeListener = closeListener;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        BaseModalWindow gearWindow = new GearCompareWindow(AppHolder.app.getPlayerState().findHero(UnitType.DRAGON_LADY), null);
        // As in the other listeners, the callback is set on the new window, not on the menu being
        // closed.
        gearWindow.setCloseListener(closeListener);
        this.animationMenu.close();
        gearWindow.show();
    }
    
}
