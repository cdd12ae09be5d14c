// Stand-in for the UserVoice Android SDK (not served as a plain jar): the support site settings.
package com.uservoice.uservoicesdk;

/**
 * Stores settings but offers no getters, unlike UserVoice's Config, which reads them back.
 */
public class Config {
    private final String site;
    private final String key;
    private final String secret;
    private int forumId = -1;
    private boolean showContactUs = true;
    private String userId;
    private String userName;
    private String email;

    public Config(String site, String key, String secret) {
        this.site = site;
        this.key = key;
        this.secret = secret;
    }

    public void setForumId(int forumId) {
        this.forumId = forumId;
    }

    public void setShowContactUs(boolean showContactUs) {
        this.showContactUs = showContactUs;
    }

    public void identifyUser(String id, String name, String email) {
        this.userId = id;
        this.userName = name;
        this.email = email;
    }
}
