/*
 * Handles a tap on a job board slot, with three responses in priority order: a locked slot opens
 * the VIP shop prompt, an occupied slot reports the time left, and an open slot starts the hire
 * flow.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.dialog.UnitPickerPanel;
import com.prirevik.dragonslayer.ui.dialog2.ShopPromptPanel;

class HeroSlotListener extends TapClickListener {
    final HeroSlot slot;
    final JobBoardScreen owner;
    final boolean locked;
    final int unlockRequirement;
    final UnitStatBlock block;
    final long unlockTime;

    HeroSlotListener(HeroSlot newParent, JobBoardScreen par, boolean bEq, int unlockVip, UnitStatBlock block2, long unlockTime2) {
        this.slot = newParent;
        this.owner = par;
        this.locked = bEq;
        this.unlockRequirement = unlockVip;
        this.block = block2;
        this.unlockTime = unlockTime2;
    }
    
    @Override
    public void onClick(InputEvent event) {
        if (locked) {
            new ShopPromptPanel(this.unlockRequirement, TextKeys.jobBoardVipPerk.toString()).show();
        }
        else if (this.block != null) {
            // Remaining time in milliseconds: a posting that ends 90,000 ms after the current
            // server time yields 90,000 for formatDuration.
            long hireTime = this.unlockTime - GameTime.serverNow();
            this.owner.showError(TextKeys.jobBoardHeroActiveError.format(LocalizedStrings.getUnitName(this.block.getKind()), LocalizedStrings.formatDuration(hireTime)));
        } else {
            HireCallback callback = new HireCallback(this);
            // The picker uses the screen's HeroFilter to hide kinds already posted, and its
            // HireCallback sends the choice on to the server.
            new UnitPickerPanel(this.owner.heroFilter, callback, 20).show();
        }
        
    }
    
    
}
