/*
 * Empties both message lists and the blocked-user set, tells every listener that each channel was
 * cleared, and resets lastChatId to 0, all on the libgdx thread.
 */
package com.prirevik.dragonslayer.game.data.chat;

import com.prirevik.dragonslayer.arena.ChatChannel;

class ClearHistoryTask implements Runnable {

    final ChatManager manager;

    ClearHistoryTask(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.globalMessages.clear();
        this.manager.guildMessages.clear();
        this.manager.blockedUsers.clear();
        for (ChatListener listener : this.manager.listeners) {
            for (ChatChannel room : ChatChannel.getCachedValues()) listener.onRoomCleared(room);
        }
        this.manager.lastChatId = 0L;
    }
}
