/*
 * Forwards a completed tap on a hero card to the card's selection listener, passing the card
 * itself. When no listener is set, the tap does nothing.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class HeroCardClickListener extends TapClickListener
{
    final HeroCard owner;

    HeroCardClickListener(HeroCard owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event)
    {
        if (owner.selectionListener != null)
        {
            owner.selectionListener.onSelected(owner);
        }
    }
}
