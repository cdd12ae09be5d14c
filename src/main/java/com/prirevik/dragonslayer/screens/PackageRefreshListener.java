/*
 * Selection callback for the offerwall card: it ignores the card and product and only dismisses
 * the app's update handler, which getItems checks is non-null before attaching this listener.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.IAPProduct;
import com.prirevik.dragonslayer.ui.SelectableCard;
import com.prirevik.dragonslayer.ui.SelectionCallback;

class PackageRefreshListener implements SelectionCallback<IAPProduct> {
   final PurchasingScreen screen;

   PackageRefreshListener(PurchasingScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onSelect(SelectableCard<?> card, IAPProduct product) {
      AppHolder.app.getUpdateHandler().dismiss();
   }

}
