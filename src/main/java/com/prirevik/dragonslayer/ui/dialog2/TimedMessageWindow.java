/*
 * Shows a message on a notification-bar patch at a fixed 40-percent width; the window ignores
 * touches and plays the popup sound at half volume. A non-negative duration schedules a delay, a
 * 0.35 fade-out and RemoveMessageTask, while a negative one keeps the message up. A
 * TouchDismissListener on the app stage dismisses it at once on any touch, but only for durations
 * above zero.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;

public class TimedMessageWindow extends BaseModalWindow {

    /**
     * a timed message window. negative value indicates a persistent display.
     */
    private float duration = 0;

    /**
     * Kept so RemoveMessageTask and TouchDismissListener can take it off the stage again.
     */
    InputListener dismissListener;

    public TimedMessageWindow(CharSequence message, boolean clearStyle, float duration) {
        // blockInput only fetches the current screen's skin; it must be static because it runs
        // inside the super call, before the window exists.
        super(blockInput());
        setName("ErrorWindow");
        this.duration = duration;

        Label errorLabel = UiFactory.createLabel(message, FontFace.Swanse, 16, "white");
        errorLabel.setWrap(true);
        errorLabel.setAlignment(Align.center);

        Table labelHolder = new Table();
        labelHolder.add(errorLabel).expandX().fillX();
        labelHolder.pad(UiUtils.scaleDp(8f));

        Stack bkgStack = new Stack();
        Drawable patch = assets.getDrawable("base/notification_bar_patch");
        bkgStack.add(new Image(patch));
        bkgStack.add(labelHolder);
        add(bkgStack).width(UiUtils.widthPercent(40f));

        setTouchable(Touchable.disabled);

        // Added to the app stage rather than this window, so it sees touches anywhere while the
        // window itself has touch disabled.
        AppHolder.app.getStage().addListener(dismissListener = new TouchDismissListener(this, duration));
        if (duration >= 0f) {
            addAction(Actions.sequence(Actions.delay(duration), Actions.fadeOut(.35F), Actions.run(new RemoveMessageTask(this))));
        }

        AppHolder.app.getSoundManager().playSound(SoundEvent.ui_menu_popup_open.getAssetPath(), .5f);
    }

    @Override
    public boolean isClosable() {
        // A negative duration marks a persistent message, which reports itself as not closable.
        return duration >= 0;
    }

    @Override
    protected boolean playSounds() {
        return false;
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    protected boolean getAnchor() {
        return false;
    }

    private static AtlasSkin blockInput() {
        return AppHolder.app.getScreenManager().getCurrentScreen().getAssets();
    }
}
