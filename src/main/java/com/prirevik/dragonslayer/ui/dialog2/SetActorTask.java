package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.AppHolder;

/**
 * Puts the collapsed table back into the container, replacing whatever it held, and refreshes the
 * tutorial's messages and pointers, which see the menu closed only now.
 */
class SetActorTask implements Runnable {
    final DropDownMenu menu;

    SetActorTask(DropDownMenu dropDownMenuIn) {
        menu = dropDownMenuIn;
    }

    @Override
    public void run() {
        menu.menuContainer.setActor(menu.collapsedTable);
        AppHolder.app.getScreenManager().getCurrentScreen().refreshUI();
    }
}
