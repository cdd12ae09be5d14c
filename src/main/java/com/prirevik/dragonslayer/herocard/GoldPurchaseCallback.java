/*
 * Receives the gold purchase result. It plays the conversion sound on success and copies each
 * Integer of an Iterable result into the list shared with BuyGoldDialog, which turns them into
 * animated rows.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.CommandCallback;

import java.util.List;

class GoldPurchaseCallback implements CommandCallback {

    final BuyGoldDialog dialog;
    final List purchased;

    GoldPurchaseCallback(BuyGoldDialog buyGoldDialog, List list) {
        this.dialog = buyGoldDialog;
        this.purchased = list;
    }

    @Override
    public void onResult(boolean success, Object result) {
        if (success) {
            AppHolder.app.getSoundManager().playSound(SoundEvent.diamonds_to_gold.getAssetPath());
        }
        // Entries are copied whether or not success is true. A result that is null or not Iterable
        // adds nothing.
        if (result instanceof Iterable) {
            for (Integer amount : (Iterable<Integer>) result) {
                this.purchased.add(amount);
            }
        }
    }
}
