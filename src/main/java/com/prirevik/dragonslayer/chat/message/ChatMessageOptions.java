/*
 * Builds the pop-up menu of actions for one chat message inside a FlippedLabelLayout, choosing its
 * contents by message type. A normal message from a guild member shows the guild emblem and name
 * with view-guild and block buttons. One from a player without a guild shows an info text and a
 * block button, and a join request shows decline and accept buttons. Every button stores its
 * MessageOption as its user object and shares one ChatOptionsClickListener, which reads the
 * package-visible message and optionListener fields to report the choice and then removes this
 * menu.
 */
package com.prirevik.dragonslayer.chat.message;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.chat.ChatMessage;
import com.prirevik.dragonslayer.arena.ChatMessageType;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FlippedLabelLayout;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.guild.ui.EmblemWidget;
import com.prirevik.dragonslayer.text.TextKeys;

public class ChatMessageOptions extends FlippedLabelLayout {
    /**
     * One listener serves every button and tells them apart by each button's user object.
     */
    private TapClickListener clickListener = new ChatOptionsClickListener(this);
    /**
     * Package-visible so ChatOptionsClickListener can pass the message and the callback on when a
     * button is tapped.
     */
    ChatMessage message;
    OptionListener optionListener;

    public ChatMessageOptions(AtlasSkin res, ChatMessage message, OptionListener callback) {
        super(res);
        this.message = message;
        this.optionListener = callback;
        Table container = getContent();
        // Makes the content table receive touches so that taps reach the buttons inside it.
        container.setTouchable(Touchable.enabled);
        if (message.message.type == ChatMessageType.NORMAL) {
            // A positive guildID means the sender belongs to a guild; zero or less falls through
            // to the no-guild layout.
            if (message.message.guild.guildID > 0) {
                Table right = new Table();
                StyledLabel guildName = UiFactory.createLabel(message.message.guild.name, FontFace.Klepto_Shadow, 16, "white");
                right.add(guildName);
                right.row();
                // uniformX with fillX gives both action buttons the same width, that of the wider
                // one.
                right.add(this.createViewOption(MessageOption.VIEW_GUILD)).uniformX().fillX();
                right.row();
                right.add(this.createBlockOption(MessageOption.BLOCK)).uniformX().fillX();
                // The emblem is a square 8.5% of the screen width, aligned to the top beside the
                // name and buttons.
                container.add(new EmblemWidget(res, message.message.guild.charm)).size(UiUtils.widthPercent(8.5f)).top();
                container.add(right);
            } else {
                StyledLabel infoLabel = UiFactory.createLabel(TextKeys.chatNoGuild, FontFace.Klepto_Shadow, 16, "white");
                container.add(infoLabel).minHeight(UiUtils.scaleDp(30.0f));
                container.row();
                container.add(this.createBlockOption(MessageOption.BLOCK)).expandX().fillX();
            }
        } else if (message.message.type == ChatMessageType.JOIN_GUILD_REQUEST) {
            Table tab = new Table();
            tab.padLeft(UiUtils.scaleDp(4.0f)).padRight(UiUtils.scaleDp(4.0f));
            // defaults() applies the 8 dp spacing to both cells added after it.
            tab.defaults().space(UiUtils.scaleDp(8.0f));
            tab.add(this.createDenyButton()).fillX().uniformX();
            tab.add(this.createAcceptButton()).fillX().uniformX();
            container.add(tab);
        }
    }

    private WidgetGroup createDenyButton() {
        // The two patches are the button's up and down backgrounds.
        Button button = new Button(this.skin.getDrawable("base/button_chat_options_patch"), this.skin.getDrawable("base/button_chat_options_active_patch"));
        Label text = UiFactory.createLabel(TextKeys.guildApplicationDecline, FontFace.Klepto_Shadow, 16, "white");
        // The icon is sized to the label's preferred height so it matches the text line.
        button.add(new Image(this.skin.getDrawable("base/icon_block"))).size(text.getPrefHeight());
        button.add(text).padRight(UiUtils.scaleDp(4.0f));
        // ChatOptionsClickListener casts this user object back to a MessageOption.
        button.setUserObject(MessageOption.DENY_APPLICATION);
        button.addListener(this.clickListener);
        return button;
    }

    private WidgetGroup createAcceptButton() {
        Button button = new Button(this.skin.getDrawable("base/button_chat_options_patch"), this.skin.getDrawable("base/button_chat_options_active_patch"));
        Label text = UiFactory.createLabel(TextKeys.guildApplicationAccept, FontFace.Klepto_Shadow, 16, "white");
        button.add(new Image(this.skin.getDrawable("base/input_checkmark"))).size(text.getPrefHeight());
        button.add(text).padRight(UiUtils.scaleDp(4.0f));
        button.setUserObject(MessageOption.ACCEPT_APPLICATION);
        button.addListener(this.clickListener);
        return button;
    }

    /**
     * The button sits under a table holding a padded label in the same Stack; the label always
     * uses the view-guild key, whatever option is passed.
     */
    private Stack createViewOption(MessageOption option) {
        Stack stack = new Stack();
        Button b = new Button(this.skin.getDrawable("base/button_chat_options_patch"), this.skin.getDrawable("base/button_chat_options_active_patch"));
        b.setUserObject(option);
        b.addListener(this.clickListener);
        StyledLabel label = UiFactory.createLabel(TextKeys.actionViewGuild, FontFace.Klepto_Shadow, 16, "white");
        Table layout = new Table();
        layout.add(label).expand().padLeft(UiUtils.scaleDp(10.0f)).padRight(UiUtils.scaleDp(10.0f));
        stack.add(b);
        stack.add(layout);
        return stack;
    }

    /**
     * Same layout as createViewOption but with the block label; the option argument only sets the
     * button's user object.
     */
    private Stack createBlockOption(MessageOption option) {
        Stack stack = new Stack();
        Button b = new Button(this.skin.getDrawable("base/button_chat_options_patch"), this.skin.getDrawable("base/button_chat_options_active_patch"));
        b.setUserObject(option);
        b.addListener(this.clickListener);
        StyledLabel label = UiFactory.createLabel(TextKeys.block, FontFace.Klepto_Shadow, 16, "white");
        Table layout = new Table();
        layout.add(label).expand().padLeft(UiUtils.scaleDp(10.0f)).padRight(UiUtils.scaleDp(10.0f));
        stack.add(b);
        stack.add(layout);
        return stack;
    }
}
