/*
 * Empties one channel's stored list, then tells every listener that the room was cleared, on the
 * libgdx thread.
 */
package com.prirevik.dragonslayer.game.data.chat;

import com.prirevik.dragonslayer.arena.ChatChannel;

class ClearRoomTask implements Runnable {

    final ChatManager manager;
    final ChatChannel room;

    ClearRoomTask(ChatManager manager, ChatChannel room) {
        this.manager = manager;
        this.room = room;
    }

    @Override
    public void run() {
        this.manager.getMessageList(this.room).clear();
        // Clearing first means a listener that reads the list back sees it empty.
        for (ChatListener listener : this.manager.listeners) {
            listener.onRoomCleared(this.room);
        }
    }
}
