/*
 * When the window closes, unregisters the chat window from the chat manager and clears the
 * widget's reference, so the next tap opens a new window.
 */
package com.prirevik.dragonslayer.chat.message;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.dialog2.CloseListener;

class ChatWindowCloseCallback implements CloseListener {
    final ChatWidgetClickListener listener;

    ChatWindowCloseCallback(ChatWidgetClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClose() {
        AppHolder.app.getChatManager().removeChatListener(this.listener.widget.chatWindow);
        this.listener.widget.chatWindow = null;
    }
}
