/*
 * Casting costs the caster a fraction of its current hp. It then fires the skill's projectile type
 * at the nearest target in front, using the ProximityStrike listener and area damage calculator
 * created in onInit. When the skill's state resets, the smoulder sound is posted at the caster.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;

public class BoneDragonSkill1 extends AnimatedSkill3 {
    private ObjectListener hitBox;
    private StatScaledArea damageCalc;
    private final int duration;

    public BoneDragonSkill1() {
        super();
        this.duration = 200;
    }

    @Override
    protected boolean activate() {
        // Example: a modifier of 0.2 on 1000 hp leaves 800. A modifier of 0 costs nothing and 1
        // sets hp to 0. The cost is paid before the parent's activation runs.
        this.caster.setHp((1f - this.getMovementSpeedModifier()) * this.caster.getHp());
        return super.activate();
    }

    @Override
    protected void freezeAllies() {
        // Only targets in front count. With none found, no projectile is launched.
        this.target = AiDispatcher.findNearestTargetInFront(this.caster);
        if (this.target != null) {
            ProjectileSpawns.spawnAndLaunch(this.caster, null, this.hitBox, SkillStats.getProjectileType(this.skillType), this.target, null, this.damageCalc);
        }
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill1.name();
    }

    @Override
    protected void onInit() {
        // Both fields are assigned before super.onInit() runs.
        this.damageCalc = new StatScaledArea(this, this.getDamageType(), StatSource.X);
        this.hitBox = new ProximityStrike(this, this.caster);
        super.onInit();
    }

    @Override
    protected void resetState() {
        // The sound is posted before the parent reset runs.
        EventBus.post(EventFactory.create(this.caster, SoundEvent.hero_bone_dragon_skill1_smoulder.getAssetPath()));
        super.resetState();
    }
}
