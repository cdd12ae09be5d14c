/*
 * Hits every unit within getStatJ that is level with or ahead of the caster's facing. A pooled
 * TargetFilter limits the range and FacingOrderFilter2 limits the direction.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.TargetFilter;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.enummap.Pools2;

public class SweepSkill2 extends AnimatedSkill3 {
    @Override
    protected void freezeAllies() {
        ActionConfig damage = ActionConfig.forTypeAlt(getDamageType(), getScaledA());
        TargetFilter filter = TargetFilter.obtain(getStatJ());
        Array<Entity> targets = TargetFinder.findInArea(caster, filter, new FacingOrderFilter2(this));
        // The target array, damage chain and filter are all pooled, and each is handed back after
        // the hit, so none of them may be kept after this method.
        DamageUtil.attackAll(caster, targets, null, damage, this);
        Pools2.freeUnitArray(targets);
        ActionConfig.freeChain(damage);
        TargetFilter.release(filter);
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill2.name();
    }
}
