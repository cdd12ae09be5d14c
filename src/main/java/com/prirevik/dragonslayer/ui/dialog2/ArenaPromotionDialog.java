/*
 * Builds a victory-style modal that announces an arena tier promotion. It shows the mode's trophy
 * over a spinning, tinted ray image, then the tier label, an optional row of reward cells and a
 * close button. The constructor does all layout. show() goes through blockInput(), which centres
 * the image origins, queues a pop animation, plays the promotion sound and only then calls the
 * superclass show. Every close() call first sends the promotion claim request. Reward cells appear
 * only when a reward exists for the mode and tier and the player state does not hold the zone flag
 * for them.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.data.arena.ArenaStats;
import com.prirevik.dragonslayer.game.data.arena.ArenaReward;
import com.prirevik.dragonslayer.arena.ArenaMode;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.Iterator;
import java.util.Map;

public class ArenaPromotionDialog extends VictoryDialog {

	/**
	 * Trophy image; blockInput puts its origin at its centre so the pop scale grows from the
	 * middle.
	 */
	private Image unitImage;
	/**
	 * Spinning ray image stacked behind the trophy and tinted with the mode's trophy colour.
	 */
	private Image rayImage;

	/**
	 * Delegates to blockInput so the animation and sound are queued before the superclass show
	 * runs; returns this dialog.
	 */
	@Override
	public BaseModalWindow show() {
		blockInput();
		return this;
	}

	@Override
	protected CharSequence getTitle() {
		return getRightConfetti();
	}

	public ArenaPromotionDialog(ArenaMode mode, int tier) {
		Drawable trophyDrawable = this.assets.getDrawable(UiUtils.getTrophyIcon(mode));
		this.unitImage = new Image(trophyDrawable, Scaling.fit);
		Drawable raysDrawable = this.assets.getDrawable("common/gRays_light");
		this.rayImage = new Image(raysDrawable);
		this.rayImage.setColor(UiUtils.getTrophyColor(mode));
		// Rotates 360 degrees every 3 seconds, repeating for the life of the actor.
		this.rayImage.addAction(Actions.forever(Actions.rotateBy(360.0F, 3.0F)));
		setGlowColor(UiUtils.getTrophyColor(mode));
		// A Stack draws children in add order, so the rays, added first, sit behind the trophy.
		Stack trophyStack = new Stack();
		trophyStack.add(this.rayImage);
		trophyStack.add(this.unitImage);
		TextBanner trophyBanner = new TextBanner(this.assets, TextKeys.youHavePromoted);
		trophyBanner.add(trophyStack).expand();
		trophyBanner.row();
		Label tierLabel = UiFactory.createColoredLabel(UiUtils.getTrophyLabel(mode, tier),FontFace.Klepto_Shadow,28, UiUtils.getTrophyColor(mode));
		// The negative top pad pulls the tier label 16 scaled dp up toward the trophy.
		trophyBanner.add(tierLabel).padTop(UiUtils.scaleDp(-16.0F));
		TextBanner rewardsBanner = new TextBanner(this.assets, TextKeys.haveSomeRewards,FontFace.Klepto_Shadow, 18, "soft_orange");
		// uniformX with fillX gives every reward cell the width of the widest one.
		rewardsBanner.defaults().padLeft(UiUtils.scaleDp(4.0F)).padRight(UiUtils.scaleDp(4.0F)).uniformX().fillX();
		rewardsBanner.padBottom(UiUtils.scaleDp(8.0F));
		rewardsBanner.setWidthFraction(0.95F);
		// A null reward adds no cells, and the banner is then left out of the layout below.
		ArenaReward reward = ArenaStats.getPromotionReward(mode, tier);
		if (reward != null) {
			// A zero amount still adds a cell, but that cell holds an empty table with no
			// background. No row() call separates these adds, so all reward cells sit side by
			// side.
			rewardsBanner.add(this.createRewardRow(reward.getDiamonds(), CurrencyType.DIAMONDS));
			rewardsBanner.add(this.createRewardRow(reward.getGold(), CurrencyType.GOLD));
			rewardsBanner.add(this.createRewardRow(reward.getFightTokens(), CurrencyType.FIGHT_TOKENS));
			// Raw iterator: keys are cast to ItemType and values to Integer counts.
			Iterator iterator = reward.getItems().entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				rewardsBanner.add(this.createItemRow(((Integer) entry.getValue()).intValue(), (ItemType) entry.getKey()));
			}
		}
		TextButton closeButton = UiFactory.createLabeledButtonWithFont(this.assets, TextKeys.awesome,FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
		closeButton.addListener(new ArenaPromotionCloseListener(this));
		this.leftContent.add(trophyBanner).uniformX().fillX();
		this.leftContent.row();
		// Rewards are only listed while the promotion has not been claimed yet
		if (!AppHolder.app.getPlayerState().hasZoneFlag(mode, tier) && reward != null) {
			this.leftContent.add(rewardsBanner).uniformX().fillX().padTop(UiUtils.scaleDp(4.0F));
			this.leftContent.row();
		}
		// The close button and the 16 dp empty cell after it share one row, since no row() call
		// separates them.
		this.leftContent.add(closeButton).padTop(UiUtils.scaleDp(4.0F));
		this.leftContent.add().height(UiUtils.scaleDp(16.0F));
	}

	/**
	 * Image(drawable) sizes each image from its drawable, so these origins are the image centres
	 * when this runs.
	 */
	public ArenaPromotionDialog blockInput() {
		this.rayImage.setOrigin(this.rayImage.getWidth() / 2.0F, this.rayImage.getHeight() / 2.0F);
		this.unitImage.setOrigin(this.unitImage.getWidth() / 2.0F, this.unitImage.getHeight() / 2.0F);
		// Scales to 1.25 over 0.15 s, then back to 1.0 over 0.07 s: a 0.22 s pop.
		this.unitImage.addAction(Actions.sequence(Actions.scaleTo(1.25F, 1.25F, 0.15F), Actions.scaleTo(1.0F, 1.0F, 0.07F)));
		AppHolder.app.getSoundManager().playSound(SoundEvent.arena_promotion.getAssetPath());
		super.show();
		return this;
	}

	@Override
	protected void notifyModalShown() {
		super.notifyModalShown();
	}

	@Override
	protected Color getConfettiColor() {
		return super.getConfettiColor();
	}

	@Override
	protected Color getGlowColor() {
		// Color(int) reads the value as packed RGBA8888; each call returns a new instance.
		return new Color(-995665921);
	}

	@Override
	public void close() {
		// Runs on every close, before the superclass close, whether or not reward cells were
		// shown.
		ServerRequests.claimFightPitPromotionReward();
		super.close();
	}

	/**
	 * For amount <= 0 this returns an empty table, so the cell draws nothing. Otherwise it adds a
	 * background, a 25 dp currency icon and a label built with formatCount, so 1500 gold shows as
	 * "x" plus formatCount(1500).
	 */
	private Table createRewardRow(int amount, CurrencyType currencyType) {
		Table row = new Table();
		if (amount > 0) {
			row.setBackground(new ZeroMinSizeDrawable(this.assets.getRegion("base/award_texture")));
			row.pad(UiUtils.scaleDp(4.0F));
			Image icon = new Image(this.assets.getDrawable(UiUtils.getCurrencyIcon(currencyType)));
			row.add(icon).size(UiUtils.scaleDp(25.0F));
			Label countLabel = UiFactory.createLabel("x" + UiUtils.formatCount(amount), FontFace.Swanse_Shadow, 14, "white");
			row.add(countLabel);
		}
		return row;
	}

	/**
	 * Same as createRewardRow, but it shows an ItemCard and prints the raw count, so 3 shows as
	 * "x3".
	 */
	private Table createItemRow(int amount, ItemType itemType) {
		Table row = new Table();
		if (amount > 0) {
			row.setBackground(new ZeroMinSizeDrawable(this.assets.getRegion("base/award_texture")));
			row.pad(UiUtils.scaleDp(4.0F));
			ItemCard card = new ItemCard(this.assets, itemType);
			row.add(card).size(UiUtils.scaleDp(25.0F));
			Label countLabel = UiFactory.createLabel("x" + amount, FontFace.Swanse_Shadow, 14, "white");
			row.add(countLabel);
		}
		return row;
	}

	/**
	 * Title text used by getTitle.
	 */
	protected String getRightConfetti() {
		return TextKeys.fightPitPromotionTitle.toString();
	}

}
