/*
 * Tap listener that asks its HeroPreviewMenu to show the effect one past the captured index.
 * showCharacter wraps the last effect around to the first.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class NextArrowListener extends TapClickListener {

    final HeroPreviewMenu owner;
    final int index;

    NextArrowListener(HeroPreviewMenu attacker, int index) {
        this.owner = attacker;
        this.index = index;
    }

    @Override
    public void onClick(InputEvent event) {
        this.owner.showCharacter(this.index + 1);
    }

}
