/*
 * Reads never go past the innermost limit: limits is a stack with the frame's length at the bottom
 * and each open group's end above it, and depth points at the one in force.
 */
package com.prirevik.grunt.core.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads one frame held in memory. available() counts the bytes left in the frame, or in the
 * innermost open group: beginGroup reads the group's size and bounds the stream to it, endGroup
 * skips what is left of the group and lifts the bound.
 */
public class GruntInputStream extends InputStream {
    private final byte[] data;
    private int pos;
    private int[] limits = new int[8];
    private int depth;

    public GruntInputStream(byte[] data) {
        this.data = data;
        this.limits[0] = data.length;
    }

    private int limit() {
        return limits[depth];
    }

    @Override
    public int available() {
        return limit() - pos;
    }

    @Override
    public int read() {
        // Gives -1 at a group's end as well as at the frame's, so a field reader cannot run into
        // the next field.
        return pos < limit() ? data[pos++] & 0xff : -1;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        if (len == 0) return 0;
        int n = Math.min(len, available());
        if (n <= 0) return -1;
        System.arraycopy(data, pos, b, off, n);
        pos += n;
        return n;
    }

    @Override
    public long skip(long n) {
        int k = (int) Math.max(0, Math.min(n, available()));
        pos += k;
        return k;
    }

    /** Opens a nested group: reads its size and ends available() where the group ends. */
    public void beginGroup() throws IOException {
        int size = GruntCodec.readInt(this);
        // The size is checked against what the enclosing group has left, so a group never reaches
        // past its parent.
        if (size < 0 || size > available()) throw new IOException("Bad group size " + size);
        // Doubling makes room for nesting deeper than the first 8 levels.
        if (++depth == limits.length) {
            int[] grown = new int[limits.length * 2];
            System.arraycopy(limits, 0, grown, 0, limits.length);
            limits = grown;
        }
        limits[depth] = pos + size;
    }

    /** Closes the innermost group, skipping whatever of it was not read. */
    public void endGroup() throws IOException {
        if (depth == 0) throw new IOException("No group open");
        // Jumping to the group's end skips fields the reader did not know about.
        pos = limits[depth--];
    }
}
