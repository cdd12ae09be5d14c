package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.prirevik.dragonslayer.AppHolder;
import aurelienribon.tweenengine.Tween;

/**
 * A stack that shrinks slightly while pressed
 *
 */
public class PressZoomStack extends Stack {

    /**
     * Set by the listener on touch down and cleared in act once no touch remains.
     */
    boolean pressed;
    protected boolean zoomEnabled = true;

    public PressZoomStack() {
        // Transform is required so the scale animation actually draws the stack smaller.
        setTransform(true);
        setTouchable(Touchable.enabled);

        addListener(new PressZoomListener(this));
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Release the press once no touch is active anymore
        if (pressed && !Gdx.input.isTouched()) {
            pressed = false;
            animatePress();
        }
    }

    void animatePress() {
        if (zoomEnabled && pressed) {

            setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
            AppHolder.app.getTweenManager().killTarget(this);
            
            // If this object is more than 30% of the screen width, then only shrink a little instead of a lot.
            float scale;
            // Example: a 400 wide stack on a 1080 wide screen is about 0.37 of it, so it scales to
            // 0.95 rather than 0.9.
            if (getWidth() / Gdx.graphics.getWidth() > 0.3f) {
                scale = 0.95f;
            } else {
                scale = 0.9f;
            }

            // The shrink takes 0.07 s, and the return to 1.0 below takes 0.15 s.
            Tween.to(this, 2, 0.07f).target(scale).start(AppHolder.app.getTweenManager());
        } else {
            AppHolder.app.getTweenManager().killTarget(this);

            Tween.to(this, 2, 0.15f).target(1.f).start(AppHolder.app.getTweenManager());
        }
    }
}
