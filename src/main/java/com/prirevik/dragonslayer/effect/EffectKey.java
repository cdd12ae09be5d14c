package com.prirevik.dragonslayer.effect;

/**
 * The switches of a shader variant. EffectPool combines them into a bitfield, one bit per
 * constant, and defines the name of each set switch in front of the effect shader's source.
 */
public enum EffectKey {
    /** The page's alpha is the cut-out; the variant declares u_alphaAtlasDisable. */
    ALPHA_ATLAS,
    /** u_renderType picks normal, desaturated or brightened drawing. */
    RENDER_TYPE,
    /** Darkens by u_darkenAlpha. */
    DARKEN,
    /** Always grey. */
    DESATURATE,
    /** Drops nearly transparent fragments. */
    ALPHA_TEST
}
