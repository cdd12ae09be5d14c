/*
 * Records a blocked user, deletes that user's messages from every channel's stored list, then
 * tells each listener, all on the libgdx thread.
 */
package com.prirevik.dragonslayer.game.data.chat;

import com.prirevik.dragonslayer.arena.ChatChannel;

import java.util.Iterator;

class BlockUserTask implements Runnable {

    final ChatManager manager;
    final long userID;

    BlockUserTask(ChatManager manager, long userID) {
        this.manager = manager;
        this.userID = userID;
    }

    @Override
    public void run() {
        // Adding the user first means later addChat calls for this sender are refused by
        // isBlocked.
        this.manager.blockedUsers.add(this.userID);
        for (ChatChannel room : ChatChannel.getCachedValues()) {
            // This assumes getMessageList gives a list for every channel in ChatChannel.getCachedValues(); a
            // null list would throw here.
            for (Iterator<ChatMessage> iter = this.manager.getMessageList(room).iterator(); iter.hasNext();) {
                ChatMessage cm = iter.next();
                // Removal goes through the iterator, because removing from the list inside a
                // for-each loop would throw ConcurrentModificationException.
                if (cm.message.sender.userID == this.userID) {
                    iter.remove();
                }
            }
        }

        for (ChatListener listener : this.manager.listeners) {
            listener.onUserBlocked(this.userID);
        }
    }
}
