/*
 * Orders entities by ascending x position.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.game.entity.Entity;
import java.util.Comparator;

class XPositionComparator implements Comparator {
    @Override
    public int compare(Object o, Object t1) {
        return this.compareX((Entity)o, (Entity)t1);
    }

    public int compareX(Entity entity0, Entity entity1) {
        Float f = Float.valueOf(entity0.getPosition().x);
        Float f2 = Float.valueOf(entity1.getPosition().x);
        // Float.compareTo puts NaN above every number and -0.0 below 0.0, unlike the < operator.
        return f.compareTo(f2);
    }
}
