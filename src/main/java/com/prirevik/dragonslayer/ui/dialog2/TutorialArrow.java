/*
 * Animated arrow that points at a target actor. attachTo adds it to the target's stage and hooks a
 * dismiss listener on the target. layout and updatePosition place it beside the target according
 * to the direction, and act hides it while the target's combined alpha or scale is changing.
 * Clicks on the arrow are forwarded to the target, and a click on the target removes the arrow,
 * which also unhooks the dismiss listener. The endless tweens start once, on the first placement
 * made while the arrow is visible.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.tutorial.FingerDirection;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.enummap.UiUtils;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

/**
 * A yellow arrow pointing at other actors as the tutorial unfolds. The arrow is parented directly by the stage so that it can be positioned
 * anywhere.
 * 
 */
public class TutorialArrow extends Container<Image> {
    public static final float WIDTH = UiUtils.scaleDp(81);
    public static final float HEIGHT = UiUtils.scaleDp(93.600006f);

    /**
     * Package-private so the click listeners can read it; while null, act keeps the arrow visible
     * and layout leaves its position alone.
     */
    Actor target;
    private FingerDirection direction;
    /**
     * Guards applyDirection so the endless tweens are started at most once per arrow.
     */
    private boolean animationStarted;
    /**
     * The target's combined alpha and scales as last seen changing, plus the seconds since then;
     * act compares against them to tell when the target has settled.
     */
    private float lastScaleX, lastScaleY, lastAlpha, stillTime;
    /**
     * One shared instance, so remove takes off exactly the listener that attachTo added.
     */
    protected ClickListener dismissListener = new DismissClickListener(this);

    private Image arrowImage;

    /**
     * With null assets no image is created and no size or click-forwarding listener is set.
     */
    public TutorialArrow(AtlasSkin assets) {
        if (assets != null) {
            arrowImage = new Image(assets.getDrawable("base/tutorial_arrow_yellow"));
            setActor(arrowImage);
            setSize(WIDTH, HEIGHT);
            arrowImage.setBounds(0, 0, getWidth(), getHeight());
            arrowImage.setTouchable(Touchable.disabled);

            setTouchable(Touchable.enabled);
            addListener(new ForwardClickListener(this));

            setVisible(false);
        }
    }

    private void applyDirection(FingerDirection dir) {
        // If the arrow is hidden, starting the tweens waits for a later call made while it is
        // visible.
        if (!animationStarted && isVisible()) {
            int animationId = 5;
            float bounce = UiUtils.scaleDp(-10);
            // UP and DOWN keep tween type 5 with targets +scaleDp(10) and −scaleDp(10); RIGHT and
            // LEFT switch to type 4 with the same signs. AUTO cannot reach here because
            // computePosition, the only caller, resolves it first.
            switch (dir) {
                case UP:
                    bounce = UiUtils.scaleDp(10);
                    break;
                case DOWN:
                    bounce = UiUtils.scaleDp(-10);
                    break;
                case RIGHT:
                    animationId = 4;
                    bounce = UiUtils.scaleDp(10);
                    break;
                case LEFT:
                    animationId = 4;
                    bounce = UiUtils.scaleDp(-10);
                    break;
            }

            Timeline fingerMove = Timeline.createSequence();
            fingerMove.push(Tween.to(arrowImage, animationId, 0.6f).target(bounce));
            fingerMove.delay(0f);
            // repeatYoyo with -1 repeats without end, reversing direction each cycle.
            fingerMove.repeatYoyo(-1, 0f);
            fingerMove.start(AppHolder.app.getTweenManager());
            arrowImage.setColor(arrowImage.getColor().r, arrowImage.getColor().g, arrowImage.getColor().b, 0.65f);
            Timeline fingerFade = Timeline.createSequence();
            fingerFade.push(Tween.to(arrowImage, 3, 0.6f).target(1));
            fingerFade.delay(0f);
            fingerFade.repeatYoyo(-1, 0f);
            fingerFade.start(AppHolder.app.getTweenManager());
            animationStarted = true;
        }
        // Rotation runs on every call, about the arrow's centre: DOWN leaves the image unrotated,
        // UP is 180, RIGHT 90 and LEFT 270 degrees.
        arrowImage.setOrigin(getWidth() / 2f, getHeight() / 2f);
        switch (dir) {
            case UP:
                arrowImage.addAction(Actions.rotateTo(180));
                break;
            case DOWN:
                arrowImage.addAction(Actions.rotateTo(0));
                break;
            case RIGHT:
                arrowImage.addAction(Actions.rotateTo(90));
                break;
            case LEFT:
                arrowImage.addAction(Actions.rotateTo(270));
                break;
        }
    }

    @Override
    public void layout() {
        // Re-placed on each layout, so a setScale call, which invalidates, moves the arrow to
        // match.
        if (target != null) {
            Vector2 position = computePosition(target);
            setPosition(position.x, position.y);
        }

        arrowImage.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (target != null) {
            float alpha = getTotalAlpha(target);
            float scaleX = getTotalScaleX(target);
            float scaleY = getTotalScaleY(target);
            // Exact float equality: any change in the target's combined alpha or scale, such as
            // during a fade or zoom, restarts the still timer.
            if (alpha==lastAlpha&&scaleX==lastScaleX&&scaleY==lastScaleY) {
                stillTime += delta;
            } else {
                lastAlpha = alpha;
                lastScaleX = scaleX;
                lastScaleY = scaleY;
                stillTime = 0;
            }
            // if we are moving, make us invisible for now.
            if (stillTime<=0.45f) {
                setVisible(false);
            } else {
                // After 0.45 seconds still, alpha ramps up over the next half second: at stillTime
                // 0.7 it is (0.7−0.45)/0.5 = 0.5, and it reaches 1 at 0.95.
                setColor(1,1,1,(stillTime-0.45f)/.5f);
                setVisible(true);
                // The tutorial listener is notified on every frame the arrow is visible, not only
                // the first.
                if (AppHolder.app.getTutorialListener() != null) {
                    AppHolder.app.getTutorialListener().onArrowShown();
                }
            }            
        } else {
            setVisible(true);
        }
    }

