/*
 * Fires a projectile at the nearest target. On hit, ThresholdEffectListener chooses one of two
 * stat-scaled damage configs by the target's health share. lowHealthHit records which config the
 * latest hit used.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.UnitActor;

public class DualEffectSkill extends AnimatedSkill3 {

    private ObjectListener hitListener;

    /**
     * Scaled by X. It is passed to the projectile as its area and also supplies the low-health hit
     * damage; normalArea, scaled by Y, supplies the rest.
     */
    StatScaledArea lowHealthArea;

    StatScaledArea normalArea;

    boolean lowHealthHit;

    @Override
    protected String getAnimationName() {
        return AnimationName.skill1.name();
    }

    @Override
    protected void onInit() {
        super.onInit();
        this.lowHealthArea = new StatScaledArea(this, getDamageType(), StatSource.X);
        this.normalArea = new StatScaledArea(this, getDamageType(), StatSource.Y);
        this.hitListener = new ThresholdEffectListener(this, this.caster);
    }

    @Override
    protected void freezeAllies() {
        UnitActor nearest = AiDispatcher.findNearestTarget(this.caster);
        if (nearest != null) {
            ProjectileSpawns.spawnAndLaunch(this.caster, null, this.hitListener, SkillStats.getProjectileType(this.skillType), nearest, null, this.lowHealthArea);
        }
    }

    /**
     * Reflects only the most recent hit and is false until the first one.
     */
    public boolean isLowHealthHit() {
        return this.lowHealthHit;
    }
}
