/*
 * Tap listener that asks its HeroPreviewMenu to show the effect one before the captured index.
 * showCharacter wraps a negative index to the last effect.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class PrevArrowListener extends TapClickListener {
    
    final HeroPreviewMenu owner;
    final int index;
    
    PrevArrowListener(HeroPreviewMenu attacker, int index) {
        this.owner = attacker;
        this.index = index;
    }

    @Override
    public void onClick(InputEvent event) {
        this.owner.showCharacter(this.index - 1);
    }

}
