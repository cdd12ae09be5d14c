/*
 * Receives the outcome of the stamina grant flow that raid opens when stamina is short. On success
 * it queues a retry with the stored count; on failure it does nothing.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.game.CommandCallback;

class RaidResultCallback implements CommandCallback {
    final CampaignLevelPanel panel;
    final int raidCount;

    RaidResultCallback(CampaignLevelPanel panel, int raidCount){
        this.panel = panel;
        this.raidCount = raidCount;
    }

    @Override
    public void onResult(boolean success, Object resultData) {
        if (success) {
            // Retry the raid on the render thread
            Gdx.app.postRunnable(new RaidResultRunnable(this));
        }
    }

}
