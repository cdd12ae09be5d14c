/*
 * Extends an input field with a table of text spans and draws its text through a threshold shader.
 * Spans live in a map keyed by the span object. replaceText and setText leave span ranges
 * unchanged, while clearAll and clearSpans empty the map. Drawing, display refresh and selection
 * changes run under the inherited lock. Both draw paths swap in the threshold shader, set its band
 * from smoothing and font scale, flush, then restore the batch's previous shader.
 */
package com.prirevik.common.text.label;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.utils.Align;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Text field that keeps spans over its text.
 *
 * Modified to use a custom font shader
 *
 */
public class StyledTextField extends InputField implements Spannable2 {

    protected ThresholdShader shader;
    protected float smoothing = 2.0f;

    /**
     * Setting the same span object again replaces its entry, so each object has one range. HashMap
     * order makes the order of getSpans results unspecified.
     */
    private Map<Object, SpanEntry> spans = new HashMap<>();

    public StyledTextField(String text, TextFieldStyle style, TweenManager config, ThresholdShader shader) {
        super(text, style, config);
        this.shader = shader;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Holding the inherited lock keeps drawing from overlapping other code synchronized on the
        // same lock.
        synchronized(lock) {
            super.draw(batch, parentAlpha);
        }
    }

    @Override
    protected void refreshDisplay() {
        synchronized(lock) {
            super.refreshDisplay();
        }
    }

    @Override
    public void setSelection(int cursorPosition) {
        synchronized(lock) {
            super.setSelection(cursorPosition);
        }
    }

    /**
     * Changes the text without moving the cursor; replaceText and clearAll position the cursor
     * themselves afterwards.
     */
    protected void setTextInternal(String text) {
        super.setText(text);
    }

    @Override
    public void setText(String text) {
        // Moves the cursor to the end; setTextInternal does not.
        super.setText(text);
        // A null text throws at text.length().
        setSelection(text.length());
    }

    @Override
    protected void drawStyledText(Batch batch, CharSequence text, BitmapFont font, float x, float y) {
        final Color fsColor = getStyle().fontColor;
        ShaderProgram currentBatchShader = batch.getShader();
        batch.setShader(shader);
        shader.setThreshold(0.25f / (smoothing * font.getScaleX()));
        font.setColor(fsColor.r, fsColor.g, fsColor.b, fsColor.a);
        // Only the characters from visibleTextStart to visibleTextEnd are drawn, left-aligned
        // within the field width and without wrapping.
        font.draw(batch, text, x, y, visibleTextStart, visibleTextEnd, getWidth(), Align.left, false);
        // Flush before restoring, or the queued glyphs would render with the batch's previous
        // shader.
        batch.flush();
        batch.setShader(currentBatchShader);
    }

    @Override
    protected void drawPlainText(Batch batch, CharSequence text, BitmapFont font, float x, float y) {
        ShaderProgram currentBatchShader = batch.getShader();
        batch.setShader(shader);
        // Same band as in StyledLabel: smoothing 2 at scale 1 gives a width of 0.125 around 0.5.
        shader.setThreshold(0.25f / (smoothing * font.getScaleX()));
        super.drawPlainText(batch, text, font, x, y);
        batch.flush();
        batch.setShader(currentBatchShader);
    }

    public void clearAll() {
        setTextInternal("");
        // The text is emptied first, so cursor 0 is in range.
        setSelection(0);
        spans.clear();
    }

    // Spannable2 implementation

    @Override
    public int length2() {
        return getText().length();
    }

    @Override
    public char charAt2(int index) {
        // Index -3 reads the first character and an index past the end reads the last. On empty
        // text the bounds become 0 and -1, so clamp returns -1 or 0 and charAt throws.
        index = MathUtils.clamp(index, 0, length2() - 1); // Keep the index inside the text
        return getText().charAt(index);
    }

    @Override
    public CharSequence subSequence2(int start, int end) {
        // Nothing is clamped here; an out-of-range start or end throws from String.subSequence.
        return getText().subSequence(start, end);
    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        // Ranges are stored as given, with no check against the text length or the order of start
        // and end.
        spans.put(what, new SpanEntry(this, what, start, end, flags));
    }

    @Override
    public void removeSpan(Object what) {
        spans.remove(what);
    }

    @Override
    public int getSpanStart(Object tag) {
        // An unknown span gives -1 for its start and end, and 0 for its flags.
        return spans.containsKey(tag) ? spans.get(tag).getStart() : -1;
    }

    @Override
    public int getSpanEnd(Object tag) {
        return spans.containsKey(tag) ? spans.get(tag).getEnd() : -1;
    }

    @Override
    public int getSpanFlags(Object tag) {
        return spans.containsKey(tag) ? spans.get(tag).getFlags() : 0;
    }

    @Override
    public <T> T[] getSpans(int queryStart, int queryEnd, Class<T> kind) {
        List<T> entries = new ArrayList<T>();
        if (kind != null) {
            for (SpanEntry entry : spans.values()) {
                // Entries wholly outside the inclusive query range are skipped. When both the span
                // and the query are non-empty, a span that only touches an endpoint is skipped
                // too. Example: span 2..5 with query 5..8 is skipped, while the same span with the
                // empty query 5..5 is returned.
                if (entry.getStart() > queryEnd || entry.getEnd() < queryStart) continue;
                if (entry.getStart() != entry.getEnd() && queryStart != queryEnd) {
                    if (entry.getStart() == queryEnd) continue;
                    if (entry.getEnd() == queryStart) continue;
                }
                if (kind.isInstance(entry.getSpan())) {
                    entries.add(kind.cast(entry.getSpan()));
                }
            }
            @SuppressWarnings("unchecked")
            T[] spans = (T[])Array.newInstance(kind, entries.size());
            for (int i = 0; i < entries.size(); i++) {
                spans[i] = entries.get(i);
            }
            return spans;
        }
        return null;
    }

    @Override
    public void clearSpans() {
        spans.clear();
    }

    @Override
    public void replaceText(int start, int end, CharSequence source, int sourceStart, int sourceEnd) {
        try {
            String text = getText();
            // end is clamped to the text length but start is not, so a negative start or one past
            // the end throws. Example: "hello" with start 1, end 3 and source "XYZ" from 0 to 3
            // becomes "hXYZlo".
            text = text.substring(0, start).concat(source.subSequence(sourceStart, sourceEnd).toString()).concat(text.substring(MathUtils.clamp(end, 0, text.length())));
            // The cursor is read before setTextInternal and shifted by the change in length
            // wherever it sits. Cursor 5 with the edit above becomes 6; cursor 0 after deleting
            // 2..4 becomes -2 and is clamped to 0.
            int deltaCursor = getCursor() + ((sourceEnd - sourceStart) - (end - start));
            setTextInternal(text);
            setSelection(MathUtils.clamp(deltaCursor, 0, text.length()));
        }
        catch (RuntimeException e) {
            throw new FieldException(this, "text:\"" + this.text + "\"  st:" + start + "  en:" + end + "  source:\"" + source + "\"  start:" + sourceStart + "  end:" + sourceEnd, e);
        }
    }

    @Override
    public void resetText() {
        // Empties the text, puts the cursor at 0 and drops every span.
        clearAll();
    }

}
