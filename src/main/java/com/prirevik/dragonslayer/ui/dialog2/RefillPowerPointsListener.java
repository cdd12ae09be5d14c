/*
 * Handles the buy-power-points button. A player whose VIP level reaches the first level with the
 * power point refill perk gets the refill through ActionRouter. Anyone below that level sees a
 * ShopPromptPanel naming the level, with the skill point VIP message. SkillUpgradeClick applies
 * the same test when an upgrade is tried with no power points.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.ui.ActionRouter;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.text.TextKeys;

class RefillPowerPointsListener extends TapClickListener {
    final PowerPointsPanel panel;

    RefillPowerPointsListener(PowerPointsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(InputEvent event) {
        if (AppHolder.app.getPlayerState().getVipLevel() >= VIPStats.getFirstLevelWithPerk(BonusType.REFILL_POWER_POINTS)) {
            ActionRouter.grantReward(CurrencyType.POWER_POINTS);
        } else {
            new ShopPromptPanel(VIPStats.getFirstLevelWithPerk(BonusType.REFILL_POWER_POINTS), TextKeys.vipMessageSkillPoint.toString()).show();
        }
    }
}
