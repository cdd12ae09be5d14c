/*
 * Dialog shown after a hero evolves, comparing the hero before and after. A banner holds two
 * HeroCards with an arrow between them, one one ascension below and one at the current ascension.
 * A second banner lists strength, intellect and agility growth at each ascension. Each of those
 * rows also shows the growth difference multiplied by the hero's level.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.TextBanner;
import com.prirevik.dragonslayer.ui.dialog2.VictoryDialog;

public class EvolveStatsWindow extends VictoryDialog {
	
	public EvolveStatsWindow(UnitStatBlock newHero) {
		// oldHero feeds the left card and every "old" growth lookup; newHeroClone feeds the right
		// card and the "new" lookups.
		final UnitStatBlock oldHero = newHero.copy();
		final UnitStatBlock newHeroClone = newHero.copy();
		// The old card is built from the copy with its stars set to one below the new hero's, and
		// the old growth is read back from that copy.
		oldHero.setAscension(newHero.getAscension() - 1);
		
		HeroCard oldCard = new HeroCard(assets);
		oldCard.setHero(oldHero, null);
		
		HeroCard newCard = new HeroCard(assets);
		newCard.setHero(newHeroClone, null);
		// Only the new card flashes, so it stands out as the result of the evolve.
		newCard.flashSelected(.85f);
		
		Image arrow = new Image(assets.getDrawable("common/arrow_green"));
		// oldCard is sized and laid out here so its frame size is known before it is read for both
		// card cells below.
		oldCard.setSize(UiUtils.heightPercent(20), UiUtils.heightPercent(20));
		oldCard.layout();
		
		TextBanner heroCardBanner = new TextBanner(assets, TextKeys.evolvedYourHero);
		heroCardBanner.padBottom(UiUtils.scaleDp(4));
		// Both cards use oldCard's frame size, so they are drawn at the same size.
		heroCardBanner.add(oldCard).size(oldCard.getFrameWidth(), oldCard.getFrameHeight());
		heroCardBanner.add(arrow).size(UiUtils.heightPercent(10));
		heroCardBanner.add(newCard).size(oldCard.getFrameWidth(), oldCard.getFrameHeight());

		TextBanner banner = new TextBanner(assets, TextKeys.newStats);
		banner.padLeft(UiUtils.scaleDp(8));
		banner.padRight(UiUtils.scaleDp(8));
		banner.defaults().pad(UiUtils.scaleDp(2));
		UnitType kind = oldHero.getKind();
		// Each difference is the growth at the new ascension minus the growth at the old one; for
		// example, 2.5 minus 2.0 gives 0.5 per level.
		float oldStrGain = UnitStats.getStrengthGrowth(kind, newHeroClone.getAscension())
				- UnitStats.getStrengthGrowth(kind, oldHero.getAscension());
		float oldAgiGain = UnitStats.getAgilityGrowth(kind, newHeroClone.getAscension())
				- UnitStats.getAgilityGrowth(kind, oldHero.getAscension());
		float oldIntGain = UnitStats.getIntellectGrowth(kind, newHeroClone.getAscension())
				- UnitStats.getIntellectGrowth(kind, oldHero.getAscension());
		// The per-unit growth difference is scaled by getLevel; with getLevel 10 and a difference of
		// 0.5, the shown delta is 5.
		float strGain = newHero.getLevel() * oldStrGain;
		float agiGain = newHero.getLevel() * oldAgiGain;
		float intGain = newHero.getLevel() * oldIntGain;
		
		// Each row shows the stat name, the old growth, an arrow, the new growth and the
		// level-scaled delta. The rows are ordered strength, intellect, agility.
		addStatRow(banner, TextKeys.strengthGrowthLabel, UnitStats.getStrengthGrowth(kind, oldHero.getAscension()), 
				UnitStats.getStrengthGrowth(kind, newHeroClone.getAscension()), TextKeys.strengthDelta.format(UiUtils.formatAmount(strGain)));
		banner.row();
		addStatRow(banner, TextKeys.intellectGrowthLabel, UnitStats.getIntellectGrowth(kind, oldHero.getAscension()),
				UnitStats.getIntellectGrowth(kind, newHeroClone.getAscension()), TextKeys.intellectDelta.format(UiUtils.formatAmount(intGain)));
		banner.row();
		addStatRow(banner, TextKeys.agilityGrowthLabel, UnitStats.getAgilityGrowth(kind, oldHero.getAscension()),
				UnitStats.getAgilityGrowth(kind, newHeroClone.getAscension()), TextKeys.agilityDelta.format(UiUtils.formatAmount(agiGain)));	
		banner.row();
		
		leftContent.add(heroCardBanner);
		leftContent.row();
		leftContent.add(banner).padBottom(UiUtils.scaleDp(16));
	}
	
	/**
	 * Adds five cells to the current row of table; the caller ends the row with row().
	 */
	private void addStatRow(Table table, CharSequence statName, float oldValue, float newValue, String evolveAmtString) {
		table.add(UiFactory.createLabel(statName, FontFace.Swanse_Shadow, 14, "white"));
		table.add(UiFactory.createLabel(UiUtils.formatAmount(oldValue), FontFace.Swanse_Shadow, 14, "soft_orange"));
		table.add(new Image(assets.getDrawable("common/arrow_stat_upgrade")));
		table.add(UiFactory.createLabel(UiUtils.formatAmount(newValue), FontFace.Swanse_Shadow, 14, "green"));
		table.add(UiFactory.createLabel(evolveAmtString, FontFace.Swanse_Shadow, 14, "soft_blue"));
		
	}
	
	/**
	 * Parchment background in place of the dialog's default drawable.
	 */
	@Override
	protected Drawable getBackgroundDrawable() {
		return assets.getDrawable("base/parchment");
	}
	
	@Override
	protected CharSequence getTitle() {
		return TextKeys.congrats;
	}

}
