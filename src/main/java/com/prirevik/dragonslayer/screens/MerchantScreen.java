/*
 * Hosts one MerchantPanel for a given merchant type over a chest background that fills the screen,
 * with a title chosen by type. On show, for the normal merchant only, it first offers to sell the
 * items that TraderService.getMerchantStock returns, then records the merchant view time, then
 * runs the base show. MerchantRefreshListener also calls saveViewTime when stock changes while the
 * panel is visible.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.DropEntry;
import com.prirevik.dragonslayer.arena.GameCommandType;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.arena.PlayerTimestampType;
import com.prirevik.dragonslayer.arena.CommandParam;
import com.prirevik.dragonslayer.game.CommandHandler;
import com.prirevik.dragonslayer.game.campaign.TraderService;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.SellItemsDialog;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

public class MerchantScreen extends BaseScreen {

    MerchantType type;

    public MerchantScreen(MerchantType type) {
        // The screen name joins a prefix with the enum name, for example "Merchant:GUILD".
        super("Merchant:" + type.name());
        this.type = type;
    }

    @Override
    public void createUI() {
        super.createUI();
        MerchantPanel panel = new MerchantPanel(this, this.type, getHeaderText(this.type));
        this.contentTable.add(panel).expand().fill();
    }

    /**
     * Any type not listed here, NORMAL included, gets the normal trader title.
     */
    private static CharSequence getHeaderText(MerchantType type) {
        switch (type) {
        case GUILD:
            return TextKeys.guildShop;
        case FIGHT_PIT:
            return TextKeys.fightPitTrader;
        case EXPEDITIONS:
            return TextKeys.expeditionShopButton;
        default:
            return TextKeys.normalTrader;
        }
    }

    @Override
    protected void addBackground() {
        Image background = new Image(this.assets.getDrawable("base/chests_background"), Scaling.fill);
        background.setFillParent(true);
        this.rootStack.add(background);
    }

    @Override
    public void show() {
        this.disableLifecycle();
        this.saveViewTime();
        super.show();
    }

    public void disableLifecycle() {
        // Only the NORMAL merchant checks for items to sell, and the sell dialog opens only when
        // that collection is non-empty.
        if (this.type == MerchantType.NORMAL) {
            Collection<DropEntry> misfitStock = TraderService.getMerchantStock(AppHolder.app.getPlayerState());
            if (!misfitStock.isEmpty()) {
                SellItemsDialog sell = new SellItemsDialog(misfitStock);
                sell.show();
            }
        }

    }

    /**
     * Builds the command parameters TYPE = LAST_MERCHANT_VIEW_TIME and TIME = this type's queue
     * time as a decimal string, then runs UPDATE_TIME through CommandHandler with null for the
     * other arguments. The stored value is the queue time, not the current clock.
     */
    final void saveViewTime() {
        Map<CommandParam, String> params = new EnumMap<>(CommandParam.class);
        params.put(CommandParam.TYPE, PlayerTimestampType.LAST_MERCHANT_VIEW_TIME.name());
        params.put(CommandParam.TIME, Long.toString(AppHolder.app.getPlayerState().getQueueTime(this.type)));
        CommandHandler.handleCommand(GameCommandType.UPDATE_TIME, null, null, AppHolder.app.getPlayerState(), params, null);
    }

}
