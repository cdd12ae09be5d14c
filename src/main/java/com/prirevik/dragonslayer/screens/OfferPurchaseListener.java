/*
 * Starts a store purchase when a product card is selected, using the screen's entry point, the
 * product's id and a fresh random UUID as the purchase id, so each tap gets its own id.
 */
package com.prirevik.dragonslayer.screens;

import java.util.UUID;

import com.prirevik.dragonslayer.arena.IAPProduct;
import com.prirevik.dragonslayer.ui.SelectableCard;
import com.prirevik.dragonslayer.ui.SelectionCallback;

class OfferPurchaseListener implements SelectionCallback<IAPProduct> {
   final PurchasingScreen screen;

   OfferPurchaseListener(PurchasingScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onSelect(SelectableCard<?> card, IAPProduct product) {
      PurchasingScreen.startPurchase(this.screen.entryPoint, product.productId, UUID.randomUUID().toString());
   }

}
