/*
 * Holds the shared drawing state for a scene: one PolygonSpriteBatch built on the sprite shader, a
 * RenderQueue, Spine and shape renderers, the shaders, and a darkening scale. It also projects
 * arena coordinates to the screen: y is compressed to 60% and z is added as height, while x is
 * skewed by the point's depth in the arena and by the current level's stage modifier.
 */
package com.prirevik.dragonslayer.effect;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.prirevik.dragonslayer.arena.CampaignLevelKind;
import com.prirevik.dragonslayer.assets.RpgAssetManager;
import com.prirevik.dragonslayer.game.data.vfx.StageModifiers;
import com.prirevik.dragonslayer.game.entity.ArenaConstants;

public class SceneRenderer {

    private PolygonSpriteBatch batch;
    private OrthographicCamera camera;
    private SkeletonRenderer skeletonRenderer;
    private ShapeRenderer shapeRenderer;
    private RenderQueue renderQueue;
    private RpgAssetManager assets;
    private ShaderProgram spriteShader;
    private ShaderProgram grayShader;
    private ShaderProgram fadeShader;
    private ShaderProgram brightenShader;
    /**
     * Below 1, RenderQueue.flush passes this value to the gray shader as u_darkenAlpha.
     */
    private float scale = 1f;
    /**
     * Chooses which skew skewX applies.
     */
    private CampaignLevelKind level = CampaignLevelKind.CH1_COMBAT_1;

    public SceneRenderer(ShaderProgram spriteShader, ShaderProgram grayShader, ShaderProgram fadeShader, ShaderProgram brightenShader, RpgAssetManager assets) {
        this.batch = new PolygonSpriteBatch(1000, spriteShader);
        this.renderQueue = new RenderQueue();
        this.spriteShader = spriteShader;
        this.grayShader = grayShader;
        this.fadeShader = fadeShader;
        this.assets = assets;
        this.skeletonRenderer = new SkeletonRenderer();

        this.shapeRenderer = new ShapeRenderer();

        this.brightenShader = brightenShader;
    }

    public void setCamera(OrthographicCamera camera) {
        this.camera = camera;
        // The batch copies the combined matrix, so later camera moves reach the batch only through
        // another setCamera call.
        this.batch.setProjectionMatrix(this.camera.combined);
    }

    public PolygonSpriteBatch getBatch() {
        return this.batch;
    }

    public OrthographicCamera getCamera() {
        return this.camera;
    }

    public RenderQueue getRenderQueue() {
        return this.renderQueue;
    }

    public SkeletonRenderer getSkeletonRenderer() {
        return skeletonRenderer;
    }

    public ShaderProgram getSpriteShader() {
        return this.spriteShader;
    }

    public ShaderProgram getGrayShader() {
        return this.grayShader;
    }

    public ShaderProgram getFadeShader() {
        return this.fadeShader;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return this.scale;
    }

    /**
     * Projects the given coordinates (x = on ground facing right, y = on ground facing away, z = height above ground) to
     * screencoords.
     */
    public void projectToVector2(Vector3 in, Vector2 out) {
        // For example, a point at y 100 and z 20 lands at screen y 80.
        out.x = this.skewX(in.x, in.y);
        out.y = in.y * .6f + in.z;
    }

    /**
     * Same as projectToVector2, but writes into a Vector3 and leaves out.z untouched.
     */
    public void projectToVector3(Vector3 in, Vector3 out) {
        out.x = skewX(in.x, in.y);
        out.y = in.y * .6f + in.z;
    }

    /**
     * Ground-level projection with no height term.
     */
    public void projectVector2(Vector2 in, Vector2 out) {
        out.x = this.skewX(in.x, in.y);
        out.y = in.y * .6f;
    }

    /**
     * percentInRange is 0 at ARENA_BOUNDS.y and 1 one bounds height above it, and is not clamped,
     * so points outside extrapolate. On neutral stages, x is scaled from 1.05 down to 0.95 across
     * that range, leaving x unchanged at the midpoint. Otherwise a shift of width/40 slides to its
     * negative across the range, is flipped for a negative stage modifier, and is added to x; a
     * width of 800 gives a shift from 20 to -20.
     */
    private float skewX(float x, float y) {
        float skew;
        float attack = ArenaConstants.ARENA_BOUNDS.y;
        float percentInRange = (y - attack) / ArenaConstants.ARENA_BOUNDS.height;
        if (StageModifiers.isNeutral(level)) {
            float skewScale = MathUtils.lerp(1.05f, 0.95f, percentInRange);
            skew = x*skewScale;
        } else {
            float maxSkew = ArenaConstants.ARENA_BOUNDS.width / 40;
            skew = MathUtils.lerp(maxSkew, -maxSkew, percentInRange);
            if (StageModifiers.getModifier(this.level) < 0) {
                skew *= -1;
            }
            skew += x;
        }
        return skew;
    }

    public void setLevel(CampaignLevelKind level) {
        this.level = level;
    }

}
