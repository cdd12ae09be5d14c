/*
 * Each constant holds two render flags. Only ENTITY is sorted, and only FADE_LAYER is drawn
 * without the skew.
 */
package com.prirevik.dragonslayer.effect.actor;

/**
 * The render layers of a scene, from back to front. RepresentationManager keeps one actor
 * container per layer; the entity layer is drawn sorted by depth, and every layer but the fade
 * layer is drawn through the stage's skew.
 */
public enum Region {
    /**
     * The order of the constants is the back-to-front order, so moving a constant changes which
     * layer draws over which.
     */
    BACKGROUND(false, true),
    SHADOWS(false, true),
    PARTICLES_GROUND(false, true),
    ENTITY(true, true),
    PARTICLES_FOREGROUND(false, true),
    FOREGROUND(false, true),
    FADE_LAYER(false, false);

    /** Whether the layer's renderables are sorted by depth before drawing. */
    public final boolean sorted;
    /** Whether the layer is drawn with the stage's skew multiplied into the projection. */
    public final boolean worldSpace;

    private Region(boolean sorted, boolean worldSpace) {
        this.sorted = sorted;
        this.worldSpace = worldSpace;
    }
}
