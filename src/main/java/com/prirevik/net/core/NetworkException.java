/*
 * A checked exception for failing to open a connection or to send on it, built from a message, a
 * cause, or both.
 */
package com.prirevik.net.core;

/** A connection could not be opened, or a message could not be sent on it. */
public class NetworkException extends Exception {
    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
