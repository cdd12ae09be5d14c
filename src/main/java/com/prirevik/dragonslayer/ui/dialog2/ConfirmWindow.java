/*
 * Builds a sub-window that asks the player to confirm spending an amount of a currency on an
 * action, with cancel and confirm buttons below. The two prompt lines come from text keys filled
 * with a colour name, the cost, the localized currency name and the action text. Tapping cancel
 * only closes the window; tapping confirm runs the given callback first and then closes it.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;

public class ConfirmWindow extends DialogWindow {

    /**
     * confirmText labels the confirm button and actionDesc fills the second prompt line; the title
     * passed to the base window is empty.
     */
    public ConfirmWindow(ConfirmCallback listener, CharSequence confirmText, int proposedCost, CurrencyType currencyTypeIn,  CharSequence actionDesc) {
        super(PopupStyle.SUB_WINDOW, "");
        Button cancelButton = UiFactory.createLabeledButtonWithFont(assets, TextKeys.cancel, FontFace.Klepto_Shadow, 18, ButtonStyle.RED);
        cancelButton.addListener(new CancelButtonListener(this));
        Button confirmButton = UiFactory.createLabeledButtonWithFont(assets, confirmText, FontFace.Klepto_Shadow, 18, ButtonStyle.BLUE);
        confirmButton.addListener(new ConfirmButtonListener(this, listener));

        Table buttonTable = new Table();
        // Both buttons get uniform, filled widths with 8dp scaled padding, so cancel (left, red)
        // and confirm (right, blue) come out the same size.
        buttonTable.defaults().fillX().uniformX().pad(UiUtils.scaleDp(8f));
        buttonTable.add(cancelButton);
        buttonTable.add(confirmButton);

        // Only the colour name differs between the branches: diamonds use bright_blue and every
        // other currency yellow, e.g. a cost of 50 in diamonds is formatted with bright_blue.
        if (currencyTypeIn == CurrencyType.DIAMONDS) {
            Label promptLabel = UiFactory.createLabel(TextKeys.confirmPurchasePrompt.format("bright_blue", proposedCost, LocalizedStrings.getResourceName(currencyTypeIn)), FontFace.Swanse_Shadow, 16, "white");
            backgroundContent.add(promptLabel).align(Align.center);
            backgroundContent.row();
           Label promptToLabel = UiFactory.createLabel(TextKeys.confirmPurchasePromptTo.format(actionDesc), FontFace.Swanse_Shadow, 16, "white");
            backgroundContent.add(promptToLabel).align(Align.center);
        } else {
            Label promptLabel = UiFactory.createLabel(TextKeys.confirmPurchasePrompt.format("yellow", proposedCost, LocalizedStrings.getResourceName(currencyTypeIn)), FontFace.Swanse_Shadow, 16, "white");
            backgroundContent.add(promptLabel).align(Align.center);
            backgroundContent.row();
            Label promptToLabel = UiFactory.createLabel(TextKeys.confirmPurchasePromptTo.format(actionDesc), FontFace.Swanse_Shadow, 16, "white");
            backgroundContent.add(promptToLabel).align(Align.center);                
        }
        
        backgroundContent.row();
        // The button row spans three columns with 10dp scaled space above it.
        backgroundContent.add(buttonTable).padTop(UiUtils.scaleDp(10f)).colspan(3); 
    }
}
