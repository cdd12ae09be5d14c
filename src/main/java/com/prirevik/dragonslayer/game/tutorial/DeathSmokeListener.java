/*
 * Tween callback that stages a unit's death. When fired, it disables the unit, queues a one-shot
 * death animation on it, and adds a smoke entity to the world to the right of the target. The
 * smoke entity waits, then ends with a marker effect. BROZERKER plays death with smoke 500 to the
 * right after a 2000 delay; other kinds play new_death with smoke 350 to the right, third
 * coordinate 75, after 1700.
 */
package com.prirevik.dragonslayer.game.tutorial;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.game.entity.CreatureType;
import com.prirevik.dragonslayer.game.entity.SceneModel;
import com.prirevik.dragonslayer.game.entity.TypedEntity;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.arena.UnitType;

class DeathSmokeListener implements TweenCallback {
    
    final IntroTutorial2 screen;
    final UnitActor unit;
    final TypedEntity target;
    final SceneModel world;
    
    DeathSmokeListener(IntroTutorial2 screen, UnitActor unit, TypedEntity target, SceneModel world) {
        this.screen = screen;
        this.unit = unit;
        this.target = target;
        this.world = world;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // The unit is disabled as soon as the callback fires, before any effect is queued.
        unit.enabled = false;
        if (unit.getUnitInfo().getKind() == UnitType.BROZERKER) {
            unit.addAction(EffectFactory.createLoopingEffect(unit, AnimationName.death, 1, false));
            
            TypedEntity smoke = new TypedEntity(CreatureType.SMOKE_TEST_LR);
            smoke.setPosition(target.getPosition().x + 500, target.getPosition().y);
            smoke.addAction(EffectFactory.createDelayedEffect(smoke, 2000));
            smoke.addAction(EffectFactory.createMarkerEffect(smoke));
            world.addEntity(smoke);
        } else {
            TypedEntity smoke = new TypedEntity(CreatureType.SMOKE_TEST_LR);
            smoke.setPosition(target.getPosition().x + 350, target.getPosition().y, 75);
            smoke.addAction(EffectFactory.createDelayedEffect(smoke, 1700));
            smoke.addAction(EffectFactory.createMarkerEffect(smoke));
            world.addEntity(smoke);
        
            unit.addAction(EffectFactory.createLoopingEffect(unit, AnimationName.new_death, 1, false));
        }
        // Appended after the death animation in both branches, so the marker is the last action
        // queued on the unit here.
        unit.addAction(EffectFactory.createMarkerEffect(unit));
    }
}
