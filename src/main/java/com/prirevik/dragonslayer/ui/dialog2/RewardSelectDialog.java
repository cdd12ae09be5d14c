/*
 * Avatar picker modal. It shows a grid of starting avatars, a purple avatars grid when the session
 * yields any, and an unlock hint from content update R0_3 onward. Each grid is a VirtualList fed
 * by UnitListAdapter. Every cell shares rewardListener, so it must exist before any grid is built.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.common.ui.virtuallist.VirtualList;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.CurrencyUtil;
import com.prirevik.dragonslayer.arena.ActiveContentUpdateType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.List;

public class RewardSelectDialog extends DialogWindow {
  private SmoothLabelStyle titleStyle = new SmoothLabelStyle("Klepto", 20, "soft_orange", FontStyle.SHADOW, AppHolder.app.getFontProvider());
    /**
     * One listener instance shared by every avatar cell; UnitListAdapter.createView attaches it.
     */
    TapClickListener rewardListener;
  
  public RewardSelectDialog() {
    super(TextKeys.chooseAvatar.toString());
    List<UnitType> purpleUnits = CurrencyUtil.getPurpleUnits(this.session);
    this.rewardListener = new RewardSelectListener(this);
    this.scrollContent.defaults().pad(UiUtils.scaleDp(5.0F));
    Stack grid = this.createRewardGrid(CurrencyUtil.excludedUnits, TextKeys.startingAvatars.toString());
    this.scrollContent.add(grid).expand().fillX().padTop(UiUtils.scaleDp(20.0F));
    this.scrollContent.row();
    if(purpleUnits.size() > 0) {
      grid = this.createRewardGrid(purpleUnits, TextKeys.purpleAvatars.toString());
      this.scrollContent.add(grid).expand().fillX();
      this.scrollContent.row();
    }
    // Compares enum ordinals, so this depends on ActiveContentUpdateType's declaration order.
    if(AppHolder.app.getActiveContentUpdate().ordinal() >= ActiveContentUpdateType.R0_3.ordinal()) {
      Label hintLabel = new StyledLabel(TextKeys.promoteToUnlockAvatars, new SmoothLabelStyle("Swanse", 14, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
      this.scrollContent.add(hintLabel).expand();
    }
    
  }
  
  private Stack createRewardGrid(Iterable<? extends UnitType> units, String title) {
    VirtualList list = new VirtualList(new UnitListAdapter(this), 5);
    list.setItems(units);
    // Each cell is 15% of the screen width square.
    list.getTable().defaults().size(UiUtils.widthPercent(15.0F));
    Table table = new Table();
    table.pad(UiUtils.scaleDp(5.0F));
    // The negative top pad lifts the grid title 20 scaled dp.
    table.add(new StyledLabel(title, this.titleStyle, AppHolder.app.getFontProvider())).expand().padTop(UiUtils.scaleDp(-20.0F));
    table.row();
    table.add(list).expand().fillX();
    Stack stack = new Stack();
    // The background is added first so the table draws on top of it.
    stack.add(this.getBackgroundImage());
    stack.add(table);
    return stack;
  }
}
