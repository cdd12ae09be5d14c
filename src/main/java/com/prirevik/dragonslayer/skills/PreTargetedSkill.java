/*
 * Area attack whose victims are fixed when the skill starts. activate gathers units around the
 * caster before the base activation, and freezeAllies damages that saved list, so units that enter
 * the area later are not hit.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;

public class PreTargetedSkill extends AnimatedSkill3 {
    protected ActionConfig area;
    protected Array<Entity> targets;

    @Override
    protected void onInit() {
        super.onInit();
        // Damage is half of getScaledA, so 200 becomes 100; the scale set from getStatK doubles as
        // the search radius in activate.
        area = ActionConfig.forTypeAlt(getDamageType(), getScaledA() / 2).setScale(getStatK());
    }

    @Override
    protected boolean activate() {
        targets = TargetFinder.findInAreaAt(caster, caster.getPosition(), area.getScale());
        return super.activate();
    }

    @Override
    protected void freezeAllies() {
        DamageUtil.attackAll(caster, targets, area, this);
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill2.name();
    }
}
