/*
 * Builds a campaign victory screen from random sample rewards and the player's current campaign
 * lineup. It then swaps that screen in for the animation menu, with the shared close callback
 * attached.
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
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.arena.LineupBattleType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.CloseListener;
import com.prirevik.dragonslayer.ui.dialog2.VictoryScreen;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;

class CampaignVictoryListener extends ChangeListener {
    
    final AnimationMenu animationMenu;
    final CloseListener closeListener;

    CampaignVictoryListener(AnimationMenu animationMenu, CloseListener closeListener) {
        this.animationMenu = animationMenu;
        this.closeListener = closeListener;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
                        
        Collection<ItemSummary> items = new LinkedList<>();
        
        // Four reward entries. MathUtils.random(3) is inclusive, so each count falls from 0 to 3,
        // and an entry with count 0 can appear.
        for (int i = 0; i < 4; i++) {
            ItemSummary summary = new ItemSummary();
            summary.count = MathUtils.random(3);
            // Rarity is picked among white, green and blue from the shared random instance. The
            // item is then drawn with that same instance from the gear, reel or shard categories.
            summary.item = ItemStats.pickRandomItem(RandomHolder.getSharedInstance().pickRandom(Arrays.asList(new Rarity[]{Rarity.WHITE, Rarity.GREEN, Rarity.BLUE})), RandomHolder.getSharedInstance(), ActiveContentUpdateType.R1, ItemCategory.GEAR, ItemCategory.REEL, ItemCategory.SHARD);
            items.add(summary);
        }
        
        Array<UnitActor> units = new Array<>();
        
        // One UnitActor per hero type in the normal campaign queue, each filled from the player's
        // own hero data, so the screen shows the real lineup. An empty queue yields no units.
        for (UnitType unitType : AppHolder.app.getPlayerState().getQueueState(LineupBattleType.NORMAL_CAMPAIGN).heroes) {
            UnitActor unit = new UnitActor();
            unit.setUnitInfo(AppHolder.app.getPlayerState().findHero(unitType));
            units.add(unit);
        }
        
        // Apart from items and units, the arguments are fixed sample values, an empty assist list
        // and an empty health map.
        BaseModalWindow panel = new VictoryScreen(BattleMode.CAMPAIGN, items, 1000, 10, units, 350, new Array<Array<UnitStatBlock>>(), 3, new ObjectFloatMap<UnitStatBlock>(), 2, true, true);
        panel.setCloseListener(closeListener);
        this.animationMenu.close();
        panel.show();
    }
    
}
