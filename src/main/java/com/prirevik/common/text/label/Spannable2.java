package com.prirevik.common.text.label;

/**
 * Text, cursor and span operations of an editable field.
 *
 *
 */
public interface Spannable2 {

    /**
     * Gets a sub-sequence of the text.
     *
     * @param start The starting character's index to get sub-sequence of.
     * @param end The ending character's index to get the sub-sequence of (exclusive).
     * @return The subsequence.
     */
    public CharSequence subSequence2(int start, int end);

    /**
     * Sets the cursor position.
     *
     * @param index The new cursor position.
     */
    public void setSelection(int index);

    /**
     * Replaces a range of characters in the text.
     *
     * @param st The starting position, offset from the whole sequence, where to replace the characters.
     * @param en The ending position, offset from the whole sequence, where the replacing should stop.
     * @param source The replacement character sequence.
     * @param start The starting position, offset from the new sequence, where the replacing characters should be taken.
     * @param end The ending position, offset from the new sequence, where to stop taking replacing characters.
     */
    public void replaceText(int st, int en, CharSequence source, int start, int end);

    /**
     * Removes a span.
     *
     * @param what The span to remove.
     */
    public void removeSpan(Object what);

    /**
     * Sets a span over a range of characters.
     *
     * @param what The span to store.
     * @param st The starting position, offset from 0, where the span should start.
     * @param en The ending position, offset from 0, where the span should stop at.
     * @param flags The span's flags.
     */
    public void setSpan(Object what, int st, int en, int flags);

    /**
     * Gets the spans of the given type that touch a range of characters.
     *
     * @param start The starting position, offset from 0, of the range.
     * @param end The ending position, offset from 0, of the range.
     * @param kind The class type of the return type.
     * @return An array of the spans, as specified by {@code kind}, within the range of the specified bounds.
     */
    public <T> T[] getSpans(int start, int end, Class<T> kind);

    /**
     * Gets the character at the specified position.
     *
     * @param index The character's position, where to get the char from.
     *
     * @return The character at the specified position.
     */
    public char charAt2(int index);

    /**
     * Gets the length of the text.
     *
     * @return The number of characters in the text.
     */
    public int length2();

    /**
     * Gets the starting point of a span.
     *
     * @param tag The span.
     *
     * @return The position of the characters where the span starts at.
     */
    public int getSpanStart(Object tag);

    /**
     * Gets the ending point of a span.
     *
     * @param tag The span.
     *
     * @return The position of the characters where the span ends at.
     */
    public int getSpanEnd(Object tag);

    /**
     * Gets the flags of a span, as passed to {@link #setSpan(Object, int, int, int) setSpan}.
     *
     * @param tag The span.
     *
     * @return The span's flags, 0 if the specified tag doesn't exist.
     */
    public int getSpanFlags(Object tag);

    /**
     * Removes all spans.
     */
    public void clearSpans();

    /**
     * Clears the text.
     */
    public void resetText();

    /**
     * Gets the cursor position.
     */
    int getCursor();
}
