/*
 * Tween callback for one step of the multi-sweep reveal. It replaces the owner's rewardsTable
 * contents with a single animated battle panel for one RaidOutcome and can play the result sound.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.RaidOutcome;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;

class RaidRevealCallback implements TweenCallback {

    final RaidResultDialog owner;
    final int index;
    final RaidOutcome lootEntry;
    /**
     * This is passed to playSound as its second argument; zero or negative values skip the sound.
     */
    final float delay;

    RaidRevealCallback(RaidResultDialog owner, int index, RaidOutcome lootEntry, float delay) {
        this.owner = owner;
        this.index = index;
        this.lootEntry = lootEntry;
        this.delay = delay;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // index is the 1-based battle number shown in the panel title.
        RaidRewardTable rewardTable = new RaidRewardTable(owner, owner.assets, index, CampaignStats.getExperience(owner.campaign, owner.chapter, owner.stage), lootEntry.gold);
        rewardTable.showRewards(lootEntry.items, true);
        owner.rewardsTable.clearChildren();
        owner.rewardsTable.add(rewardTable).expand().top();
        if (delay > 0) {
            AppHolder.app.getSoundManager().playSound(SoundEvent.raid_result.getAssetPath(), delay);
        }
    }

}
