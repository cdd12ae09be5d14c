/*
 * Declares the per-frame byte transform a connection applies to what it sends and what it
 * receives, plus a shutdown hook for each direction.
 */
package com.prirevik.net.core;

import java.io.IOException;

/**
 * Turns each frame's bytes into what goes on the socket (wrapOut) and back (wrapIn). A connection
 * makes one from its class for itself, and calls it frame by frame in order.
 */
public interface DataWrapper {
    byte[] wrapIn(byte[] data) throws IOException;

    byte[] wrapOut(byte[] data) throws IOException;

    void closeInput();

    void closeOutput();
}
