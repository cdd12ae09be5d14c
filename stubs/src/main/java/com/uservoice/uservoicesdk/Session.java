// Stand-in for the UserVoice Android SDK: its session, holding the settings and the loaded forum.
package com.uservoice.uservoicesdk;

import com.uservoice.uservoicesdk.model.Forum;

public class Session {
    private static final Session instance = new Session();

    private Config config;
    private Forum forum;

    public static Session getInstance() {
        return instance;
    }

    void setConfig(Config config) {
        this.config = config;
    }

    public Forum getForum() {
        return forum;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
    }
}
