/*
 * An untyped libGDX Pool whose newObject creates a fresh RangeFilter whenever the pool is empty.
 */
package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.utils.Pool;

final class RangeFilterPool extends Pool {

    @Override
    protected Object newObject() {
        return this.createRangeFilter();
    }

    protected RangeFilter createRangeFilter() {
        return new RangeFilter();
    }
}
