/*
 * Lists the kinds of build: developer, release and beta.
 */
package com.prirevik.dragonslayer;

public enum BuildType {
    DEVELOPER,
    RELEASE,
    BETA,
}
