/*
 * Listener and damage source for a chaining projectile. Each hit applies area damage and records
 * the target in the skill's shared hitTargets. While bounces remain, it launches one new
 * projectile from the hit position to the first nearby entity not yet hit. The new projectile uses
 * this same object as listener and source, so the chain continues through it, and damage falls as
 * bounces are spent.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.ActionSource;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.action.TargetFilter;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

class ChainBounceEffect extends ObjectListener implements ActionSource {

    final BasicAttackSkill skill;

    private int maxBounces;

    /**
     * Counts down once per launched bounce and is never reset, so one instance makes at most
     * maxBounces bounces in its lifetime.
     */
    private int bouncesLeft;

    private float bounceRange;

    private ActionConfig baseConfig;

    public ChainBounceEffect(BasicAttackSkill skill, int maxBounces, float bounceRange) {
        super(skill.caster);
        this.skill = skill;
        this.maxBounces = maxBounces;
        this.bouncesLeft = this.maxBounces;
        this.bounceRange = bounceRange;
        this.baseConfig = ActionConfig.forTypeAlt(this.skill.getDamageType(), this.skill.getScaledA());
    }

    @Override
    public void onHit(Spawn spawn, Entity target, Vector3 hitPosition) {
        DamageUtil.applyAreaEffect(this.skill.caster, spawn, target, hitPosition, true, spawn.getRenderer());
        this.skill.hitTargets.add(target);
        if (this.bouncesLeft > 0) {
            TargetFilter filter = TargetFilter.obtain(spawn.getPosition(), this.bounceRange);
            Array<Entity> candidates = TargetFinder.findInArea(this.skill.caster, filter);
            // Once every nearby target has been hit, start over.
            if (this.skill.hitTargets.containsAll(candidates, true)) {
                this.skill.hitTargets.clear();
            }
            int i = 0;
            while (i < candidates.size) {
                Entity next = candidates.get(i);
                // The just-hit target is skipped explicitly, because after a clear it is no longer
                // in hitTargets.
                if (this.skill.hitTargets.contains(next, true) || next == target) {
                    i++;
                    continue;
                }
                Vector3 scratch = Pools2.obtainVector3();
                ProjectileSpawns.spawnAndLaunch(this.skill.caster, spawn.getPosition(), this, SkillStats.getProjectileType(this.skill.skillType), next, null, this);
                EventBus.post(EventFactory.create(spawn, SoundEvent.hero_snake_dragon_skill3.getAssetPath()));
                this.bouncesLeft--;
                Pools2.freeVector3(scratch);
                break;
            }
            // Both pooled objects are released after the loop, whether or not a bounce was
            // launched.
            TargetFinder.releaseList(candidates);
            TargetFilter.release(filter);
        }
    }

    @Override
    public ActionConfig getSequence() {
        // The base amount is refreshed from the skill's current scaled value on every call. A new
        // pooled copy with the multiplier applied is returned, so the shared base is never scaled
        // twice.
        this.baseConfig.setAmount(this.skill.getScaledA());
        return ActionConfig.obtain().copyFrom(this.baseConfig).setAmount(this.baseConfig.getAmount() * getDamageMultiplier());
    }

    // Each bounce already made lowers the damage by 20%.
    private float getDamageMultiplier() {
        return 1.0f - ((this.maxBounces - this.bouncesLeft) * 0.2f);
    }

    @Override
    public SkillBase getAction() {
        return this.skill;
    }
}
