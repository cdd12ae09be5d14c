/*
 * Runnable that moves the menu table's origin to its top-left corner, (0, height), and posts the
 * tutorial event SIDE_MENU_CLOSED to the event bus.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.tutorial.TutorialEvent;

class SideMenuCloseTask implements Runnable {
    final DropDownMenu menu;

    SideMenuCloseTask(DropDownMenu dropDownMenuIn) {
        menu = dropDownMenuIn;
    }

    @Override
    public void run() {
        menu.menuTable.setOrigin(0, menu.menuTable.getHeight());
        EventBus.post(EventFactory.create(AppHolder.app.getPlayerState(), TutorialEvent.SIDE_MENU_CLOSED));
    }
}
