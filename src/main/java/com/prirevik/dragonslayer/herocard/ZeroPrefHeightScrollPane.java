/*
 * A ScrollPane that reports a preferred height of 0, so a Table cell sizes it from its own size,
 * expand and fill settings instead of its content.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

class ZeroPrefHeightScrollPane extends ScrollPane {
    final EventPeriodPanel owner;

    ZeroPrefHeightScrollPane(EventPeriodPanel owner, Actor widget)
    {
        super(widget);
        this.owner = owner;
    }

    @Override
    public float getPrefHeight() {
        return 0;
    }

}
