/*
 * On tap, asks the owner's scrollPane6 to bring into view a rectangle at x 0 and y equal to its
 * widget's height, with width 0 and primaryTable's preferred height.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ScrollToBottomListener extends TapClickListener {
    final EventPeriodPanel owner;

    ScrollToBottomListener(EventPeriodPanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event) {
        this.owner.scrollPane6.scrollTo(0, this.owner.scrollPane6.getWidget().getHeight(), 0, this.owner.primaryTable.getPrefHeight());

    }

}
