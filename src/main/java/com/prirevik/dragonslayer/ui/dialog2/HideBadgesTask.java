/*
 * Runnable that hides the text label of every MenuButton in the menu and leaves the badge images
 * as they are.
 */
package com.prirevik.dragonslayer.ui.dialog2;

class HideBadgesTask implements Runnable {
    final DropDownMenu menu;

    HideBadgesTask(DropDownMenu dropDownMenuIn) {
        menu = dropDownMenuIn;
    }

    @Override
    public void run() {
        // hide every button's label
        for (MenuButton item : menu.items) {
            item.setLabelVisible(false);
        }
    }
}
