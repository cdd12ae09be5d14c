/*
 * Draws one campaign stage on the map as a stacked actor. The actor holds a tower or boss image,
 * an optional tutorial glow, a row of three stars and, for a fully starred elite boss stage, an
 * item badge. The constructor reads boss, unlock and star state from the player profile, and
 * refresh reads it again and picks the images and which stars show. layout places the stars and
 * badge relative to the part of the image that the tower type or boss ratios from CampaignMap
 * describe. StageNodeClickListener uses the same ratios to turn taps into selections.
 */
package com.prirevik.dragonslayer.campaign.map;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;
import com.prirevik.dragonslayer.ui.dialog2.ShadedImage;

public class StageNode extends Stack {

	/**
	 * Always three slots, filled in order by refresh.
	 */
	protected Image[] stars = new Image[3];
	private Image glow;
	CampaignDifficulty difficulty;
	int stage;
	int chapter;
	/**
	 * Stars earned, taken from the stored stage level; 0 means the stage is not cleared yet.
	 */
	int starCount;
	private boolean unlocked;
	ShadedImage towerImage;
	StageSelectHandler handler;
	private AtlasSkin assets;
	boolean useCustomArt;
	private Container<Table> starBox;
	private ItemCard badge;

	/**
	 * Off by default; the outline table is attached only if this flag was true when the node was
	 * built.
	 */
	private static boolean debugEnabled = false;
	private Table debugTable;

	public StageNode(AtlasSkin assets, CampaignDifficulty difficulty, int chapter, int stage, StageSelectHandler handler) {
		this.assets = assets;
		this.difficulty = difficulty;
		this.chapter = chapter;
		this.stage = stage;
		this.handler = handler;
		// Boss stages use their own art, scale and placement instead of tower ratios.
		this.useCustomArt = CampaignStats.isBossLevel(difficulty, chapter, stage);
		this.unlocked = CampaignManager.isUnlocked(AppHolder.app.getPlayerState(), difficulty, chapter, stage);
		this.starCount = AppHolder.app.getPlayerState().getOrCreateStage(difficulty, chapter, stage).getLevel();

		// Level image
		this.towerImage = new ShadedImage();
		add(this.towerImage);

		// Only the first two normal stages get a glow overlay: stage 0 a dragon glow, stage 1 a
		// castle glow.
		if (difficulty == CampaignDifficulty.NORMAL && chapter == 0 && stage <= 1) {
			Table flashTable = new Table();
			this.glow = new Image(assets.getDrawable(stage == 0 ? "base/tutorial_dragon_glow" : "base/tutorial_castle_glow"));
			flashTable.add(this.glow).fill().expand();
			flashTable.setFillParent(true);
			add(flashTable);
			// Starts fully transparent; setGlowVisible switches alpha between 0 and 1.
			this.glow.getColor().a = 0.0F;
		}

		Table table = new Table();

		// Populate the table with three star images
		for (int i = 0; i < this.stars.length; i++) {
			this.stars[i] = new Image();
			table.add(this.stars[i]).size(UiUtils.scaleDp(20.0F));
		}

		this.starBox = new Container<Table>(table).bottom();

		// The badge is created only if the stage already has three elite boss stars. refresh can
		// hide or update it but never creates it.
		if (this.starCount == 3 && this.useCustomArt && difficulty == CampaignDifficulty.ELITE) {
			this.badge = new ItemCard(assets);
			addActor(this.badge);
		}

		// Added after the badge, so the stars draw above it.
		addActor(this.starBox);

		refresh(AppHolder.app.getPlayerState());

		setTouchable(Touchable.enabled);
		addListener(new StageNodeClickListener(this));

		this.debugTable = new Table();
		this.debugTable.debug();
		if (debugEnabled) {
			addActor(this.debugTable);
		}
	}

	/**
	 * Boss art scales the preferred size by statFive: a 100-wide image with 1.5 prefers 150.
	 * Towers keep scale 1.
	 */
	private float getScale() {
		return this.useCustomArt ? CampaignMap.getBossForLevel(this.chapter, this.stage).statFive : 1.0F;
	}

	public float getPrefWidth() {
		return this.towerImage.getPrefWidth() * getScale();
	}

	public float getPrefHeight() {
		return this.towerImage.getPrefHeight() * getScale();
	}

