package com.prirevik.dragonslayer.ui.dialog2;

/**
 * Puts the collapsed table back into the container, replacing whatever it held.
 */
class SetActorTask implements Runnable {
    final DropDownMenu menu;

    SetActorTask(DropDownMenu dropDownMenuIn) {
        menu = dropDownMenuIn;
    }

    @Override
    public void run() {
        menu.menuContainer.setActor(menu.collapsedTable);
    }
}
