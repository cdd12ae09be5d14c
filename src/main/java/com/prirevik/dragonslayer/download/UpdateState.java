package com.prirevik.dragonslayer.download;

/**
 * Lifecycle of an AssetUpdater run; only the foreground callback sets FINISHED.
 */
public enum UpdateState {
    NOT_ACTIVE, ACTIVE, FINISHED;
}
