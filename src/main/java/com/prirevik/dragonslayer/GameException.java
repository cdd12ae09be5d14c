/*
 * Checked exception with only the default no-argument constructor, so it carries no message or
 * cause.
 */
package com.prirevik.dragonslayer;

public class GameException extends Exception {

    private static final long serialVersionUID = 1L;

}
