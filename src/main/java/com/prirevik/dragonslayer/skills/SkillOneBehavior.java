/*
 * Plays skill1_1 and skill1_2 and moves the caster behind the target, on the side opposite the one
 * the target faces, clamped inside the arena.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.ArenaConstants;

public class SkillOneBehavior extends SkillBehavior {
    public SkillOneBehavior() {
        super();
    }

    @Override
    protected String getFirstAnimation() {
        return "skill1_1";
    }

    @Override
    protected String getSecondAnimation() {
        return "skill1_2";
    }

    // The opening animation is skipped only when the caster already stands close behind the target.
    @Override
    protected void updateReady() {
        float f = SkillStats.getRange(SkillType.NINJA_DWARF_0);
        float f1 = Math.abs(this.caster.getPosition().x - this.target.getPosition().x);
        // b is 1 when the caster is on the target's back side: left of a right-facing target, or
        // right of a left-facing one. For example, with range 150, a caster at x 100 and a
        // right-facing target at x 200 give distance 100 and b 1, so canTrigger is false.
        int b = AiDispatcher.getFacing(this.target) == Side.RIGHT ? (this.caster.getPosition().x < this.target.getPosition().x ? 1 : 0) : (this.caster.getPosition().x > this.target.getPosition().x ? 1 : 0);
        boolean b1 = f1 > f;
        this.canTrigger = b1 || b == 0;
    }

    @Override
    protected Vector2 computeTargetPosition() {
        // Both boxes come from the same target, so the offset is two thirds of its width plus
        // range. Width 90 and range 150 give 60 + 150 = 210.
        Vector2 vector2 = Pools2.obtainVector2().set(this.target.getPosition().x, this.target.getPosition().y);
        BoundingBox boundingBox = this.target.getBounds(Pools2.obtainBoundingBox());
        BoundingBox boundingBox0 = this.target.getBounds(Pools2.obtainBoundingBox());
        Float f = Float.valueOf((boundingBox.getWidth() + boundingBox0.getWidth()) / 3f + this.range);
        // A right-facing target gets the caster placed on its left, and a left-facing one on its
        // right.
        if (AiDispatcher.getFacing(this.target) == Side.RIGHT) {
            vector2.x = vector2.x - f.floatValue();
        } else {
            vector2.x = vector2.x + f.floatValue();
        }
        // The clamp applies only past half the width. With a width of 4000, for example, anything
        // above 2000 moves to 1960.
        if (vector2.x > 0.5f * ArenaConstants.ARENA_BOUNDS.width) {
            vector2.x = 0.49f * ArenaConstants.ARENA_BOUNDS.width;
        } else if (vector2.x < (-ArenaConstants.ARENA_BOUNDS.width) / 2f) {
            vector2.x = -0.49f * ArenaConstants.ARENA_BOUNDS.width;
        }
        // Both pooled boxes are returned here, while the vector goes back to moveToTarget, which
        // frees it.
        Pools2.freeBoundingBox(boundingBox);
        Pools2.freeBoundingBox(boundingBox0);
        return vector2;
    }
}
