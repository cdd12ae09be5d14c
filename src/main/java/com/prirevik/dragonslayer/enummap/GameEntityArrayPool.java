/*
 * Pools libGDX Array lists of Entity objects; when none is free, newObject delegates to create for
 * a new empty list.
 */
package com.prirevik.dragonslayer.enummap;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.prirevik.dragonslayer.game.entity.Entity;

final class GameEntityArrayPool extends Pool<Array<Entity>> {
    @Override
    protected Array<Entity> newObject() {
        return this.create();
    }

    protected Array<Entity> create() {
        return new Array<Entity>();
    }
}
