/*
 * Adapter for the avatar VirtualList. createView builds a RarityTable and attaches the dialog's
 * shared tap listener to it. bindView then sets the cell's unit type and calls resetLayout when
 * that type is the session's current avatar.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.ui.virtuallist.VirtualListAdapter;
import com.prirevik.dragonslayer.arena.UnitType;

class UnitListAdapter extends VirtualListAdapter<UnitType> {
  final RewardSelectDialog dialog;
  
  UnitListAdapter(RewardSelectDialog owner) {
    this.dialog = owner;
  }
  
  @Override
  public WidgetGroup createView() {
    RarityTable view = new RarityTable(this.dialog.assets);
    view.addListener(this.dialog.rewardListener);
    return view;
  }
  
  @Override
  public void bindView(int row, int column, WidgetGroup group, UnitType unitType) {
    RarityTable view = (RarityTable)group;
    view.setRarity(unitType);
    if(unitType == this.dialog.session.getAvatar()) {
      view.resetLayout();
    }
    
  }
}
