/*
 * Four render layer constants, declared from background to foreground.
 */
package com.prirevik.dragonslayer.effect;

public enum RenderLayer
{
    BACKGROUND,
    ENTITY_BACKGROUND,
    ENTITY_FOREGROUND,
    FOREGROUND
}
