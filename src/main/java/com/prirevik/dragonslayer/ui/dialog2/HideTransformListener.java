package com.prirevik.dragonslayer.ui.dialog2;

/**
 * Turns off transform on the current row when its callback fires.
 */
class HideTransformListener implements a.a.m {
    final NarratorView owner;

    HideTransformListener(NarratorView owner) {
        this.owner = owner;
    }

    public void a(int type, a.a.a_2<?> source) {
        this.owner.currentRow.setTransform(false);
    }
}
