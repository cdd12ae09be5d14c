/*
 * Click handler for SupportScreen's bug-forum button. On a tap it looks up the bug-forum entry in
 * SupportLinkStats, parses it with Integer.parseInt and passes the number to the game's progress
 * listener; it does nothing when no listener is set.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ProgressListener;
import com.prirevik.dragonslayer.game.data.misc.SupportLinkKey;
import com.prirevik.dragonslayer.game.data.misc.SupportLinkStats;
import com.prirevik.dragonslayer.ui.TapClickListener;

class BugForumListener extends TapClickListener
{
    final SupportScreen screen;

    BugForumListener(SupportScreen supportScreen) {
        screen = supportScreen;
    }

    @Override
    public void onClick(InputEvent event) {
        ProgressListener listener = screen.game.getProgressListener();
        if(listener != null) {
            listener.onProgress(Integer.parseInt(SupportLinkStats.getLink(SupportLinkKey.USER_VOICE_BUGS_FORUM)));
        }
    }
}
