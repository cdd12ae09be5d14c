/*
 * Builds a chat row for a guild join request: a messages icon, the sender's name in bright_green
 * followed by the guild application text, and a time-ago label over a stretched background. Unlike
 * the global row, it adds no click listener of its own. As a BubbleHost it offers getAnchor and
 * getBubble, and getBubble returns options only for another player's JOIN_GUILD_REQUEST on the
 * guild channel. populate must run before act, setHighlighted or getBubble, because they read the
 * fields it sets.
 */
package com.prirevik.dragonslayer.chat.message;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.chat.ChatMessage;
import com.prirevik.dragonslayer.arena.ChatChannel;
import com.prirevik.dragonslayer.arena.ChatMessageType;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.BubbleHost;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.SpeechBubble;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.concurrent.TimeUnit;

public class GuildMessageRow extends Table implements BubbleHost, ChatEntry {

    /** The message this label shows */
    private ChatMessage message;

    /** Skin for formatting */
    private AtlasSkin skin;

    /**
     * Created in populate and tinted by setHighlighted.
     */
    private Image background;

    private Label timeLabel;

    private long lastUpdateTime;

    /**
     * Handed to ChatMessageOptions by getBubble.
     */
    private OptionListener callback;

    public GuildMessageRow(AtlasSkin skin) {
        this.skin = skin;
        // The row takes touches itself; its content stays empty until populate runs.
        this.setTouchable(Touchable.enabled);
    }

    public void populate(ChatMessage message, OptionListener callback) {
        this.message = message;
        this.callback = callback;

        Image logo = new Image(skin.getDrawable("common/icon_messages"), Scaling.fit);

        this.background = new BackgroundImage(skin.getDrawable("base/chat_message_bg_alt_patch"));
        // Only the sender name and the fixed application text are shown, not the message body; the
        // empty brackets close the bright_green markup.
        StyledLabel msgText = UiFactory.createWrappedLabel("[bright_green]" + message.message.sender.name + "[] " + TextKeys.guildApplicationText, FontFace.Klepto_Shadow, 14,
                "white", 8);

        // Time label, refreshed once a second in act.
        this.timeLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 14, "white");
        this.timeLabel.setText(formatElapsedTime());
        this.lastUpdateTime = System.currentTimeMillis();

        Table msgTableContent = new Table();
        // The icon is a 20 dp square with 2.5 dp padding, fitted by Scaling.fit.
        msgTableContent.add(logo).expandY().size(UiUtils.scaleDp(20)).pad(UiUtils.scaleDp(2.5f));
        msgTableContent.add(msgText).expandX().fillX();
        msgTableContent.add(this.timeLabel).padRight(UiUtils.scaleDp(5)).padLeft(UiUtils.scaleDp(5));

        Stack msgTable = new Stack();
        msgTable.add(this.background);
        msgTable.add(msgTableContent);
        // The row itself takes the touch, as the screen opens the options of the bubble host touched.
        msgTable.setTouchable(Touchable.disabled);
        this.add(msgTable).expandX().fillX();
    }

    protected String formatElapsedTime() {
        // Same rule as the global row: an age under one minute reads justNowTime, and anything
        // older uses timeAgo with the formatted duration.
        long elapsed = GameTime.serverNow() - this.message.message.time.getTime();
        String timeStr;
        if (elapsed < TimeUnit.MINUTES.toMillis(1)) {
            timeStr = TextKeys.justNowTime.toString();
        } else {
            timeStr = TextKeys.timeAgo.format(LocalizedStrings.formatDuration(elapsed, 1));
        }
        return timeStr;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        long curTime = System.currentTimeMillis();
        // Refreshes at most once per second of local clock; the age shown is still measured
        // against server time.
        if (curTime - this.lastUpdateTime >= 1000) {
            this.timeLabel.setText(formatElapsedTime());
            this.lastUpdateTime = System.currentTimeMillis();
        }
    }

    @Override
    public Actor getActor() {
        return this;
    }

    @Override
    public void setHighlighted(boolean highlight) {
        // Tints with the colour registered as bright_green in Colors, the same name the
        // sender-name markup uses.
        this.background.setColor(Colors.get("bright_green"));
    }

    @Override
    public ChatMessage getMessage() {
        return this.message;
    }

    @Override
    public Vector2 getAnchor() {
        // The row's stage position, raised by half its height and moved 50 scaled dp right. A row
        // at (10, 200) with height 30 gives (10 + scaleDp(50), 215).
        Vector2 anchor = this.localToStageCoordinates(new Vector2());
        anchor.y += this.getHeight() / 2f;
        anchor.x += UiUtils.scaleDp(50);
        return anchor;
    }

    @Override
    public SpeechBubble getBubble() {
        ChatMessage msg = this.message;
        // All three conditions must hold: the sender id differs from the local player's, the
        // channel is GUILD and the type is JOIN_GUILD_REQUEST. Otherwise it returns null, meaning
        // no bubble.
        boolean applicationMsg = (!msg.message.sender.userID.equals(Long.valueOf(AppHolder.app.getPlayerState().getId())) && msg.message.channel == ChatChannel.GUILD
                && msg.message.type == ChatMessageType.JOIN_GUILD_REQUEST);
        return applicationMsg ? new ChatMessageOptions(this.skin, this.message, this.callback) : null;
    }

    @Override
    public boolean isInteractive() {
        return false;
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

}
