/*
 * Extends the item info popup into a sell dialog. It adds a stepper for choosing how many of the
 * item to sell and a sell button below it. The chosen count lives in the amount field:
 * AmountSelectListener writes it on each stepper change, and SellConfirmListener reads it when the
 * sale is sent.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.IntStepper;
import com.prirevik.dragonslayer.ui.dialog2.ItemInfoPopup;
import com.prirevik.dragonslayer.ui.dialog2.RepeatingStepperController;

public class VendItemWindow extends ItemInfoPopup
{
    protected int amount;
    /**
     * The per-item vend value, cast from the stat, so any fraction is dropped.
     */
    protected int vendValue;
    
    public VendItemWindow(ItemType type)
    {
        super(type);
        // Starts at 1 to match the stepper's initial value, because the listener fires only when
        // the value changes.
        this.amount = 1;
        this.vendValue = (int)ItemStats.getValue(type, ItemStat.VEND_VALUE);
        IntStepper stepper = new IntStepper(this.assets, new RepeatingStepperController(), this.vendValue);
        // The stepper is limited to at least 1 and at most the player's count of this item, so the
        // amount sent never exceeds what is held.
        stepper.setMinimum(1).setMaximumShowingMax(this.playerState.getItemCount(this.item), true).setValue(1).addListener(new AmountSelectListener(this));
        LabeledButton sellButton = UiFactory.createLabeledButtonWithFont(this.assets, TextKeys.sell, FontFace.Klepto_Shadow, 20, ButtonStyle.BLUE);
        sellButton.addListener(new SellConfirmListener(this, type));
        this.detailTable.add(stepper).padBottom(UiUtils.scaleDp(24));
        Table buttonTable = new Table();
        buttonTable.add(sellButton).width(UiUtils.scaleDp(100));
        // The negative bottom padding, 30% of the button's height, lets the button hang partly
        // below the popup border.
        this.borderContent.add(buttonTable).expand().bottom().padBottom(- sellButton.getPrefHeight() * 0.3F);
    }
}
