/*
 * Single-method contract for anything that reports a checked state.
 */
package com.prirevik.dragonslayer.ui.dialog2;

public interface Checkable {
   boolean isChecked();
}
