/*
 * Modal dialog with a wrapped, centred message and two labelled buttons; its setters return the
 * dialog, so text, callback and show can be chained. Each button's listener marks the dialog
 * answered, reports its button to the callback, and closes the dialog. close reports CANCEL only
 * when a callback is set and no button answered, so dismissing the dialog another way still gives
 * the callback a result.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;

public class TwoButtonDialog extends DialogWindow {

    /**
     * Created empty at field initialisation, before the constructor body runs; setMessage fills it
     * later.
     */
    private Label messageLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 20, "white");
    private LabeledButton button1;
    private LabeledButton button2;
    /**
     * Optional; with none set, button presses and closes report nothing.
     */
    ChoiceCallback callback;
    /**
     * Set by the button listeners just before they report, so the close they trigger skips CANCEL.
     */
    boolean answered;

    public TwoButtonDialog() {
        this("", false);
    }

    public TwoButtonDialog(String title, boolean orangeButtons) {
        super(title);
        this.messageLabel.setWrap(true);
        this.messageLabel.setAlignment(Align.center, Align.center);
        // orangeButtons swaps the colours; by default the first button is blue and the second
        // orange.
        if (!orangeButtons) {
            this.button1 = UiFactory.createLabeledButtonWithFont(this.assets, "", FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
        } else {
            this.button1 = UiFactory.createLabeledButtonWithFont(this.assets, "", FontFace.Klepto_Shadow, 16, ButtonStyle.ORANGE);
        }

        this.button1.addListener(new Button1Listener(this));
        if (!orangeButtons) {
            this.button2 = UiFactory.createLabeledButtonWithFont(this.assets, "", FontFace.Klepto_Shadow, 16, ButtonStyle.ORANGE);
        } else {
            this.button2 = UiFactory.createLabeledButtonWithFont(this.assets, "", FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
        }

        this.button2.addListener(new Button2Listener(this));
        // The message spans both button columns and is held at half the screen width.
        this.backgroundContent.add(this.getMessageActor()).expandX().fillX().width(UiUtils.widthPercent(50.0F)).padLeft(UiUtils.scaleDp(5.0F)).padRight(UiUtils.scaleDp(5.0F)).padBottom(UiUtils.scaleDp(10.0F)).padTop(UiUtils.scaleDp(5.0F)).colspan(2);
        this.backgroundContent.row();
        // uniformX gives both buttons the same width.
        this.backgroundContent.add(this.button1).minWidth(UiUtils.scaleDp(100.0F)).uniformX().expandX().pad(UiUtils.scaleDp(10.0F));
        this.backgroundContent.add(this.button2).minWidth(UiUtils.scaleDp(100.0F)).uniformX().expandX().pad(UiUtils.scaleDp(10.0F));
    }

    public TwoButtonDialog setMessage(CharSequence message) {
        if (this.messageLabel != null) {
            this.messageLabel.setText(message);
        }

        return this;
    }

    public TwoButtonDialog setButton1Text(CharSequence text) {
        if (this.button1 != null) {
            this.button1.setLabelText(text);
        }

        return this;
    }

    public TwoButtonDialog setButton2Text(CharSequence text) {
        if (this.button2 != null) {
            this.button2.setLabelText(text);
        }

        return this;
    }

    public TwoButtonDialog setCallback(ChoiceCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public BaseModalWindow show() {
        // Returns the same dialog as showChained, typed as the base window.
        return this.showChained();
    }

    public TwoButtonDialog showChained() {
        super.show();
        return this;
    }

    /**
     * Called from the constructor to fill the message cell.
     */
    protected Actor getMessageActor() {
        return this.messageLabel;
    }

    @Override
    public void close() {
        super.close();
        // CANCEL is sent after the base close, and only when no button answered.
        if (this.callback != null && !this.answered) {
            this.callback.onChoice(DialogResult.CANCEL);
        }

    }
}
