/*
 * Charge that slides the caster forward and shoves and damages units in a line ahead of it.
 * activate computes the clamped end point and the per-unit push, and may queue a tween that moves
 * the caster there. freezeAllies reuses that pushAmount, so it must run after activate in the same
 * cast. The tuning fields are static and shared by every instance.
 */
package com.prirevik.dragonslayer.skills;

import static com.prirevik.dragonslayer.game.entity.ArenaConstants.ARENA_BOUNDS;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.enummap.Pools2;
import aurelienribon.tweenengine.Tween;

public class ChargeSkill2 extends AnimatedSkill3 {
    private static float moveDuration = 0.4f;
    /**
     * Passed as the duration argument of Tween.to, while moveDuration is used as the tween's
     * delay.
     */
    private static float moveSpeed = 8000f / 12000f;

    /**
     * Set in activate to a quarter of the caster's travel, with a sign that follows the direction.
     */
    private float pushAmount;
    private static float pushRange = 300;
    private static float edgeMargin = 600;

    @Override
    protected boolean activate() {
        boolean ok = super.activate();

        float x = caster.getPosition().x;

        float end;
        // Example facing right at x 1000: end is 1300, unless the right bound minus 600 is
        // smaller, in which case the caster stops there.
        if (AiDispatcher.getFacing(caster) == Side.RIGHT) {
            end = x + pushRange;
            end = Math.min(end, ARENA_BOUNDS.x + ARENA_BOUNDS.width - edgeMargin);
        }
        else {
            end = x - pushRange;
            end = Math.max(end, ARENA_BOUNDS.x + edgeMargin);
        }
        // With end 1300 from x 1000 this gives 75, so each unit that is hit is moved 75 along x.
        pushAmount = (end - caster.getPosition().x) / 4;

        // Only a push toward the faced side starts the move, so a charge already blocked at the
        // edge schedules no mover.
        if (AiDispatcher.getFacing(caster) == Side.RIGHT ? pushAmount > 0 : pushAmount < 0) {
            Tween mover = (Tween) Tween.to(caster, 1, moveSpeed).target(end).delay(moveDuration);
            queueTask(EffectFactory.createTargetedAttack(caster, mover).setBlocking(false));
        }

        return ok;
    }

    // Skill-specific stuff

    @Override
    protected void freezeAllies() {
        ActionConfig damage = ActionConfig.forTypeNoStop(getDamageType(), getScaledA());

        Vector3 center = caster.getPosition();
        int xMod = AiDispatcher.getFacing(caster) == Side.LEFT ? -1 : 1;

        float lineLength = getStatJ();
        Array<Entity> targets = Pools2.obtainUnitArray();
        Array<Entity> temp = TargetFinder.findInArea(caster);
        for (Entity e : temp) {
            // The offset is projected onto the facing direction: units behind the caster give a
            // negative distance and are skipped, while a unit at the same x passes.
            float dist = (e.getPosition().x - center.x) * xMod;
            if (dist < 0)
                continue;
            if (AiDispatcher.gapBetweenUnits(caster, e) > lineLength)
                continue;
            targets.add(e);
            // The position is shifted directly, before any damage is dealt, and only for units
            // that pass both checks.
            e.getPosition().x += pushAmount;
        }
        DamageUtil.attackAll(caster, targets, null, damage, this);

        // Both arrays and the damage chain come from pools and are returned here, so the targets
        // list must not be kept past this call.
        Pools2.freeUnitArray(temp);
        Pools2.freeUnitArray(targets);
        ActionConfig.freeChain(damage);
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill1.name();
    }
}
