/*
 * Tween callback that launches a star after the delay set in EnchantingScreen.flyStar. A star
 * already marked active has been discarded and is skipped. Otherwise the star is added to the
 * application's stage at the source point, at double scale around its centre, with a half-second
 * tween toward 1.0; EnchantingStar.act then moves it to its target.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.math.Vector2;
import com.prirevik.dragonslayer.AppHolder;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

class StarFlyAction implements TweenCallback {
    
    final EnchantingScreen screen;
    final EnchantingStar star;
    final Vector2 source;
    /**
     * Carries flyStar's isBatch flag. When true, launching the star resets the gear panel's
     * progress to zero.
     */
    final boolean animate;
    
    StarFlyAction(EnchantingScreen screen, EnchantingStar star, Vector2 source, boolean animate) {
        this.screen = screen;
        this.star = star;
        this.source = source;
        this.animate = animate;
    }
    
    @Override
    public void onEvent(int type, BaseTween<?> tween) {
        if (!this.star.isActive()) {
            AppHolder.app.getStage().addActor(this.star);
            this.star.setX(this.source.x);
            this.star.setY(this.source.y);
            // Transform must be on for the scale to take effect when drawing. The origin is set to
            // the centre so the scale-down shrinks around the middle rather than a corner.
            this.star.setTransform(true);
            this.star.setScale(2.0F);
            this.star.setOrigin(this.star.getWidth() / 2.0F, this.star.getHeight() / 2.0F);
            // Tween type 2 on the star runs to 1.0 over 0.5 seconds on the application's shared
            // tween manager, the same manager that removeLastStar uses to stop it.
            Tween.to(this.star, 2, 0.5F).target(1.0F).start(AppHolder.app.getTweenManager());
            if (this.animate) {
                this.screen.gearPanel.setProgress(0.0F);
            }
        }
    }
}
