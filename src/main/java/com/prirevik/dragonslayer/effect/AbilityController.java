/*
 * Draws a unit's skeleton through RenderableEntity and keeps two positions in step with the unit
 * and its skills. Each frame, renderAt copies the unit's position into savedPosition unless a
 * tween is moving it, and getDrawPosition then returns either the unit's position or savedPosition
 * with the unit's z. handleActivated records the anchor, and clearState kills the tween and snaps
 * back to that anchor.
 */
package com.prirevik.dragonslayer.effect;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.SkeletonData;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.action.AbilityEventAction;
import com.prirevik.dragonslayer.game.action.EffectHolderAction;
import com.prirevik.dragonslayer.game.action.EffectTriggerAction;
import com.prirevik.dragonslayer.game.action.EmptyEntityAction;
import com.prirevik.dragonslayer.game.entity.UnitActor;

/**
 * The skeleton-driven renderable of a unit, with its status particles and bars. While a skill
 * carries the unit's body away (savedPosition is tweened), the body is drawn at savedPosition and
 * tweened back to anchorPosition, where the skill started.
 */
public class AbilityController extends RenderableEntity {

    /** Where the body is drawn while a skill moves it; follows the unit otherwise. */
    public final Vector2 savedPosition = new Vector2();
    /** Where the body stood when its last skill was activated. */
    public final Vector2 anchorPosition = new Vector2();
    /**
     * Reused by getDrawPosition, so no Vector3 is allocated per frame; the returned instance is
     * overwritten on the next displaced call.
     */
    private final Vector3 drawPosition = new Vector3();

    public AbilityController(UnitActor unit, SkeletonData data, RepresentationManager manager, boolean barsEnabled) {
        super(manager, unit, barsEnabled);
        addSkeleton(data);
        // Both positions start at the unit's position, so the body is drawn on the unit until a
        // skill moves it.
        savedPosition.set(unit.getPosition().x, unit.getPosition().y);
        anchorPosition.set(savedPosition);
        registerHandler(AbilityEventAction.class, new SkillEventHandler(this, unit));
        registerHandler(EffectHolderAction.class, new UnstableUnderstudyStartHandler(this));
        registerHandler(EffectTriggerAction.class, new UnstableUnderstudyHitHandler(this));
        // Only ZOMBIE_SQUIRE units get a handler for EmptyEntityAction.
        if (unit.getUnitInfo().getKind() == UnitType.ZOMBIE_SQUIRE) {
            registerHandler(EmptyEntityAction.class, new ZombieOrganHitHandler(this, unit));
        }
    }

    public Vector3 getCurrentPosition() {
        return this.entity.getPosition();
    }

    private boolean isDisplaced() {
        return this.manager.getTweenManager().containsTarget(this.savedPosition);
    }

    @Override
    public void renderAt(SceneRenderer renderer, float x, float y) {
        if (!isDisplaced()) {
            this.savedPosition.set(getCurrentPosition().x, getCurrentPosition().y);
        }
        super.renderAt(renderer, x, y);
    }

    @Override
    protected Vector3 getDrawPosition() {
        if (!isDisplaced()) {
            return getCurrentPosition();
        }
        return this.drawPosition.set(this.savedPosition.x, this.savedPosition.y, getCurrentPosition().z);
    }

    /**
     * Puts the body back where its cancelled skill started.
     */
    public void clearState() {
        // The tween is killed first; otherwise it would keep writing savedPosition after the
        // reset.
        this.manager.getTweenManager().killTarget(this.savedPosition);
        this.savedPosition.set(this.anchorPosition);
    }

    /**
     * A player's unit activated a skill: the place it stands on becomes the anchor its body
     * returns to.
     */
    public static void handleActivated(AbilityController controller, AbilityEventAction event) {
        controller.anchorPosition.set(controller.getCurrentPosition().x, controller.getCurrentPosition().y);
        // A running tween owns savedPosition, so savedPosition is left alone and only the anchor
        // moves.
        if (!controller.isDisplaced()) {
            controller.savedPosition.set(controller.anchorPosition);
        }
    }
}
