/*
 * Tap handler that FairyHeroButton attaches to itself: a tap passes the button and its current
 * unit to the button's HeroTapListener, and is ignored when that listener is null.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class HeroButtonClickListener extends TapClickListener {
    final FairyHeroButton owner;

    HeroButtonClickListener(FairyHeroButton fairyHeroButton) {
        this.owner = fairyHeroButton;
    }

    @Override
    public void onClick(InputEvent event) {
        if (this.owner.tapListener != null) {
            this.owner.tapListener.onHeroTap(this.owner, this.owner.unit);
        }
    }
}
