/*
 * Holds the floating text for one ExpSpendEffect, and adding or removing its children does not
 * invalidate the surrounding layout.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

class EffectGroup extends WidgetGroup {
    final ExpSpendEffect owner;

    EffectGroup(ExpSpendEffect effect) {
        this.owner = effect;
    }

    @Override
    public void childrenChanged() {
    }
}
