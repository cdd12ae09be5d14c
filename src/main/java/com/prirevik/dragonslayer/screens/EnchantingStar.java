/*
 * Star actor that marks one enchanting choice: a glow effect under a star image, plus a flash
 * effect kept hidden until restartFlash. Each frame it eases its position toward a target and
 * hides itself while any window is open on the screen. The active flag is the cancel signal shared
 * with StarFlyAction and EnchantingScreen.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.ui.ParticleContainer;
import com.prirevik.dragonslayer.enummap.UiUtils;

class EnchantingStar extends Table {
    
    final EnchantingScreen screen;
    private Vector2 target = new Vector2();
    private float speed;
    /**
     * False from construction. EnchantingScreen sets it true when discarding the star, and
     * StarFlyAction then leaves the star off the stage.
     */
    private boolean active;
    private ParticleContainer flashStar;
    
    public EnchantingStar(EnchantingScreen screen) {
        super();
        this.speed = 3.0F;
        this.active = false;
        this.screen = screen;
        Stack stack = new Stack();
        Image starOn = new Image(this.screen.assets.getDrawable("base/star_on"), Scaling.fit);
        ParticleContainer glowStar = new ParticleContainer(CombatEffect.enchanting_glowStar);
        // The effect is scaled by the ratio of the star's on-screen size (10% of screen height) to
        // 100 dp, so the glow tracks the star size on any display.
        glowStar.setEffectScale(UiUtils.heightPercent(10.0F) / UiUtils.scaleDp(100.0F));
        stack.add(glowStar);
        stack.add(starOn);
        this.flashStar = new ParticleContainer(CombatEffect.enchanting_flashStar);
        this.flashStar.hide();
        stack.add(this.flashStar);
        this.add(stack).size(UiUtils.heightPercent(10.0F));
    }
    
    @Override
    public void act(float delta) {
        super.act(delta);
        // Each frame the star moves speed*delta of the remaining distance. At speed 3 and 60 fps
        // that is 5% per frame, giving a fast start that slows near the target, which is reached
        // only asymptotically.
        this.setX(MathUtils.lerp(this.getX(), this.target.x, this.speed * delta));
        this.setY(MathUtils.lerp(this.getY(), this.target.y, this.speed * delta));
        // Hidden, but still moving, while any window such as a dialog is open on the screen.
        this.setVisible(this.screen.getWindows().isEmpty());
    }
    
    /**
     * Stores the reference rather than a copy, so later changes to the caller's vector move the
     * star's destination.
     */
    public void setTarget(Vector2 target) {
        this.target = target;
    }
    
    public void setSpeed(float speed) {
        this.speed = speed;
    }
    
    public void restartFlash() {
        this.flashStar.show();
    }
    
    public void setActive(boolean active) {
        this.active = active;
    }
    
    public boolean isActive() {
        return this.active;
    }
}
