/*
 * Event with no scope carrying a MerchantType; reset sets it back to MerchantType.DEFAULT when the
 * pool takes the instance back.
 */
package com.prirevik.dragonslayer.game.action;

import com.prirevik.dragonslayer.arena.MerchantType;

public class InventoryChangedEvent extends EffectId {

    private MerchantType element;

    @Override
    public void reset() {
        element = MerchantType.DEFAULT;
    }

    public void setElement(MerchantType element) {
        this.element = element;
    }
}
