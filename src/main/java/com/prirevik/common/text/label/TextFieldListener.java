package com.prirevik.common.text.label;

/**
 * Receives the edits of an InputField.
 */
public interface TextFieldListener {
    /**
     * A key was typed; the field's text already includes its effect.
     */
    public void onCharTyped(InputField field, char c);

    /**
     * The field's text changed, by typing or by code.
     */
    public void onTextChanged(String text);
}
