/*
 * Single-method callback delivering a boolean result.
 */
package com.prirevik.dragonslayer.profile;

public interface BooleanCallback {
    void onResult(boolean result);
}
