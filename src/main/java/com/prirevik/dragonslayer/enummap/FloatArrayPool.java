/*
 * Pools libGDX FloatArray objects; an empty pool calls create, which builds a new empty array.
 */
package com.prirevik.dragonslayer.enummap;

import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.Pool;

final class FloatArrayPool extends Pool<FloatArray> {
    @Override
    protected FloatArray newObject() {
        return this.create();
    }

    protected FloatArray create() {
        return new FloatArray();
    }
}
