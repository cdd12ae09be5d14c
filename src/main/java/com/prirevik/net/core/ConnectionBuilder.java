/*
 * The settings are plain package fields that the Connection constructor copies once, so changing
 * the builder afterwards does not affect a connection already built; unset values stay at the Java
 * defaults.
 */
package com.prirevik.net.core;

import com.prirevik.grunt.core.MessageReader;

import java.net.Socket;
import java.util.concurrent.Executor;

/** Collects the settings of a connection; build() makes it, open() on it connects. */
public class ConnectionBuilder {
    final MessageReader reader;
    String host;
    int port;
    /**
     * Left null, handlers run on the connection's reader thread.
     */
    Executor executor;
    /**
     * Given to Socket.connect, where 0 means no time limit.
     */
    int connectTimeout;
    int readTimeout;
    boolean keepAlive;
    /**
     * open() instantiates it through its no-argument constructor; null sends frames unwrapped.
     */
    Class<? extends DataWrapper> wrapper;
    /**
     * Told when the connection opens and, once, when it closes.
     */
    ConnectionListener listener;
    boolean debug;
    Socket socket;

    /**
     * The reader is the one setting fixed at construction; every other setting has a default.
     */
    public ConnectionBuilder(MessageReader reader) {
        this.reader = reader;
    }

    public ConnectionBuilder host(String host) {
        this.host = host;
        return this;
    }

    public ConnectionBuilder port(int port) {
        this.port = port;
        return this;
    }

    /** Where the handlers are called, one message after the other. */
    public ConnectionBuilder executor(Executor executor) {
        this.executor = executor;
        return this;
    }

    public ConnectionBuilder connectTimeout(int millis) {
        this.connectTimeout = millis;
        return this;
    }

    /** 0 waits for incoming data without end. */
    public ConnectionBuilder readTimeout(int millis) {
        this.readTimeout = millis;
        return this;
    }

    public ConnectionBuilder keepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
        return this;
    }

    public ConnectionBuilder wrapper(Class<? extends DataWrapper> wrapper) {
        this.wrapper = wrapper;
        return this;
    }

    public ConnectionBuilder listener(ConnectionListener listener) {
        this.listener = listener;
        return this;
    }

    /** Logs every message that goes out or comes in. */
    public ConnectionBuilder debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * An already connected socket, such as one a server has accepted: open() then uses it, and
     * host, port and connectTimeout are not needed.
     */
    public ConnectionBuilder socket(Socket socket) {
        this.socket = socket;
        return this;
    }

    public Connection build() {
        // Checks no setting; each call makes a new, unopened connection.
        return new Connection(this);
    }
}
