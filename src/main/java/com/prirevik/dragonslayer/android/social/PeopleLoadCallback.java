/*
 * Receives the asynchronous connected-people result, rebuilds the service's peopleCache from it on
 * success, then runs the follow-up Runnable whatever the status.
 */
package com.prirevik.dragonslayer.android.social;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People.LoadPeopleResult;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.List;

class PeopleLoadCallback implements ResultCallback {

    final GooglePlusService service;

    final Runnable callback;

    PeopleLoadCallback(GooglePlusService service, Runnable callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onResult(Result result) {
        // The cast assumes this callback is registered only for a loadConnected request.
        handleResult((LoadPeopleResult) result);
    }

    public void handleResult(LoadPeopleResult peopleData) {
        // On a failed status the previous cache is kept as it was.
        if (peopleData.getStatus().isSuccess()) {
            service.peopleCache.clear();
            List<String> peopleNames = new ArrayList<String>();
            PersonBuffer personBuffer = peopleData.getPersonBuffer();
            try {
                int count = personBuffer.getCount();
                for (int i = 0; i < count; i++) {
                    Person p = personBuffer.get(i);
                    // People without an id are skipped because the cache is keyed by id.
                    if (p.hasId()) {
                        peopleNames.add(p.getId());
                        service.peopleCache.put(p.getId(), p.freeze());
                    }
                }
            } finally {
                // The buffer is closed even if reading it throws. The cached Person objects are
                // frozen copies that do not depend on this buffer.
                personBuffer.close();
            }
        }

        // Runs after failure as well as success, so a failed load still lets NotifyListenersTask
        // answer the queue.
        if (callback != null)
            callback.run();
    }
}
