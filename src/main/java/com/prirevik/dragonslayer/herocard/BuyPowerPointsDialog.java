/*
 * Dialog selling a fixed 10 power points for diamonds, one purchase per selection, with price and
 * daily allowance keyed by the "buy_powerPoints" counter. canPurchase checks the remaining uses
 * and the power point cap, and writes the reason for any refusal into the empty-state text.
 * applySelection sends the purchase request, or routes to a diamond top-up when the player can't
 * afford it.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.campaign.CurrencyUtil;
import com.prirevik.dragonslayer.game.campaign.DailyResetRules;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.ui.ActionRouter;
import com.prirevik.dragonslayer.text.TextKeys;

public class BuyPowerPointsDialog extends com.prirevik.dragonslayer.ui.dialog2.ResourceMeterPanel {

    public BuyPowerPointsDialog(String str) {
        super(TextKeys.getMorePowerPoints.toString(), str, CurrencyType.DIAMONDS, CurrencyType.POWER_POINTS);
        this.primaryButton.setLabelText(TextKeys.buy);
    }

    @Override
    protected int getUnitCost() {
        // Price rises with the number of purchases already counted.
        return SkillStats.getNextPurchaseCost(AppHolder.app.getPlayerState().getCounter("buy_powerPoints"));
    }

    @Override
    protected int getSecondaryAmount() {
        return 10;
    }

    @Override
    public boolean canPurchase() {
        PlayerProfile playerProfile = AppHolder.app.getPlayerState();
        // Both refusals also set emptyLabel, so the message reflects the most recent check.
        if (getCurrentCount() == 0) {
            this.emptyLabel.setText(TextKeys.usedPowerPointChances);
            return false;
        }
        int currencyCap = CurrencyUtil.getCurrencyCap(this.secondaryType, playerProfile);
        // Allowed only while the current balance is strictly below the cap, without adding the 10
        // being bought.
        if (playerProfile.getUnitCount(this.secondaryType) < currencyCap) {
            return true;
        }
        this.emptyLabel.setText(TextKeys.powerPointCapError.format(Integer.valueOf(currencyCap)));
        return false;
    }

    @Override
    public void applySelection(int count) {
        PlayerProfile playerProfile = AppHolder.app.getPlayerState();
        // The count argument is ignored. Only one purchase at the current unit cost is checked and
        // requested.
        if (playerProfile.hasCurrencyAtLeast(this.primaryType, getUnitCost())) {
            ServerRequests.buyPowerPoints();
            AppHolder.app.getSoundManager().playSound(SoundEvent.regular_purchase.getAssetPath());
            close();
            return;
        }
        // This top-up route carries a message explaining that more diamonds are needed.
        ActionRouter.grantReward(this.primaryType, "ConvertDiamondsToPowerPoints", TextKeys.needMoreDiamondsForPowerPoints.toString());
    }

    @Override
    protected int getTotalCount() {
        return DailyResetRules.getResetCost(AppHolder.app.getPlayerState(), "buy_powerPoints");
    }

    @Override
    protected int getCurrentCount() {
        PlayerProfile playerProfile = AppHolder.app.getPlayerState();
        int totalCount = getTotalCount();
        // Remaining uses are the allowance minus the used count. A negative allowance is returned
        // as is.
        return totalCount >= 0 ? totalCount - playerProfile.getCounter("buy_powerPoints") : totalCount;
    }

    @Override
    protected int getShownCount() {
        // One purchase per selection.
        return 1;
    }
}
