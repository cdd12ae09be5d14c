/*
 * Pool subclass that creates a new RangeCheck whenever RangeCheck's shared pool has no free
 * instance; newObject delegates to createRangeCheck.
 */
package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.utils.Pool;

final class RangeCheckPool extends Pool<RangeCheck> {

    @Override
    protected RangeCheck newObject() {
        return createRangeCheck();
    }
    
    protected RangeCheck createRangeCheck() {
        return new RangeCheck();
    }

}
