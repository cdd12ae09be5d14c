/*
 * Scene2d actor that plays a sprite animation loaded through the app's asset manager, stretched to
 * fill its bounds and centred in them. act counts down an optional start delay, then advances the
 * animation and calls the completion listener once when it finishes. Leaving the stage releases
 * the animation's pending atlas.
 */
package com.prirevik.dragonslayer.ui.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.LoadMode;
import com.prirevik.dragonslayer.effect.AnimatedSprite;
import com.prirevik.dragonslayer.effect.RotationMode;
import com.prirevik.dragonslayer.game.data.vfx.AnimationSpec;

public class EffectActor extends WidgetGroup {
	protected CompletionListener listener;
	protected float delay = 0f;
	private boolean skipDelay = false;
	private boolean completed = false;
	
	protected AnimatedSprite animation;
	
	/**
	 * The animation is loaded in play-once mode; subclasses can change this through the animation
	 * field.
	 */
	public EffectActor(String skeleton, String animationName, RotationMode effectType, float speed, float delay) {
		AnimationSpec spec = new AnimationSpec(skeleton, animationName, effectType, speed);
		this.delay = delay;
		this.animation = AppHolder.app.getAssetManager().loadAnimatedSprite(spec.animationName, spec.skinName, spec.renderMode, spec.speed, Animation.PlayMode.NORMAL, LoadMode.FULL);
	}

	public EffectActor(String skeleton, String animationName, RotationMode effectType, float speed) {
		this(skeleton, animationName, effectType, speed, 0f);
	}
	
	public void setListener(CompletionListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		layout();	// do we need this?
		animation.setColor(getColor());
		
		float cx = getX() + getWidth() / 2f;
		float cy = getY() + getHeight() / 2f;
		animation.setCenter(cx, cy);

		animation.draw(batch);
	}
	
	@Override
	public void setStage(Stage stage) {
		Stage oldStage = getStage();
		
		super.setStage(stage);
		
		// Releases only on removal from a stage, not when the actor is first added or moved
		// between stages.
		if (stage == null && oldStage != null) {
			// If the actor was removed from the stage, release its animation
			animation.releasePendingAtlas(AppHolder.app.getAssetManager());
		}
	}
	
	@Override
	public void layout() {
		// stretch to fill the actor's bounds
		float actorWidth = getWidth();
		float actorHeight = getHeight();
		float animationWidth = animation.getWidth();
		float animationHeight = animation.getHeight();
		// Scale is non-uniform: a 100x50 animation in a 200x200 actor gets scale 2 by 4, so the
		// aspect ratio is not kept.
		animation.setScale(actorWidth / animationWidth, actorHeight / animationHeight);
	}

	// For repeating animations, this will cause the animation to restart at its beginning
	public void restartAnimation() {
		animation.resetTime();
		// Clearing completed lets the listener fire again at the next finish.
		completed = false;
	}

	@Override
	public float getPrefWidth() {
		// A preferred size of 0 means the actor's size must come from its parent's layout or an
		// explicit setSize; at size 0 the animation is scaled to nothing.
		return 0f;
	}

	@Override
	public float getPrefHeight() {
		return 0f;
	}
	
	public EffectActor finishInstantly() {
		this.skipDelay = true;
		return this;
	}

	public EffectActor startWithoutDelay() {
		return setDelay(0f);
	}

	public EffectActor setDelay(float delay) {
		this.skipDelay = false;
		this.delay = delay;
		return this;
	}
	
	@Override
	public void act(float dt) {
		super.act(dt);
		// While skipDelay is set every frame counts as zero time, so neither the delay nor the
		// animation advances; setDelay clears it.
		if (skipDelay) {
			dt = 0f;
		}
		
		if (delay > 0f) {
			// Overshoot is dropped: with 0.05 of delay left and dt 0.1, delay becomes -0.05 and
			// the animation starts on the next frame with that frame's full dt.
			delay -= dt;
		}
		else {
			animation.advance(dt);
			
			// completed limits the listener to one call per run, even if the animation stays
			// finished across frames.
			if (animation.isAnimationFinished() && !completed) {
				completed = true;
				if (listener != null) {
					listener.onComplete();
				}
			}
		}
	}

}
