package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.game.entity.Spawn;

/**
 * Completion callback that sends the skill's current target through the same hit path as a
 * projectile impact.
 */
class CompletionHandler implements a.a.m {
    final Spawn world;
    final BustThroughGroundSkill owner;

    CompletionHandler(BustThroughGroundSkill skill, Spawn sp) {
        owner = skill;
        world = sp;
    }

    @Override
    public void a(int type, a.a.a_2<?> source) {
        // Uses the target's position at the moment of completion, so owner.target must not be null
        // by then.
        owner.projectileListener.onHit(world, owner.target, owner.target.getPosition());
    }
}
