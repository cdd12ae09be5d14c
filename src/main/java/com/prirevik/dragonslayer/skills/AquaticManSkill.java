/*
 * Each cast looks through the candidates that isUsable last collected and picks the living one
 * with the highest attack damage that has not been hit yet. It applies a permanent stat debuff to
 * that unit and a permanent stat buff to the caster. Both effects use this object as the source,
 * and onInit fills both maps with the skill's scaled A for ATTACK_DAMAGE. targetsHit grows by one
 * with each debuffed unit, and isUsable turns false once its size reaches the number of
 * candidates. isUsable must run before freezeAllies so that the candidate list is current.
 */
package com.prirevik.dragonslayer.skills;

import java.util.Iterator;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.UnitActor;

public class AquaticManSkill extends AnimatedSkill3 implements ItemStatSource, ItemMultiplierSource {
    private ObjectMap<ItemStat, Float> buffValues;
    private ObjectMap<ItemStat, Float> debuffValues;
    /**
     * Units already debuffed. Entries are only ever added here, so a unit is never chosen twice.
     */
    private Array<Entity> targetsHit;
    private Array<Entity> candidates;

    public AquaticManSkill() {
        super();
        this.buffValues = new ObjectMap();
        this.debuffValues = new ObjectMap();
        this.targetsHit = new Array<Entity>();
        this.candidates = new Array<Entity>();
    }

    @Override
    protected void freezeAllies() {
        // target is cleared so the search starts from no choice.
        this.target = null;
        Iterator<Entity> candidateIterator = this.candidates.iterator();
        while(true) {
            if (!candidateIterator.hasNext()) {
                // The caster's buff is applied on every cast, even when no candidate qualifies.
                EffectApplier.apply(this.caster, this.caster, StatusEffect2.STAT_BUFF, 1, 0L, Long.MAX_VALUE, this);
                if (this.target != null) {
                    EffectApplier.apply(this.caster, this.target, StatusEffect2.STAT_DEBUFF, 1, 0L, Long.MAX_VALUE, this);
                    this.targetsHit.add(this.target);
                    EventBus.post(EventFactory.create(this.target, SoundEvent.hero_aquatic_man_skill3_buff.getAssetPath()));
                }
                break;
            }

            Entity candidate = candidateIterator.next();
            UnitActor unit = (UnitActor) candidate;
            UnitActor current = (UnitActor) this.target;
            // Example: candidates A (attack 30), B (attack 50, already hit) and C (attack 40). A
            // is taken first, B is skipped, and C replaces A because 40 > 30, so C gets the
            // debuff. On a tie the earlier candidate stays.
            if (candidate.getHp() > 0f && !this.targetsHit.contains(candidate, true) && (this.target == null || unit.getUnitInfo().getValue(ItemStat.ATTACK_DAMAGE) > current.getUnitInfo().getValue(ItemStat.ATTACK_DAMAGE))) {
                this.target = candidate;
                continue;
            }
        }
    }

    @Override
    public ObjectMap<ItemStat, Float> getItemBonuses() {
        return this.buffValues;
    }

    @Override
    public ObjectMap<ItemStat, Float> getItemMultipliers() {
        return this.debuffValues;
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill3.name();
    }

    @Override
    public boolean isUsable() {
        // Each call replaces the candidate list with the units currently in the caster's area.
        this.candidates = TargetFinder.findInArea((Entity) this.caster);
        // Example: 3 units hit and 3 candidates gives false without consulting the parent; 2 hit
        // of 3 defers to super.isUsable().
        return this.targetsHit.size < this.candidates.size ? super.isUsable() : false;
    }

    @Override
    protected void onInit() {
        super.onInit();
        this.buffValues.put(ItemStat.ATTACK_DAMAGE, this.getScaledA());
        this.debuffValues.put(ItemStat.ATTACK_DAMAGE, this.getScaledA());
    }
}