    @Override
    public boolean remove() {
        // Detaches the dismiss listener first so the target stops removing this arrow once it is
        // gone; DismissClickListener calls this method too.
        if (target != null) {
            target.removeListener(dismissListener);
        }
        return super.remove();
    }
    
    @Override
    public void setScale(float scale) {
        // invalidate makes layout run again, which recomputes the position and image bounds at the
        // new scale.
        super.setScale(scale);
        invalidate();
    }

    /**
     * Attach the arrow to the given target and add it to the target's stage.
     * 
     * @param target The actor to point at. Should already have a stage.
     */
    public void attachTo(Actor target) {
        // target is kept even without a stage; in that case the arrow is not added and no listener
        // is hooked.
        this.target = target;
        Stage stage = target.getStage();
        if (stage != null) {
            stage.addActor(this);
            Vector2 stageCoords = target.localToStageCoordinates(new Vector2());
            positionAt(stageCoords);
            target.addListener(dismissListener);
        }
    }

    /**
     * Position the arrow centered above the target at the given stage coordinate.
     */
    protected void positionAt(Vector2 stageCoords) {
        // Uses the unscaled target size: for a 100-wide target at stage x 40 and an 80-wide arrow,
        // the arrow's x is 40+(100−80)/2 = 50.
        setPosition(stageCoords.x + (target.getWidth() - getWidth()) / 2f, stageCoords.y + target.getHeight());
    }

    /**
     * Returns the actor the arrow points at.
     */
    public Actor getTarget() {
        return target;
    }

    /**
     * Returns the arrow's lower-left stage position for the resolved direction and also applies
     * that direction's rotation and, the first time, the animation. Expects direction to have been
     * set through setDirection.
     */
    private Vector2 computePosition(Actor target) {
        float screenHeight = Gdx.graphics.getHeight();

        Vector2 position = target.localToStageCoordinates(new Vector2());

        float scaledY = target.getHeight() * target.getScaleY();
        float scaledX = target.getWidth() * target.getScaleX();

        FingerDirection actualDirection = direction;
        if (direction == FingerDirection.AUTO) {
            // AUTO places the arrow above the target unless it would pass the screen top: with
            // screen height 800, target y 700, scaled height 50 and an arrow 90 tall, 840 > 800,
            // so it becomes UP and sits below the target.
            if (position.y + scaledY + getHeight() > screenHeight) {
                actualDirection = FingerDirection.UP;
            } else {
                actualDirection = FingerDirection.DOWN;
            }
        }

        // The direction names where the arrow points, so DOWN sits above the target, UP below,
        // RIGHT to its left and LEFT to its right, each centred on the other axis by the target's
        // scaled size.
        switch (actualDirection) {
            case UP:
                position.y += -getHeight();
                position.x += (target.getWidth() * target.getScaleX() - getWidth()) / 2f;
                break;
            case DOWN:
                position.y += scaledY;
                position.x += (target.getWidth() * target.getScaleX() - getWidth()) / 2f;
                break;
            case RIGHT:
                position.y += (target.getHeight() * target.getScaleY() - getHeight()) / 2f;
                position.x += -getWidth();
                break;
            case LEFT:
                position.y += (target.getHeight() * target.getScaleY() - getHeight()) / 2f;
                position.x += scaledX;
                break;
        }
        applyDirection(actualDirection);
        return position;
    }

    /**
     * Convenience method to compute total alpha for an actor, since actor.getColor().a does not include parent alpha.
     */
    public static float getTotalAlpha(Actor target) {
        // Recurses up to the root, which has no parent; an actor at alpha 0.5 inside a group at
        // 0.5 gives 0.25.
        float a = target.getColor().a;
        Group parent = target.getParent();
        if (parent != null) {
            return a * getTotalAlpha(parent);
        } else {
            return a;
        }
    }

    /**
     * Convenience method to compute total scale for an actor, since actor.getScaleX() does not include parent scale.
     */
    public static float getTotalScaleX(Actor target) {
        float a = target.getScaleX();
        Group parent = target.getParent();
        if (parent != null) {
            return a * getTotalScaleX(parent);
        } else {
            return a;
        }
    }

    /**
     * Convenience method to compute total scale for an actor, since actor.getScaleY() does not include parent scale.
     */
    public static float getTotalScaleY(Actor target) {
        float a = target.getScaleY();
        Group parent = target.getParent();
        if (parent != null) {
            return a * getTotalScaleY(parent);
        } else {
            return a;
        }
    }

    /**
     * Move the arrow to follow its target.
     * 
     * @return False if the target has no stage. Otherwise true.
     */
    public boolean updatePosition() {
        // No target counts as success; a target that has left the stage returns false without
        // moving the arrow.
        if (target == null) {
            return true;
        }
        if (target.getStage() == null) {
            return false;
        }
        Vector2 position = computePosition(target);
        setPosition(position.x, position.y);
        return true;
    }

    public void setDirection(FingerDirection direction) {
        this.direction = direction;
    }
}
