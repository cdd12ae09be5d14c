/*
 * Single-constant enum; VALUE is the only field SupportLinkStats loads.
 */
package com.prirevik.dragonslayer.game.data.misc;

enum SupportLinkField {
    VALUE,
}
