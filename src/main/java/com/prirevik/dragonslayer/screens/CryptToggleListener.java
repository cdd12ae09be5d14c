/*
 * Relays the crypt panel's switch to the owner: switching on disables the owner's room panel and
 * switching off enables it. In both cases the owner then redraws through refreshView(true).
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.ui.dialog2.SwitchListener;

class CryptToggleListener implements SwitchListener {
    final CryptStatusPanel panel;
    final CryptScreen owner;

    CryptToggleListener(CryptStatusPanel panel, CryptScreen owner) {
        this.panel = panel;
        this.owner = owner;
    }

    @Override
    public void switched(boolean newState) {
        this.panel.owner.roomPanel.setEnabled(!newState);
        this.panel.owner.refreshView(true);
    }
}
