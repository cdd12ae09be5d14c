/*
 * Callback that receives the switch's new state each time the state is set.
 */
package com.prirevik.dragonslayer.ui.dialog2;

public interface SwitchListener {
    void switched(boolean newState);
}
