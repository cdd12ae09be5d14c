/*
 * Tap listener that closes its owning arena promotion dialog; that dialog's close override first
 * calls the server request claiming the fight pit promotion reward.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ArenaPromotionCloseListener extends TapClickListener {
  final ArenaPromotionDialog dialog;
  
  ArenaPromotionCloseListener(ArenaPromotionDialog owner) {
    this.dialog = owner;
  }
  
  @Override
  public void onClick(InputEvent event) {
    this.dialog.close();
  }
}
