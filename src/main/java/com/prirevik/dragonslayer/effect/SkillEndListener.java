package com.prirevik.dragonslayer.effect;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Listener that hides an SkillEffect once it has been completed
 */
class SkillEndListener implements TweenCallback {
    /**
     * The effect whose visible flag is cleared when the tween fires.
     */
    final SkillEffect owner;

    SkillEndListener(SkillEffect owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // This only hides the effect; nothing is released here.
        owner.visible = false;
    }
}
