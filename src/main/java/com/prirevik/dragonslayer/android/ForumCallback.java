/*
 * A UserVoice callback that, once a forum model is delivered, makes it the session's current forum
 * and opens the forum screen from the launcher activity.
 */
package com.prirevik.dragonslayer.android;

import android.content.Context;

import com.uservoice.uservoicesdk.Session;
import com.uservoice.uservoicesdk.UserVoice;
import com.uservoice.uservoicesdk.model.Forum;
import com.uservoice.uservoicesdk.ui.DefaultCallback;

class ForumCallback extends DefaultCallback {

    final AndroidLauncher launcher;

    ForumCallback(AndroidLauncher pLauncher, Context pContext) {
        super(pContext);
        launcher = pLauncher;
    }

    @Override
    public void onModel(Object pModel) {
        // The delivered model must be a Forum; any other type throws ClassCastException.
        showForum((Forum) pModel);
    }

    public void showForum(Forum forum) {
        Session.getInstance().setForum(forum);
        UserVoice.launchForum(launcher);
    }

}
