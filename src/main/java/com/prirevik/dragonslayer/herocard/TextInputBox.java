/*
 * Single-line text entry row with a clear button on the left, the text field in the middle and a
 * confirm button on the right, each button wrapped in a press-zoom stack. Button taps reach the
 * one TextInputListener set by setListener through ClearListener and CheckListener: clear reports
 * cancelled with an empty string, confirm reports the current text. Until a listener is set, taps
 * do nothing.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.StyledTextField;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.Divider;
import com.prirevik.dragonslayer.ui.TypedTextFieldStyle;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.PressZoomStack;

public class TextInputBox extends Table {

    /**
     * Package-private so CheckListener can read the typed text.
     */
    StyledTextField textField;
    /**
     * Null until setListener; both button handlers check for null before calling it.
     */
    TextInputListener listener;

    public TextInputBox(AtlasSkin skin) {
        this(skin, "");
    }

    /**
     * defaultText becomes the placeholder shown while the field is empty, not its content, so the
     * field starts empty; a null defaultText fails at toString.
     */
    public TextInputBox(AtlasSkin skin, CharSequence defaultText) {
        setBackground(skin.getDrawable("base/text_input_bg"));
        Button clearButton = UiFactory.createButtonFromPaths(skin, "common/item_state_container", "common/item_state_container");
        clearButton.addListener(new ClearListener(this));
        clearButton.add(new Divider(skin.getDrawable("base/x_red"))).pad(UiUtils.scaleDp(4.0f));
        Button checkButton = UiFactory.createButtonFromPaths(skin, "common/item_state_container", "common/item_state_container");
        checkButton.addListener(new CheckListener(this));
        checkButton.add(new Image(skin.getDrawable("base/input_checkmark")));
        TypedTextFieldStyle textFieldStyle = new TypedTextFieldStyle("Swanse", 16, "white", FontStyle.SHADOW, skin.getDrawable("common/chat_cursor"), skin.getDrawable("base/chat_textfield_patch"));
        // The cursor is drawn white and the placeholder gray, so the two differ from typed text.
        textFieldStyle.cursorColor = Colors.get("white");
        textFieldStyle.messageFontColor = Colors.get("gray");
        this.textField = UiFactory.createTextField("", textFieldStyle);
        this.textField.setMessageText(defaultText.toString());
        Stack clearStack = new PressZoomStack();
        clearStack.add(clearButton);
        Stack checkStack = new PressZoomStack();
        checkStack.add(checkButton);
        add(clearStack).padLeft(UiUtils.scaleDp(8.0f));
        add(this.textField).expandX().fillX().padLeft(UiUtils.scaleDp(0.0f)).padRight(UiUtils.scaleDp(0.0f));
        add(checkStack).padRight(UiUtils.scaleDp(8.0f));
    }

    public void setMaxChars(int maxChars) {
        this.textField.setMaxLength(maxChars);
    }

    public void setListener(TextInputListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the field content, unlike the constructor's placeholder text; a null text fails at
     * toString.
     */
    public void setText(CharSequence text) {
        this.textField.setText(text.toString());
    }

    /**
     * Gives this box's field keyboard focus on the app's stage, so typed keys go to it.
     */
    public void focus() {
        AppHolder.app.getStage().setKeyboardFocus(this.textField);
    }
}
