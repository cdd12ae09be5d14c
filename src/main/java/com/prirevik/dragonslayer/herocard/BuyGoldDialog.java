/*
 * Dialog for trading diamonds for gold, where the price and yield of each purchase depend on how
 * many purchases the "buy_gold" counter already records. The meter hooks read that counter, the
 * team level and the daily allowance. applySelection checks the unlock, the remaining uses or VIP
 * level, and the diamond total, then sends one request covering several purchases. Each amount
 * that GoldPurchaseCallback places in the shared list becomes a CoinFlyEffect row, scheduled 0.7 s
 * apart on the app's tween manager.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.data.misc.MidasStats;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.campaign.DailyResetRules;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.ui.ActionRouter;
import com.prirevik.dragonslayer.ui.dialog2.CurrencyLabelStyle;
import com.prirevik.dragonslayer.ui.dialog2.ShopPromptPanel;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.UiUtils;

import java.util.ArrayList;
import aurelienribon.tweenengine.Tween;

public class BuyGoldDialog extends com.prirevik.dragonslayer.ui.dialog2.ResourceMeterPanel {

    protected Drawable arrowIcon;
    /**
     * Styles are built once in the constructor. Both currency styles reuse the same white label
     * style and differ only in their icon.
     */
    protected CurrencyLabelStyle diamondsButton;
    protected CurrencyLabelStyle goldButton;
    protected SmoothLabelStyle rateLabel;

    public BuyGoldDialog(String str) {
        super(TextKeys.getMoreGold.toString(), str, CurrencyType.DIAMONDS, CurrencyType.GOLD);
        SmoothLabelStyle smoothLabelStyle = new SmoothLabelStyle("Swanse", 16, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
        this.diamondsButton = new CurrencyLabelStyle(smoothLabelStyle, smoothLabelStyle, this.assets.getDrawable(UiUtils.getCurrencyIcon(CurrencyType.DIAMONDS)));
        this.goldButton = new CurrencyLabelStyle(smoothLabelStyle, smoothLabelStyle, this.assets.getDrawable(UiUtils.getCurrencyIcon(CurrencyType.GOLD)));
        this.arrowIcon = this.assets.getDrawable("common/arrow_green");
        this.rateLabel = new SmoothLabelStyle("Swanse", 16, "green", FontStyle.SHADOW, AppHolder.app.getFontProvider());
        // The base panel shows this text when no uses remain.
        this.emptyLabel.setText(TextKeys.dailyChancesExhausted);
    }

    @Override
    protected int getUnitCost() {
        // Price of the next purchase, looked up by how many purchases the counter already holds.
        return MidasStats.getCost(AppHolder.app.getPlayerState().getCounter("buy_gold"));
    }

    @Override
    protected int getSecondaryAmount() {
        PlayerProfile playerProfile = AppHolder.app.getPlayerState();
        int stat = playerProfile.getCounter("buy_gold");
        // Gold for the next purchase, from team level and purchase count. applySelection also uses
        // this as the baseline for the lucky multiplier.
        return MidasStats.computeGold(playerProfile.getTeamLevel(), stat);
    }

    @Override
    protected boolean canPurchase() {
        // True while the remaining count is nonzero, so a negative total passed through by
        // getCurrentCount also counts, or while the VIP level is below max, which lets
        // applySelection reach the VIP prompt.
        return getCurrentCount() != 0 || this.session.getVipLevel() < VIPStats.getMaxVipLevel();
    }

    @Override
    protected void applySelection(int count) {
        PlayerProfile playerProfile = AppHolder.app.getPlayerState();
        int stat = playerProfile.getCounter("buy_gold");
        // Players without the unlock only get a toast naming the required team level.
        if (UnlockStats.isUnlocked(Unlockable.ALCHEMY, playerProfile)) {
            // Buying needs positive remaining uses or max VIP. Otherwise the shop prompt for the
            // next VIP level is shown.
            if (getCurrentCount() > 0 || this.session.getVipLevel() >= VIPStats.getMaxVipLevel()) {
                int totalCost = 0;
                // Sums the price of each of the count purchases, starting at the current counter.
                // With counter 3 and count 2, the total is getCost(3) + getCost(4).
                for (int i = 0; i < count; i++) {
                    totalCost += MidasStats.getCost(stat + i);
                }
                // When short of diamonds, this routes to the diamond top-up flow and sends no
                // request.
                if (!playerProfile.hasCurrencyAtLeast(this.primaryType, totalCost)) {
                    ActionRouter.grantReward(this.primaryType, "ConvertDiamondsToGold", "");
                    return;
                }
                ArrayList arrayList = new ArrayList();
                // The callback fills arrayList with the gold amount of each purchase, and the loop
                // below reads those entries in order.
                ServerRequests.buyGold(count, new GoldPurchaseCallback(this, arrayList));
                for (int index = 0; index < arrayList.size(); index++) {
                    int intValue = ((Integer) arrayList.get(index)).intValue();
                    // Entry index pairs with counter stat + index, so the cost and baseline match
                    // the price tier that purchase used.
                    int baseGold = MidasStats.computeGold(playerProfile.getTeamLevel(), stat + index);
                    int cost = MidasStats.getCost(stat + index);
                    // Rounded multiplier over the baseline. 2000 gold on a 1000 baseline gives 2
                    // and shows the lucky text, while 1400 rounds to 1 and shows none. Each row is
                    // then delayed by index × 0.7 s.
                    int round = Math.round(((float) intValue) / ((float) baseGold));
                    ((Tween) Tween.call(new CoinFlyEffect(this, cost, intValue, round > 1 ? TextKeys.resourceConversionLucky.format(Integer.valueOf(round)) : "")).delay(((float) index) * 0.7f)).start(AppHolder.app.getTweenManager());
                }
                // Refreshes the meter so counts and prices reflect the new counter.
                requestRefresh();
                return;
            }
            new ShopPromptPanel(playerProfile.getVipLevel() + 1, TextKeys.moreAlchemyUses.toString()).show();
            return;
        }
        AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.teamLevelLocked.format(TextKeys.getMoreGold.toString(), Integer.valueOf(UnlockStats.getTeamLevelReq(Unlockable.ALCHEMY))));
    }

    @Override
    protected int getTotalCount() {
        // Daily purchase allowance for the buy_gold key.
        return DailyResetRules.getResetCost(AppHolder.app.getPlayerState(), "buy_gold");
    }

    @Override
    protected int getCurrentCount() {
        PlayerProfile playerProfile = AppHolder.app.getPlayerState();
        int totalCount = getTotalCount();
        // Remaining uses are the total minus the used count: a total of 10 with 3 used gives 7. A
        // negative total is returned unchanged.
        return totalCount >= 0 ? totalCount - playerProfile.getCounter("buy_gold") : totalCount;
    }

    @Override
    protected int getShownCount() {
        // Number of upcoming purchases that share the current price.
        return MidasStats.countSameCostLevels(AppHolder.app.getPlayerState().getCounter("buy_gold"));
    }
}
