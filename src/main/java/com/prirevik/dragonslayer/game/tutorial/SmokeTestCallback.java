package com.prirevik.dragonslayer.game.tutorial;

import a.a.a_2;
import a.a.i;
import a.a.m;
import a.a.o;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.game.entity.CreatureType;
import com.prirevik.dragonslayer.game.entity.SceneModel;
import com.prirevik.dragonslayer.game.entity.TypedEntity;

/**
 * Callback that replaces a sprite in the scene with a smoke-effect entity.
 */
class SmokeTestCallback implements m {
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
    public void a(int eventType, a_2<?> source) {
        // The sprite is removed before its position is read; the position is still read from the
        // same object afterward.
        scene.removeEntity(sprite);
        TypedEntity effect = new TypedEntity(CreatureType.SMOKE_TEST_LR);
        effect.setPosition(sprite.getPosition().x, sprite.getPosition().y);
        // The 2400.0f value and the arguments 1 and 2.0f are passed as they stand to the effect's
        // action chain.
        effect.addAction(EffectFactory.createTargetedAttack(effect, i.a(effect, 1, 2.0f).d(2400.0f).a(o.b)));
        effect.addEffect(EffectFactory.createMarkerEffect(effect));
        scene.addEntity(effect);
    }
}
