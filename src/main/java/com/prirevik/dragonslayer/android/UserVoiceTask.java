/*
 * Initializes the UserVoice SDK with the site URL and ideas-forum ID from SupportLinkStats. It
 * hides the contact-us option and identifies the given user by name, email and ID. If the forum
 * link is not a plain integer, Integer.parseInt throws NumberFormatException before UserVoice.init
 * is reached.
 */
package com.prirevik.dragonslayer.android;

import com.prirevik.dragonslayer.game.data.misc.SupportLinkKey;
import com.prirevik.dragonslayer.game.data.misc.SupportLinkStats;
import com.uservoice.uservoicesdk.Config;
import com.uservoice.uservoicesdk.UserVoice;

class UserVoiceTask implements Runnable {

    final AndroidLauncher launcher;
    final String userName;
    final String email;
    final String userId;

    UserVoiceTask(AndroidLauncher pLauncher, String pUserName, String pEmail, String pUserId) {
        launcher = pLauncher;
        userName = pUserName;
        email = pEmail;
        userId = pUserId;
    }

    @Override
    public void run() {
        Config config = new Config(SupportLinkStats.getLink(SupportLinkKey.USER_VOICE_URL), "YOUR_USERVOICE_KEY",
                "YOUR_USERVOICE_SECRET");
        config.setForumId(Integer.parseInt(SupportLinkStats.getLink(SupportLinkKey.USER_VOICE_IDEAS_FORUM)));
        config.setShowContactUs(false);
        config.identifyUser(userName, email, userId);
        UserVoice.init(config, launcher);
    }

}
