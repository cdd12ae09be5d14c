/*
 * Records the amount picked in the item-selling stepper by copying each new value into the owning
 * VendItemWindow's amount field, where the sell listener later reads it.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.dragonslayer.ui.dialog2.ValueChangedEvent;
import com.prirevik.dragonslayer.ui.dialog2.ValueChangedListener;

class AmountSelectListener extends ValueChangedListener
{
    final VendItemWindow owner;

    AmountSelectListener(VendItemWindow owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void valueChanged(ValueChangedEvent event, Actor actor)
    {
        int newValue = event.getValue();
        this.owner.amount = newValue;
    }
}
