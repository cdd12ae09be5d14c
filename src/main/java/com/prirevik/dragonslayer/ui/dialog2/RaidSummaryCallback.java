/*
 * Tween callback that replaces the owner's rewardsTable contents with an animated summary panel of
 * the aggregated rewards.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class RaidSummaryCallback implements TweenCallback {

    final RaidResultDialog owner;

    RaidSummaryCallback(RaidResultDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        RaidSummaryTable raidSummary = new RaidSummaryTable(owner, owner.assets, 0, 0);
        // Reads owner.rewards when the callback fires, after generateLoot has set it.
        raidSummary.showRewards(owner.rewards, true);
        owner.rewardsTable.clearChildren();
        owner.rewardsTable.add(raidSummary).expand().top();
    }
}
