/*
 * Draws one Spawn as a scene entity and varies its look by the spawn's card. The constructor and
 * addSkeleton start tweens on the manager's tween manager. addOverlay stretches beam overlays
 * between the spawn and target points, and render clips one hand type with a scissor. renderAt
 * flips and tilts sprites each frame from heading and pitch. hide stops active effects, frees
 * assets for some types, and for one type fades out before SkillEndListener clears visible.
 */
package com.prirevik.dragonslayer.effect;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.SkeletonData;
import com.prirevik.dragonslayer.action.Action2;
import com.prirevik.dragonslayer.action.MoveToAction;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.data.unit.ProjectileStats;
import com.prirevik.dragonslayer.game.entity.AnimationElement;
import com.prirevik.dragonslayer.game.entity.EffectType;
import com.prirevik.dragonslayer.game.entity.Spawn;

public class SkillEffect extends RenderableEntity {

    private Spawn skill;

    public SkillEffect(RepresentationManager repMgr, Spawn projectile) {
        super(repMgr, projectile, false);

        this.skill = projectile;

        // Cards without a case get no entry tween. Tween.from starts at the given target and eases
        // back to the current value, so the understudy starts at 0.25 on tween type 2 and the
        // wraith grows from a 0.4 scale over 0.8 seconds.
        switch (this.skill.getCard()) {
            case MEDUSA_3:
                this.setAlpha(0.0f);

                // The two parallel groups run one after the other: the first raises types 2 and 3
                // to 4.0 and 1.0, then the second returns both to 0 after their own delays.
                Timeline t = Timeline.createSequence();

                Timeline innerA = t.beginParallel();
                innerA.push(Tween.to(this, 2, 0.5f).target(4.0f));
                innerA.push(Tween.to(this, 3, 0.15f).target(1.0f));
                innerA.end();

                Timeline innerB = t.beginParallel();
                innerB.push(Tween.to(this, 2, 0.25f).target(0.0f).delay(0.25f));
                innerB.push(Tween.to(this, 3, 0.15f).target(0.0f).delay(0.45f));
                innerB.end();

                t.start(repMgr.getTweenManager());
                break;
            case UNDERSTUDY_0:
                Tween.from(this, 2, 0.25f).target(0.25f).start(repMgr.getTweenManager());
                break;
            case CRIMSON_WITCH_WRAITH_0:
            case CRIMSON_WITCH_WRAITH_1:
                Timeline killDelay = Timeline.createParallel();
                killDelay.push(Tween.from(this.scale, 4, 0.8f).target(0.4f, 0.4f));
                killDelay.start(repMgr.getTweenManager());
                break;
        }
    }

