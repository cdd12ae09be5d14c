/*
 * Places one atlas sprite under a unit on every frame. renderAt projects the unit's ground point
 * and sets the sprite's scale and center, then render draws the sprite where renderAt last put it.
 * Offset and radius are set from outside and read on each renderAt; radius stays 0 until setRadius
 * is called.
 */
package com.prirevik.dragonslayer.effect;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.assets.RpgAssetManager;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.entity.UnitActor;

/**
 * The shadow under a unit: a sprite kept on the ground below the unit, moved by the unit's shadow
 * offset. A radius above 0 shrinks the shadow as the unit rises above the ground. Like every
 * renderable of the unit it is hidden when the unit leaves the scene.
 */
public class ShadowRenderable extends BaseRenderable {

    private final ManagedAtlasSprite sprite;
    private final float baseScaleX;
    private final float baseScaleY;
    private float offsetX;
    private float offsetY;
    private float radius;

    public ShadowRenderable(RepresentationManager manager, UnitActor unit, ManagedAtlasSprite sprite) {
        super(manager, unit);
        this.sprite = sprite;
        // The scale is captured once, so each frame scales from the original size rather than from
        // the previous frame's shrunken value.
        this.baseScaleX = sprite.getScaleX();
        this.baseScaleY = sprite.getScaleY();
    }

    public void setOffset(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public void renderAt(SceneRenderer renderer, float x, float y) {
        Vector3 ground = Pools2.obtainVector3().set(this.entity.getPosition());
        // The unit's z is taken as its height, and the point is projected with z = 0, so the
        // shadow stays on the ground while the unit rises.
        float height = ground.z;
        ground.z = 0f;
        Vector2 pos = Pools2.obtainVector2();
        renderer.projectToVector2(ground, pos);
        float shrink = 1f;
        if (this.radius > 0f && height > 0f) {
            // With radius 100 and height 100 the factor is 100 / 200 = 0.5. With the default
            // radius of 0 the shadow never shrinks.
            shrink = this.radius / (this.radius + height);
        }
        this.sprite.setScale(this.baseScaleX * shrink, this.baseScaleY * shrink);
        this.sprite.setCenter(pos.x + this.offsetX, pos.y + this.offsetY);
        // Both pooled vectors go back to the pools before returning, since nothing keeps them.
        Pools2.freeVector2(pos);
        Pools2.freeVector3(ground);
    }

    @Override
    public void render(SceneRenderer renderer) {
        this.sprite.draw(renderer.getBatch());
    }

    @Override
    public void dispose(RpgAssetManager assets) {
        super.dispose(assets);
        this.sprite.releasePendingAtlas(assets);
    }
}
