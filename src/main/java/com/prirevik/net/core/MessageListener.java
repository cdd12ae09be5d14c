/*
 * A callback type through which a connection hands over the incoming messages of one class.
 */
package com.prirevik.net.core;

import com.prirevik.grunt.core.GruntMessage;

/** Receives the messages of one class that come in on a connection. */
public interface MessageListener<M extends GruntMessage> {
    void onMessage(Connection connection, M message);
}
