/*
 * Hook that PopupDialog.onHide calls when the popup begins to hide.
 */
package com.prirevik.dragonslayer.ui.dialog2;

public interface DismissCallback {
    void onDismiss();
}
