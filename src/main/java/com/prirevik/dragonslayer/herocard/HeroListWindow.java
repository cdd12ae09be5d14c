/*
 * Builds a scrolling grid of selectable HeroCards for one BattleMode, with 4 columns in resource
 * modes and 5 otherwise. Every card shares one HeroListCardListener, which passes selections to
 * the HeroSelectListener given to the constructor. Cards are stored by unit kind so
 * setHeroSelected can update the slot count and picked mark of a hero's card. With no heroes, the
 * panel shows wrapped warning text instead of the grid.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.GameModes;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.SortOrders;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.SummaryStyle;
import com.prirevik.dragonslayer.ui.dialog2.TitledPanel;

import java.util.HashMap;
import java.util.Map;

/**
 * Window with list of hero cards
 */
public class HeroListWindow extends TitledPanel {
	
	/**
	 * Keyed by unit kind: if two heroes share a kind, both cards are shown but the map keeps only
	 * the later one.
	 */
	private Map<UnitType, HeroCard> heroFrames = new HashMap<>();
	private HeroCardListener cardListener = new HeroListCardListener(this);
	
	/**
	 * Package-private so HeroListCardListener can read it; may be null.
	 */
	HeroSelectListener selectListener;
	private BattleMode listType;
	private Array<UnitStatBlock> heroes;
	
	public HeroListWindow(AtlasSkin assets, Array<UnitStatBlock> sourceHeroes, HeroSelectListener listener, final BattleMode listType) {
		super(assets, TextKeys.chooseYourHeroes.toString(), UiUtils.getZoneColor(listType), SummaryStyle.NORMAL);
		selectListener = listener;
		this.listType = listType;
		final int columns = GameModes.isResourceMode(listType) ? 4 : 5;

        // Array.sort reorders the caller's array in place, so the caller sees the sorted order as
        // well as rebuildHeader.
        sourceHeroes.sort(SortOrders.unitNameOrder);
        
		heroes = sourceHeroes;
		
		final Table cards = new Table();
		cards.defaults().pad(UiUtils.scaleDp(4)).uniformX();
		
		for (UnitStatBlock hero : sourceHeroes) {
			HeroCard card = new HeroCard(assets, PurchaseTier.forType(listType));
			card.setSelectable(true);
			card.setHero(hero, listType);
			card.setSelectionListener(cardListener);
			// The suffix is the number of cards already added (0, 1, 2, ...), because each card is
			// named before it is added to the table.
			card.setName(TutorialTarget.HERO_LIST_VIEW_HERO.name() + cards.getChildren().size);
			// On expeditions, heroes with getLevel below 20 get a red level colour.
			if (listType == BattleMode.EXPEDITION && hero.getLevel() < 20) {
				// Such cards are also explicitly enabled in addition to the red level colour.
				card.setEnabled(true);
				card.setLevelColor(Colors.get("soft_red"));
			}
			heroFrames.put(hero.getKind(), card);
			cards.add(card).width(UiUtils.widthPercent(15)).height(UiUtils.heightPercent(20));
			// Empty cells add no children, so the count equals the number of cards; with 5 columns
			// the row breaks after the 5th, 10th, and so on.
			if(cards.getChildren().size % columns == 0) {
				cards.row();
			}
		}
		
		// Put some empty cells in so the last row isn't indented weird.
		if(cards.getChildren().size < columns){
			int missing = columns - cards.getChildren().size;
			for(int i = 0; i < missing; ++i){
				cards.add();
			}
		}
		
		// Don't want rows to be stretched to fill a really big window.
		cards.row();
		// A filler cell spanning every column takes up the extra space, so the card rows keep
		// their set size.
		cards.add().expand().colspan(columns);

		// The warning text goes straight into scrollContent, and the cards table is not added at
		// all.
		if (sourceHeroes.size == 0) {
			StyledLabel warnLabel = UiFactory.createWrappedLabel(TextKeys.noneOfYourHeroesMeetRequirement, FontFace.Klepto_Shadow, 16, "soft_orange", Align.center);
			scrollContent.add(warnLabel).expandX().fillX();
			scrollContent.row();
			if (listType == BattleMode.CHALLENGES_ONLY_DRAGONS) {
				StyledLabel req = UiFactory.createWrappedLabel(TextKeys.requirementDragonsOnly, FontFace.Klepto_Shadow, 16, "white", Align.center);
				scrollContent.add(req).expandX().fillX().padTop(UiUtils.scaleDp(5));
				scrollContent.row();
			}
			StyledLabel descLabel = UiFactory.createWrappedLabel(
					TextKeys.summonMoreHeroesToFight, FontFace.Klepto_Shadow, 16,
					"white", Align.center);
			scrollContent.add(descLabel).expandX().fillX().padTop(UiUtils.scaleDp(5));
		} else {
			scrollContent.add(cards).expand().fill();
		}
	}
	
	/**
	 * Does nothing if no card exists for the hero's kind. Otherwise it sets the slot count to 2
	 * when selected and 0 when not. The picked mark follows selected only if the card holds a hero
	 * equal to the argument. It is forced off in CRYPT when the hero's slot value is 0.
	 */
	public void setHeroSelected(UnitStatBlock lastSelectedHero, boolean selected) {
		if(heroFrames.containsKey(lastSelectedHero.getKind())) {
			heroFrames.get(lastSelectedHero.getKind()).setSlotCount(selected ? 2 : 0);
			if (heroFrames.get(lastSelectedHero.getKind()).getHero().equals(lastSelectedHero)) {
				if (listType == BattleMode.CRYPT && lastSelectedHero.getSlotValue(listType) == 0) {
					heroFrames.get(lastSelectedHero.getKind()).setPickedVisible(false);
				} else {
					heroFrames.get(lastSelectedHero.getKind()).setPickedVisible(selected);
				}
			} else {
				heroFrames.get(lastSelectedHero.getKind()).setPickedVisible(false);
			}
		}
	}
	
	/**
	 * Returns the heroes array as sorted by the constructor.
	 */
	public Array<UnitStatBlock> rebuildHeader() {
		return heroes;
	}
	
}
