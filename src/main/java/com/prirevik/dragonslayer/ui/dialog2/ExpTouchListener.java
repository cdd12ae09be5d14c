/*
 * Turns a click on an experience item button into a server request and reports the press to the
 * tutorial events. On release, it shows a toast when the player owns none of the item.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.dragonslayer.game.CommandCallback;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.tutorial.UiEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;

class ExpTouchListener extends ActorTimingBase {
    final AddExpButton owner;
    private CommandCallback expListener = new ExpGainCallback(this);

    ExpTouchListener(AddExpButton owner, Actor actor) {
        super(actor);
        this.owner = owner;
    }

    @Override
    protected boolean onClick(Actor actor, int amount, int holdTime) {
        boolean success = false;
        // With zero items no request is sent and the click reports false.
        if(this.owner.playerData.getItemCount(this.owner.item3) != 0) {
            int prevGold = this.owner.playerInfo.getLevel();
            int prevXp = this.owner.playerInfo.getXp();
            ServerRequests.addHeroExp(this.owner.playerInfo, this.owner.item3, this.expListener);
            UiEvent.fireButtonPressed(actor);

            // The click counts as successful only if the hero's level or experience already
            // differs when the request call returns. prevGold holds the level.
            success = prevGold != this.owner.playerInfo.getLevel() || prevXp != this.owner.playerInfo.getXp();
        }

        return success;
    }

    @Override
    protected void onPress(Actor actor) {

    }

    @Override
    protected void onRelease(Actor actor, int holdTime) {
        if(this.owner.playerData.getItemCount(this.owner.item3) == 0) {
            CharSequence outOfPotionText = TextKeys.outOfPotion.format(LocalizedStrings.getItemName(this.owner.item3));
            AppHolder.app.getScreenManager().getCurrentScreen().showToast(outOfPotionText);
        }
    }
}
