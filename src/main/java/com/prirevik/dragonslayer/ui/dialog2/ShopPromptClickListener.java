/*
 * Passes a tap on the panel's button to ShopPromptPanel.blockInput.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ShopPromptClickListener extends TapClickListener {
   final ShopPromptPanel panel;

   ShopPromptClickListener(ShopPromptPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onClick(InputEvent event) {
      this.panel.blockInput();
   }
}
