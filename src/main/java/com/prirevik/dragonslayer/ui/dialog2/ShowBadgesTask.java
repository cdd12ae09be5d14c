/*
 * Runnable that makes the text label of every MenuButton in the menu visible again and leaves the
 * badges alone.
 */
package com.prirevik.dragonslayer.ui.dialog2;

class ShowBadgesTask implements Runnable {
    final DropDownMenu menu;

    ShowBadgesTask(DropDownMenu dropDownMenuIn) {
        menu = dropDownMenuIn;
    }

    @Override
    public void run() {
        // show every button's label
        for (MenuButton item : menu.items) {
            item.setLabelVisible(true);
        }
    }
}
