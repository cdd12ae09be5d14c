/*
 * Modal message box with one text label and one confirm button, which the constructor builds only
 * when the inherited assets are present. The setters return this for chaining, and show() goes
 * through blockInput(). A confirm press reports BUTTON_1 through ConfirmListener, marks confirmed,
 * then closes. Any close without that mark reports CANCEL. A set callback therefore gets BUTTON_1
 * on confirm and CANCEL on any other close.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class MessageDialog extends DialogWindow {

    private Label              messageLabel;
    private TextButton         confirmButton;
    ChoiceCallback             listener;
    /**
     * Set by ConfirmListener once the callback has received BUTTON_1; close() checks it to skip
     * the CANCEL report.
     */
    boolean                    confirmed;

    public MessageDialog() {
        this("", false);
    }

    public MessageDialog(String title) {
        this(title, false);
    }

    public MessageDialog(String title, boolean wrap) {
        // The shorter constructors default to no wrapping and a font size of 16.
        this(title, wrap, 16);
    }

    public MessageDialog(String title, boolean wrap, int fontSize) {
        super(title);

        // When this returns early, messageLabel and confirmButton stay null, so setMessage and
        // setButtonText do nothing.
        if (assets == null) {
            // Without assets the content can't be built
            return;
        }

        messageLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, fontSize, "white");
        if (wrap) {
            // centered
            messageLabel.setAlignment(1, 1);
            messageLabel.setWrap(true);
        }
        confirmButton = UiFactory.createLabeledButtonWithFont(assets, "", FontFace.Klepto_Shadow, fontSize, ButtonStyle.BLUE);

        confirmButton.addListener(new ConfirmListener(this));

        if (wrap) {
            // A wrapping label needs a fixed width to wrap against, so it gets
            // UiUtils.widthPercent(50f) and fills it horizontally.
            this.backgroundContent.add(messageLabel).fillX().width(UiUtils.widthPercent(50f));
            this.backgroundContent.row();
            this.backgroundContent.add(confirmButton).pad(UiUtils.scaleDp(10f)).minWidth(UiUtils.scaleDp(100f));
        } else {
            this.backgroundContent.add(messageLabel);
            this.backgroundContent.row();
            this.backgroundContent.add(confirmButton).pad(UiUtils.scaleDp(10f)).minWidth(UiUtils.scaleDp(100f));
        }
    }

    /** Will not update the message dialog if it was not properly initialized */
    public MessageDialog setMessage(CharSequence text) {
        if (messageLabel != null) {
            messageLabel.setText(text);
        }
        return this;
    }

    /** Will not update the button if the dialog was not properly initialized */
    public MessageDialog setButtonText(CharSequence text) {
        if (confirmButton != null) {
            confirmButton.setText(text.toString());
        }
        return this;
    }

    public MessageDialog setListener(ChoiceCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows the dialog through the base show() but returns this typed as MessageDialog, so calls
     * can keep chaining.
     */
    public MessageDialog blockInput() {
        super.show();
        return this;
    }

    @Override
    public BaseModalWindow show() {
        return this.blockInput();
    }

    @Override
    public void close() {
        // The base close runs first, so the dialog is already closed by the time the callback
        // receives CANCEL.
        super.close();

        // Call back if we exited without choosing some option
        if (this.listener != null && !this.confirmed) {
            this.listener.onChoice(DialogResult.CANCEL);
        }
    }

    public MessageDialog setDismissable(boolean isDismissable) {
        // Stores the flag in the inherited dismissedByTouch field and returns this for chaining.
        this.dismissedByTouch = isDismissable;
        return this;
    }

}
