/*
 * Skill that applies a stat buff to the caster's allies, with the stat bonuses coming from
 * getItemBonuses. onInit fills the stat map and applies STAT_BUFF to every ally TargetFinder
 * returns, with the duration SkillStats gives. It passes this skill as the source and then posts a
 * sound event. getItemBonuses returns the map filled in onInit.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;

/** Skill that applies a stat buff to all allies; the buff's bonuses come from getItemBonuses */
public class StatBuffPassive extends SkillBase implements ItemStatSource {
    
    /**
     * Filled once in onInit and then returned as the same instance by getItemBonuses.
     */
    private ObjectMap<ItemStat, Float> statModifiers = new ObjectMap<>();

    @Override
    protected void onInit() {
        // Each key is given the value of the getter on its line as written; the values are read
        // once, so later changes to those getters are not reflected.
        this.statModifiers.put(ItemStat.ATTACK_DAMAGE, this.getScaledA());
        this.statModifiers.put(ItemStat.MAGIC_POWER, this.getMovementSpeedModifier());
        this.statModifiers.put(ItemStat.MOVEMENT_SPEED_MODIFIER, this.getSkillsSpeedModifier());
        this.statModifiers.put(ItemStat.SKILLS_SPEED_MODIFIER, this.getScaledD());
        
        Array<Entity> allies = TargetFinder.findAllies(this.caster);
        // An empty ally array applies nothing, but the sound event below is still posted.
        for (Entity ally : allies) {
            EffectApplier.apply(this.caster, ally, StatusEffect2.STAT_BUFF,
                    this.level, 0L, (long) SkillStats.getDuration(this.skillType, this.caster.getUnitInfo()), this);
        }
        
        Pools2.freeUnitArray(allies);
        EventBus.post(EventFactory.create(this.caster,
                SoundEvent.hero_red_shaman_skill2.getAssetPath()));
    }
    
    /**
     * Returns the live map rather than a copy, so changes made by a caller affect this skill.
     */
    @Override
    public ObjectMap<ItemStat, Float> getItemBonuses() {
        return this.statModifiers;
    }
    
    /**
     * No activation work is done; the buff and sound come from onInit.
     */
    @Override
    public boolean activate() {
        return false;
    }
}
