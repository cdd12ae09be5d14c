/*
 * Runnable passed to PeopleLoadCallback that, once connected people have loaded, answers every
 * queued BooleanCallback of the service with true and then empties the queue.
 */
package com.prirevik.dragonslayer.android.social;

import com.prirevik.dragonslayer.profile.BooleanCallback;

class NotifyListenersTask implements Runnable {

    final GooglePlusService service;

    NotifyListenersTask(GooglePlusService service) {
        this.service = service;
    }

    @Override
    public void run() {
        for (BooleanCallback l : service.pendingCallbacks) {
            l.onResult(true);
        }
        service.pendingCallbacks.clear();
    }

}
