package com.prirevik.dragonslayer.game.data.chat;

import com.prirevik.dragonslayer.arena.Chat;
import com.prirevik.dragonslayer.arena.ChatChannel;

import java.util.List;

/**
 * Apart from onRoomLoaded, every callback runs from tasks posted to the libgdx thread.
 */
public interface ChatListener {

    /** Called on the libgdx thread after a user has been blocked */
    void onUserBlocked(long userID);

    /**
     * The first argument is the removed message's id, not a user id.
     */
    void onMessageRemoved(long userID, ChatChannel room);
    void onMessageUpdated(Chat chat);
    void onRoomCleared(ChatChannel room);

    /** Called on the libgdx thread after the manager has added a chat */
    void onMessageAdded(ChatMessage chat, boolean userTriggered);

    /** Called with a room's stored messages when the listener is added to the manager */
    void onRoomLoaded(List<ChatMessage> roomChat, boolean appendMode);
}
