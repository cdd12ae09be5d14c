/*
 * Marks a hero card as pressed on touch down and starts its shrink animation. Only the first
 * pointer counts. Returning true keeps this touch for the card, and HeroCard.act restores the
 * scale on release.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class HeroCardTouchListener extends InputListener
{
    final HeroCard owner;

    HeroCardTouchListener(HeroCard owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        if (pointer > 0)
            return false;
        owner.pressed = true;
        owner.animateSelection();
        return true;
    }
}
