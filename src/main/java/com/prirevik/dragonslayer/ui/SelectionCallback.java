/*
 * Receives a selected card together with its item; ButtonClickListener calls it on clicks.
 */
package com.prirevik.dragonslayer.ui;

public interface SelectionCallback<S> {
    void onSelect(SelectableCard<?> selectableCard, S s);
}
