/*
 * Defines a message with no payload: it writes nothing, and reading it only checks the leading
 * layout byte, so its arrival alone signals success.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

import java.io.IOException;

public class SuccessResponse extends GruntMessage {

    public SuccessResponse() {
        super("SuccessResponse1");
    }

    /**
     * There is nothing to read, so the field layout always counts as fully read.
     */
    protected boolean readFields(GruntInputStream in) {
        return true;
    }

    protected void readLegacy(GruntInputStream in, boolean enforceType) {
    }

    public SuccessResponse(GruntInputStream in) throws IOException {
        super("SuccessResponse1", in);
        // An empty stream is taken as version 1. A stream that starts with 42 but then has a
        // nonzero byte stops reading and leaves the version unset.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // 42 marks the legacy layout, 43 the tagged field layout
            int read = in.read();
            if (read == 42) {
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    readLegacy(in, true);
                }
            } else {
                if (read != 43) {
                    throw new RuntimeException("Incompatable grunt version '" + read + "'");
                }
                // The result is ignored, and any bytes after the layout byte stay unread.
                readFields(in);
            }
        }
    }

    @Override
    public void writeFields(GruntOutputStream out) {
    }

    @Override
    public void writeLegacy(GruntOutputStream out) {
    }

    @Override
    public String toString() {
        return "SuccessResponse [" + "]";
    }
}
