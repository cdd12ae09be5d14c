/*
 * Models a request message with no fields, so only the type name and format byte matter. The
 * stream constructor still checks the format byte: 42 with three zeros, 43, or an empty body are
 * accepted, and anything else throws. All four encode and decode hooks do nothing, so no layout
 * reads or writes any body bytes. Bytes after the format byte are never consumed.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

import java.io.IOException;

/**
 * Asks the client for the purchases still waiting to be verified.
 */
public class RequestInAppPurchaseForVerify extends GruntMessage {


    public RequestInAppPurchaseForVerify() {
        super("RequestInAppPurchaseForVerify1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public RequestInAppPurchaseForVerify(GruntInputStream in) throws IOException {
        super("RequestInAppPurchaseForVerify1", in);
        if (in.available() == 0) {
            // With nothing after the type name, the message is taken as V1.
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    // This call reads nothing, because readLegacy here is empty.
                    readLegacy(in, true);
                }
            } else if (format == 43) {
                readFields(in);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + format + "'");
            }
        }
    }

    @Override
    protected boolean readFields(GruntInputStream in) {
        return true;
    }

    @Override
    public void writeFields(GruntOutputStream out) {
    }

    @Override
    protected void readLegacy(GruntInputStream in, boolean markerConsumed) {
    }

    @Override
    public void writeLegacy(GruntOutputStream out) {
    }

    @Override
    public String toString() {
        // The builder stays empty, so toString always returns the class name with empty brackets.
        StringBuilder sb = new StringBuilder();
        return "RequestInAppPurchaseForVerify [" + sb.toString() + "]";
    }
}
