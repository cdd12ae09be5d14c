// Stand-in for Google+ people API (Play services, not served as a plain jar).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

public interface People {
    interface LoadPeopleResult extends Result {
        PersonBuffer getPersonBuffer();
    }

    PendingResult<LoadPeopleResult> loadConnected(GoogleApiClient client);

    Person getCurrentPerson(GoogleApiClient client);
}
