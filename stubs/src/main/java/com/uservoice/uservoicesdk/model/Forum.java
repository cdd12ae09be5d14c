// Stand-in for the UserVoice Android SDK: a feedback forum; UserVoice can't be reached from here, so loading one fails.
package com.uservoice.uservoicesdk.model;

import com.uservoice.uservoicesdk.rest.Callback;

public class Forum {
    private int id;

    public int getId() {
        return id;
    }

    public static void loadForum(int forumId, Callback<Forum> callback) {
        // Always fails, while the real call fetches the forum.
        callback.onError("forum " + forumId + " can't be loaded: UserVoice is not reachable");
    }
}
