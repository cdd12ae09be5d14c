/*
 * Tween callback that crafts for a CraftingSlot. When the tween event fires, it applies the craft
 * to the local player state, sends the server a CraftItem with the item type, and refreshes the
 * screen. A ClientErrorException from crafting skips the send and the refresh, and shows the
 * localized error for 4 seconds instead.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.events.error.ErrorMessages;
import com.prirevik.dragonslayer.game.crafting.CraftingUtil;
import com.prirevik.dragonslayer.arena.CraftItem;
import com.prirevik.dragonslayer.AppHolder;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ItemRequestHandler implements TweenCallback {

    final CraftingSlot owner;

    ItemRequestHandler(CraftingSlot slot) {
        this.owner = slot;
    }

    @Override
    public void onEvent(int requestId, BaseTween<?> source) {
        // Neither argument is read, so every call of this callback crafts.
        try {
            // Do the crafting and send a CraftItem message
            CraftingUtil.craft(AppHolder.app.getPlayerState(), this.owner.craftPanel.getCraftedItem());
            CraftItem p = new CraftItem();
            p.itemType = this.owner.craftPanel.getCraftedItem();
            AppHolder.app.getServerConnection().send(p);
            AppHolder.app.getScreenManager().refresh();

        } catch (ClientErrorException e) {
            AppHolder.app.getScreenManager().getCurrentScreen().showErrorWithStyle(ErrorMessages.getErrorMessage(LocalizedStrings.getCurrentLanguage(), e.getErrorCode()), 4.0F, DialogStyle.DEFAULT);
        }
    }
}
