/*
 * Fires a projectile-looking spawn at the nearest target and applies the area damage at once, in
 * the same freezeAllies call. onInit builds the stat-scaled damage config, which both renders the
 * spawn and feeds the damage call.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.enummap.Pools2;

public class DamageProjectileSkill extends AnimatedSkill3 {

    /**
     * Built in onInit; subclasses reach it to extend the damage chain.
     */
    protected StatScaledArea damageEffect;

    @Override
    protected void onInit() {
        super.onInit();
        // The action is seeded with the caster's attack damage and scaled by getStatK().
        this.damageEffect = new StatScaledArea(this, ActionConfig.forType(getDamageType(), this.caster.getStat(ItemStat.ATTACK_DAMAGE)).setScale(getStatK()), StatSource.ATTACK_DAMAGE);
    }
        
    @Override
    protected void freezeAllies() {
        target = AiDispatcher.findNearestTarget(caster);
        if(target == null) {
            return;
        }
        Spawn spawn = new Spawn(caster.getContext());
        spawn.setRenderer(damageEffect);
        spawn.setCard(getTargetMode());
        spawn.addAction(EffectFactory.createDelayedEffect(spawn, 199L));
        spawn.addAction(EffectFactory.createMarkerEffect(spawn));
        spawn.setPosition(caster.getPosition());
        ProjectileSpawns.applySpawnOffset(caster,spawn);
        
        Vector3 spawnPoint = Pools2.obtainVector3();
        ProjectileSpawns.applyAttackOffset(target, getTargetMode(), spawnPoint);
        // Vector from the offset spawn position to the target point. For example, a spawn at
        // (0,0,0) and a target point at (400,100,0) give (400,100,0), which is halved below to
        // move the spawn to (200,50,0).
        Vector3 speed = Pools2.obtainVector3().set(spawnPoint).sub(spawn.getPosition());
        
        // The spawn point is recorded before the halfway shift, so it stays at the caster-side
        // origin.
        spawn.setSpawnPoint(spawn.getPosition());
        spawn.setTargetPoint(spawnPoint);
        spawn.setHeading(AiDispatcher.angleBetweenUnits(spawn, target));
        // start the projectile halfway along its path
        speed.scl(0.5F);
        spawn.setPosition(spawn.getPosition().x + speed.x, spawn.getPosition().y + speed.y, spawn.getPosition().z + speed.z);
        caster.getContext().addSpawn(spawn);
        // Damage lands here, in the same call, at the target's position rather than when the spawn
        // arrives.
        DamageUtil.applyAreaEffect(caster, spawn, target, target.getPosition(), true, damageEffect);
        
        Pools2.freeVector3(speed);
        Pools2.freeVector3(spawnPoint);
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.attack.name();
    }
}
