/*
 * Callbacks a panel uses to ask its screen to open or close a text-entry prompt.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.herocard.TextInputListener;

public interface NameInputListener {
    void onConfirm(String str, int i, TextInputListener textInputListener);

    void onCancel();
}
