/*
 * On each click on its SkeletonWidget, picks up to five random names from the widget's click
 * animation list. It plays the first name the skeleton's data defines, once and without looping.
 */
package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A listener for click events on a SkeletonWidget.
 */
class RandomAnimationListener extends ClickListener {
    final SkeletonWidget owner;

    RandomAnimationListener(SkeletonWidget owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Try to play a random animation
        for (int i = 0; i < 5; i++) {
            // MathUtils.random(n) includes n, so length - 1 keeps the index within the array, 0 to
            // 6 for the seven names.
            String anim = SkeletonWidget.clickAnimations[MathUtils.random(SkeletonWidget.clickAnimations.length - 1)];
            if (owner.skeleton.skeleton.getData().findAnimation(anim) != null) {
                owner.skeleton.playAnimation(null, anim, false);
                return;
            }
        }
    }
}
