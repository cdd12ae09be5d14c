/*
 * Appends one Chat to its channel's stored list on the libgdx thread, caps the list's length, and
 * tells every listener.
 */
package com.prirevik.dragonslayer.game.data.chat;

import com.prirevik.dragonslayer.arena.Chat;

import java.util.List;

class AddMessageTask implements Runnable {

    final ChatManager manager;
    final Chat message;
    final boolean notify;
    final boolean highlight;

    AddMessageTask(final ChatManager manager, final Chat message, final boolean notify, final boolean highlight) {
        this.manager = manager;
        this.message = message;
        this.notify = notify;
        this.highlight = highlight;
    }

    @Override
    public void run() {
        // Only GLOBAL and GUILD have lists, so a message for any other channel is dropped without
        // notifying anyone.
        final List<ChatMessage> roomMessages = this.manager.getMessageList(this.message.channel);
        if (roomMessages != null) {
            final ChatMessage msg = new ChatMessage(this.message, this.notify);
            roomMessages.add(msg);
            // The 101st message evicts the oldest at index 0, which keeps the list at 100.
            if (roomMessages.size() > 100)
                roomMessages.remove(0);
            for (ChatListener listener : this.manager.listeners) {
                // Listeners get the task's highlight flag, not the stored message's highlight
                // field.
                listener.onMessageAdded(msg, this.highlight);
            }
        }
    }
}
