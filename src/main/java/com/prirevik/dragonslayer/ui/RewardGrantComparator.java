/*
 * Orders rewards for granting. Currency rewards come before item rewards, TEAM_XP leads among
 * currencies, and other currencies follow by ordinal. Item rewards are ordered by item type
 * ordinal.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Reward;

import java.util.Comparator;

final class RewardGrantComparator implements Comparator<Reward> {
    RewardGrantComparator() {
    }

    public int compare(Reward reward, Reward otherReward) {
        boolean rewardHasKind = hasKind(reward);
        boolean otherRewardHasKind = hasKind(otherReward);
        boolean rewardHasRarity = hasRarity(reward);
        boolean otherRewardHasRarity = hasRarity(otherReward);
        if (rewardHasKind && otherRewardHasKind) {
            if (reward.currency == CurrencyType.TEAM_XP && otherReward.currency != CurrencyType.TEAM_XP) {
                return -1;
            }
            // This holds unless the other reward is TEAM_XP and this one is not; that case returns
            // 1 so TEAM_XP stays first.
            if (otherReward.currency != CurrencyType.TEAM_XP || reward.currency == CurrencyType.TEAM_XP) {
                return reward.currency.ordinal() - otherReward.currency.ordinal();
            }
            return 1;
        } else if (rewardHasRarity && otherRewardHasRarity) {
            return reward.itemType.ordinal() - otherReward.itemType.ordinal();
        } else {
            // When only one side is a currency reward, that side goes first.
            if (rewardHasKind) {
                return -1;
            }
            return 1;
        }
    }

    private boolean hasKind(Reward reward) {
        return reward.currency != CurrencyType.DEFAULT;
    }

    private boolean hasRarity(Reward reward) {
        return reward.itemType != ItemType.DEFAULT;
    }
}
