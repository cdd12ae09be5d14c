/*
 * Pool that builds a fresh empty BoundingBox whenever Pools2 asks for one and no freed box is
 * available for reuse.
 */
package com.prirevik.dragonslayer.enummap;

import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Pool;

final class BoundingBoxPool extends Pool<BoundingBox> {
    BoundingBoxPool() {
    }

    @Override
    protected BoundingBox newObject() {
        return this.createBoundingBox();
    }

    protected BoundingBox createBoundingBox() {
        return new BoundingBox();
    }
}
