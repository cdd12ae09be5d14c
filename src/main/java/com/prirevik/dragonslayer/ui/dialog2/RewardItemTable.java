/*
 * Compact tile showing one reward as an icon and an "x" amount label on a small award background.
 * An item reward uses an ItemCard and a currency reward uses that currency's icon. A reward with
 * neither shows only the background. Subclasses change the text size through getFontSize.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.Divider;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;

/**
 * This is used to show rewards for items that is in a table format (a popup)
 * 
 *
 */
public class RewardItemTable extends Table {

	public RewardItemTable(AtlasSkin assets, Reward item) {
		this.setBackground(assets.getDrawable("base/awards_bg_small"));
		this.padLeft(UiUtils.scaleDp(4));
		this.padRight(UiUtils.scaleDp(4));
		
		// getFontSize is called from the constructor, so an override runs before the subclass's
		// own fields are initialised and must not depend on them.
		Label quantityLabel = UiFactory.createLabel("x" + UiUtils.formatCount(item.amount), FontFace.Swanse, this.getFontSize(),
			"white");
		// Item type is checked before currency, so a reward that has both shows only the item.
		if (item.itemType != ItemType.DEFAULT) {
			if (ItemStats.getCategory(item.itemType) == ItemCategory.STONE) {
				// Stone icons get only a height, twice the label's, and a negative pad pulls the
				// amount 8dp toward the icon. Other items get a square 1.5 label heights wide.
				add(new ItemCard(assets, item.itemType)).height(quantityLabel.getPrefHeight() * 2.0f);
				add(quantityLabel).padLeft(UiUtils.scaleDp(-8));
			} else {
				add(new ItemCard(assets, item.itemType)).size(quantityLabel.getPrefHeight() * 1.5f);
				add(quantityLabel).padLeft(UiUtils.scaleDp(4));
			}
		} else if (item.currency != CurrencyType.DEFAULT) {
			Divider divider = new Divider(assets.getDrawable(UiUtils.getCurrencyIcon(item.currency)));
			divider.setScaling(Scaling.fillY);
			// The 200 width only bounds the area, while fillY fits the icon to 1.25 label heights.
			// layout() runs now so the image size read next is already computed.
			divider.setSize(200.0f, quantityLabel.getPrefHeight() * 1.25f);
			divider.layout();
			add(divider).size(divider.getImageWidth(), divider.getImageHeight());
			add(quantityLabel).padLeft(UiUtils.scaleDp(0));
		}
		
	}
	
	protected int getFontSize() {
		return 16;
	}
	
}
