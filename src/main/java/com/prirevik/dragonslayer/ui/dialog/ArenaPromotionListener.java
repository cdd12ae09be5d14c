/*
 * Button listener that opens an arena promotion dialog for the platinum mode, wires the shared
 * close callback into it, closes the animation menu and shows the dialog.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.arena.ArenaMode;
import com.prirevik.dragonslayer.ui.dialog2.ArenaPromotionDialog;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.CloseListener;

class ArenaPromotionListener extends ChangeListener {
    
    final AnimationMenu animationMenu;
    final CloseListener closeListener;

    ArenaPromotionListener(AnimationMenu animationMenu, CloseListener closeListener) {
        this.animationMenu = animationMenu;
        this.closeListener = closeListener;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        BaseModalWindow promotionDialog = new ArenaPromotionDialog(ArenaMode.PLATINUM, 2).blockInput();
        // The close listener goes on the new dialog, not on the menu being closed, so closing the
        // dialog starts the return to the debug menu.
        promotionDialog.setCloseListener(closeListener);
        this.animationMenu.close();
        promotionDialog.show();
    }
    
}
