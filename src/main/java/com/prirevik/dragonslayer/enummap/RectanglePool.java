/*
 * Pools libGDX Rectangle objects; an empty pool calls create, which builds a new rectangle.
 */
package com.prirevik.dragonslayer.enummap;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Pool;

final class RectanglePool extends Pool<Rectangle> {
    @Override
    protected Rectangle newObject() {
        return this.create();
    }

    protected Rectangle create() {
        return new Rectangle();
    }
}
