package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.dragonslayer.game.CommandCallback;

/**
 * Interface for chest listeners.
 */
public interface ChestListener extends CommandCallback {

    /**
     * Callback for when the reward is ready to be displayed.
     *
     * @param useFreeHeros
     *        if the user used the free chest.
     * @param reward
     *        the reward for the open.
     * @param rewardParent
     *        the parent of the reward panel where the reward panel can be added.
     */
    void onRewardReady(boolean useFreeHeros, Object reward, WidgetGroup rewardParent);
}
