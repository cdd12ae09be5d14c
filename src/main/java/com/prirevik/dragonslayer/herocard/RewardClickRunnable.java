/*
 * Deferred callback that reports one reward to a RewardClickListener. RewardLayout runs it either
 * at once or at the end of the reward's fly-in animation. With a null listener it does nothing.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.arena.DropEntry;
import com.prirevik.dragonslayer.ui.dialog2.ItemSlotActor;

class RewardClickRunnable implements Runnable {
    final RewardLayout owner;
    private RewardClickListener callback;
    private DropEntry reward;
    private ItemSlotActor<?> itemView;

    public RewardClickRunnable(RewardLayout owner, RewardClickListener callback, DropEntry reward, ItemSlotActor itemView) {
        this.owner = owner;
        this.callback = callback;
        this.reward = reward;
        this.itemView = itemView;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onRewardClick(reward);
        }
    }
}
