/*
 * Throws a wraith projectile at the nearest target in front of the caster, aimed well beyond that
 * target. The spawn gets three things: a straight-line move whose duration is derived from
 * distance and the projectile's maximum launch speed, a marker, and a queued effect that attaches
 * it to the target. Nothing is launched when no target lies in front.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.ProjectileStats;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.EffectType;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.enummap.Pools2;

public class WraithProjectileSkill extends AnimatedSkill3 {

    /**
     * Damage config built in onInit from the caster's attack damage and scaled by getStatK(), with
     * the damage type looked up by skill type in SkillStats.
     */
    protected StatScaledArea damageEffect;
    protected ObjectListener listener;
    
    @Override
    protected void onInit() {
        super.onInit();
        this.damageEffect = new StatScaledArea(this, ActionConfig.forType(SkillStats.getDamageType(skillType),
                this.caster.getStat(ItemStat.ATTACK_DAMAGE)).setScale(getStatK()), StatSource.ATTACK_DAMAGE);
        
        // A plain ObjectListener, shared by every projectile this skill spawns.
        this.listener = new ObjectListener(caster);
    }

    @Override
    protected void freezeAllies() {
        target = AiDispatcher.findNearestTargetInFront(caster);
        if(target == null) {
            return;
        }
        Vector3 targetPos = Pools2.obtainVector3();
        ProjectileSpawns.applyAttackOffset(target, SkillStats.getProjectileType(skillType), targetPos);
        
        // aim past the target, away from the caster
        if(AiDispatcher.facingBetweenUnits(caster, target) == Side.RIGHT){
            // The 1600 offset moves only x. For example, a target point at x 500 facing RIGHT
            // becomes x 2100.
            targetPos.x += 1600F;
        }
        else {
            targetPos.x -= 1600F;
        }
        
        Spawn spawn = ProjectileSpawns.spawnProjectile(caster, null, this.listener, SkillStats.getProjectileType(skillType), target, targetPos, this.damageEffect);
        
        float launchSpeed = ProjectileStats.getMaxLaunchSpeed(spawn.getCard());
        float distance = targetPos.dst(spawn.getPosition());
        // The duration is distance divided by max launch speed; for example, a distance of 1800 at
        // a launch speed of 900 gives 2.0.
        spawn.addAction(EffectFactory.createVectorEffect(spawn, targetPos.x, targetPos.y, targetPos.z, distance / launchSpeed));
        spawn.addAction(EffectFactory.createMarkerEffect(spawn));
        spawn.addQueuedAction(EffectFactory.createAttachedSpawnEffect(spawn, this.target,
                ProjectileStats.getGravity(EffectType.CRIMSON_WITCH_WRAITH_0), false));
        // The spawn joins the context only after all its actions are attached.
        caster.getContext().addSpawn(spawn);
    }
    
    @Override
    protected String getAnimationName() {
        return AnimationName.attack.name();
    }
}
