/*
 * Callback that receives the option chosen for a chat message.
 */
package com.prirevik.dragonslayer.chat.message;

import com.prirevik.dragonslayer.game.data.chat.ChatMessage;

public interface OptionListener {
    void onOption(MessageOption option, ChatMessage message);
}
