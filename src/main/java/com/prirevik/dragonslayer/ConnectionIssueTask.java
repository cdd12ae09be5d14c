/*
 * Runnable that logs a connection issue and then asks the context to check whether the server is
 * down.
 */
package com.prirevik.dragonslayer;

class ConnectionIssueTask implements Runnable {
    final GameContext client;

    ConnectionIssueTask(GameContext context) {
        this.client = context;
    }

    @Override
    public void run() {
        GameContext.LOG.info("server connection issue");
        this.client.checkServerDown();
    }
}
