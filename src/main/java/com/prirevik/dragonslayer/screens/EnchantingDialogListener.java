/*
 * Dialog callback that runs the wrapped action only for BUTTON_2, which showConfirmDialog labels
 * as the confirm button. Cancel, or any other result, leaves everything unchanged.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.ui.dialog2.ChoiceCallback;
import com.prirevik.dragonslayer.ui.dialog2.DialogResult;

class EnchantingDialogListener implements ChoiceCallback {
    
    final EnchantingScreen screen;
    final Runnable callback;
    
    EnchantingDialogListener(EnchantingScreen screen, Runnable callback) {
        this.screen = screen;
        this.callback = callback;
    }
    
    @Override
    public void onChoice(DialogResult result) {
        if (result == DialogResult.BUTTON_2) {
            this.callback.run();
        }
    }
}
