/*
 * Global dispatch switch: COMBAT uses per-type AI, and other modes use the no-op.
 */
package com.prirevik.dragonslayer.ai;

public enum AiMode {
    
    COMBAT,
    ANIM_TOOL
    
}
