/*
 * Actions a chat options menu can report to an OptionListener.
 */
package com.prirevik.dragonslayer.chat.message;

public enum MessageOption {
    VIEW_GUILD,
    INVITE_TO_GUILD,
    BLOCK,
    ACCEPT_APPLICATION,
    DENY_APPLICATION
}
