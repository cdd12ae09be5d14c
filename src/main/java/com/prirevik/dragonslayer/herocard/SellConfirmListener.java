/*
 * Sends a sale request for the popup's item when the sell button changes, using the amount last
 * stored by the stepper. It then closes the popup, without waiting for the request to finish.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.game.ServerRequests;

class SellConfirmListener extends ChangeListener
{
    final VendItemWindow owner;
    final ItemType item;

    SellConfirmListener(VendItemWindow owner, ItemType item)
    {
        super();
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor)
    {
        // The popup's amount starts at 1 and is updated only by AmountSelectListener, so an
        // untouched stepper sells one item.
        ServerRequests.sellItem(item, owner.amount);
        owner.close();
    }
}
