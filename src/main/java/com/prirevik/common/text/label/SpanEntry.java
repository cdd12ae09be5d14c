/*
 * Holds one span object with its start, end, flags and owning field. StyledTextField stores one
 * entry per span key and reads the range in getSpans. No setter exists, so the range is fixed once
 * the entry is built.
 */
package com.prirevik.common.text.label;

/**
 * A span with its range and flags
 */
class SpanEntry {

    final StyledTextField owner;

    private Object span;
    private int start;
    private int end;
    private int flags;

    public SpanEntry(StyledTextField owner, Object span, int start, int end, int flags) {
        this.owner = owner;
        this.span = span;
        this.start = start;
        this.end = end;
        this.flags = flags;
    }

    public Object getSpan() {
        return span;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getFlags() {
        return flags;
    }

}
