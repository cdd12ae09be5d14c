/*
 * Tap listener that opens a new VipBenefitsScreen; addVipLevelWidget attaches it to the teaser
 * row's benefits button.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.TapClickListener;

final class ShopOpenListener extends TapClickListener {
   @Override
   public void onClick(InputEvent event) {
      AppHolder.app.getScreenManager().showScreen(new VipBenefitsScreen());
   }
}
