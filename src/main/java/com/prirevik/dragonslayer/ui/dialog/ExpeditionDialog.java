/*
 * Builds a confirmation popup for hiring a mercenary hero. It holds a wrapped message naming the
 * hero and its owner, a green hire button priced in gold, and a mode-specific note about hiring
 * limits. The price comes from MercenaryService, based on the record's mercenary data and the
 * battle mode. Pressing the button goes through CloseAfterChangeListener with the caller's
 * callback.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.ui.dialog2.PopupStyle;
import com.prirevik.dragonslayer.text.TextKeys;

/**
 * Dialog that asks the user to confirm hiring a hero for the given battle mode
 */
public class ExpeditionDialog extends DialogWindow {

    public ExpeditionDialog(UnitRecord unitRecord, ChangeListener callback, BattleMode battleMode) {

        super(PopupStyle.SUB_WINDOW, null);

        // The name is localized from the unit's kind and passed, together with the owner name from
        // the record's mercenary data, into the confirm text.
        String heroName = com.prirevik.dragonslayer.enummap.LocalizedStrings.getUnitName(unitRecord.unit.getKind());

        Label textLabel = com.prirevik.dragonslayer.ui.UiFactory.createLabel(TextKeys.hireHeroConfirmText.format(heroName, unitRecord.info.ownerName), com.prirevik.dragonslayer.ui.FontFace.Klepto_Shadow, 16, "white");
        textLabel.setWrap(true);
        textLabel.setAlignment(Align.center);
        
        Button hireButton = com.prirevik.dragonslayer.ui.UiFactory.createIconLabelCard(assets, TextKeys.hireHeroConfirmButton, CurrencyType.GOLD, com.prirevik.dragonslayer.game.campaign.MercenaryService.getMercenaryCap(unitRecord.info, battleMode), 16, ButtonStyle.GREEN);
        hireButton.addListener(new CloseAfterChangeListener(this, callback));
        
        CharSequence limitText;
        // Only EXPEDITION and CRYPT have a limit note; any other mode gets an empty string, so the
        // limit label is still added but shows nothing.
        switch (battleMode) {
            case EXPEDITION:
                limitText = TextKeys.hireHeroLimitText;
                break;
            case CRYPT:
                limitText = TextKeys.hireHeroCryptLimitText;
                break;
            default:
                limitText = "";
                break;
        }
        
        Label limitText0 = com.prirevik.dragonslayer.ui.UiFactory.createLabel(limitText, com.prirevik.dragonslayer.ui.FontFace.Klepto_Shadow, 14, "white");
        limitText0.setWrap(true);
        limitText0.setAlignment(Align.center);
        
        
        // A minimum of 25% of the screen width gives the wrapped text a width to wrap against; the
        // limit label below fills the same column.
        backgroundContent.add(textLabel).expandX().fillX().minWidth(UiUtils.widthPercent(25));
        backgroundContent.row();
        backgroundContent.add(hireButton).expandX().padTop(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(15));
        backgroundContent.row();
        backgroundContent.add(limitText0).expandX().fillX();
    }

}
