/*
 * Applies one server ErrorResponse to the game on the application thread. STICKY messages and
 * DISCONNECT messages set the sticky error flag. A DISCONNECT also marks the game disconnected and
 * flushes pending server traffic, and then either shows a reload dialog or restarts. Every other
 * type is logged, shown on the current screen and queued on the game.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.ErrorResponse;
import com.prirevik.dragonslayer.arena.GameMessageType;
import com.prirevik.dragonslayer.ui.dialog2.DialogStyle;
import com.prirevik.dragonslayer.text.TextKeys;

class GameMessageTask implements Runnable {
    final ErrorResponse message;
    final GameMessageListener owner;

    GameMessageTask(GameMessageListener owner, ErrorResponse message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        if (this.message.type == GameMessageType.STICKY) {
            this.owner.game.stickyError = true;
        }
        if (this.message.type == GameMessageType.DISCONNECT) {
            this.owner.game.stickyError = true;
            this.owner.game.disconnected = true;
            // Pending traffic is flushed before the dialog or restart below, which runs in the
            // same call.
            this.owner.game.serverConnection.flushPending();
        }
        if (this.message.type == GameMessageType.DISCONNECT) {
            if (this.message.forceShow) {
                // The quit button's handler is an AppExitHandler built around this task.
                this.owner.game.showReloadDialog(TextKeys.fbError.toString(), this.message.text, "forceShowMessage", TextKeys.quit.toString(), new AppExitHandler(this));
            } else {
                this.owner.game.restart();
            }
        } else {
            this.owner.game.getServerListener().logMessage(this.message.text);
            // Non-sticky messages show for 4 seconds. STICKY messages pass -1 instead.
            float notificationDuration = 4.0f;
            if (this.message.type == GameMessageType.DISCONNECT || this.message.type == GameMessageType.STICKY) {
                notificationDuration = -1.0f;
            }
            this.owner.game.getScreenManager().getCurrentScreen().showErrorWithStyle(this.message.text, notificationDuration, DialogStyle.DEFAULT);
            // The message is queued only after it has been shown on the current screen.
            this.owner.game.queueMessage(this.message);
        }
    }
}
