/*
 * Tap handler shared by the avatar cells. It reads the unit type from the tapped RarityTable; for
 * any type except UnitType.DEFAULT it sends a SetPlayerAvatar message, sets the session avatar
 * locally and closes the dialog. DEFAULT cells ignore taps.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.SetPlayerAvatar;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.ui.TapClickListener;

class RewardSelectListener extends TapClickListener {
  final RewardSelectDialog dialog;
  
  RewardSelectListener(RewardSelectDialog owner) {
    this.dialog = owner;
  }
  
  @Override
  public void onClick(InputEvent event) {
    // getListenerActor returns the cell the listener is attached to, not the touched child, so the
    // cast holds.
    RarityTable avatarView = (RarityTable)event.getListenerActor();
    if(avatarView.getRarity() != UnitType.DEFAULT) {
      SetPlayerAvatar message = new SetPlayerAvatar();
      message.unitType = avatarView.getRarity();
      AppHolder.app.getServerConnection().send(message);
      this.dialog.session.setAvatar(message.unitType);
      this.dialog.close();
    }
    
  }
}
