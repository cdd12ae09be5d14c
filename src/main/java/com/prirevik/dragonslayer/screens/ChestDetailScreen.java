/*
 * Overlay screen for one chest type, showing a ChestCard whose roll actions go to
 * ChestRollListener. A roll either calls awardRewards directly or reaches it through
 * ChestOpenRunnable after hero assets load. awardRewards reports the result to the server, shows
 * the loot and plays the open sounds queued in the constructor. A PossibleChestDrops message
 * rebuilds the card, and getChestItems supplies the drop list for a chest type.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.audio.Sound;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.campaign.ChestResult;
import com.prirevik.dragonslayer.game.campaign.ChestRewards;
import com.prirevik.dragonslayer.arena.BuyChests;
import com.prirevik.dragonslayer.arena.ChestTier;
import com.prirevik.dragonslayer.arena.DropEntry;
import com.prirevik.dragonslayer.arena.PossibleChestDrops;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;
import com.prirevik.dragonslayer.herocard.LootDialog;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.grunt.core.GruntMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChestDetailScreen extends BaseScreen {

    /**
     * Sends a BuyChests request carrying the chest type, roll count and every rolled item, then
     * shows a LootDialog. The chest-open sound always plays. The single-item sound is added only
     * when rolls is exactly 1.
     */
    void awardRewards(ChestTier chestType, int rolls, ChestResult rewards) {
        BuyChests requestSender = new BuyChests();
        requestSender.chestType = chestType;
        requestSender.rolls = rolls;
        requestSender.items.addAll(rewards.items);

        AppHolder.app.getServerConnection().send(requestSender);

        LootDialog popup = new LootDialog(chestType, rewards);
        popup.show();
        
        AppHolder.app.getSoundManager().playSound(SoundEvent.chest_open_chest.getAssetPath());
        if(rolls == 1) {
            AppHolder.app.getSoundManager().playSound(SoundEvent.chest_open_single_item.getAssetPath());
        }
    }

    public ChestDetailScreen(ChestTier chestType) {
        super("ChestDetailScreen");
        this.chestType = chestType;

        // A soul chest asks for fresh drops when the last refresh time is at or before server
        // time, so a time equal to now also triggers a request.
        if (chestType == ChestTier.SOUL && ChestRewards.getLastRefreshTime() <= GameTime.serverNow()) {
            ServerRequests.refreshSoulChestDrops();
        }

        // The sounds that awardRewards and the loot flow play are queued as Sound assets with this
        // screen.
        queueAsset(SoundEvent.chest_open_chest.getAssetPath(), Sound.class);
        queueAsset(SoundEvent.chest_open_single_item.getAssetPath(), Sound.class);
        queueAsset(SoundEvent.chest_open_ten_single_item.getAssetPath(), Sound.class);
        queueAsset(SoundEvent.got_a_new_hero.getAssetPath(), Sound.class);
    }

    @Override
    public void hide() {
        // currencyBar may be null here, so the level display is hidden only when the bar exists.
        if(currencyBar != null) currencyBar.setLevelVisible(false);
        super.hide();
    }

    @Override
    public void createUI() {
        super.createUI();

        // The card gets the shared rollListener, so its purchase calls go to ChestRollListener
        // with this screen as owner.
        chestView = new ChestCard(assets, chestType, rollListener);
        contentTable.add(chestView).prefHeight(UiUtils.scaleDp(300.0f))
                .prefWidth(UiUtils.scaleDp(550.0f));
    }

    @Override
    protected void addBackground() {
        BackgroundImage bg = new BackgroundImage(assets.getDrawable("base/chests_background"));
        bg.setFillParent(true);
        rootStack.add(bg);
    }

    @Override
    public boolean handleKeyEvent(GruntMessage event) {
        boolean result = false;

        // New drop data rebuilds the card if it has been created. The event counts as handled even
        // when chestView is still null.
        if(event instanceof PossibleChestDrops) {
            if(chestView != null) chestView.rebuild();
            result = true;
        }

        return result;
    }

    /** Gets a list of the specific items in the given chest */
    protected static List<DropEntry> getChestItems(ChestTier chestType) {
        List<DropEntry> items;
        switch(chestType) {
            case SILVER:
                items = AppHolder.app.getChestDrops().silverDrops;
                break;
            case GOLD:
                items = AppHolder.app.getChestDrops().goldDrops;
                break;
            case SOUL:
                items = new ArrayList<>();
                items.add(AppHolder.app.getChestDrops().soulFeaturedDrop);
                for(DropEntry drop : AppHolder.app.getChestDrops().soulDrops) {
                    items.add(drop);
                }
                break;
            default:
                items = Collections.emptyList();
        }
        return items;
    }

    public ChestTier getChestType() {
        return chestType;
    }

    private ChestCard chestView;
    /**
     * Created with the screen so that createUI can pass it to the ChestCard.
     */
    private ChestActionListener rollListener = new ChestRollListener(this);
    private ChestTier chestType;

    @Override
    public boolean isOverlay() {
        return true;
    }
}