	public void layout() {
		// Stack layout stretches every child to the full node, so the star box is packed back to
		// its preferred size below before it is placed.
		super.layout();
		float imageDX = this.useCustomArt ? CampaignMap.getBossForLevel(this.chapter, this.stage).statOne : CampaignMap.getTowerType(this.chapter, this.stage, this.starCount).offsetX;
		float imageDY = this.useCustomArt ? CampaignMap.getBossForLevel(this.chapter, this.stage).statTwo : 0.0F;

		float widthRatio = this.useCustomArt ? CampaignMap.getBossForLevel(this.chapter, this.stage).statThree : CampaignMap.getTowerType(this.chapter, this.stage, this.starCount).widthRatio;
		float heightRatio = this.useCustomArt ? CampaignMap.getBossForLevel(this.chapter, this.stage).statFour : CampaignMap.getTowerType(this.chapter, this.stage, this.starCount).heightRatio;

		// Ratios are fractions of the image's laid-out size: a 200-wide image with offset 0.25 and
		// width ratio 0.5 gives imgX 50, imageW 100 and centreX 100.
		float imageW = widthRatio * this.towerImage.getWidth();
		float imageH = heightRatio * this.towerImage.getHeight();

		float imgX = imageDX * this.towerImage.getWidth();
		float imgY = imageDY * this.towerImage.getHeight();

		// update the debug table position
		if (debugEnabled) {
			this.debugTable.setBounds(imgX, imgY, imageW, imageH);
		}

		float centerX = imgX + imageW / 2.0F;
		float centerY = imgY + imageH / 2.0F;

		// position the stars based on the tower position
		this.starBox.pack();
		this.starBox.layout();
		// The star row is centred under the region and starts 15% of its own height below imgY, so
		// most of the row overlaps the region's bottom edge.
		this.starBox.setPosition(centerX - this.starBox.getWidth() / 2.0F, imgY - this.starBox.getHeight() * 0.15F);

		if (this.badge != null) {
			this.badge.setSize(UiUtils.scaleDp(45.0F), UiUtils.scaleDp(45.0F));
			this.badge.layout();
			// The 45dp badge sits directly on top of the star row.
			this.badge.setPosition(centerX - this.badge.getWidth() / 2.0F, this.starBox.getY() + this.starBox.getHeight());
		}

		// While forceNewInstance is set, the node invalidates itself after each layout, so it is
		// laid out again.
		if (CampaignMap.forceNewInstance) {
			invalidate();
		}
	}

	/**
	 * Uses the profile passed in rather than the app's, and reapplies badge, star and image
	 * choices from it.
	 */
	public void refresh(PlayerProfile profile) {
		this.useCustomArt = CampaignStats.isBossLevel(this.difficulty, this.chapter, this.stage);
		this.unlocked = CampaignManager.isUnlocked(profile, this.difficulty, this.chapter, this.stage);
		this.starCount = profile.getOrCreateStage(this.difficulty, this.chapter, this.stage).getLevel();

		if (this.badge != null) {
			if (this.starCount == 3 && this.useCustomArt && this.difficulty == CampaignDifficulty.ELITE) {
				// The badge shows the stage's primary stone and is hidden if there is none.
				ItemType itemType = CampaignStats.getPrimaryStone(this.difficulty, this.chapter, this.stage);
				if (itemType != null) {
					this.badge.setVisible(true);
					this.badge.setItem(itemType);
				} else {
					this.badge.setVisible(false);
				}
			} else {
				this.badge.setVisible(false);
			}
		}

		if (this.useCustomArt) {
			// Boss stars all show as placeholders once unlocked, then the first starCount become
			// full stars: 2 stars fills slots 0 and 1 and leaves slot 2 empty.
			for (int i = 0; i < this.stars.length; i++) {
				this.stars[i].setVisible(CampaignManager.isUnlocked(profile, this.difficulty, this.chapter, this.stage));
				this.stars[i].setDrawable(this.assets.getDrawable("base/star_placeholder"));
			}

			for (int i = 0; i <= this.starCount - 1; i++) {
				this.stars[i].setVisible(true);
				this.stars[i].setDrawable(this.assets.getDrawable("base/star_small"));
			}

			BossType boss = CampaignMap.getBossForLevel(this.chapter, this.stage);
			this.towerImage.setDrawable(this.assets.getDrawable(boss.assetPath));
		} else {
			for (int i = 0; i < this.stars.length; i++) {
				this.stars[i].setVisible(false);
			}

			// Cleared towers switch to crumbly art; uncleared ones use their tower type's image.
			if (this.starCount > 0) {
				this.towerImage.setDrawable(this.assets.getDrawable("base/crumbly_tower"));
			} else {
				this.towerImage.setDrawable(this.assets.getDrawable(CampaignMap.getTowerType(this.chapter, this.stage, this.starCount).imagePath));
			}
		}

		// Locked stages are drawn in grayscale.
		this.towerImage.setGrayscale(!this.unlocked);

		// With no stars earned, even boss placeholders are hidden.
		if (this.starCount == 0) {
			this.stars[0].setVisible(false);
			this.stars[1].setVisible(false);
			this.stars[2].setVisible(false);
		}
	}

	public void setGlowVisible(boolean flash) {
		if (this.glow != null) {
			if (flash) {
				this.glow.getColor().a = 1.0F;
			} else {
				this.glow.getColor().a = 0.0F;
			}
		}
	}
}
