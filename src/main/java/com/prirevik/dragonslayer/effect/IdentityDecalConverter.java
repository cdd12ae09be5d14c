package com.prirevik.dragonslayer.effect;

import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalConverter;

/**
 * Returns the same decal unchanged.
 */
final class IdentityDecalConverter implements DecalConverter {
    @Override
    public Decal convert(final Decal source) {
        return source;
    }
}
