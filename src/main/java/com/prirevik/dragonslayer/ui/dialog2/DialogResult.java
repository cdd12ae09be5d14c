/*
 * Result passed to a ChoiceCallback: one of the two buttons, or CANCEL.
 */
package com.prirevik.dragonslayer.ui.dialog2;

public enum DialogResult {
    BUTTON_1,
    BUTTON_2,
    CANCEL
}
