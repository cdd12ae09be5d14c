/*
 * Serves as the row listener in HeroListDialog. After each experience gain, it rewrites the
 * dialog's count label with the player's current count of the dialog's item type, in soft_blue,
 * using the same format the dialog used at build time. getPlayerInfo returns null.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.text.TextKeys;

class HeroCountRefresher implements ExpButtonHost {
    final HeroListDialog owner;

    HeroCountRefresher(HeroListDialog owner) {
        this.owner = owner;
    }

    @Override
    public UnitStatBlock getPlayerInfo() {
        return null;
    }

    @Override
    public void onExpGained(int levelGained, int expGained) {
        this.owner.countLabel.setText(TextKeys.youHaveColored.format(new Object[]{this.owner.session.getItemCount(this.owner.filter), "soft_blue"}));
    }
}
