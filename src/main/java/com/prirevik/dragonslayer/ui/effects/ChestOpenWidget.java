/*
 * Builds a chest that opens on request, with three tier-coloured particle layers placed between
 * the chest images. Everything except the closed image starts hidden. After the given delay,
 * startOpen fades out the closed image, reveals both halves, shows all particle layers through
 * ChestOpenAnimRunnable and notifies the listener through ChestOpenCallbackRunnable. The tier
 * chooses the images and effect colours, and any unlisted tier is treated as silver.
 */
package com.prirevik.dragonslayer.ui.effects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.arena.ChestTier;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ParticleContainer;

public class ChestOpenWidget extends Stack {

	/**
	 * Package-private so the two runnables can reach the listener and the effect layers; the
	 * listener may be null.
	 */
	ChestOpenListener listener;
	ParticleContainer bgEffect;
	ParticleContainer midEffect;
	ParticleContainer topEffect;

	private Container<Image> topImage, bottomImage, closedImage;

	public ChestOpenWidget(AtlasSkin skin, ChestTier tier, ChestOpenListener listener) {
		this.listener = listener;

		// Effect scale cancels out the global UI scale: at global scale 2 each effect runs at 0.4.
		float fx_scale = 0.8f / UiUtils.getGlobalScale();

		bgEffect = new ParticleContainer(backgroundEffectFor(tier), true).hide();
		bgEffect.setEffectScale(fx_scale);
		
		midEffect = new ParticleContainer(midEffectFor(tier), true).hide();
		midEffect.setEffectScale(fx_scale);
		
		topEffect = new ParticleContainer(topEffectFor(tier), false).hide();
		topEffect.setEffectScale(fx_scale);

		// All three chest images are fitted into the same fixed 50dp box, so they line up on top
		// of each other.
		topImage = new Container<Image>(new Image(skin.getDrawable(topImagePath(tier)), Scaling.fit)).size(UiUtils.scaleDp(50), UiUtils.scaleDp(50));
		bottomImage = new Container<Image>(new Image(skin.getDrawable(bottomImagePath(tier)), Scaling.fit)).size(UiUtils.scaleDp(50), UiUtils.scaleDp(50));
		closedImage = new Container<Image>(new Image(skin.getDrawable(closedImagePath(tier)), Scaling.fit)).size(UiUtils.scaleDp(50), UiUtils.scaleDp(50));

		bottomImage.setVisible(false);
		topImage.setVisible(false);

		// Stack draws children in the order they are added, so from back to front: closed chest,
		// background effect, top half, mid effect, bottom half, top effect.
		add(closedImage);
		add(bgEffect);
		add(topImage);
		add(midEffect);
		add(bottomImage);
		add(topEffect);
	}

	@Override
	public void layout() {
		super.layout();
	}

	public void startOpen(float delay) {
		// Only the first call schedules anything; later calls are ignored, even with a different
		// delay.
		if (started) {
			return;
		}

		started = true;
		addAction(sequence(delay(delay), run(new ChestOpenAnimRunnable(this))));

		closedImage.addAction(sequence(delay(delay), fadeOut(0.1f)));
		bottomImage.addAction(sequence(delay(delay + 0.0f), Actions.visible(true)));
		// The top half's origin is set to its bottom-right corner, taken from its width at the
		// time of the call.
		topImage.setOrigin(topImage.getWidth(), 0);
		// The single-action parallel fires the listener in the frame the top half appears, which
		// is the same delay the effects use.
		topImage.addAction(sequence(delay(delay + 0.0f), Actions.visible(true), parallel(
			run(new ChestOpenCallbackRunnable(this))
		)));
	}

	private boolean started = false;

	/**
	 * SILVER and any tier without its own case use the silver images; the closed EXPEDITION image
	 * name has no suffix.
	 */
	private static String topImagePath(ChestTier tier) {
		switch (tier) {
		case GOLD:
			return "base/chest_gold_top";
		case SOUL:
			return "base/chest_soul_top";
		case EXPEDITION:
			return "base/chest_expedition_top";
		case SILVER:
		default:
			return "base/chest_silver_top";
		}
	}

	private static String bottomImagePath(ChestTier tier) {
		switch (tier) {
		case GOLD:
			return "base/chest_gold_bottom";
		case SOUL:
			return "base/chest_soul_bottom";
		case EXPEDITION:
			return "base/chest_expedition_bottom";
		case SILVER:
		default:
			return "base/chest_silver_bottom";
		}
	}

	private static String closedImagePath(ChestTier tier) {
		switch (tier) {
		case GOLD:
			return "base/chest_gold_closed";
		case SOUL:
			return "base/chest_soul_closed";
		case EXPEDITION:
			return "base/chest_expedition";
		case SILVER:
		default:
			return "base/chest_silver_closed";
		}
	}
	
	/**
	 * GOLD and EXPEDITION share the red effect set, SOUL uses blue, and SILVER or any other tier
	 * uses amber; the mid and top methods follow the same mapping.
	 */
	private static CombatEffect backgroundEffectFor(ChestTier tier) {
		switch (tier) {
		case GOLD:
		case EXPEDITION:
			return CombatEffect.chests_open_RED_FX_BG;
		case SOUL:
			return CombatEffect.chests_open_BLUE_FX_BG;
		case SILVER:
		default:
			return CombatEffect.chests_open_AMBER_FX_BG;
		}
	}
	
	private static CombatEffect midEffectFor(ChestTier tier) {
		switch (tier) {
		case GOLD:
		case EXPEDITION:
			return CombatEffect.chests_open_RED_FX_MID;
		case SOUL:
			return CombatEffect.chests_open_BLUE_FX_MID;
		case SILVER:
		default:
			return CombatEffect.chests_open_AMBER_FX_MID;
		}
	}

	private static CombatEffect topEffectFor(ChestTier tier) {
		switch (tier) {
		case GOLD:
		case EXPEDITION:
			return CombatEffect.chests_open_RED_FX_TOP;
		case SOUL:
			return CombatEffect.chests_open_BLUE_FX_TOP;
		case SILVER:
		default:
			return CombatEffect.chests_open_AMBER_FX_TOP;
		}
	}

}