    @Override
    public void addSkeleton(SkeletonData skeleton) {
        super.addSkeleton(skeleton);
        switch (this.skill.getCard()) {
            case CRIMSON_WITCH_WRAITH_0:
                AnimationElement projectileElement = entity.getShape();
                // Only the first action is checked. When it is a MoveToAction, the fade on type 1
                // is delayed so it ends with the move: a 1.0 second move gives a 0.7 second delay.
                // Math.max holds the delay at 0 for moves shorter than 0.3 seconds.
                Action2 m = entity.getActions().iterator().next();

                if (m instanceof MoveToAction) {
                    Tween.to(projectileElement.skeleton.getColor(), 1, 0.3f).target(0).delay(Math.max(0, ((MoveToAction) m).getDuration() - 0.3f))
                            .start(manager.getTweenManager());
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void addOverlay(AnimatedSprite overlay) {
        super.addOverlay(overlay);
        // The listed cards are beams, sized once when the overlay is added, from the projected
        // spawn and target points; other cards keep the overlay unchanged.
        switch (this.skill.getCard()) {
            case UNDERSTUDY_0_BEAM:
            case LIGHTNING:
            case UNDERSTUDY_1:

            case MEDUSA_0:
            case MEDUSA_2:
            case COSMIC_ELF_0:
                Vector2 pos1, pos2;

                pos1 = Pools2.obtainVector2();
                pos2 = Pools2.obtainVector2();

                manager.getCamera().projectToVector2(this.skill.getSpawnPoint(), pos1);
                manager.getCamera().projectToVector2(this.skill.getTargetPoint(), pos2);

                // Update the beam length and rotation
                Vector2 diff = Pools2.obtainVector2().set(pos2).sub(pos1);

                // Distance over width makes the overlay span the gap: a 100-wide overlay with
                // points 250 apart gets scale 2.5. UNDERSTUDY_0_BEAM fixes its height scale at 4,
                // while the others scale uniformly.
                switch (this.skill.getCard()) {
                    case UNDERSTUDY_0_BEAM:
                        overlay.setScale(diff.len() / overlay.getWidth(), 4.0f);
                        break;
                    default:
                        overlay.setScale(diff.len() / overlay.getWidth());
                        break;
                }

                // diff.angle() gives degrees from the x axis, so the overlay points from spawn to
                // target.
                overlay.setRotation(diff.angle());

                Pools2.freeVector2(diff);
                Pools2.freeVector2(pos1);
                Pools2.freeVector2(pos2);
                break;
            default:
                break;
        }
    }

    @Override
    public void render(SceneRenderer renderer) {
        boolean enabledScissor = false;
        // The hand is clipped to the window area above its projected position. That point is
        // projected again through the camera to get a window y, and the scissor box runs from that
        // y up by the full window height.
        if (this.skill.getCard() == EffectType.UNDERSTUDY_1_HAND) {

            Vector2 tempVec2 = Pools2.obtainVector2().set(this.skill.getPosition().x, this.skill.getPosition().y);
            Vector2 tempVec2b = Pools2.obtainVector2();
            renderer.projectVector2(tempVec2, tempVec2b);
            // Flushing before enabling the scissor keeps earlier queued draws from being clipped.
            renderer.getBatch().flush();
            Vector3 screenPoint = Pools2.obtainVector3().set(tempVec2b.x, tempVec2b.y, 0.0F);
            renderer.getCamera().project(screenPoint);
            Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
            Gdx.gl.glScissor(0, (int) screenPoint.y, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            enabledScissor = true;
            Pools2.freeVector3(screenPoint);
            Pools2.freeVector2(tempVec2);
            Pools2.freeVector2(tempVec2b);
        }

        super.render(renderer);

        if (enabledScissor) {
            // Flushing here clips the hand's queued draws before the scissor is turned off.
            renderer.getBatch().flush();
            Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
        }
    }

    @Override
    public void renderAt(SceneRenderer renderer, float unscaledDelta, float delta) {
        super.renderAt(renderer, unscaledDelta, delta);

        float heading = this.skill.getHeading();
        // Java's remainder keeps the sign, so 450 becomes 90 and -30 stays -30. Headings under 90
        // or over 270 face right, so -30 faces right while 90 and 180 flip the sprite.
        heading = heading % 360;

        // Flip renderables depending on direction
        RenderEntry entry;
        for (int i = 0; i < renderables.size; i++) {
            entry = renderables.get(i);
            // An entry's image takes precedence over its overlay. Entries with neither, or with
            // RotationMode.NONE, are left untouched.
            ManagedAtlasSprite target = entry.image != null ? entry.image : null;
            if (target == null) {
                target = entry.overlay != null ? entry.overlay : null;
            }
            if (target != null && target.getRenderMode() != RotationMode.NONE) {
                switch (target.getRenderMode()) {
                    case MIRROR_ONLY:
                        if (heading < 90 || heading > 270) {
                            target.setFlip(false, false);
                        } else {
                            target.setFlip(true, false);
                        }
                        break;
                    case FULL:
                        if (heading < 90 || heading > 270) {
                            // The tilt is the pitch times a per-type scale, with the sign reversed
                            // when facing left.
                            target.setRotation(-this.skill.getPitch() * ProjectileStats.getRotationScale(this.skill.getCard()));
                            target.setFlip(false, false);
                        } else {
                            target.setRotation(this.skill.getPitch() * ProjectileStats.getRotationScale(this.skill.getCard()));
                            target.setFlip(true, false);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // The entity rotation always starts from getPitch(); the wraith types are offset by -70.
        this.rotation = this.skill.getPitch();
        switch (this.skill.getCard()) {
            case CRIMSON_WITCH_WRAITH_0:
            case CRIMSON_WITCH_WRAITH_1:
                this.rotation = this.rotation - 70;
                break;
        }
    }

    @Override
    public void hide() {
        super.hide();

        // Stopped effects finish their current particles instead of vanishing. The asset release
        // below runs only when at least one active effect exists.
        if (activeEffects.size > 0) {

            for (int i = 0; i < activeEffects.size; i++) {
                activeEffects.get(i).stop();
            }

            switch (this.skill.getCard()) {
                case CATAPULT_KNIGHT_0:
                case CATAPULT_KNIGHT_2:
                case DUST_DEVIL_0:
                case BRUTE_DRAGON_1:
                case FAITH_HEALER_BOOK_2:
                case DRAGON_LADY_DRAGON:
                    // Manually keep track of skeletons
                    for (int i = 0; i < renderables.size; i++) {
                        // Images release their pending atlas, and skeleton entries unload their
                        // skeleton data. Clearing renderables afterwards keeps these entries from
                        // being drawn again.
                        RenderEntry entry = renderables.get(i);

                        if (entry.image != null) {
                            entry.image.releasePendingAtlas(assets);
                        } else if (entry.skeleton != null) {
                            assets.unloadAsset(entry.skeleton.skeleton.getData());
                        }
                    }
                    // Remove images from list
                    renderables.clear();
                default:
                    break;
            }
        }

        // Custom closing animations
        switch (this.skill.getCard()) {
            case UNDERSTUDY_0:
                // visible is set true so the entity stays drawn through the 0.15 second fade on
                // type 2. The callback at the end of the sequence then sets it false.
                visible = true;

                Timeline fadeOut = Timeline.createSequence();
                fadeOut.push(Tween.to(this, 2, 0.15F).target(0.1f));
                fadeOut.push(Tween.call(new SkillEndListener(this)));
                fadeOut.start(manager.getTweenManager());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isVisible() {
        // After hiding, the entity keeps drawing while any active effect remains, so stopped
        // particles can finish.
        return visible || (!visible && activeEffects.size > 0);
    }
}
