/*
 * Target predicate that keeps only units level with or ahead of the source in the direction it
 * faces, so SweepSkill2 leaves out units behind the caster.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.TargetPredicate;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.game.entity.Entity;

class FacingOrderFilter2 implements TargetPredicate {
    final SweepSkill2 owner;
    FacingOrderFilter2(SweepSkill2 skill) {
        owner = skill;
    }

    @Override
    public boolean matches(Entity source, Entity target) {
        // Equal x counts as ahead for both facings, so a unit at the source's x always matches.
        if (AiDispatcher.getFacing(source) == Side.RIGHT) {
            if (source.getPosition().x > target.getPosition().x) {
                return false;
            }
        }
        else {
            if (source.getPosition().x < target.getPosition().x) {
                return false;
            }
        }
        return true;
    }
}
