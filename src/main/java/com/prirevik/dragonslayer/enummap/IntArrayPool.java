/*
 * Pools libGDX IntArray objects; an empty pool calls create, which builds a new empty array.
 */
package com.prirevik.dragonslayer.enummap;

import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Pool;

final class IntArrayPool extends Pool<IntArray> {
    @Override
    protected IntArray newObject() {
        return this.create();
    }

    protected IntArray create() {
        return new IntArray();
    }
}
