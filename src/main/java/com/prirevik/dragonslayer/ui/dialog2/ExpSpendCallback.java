/*
 * Receives the addHeroExp result. On success it reads a Pair of two Integers and passes them, in
 * order, to the row's refresh. It then plays the spend particle on the row's effect card. On
 * failure it does nothing.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.common.collect.Pair;
import com.prirevik.dragonslayer.game.CommandCallback;

class ExpSpendCallback implements CommandCallback {
    final ExpPlusClickListener owner;

    ExpSpendCallback(ExpPlusClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, Object result) {
        if (success) {
            // The cast requires a Pair whose first and second values are Integers; any other
            // result throws ClassCastException.
            Pair levelAndExp = (Pair)result;
            this.owner.owner.refresh(((Integer)levelAndExp.getFirst()).intValue(), ((Integer)levelAndExp.getSecond()).intValue());
            this.owner.owner.expBar.animateSelection();
        }

    }
}
