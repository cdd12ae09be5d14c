/*
 * Buffs every ally that TargetFinder.findAllies returns with STAT_BUFF when freezeAllies runs. The
 * skill passes itself as the last argument of EffectApplier.apply. As an ItemStatSource it hands
 * out the statModifiers map, which is filled just before the loop.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;

public class BuffSkill extends AnimatedSkill3 implements ItemStatSource {
    /**
     * Holds one entry per stat key, and put replaces the value on each freezeAllies call, so
     * values reflect the latest skill stats instead of piling up.
     */
    private ObjectMap<ItemStat, Float> statModifiers;

    public BuffSkill() {
        super();
        this.statModifiers = new ObjectMap<>();
    }

    @Override
    protected void freezeAllies() {
        // The map is filled before any effect is applied, so it is already current when this skill
        // is handed to EffectApplier.apply as the source.
        this.statModifiers.put(ItemStat.ATTACK_DAMAGE, Float.valueOf(this.getScaledA()));
        this.statModifiers.put(ItemStat.MOVEMENT_SPEED_MODIFIER, Float.valueOf(this.getMovementSpeedModifier()));
        this.statModifiers.put(ItemStat.SKILLS_SPEED_MODIFIER, Float.valueOf(this.getSkillsSpeedModifier()));
        Array<Entity> array = TargetFinder.findAllies(this.caster);
        for(Entity entity : array) {
            StatusEffect2 statusEffect = StatusEffect2.STAT_BUFF;
            int i = this.level;
            // The duration is looked up from the caster's unit info and cast to long. The buff
            // level is the skill level, and the start delay is 0.
            long j = (long)SkillStats.getDuration(this.skillType, this.caster.getUnitInfo());
            EffectApplier.apply(this.caster, entity, statusEffect, i, 0L, j, this);
        }
        // The ally array comes from a pool and is returned here after the loop, so it must not be
        // used afterwards.
        Pools2.freeUnitArray(array);
        EventBus.post(EventFactory.create(this.caster, SoundEvent.monster_sprite_buff_attack_hit.getAssetPath()));
    }

    @Override
    public ObjectMap<ItemStat, Float> getItemBonuses() {
        // Returns the live map itself, which later freezeAllies calls change in place.
        return this.statModifiers;
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.attack.name();
    }
}
