/*
 * Shows the chat toggle button with an on/off icon, an unread marker, and a one-line preview panel
 * below the button that shows the latest incoming chat message and then fades away. As a
 * ChatListener it keeps the newest qualifying message per channel in messagesByChannel and picks
 * one to show through showLatestMessage, preferring the channel that last got a newer message. act
 * runs updateVisibility every frame, which hides the preview while the chat window is open and
 * fades it out once the chat manager's last message time is more than five seconds old.
 * ChatWidgetClickListener and ChatWindowCloseCallback set and clear the chatWindow field.
 */
package com.prirevik.dragonslayer.chat.message;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.NotificationPref;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.chat.ChatListener;
import com.prirevik.dragonslayer.game.data.chat.ChatMessage;
import com.prirevik.dragonslayer.arena.Chat;
import com.prirevik.dragonslayer.arena.ChatChannel;
import com.prirevik.dragonslayer.arena.ChatMessageType;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog.ChatPanel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ChatWidget extends Stack implements ChatListener {
    /**
     * Compared by identity in showLatestMessage so the label is rebuilt only when a different
     * message object is chosen.
     */
    private Chat shownMessage;
    ChatPanel chatWindow;
    /**
     * Holds the newest accepted message for each channel, judged by message id.
     */
    private Map<ChatChannel, Chat> messagesByChannel = new HashMap<>();
    /**
     * The channel that last received a newer message; showLatestMessage shows its entry ahead of a
     * message elsewhere that has a later time.
     */
    private ChatChannel preferredChannel = null;
    /**
     * Fixed size reported by the size getters below, whatever size the layout assigns.
     */
    private float height;
    private float width;
    private Button chatButton;
    private Image onIcon;
    private Image offIcon;
    private Stack messagePanel;
    private Image panelBackground;
    private Table messageTable;
    private Table root;
    private Image notch;
    private Table notchTable;
    /**
     * Package-visible so the click listener can hide it when the chat button is tapped; nothing in
     * this class makes it visible.
     */
    Image unreadIcon;

    public ChatWidget(AtlasSkin res, float height) {
        this.height = height;
        // Width is 94.5% of the height, so a height of 100 gives a width of 94.5.
        this.width = 0.945f * height;
        this.chatButton = UiFactory.createButton(res, ButtonStyle.CHAT);
        this.chatButton.addListener(new ChatWidgetClickListener(this, res));
        this.onIcon = new Image(res.getDrawable("base/icon_chat_on"), Scaling.fit);
        this.offIcon = new Image(res.getDrawable("base/icon_chat_off"), Scaling.fit);
        Table onWrapper = new Table();
        // Each icon is a square 60% of the height, placed 15% of the height down from the top.
        onWrapper.add(this.onIcon).expand().size(0.6f * height).top().padTop(0.15f * height);
        Table offWrapper = new Table();
        offWrapper.add(this.offIcon).expand().size(0.6f * height).top().padTop(0.15f * height);
        // Both icon wrappers overlay the button, and updateVisibility shows exactly one of them.
        Stack buttonStack = new Stack();
        buttonStack.add(this.chatButton);
        buttonStack.add(onWrapper);
        buttonStack.add(offWrapper);
        Table buttonWrapper = new Table();
        buttonWrapper.add(buttonStack).expandX().left().size(this.width, this.height);
        this.add(buttonWrapper);
        this.messagePanel = new Stack();
        this.panelBackground = new Image(res.getDrawable("base/chat_message_panel_gray"));
        this.messagePanel.add(this.panelBackground);
        this.messageTable = new Table();
        this.messagePanel.add(this.messageTable);
        this.root = new Table();
        // A blank GLOBAL message fills the panel once so it has a preferred height before the
        // notch table below is sized from it.
        Chat dummy = new Chat();
        dummy.message = "";
        dummy.sender.name = "";
        dummy.channel = ChatChannel.GLOBAL;
        this.showChat(dummy);
        this.notch = new Image(res.getDrawable("base/chat_panel_notch_gray"));
        this.notchTable = new Table();
        // Left padding of half the button width minus 5 dp centres the 10 dp notch under the
        // button.
        this.notchTable.add(this.notch).size(UiUtils.scaleDp(10.0f)).left().padLeft(this.chatButton.getPrefWidth() / 2.0f - UiUtils.scaleDp(5.0f));
        this.notchTable.row();
        // The negative top padding overlaps the panel 3 dp with the notch so the two join.
        this.notchTable.add(this.messagePanel).expandX().fillX().height(this.messagePanel.getPrefHeight()).padTop(UiUtils.scaleDp(-3.0f));
        this.root.setFillParent(true);
        // The negative bottom padding lowers the notch table by its own height less 5 dp, placing
        // the preview below the button, and the negative right padding lets it extend 15% of the
        // screen width past the widget.
        this.root.add(this.notchTable).expand().left().bottom().padRight(UiUtils.widthPercent(-15.0f)).padBottom(-this.notchTable.getPrefHeight() + UiUtils.scaleDp(5.0f));
        this.addActor(this.root);
        // The preview starts fully transparent until a message makes it opaque.
        this.root.getColor().a = 0.0f;
        this.unreadIcon = new Image(res.getDrawable("common/icon_red"), Scaling.fit);
        this.unreadIcon.setVisible(false);
        Table unreadIconWrapper = new Table();
        // The unread marker is 40% of the height, pinned to the top right and pushed 10% of the
        // height past the right edge.
        unreadIconWrapper.add(this.unreadIcon).size(0.4f * height).expand().top().right().padRight(-0.1f * height);
        this.add(unreadIconWrapper);
        this.updateVisibility();
    }

    /**
     * All six size getters return the fixed width and height, so layout always sees this widget at
     * the size given in the constructor.
     */
    @Override
    public float getWidth() {
        return this.width;
    }

    @Override
    public float getMinWidth() {
        return this.getWidth();
    }

    @Override
    public float getPrefWidth() {
        return this.getWidth();
    }

    @Override
    public float getHeight() {
        return this.height;
    }

    @Override
    public float getMinHeight() {
        return this.getHeight();
    }

    @Override
    public float getPrefHeight() {
        return this.getHeight();
    }

    private void showChat(Chat message) {
        this.messageTable.clearChildren();
        String text = message.message;
        // Name and text together are capped at 60 characters: a 10-character name with 70
        // characters of text keeps 50 characters of text plus "...".
        int remainingCharacters = 60 - message.sender.name.length();
        if (message.sender.name.length() + text.length() > 60) {
            text = text.substring(0, remainingCharacters) + "...";
        }
        // The sender name is wrapped in a colour markup tag from UiUtils.getNameColor and closed
        // with [] before the text.
        StyledLabel label = UiFactory.createLabel("[" + UiUtils.getNameColor(message) + "]" + message.sender.name + "[] " + text, FontFace.Swanse_Shadow, 12, "white");
        this.messageTable.add(label).padTop(UiUtils.scaleDp(5.0f)).padBottom(UiUtils.scaleDp(5.0f)).padLeft(UiUtils.scaleDp(10.0f)).padRight(UiUtils.scaleDp(10.0f));
        this.shownMessage = message;
    }

    // The message preview is hidden while the chat window is open and fades out a few seconds after the last message.
    private void updateVisibility() {
        if (this.chatWindow != null) {
            this.root.getColor().a = 0.0f;
        } else if (System.currentTimeMillis() - AppHolder.app.getChatManager().getLastMessageTime() > TimeUnit.SECONDS.toMillis(6L)) {
            AppHolder.app.getTweenManager().killTarget(this.root);
            this.root.getColor().a = 0.0f;
        } else if (this.root.getColor().a == 1.0f && System.currentTimeMillis() - AppHolder.app.getChatManager().getLastMessageTime() > TimeUnit.SECONDS.toMillis(5L)) {
            AppHolder.app.getTweenManager().killTarget(this.root);
            this.root.getColor().a = 0.99f;
            Tween.to(this.root, 3, 1.0f).target(0.0f).start(AppHolder.app.getTweenManager());
        }
        // The on icon shows while the chat window is open and the off icon shows otherwise.
        this.onIcon.setVisible(this.chatWindow != null);
        this.offIcon.setVisible(this.chatWindow == null);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Running after super.act means the visibility rules are checked every frame.
        this.updateVisibility();
    }

    private boolean isOwnMessage(Chat message) {
        // Unboxes the sender's user id to compare it with the local player's id.
        return message.sender.userID.longValue() == AppHolder.app.getPlayerState().getId();
    }

    @Override
    public void onMessageAdded(ChatMessage message, boolean isNew) {
        // Only accepted messages refresh the preview, stamp the last message time read by
        // updateVisibility and make the preview fully visible again.
        if (this.storeMessage(message)) {
            this.showLatestMessage();
            AppHolder.app.getChatManager().setLastMessageTime(System.currentTimeMillis());
            AppHolder.app.getTweenManager().killTarget(this.root);
            this.root.getColor().a = 1.0f;
        }
    }

    /**
     * Accepts a message when it is not from the local player, is not a join request, and its
     * channel has either no notification preference or an enabled one; a null preference counts as
     * enabled.
     */
    private boolean storeMessage(ChatMessage message) {
        boolean stored = false;
        if (!this.isOwnMessage(message.message) && message.message.type != ChatMessageType.JOIN_GUILD_REQUEST
                && (NotificationPref.fromChatChannel(message.message.channel) == null || NotificationPref.fromChatChannel(message.message.channel).isEnabled())) {
            // Only a higher id than the stored one replaces the channel's entry, yet the method
            // still returns true for an accepted older message, so onMessageAdded shows the
            // preview again. Example: with id 40 stored, an incoming id 35 changes nothing but
            // returns true.
            if (message.message.id > this.getLatestId(message.message.channel)) {
                this.preferredChannel = message.message.channel;
                this.messagesByChannel.put(message.message.channel, message.message);
            }
            stored = true;
        }
        return stored;
    }

    private void showLatestMessage() {
        Chat message = null;
        // Finds the entry with the latest time across channels; when times are equal, the one
        // earlier in getCachedValues order wins.
        for (ChatChannel channel : ChatChannel.getCachedValues()) {
            Chat temp = this.messagesByChannel.get(channel);
            if (temp == null) continue;
            if (message != null && temp.time.getTime() <= message.time.getTime()) continue;
            message = temp;
        }
        // The preferred channel's entry overrides the time-based pick whenever it exists.
        if (this.preferredChannel != null && this.messagesByChannel.get(this.preferredChannel) != null) {
            message = this.messagesByChannel.get(this.preferredChannel);
        }
        // With no entries left, the current preview text stays as it is.
        if (message != null) {
            if (this.shownMessage != message) {
                this.showChat(message);
            }
        }
    }

    private long getLatestId(ChatChannel room) {
        // A channel with no entry counts as id 0, so any positive id is newer.
        return this.messagesByChannel.get(room) != null ? this.messagesByChannel.get(room).id.longValue() : 0L;
    }

    @Override
    public void onRoomLoaded(List<ChatMessage> messages, boolean wasManual) {
        // Loading a room fills the per-channel entries and refreshes the text, but it does not
        // stamp the time or change the preview's opacity.
        for (ChatMessage message : messages) {
            this.storeMessage(message);
        }
        this.showLatestMessage();
    }

    @Override
    public void onRoomCleared(ChatChannel room) {
        this.messagesByChannel.remove(room);
        this.showLatestMessage();
    }

    @Override
    public void onMessageUpdated(Chat updatedMessage) {
        for (ChatChannel chatChannel : ChatChannel.getCachedValues()) {
            // Every channel whose entry has the updated id gets the new object.
            if (this.messagesByChannel.get(chatChannel) == null || this.messagesByChannel.get(chatChannel).id.longValue() != updatedMessage.id.longValue()) continue;
            this.messagesByChannel.put(chatChannel, updatedMessage);
        }
        // The preview is redrawn if it shows the updated message, and showChat also records the
        // new object as the shown message.
        if (this.shownMessage != null && this.shownMessage.id.longValue() == updatedMessage.id.longValue()) {
            this.showChat(updatedMessage);
        }
    }

    @Override
    public void onMessageRemoved(long messageId, ChatChannel chatChannel) {
        for (ChatChannel chatChannelKey : ChatChannel.getCachedValues()) {
            // The lookup checks every channel by id, not only the channel passed in.
            if (this.messagesByChannel.get(chatChannelKey) == null || this.messagesByChannel.get(chatChannelKey).id.longValue() != messageId) continue;
            this.messagesByChannel.remove(chatChannelKey);
        }
        this.showLatestMessage();
    }

    @Override
    public void onUserBlocked(long blockedUserId) {
        for (ChatChannel chatChannel : ChatChannel.getCachedValues()) {
            // Drops each channel entry sent by the blocked user, then picks a new preview from
            // what remains.
            if (this.messagesByChannel.get(chatChannel) == null || this.messagesByChannel.get(chatChannel).sender.userID.longValue() != blockedUserId) continue;
            this.messagesByChannel.remove(chatChannel);
        }
        this.showLatestMessage();
    }
}
