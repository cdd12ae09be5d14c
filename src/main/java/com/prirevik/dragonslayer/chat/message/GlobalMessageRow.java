/*
 * Builds one tappable chat row for a message. populate fills it with the sender's avatar card, a
 * coloured name with the message text, and a time-ago label, all drawn over a stretched
 * background. populate must run before act, setHighlighted or a tap, because those read the
 * message, background and time label it creates. A tap goes through MessageRowClickListener to
 * openMenu, which builds a ChatMessageOptions bubble, adds it to the stage pointing at the row,
 * and makes it the current screen's overlay. act rewrites the time label about once a second.
 */
package com.prirevik.dragonslayer.chat.message;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.chat.ChatMessage;
import com.prirevik.dragonslayer.arena.ChatChannel;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.SpeechBubble;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.PurchaseTier;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.concurrent.TimeUnit;

/**
 * Row for a single global chat message, with the sender's avatar, a message bubble background and a timestamp label for how
 * old the message is that updates as time goes by.
 */
public class GlobalMessageRow extends Table implements ChatEntry {

    /**
     * Passed on to ChatMessageOptions when the menu opens; set by populate.
     */
    protected OptionListener callback;

    private ChatMessage message;

    /**
     * Local-clock millis of the last time-label refresh, which act uses as a one-second throttle.
     */
    private long lastUpdateTime;

    private Label timeLabel;

    private AtlasSkin skin;

    /**
     * Background tints: setHighlighted uses MID_GRAY when highlighted and LIGHT_GRAY otherwise.
     */
    private static final Color LIGHT_GRAY = new Color(0.8f, 0.8f, 0.8f, 1.0f);

    private static final Color MID_GRAY = new Color(0.5f, 0.5f, 0.5f, 1.0f);

    private Image background;

    public GlobalMessageRow(AtlasSkin skin) {
        this.skin = skin;
        // Made touchable so the click listener added next receives taps anywhere on the row.
        this.setTouchable(Touchable.enabled);
        this.addListener(new MessageRowClickListener(this));
    }

    @Override
    public void setHighlighted(boolean highlight) {
        if (highlight) {
            this.background.setColor(MID_GRAY);
        } else {
            this.background.setColor(LIGHT_GRAY);
        }
    }

    /**
     * Stage point the menu bubble aims at: the row's left edge, raised by half its height and
     * moved right by 50 scaled dp. A row at stage (0, 100) with height 40 gives (scaleDp(50),
     * 120).
     */
    private Vector2 getAnchorPosition() {
        Vector2 retVal = this.localToStageCoordinates(new Vector2());
        retVal.y += this.getHeight() / 2f;
        retVal.x += UiUtils.scaleDp(50);
        return retVal;
    }

    final void openMenu() {
        SpeechBubble bubble = createMenu();
        // When createMenu returns null, no bubble is built and nothing is added to the stage.
        if (bubble != null) {
            bubble.setTarget(this);
            Vector2 missionIconPosition = getAnchorPosition();
            AppHolder.app.getStage().addActor(bubble);

            // The bubble is given its preferred size before pointAt and layout run, and only then
            // becomes the current screen's overlay.
            bubble.setSize(bubble.getPrefWidth(), bubble.getPrefHeight());
            bubble.pointAt(missionIconPosition.x, missionIconPosition.y);
            bubble.layout();
            AppHolder.app.getScreenManager().getCurrentScreen().setOverlay(bubble);
        }
    }

    private SpeechBubble createMenu() {
        ChatMessage msg = this.message;
        // Options exist only for global-channel messages whose sender id differs from the local
        // player's id; the Long id is compared by equals with the boxed player id.
        boolean canViewProfile = (!msg.message.sender.userID.equals(Long.valueOf(AppHolder.app.getPlayerState().getId())) && msg.message.channel == ChatChannel.GLOBAL);
        return canViewProfile ? new ChatMessageOptions(this.skin, this.message, this.callback) : null;
    }

    /**
     * Initializes this label with a message to show.
     * 
     * @param message The message to show in this row.
     */
    public void populate(ChatMessage message, OptionListener callback) {
        this.message = message;
        this.callback = callback;

        // Avatar card with PurchaseTier.EMPTY, showing the sender's avatar through setFaction.
        HeroCard logo = new HeroCard(this.skin, PurchaseTier.EMPTY);
        logo.setFaction(message.message.sender.avatar);

        this.background = new BackgroundImage(this.skin.getDrawable("base/chat_message_bg_alt_patch"));

        // Colour name for the sender markup. In "[colour]name[] text" the empty brackets end that
        // colour, so the message text falls back to the label's white.
        String guild = UiUtils.getNameColor(message.message);
        String sender = message.message.sender.name;
        // Messages from the local player show the localized "you" text instead of their name; the
        // name colour comes from getNameColor.
        StyledLabel msgText = UiFactory.createWrappedLabel(
                "[" + guild + "]" + ((message.message.sender.userID.longValue() == AppHolder.app.getPlayerState().getId()) ? TextKeys.chatYou.toString() : sender)
                        + "[] " + message.message.message,
                FontFace.Klepto_Shadow, 14, "white", 8);

        // Time label, refreshed once a second in act.
        this.timeLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 14, "white");
        // Filled at once so the label is not blank before act's first refresh; lastUpdateTime
        // starts the throttle from now.
        this.timeLabel.setText(formatElapsedTime());
        this.lastUpdateTime = System.currentTimeMillis();

        Table msgTableContent = new Table();
        // The avatar is a 27 dp square held at the top, so it stays there when wrapped text makes
        // the row taller.
        msgTableContent.add(logo).expandY().size(UiUtils.scaleDp(27)).top().padBottom(UiUtils.scaleDp(-2));
        msgTableContent.add(msgText).expandX().fillX();
        msgTableContent.add(this.timeLabel).padRight(UiUtils.scaleDp(5)).padLeft(UiUtils.scaleDp(5));

        // The Stack draws the background under the content table, with both filling the same area.
        Stack msgTable = new Stack();
        msgTable.add(this.background);
        msgTable.add(msgTableContent);
        this.add(msgTable).expandX().fillX();
    }

    protected String formatElapsedTime() {
        // Age in ms is server time minus the message's time. Under 60000 ms (for example 30000) it
        // reads justNowTime; an age of 150000 goes to timeAgo with formatDuration(elapsed, 1).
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
        // The throttle uses the local clock rather than delta and reads the clock again after
        // formatting, while the shown age itself comes from server time.
        if (curTime - this.lastUpdateTime >= 1000) {
            this.timeLabel.setText(formatElapsedTime());
            this.lastUpdateTime = System.currentTimeMillis();
        }
    }

    @Override
    public ChatMessage getMessage() {
        return this.message;
    }

    @Override
    public Actor getActor() {
        return this;
    }

}
