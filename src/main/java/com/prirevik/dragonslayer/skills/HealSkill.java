/*
 * Heals one unit at a time. aimAtTarget picks the ally with the lowest hp ratio, with the caster
 * counted, and freezeAllies heals it by the scaled A value. freezeAllies picks again if the
 * earlier target is null or at zero hp. onInit must run first, since it creates the healAmount
 * config and the targetFilter that both methods use.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.TargetFilter;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;

public class HealSkill extends AnimatedSkill3 {
    /**
     * Built once in onInit, and its amount is overwritten on every heal.
     */
    protected ActionConfig healAmount;
    protected TargetFilter targetFilter;

    public HealSkill() {
        super();
    }

    @Override
    protected void freezeAllies() {
        // A target chosen earlier may be gone or dead by the time the hit lands, so the choice is
        // redone. If no one qualifies, neither the heal nor the sound happens.
        if(this.target == null || this.target.getHp() <= 0f) {
            this.aimAtTarget();
            if(this.target == null) {
                return;
            }
        }
        // The amount is set to the negative of the scaled A on every call, so 40 becomes -40.
        this.healAmount.setAmount(-this.getScaledA());
        DamageUtil.heal(this.caster, this.target, this.healAmount, this);
        EventBus.post(EventFactory.create(this.caster, SoundEvent.monster_sprite_heal_attack_hit.getAssetPath()));
    }

    // Picks the ally, caster included, with the lowest hp ratio and turns towards it.
    @Override
    protected void aimAtTarget() {
        this.target = null;
        Array array = TargetFinder.findAllies(this.caster, this.targetFilter);
        // The caster is appended so it competes with the allies. Because the comparison below is
        // strict, a tie keeps the earlier entry.
        array.add(this.caster);
        if(array.size == 0) {
            Pools2.freeUnitArray(array);
            return;
        }
        int i = 0;
        int i0 = array.size;
        while(i < i0) {
            Entity entity = (Entity)array.get(i);
            // Ratios are compared, not raw hp: an ally at 50/200 (0.25) beats one at 30/60 (0.5).
            if(this.target == null || entity.getHp() / entity.getMaxHp() < this.target.getHp() / this.target.getMaxHp()) {
                this.target = entity;
            }
            i = i + 1;
        }
        // The heading only changes when the target is someone else, since the vector from the
        // caster to itself would be zero.
        if(this.target != null && this.target != this.caster) {
            // The pooled vector holds the target position minus the caster position, and its angle
            // in degrees becomes the caster's heading.
            Vector2 vector2 = Pools2.obtainVector2().set(this.target.getPosition().x, this.target.getPosition().y);
            vector2.sub(this.caster.getPosition().x, this.caster.getPosition().y);
            this.caster.setHeading(vector2.angle());
            Pools2.freeVector2(vector2);
        }
        Pools2.freeUnitArray(array);
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.attack.name();
    }

    @Override
    protected void onInit() {
        super.onInit();
        this.healAmount = ActionConfig.trueHeal(this.getScaledA());
        this.targetFilter = TargetFilter.obtain(this.getStatJ());
    }
}
