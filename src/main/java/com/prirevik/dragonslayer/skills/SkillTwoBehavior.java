/*
 * Plays skill2_1 and skill2_2 and places the caster beside the target, on the caster's current
 * side. Each delayed hit deals damage, and the main target also has energy drained when
 * hasTriggered is false.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.Entity;

public class SkillTwoBehavior extends SkillBehavior {
    /**
     * Set when the energy drain lands, and cleared only in the constructor and onInit, not in
     * activate.
     */
    private boolean hasTriggered;

    public SkillTwoBehavior() {
        super();
        this.hasTriggered = false;
    }

    @Override
    protected String getFirstAnimation() {
        return "skill2_1";
    }

    @Override
    protected String getSecondAnimation() {
        return "skill2_2";
    }

    @Override
    protected void onInit() {
        super.onInit();
        this.hasTriggered = false;
    }

    @Override
    protected void updateReady() {
        // The opening animation plays only when the gap to the target is larger than range.
        boolean b = AiDispatcher.gapBetweenUnits(this.caster, this.target) > this.range;
        this.canTrigger = b;
    }

    @Override
    protected Vector2 computeTargetPosition() {
        Vector2 vector2 = Pools2.obtainVector2().set(this.target.getPosition().x, this.target.getPosition().y);
        BoundingBox boundingBox = this.target.getBounds(Pools2.obtainBoundingBox());
        BoundingBox boundingBox0 = this.target.getBounds(Pools2.obtainBoundingBox());
        // The offset is two thirds of the target's width plus the NINJA_DWARF_0 range, read fresh
        // here rather than from the range field. A width of 90 gives 60 plus that range.
        Float f = Float.valueOf((boundingBox.getWidth() + boundingBox0.getWidth()) / 3f + SkillStats.getRange(SkillType.NINJA_DWARF_0));
        // The caster stays on its own side: if it is left of the target it lands on the left,
        // otherwise on the right. Unlike SkillOneBehavior, there is no arena clamp.
        if (this.caster.getPosition().x < vector2.x) {
            vector2.x = vector2.x - f.floatValue();
        } else {
            vector2.x = vector2.x + f.floatValue();
        }
        Pools2.freeBoundingBox(boundingBox0);
        Pools2.freeBoundingBox(boundingBox);
        return vector2;
    }

    // The main target additionally loses energy, but only once per cast.
    @Override
    protected void applyEffect(Entity entity) {
        // Uses forTypeAlt, where the base class uses forTypeNoStop.
        ActionConfig actionConfig = ActionConfig.forTypeAlt(this.getDamageType(), this.getScaledA());
        DamageUtil.attackUnit(this.caster, entity, null, actionConfig, this);
        ActionConfig.freeChain(actionConfig);
        if (!this.hasTriggered && this.target == entity) {
            // The negated getMovementSpeedModifier value is passed as the energy change, so 20
            // becomes -20.
            DamageUtil.addEnergy(this.caster, entity, -this.getMovementSpeedModifier(), true);
            this.hasTriggered = true;
        }
    }
}
