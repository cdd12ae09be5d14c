/*
 * Plays the UI tap sound when an ItemSlotActor is tapped.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class SlotTapSoundListener extends TapClickListener {
   final ItemSlotActor slotActor;

   SlotTapSoundListener(ItemSlotActor slotActor) {
      this.slotActor = slotActor;
   }

   @Override
   public void onClick(InputEvent event) {
      // Only play the tap sound when another listener handles the click as well
      if(this.slotActor.getListeners().size > 1) {
         AppHolder.app.getSoundManager().playSound(SoundEvent.ui_button_tap.getAssetPath());
      }

   }
}
