/*
 * Handles a tap on a skill row's upgrade button. It first records the skill's X and Y values,
 * before anything changes. When the skill is below the hero's level but no power points remain, it
 * sends the player to a refill. Otherwise it sends ServerRequests.upgradeSkill with a
 * SkillUpgradeCallback that holds those old values and the tapped button.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.ui.ActionRouter;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.text.TextKeys;

class SkillUpgradeClick extends TapClickListener {
    final SkillUpgradeRow row;
    final AtlasSkin skin;

    SkillUpgradeClick(SkillUpgradeRow row, AtlasSkin skin) {
        this.row = row;
        this.skin = skin;
    }

    @Override
    public void onClick(InputEvent event) {
        float oldLevel = SkillStats.getX(this.row.selectedSkill, this.row.currentStats);
        float oldIncrement = SkillStats.getY(this.row.selectedSkill, this.row.currentStats);
        // The actor this listener is attached to, even when a child of it was hit; the callback
        // uses it for the tutorial button-pressed event.
        Actor target = event.getListenerActor();
        // Out of power points: offer a refill (or the VIP prompt) instead of upgrading
        if (SkillStats.addRarityBonus(this.row.skill, this.row.heroStats.getCount(this.row.skill)) < this.row.heroStats.getLevel() && AppHolder.app.getPlayerState().getUnitCount(CurrencyType.POWER_POINTS) == 0) {
            if (AppHolder.app.getPlayerState().getVipLevel() >= VIPStats.getFirstLevelWithPerk(BonusType.REFILL_POWER_POINTS)) {
                ActionRouter.grantReward(CurrencyType.POWER_POINTS);
            } else {
                new ShopPromptPanel(VIPStats.getFirstLevelWithPerk(BonusType.REFILL_POWER_POINTS), TextKeys.vipMessageSkillPoint.toString()).show();
            }
        } else {
            // Every other case goes to the server, including a skill already at or above the
            // hero's level.
            ServerRequests.upgradeSkill(this.row.currentStats, this.row.selectedSkill, new SkillUpgradeCallback(this, oldLevel, oldIncrement, target));
        }
    }
}
