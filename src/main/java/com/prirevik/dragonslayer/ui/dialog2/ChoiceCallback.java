/*
 * Receives what a TwoButtonDialog reports: the pressed button, or CANCEL when it closes
 * unanswered.
 */
package com.prirevik.dragonslayer.ui.dialog2;

public interface ChoiceCallback {

    void onChoice(DialogResult result);
}
