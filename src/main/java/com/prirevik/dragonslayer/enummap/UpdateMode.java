/*
 * Lists three modes, RELOAD, UPDATE and SOFT_UPDATE; RequestData carries one.
 */
package com.prirevik.dragonslayer.enummap;

public enum UpdateMode {
    RELOAD, UPDATE, SOFT_UPDATE;

}
