/*
 * Pool that creates a new FloatRect whenever one is requested and none has been freed back to it.
 */
package com.prirevik.dragonslayer.enummap;

import com.badlogic.gdx.utils.Pool;
import com.prirevik.dragonslayer.effect.FloatRect;

final class ResultPool extends Pool<FloatRect> {
    ResultPool() {
    }

    @Override
    protected FloatRect newObject() {
        return this.createResult();
    }

    protected FloatRect createResult() {
        return new FloatRect();
    }
}
