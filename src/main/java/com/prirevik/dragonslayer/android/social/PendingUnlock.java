/*
 * Queued BooleanCallback that replays a deferred achievement unlock: on a true result it calls
 * doUnlockAchievement with the stored amount and achievementId, and on false it does nothing.
 */
package com.prirevik.dragonslayer.android.social;

import com.prirevik.dragonslayer.profile.BooleanCallback;

class PendingUnlock implements BooleanCallback {

    final GooglePlusService service;
    final int amount;
    final String achievementId;

    PendingUnlock(GooglePlusService service, int amount, String achievementId) {
        this.service = service;
        this.amount = amount;
        this.achievementId = achievementId;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            service.doUnlockAchievement(amount, achievementId);
        }
    }
}
