/*
 * A TargetPredicate that keeps only entities on the side the caster faces, comparing x alone. It
 * holds the GatherEnemiesSkill it was built for, but the check does not read it.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.TargetPredicate;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.game.entity.Entity;

class FacingOrderFilter implements TargetPredicate {
    final GatherEnemiesSkill skill;

    FacingOrderFilter(GatherEnemiesSkill skill) {
        super();
        this.skill = skill;
    }

    // Accepts entities lying ahead of the caster in the direction it faces.
    @Override
    public boolean matches(Entity caster, Entity entity) {
        // Equal x passes in both directions, so a unit standing exactly at the caster's x is
        // always accepted.
        boolean b = AiDispatcher.getFacing(caster) == Side.RIGHT ? caster.getPosition().x <= entity.getPosition().x : caster.getPosition().x >= entity.getPosition().x;
        return b;
    }
}
