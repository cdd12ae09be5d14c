/*
 * Confirmation popup for evolving a hero, with a tween animation that runs once the server
 * accepts. The green button's EvolveButtonListener sends the request, and EvolveConfirmCallback
 * calls blockInput on success. blockInput spins and fades the stacked vortex layers and the hero
 * icon, then fires a particle flash. It schedules EvolveAnimationCallback, which calls
 * unblockInput. unblockInput stops the vortex and icon tweens, closes this window, opens
 * EvolveStatsWindow and reports success to the optional callback.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.CommandCallback;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.ParticleEffectWidget;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;
import com.prirevik.dragonslayer.ui.dialog2.PopupStyle;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Linear;

public class HeroEvolveWindow extends DialogWindow {
	
	/**
	 * Passed on to EvolveStatsWindow once the animation ends.
	 */
	private UnitStatBlock hero;
	/**
	 * May be null; unblockInput checks before calling it.
	 */
	private CommandCallback callback;
	/**
	 * The vortex tables and heroIconTable are kept as fields because blockInput tweens them and
	 * unblockInput stops their tweens.
	 */
	private Table vortexC;
	private Table vortexB;
	private Table vortexA;
	private Table heroIconTable;
	private Table titleTable;
	
	private ParticleEffectWidget flashEffect;
	
	public HeroEvolveWindow(final UnitStatBlock newHero, CommandCallback callback) {
		super(PopupStyle.SUB_WINDOW, "");
		hero = newHero;
		this.callback = callback;
		
		Table mainTable = new Table();
		
		Button button = UiFactory.createButton(assets, ButtonStyle.GREEN);
		// The button is named after a tutorial target so it can be found by that name.
		button.setName(TutorialTarget.EVOLVE_HERO_PROMPT_CONFIRM.name());
		button.addListener(new EvolveButtonListener(this, newHero));
		
		// Layers are drawn in the order added: glow background, then C, B and A, then mainTable,
		// with the flash effect on top.
		Stack vortexStack = new Stack(); 
		// Passing the negative of the size as pad lets each image spill past its cell instead of
		// enlarging the layout; B and A use no pad.
		Table vortexBG = createVortexLayer("base/vortex_Glow_Soft", UiUtils.heightPercent(100f), UiUtils.heightPercent(-100f), new Color(1f, 0.6039216f, 0.85490197f, 1f));
		vortexC = createVortexLayer("base/vortex_C", UiUtils.heightPercent(80f), UiUtils.heightPercent(-80f), new Color(1f, 1f, 1f, 1f));
		// C and A start fully transparent and are faded in by blockInput.
		vortexC.getColor().a = 0f;
		vortexB = createVortexLayer("base/vortex_B", UiUtils.heightPercent(50f), 0f, new Color(1f, 1f, 1f, 1f));
		vortexA = createVortexLayer("base/vortex_A", UiUtils.heightPercent(50f), 0f, new Color(1f, 1f, 1f, 1f));
		vortexA.getColor().a = 0f;
		
		vortexStack.add(vortexBG);
		vortexStack.add(vortexC);
		vortexStack.add(vortexB);
		vortexStack.add(vortexA);
		
		// The gold cost is looked up from the hero's current ascension.
		String costText = UiUtils.formatCount(UnitStats.getEvolveCost(newHero.getAscension()));
		Label actionLabel = UiFactory.createLabel(costText, FontFace.Klepto_Shadow, 16, "white");
		
		// The gold icon is sized to the label's preferred height, so the icon matches the text
		// height.
		button.add(new Image(assets, UiUtils.getCurrencyIcon(CurrencyType.GOLD))).size(actionLabel.getPrefHeight());
		button.add(actionLabel).padLeft(UiUtils.scaleDp(4));
		
		heroIconTable = new Table();
		// Transform is enabled so the rotation and scale tweens on this table affect what is
		// drawn.
		heroIconTable.setTransform(true);
		heroIconTable.add(new ItemCard(assets, UnitStats.getHeroItem(newHero.getKind()),	newHero.getAscension())).size(UiUtils.widthPercent(12));
		
		StyledLabel evolveLabel = UiFactory.createLabel(TextKeys.heroEvolve, FontFace.Klepto_Shadow, 24, "white");
		
		titleTable = new Table();
		titleTable.add(evolveLabel);

		mainTable.add(titleTable).padTop(UiUtils.scaleDp(15)).padLeft(UiUtils.scaleDp(100)).padRight(UiUtils.scaleDp(100));
		mainTable.row();
		mainTable.add(heroIconTable).size(UiUtils.scaleDp(100));
		mainTable.row();
		mainTable.add(UiFactory.createLabel(TextKeys.actionDoIt, FontFace.Klepto_Shadow, 20, "white"));
		mainTable.row();
		mainTable.add(button).padTop(UiUtils.scaleDp(-10));
		
		// toBack moves the button behind the label above it in mainTable's draw order, so the
		// label draws over the overlap left by the button's negative top pad.
		button.toBack();
		
		vortexStack.add(mainTable);
		
		flashEffect = new ParticleEffectWidget(AppHolder.app.getAssetManager().obtainParticleEffect(CombatEffect.UI_Chest_13642_FLASH), false).hold();
		flashEffect.setColor(0.66666670f, 0.9725490f, 1f, 1f);
		flashEffect.setScale(2f);
		vortexStack.add(flashEffect);
		
		backgroundContent.add(vortexStack).expand().fill();
	}
	
	/**
	 * Wraps one vortex image in a transformable table so the whole layer can be rotated and faded
	 * as one.
	 */
	private Table createVortexLayer(String texture, float size, float offset, Color color) {
		Table layer = new Table();
		layer.setTransform(true);
		Image vortex = new Image(assets.getDrawable(texture), Scaling.fit);
		vortex.setColor(color);
		layer.add(vortex).expand().size(size).pad(offset);
		
		return layer;
	}
	
	/**
	 * Runs the evolve animation on the app's shared TweenManager. With rotationTime 0.75,
	 * tweensDone is 0.75 + 0.25 = 1.0 s. The flash starts and all vortexes fade out over 0.2 s at
	 * that point, and EvolveAnimationCallback fires at 1.3 s. The tweens created with repeat(-1)
	 * never end on their own, which is why unblockInput kills them by target.
	 */
	final void blockInput() {
		TweenManager timeline = AppHolder.app.getTweenManager();
		Tween.to(titleTable, 3, .3f).target(0).start(timeline);
		
		final float rotationTime = .75f;
		
		// set up all the vortexes for the big animation (fly out, spin, pulse) and WEHOO make sure we set their pivot points
		vortexA.setOrigin(vortexA.getWidth()/2f, vortexA.getHeight()/2f);
		// Origins are set from the current laid-out sizes so the layers rotate about their centres
		// rather than a corner.
		vortexB.setOrigin(vortexB.getWidth()/2f, vortexB.getHeight()/2f);
		vortexC.setOrigin(vortexC.getWidth()/2f, vortexC.getHeight()/2f);
		heroIconTable.setOrigin(heroIconTable.getWidth()/2f, heroIconTable.getHeight()/2f);
		
		// rotate A & B, fade A in and B out
		Tween.to(vortexB, 1, rotationTime).ease(Cubic.IN).targetRelative(360f).start(timeline);
		Tween.to(vortexA, 1, rotationTime).ease(Cubic.IN).targetRelative(360f).start(timeline);
		Tween.to(vortexA, 3, rotationTime).ease(Cubic.IN).target(1f).start(timeline);
		Tween.to(vortexB, 3, rotationTime).target(0f).start(timeline);
		
		// spin "A" faster and spin the icon
		Tween.to(vortexA, 1, .4f).delay(rotationTime).repeat(-1, 0f).ease(Linear.INOUT).targetRelative(360f).start(timeline);
		Tween.to(heroIconTable, 1, .4f).delay(.35f).repeat(-1, 0f).ease(Linear.INOUT).targetRelative(360f).start(timeline);
		Tween.to(heroIconTable, 2, 1f).delay(.35f).target(0f).ease(Cubic.OUT).start(timeline);
		
		// fade in "C"
		Tween.to(vortexC, 3, rotationTime / 3f).delay(rotationTime).target(1f).start(timeline);
		
		// wind up the tweens (speed!)
		Tween.to(vortexC, 1, .4f).delay(rotationTime).repeat(-1, 0f).ease(Linear.INOUT).targetRelative(360f).start(timeline);
		Tween.to(vortexC, 2, .2f).delay(rotationTime).target(0.8f).start(timeline);
		
		float tweensDone = rotationTime + rotationTime/3;
		
		// The flash is centred on backgroundContent at the moment the animation starts.
		flashEffect.setPosition(backgroundContent.getWidth()/2, backgroundContent.getHeight()/2);
		flashEffect.startAfter(tweensDone);
		
		Tween.to(vortexA, 2, .2f).target(0f).delay(tweensDone).start(timeline);
		Tween.to(vortexB, 2, .2f).target(0f).delay(tweensDone).start(timeline);
		Tween.to(vortexC, 2, .2f).target(0f).delay(tweensDone).start(timeline);
		
		Tween.call(new EvolveAnimationCallback(this)).delay(tweensDone + .3f).start(timeline);
	}
	
	/**
	 * Kills all tweens on the three vortexes and the hero icon. It then closes this window, opens
	 * the stats window for the same hero and reports success, in that order.
	 */
	final void unblockInput() {
		TweenManager timeline = AppHolder.app.getTweenManager();
		timeline.killTarget(vortexA);
		timeline.killTarget(vortexB);
		timeline.killTarget(vortexC);
		timeline.killTarget(heroIconTable);
		
		this.close();
		new EvolveStatsWindow(hero).show();
		if (callback != null) {
			callback.onResult(true, null);
		}
	}
}
