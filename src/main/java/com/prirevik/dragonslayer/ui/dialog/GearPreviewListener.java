/*
 * Change listener on the animation menu that opens a defeat dialog built from the player's current
 * normal-campaign lineup. It also makes four random reward summaries. Then it closes the menu
 * before showing the dialog.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.prirevik.common.random.RandomHolder;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ActiveContentUpdateType;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.arena.LineupBattleType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.dialog2.DefeatDialog;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

class GearPreviewListener extends ChangeListener {
   final AnimationMenu screen;

   GearPreviewListener(AnimationMenu screen) {
      this.screen = screen;
   }

   @Override
   public void changed(ChangeListener.ChangeEvent event, Actor actor) {
      // Random sample rewards; the list is built but not passed on.
      Collection items = new LinkedList();

      for(int i = 0; i < 4; ++i) {
         ItemSummary summary = new ItemSummary();
         // MathUtils.random(3) is inclusive, so each count is between 0 and 3.
         summary.count = MathUtils.random(3);
         // Rarity is drawn from white, green and blue with the shared random source, and the item
         // is then picked for update R1 from the gear, reel or shard categories.
         summary.item = ItemStats.pickRandomItem(RandomHolder.getSharedInstance().pickRandom(Arrays.asList(Rarity.WHITE, Rarity.GREEN, Rarity.BLUE)), RandomHolder.getSharedInstance(), ActiveContentUpdateType.R1, ItemCategory.GEAR, ItemCategory.REEL, ItemCategory.SHARD);
         items.add(summary);
      }

      Array<UnitActor> units = new Array<>();
      // Each hero type in the lineup is looked up in player state and wrapped in a fresh
      // UnitActor, keeping lineup order.
      Iterator iterator = AppHolder.app.getPlayerState().getQueueState(LineupBattleType.NORMAL_CAMPAIGN).heroes.iterator();

      while(iterator.hasNext()) {
         UnitType unitType = (UnitType)iterator.next();
         UnitActor unitActor = new UnitActor();
         unitActor.setUnitInfo(AppHolder.app.getPlayerState().findHero(unitType));
         units.add(unitActor);
      }

      Array<Array<UnitStatBlock>> unitGroups = new Array<>();
      ObjectFloatMap<UnitStatBlock> unitScores = new ObjectFloatMap<>();
      // Groups and scores are passed empty, so the dialog gets only the units built above.
      DefeatDialog dialog = new DefeatDialog(units, unitGroups, 2, unitScores);
      this.screen.close();
      dialog.show();
   }
}
