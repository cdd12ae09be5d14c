/*
 * Re-shows the summary window's current hero whenever an equip dialog closes.
 */
package com.prirevik.dragonslayer.ui.dialog2;

class EquipRefreshCallback implements CloseListener {
    final EquipClickHandler handler;

    EquipRefreshCallback(EquipClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClose() {
        handler.window.showHero(handler.window.hero);
    }
}
