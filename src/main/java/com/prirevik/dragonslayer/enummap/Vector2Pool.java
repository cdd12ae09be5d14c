/*
 * Pool that creates a new zero Vector2 whenever one is requested and none has been freed back.
 */
package com.prirevik.dragonslayer.enummap;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

final class Vector2Pool extends Pool<Vector2> {
    Vector2Pool() {
    }

    @Override
    protected Vector2 newObject() {
        return this.createVector2();
    }

    protected Vector2 createVector2() {
        return new Vector2();
    }
}
