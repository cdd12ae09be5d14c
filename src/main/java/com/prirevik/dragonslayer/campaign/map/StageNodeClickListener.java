/*
 * Turns taps on a stage node into a stage selection. Only taps inside the node's image region
 * count, and cleared tower stages are ignored until the profile has the campaign-unlocked flag.
 */
package com.prirevik.dragonslayer.campaign.map;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;

class StageNodeClickListener extends ClickListener {

	final StageNode node;

	StageNodeClickListener(StageNode node) {
		this.node = node;
	}

	public void clicked(InputEvent event, float x, float y) {
		// Boss stages and uncleared towers always go on to the hit test.
		if ( (!this.node.useCustomArt) && this.node.starCount > 0 && !AppHolder.app.getPlayerState().hasFlag(ProfileFlag.CAMPAIGN_UNLOCKED)) {
			return;
		}

		// Tower ratios match StageNode.layout; boss stages use the full image width here, with
		// only the statTwo vertical offset.
		float imageDX = this.node.useCustomArt ? 0.0F : CampaignMap.getTowerType(this.node.chapter, this.node.stage, this.node.starCount).offsetX;
		float imageDY = this.node.useCustomArt ? CampaignMap.getBossForLevel(this.node.chapter, this.node.stage).statTwo : 0.0F;

		float widthRatio = this.node.useCustomArt ? 1.0F : CampaignMap.getTowerType(this.node.chapter, this.node.stage, this.node.starCount).widthRatio;
		float heightRatio = this.node.useCustomArt ? 1.0F : CampaignMap.getTowerType(this.node.chapter, this.node.stage, this.node.starCount).heightRatio;

		float imageW = widthRatio * this.node.towerImage.getWidth();
		float imageH = heightRatio * this.node.towerImage.getHeight();

		float imgX = imageDX * this.node.towerImage.getWidth();
		float imgY = imageDY * this.node.towerImage.getHeight();

		// x and y are node-local: a 200-wide tower with offset 0.25 and width ratio 0.5 accepts x
		// strictly between 50 and 150.
		if (x > imgX && x < imgX + imageW && y > imgY && y < imageH && this.node.handler != null) {
			this.node.handler.onStageSelected(this.node.difficulty, this.node.chapter, this.node.stage);
		}
	}
}
