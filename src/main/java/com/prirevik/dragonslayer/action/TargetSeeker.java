/*
 * Checks each tick for an enemy that passes a range filter, then reports the hit to the spawn's
 * model and stops. A locked target is used only while it is hostile and passes the filter;
 * otherwise the first entity TargetFinder returns in the area is taken.
 */
package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

public class TargetSeeker extends Action2<Spawn> {

    protected float range;
    protected Entity lockedTarget;

    private RangeFilter targetFilter;

    protected boolean removeOnArrive = true;

    public TargetSeeker() {
        super(null);
    }

    @Override
    protected void onReset() {
        if (targetFilter != null) {
            RangeFilter.release(targetFilter);
            targetFilter = null;
        }
        lockedTarget = null;
        range = 0;
        removeOnArrive = true;
    }

    @Override
    public void finish() {
        super.finish();
        // A filter for the current range is obtained here and released again in onReset.
        targetFilter = RangeFilter.obtainRange(range);
    }

    @Override
    public void update(long deltaTime) {
        Entity found = findTarget();
        if (found != null) {
            ActionListener model = target.getModel();
            // The found entity and its position go to onHit; with removeOnArrive false the spawn
            // stays in the context.
            model.onHit(target, found, found.getPosition());
            if (removeOnArrive) {
                target.getContext().removeSpawn(target);
            }
            begin(0);
        }
    }

    protected Entity findTarget() {
        Entity found = null;
        if (lockedTarget == null) {
            Array<Entity> inArea = TargetFinder.findInArea(target, targetFilter);
            // An empty result gives null, and the array is returned to its pool after reading.
            found = inArea.size > 0 ? inArea.get(0) : null;
            Pools2.freeUnitArray(inArea);
        } else if (TargetFinder.isEnemy(target, lockedTarget) && targetFilter.matches(target, lockedTarget)) {
            found = lockedTarget;
        }
        return found;
    }
}
