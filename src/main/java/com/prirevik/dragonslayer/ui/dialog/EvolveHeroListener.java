/*
 * Opens the evolve stats window for the player's DRAGON_LADY hero in place of the animation menu,
 * with the shared close callback attached.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.herocard.EvolveStatsWindow;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.CloseListener;

class EvolveHeroListener extends ChangeListener {
    
    final AnimationMenu animationMenu;
    final CloseListener closeListener;

    EvolveHeroListener(AnimationMenu animationMenu, CloseListener closeListener) {
        this.animationMenu = animationMenu;
        this.closeListener = closeListener;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        BaseModalWindow evolveWindow = new EvolveStatsWindow(AppHolder.app.getPlayerState().findHero(UnitType.DRAGON_LADY));
        // The callback is set on the new window before it is shown, so closing that window
        // schedules the return to the debug menu.
        evolveWindow.setCloseListener(this.closeListener);
        animationMenu.close();
        evolveWindow.show();
    }
       
}
