/*
 * On each progress tick of a projectile, applies its area effect to every target of the owning
 * skill that the projectile has reached in its facing direction. Hit units go into the skill's
 * gathered list and are skipped while they stay there, so each is affected at most once.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.NoOpListener;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

class HitCheckListener extends NoOpListener {
    
    final GatherEnemiesSkill skill;
    
    HitCheckListener(GatherEnemiesSkill skill, Entity entity) {
        super(entity);
        this.skill = skill;
    }
    
    @Override
    public void onProgress(Spawn spawn, float totalProgress, float elapsed) {
        for (Entity e : skill.targets) {
            if (e == null || skill.gathered.contains(e, true)) {
                continue;
            }

            // only hit units the projectile has already passed in its facing direction
            if (spawn.getPosition().x <= e.getPosition().x && AiDispatcher.getFacing(spawn) == Side.RIGHT) {
                continue;
            }
            if (spawn.getPosition().x >= e.getPosition().x && AiDispatcher.getFacing(spawn) == Side.LEFT) {
                continue;
            }

            // The effect lands at the unit's own position rather than at the projectile's.
            DamageUtil.applyAreaEffect(skill.caster, spawn, e, e.getPosition(), true, spawn.getRenderer());
            skill.gathered.add(e);
       }        
    }
}
