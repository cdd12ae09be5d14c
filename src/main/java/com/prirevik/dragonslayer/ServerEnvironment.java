/*
 * Holds the host, port and content-index URL for each server environment. When an entry gives no
 * content URL, the constructor builds one from its host on port 10070, so LOCAL, TRUNK and DEV
 * each read their index from their own host. GameConfig selects an entry by name.
 */
package com.prirevik.dragonslayer;

public enum ServerEnvironment {
    LOCAL   ("localhost", 10100, null),
    TRUNK   ("trunk.server.example", 10100, null),
    DEV     ("dev.server.example", 10100, null),
    LIVE    ("prod.server.example", 10100, "http://content.game.example/live/index.txt");

    private String host;
    private int port;
    private String contentUrl;

    ServerEnvironment (String host, int port, String contentUrl) {
        this.host = host;
        this.port = port;
        if (contentUrl == null) {
            this.contentUrl = "http://" + host + ":10070/contenthandler/index.txt";
        } else {
            this.contentUrl = contentUrl;
        }
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
