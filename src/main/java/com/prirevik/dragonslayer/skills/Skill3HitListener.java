/*
 * Stops a level-flying projectile at the first living unit it has passed whose attach point lies
 * within 200 of the projectile's depth. Each progress tick re-queries the units in the caster's
 * area. On the first match it applies the projectile's area effect, finishes every ProjectileMover
 * on the spawn, and stops searching.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.Action2;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileMover;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

class Skill3HitListener extends ObjectListener {
    
    final Skill3ProjectileSkill skill;
    
    Skill3HitListener(Skill3ProjectileSkill skill, Entity entity) {
        super(entity);
        this.skill = skill;
    }
    
    @Override
    public void onProgress(Spawn spawn, float totalProgress, float elapsed) {
        
        Array<Entity> targets = TargetFinder.findInArea(skill.caster);
        
        for (Entity e : targets) {
            // Dead or null units are skipped, so they never take the hit.
            if (e == null || e.getHp() <= 0.0f) {
                continue;
            }
            Vector3 attachPoint = Pools2.obtainVector3();
            AiDispatcher.computeAttachPoint(e, attachPoint);
            
            float hitX = attachPoint.x;
            float hitZ = attachPoint.z;
            
            // Only the x and z values are kept, so the pooled vector can be returned straight
            // away.
            Pools2.freeVector3(attachPoint);

            // only hit units the projectile has already passed in its facing direction
            if (spawn.getPosition().x <= hitX && AiDispatcher.getFacing(spawn) == Side.RIGHT) {
                continue;
            }
            if (spawn.getPosition().x >= hitX && AiDispatcher.getFacing(spawn) == Side.LEFT) {
                continue;
            }
            
            // The band is inclusive. With attach z 500, a projectile at z 650 or 700 hits, while
            // one at 701 passes by.
            if (!(spawn.getPosition().z < hitZ - 200.0f || spawn.getPosition().z > hitZ + 200.0f)) {
                DamageUtil.applyAreaEffect(skill.caster, spawn, e, null, true, spawn.getRenderer());
                
                // Finishing the movers ends the projectile's flight after this hit, and the break
                // stops checking further units.
                for (Action2 action : spawn.getActions()) {
                    if (action instanceof ProjectileMover) {
                        ((ProjectileMover) action).finish(false);
                    }
                }
                break;
            }
        }        
    }
}
