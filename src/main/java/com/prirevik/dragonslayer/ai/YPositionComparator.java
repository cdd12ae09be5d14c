/*
 * Orders entities by ascending follow-position y for findLaneY. signum maps any nonzero
 * difference, even 0.2, to 1 or -1 before the int cast.
 */
package com.prirevik.dragonslayer.ai;

import com.prirevik.dragonslayer.game.entity.Entity;

import java.util.Comparator;

class YPositionComparator implements Comparator {
    final CombatUnitAi owner;

    YPositionComparator(CombatUnitAi owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareY((Entity)first, (Entity)second);
    }

    public int compareY(Entity left, Entity right) {
        float rval = left.getFollowPosition().y - right.getFollowPosition().y;
        return (int) Math.signum(rval);
    }
}
