/*
 * Places from which StatScaledArea can read its amount, or none.
 */
package com.prirevik.dragonslayer.skills;

public enum StatSource {
    NONE,
    X,
    Y,
    Z,
    W,
    ATTACK_DAMAGE
}
