/*
 * Pool that creates a new zero Vector3 whenever one is requested and none has been freed back.
 */
package com.prirevik.dragonslayer.enummap;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;

final class Vector3Pool extends Pool<Vector3> {
    Vector3Pool() {
    }

    @Override
    protected Vector3 newObject() {
        return this.createVector3();
    }

    protected Vector3 createVector3() {
        return new Vector3();
    }
}
