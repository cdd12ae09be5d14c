/*
 * Opens the hero's upgrade flow. With fewer stones of the hero's kind than the next ascension
 * needs, a shard popup is shown. Otherwise the evolve window opens with a callback that refreshes
 * this window on success.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.herocard.HeroEvolveWindow;
import com.prirevik.dragonslayer.herocard.HeroShardPopup;

class UpgradeClickListener extends TapClickListener {
    final HeroSummaryWindow window;

    UpgradeClickListener(HeroSummaryWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(InputEvent event) {
        int unitCount = window.playerProfile.getItemCount(UnitStats.getStoneType(window.hero.getKind()));
        int evolutionReqMats = UnitStats.getNextStoneCount(window.hero.getAscension());

        // Example: 40 owned against 50 required shows the shard popup, while exactly 50 opens the
        // evolve window.
        if (unitCount < evolutionReqMats) {
            new HeroShardPopup(window.hero).show();
        } else {
            new HeroEvolveWindow(window.hero, new UpgradeDoneCallback(this)).show();
        }

    }

}
