/*
 * Fills its bonus map through the parent's onInit. It then applies the TEAM_STAT_BOOST status to
 * every ally, with this skill as source, for getBoostDuration.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;

public class TeamStatBoostSkill extends StatBoostSkill {
    @Override
    protected void onInit() {
        super.onInit();
        Array<Entity> findAllies = TargetFinder.findAllies(this.caster);
        for (Entity ally : findAllies) {
            EffectApplier.apply(this.caster, ally, StatusEffect2.TEAM_STAT_BOOST, this.level, 0L, getBoostDuration(), this);
        }
        Pools2.freeUnitArray(findAllies);
    }

    /**
     * The default Long.MAX_VALUE leaves the status unbounded; subclasses can override this to
     * shorten it.
     */
    protected long getBoostDuration() {
        return Long.MAX_VALUE;
    }
}
