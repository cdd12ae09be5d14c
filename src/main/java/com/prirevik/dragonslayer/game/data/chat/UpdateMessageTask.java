/*
 * Replaces a stored message with a newer Chat of the same id, in place, on the libgdx thread.
 */
package com.prirevik.dragonslayer.game.data.chat;

import com.prirevik.dragonslayer.arena.Chat;

import java.util.List;

class UpdateMessageTask implements Runnable {

    final ChatManager manager;
    final Chat message;

    UpdateMessageTask(final ChatManager manager, final Chat message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void run() {
        final List<ChatMessage> roomMessages = this.manager.getMessageList(this.message.channel);
        if (roomMessages != null) {
            boolean found = false;
            int index = 0;
            for (; index < roomMessages.size(); index++) {
                // Comparing longValue() avoids == on boxed Long objects, which would compare
                // references rather than values.
                if (roomMessages.get(index).message.id.longValue() == this.message.id.longValue()) {
                    found = true;
                    break;
                }
            }
            if (found) {
                ChatMessage old = roomMessages.remove(index);
                // Reinserting at the same index keeps the order. The old notify flag carries over,
                // while highlight resets to true.
                roomMessages.add(index, new ChatMessage(this.message, old.notify));
            }
            // Listeners are told even when no stored message matched, as long as the channel has a
            // list.
            for (ChatListener listener : this.manager.listeners) {
                listener.onMessageUpdated(this.message);
            }
        }
    }
}
