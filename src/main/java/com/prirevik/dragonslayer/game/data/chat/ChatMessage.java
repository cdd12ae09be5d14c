/*
 * Pairs a received Chat with its notify and highlight flags; the two-argument constructor sets
 * highlight to true.
 */
package com.prirevik.dragonslayer.game.data.chat;

import com.prirevik.dragonslayer.arena.Chat;

public class ChatMessage {

    public Chat message;
    public boolean notify;
    public boolean highlight;

    public ChatMessage(Chat message, boolean notify, boolean highlight) {
        this.message = message;
        this.notify = notify;
        this.highlight = highlight;
    }

    public ChatMessage(Chat message, boolean notify) {
        this(message, notify, true);
    }
}
