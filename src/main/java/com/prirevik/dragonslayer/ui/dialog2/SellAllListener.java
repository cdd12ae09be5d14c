/*
 * Sells every entry of the dialog's list when tapped, sending one sellItem request per entry with
 * its item and quantity, then closes the dialog.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.arena.DropEntry;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.ui.TapClickListener;

import java.util.Collection;

class SellAllListener extends TapClickListener {

    final SellItemsDialog owner;
    final Collection items;
    
    SellAllListener(SellItemsDialog owner, Collection items) {
    	this.owner = owner;
    	this.items = items;
    }

    @Override
    public void onClick(InputEvent event) {
        // The collection is stored untyped, so the loop casts it; any element that is not a
        // DropEntry fails here with a ClassCastException.
        for(DropEntry e: (Collection<DropEntry>)items) {
            ServerRequests.sellItem(e.item, e.quantity);
        }
        
        owner.close();
    }
}
