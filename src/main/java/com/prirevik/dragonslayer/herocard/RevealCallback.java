/*
 * Callback notified with the DropEntry that has just been revealed.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.arena.DropEntry;

public interface RevealCallback {
    void onRevealed(DropEntry entry);
}
