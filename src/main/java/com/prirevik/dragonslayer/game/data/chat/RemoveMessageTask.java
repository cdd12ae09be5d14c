/*
 * Deletes one stored message whose message.id equals the task's userID, searching GLOBAL before
 * GUILD, and tells listeners which channel it left.
 */
package com.prirevik.dragonslayer.game.data.chat;

import com.prirevik.dragonslayer.arena.ChatChannel;

import java.util.Iterator;

class RemoveMessageTask implements Runnable {

    final ChatManager manager;
    final long userID;

    RemoveMessageTask(ChatManager manager, long userID) {
        this.manager = manager;
        this.userID = userID;
    }

    @Override
    public void run() {
        for (Iterator<ChatMessage> iter = this.manager.globalMessages.iterator(); iter.hasNext();) {
            if (iter.next().message.id != this.userID) continue;
            iter.remove();
            for (ChatListener listener : this.manager.listeners) {
                listener.onMessageRemoved(this.userID, ChatChannel.GLOBAL);
            }
            // Returning after the first match means at most one message is removed and GUILD is
            // not searched. With no match in either list, no listener is called.
            return;
        }
        for (Iterator<ChatMessage> iter = this.manager.guildMessages.iterator(); iter.hasNext();) {
            if (iter.next().message.id != this.userID) continue;
            iter.remove();
            for (ChatListener listener : this.manager.listeners) {
                listener.onMessageRemoved(this.userID, ChatChannel.GUILD);
            }
            return;
        }
    }

}
