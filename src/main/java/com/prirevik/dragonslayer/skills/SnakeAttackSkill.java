/*
 * Spawns a snake minion above the caster's nearest target each time freezeAllies runs, and the
 * minion's attack animation reports its events to listener2, which deals the damage. Because that
 * single listener reads the skill's current target, every minion of this skill hits whichever unit
 * target holds when its event fires.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.prirevik.dragonslayer.action.AnimationAction;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.game.entity.CreatureType;
import com.prirevik.dragonslayer.game.entity.TypedEntity;
import com.prirevik.dragonslayer.enummap.Pools2;

public class SnakeAttackSkill extends AnimatedSkill3 {
    StatScaledArea statArea;
    /**
     * Created with the object, before onInit sets statArea, so it may read statArea only when an
     * event fires.
     */
    protected AnimationStateAdapter listener2 = new SnakeAttackListener(this);

    @Override
    protected void onInit() {
        super.onInit();
        statArea = new StatScaledArea(this, getDamageType(), StatSource.X);
    }

    // Skill-specific stuff

    @Override
    protected void freezeAllies() {
        // No minion is spawned when there is no nearest target.
        target = AiDispatcher.findNearestTarget(caster);
        if (target != null) {
            TypedEntity minion = new TypedEntity(CreatureType.SNAKE);
            Vector3 attachPoint = Pools2.obtainVector3();
            AiDispatcher.computeAttachPoint(target, attachPoint);
            attachPoint.z += 1860;
            minion.setPosition(attachPoint);

            AnimationAction animation = EffectFactory.createLoopingLabeledEffect(minion, "minionattack", 1, false);
            animation.setListener(listener2);
            minion.addAction(animation);

            minion.addAction(EffectFactory.createMarkerEffect(minion));
            caster.getContext().addEntity(minion);
            Pools2.freeVector3(attachPoint);
        }
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill2.name();
    }
}
