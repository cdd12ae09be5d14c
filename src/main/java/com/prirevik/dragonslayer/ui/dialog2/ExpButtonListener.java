/*
 * Base hold-click listener for the buttons on an experience row. It keeps a reference to the
 * owning row and waits 0.25 seconds before its first hold event.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.prirevik.dragonslayer.ui.HoldClickListener;

abstract class ExpButtonListener extends HoldClickListener<Button> {
    final ExperienceRowWidget owner;

    public ExpButtonListener(ExperienceRowWidget owner, Button button) {
        super(button);
        this.owner = owner;
    }

    @Override
    protected float getInitialDelay() {
        return 0.25F;
    }

    @Override
    protected int getRepeatThreshold() {
        // The repeat, acceleration and fast-repeat thresholds are all set to Integer.MAX_VALUE, a
        // count a hold cannot pass.
        return Integer.MAX_VALUE;
    }

    @Override
    protected int getAccelerateAfter() {
        return Integer.MAX_VALUE;
    }

    @Override
    protected int getFastRepeatAfter() {
        return Integer.MAX_VALUE;
    }
}
