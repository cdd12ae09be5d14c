/*
 * Every Editable call looks up the stage's current keyboard focus again and forwards to it only if
 * it is a Spannable2, so the target follows focus as soon as it moves. When there is no host, no
 * stage, or a focus of another type, reads return neutral values (length 0, char 0, empty text,
 * empty span arrays, span position -1) and writes do nothing. All edit methods funnel into the
 * five-argument replace, which also copies spans from a Spannable source. Selection markers map
 * onto the field's single cursor instead of being stored as spans.
 */
package com.prirevik.dragonslayer.android;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.common.text.label.Spannable2;
import com.prirevik.dragonslayer.GameContext;

import java.lang.reflect.Array;

/**
 * Exposes the text field that currently holds keyboard focus as an Android Editable.
 */
public class EditableAdapter implements Editable {

    private GameContext host;
    /**
     * Set by setFilters and handed back by getFilters.
     */
    InputFilter[] filters = null;

    public EditableAdapter(GameContext host) {
        this.host = host;
    }

    private Spannable2 getFocusedInput() {
        if (host == null || host.getStage() == null) {
            return null;
        }
        Actor keyboardFocus = host.getStage().getKeyboardFocus();
        if (!(keyboardFocus instanceof Spannable2)) {
            return null;
        }
        return (Spannable2) keyboardFocus;
    }

    @Override
    public int length() {
        Spannable2 input = getFocusedInput();
        return input != null ? input.length2() : 0;
    }

    @Override
    public char charAt(int index) {
        Spannable2 input = getFocusedInput();
        return input != null ? input.charAt2(index) : 0;
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        Spannable2 input = getFocusedInput();
        return input != null ? input.subSequence2(start, end) : "";
    }

    /**
     * Copies end - start characters into dest starting at destoff. For start 2, end 5 and destoff
     * 0, the three characters land in dest[0] through dest[2]. dest must be large enough, or the
     * array store throws.
     */
    @Override
    public void getChars(int start, int end, char[] dest, int destoff) {
        CharSequence sub = subSequence(start, end);
        for (int i = 0, j = destoff; i < end - start; i++, j++) {
            dest[j] = sub.charAt(i);
        }
    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        Spannable2 input = getFocusedInput();
        if (input == null) {
            return;
        }
        // Either selection marker sets the same cursor, placed at start + 1, and end is not used.
        // A start of 3 puts the cursor at 4.
        if (what == Selection.SELECTION_START || what == Selection.SELECTION_END) {
            input.setSelection(start + 1);
        } else {
            input.setSpan(what, start, end, flags);
        }
    }

    @Override
    public void removeSpan(Object what) {
        Spannable2 input = getFocusedInput();
        if (input == null) {
            return;
        }
        input.removeSpan(what);
    }

    @Override
    public <T> T[] getSpans(int start, int end, Class<T> type) {
        Spannable2 input = getFocusedInput();
        // Returns an empty array when nothing is focused.
        return input != null ? input.getSpans(start, end, type) : (T[]) Array.newInstance(type, 0);
    }

    @Override
    public int getSpanStart(Object tag) {
        Spannable2 input = getFocusedInput();
        // For either selection marker the cursor position is returned, so a selection always reads
        // as collapsed here.
        return input != null ? (tag == Selection.SELECTION_START || tag == Selection.SELECTION_END ? input.getCursor() : input.getSpanStart(tag)) : -1;
    }

    @Override
    public int getSpanEnd(Object tag) {
        Spannable2 input = getFocusedInput();
        return input != null ? (tag == Selection.SELECTION_START || tag == Selection.SELECTION_END ? input.getCursor() : input.getSpanEnd(tag)) : -1;
    }

    @Override
    public int getSpanFlags(Object tag) {
        Spannable2 input = getFocusedInput();
        return  input != null ? input.getSpanFlags(tag) : 0;
    }

    @Override
    public int nextSpanTransition(int start, int limit, Class type) {
        // Span transitions are not supported
        return 0;
    }

    @Override
    public Editable replace(int st, int en, CharSequence source, int start, int end) {
        Spannable2 input = getFocusedInput();
        if (input == null) {
            return this;
        }
        // Spans are read from the source's start..end range and re-added with their source offsets
        // shifted by st. A span at 2..4 in the source, inserted at st 10, lands at 12..14.
        input.replaceText(st, en, source, start, end);
        if (source instanceof Spannable) {
            Spannable sp = (Spannable) source;
            for (Object o : sp.getSpans(start, end, Object.class)) {
                input.setSpan(o, sp.getSpanStart(o) + st, sp.getSpanEnd(o) + st, sp.getSpanFlags(o));
            }
        }
        return this;
    }

    /**
     * The shorter replace, insert, delete and append overloads all delegate to the five-argument
     * replace. delete passes an empty source, so only st..en is removed.
     */
    @Override
    public Editable replace(int st, int en, CharSequence text) {
        return replace(st, en, text, 0, text.length());
    }

    @Override
    public Editable insert(int where, CharSequence text, int start, int end) {
        return replace(where, where, text, start, end);
    }

    @Override
    public Editable insert(int where, CharSequence text) {
        return replace(where, where, text, 0, text.length());
    }

    @Override
    public Editable delete(int st, int en) {
        return replace(st, en, "", 0, 0);
    }

    /**
     * length() is evaluated against the focus at call time, so the text goes at the field's
     * current end.
     */
    @Override
    public Editable append(CharSequence text) {
        return replace(length(), length(), text, 0, text.length());
    }

    @Override
    public Editable append(CharSequence text, int start, int end) {
        return replace(length(), length(), text, start, end);
    }

    @Override
    public Editable append(char text) {
        return append(String.valueOf(text));
    }

    @Override
    public void clear() {
        Spannable2 input = getFocusedInput();
        if (input != null) {
            input.resetText();
        }
    }

    @Override
    public void clearSpans() {
        Spannable2 input = getFocusedInput();
        if (input != null) {
            input.clearSpans();
        }
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        this.filters = filters;
    }

    @Override
    public InputFilter[] getFilters() {
        return filters;
    }

    /**
     * Gives the whole focused text, or an empty string when nothing suitable has focus.
     */
    @Override
    public String toString() {
        return subSequence(0, length()).toString();
    }

}
