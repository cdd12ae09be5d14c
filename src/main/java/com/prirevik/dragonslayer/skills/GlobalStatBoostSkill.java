/*
 * Passive skill: at init it applies buffData.buffType to every ally with an end of Long.MAX_VALUE,
 * so the buff never runs out. activate and isUsable both return false, so it is never cast.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.entity.Entity;

public class GlobalStatBoostSkill extends BuffBoostSkill {
    @Override
    protected void onInit() {
        Array<Entity> findAllies = TargetFinder.findAllies(this.caster);
        for (Entity ally : findAllies) {
            EffectApplier.apply(this.caster, ally, this.buffData.buffType, this.level, 0L, Long.MAX_VALUE, this);
        }
        // The ally list comes from a pool and is returned once every buff is applied.
        Pools2.freeUnitArray(findAllies);
    }

    @Override
    protected boolean activate() {
        return false;
    }

    @Override
    public boolean isUsable() {
        return false;
    }
}
