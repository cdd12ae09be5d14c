/*
 * Shows one battle's panel: the title is TextKeys.battleX formatted with the battle number, and
 * infoTable holds an XP entry and a gold entry. Item rewards are added separately through the
 * inherited showRewards.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.text.TextKeys;

/**
 * Displays battle rewards for the player in the raid results dialog box.
 */
class RaidRewardTable extends RaidBaseTable {

    final RaidResultDialog owner4;

    public RaidRewardTable(RaidResultDialog owner, AtlasSkin assets, int battlenum, int exp, int gold) {
        super(owner, assets, TextKeys.battleX.format(battlenum));
        owner4 = owner;

        infoTable.top().left();
        // One Reward instance is used for both entries. It holds TEAM_XP with exp when the first
        // RewardItemTable is built and is then changed to GOLD with gold for the second.
        Reward reward = new Reward();
        reward.currency = CurrencyType.TEAM_XP;
        reward.amount = exp;

        infoTable.add(new RewardItemTable(assets, reward)).expandX().padLeft(UiUtils.scaleDp(4)).padTop(UiUtils.scaleDp(5)).top();
        reward.currency = CurrencyType.GOLD;
        reward.amount = gold;
        infoTable.add(new RewardItemTable(assets, reward)).expandX().padLeft(UiUtils.scaleDp(4)).padTop(UiUtils.scaleDp(5)).top();
    }

}
