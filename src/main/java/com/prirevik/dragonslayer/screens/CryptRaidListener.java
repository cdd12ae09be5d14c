/*
 * Handles a tap on the crypt raid button of GuildSummaryScreen. It opens CryptScreen when the
 * player's state has CRYPT_RAID unlocked; otherwise it shows a toast on the owning screen naming
 * the crypt menu and the team level required.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.text.TextKeys;

class CryptRaidListener extends TapClickListener {

    /**
     * Kept so the locked case can show its toast on the screen that created this listener.
     */
    final GuildSummaryScreen owner;

    CryptRaidListener(GuildSummaryScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event) {
        if (UnlockStats.isUnlocked(Unlockable.CRYPT_RAID, AppHolder.app.getPlayerState())) {
            AppHolder.app.getScreenManager().showScreen(new CryptScreen());
        } else {
            owner.showToast(TextKeys.teamLevelLocked.format(TextKeys.menuCrypt, UnlockStats.getTeamLevelReq(Unlockable.CRYPT_RAID)).toString());
        }
    }
}
