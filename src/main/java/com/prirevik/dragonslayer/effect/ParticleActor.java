package com.prirevik.dragonslayer.effect;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.Bone;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.assets.RpgAssetManager;
import com.prirevik.dragonslayer.effect.actor.Region;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * A particle effect drawn in the scene, optionally bound to a bone of a unit.
 */
public class ParticleActor implements Renderable {

    /**
     * Time run so far, in milliseconds, compared against endTime.
     */
    private long elapsed;

    private Region parent;
    private Entity unit;
    private Bone bone;
    private boolean mirrored;
    /** The rotation added to the emitters' angles, taken off again in dispose. */
    private float rotation;

    /**
     * Flag indicating the effect's position has changed.
     */
    private boolean dirty = true;
    private int priority = 0;

    /**
     * A pooled matrix used to restore the batch projection after mirrored drawing; freed in
     * dispose().
     */
    private Matrix4 savedProjection = Pools2.obtainMatrix4();

    /**
     * The combat effect this particle belongs to.
     */
    public final CombatEffect target;

    /**
     * The actual particle effect.
     */
    public final ParticleEffect effect;

    /**
     * Position in 3D space.
     */
    private Vector3 position;

    /**
     * The reported position of the effect, used for sorting.
     */
    private Vector3 worldPosition;

    /**
     * Offset added to the projected position before drawing.
     */
    private Vector2 offset;

    /**
     * Flag indicating we should ignore any end time and instead just run to
     * completion.
     */
    private boolean stopping, oneShot;

    /**
     * Elapsed time at which this effect should stop, in milliseconds.
     */
    private long endTime;

    /**
     * Create a new particle effect actor.
     *
     * @param def
     * the combat effect this particle belongs to
     * @param prototype
     * the particle effect to run
     * @param offset
     * offset added to the projected position
     * @param scale
     * scale applied to the effect
     * @param rotation
     * rotation applied to the effect when not zero
     * @param duration
     * effect duration, milliseconds; negative for none
     */
    public ParticleActor(CombatEffect def, ParticleEffect prototype, Vector2 offset, float scale, float rotation, long duration, boolean oneShot) {
        target = def;
        effect = prototype;

        // Pooled vectors, returned in dispose(), which then sets them to null.
        position = Pools2.obtainVector3().set(0, 0, 0);
        worldPosition = Pools2.obtainVector3().set(0, 0, 0);
        this.offset = Pools2.obtainVector2().set(offset);

        // Without a duration, an effect just runs to completion
        this.stopping = duration < 0;
        this.oneShot = oneShot;
        // A negative duration means no end time; Long.MAX_VALUE keeps the elapsed < endTime test
        // false for the whole run.
        this.endTime = duration < 0 ? Long.MAX_VALUE : duration;

        prototype.scaleEffect(scale);
        if (rotation != 0.0F) {
            rotateEmitters(prototype, rotation);
            this.rotation = rotation;
        }
    }

    @Override
    public String toString() {
        return String.format("%s [%d/%d]", target, elapsed, endTime);
    }

    public void setPosition(Vector3 pos) {
        setPosition(pos.x, pos.y, pos.z);
    }

    public void setPosition(float x, float y, float z) {
        if (position != null) {

            if (mirrored) {
                // When mirrored, x is negated before the comparison, so dirty is set only on a
                // real change.
                x *= -1;
            }

            if (position.x != x || position.y != y || position.z != z) {
                dirty = true;
            }
            position.set(x, y, z);
        }
    }

