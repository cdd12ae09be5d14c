/*
 * Passed with each named region or animation spec registered in DisplayDataRegistry.
 */
package com.prirevik.dragonslayer.effect;

/**
 * How a sprite follows its owner's direction: not at all, by mirroring only, or by mirroring and
 * rotating.
 */
public enum RotationMode {
    NONE,
    MIRROR_ONLY,
    FULL
}
