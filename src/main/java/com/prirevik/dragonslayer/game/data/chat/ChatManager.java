/*
 * Keeps the GLOBAL and GUILD message lists, the blocked-user set and the listener set. Mutating
 * calls only post a task with Gdx.app.postRunnable. The task then edits the lists and notifies
 * listeners later on the libgdx thread, in posting order. The last chosen room persists in the
 * rpgPrefs preferences.
 */
package com.prirevik.dragonslayer.game.data.chat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.BlockUser;
import com.prirevik.dragonslayer.arena.Chat;
import com.prirevik.dragonslayer.arena.ChatChannel;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ChatManager {

    /** All current listeners to this manager, must be populated manually. */
    Set<ChatListener> listeners = new HashSet<ChatListener>();

    /**
     * Holds whatever setLastMessageTime stores; ClearHistoryTask resets it to 0.
     */
    long lastChatId = 0L;
    private final String lastRoomKey = "lastChatRoom";

    List<ChatMessage> globalMessages = new LinkedList<ChatMessage>();
    List<ChatMessage> guildMessages  = new LinkedList<ChatMessage>();
    Set<Long> blockedUsers = new HashSet<Long>();

    public ChatManager() {
    }

    public void initPreferences() {
        Preferences preferences = Gdx.app.getPreferences("rpgPrefs");
    }

    public void clearHistory() {
        Gdx.app.postRunnable(new ClearHistoryTask(this));
    }

    /** Blocks the given user and drops their messages from every room */
    public void blockUser(long userID) {
        BlockUser blockMsg = new BlockUser();
        blockMsg.userID = userID;
        // The server is told at once, while the local removal waits for the posted task to run.
        AppHolder.app.getServerConnection().send(blockMsg);

        Gdx.app.postRunnable(new BlockUserTask(this, userID));
    }

    /** Returns true if the given user has been blocked */
    public boolean isBlocked(long userID) {
        return this.blockedUsers.contains(userID);
    }

    public void addChatListener(ChatListener listener) {
        // Null or already added listeners are ignored, so no listener gets the initial calls
        // twice.
        if (listener == null || this.listeners.contains(listener)) return;

        this.listeners.add(listener);
        // A new listener first sees every room cleared, then receives the stored global and guild
        // lists themselves with appendMode false. This runs on the calling thread rather than in a
        // posted task.
        for (ChatChannel room : ChatChannel.getCachedValues()) listener.onRoomCleared(room);
        listener.onRoomLoaded(this.globalMessages, false);
        listener.onRoomLoaded(this.guildMessages, false);
    }

    public void removeChatListener(ChatListener listener) {
        this.listeners.remove(listener);
    }

    private static boolean isHidden(final Chat c) {
        return false;
    }
    /**
     * Blocked senders are filtered before posting. A message posted just before blockUser is
     * queued ahead of BlockUserTask, so that task still removes it when it runs.
     */
    public void addChat(final Chat c, final boolean asNotification, final boolean highlight) {
        // Ignore blocked users
        if (isBlocked(c.sender.userID) || isHidden(c))
            return;

        Gdx.app.postRunnable(new AddMessageTask(this, c, asNotification, highlight));
    }

    public void updateMessage(Chat c) {
        Gdx.app.postRunnable(new UpdateMessageTask(this, c));
    }

    public void removeMessage(long from) {
        Gdx.app.postRunnable(new RemoveMessageTask(this, from));
    }

    /**
     * Returns the live list for GLOBAL or GUILD and null for any other channel.
     */
    List<ChatMessage> getMessageList(ChatChannel room) {
        switch (room) {
        case GLOBAL:
            return this.globalMessages;
        case GUILD:
            return this.guildMessages;
        default:
            return null;
        }
    }

    public void clearRoom(ChatChannel room) {
        Gdx.app.postRunnable(new ClearRoomTask(this, room));
    }

    public long getLastMessageTime() {
        return this.lastChatId;
    }
    public void setLastMessageTime(long chatId) {
        this.lastChatId = chatId;
    }


    public void saveLastRoom(ChatChannel room) {
        Preferences preferences = Gdx.app.getPreferences("rpgPrefs");
        // The ordinal depends on ChatChannel's declaration order, so reordering that enum changes
        // which room a saved value maps to. Calling flush writes the value out at once.
        preferences.putInteger(this.lastRoomKey, room.ordinal());
        preferences.flush();
    }

    public ChatChannel loadLastRoom() {
        Preferences preferences = Gdx.app.getPreferences("rpgPrefs");
        if (preferences.contains(this.lastRoomKey)) {
            for (ChatChannel room : ChatChannel.getCachedValues()) {
                // Example: a stored 1 returns the cached channel whose ordinal is 1. A missing
                // key, or an ordinal no channel has, falls through to GLOBAL.
                if (room.ordinal() == preferences.getInteger(this.lastRoomKey)) {
                    return room;
                }
            }
        }
        return ChatChannel.GLOBAL;
    }
}
