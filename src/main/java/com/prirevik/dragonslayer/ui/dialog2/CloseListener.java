package com.prirevik.dragonslayer.ui.dialog2;

/** Notifies when this window is closed */
public interface CloseListener {
    void onClose();
}
