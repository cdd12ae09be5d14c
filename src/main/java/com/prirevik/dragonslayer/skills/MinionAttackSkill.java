/*
 * Summons a snake minion above an enemy in the caster's area, and that minion's animation events
 * deal the skill's damage. The target list is gathered once and kept until resetState returns it
 * to the pool. findNextTarget walks the list round-robin, so calls before a reset keep moving
 * through the same list. Each minion gets its own listener that holds its target.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.prirevik.dragonslayer.action.AnimationAction;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.game.entity.CreatureType;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.TypedEntity;
import com.prirevik.dragonslayer.enummap.Pools2;

public class MinionAttackSkill extends AnimatedSkill3 {
    StatScaledArea statArea;

    private Array<Entity> targets;
    /**
     * Keeps counting across calls and is reduced modulo the list size whenever it is read.
     */
    private int targetIndex;

    @Override
    protected void onInit() {
        super.onInit();
        statArea = new StatScaledArea(this, getDamageType(), StatSource.X);
    }

    // Skill-specific stuff

    @Override
    protected void freezeAllies() {
        prepareTargets();
        if (targets != null) {
            Entity target = findNextTarget();
            if (target != null) {
                spawnAttack(target);
            }
        }
    }

    /**
     * Example with three targets, index 0 and target 0 dead: pass one picks 0, pass two sees it
     * dead and picks 1, and pass three sees 1 alive and stops. After size passes the last pick is
     * returned without a check; an empty list returns null.
     */
    private Entity findNextTarget() {
        Entity target = null;
        for (int i = 0; i < targets.size; i++) {
            if (target != null && target.getHp() > 0) {
                break;
            }
            target = targets.get(targetIndex % targets.size);
            targetIndex++;
        }
        return target;
    }

    private void spawnAttack(final Entity target) {
        TypedEntity minion = new TypedEntity(CreatureType.SNAKE);
        Vector3 attachPoint = Pools2.obtainVector3();
        AiDispatcher.computeAttachPoint(target, attachPoint);
        attachPoint.z += 1860;
        minion.setPosition(attachPoint);

        AnimationAction animation = EffectFactory.createLoopingLabeledEffect(minion, "minionattack", 1, false);
        animation.setListener(createListener(target));
        minion.addAction(animation);

        minion.addAction(EffectFactory.createMarkerEffect(minion));
        caster.getContext().addEntity(minion);
        Pools2.freeVector3(attachPoint);
    }

    /**
     * Only the first call after a reset queries the area and restarts the index.
     */
    private void prepareTargets() {
        if (targets == null) {
            targets = TargetFinder.findInArea(caster);
            targetIndex = 0;
        }
    }

    protected AnimationStateAdapter createListener(Entity target) {
        return new MinionAttackListener(this, target);
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill1.name();
    }

    @Override
    protected void resetState() {
        super.resetState();
        if (targets != null) {
            Pools2.freeUnitArray(targets);
            targets = null;
        }
    }
}
