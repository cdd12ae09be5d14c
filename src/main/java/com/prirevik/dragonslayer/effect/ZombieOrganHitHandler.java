/*
 * On each empty entity action, spawns a zombie-organ entity at the unit's position. It gives the
 * organ one of three looping hit animations and a sequence of delays, an attack step and a marker,
 * adds the organ to the unit's context and posts the organ-hit sound. ZombieOrganTickCallback runs
 * at the attack step and fades the organ's skeleton through the controller's tween manager.
 */
package com.prirevik.dragonslayer.effect;

import com.badlogic.gdx.math.MathUtils;
import com.prirevik.dragonslayer.action.AnimationAction;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.game.action.EmptyEntityAction;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.entity.CreatureType;
import com.prirevik.dragonslayer.game.entity.TypedEntity;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import aurelienribon.tweenengine.Tween;

class ZombieOrganHitHandler implements EventListener2<EmptyEntityAction> {
    final AbilityController controller;
    final UnitActor unit;

    ZombieOrganHitHandler(AbilityController controller, UnitActor unit) {
        this.controller = controller;
        this.unit = unit;
    }

    @Override
    public void onEvent(EmptyEntityAction event) {
        final TypedEntity organ = new TypedEntity(CreatureType.ZOMBIE_ORGAN);
        AnimationAction pulse;
        // MathUtils.random(0, 2) returns 0, 1 or 2 inclusive, so heart, kidney and lungs are
        // picked with equal chance; 2 falls to the default case.
        switch(MathUtils.random(0, 2)) {
            case 0:
                pulse = EffectFactory.createLoopingLabeledEffect(organ, "hit_heart", 1, false);
                break;
            case 1:
                pulse = EffectFactory.createLoopingLabeledEffect(organ, "hit_kidney", 1, false);
                break;
            default:
                pulse = EffectFactory.createLoopingLabeledEffect(organ, "hit_lungs", 1, false);
        }

        // Actions are added in this order: the pulse, a 2000 ms delay, the attack that calls
        // ZombieOrganTickCallback, a 500 ms delay, and the marker.
        organ.setPosition(this.unit.getPosition());
        organ.addAction(pulse);
        organ.addAction(EffectFactory.createDelayedEffect(organ, 2000L));
        organ.addAction(EffectFactory.createTargetedAttack(organ, Tween.call(new ZombieOrganTickCallback(this, organ))));
        organ.addAction(EffectFactory.createDelayedEffect(organ, 500L));
        organ.addAction(EffectFactory.createMarkerEffect(organ));
        this.unit.getContext().addEntity(organ);
        // The event carries the organ and the sound's asset path, so the sound is tied to the new
        // entity rather than to the unit.
        EventBus.post(EventFactory.create(organ, SoundEvent.hero_zombie_hit_organs.getAssetPath()));
    }
}
