/*
 * Opens the new hero window for the DRAGON_LADY hero item in place of the animation menu,
 * attaching the shared close callback.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.herocard.NewHeroWindow;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.CloseListener;

class NewHeroListener extends ChangeListener {
    
    final AnimationMenu animationMenu;
    final CloseListener closeListener;

    NewHeroListener(AnimationMenu animationMenu, CloseListener closeListener) {
        this.animationMenu = animationMenu;
        this.closeListener = closeListener;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        
        // The window is the value returned by show() at the end of this chain, taken as a
        // BaseModalWindow. It is shown again below, after the callback is set.
        BaseModalWindow newHeroPanel = new NewHeroWindow(this.animationMenu.assets, UnitStats.getHeroItem(UnitType.DRAGON_LADY), "", null).show();
        newHeroPanel.setCloseListener(closeListener);
        this.animationMenu.close();
        newHeroPanel.show();
    }

    
}
