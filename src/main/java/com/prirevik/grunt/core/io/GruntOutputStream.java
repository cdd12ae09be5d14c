/*
 * current always holds the innermost open group, and groups keeps the enclosing buffers so that
 * endGroup can return to them.
 */
package com.prirevik.grunt.core.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Collects one frame in memory. A group is written as its size (int) and then its bytes:
 * beginGroup starts collecting them apart, endGroup writes them out with their size in front.
 */
public class GruntOutputStream extends OutputStream {
    private final Deque<ByteArrayOutputStream> groups = new ArrayDeque<ByteArrayOutputStream>();
    private ByteArrayOutputStream current = new ByteArrayOutputStream();

    @Override
    public void write(int b) {
        current.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) {
        current.write(b, off, len);
    }

    public void beginGroup() {
        groups.push(current);
        current = new ByteArrayOutputStream();
    }

    public void endGroup() throws IOException {
        if (groups.isEmpty()) throw new IOException("No group open");
        ByteArrayOutputStream group = current;
        current = groups.pop();
        // The size is known only once the group is finished, so it is written in front here; a
        // group of 3 bytes becomes 03 00 00 00 followed by the bytes.
        GruntCodec.writeInt(current, group.size());
        group.writeTo(current);
    }

    /** The frame written so far; every group must be closed. */
    public byte[] toByteArray() {
        // The bytes of an open group still sit in a stacked buffer, not in the frame.
        if (!groups.isEmpty()) throw new IllegalStateException("Group still open");
        return current.toByteArray();
    }
}
