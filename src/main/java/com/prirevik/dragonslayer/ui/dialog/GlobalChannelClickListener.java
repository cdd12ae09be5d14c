/*
 * Tap handler that switches its chat panel to the global channel, using the panel it was given at
 * construction.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.arena.ChatChannel;
import com.prirevik.dragonslayer.ui.TapClickListener;

class GlobalChannelClickListener extends TapClickListener {
   final ChatPanel owner;

   GlobalChannelClickListener(ChatPanel owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(InputEvent event) {
      this.owner.showChannel(ChatChannel.GLOBAL);
   }
}
