// Stand-in for the UserVoice Android SDK: its entry point; the forum can't be reached from here, so launching it shows nothing.
package com.uservoice.uservoicesdk;

import android.content.Context;
import android.util.Log;

public class UserVoice {
    public static void init(Config config, Context context) {
        Session.getInstance().setConfig(config);
    }

    public static void launchForum(Context context) {
        // Only logs, while the real SDK opens the forum.
        Log.i("UserVoice", "the forum is not available here");
    }
}
