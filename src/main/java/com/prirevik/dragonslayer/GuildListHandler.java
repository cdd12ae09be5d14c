/*
 * Rebuilds chat from a history message: the guild room is emptied and refilled from guildChat,
 * then each globalChat entry is added. The global room is not cleared here.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.Chat;
import com.prirevik.dragonslayer.arena.ChatChannel;
import com.prirevik.dragonslayer.arena.ChatFlag;
import com.prirevik.dragonslayer.arena.SocialHistory;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

import java.util.Iterator;

class GuildListHandler implements MessageListener<SocialHistory> {
    final GameContext client;

    GuildListHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, SocialHistory message) {
        this.client.chatManager.clearRoom(ChatChannel.GUILD);
        Iterator iterator = message.guildChat.iterator();

        Chat chat;
        while(iterator.hasNext()) {
            chat = (Chat)iterator.next();
            // Guild entries are marked new only when their extra map holds FLAG_AS_NEW; global
            // entries below always pass false.
            this.client.chatManager.addChat(chat, chat.extra.containsKey(ChatFlag.FLAG_AS_NEW), false);
        }

        iterator = message.globalChat.iterator();

        while(iterator.hasNext()) {
            chat = (Chat)iterator.next();
            this.client.chatManager.addChat(chat, false, false);
        }

    }
}
