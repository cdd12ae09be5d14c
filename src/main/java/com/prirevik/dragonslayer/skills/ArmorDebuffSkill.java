/*
 * Applies a timed stat debuff to the caster's nearest target and exposes this skill's armor value
 * as an item multiplier map. onInit fills the map once from getScaledA. freezeAllies then passes
 * this skill, which also implements ItemMultiplierSource, to EffectApplier.tryApply.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;

public class ArmorDebuffSkill extends AnimatedSkill3 implements ItemMultiplierSource {
    /**
     * Filled only in onInit; getItemMultipliers returns this same instance rather than a copy.
     */
    private ObjectMap<ItemStat, Float> statValues = new ObjectMap<>();

    @Override
    protected void onInit() {
        super.onInit();
        statValues.put(ItemStat.ARMOR, getScaledA());
    }

    @Override
    protected void freezeAllies() {
        target = AiDispatcher.findNearestTarget(caster);
        if (target != null) {
            // The duration from SkillStats is cast to long, which drops any fraction; with no
            // nearest target nothing is applied.
            EffectApplier.tryApply(caster, target, StatusEffect2.STAT_DEBUFF, 1, 0, (long) SkillStats.getDuration(skillType, caster.getUnitInfo()), this);
        }
    }

    @Override
    public ObjectMap<ItemStat, Float> getItemMultipliers() {
        return statValues;
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill3.name();
    }
}
