/*
 * Progress listener for a BoneDragonSkill1 projectile. On each progress update it scans the
 * enemies around the caster and strikes the first living one the spawn has reached along its
 * facing. It applies the skill's area effect to that enemy, finishes the spawn's ProjectileMover
 * actions and stops the scan, so at most one enemy is hit per call.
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

import java.util.Iterator;

class ProximityStrike extends ObjectListener {
    final BoneDragonSkill1 skill;

    ProximityStrike(BoneDragonSkill1 skill, Entity owner) {
        super(owner);
        this.skill = skill;
    }

    // Hits the first living enemy the spawn has reached, within 200 units on the z axis.
    @Override
    public void onProgress(Spawn spawn, float progress, float duration) {
        Array enemies = TargetFinder.findInArea((Entity)this.skill.caster);
        Iterator iterator = enemies.iterator();

        while(iterator.hasNext()) {
            Entity enemy = (Entity)iterator.next();
            if (enemy != null && enemy.getHp() > 0.0F) {
                // The pooled vector is freed as soon as the attach point's x and z have been read.
                Vector3 point = Pools2.obtainVector3();
                AiDispatcher.computeAttachPoint(enemy, point);
                float enemyX = point.x;
                float enemyZ = point.z;
                Pools2.freeVector3(point);
                // Together with the next check, this lets through a spawn facing right only when
                // its x is above the enemy's, and a spawn facing left only when its x is below it.
                // A spawn with any other facing always passes.
                if (spawn.getPosition().x > enemyX || AiDispatcher.getFacing(spawn) != Side.RIGHT) {
                    if (spawn.getPosition().x < enemyX || AiDispatcher.getFacing(spawn) != Side.LEFT) {
                        // Example: facing right at x 500 and z 100, against an enemy at x 480 and
                        // z 250, the spawn has passed it, 100 lies within 50 to 450, and the enemy
                        // is hit.
                        if (spawn.getPosition().z < enemyZ - 200.0F || spawn.getPosition().z > enemyZ + 200.0F) {
                            continue;
                        }

                        DamageUtil.applyAreaEffect(this.skill.caster, spawn, enemy, null, true, spawn.getRenderer());
                        Iterator actions = spawn.getActions().iterator();

                        // Every ProjectileMover on the spawn is finished with false, which ends
                        // its flight after this hit.
                        while(actions.hasNext()) {
                            Action2 action = (Action2)actions.next();
                            if (action instanceof ProjectileMover) {
                                ((ProjectileMover)action).finish(false);
                            }
                        }
                        break;
                    }
                }
            }
        }

    }
}
