// Stand-in for Google Play games services (not served as a plain jar): achievements need a connected client, which never happens here.
package com.google.android.gms.games;

import android.content.Intent;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
    public static final Achievements Achievements = new Achievements();

    public static final class Achievements {
        public Intent getAchievementsIntent(GoogleApiClient client) {
            checkConnected(client);
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }

        /**
         * Only checks the connection, while the real call also unlocks the achievement.
         */
        public void unlock(GoogleApiClient client, String id) {
            checkConnected(client);
        }
    }

    static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }
}
