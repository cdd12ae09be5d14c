package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.arena.DropEntry;

/**
 * Interface for when rewards are clicked on.
 */
public interface RewardClickListener {

    /**
     * Callback for when one of the rewards was clicked on.
     */
    void onRewardClick(DropEntry reward);
}
