// Stand-in for the Google+ API entry point (Play services); its calls need a connected client, which never happens here.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
    /**
     * Both calls throw even for a connected client, unlike the real API.
     */
    public static final People PeopleApi = new People() {
        @Override
        public PendingResult<LoadPeopleResult> loadConnected(GoogleApiClient client) {
            throw notConnected();
        }

        @Override
        public Person getCurrentPerson(GoogleApiClient client) {
            throw notConnected();
        }
    };

    private static IllegalStateException notConnected() {
        return new IllegalStateException("GoogleApiClient is not connected yet.");
    }
}
