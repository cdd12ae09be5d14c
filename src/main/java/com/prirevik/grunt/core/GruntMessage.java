/*
 * A subclass supplies four body methods: two writers, between which writeMessage picks by
 * formatVersion, and two readers, between which its reading constructor picks by the first body
 * byte. Fields of the tagged layout are read through nextField, and grouped columns through
 * readCounts. Each message also carries a map of reply listeners that Connection consults for
 * incoming messages while the request waits.
 */
package com.prirevik.grunt.core;

import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.net.core.MessageListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of every message. A frame on the wire is the type name, then the body: empty, the inline
 * layout (int 42 first, read by readLegacy) or the tagged layout (byte 43 first, read by
 * readFields). The reading constructor of a subclass picks the layout from the first byte; the
 * writers are called by {@link #writeMessage}.
 */
public abstract class GruntMessage {
    private final String typeName;
    /**
     * V2 by default, so a message built here goes out in the tagged layout unless setVersion says
     * V1.
     */
    private GruntVersion formatVersion = GruntVersion.V2;
    /** Listeners for the replies to this request, by reply class; the connection calls them. */
    private final Map<Class<?>, MessageListener<?>> replyListeners = new LinkedHashMap<Class<?>, MessageListener<?>>();

    /** For a message built to be filled in and sent. */
    protected GruntMessage(String typeName) {
        this.typeName = typeName;
    }

    /**
     * For a message read off a stream. Reads nothing: the subclass reads the format byte and the
     * body right after.
     */
    protected GruntMessage(String typeName, GruntInputStream in) throws IOException {
        this(typeName);
    }

    public String getTypeName() {
        return typeName;
    }

    public GruntVersion getVersion() {
        return formatVersion;
    }

    public void setVersion(GruntVersion version) {
        this.formatVersion = version;
    }

    /**
     * Reads the tag byte in front of a field. Tag 16 means a value follows, tag 32 that the
     * writer left the field out (nothing follows); anything else ends the body. The expected tag
     * is the one the reader's schema has for the field.
     */
    protected FieldAction nextField(int expectedTag, GruntInputStream in) throws IOException {
        // in.read() gives -1 at the end of the frame or of an open group, which falls through to
        // RETURN like any unknown tag.
        int tag = in.read();
        if (tag == 16) return FieldAction.READ;
        if (tag == 32) return FieldAction.SKIP;
        return FieldAction.RETURN;
    }

    /**
     * Reads a grouped column's count for each of n items. Each element takes a byte at least, so a
     * negative count, or counts that add up to more than the bytes left, mean a corrupt frame.
     */
    protected static List<Integer> readCounts(int n, GruntInputStream in, String what) throws IOException {
        List<Integer> counts = new ArrayList<Integer>(n);
        // A long, so a run of large counts cannot wrap past the check; with n 2, counts 3 and 4,
        // and 5 bytes left, the second check sees 7 > 5 and throws.
        long total = 0;
        for (int i = 0; i < n; i++) {
            int count = GruntCodec.readInt(in);
            total += count;
            // available() shrinks as each count is read, so the total is held against the bytes
            // still left after the counts.
            if (count < 0 || total > in.available()) throw new IOException("Invalid " + what + " count " + count);
            counts.add(count);
        }
        return counts;
    }

    /** Writes the tagged body (without the format byte 43). */
    public abstract void writeFields(GruntOutputStream out) throws IOException;

    /** Writes the inline body, starting with its first 42 marker. */
    public abstract void writeLegacy(GruntOutputStream out) throws IOException;

    /** Reads the tagged body; false when an unknown tag ended it early. */
    protected abstract boolean readFields(GruntInputStream in) throws IOException;

    /** Reads the inline body; markerConsumed tells that the first 42 marker was already read. */
    protected abstract void readLegacy(GruntInputStream in, boolean markerConsumed) throws IOException;

    /** Writes the whole frame: type name, then the body in the layout of this message's version. */
    public void writeMessage(GruntOutputStream out) throws IOException {
        GruntCodec.writeString(out, typeName);
        // The inline body writes its own 42 marker, so V1 adds no format byte; any other version
        // writes 43 first.
        if (formatVersion == GruntVersion.V1) {
            writeLegacy(out);
        } else {
            out.write(43);
            writeFields(out);
        }
    }

    /** Has the connection call the listener when a reply of the given class comes in. */
    public <R extends GruntMessage> void addListener(Class<R> type, MessageListener<? super R> listener) {
        // Access is locked because the connection calls getListener and hasListeners from another
        // thread; a second listener for the same class replaces the first.
        synchronized (replyListeners) {
            replyListeners.put(type, listener);
        }
    }

    public void removeListener(Class<?> type) {
        synchronized (replyListeners) {
            replyListeners.remove(type);
        }
    }

    public MessageListener<?> getListener(Class<?> type) {
        synchronized (replyListeners) {
            return replyListeners.get(type);
        }
    }

    /**
     * Connection keeps a sent request among those awaiting replies only while this is true.
     */
    public boolean hasListeners() {
        synchronized (replyListeners) {
            return !replyListeners.isEmpty();
        }
    }
}
