/*
 * A passive skill that can never be cast. onInit puts the scaled A in as a skill-speed bonus and
 * applies a stat buff to the caster for the skill's duration, with this object as the source.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;

public class SpeedBuffSkill2 extends SkillBase implements ItemStatSource {
    private ObjectMap<ItemStat, Float> statModifiers;

    public SpeedBuffSkill2() {
        super();
        this.statModifiers = new ObjectMap();
    }

    @Override
    public boolean activate() {
        // Always false, so this skill never activates.
        return false;
    }

    @Override
    public ObjectMap<ItemStat, Float> getItemBonuses() {
        return this.statModifiers;
    }

    @Override
    protected void onInit() {
        // The map is filled before the buff is applied.
        this.statModifiers.put(ItemStat.SKILLS_SPEED_MODIFIER, this.getScaledA());
        EffectApplier.apply(this.caster, this.caster, StatusEffect2.STAT_BUFF, this.level, 0L, ((long)SkillStats.getDuration(this.skillType, this.caster.getUnitInfo())), this);
    }
}
