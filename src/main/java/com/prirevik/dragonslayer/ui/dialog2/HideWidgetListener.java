package com.prirevik.dragonslayer.ui.dialog2;

/**
 * Hides the next row when its callback fires.
 */
class HideWidgetListener implements a.a.m {
    final NarratorView owner;

    HideWidgetListener(NarratorView owner) {
        this.owner = owner;
    }

    public void a(int type, a.a.a_2<?> source) {
        this.owner.nextRow.setVisible(false);
    }
}
