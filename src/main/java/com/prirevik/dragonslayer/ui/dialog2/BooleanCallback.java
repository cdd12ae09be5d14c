/*
 * Callback that receives a single boolean result, as PitCloseListener uses it.
 */
package com.prirevik.dragonslayer.ui.dialog2;

public interface BooleanCallback {
  void onResult(boolean value);
}
