/*
 * Lists three loading choices: full, load only, and no load.
 */
package com.prirevik.dragonslayer;

public enum LoadMode {
    FULL,
    LOAD_ONLY,
    NO_LOAD,
}
