/*
 * Builds a titled picker with one selectable hero card for each player profile unit the filter
 * accepts. Cards are laid out four per row in scrollContent, and each card gets its own
 * UnitPickListener. A null filter accepts every unit.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.graphics.Colors;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.PurchaseTier;

/**
 * Shows the units in the profile that pass the filter; units with a gold level below
 * the requiredLevel argument are marked in red.
 */
public class UnitPickerPanel extends DialogWindow {

	public UnitPickerPanel(com.prirevik.common.TypedPredicate<com.prirevik.dragonslayer.game.entity.UnitStatBlock> filter, UnitSelectionCallback callback, int requiredLevel) {
		super(com.prirevik.dragonslayer.text.TextKeys.genericHeroPickerTitle.toString());

        int column = 0;

		for (com.prirevik.dragonslayer.game.entity.UnitStatBlock unit : com.prirevik.dragonslayer.AppHolder.app.getPlayerState().getProfiles()) {
			
			if (filter != null && !filter.test(unit)) {
				continue;
			}

            // After four cards column is 4, so the fifth card opens a new row and resets the
            // count.
            if (column > 3) {

                this.scrollContent.row();
                column = 0;

            }

            HeroCard heroCard = new HeroCard(this.assets, PurchaseTier.STANDARD);
			heroCard.setHero(unit, null);
			heroCard.setSelectable(true);
			// Under-level units are only recoloured here and stay clickable; the level check that
			// rejects them is in UnitPickListener.
			if (unit.getLevel() < requiredLevel) {
			    heroCard.setLevelColor(Colors.get("soft_red"));
			    heroCard.setEnabled(true);
			}
			heroCard.addListener(new UnitPickListener(this, unit, requiredLevel, callback));
            this.scrollContent.add(heroCard).size(com.prirevik.dragonslayer.enummap.UiUtils.widthPercent(15)).pad(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(5));
            column++;

		}

	}
}
