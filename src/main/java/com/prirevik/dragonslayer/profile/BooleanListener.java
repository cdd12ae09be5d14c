/*
 * Boolean result listener, registered on a Profile through addResultCallback.
 */
package com.prirevik.dragonslayer.profile;

public interface BooleanListener {
    void onResult(boolean result);
}
