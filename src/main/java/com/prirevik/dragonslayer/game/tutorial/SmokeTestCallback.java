/*
 * Tween callback that, when its tween reports an event, takes a sprite out of the scene and puts a
 * SMOKE_TEST_LR effect entity in its place, then gives that effect a targeted attack and a marker
 * effect.
 */
package com.prirevik.dragonslayer.game.tutorial;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.game.entity.CreatureType;
import com.prirevik.dragonslayer.game.entity.SceneModel;
import com.prirevik.dragonslayer.game.entity.TypedEntity;

class SmokeTestCallback implements TweenCallback {
    final IntroTutorial2 owner;
    final SceneModel scene;
    final TypedEntity sprite;

    SmokeTestCallback(IntroTutorial2 owner, SceneModel scene, TypedEntity sprite) {
        this.owner = owner;
        this.scene = scene;
        this.sprite = sprite;
    }

    // Swaps the sprite for a smoke effect at the same position.
    @Override
    public void onEvent(int eventType, BaseTween<?> source) {
        scene.removeEntity(sprite);
        TypedEntity effect = new TypedEntity(CreatureType.SMOKE_TEST_LR);
        // The effect copies the sprite's x and y, so it appears where the sprite stood.
        effect.setPosition(sprite.getPosition().x, sprite.getPosition().y);
        // The attack tweens the effect toward 2400 over a duration of 2.0 with quadratic ease-in;
        // the marker effect is added after it.
        effect.addAction(EffectFactory.createTargetedAttack(effect, Tween.to(effect, 1, 2.0f).target(2400.0f).ease(TweenEquations.easeInQuad)));
        effect.addAction(EffectFactory.createMarkerEffect(effect));
        scene.addEntity(effect);
    }
}
