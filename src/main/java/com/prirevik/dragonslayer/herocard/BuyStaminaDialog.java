/*
 * Dialog selling 120 stamina for diamonds, one purchase per selection. The price comes from the
 * "buy_stamina" counter and the allowed uses from the VIP threshold for stamina purchases. The
 * caller's CommandCallback is stored and handed to the server request, and the dialog closes as
 * soon as the request is sent.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.CommandCallback;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.StaminaStats;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.ui.ActionRouter;
import com.prirevik.dragonslayer.text.TextKeys;

public class BuyStaminaDialog extends com.prirevik.dragonslayer.ui.dialog2.ResourceMeterPanel {

    /**
     * Forwarded to ServerRequests.buyStamina when a purchase goes ahead.
     */
    private CommandCallback callback;

    public BuyStaminaDialog(String str, CommandCallback commandCallback) {
        super(TextKeys.getMoreStamina.toString(), str, CurrencyType.DIAMONDS, CurrencyType.STAMINA);
        this.primaryButton.setLabelText(TextKeys.buy);
        this.callback = commandCallback;
    }

    @Override
    protected int getUnitCost() {
        return StaminaStats.getStaminaCost(AppHolder.app.getPlayerState().getCounter("buy_stamina"));
    }

    @Override
    protected int getSecondaryAmount() {
        return 120;
    }

    @Override
    public boolean canPurchase() {
        PlayerProfile playerProfile = AppHolder.app.getPlayerState();
        if (getCurrentCount() == 0) {
            this.emptyLabel.setText(TextKeys.usedStaminaBoostChances);
            return false;
        } else if (playerProfile.getUnitCount(this.secondaryType) + getSecondaryAmount() < 1000) {
            return true;
        } else {
            this.emptyLabel.setText(TextKeys.buyStaminaIsFull);
            return false;
        }
    }

    @Override
    public void applySelection(int count) {
        PlayerProfile playerProfile = AppHolder.app.getPlayerState();
        // Affordability is checked against a single unit cost, and count is not used.
        if (playerProfile.hasCurrencyAtLeast(this.primaryType, getUnitCost())) {
            ServerRequests.buyStamina(this.callback);
            close();
            return;
        }
        ActionRouter.grantReward(this.primaryType, "ConvertDiamondsToGold", TextKeys.needMoreDiamondsForStamina.toString());
    }

    @Override
    protected int getTotalCount() {
        // Number of purchases allowed for the player's VIP level.
        return VIPStats.getThreshold(AppHolder.app.getPlayerState().getVipLevel(), BonusType.STAMINA_PURCHASE);
    }

    @Override
    protected int getCurrentCount() {
        PlayerProfile playerProfile = AppHolder.app.getPlayerState();
        int totalCount = getTotalCount();
        // Remaining uses, with a negative threshold returned unchanged.
        return totalCount >= 0 ? totalCount - playerProfile.getCounter("buy_stamina") : totalCount;
    }

    @Override
    protected int getShownCount() {
        return 1;
    }
}
