/*
 * Pools libGDX Matrix4 objects; an empty pool calls create, which builds a new matrix.
 */
package com.prirevik.dragonslayer.enummap;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Pool;

final class Matrix4Pool extends Pool<Matrix4> {
    @Override
    protected Matrix4 newObject() {
        return this.create();
    }

    protected Matrix4 create() {
        return new Matrix4();
    }
}
