/*
 * Victory screen variant for crypt runs with no bubble. It shows three status icons in place of
 * stars and a top bar holding only the gold reward. The icon that animates calls back into
 * makeUnitRow as its drop-in nearly ends, which tweens the frame pane down and back. Back closes
 * the panel and pops a screen only when more than one is open.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.dialog2.VictoryScreen;

import java.util.Collection;
import aurelienribon.tweenengine.Tween;

public class CryptListPanel extends VictoryScreen {
   public CryptListPanel(BattleMode mode, Collection<ItemSummary> rewards, int rewardCount, int rewardTotal, Array<UnitActor> units, int unitCount, Array<Array<UnitStatBlock>> unitGroups, int groupCount, ObjectFloatMap<UnitStatBlock> unitScores, int scoreCount, boolean primaryFlag, boolean secondaryFlag) {
      super(mode, rewards, rewardCount, rewardTotal, units, unitCount, unitGroups, groupCount, unitScores, scoreCount, primaryFlag, secondaryFlag);
   }

   @Override
   protected Stack makeStars(int stars) {
      // The icon size is 15% of screen height and is used both for the icon and for its cell.
      float size = UiUtils.heightPercent(15.0F);
      Table table = new Table();

      // For stars = 2, slot 0 is complete, slot 1 is complete and latest (animated), and slot 2
      // stays incomplete; with stars = 0 no slot is latest, since i is never -1.
      for(int i = 0; i < 3; ++i) {
         boolean complete = i < stars;
         boolean latest = i == stars - 1;
         table.add(new CryptStatusIcon(this, this.assets, size, i, complete, latest)).size(size);
      }

      Stack stack = new Stack();
      stack.add(table);
      return stack;
   }

   @Override
   protected boolean getBubble() {
      return false;
   }

   @Override
   protected Stack makeTopBar() {
      this.addReward(this.goldAmount, CurrencyType.GOLD);
      Table table = new Table();
      table.top();
      table.add(this.rewardTable).center().height(UiUtils.scaleDp(30.0F));
      Stack stack = new Stack();
      stack.add(table);
      return stack;
   }

   @Override
   public void onBackPressed() {
      this.close();
      if (AppHolder.app.getScreenManager().hasMultipleScreens()) {
         AppHolder.app.getScreenManager().popScreen();
      }

   }

   final void makeUnitRow() {
      // Transform must be on and the origin centred so the tweens below act on the pane around its
      // middle.
      this.framePane.setTransform(true);
      this.framePane.setOrigin(this.framePane.getWidth() / 2.0F, this.framePane.getHeight() / 2.0F);
      // Tween type 2 goes to 0.95 in 0.05 s; a second one starts at 0.1 s and returns to 1.0 by
      // 0.2 s.
      Tween.to(this.framePane, 2, 0.05F).target(0.95F).start(AppHolder.app.getTweenManager());
      ((Tween) Tween.to(this.framePane, 2, 0.1F).target(1.0F).delay(0.1F)).start(AppHolder.app.getTweenManager());
   }
}