    @Override
    public void renderAt(SceneRenderer renderer, float unscaledDelta, float delta) {
        // Non-shared effects run on the unscaled delta
        if (!target.isShared()) {
            // Effects that are not shared ignore the scaled game delta.
            delta = unscaledDelta;
        }

        // A zero or negative delta, as when paused, neither advances time nor moves the effect.
        if (delta <= 0.0F) {
            return;
        }

        delta *= this.target.getSpeedScale();

        // The compound assignment truncates to long. A 0.0166s tick adds 16ms.
        elapsed += delta * 1000;

        // Bind to bone if we're attached
        if (bone != null) {

            // The skeleton must be updated before the bone's world position is read, or the
            // position lags a frame.
            unit.getShape().updateSkeleton();
            worldPosition.set(unit.getPosition());
            float newX = unit.getPosition().x;
            // The bone's x offset follows the unit's facing; its y offset raises z.
            if (AiDispatcher.getFacing(unit) == Side.RIGHT) {
                newX += this.bone.getWorldX();
            } else {
                newX -= this.bone.getWorldX();
            }

            if (this.mirrored) {
                newX *= -1;
            }
            float newY = unit.getPosition().y;
            float newZ = unit.getPosition().z + this.bone.getWorldY();
            if (newX != this.position.x || newY != this.position.y || newZ != this.position.z) {
                this.position.set(newX, newY, newZ);
                dirty = true;
            }
        } else {
            worldPosition.set(position);
            if (mirrored) {
                worldPosition.x *= -1;
            }
        }

        // Project the 3D position to a 2D one if necessary
        if (dirty) {
            // Projection runs only when the 3D position has changed since the last draw.
            Vector2 pos = Pools2.obtainVector2();
            renderer.projectToVector2(position, pos);
            effect.setPosition(pos.x + offset.x, pos.y + offset.y);
            Pools2.freeVector2(pos);
            dirty = false;
        }

        // Update the particle and handle looping if necessary
        effect.update(delta);
        // A completed effect restarts while time remains, unless it is stopping.
        if (effect.isComplete() && !stopping) {
            if (endTime < 0 || elapsed < endTime) {

                // Preserve scale and rotation when looping: reset(false) keeps both
                effect.reset(false);
            }
        }
    }

    /**
     * Turns the emission angle and the particles' own rotation of every emitter by degrees.
     */
    private static void rotateEmitters(ParticleEffect effect, float degrees) {
        for (ParticleEmitter emitter : effect.getEmitters()) {
            for (ParticleEmitter.ScaledNumericValue value : new ParticleEmitter.ScaledNumericValue[] { emitter.getAngle(), emitter.getRotation() }) {
                value.setLow(value.getLowMin() + degrees, value.getLowMax() + degrees);
                value.setHigh(value.getHighMin() + degrees, value.getHighMax() + degrees);
            }
        }
    }

    public void setEndTime(long endTime) {
        // The end time is relative to the time already run. With elapsed at 300, setEndTime(500)
        // stops at 800.
        this.endTime = this.elapsed + endTime;
    }

    @Override
    public void render(SceneRenderer renderer) {
        PolygonSpriteBatch batch = renderer.getBatch();
        if (mirrored) {
            // The projection is flipped in x only for this draw and restored afterward, so later
            // sprites are not mirrored.
            savedProjection.set(batch.getProjectionMatrix());
            Matrix4 mirror = batch.getProjectionMatrix();
            mirror.scale(-1, 1, 1);
            batch.setProjectionMatrix(mirror);
            effect.draw(renderer.getBatch());
            batch.setProjectionMatrix(savedProjection);
        } else {
            effect.draw(renderer.getBatch());
        }
    }

    @Override
    public boolean isVisible() {
        return !this.isComplete();
    }

    @Override
    public void dispose(RpgAssetManager assets) {
        // The pool resets the scale of a freed effect but not its angles
        if (rotation != 0.0F) {
            rotateEmitters(effect, -rotation);
            rotation = 0.0F;
        }

        // If this is a pooled effect, free it
        if (effect instanceof PooledEffect) {
            ((PooledEffect) effect).free();
        }

        // Null out everything
        if (position != null) {
            Pools2.freeVector3(position);
            Pools2.freeVector3(worldPosition);
            Pools2.freeVector2(offset);
        }

        if (savedProjection != null) {
            Pools2.freeMatrix4(savedProjection);
            savedProjection = null;
        }

        position = null;
        worldPosition = null;
        offset = null;
        parent = null;
    }

    public void stop() {
        effect.allowCompletion();
        stopping = true;
    }

    @Override
    public float getSortX() {
        return this.worldPosition.x;
    }

    @Override
    public float getSortY() {
        return this.worldPosition.y;
    }

    /**
     * Returns true once a stopping effect has no live particles. Once past endTime, the effect is
     * stopped; a non-interruptible target reports complete at that point.
     */
    public boolean isComplete() {
        boolean close = true;
        if (stopping) {
            close = effect.isComplete();
        } else if (!effect.isComplete()) {
            if (elapsed > endTime) {
                stop();
                if (!this.target.isInterruptible()) {
                    return close;
                }
            }
            close = false;
        }

        return close;
    }

    public void setParent(Region actor) {
        this.parent = actor;
    }

    public Bone getBone() {
        return this.bone;
    }

    public void bind(Entity unit, Bone bone) {
        this.unit = unit;
        this.bone = bone;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
        // The stored position is set again so the new mirror state is applied to it.
        this.setPosition(position);
    }

    @Override
    public float getSortZ() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
