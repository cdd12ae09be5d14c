/*
 * On activation, applies a stat buff for the skill's duration to every ally found. This skill is
 * the stat source, and onInit fills its map with four values. The animation plays start, three
 * loops and end. Animation events trigger nothing.
 */
package com.prirevik.dragonslayer.skills;

import java.util.Iterator;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;

public class BuffSkill2 extends AnimatedSkill implements ItemStatSource {
    /**
     * Start, then the loop three times, then end: five entries shared by all instances.
     */
    private static Array<String> ANIMATION_EVENTS;
    private ObjectMap<ItemStat, Float> statModifiers;

    static {
        BuffSkill2.ANIMATION_EVENTS = new Array();
        BuffSkill2.ANIMATION_EVENTS.add("skill1_start");
        BuffSkill2.ANIMATION_EVENTS.add("skill1_loop");
        BuffSkill2.ANIMATION_EVENTS.add("skill1_loop");
        BuffSkill2.ANIMATION_EVENTS.add("skill1_loop");
        BuffSkill2.ANIMATION_EVENTS.add("skill1_end");
    }

    public BuffSkill2() {
        super();
        this.statModifiers = new ObjectMap();
    }

    @Override
    protected boolean activate() {
        // The allies array is pooled and is returned after the buff loop.
        Array<Entity> allies = TargetFinder.findAllies(this.caster);
        Iterator<Entity> allyIterator = allies.iterator();
        while (allyIterator.hasNext()) {
            Entity ally = (Entity)allyIterator.next();
            EffectApplier.apply(this.caster, ally, StatusEffect2.STAT_BUFF, this.level, 0L, ((long)SkillStats.getDuration(this.skillType, this.caster.getUnitInfo())), this);
        }

        Pools2.freeUnitArray(allies);
        // The buffs are applied before the parent's activation, so they land regardless of what
        // the parent returns.
        return super.activate();
    }

    @Override
    public ObjectMap<ItemStat, Float> getItemBonuses() {
        return this.statModifiers;
    }

    @Override
    protected void handleEvent(Event event) {

    }

    @Override
    protected void onInit() {
        super.onInit();
        // Each key takes the getter on its own line, and the getter names do not match the keys:
        // for example, MAGIC_POWER gets getMovementSpeedModifier(). The values are read once, at
        // init.
        this.statModifiers.put(ItemStat.ATTACK_DAMAGE, this.getScaledA());
        this.statModifiers.put(ItemStat.MAGIC_POWER, this.getMovementSpeedModifier());
        this.statModifiers.put(ItemStat.MOVEMENT_SPEED_MODIFIER, this.getSkillsSpeedModifier());
        this.statModifiers.put(ItemStat.SKILLS_SPEED_MODIFIER, this.getScaledD());
    }

    @Override
    protected Array<String> getAnimationSequence() {
        return BuffSkill2.ANIMATION_EVENTS;
    }
}
