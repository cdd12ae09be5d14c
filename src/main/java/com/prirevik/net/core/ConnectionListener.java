/*
 * Lets other code follow a connection's life, from its opening to its closing.
 */
package com.prirevik.net.core;

/** Told when a connection has opened, and once when it has closed, for whatever reason. */
public interface ConnectionListener {
    void onOpened(Connection connection);

    void onClosed(Connection connection);
}
