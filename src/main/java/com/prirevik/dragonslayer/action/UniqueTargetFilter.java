/*
 * Rejects any candidate already in the owning ChainEffect's hitTargets, compared by identity, so
 * the chain skips entities it has already hit.
 */
package com.prirevik.dragonslayer.action;

import com.prirevik.dragonslayer.game.entity.Entity;

class UniqueTargetFilter implements TargetPredicate {

    final ChainEffect owner;

    UniqueTargetFilter(ChainEffect owner) {
        this.owner = owner;
    }

    @Override
    public boolean matches(Entity caster, Entity candidate) {
        return !this.owner.hitTargets.contains(candidate, true);
    }
}
