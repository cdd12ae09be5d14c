/*
 * Extends the scene2d TextField with a listener type from this package, extra horizontal padding
 * around the text and a tintable cursor. The constructor routes TextField's key callback to
 * onCharTyped. It routes every change event to onTextChanged, including changes made by setText
 * because programmatic change events are on. getBackgroundDrawable wraps the style's background in
 * a cached drawable whose left and right widths are the padding, and TextField places the text
 * using those widths.
 */
package com.prirevik.common.text.label;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

/**
 * Single-line text field whose text, typed or set, is reported to one TextFieldListener. The typed
 * text is drawn by drawStyledText and the hint message by drawPlainText, so subclasses can change
 * how either is rendered. Edits that may come from another thread synchronize on lock.
 */
public class InputField extends TextField {

    /**
     * Shared by all fields: TextField's constructor already sets the text, before any instance
     * field of a subclass could hold a lock.
     */
    protected static final Object lock = new Object();
    protected final TweenManager tweenManager;

    // Qualified: inside a TextField the simple name is TextField.TextFieldListener.
    private com.prirevik.common.text.label.TextFieldListener textFieldListener;
    /**
     * A padding of zero or less leaves the background unchanged.
     */
    private float padding;
    /**
     * The background that paddedBackground was built from. When it differs, or when setPadding
     * resets it to null, the wrapper is built again.
     */
    private Drawable paddedSource;
    private Drawable paddedBackground;

    public InputField(String text, TextFieldStyle style, TweenManager tweenManager) {
        super(text, style);
        this.tweenManager = tweenManager;
        // Text set by code goes through the listener as typed text does.
        setProgrammaticChangeEvents(true);
        // The call goes through super because this class's own setTextFieldListener takes the
        // other listener type. The inner listener reads the field on every key, so a listener set
        // later still receives key events.
        super.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                if (textFieldListener != null) {
                    textFieldListener.onCharTyped(InputField.this, c);
                }
            }
        });
        addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Only change events fired by this field itself are forwarded.
                if (actor == InputField.this && textFieldListener != null) {
                    textFieldListener.onTextChanged(getText());
                }
            }
        });
    }

    public void setTextFieldListener(com.prirevik.common.text.label.TextFieldListener listener) {
        this.textFieldListener = listener;
    }

    /**
     * Keeps the text this far from the left and right edges of the background, whatever the
     * background's own padding.
     */
    public void setPadding(float padding) {
        this.padding = padding;
        this.paddedSource = null;
        // Lays the field out again so that the new side widths take effect.
        invalidateHierarchy();
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        final Drawable background = super.getBackgroundDrawable();
        if (background == null || this.padding <= 0) {
            return background;
        }
        if (background != this.paddedSource) {
            // The BaseDrawable copy constructor copies the background's sizes, and the wrapper
            // only delegates draw. The background therefore looks the same while the left and
            // right widths it reports become the padding.
            BaseDrawable padded = new BaseDrawable(background) {
                @Override
                public void draw(Batch batch, float x, float y, float width, float height) {
                    background.draw(batch, x, y, width, height);
                }
            };
            padded.setLeftWidth(this.padding);
            padded.setRightWidth(this.padding);
            this.paddedSource = background;
            this.paddedBackground = padded;
        }
        return this.paddedBackground;
    }

    /**
     * Moves the cursor to the index, clearing any selection.
     */
    public void setSelection(int cursor) {
        setCursorPosition(cursor);
    }

    public int getCursor() {
        return getCursorPosition();
    }

    /**
     * Recomputes the displayed text and the layout from the current text and style.
     */
    protected void refreshDisplay() {
        setStyle(getStyle());
    }

    @Override
    protected void drawText(Batch batch, BitmapFont font, float x, float y) {
        // textOffset shifts the text left when it has scrolled past the start of the field.
        // visibleTextStart and visibleTextEnd then limit drawing to the characters that fit.
        drawStyledText(batch, displayText, font, x + textOffset, y);
    }

    @Override
    protected void drawMessageText(Batch batch, BitmapFont font, float x, float y, float maxWidth) {
        drawPlainText(batch, getMessageText(), font, x, y);
    }

    /**
     * Draws the visible part of the typed text in the font's current colour.
     */
    protected void drawStyledText(Batch batch, CharSequence text, BitmapFont font, float x, float y) {
        font.draw(batch, text, x, y, visibleTextStart, visibleTextEnd, 0, Align.left, false);
    }

    /**
     * Draws the whole text inside the background's padding, cut with an ellipsis when too long.
     */
    protected void drawPlainText(Batch batch, CharSequence text, BitmapFont font, float x, float y) {
        Drawable background = getBackgroundDrawable();
        // The hint width is the field width minus the background's side widths. For example, a
        // field 200 wide with a padding of 10 on each side leaves 180.
        float width = getWidth() - (background == null ? 0 : background.getLeftWidth() + background.getRightWidth());
        // Passing a target width with wrapping off makes BitmapFont truncate the text and append
        // the ellipsis.
        font.draw(batch, text.toString(), x, y, 0, text.length(), width, getAlignment(), false, "...");
    }

    @Override
    protected void drawCursor(Drawable cursorPatch, Batch batch, BitmapFont font, float x, float y) {
        TextFieldStyle style = getStyle();
        // Only an InputFieldStyle carries a tint; any other style falls back to TextField's own
        // cursor drawing.
        Color cursorColor = style instanceof InputFieldStyle ? ((InputFieldStyle) style).cursorColor : null;
        if (cursorColor == null) {
            super.drawCursor(cursorPatch, batch, font, x, y);
            return;
        }
        Color batchColor = batch.getColor();
        // The components are saved as plain floats so that the batch colour can be restored after
        // the cursor is drawn.
        float r = batchColor.r, g = batchColor.g, b = batchColor.b, a = batchColor.a;
        // The cursor's alpha is multiplied by the batch alpha, so a fading field fades its cursor
        // too. For example, 0.8 times 0.5 gives 0.4.
        batch.setColor(cursorColor.r, cursorColor.g, cursorColor.b, cursorColor.a * a);
        super.drawCursor(cursorPatch, batch, font, x, y);
        batch.setColor(r, g, b, a);
    }

    /**
     * Text field style with a cursor tint; a null tint draws the cursor in the field's colour.
     */
    public static class InputFieldStyle extends TextFieldStyle {
        public Color cursorColor;

        public InputFieldStyle(BitmapFont font, Color fontColor, Drawable cursor, Drawable selection, Drawable background) {
            super(font, fontColor, cursor, selection, background);
        }
    }
}
