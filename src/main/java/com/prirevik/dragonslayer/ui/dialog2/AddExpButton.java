/*
 * Shows one experience item as a card with its owned count and lets the player spend it on the
 * hero that an ExpButtonHost supplies. A touch listener does the spending, and the card refreshes
 * itself every frame.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.AtlasSkin;

/**
 * The interior of the button for an item in the "Add Experience" window
 */
public class AddExpButton extends ItemCard {

    PlayerProfile playerData = AppHolder.app.getPlayerState();
    private AtlasSkin screen;
    ItemType item3;
    UnitStatBlock playerInfo;
    ExpButtonHost callbacks;

    public AddExpButton(AtlasSkin screen, ItemType item, ExpButtonHost callbacks) {
        super(screen);
        this.screen = screen;
        this.item3 = item;
        playerInfo = callbacks.getPlayerInfo();
        this.callbacks = callbacks;
        setItem(this.item3);
        setCount(playerData.getItemCount(this.item3));
        // The actor name lets the tutorial system find this button by its target.
        setName(TutorialTarget.ADD_EXP_BUTTON.name());
        this.addListener(new ExpTouchListener(this, this));
    }

    @Override
    public void act(float delta) {
        // The count is read again every frame, so the number and the gray icon follow item use
        // without an explicit refresh.
        int count = playerData.getItemCount(item3);
        setCount(count);
        setIconGrayed(count == 0);
    }

}
