/*
 * Options dialog with three sections stacked in its scroll area: sound and music, per-type
 * notifications, and per-channel chat switches. Each section is a Table of label and switch pairs
 * laid over the inherited background image in a Stack. Every switch starts from the value stored
 * in NotificationPref and gets a listener that writes the new value back; the sound and music
 * listeners also update the app's sound manager. Notification types and chat channels with no
 * matching preference are left out.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.arena.ChatChannel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.NotificationPref;
import com.prirevik.dragonslayer.enummap.NotificationScheduler;
import com.prirevik.dragonslayer.enummap.NotificationType;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class SettingsDialog extends DialogWindow {

    /**
     * Shared heading style for the three section titles; the entry labels build their own 14-size
     * white style instead.
     */
    private SmoothLabelStyle labelStyle = new SmoothLabelStyle("Klepto", 20, "soft_orange", FontStyle.SHADOW,
            AppHolder.app.getFontProvider());

    public SettingsDialog() {
        super(TextKeys.options.toString());
        // The order of the add calls sets the on-screen order: sound, then notifications, then
        // chat, each on its own row.
        scrollContent.add(buildSoundSection()).expandX().fillX().padBottom(UiUtils.scaleDp(15)).padTop(UiUtils.scaleDp(15));
        scrollContent.row();
        scrollContent.add(buildNotificationSection()).expandX().fillX().padBottom(UiUtils.scaleDp(15));
        scrollContent.row();
        scrollContent.add(buildChatSection()).expandX().fillX().padBottom(UiUtils.scaleDp(20));
    }

    private Stack buildChatSection() {
        OnOffSwitch musicButton = new OnOffSwitch(assets, NotificationPref.MUSIC_ENABLED.isEnabled());
        musicButton.setListener(new MusicSettingListener(this));

        Table options = new Table();
        options.pad(UiUtils.scaleDp(10f));
        // The title spans five columns, and a negative top pad lifts it toward the panel's upper
        // edge.
        options.add(new StyledLabel(TextKeys.chatOptionsTitle, labelStyle, AppHolder.app.getFontProvider())).colspan(5).top()
                .padTop(UiUtils.scaleDp(-20f));
        options.row();

        int colNum = 0;
        for (ChatChannel channel : ChatChannel.getCachedValues()) {
            // Channels without a preference get no switch and do not advance colNum, so they leave
            // no gap in the grid.
            if (NotificationPref.fromChatChannel(channel) == null) {
                continue;
            }
            // Each channel adds a label cell and a switch cell. Channels 1 to 5 see colNum 0 to 4
            // and share a row; the sixth sees colNum 5 and starts a new row.
            if (colNum > 4) {
                options.row();
                colNum = 0;
            }
            OnOffSwitch tracking = new OnOffSwitch(assets, NotificationPref.fromChatChannel(channel).isEnabled());
            tracking.setListener(new TrackToggleListener(this, channel));

            options.add(new StyledLabel(TextKeys.chatOptionsFormat.format(LocalizedStrings.getSourceLabel(channel)),
                    new SmoothLabelStyle("Klepto", 14, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()),
                    AppHolder.app.getFontProvider())).padRight(UiUtils.scaleDp(10f)).right().expand().uniform();
            // The switch is pinned to its preferred width, and the negative left pad pulls it
            // toward its label.
            options.add(tracking).width(tracking.getPrefWidth()).left().padLeft(UiUtils.scaleDp(-5f));

            colNum++;
        }

        Stack background = new Stack();
        // The Stack draws its children in the order they were added, so the background goes first
        // and the options table draws on top.
        background.add(getBackgroundImage());
        background.add(options);

        return background;
    }

    private Stack buildSoundSection() {
        OnOffSwitch soundButton = new OnOffSwitch(assets, NotificationPref.SOUND_ENABLED.isEnabled());
        soundButton.setListener(new SoundToggleListener(this));

        OnOffSwitch musicButton = new OnOffSwitch(assets, NotificationPref.MUSIC_ENABLED.isEnabled());
        musicButton.setListener(new MusicToggleListener(this));

        Table options = new Table();
        options.pad(UiUtils.scaleDp(10f));
        options.add(new StyledLabel(TextKeys.sounds, labelStyle, AppHolder.app.getFontProvider())).colspan(5).top()
                .padTop(UiUtils.scaleDp(-20f));
        options.row();

        options.add(new StyledLabel(TextKeys.music, new SmoothLabelStyle("Klepto", 14, "white", FontStyle.SHADOW,
                AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider())).padRight(UiUtils.scaleDp(10f)).right().expand()
                .uniform();
        options.add(musicButton).width(musicButton.getPrefWidth()).left().padLeft(UiUtils.scaleDp(-5f));

        // An empty spacer cell between the two pairs gives five columns (label, switch, spacer,
        // label, switch), matching the title's colspan.
        options.add().padRight(UiUtils.scaleDp(10f));

        options.add(new StyledLabel(TextKeys.everythingElse, new SmoothLabelStyle("Klepto", 14, "white", FontStyle.SHADOW,
                AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider())).padRight(UiUtils.scaleDp(5f)).right().expand()
                .uniform();
        options.add(soundButton).width(soundButton.getPrefWidth()).left();

        Stack background = new Stack();
        background.add(getBackgroundImage());
        background.add(options);

        return background;
    }

    private Stack buildNotificationSection() {
        Table options = new Table();
        // defaults() applies this bottom pad to every cell added to this table after this call.
        options.defaults().padBottom(UiUtils.scaleDp(4f));
        options.pad(UiUtils.scaleDp(10f));

        options.add(new StyledLabel(TextKeys.notifications, labelStyle, AppHolder.app.getFontProvider())).colspan(5).top()
                .padTop(UiUtils.scaleDp(-20f));
        options.row();
        int numAdded = 0;
        for (NotificationType notificationType : NotificationScheduler.getUserNotificationTypes()) {
            // Skipped types do not advance numAdded, so pairing counts only the entries actually
            // shown.
            if (NotificationPref.fromNotificationType(notificationType) == null) {
                continue;
            }
            numAdded++;
            // SectionToggle reads its own starting state and attaches its listener, so only the
            // label is built here.
            SectionToggle toggle = new SectionToggle(this, assets, notificationType);
            options.add(new StyledLabel(NotificationScheduler.getNotificationText(notificationType), UiFactory.createFont(
                    FontFace.Klepto_Shadow, 14, "white"), AppHolder.app.getFontProvider())).padRight(UiUtils.scaleDp(5f)).right()
                    .expand().uniform();
            options.add(toggle).width(toggle.getPrefWidth()).left();
            // two entries per row
            if (numAdded % 2 == 0) {
                options.row();
            } else {
                // After an odd-numbered entry a spacer cell follows. Entry 1 gives numAdded 1 and
                // adds the spacer; entry 2 gives numAdded 2 and ends the row. This keeps the
                // five-column layout.
                options.add().padRight(UiUtils.scaleDp(15f));
            }
        }
        Stack background = new Stack();
        background.add(getBackgroundImage());
        background.add(options);
        return background;
    }
}
