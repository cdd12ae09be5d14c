/*
 * Shows one merchant's stock as a horizontally scrolling grid of item slots, under a header with
 * the refresh-currency bar, the next-refresh time and a refresh button. The constructor registers
 * three listeners on the owning screen, and these only set the needsUpdate or needsRefill flags.
 * validate later consumes the flags during layout: it either rebuilds the list from the player's
 * queue or refreshes the existing slot widgets, then rewrites the refresh label and time.
 * Purchases and paid refreshes go out through ServerRequests, and the list is rebound right after
 * a purchase.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.prirevik.common.ui.virtuallist.VirtualList;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.action.InventoryChangedEvent;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.game.action.TimestampedTask;
import com.prirevik.dragonslayer.game.campaign.TraderService;
import com.prirevik.dragonslayer.game.data.misc.MerchantStats;
import com.prirevik.dragonslayer.game.entity.Equippable;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.herocard.ItemDetailWidget;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.ActionRouter;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.ConfirmWindow;
import com.prirevik.dragonslayer.ui.dialog2.FramedScrollWindow;
import com.prirevik.dragonslayer.ui.dialog2.ResourceBar;
import com.prirevik.dragonslayer.ui.dialog2.ZeroMinSizeDrawable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MerchantPanel extends FramedScrollWindow {

    protected Label statusLabel;
    protected Label timeLabel;
    protected Button refreshButton;
    protected ResourceBar costDisplay;
    protected ScrollPane scrollPane3;
    protected VirtualList<Equippable> merchantList;
    /**
     * Set when the whole list must be rebuilt from the queue. It is cleared only by validate.
     */
    protected boolean needsRefill;
    /**
     * Set when the existing widgets and the refresh labels only need updating. It is also cleared
     * in validate.
     */
    protected boolean needsUpdate;
    final MerchantScreen owner;
    /**
     * The "h:mm a" pattern yields text such as "3:05 PM" in the default locale and time zone. This
     * private formatter is used only in validate.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
    protected MerchantType type;

    public MerchantPanel(MerchantScreen owner, MerchantType type, CharSequence headerText) {
        super(owner.assets, headerText);
        this.owner = owner;
        this.type = type;
        final PlayerProfile profile = AppHolder.app.getPlayerState();
        owner.registerListener(RepeatActionTask.class, new MerchantPurchaseListener(this, owner));
        owner.registerListener(TimestampedTask.class, new MerchantPollListener(this, owner));
        owner.registerListener(InventoryChangedEvent.class, new MerchantRefreshListener(this, owner));
        // Stock is requested from the server before layout whenever TraderService says it is
        // stale. This call passes false, while the confirmed paid refresh in
        // MerchantRefreshCallback passes true.
        if (TraderService.needsRefresh(type, profile)) {
            ServerRequests.refreshTrader(type, false);
        }

        this.buildLayout();
    }

    @Override
    protected Drawable getHeaderDrawable(AtlasSkin s) {
        return s.getDrawable("base/header");
    }

    @Override
    protected Drawable getBorderDrawable(AtlasSkin s) {
        return s.getDrawable("base/border_main");
    }

    @Override
    protected Boolean isCompactLayout() {
        return true;
    }

    /**
     * Chooses the currency shown in the cost bar. Every other type, NORMAL included, falls to
     * gold. refreshStock takes its resource from MerchantStats instead.
     */
    private CurrencyType getRefreshTokenType(MerchantType type) {
        switch (type) {
        case GUILD:
            return CurrencyType.GUILD_TOKENS;
        case FIGHT_PIT:
            return CurrencyType.FIGHT_TOKENS;
        case EXPEDITIONS:
            return CurrencyType.EXPEDITION_TOKENS;
        default:
            return CurrencyType.GOLD;
        }
    }

    private void buildLayout() {
        this.costDisplay = new ResourceBar(this.owner.assets, this.getRefreshTokenType(this.type), false);
        this.timeLabel = UiFactory.createLabel("", FontFace.Swanse_Shadow, 14, "white");
        this.statusLabel = UiFactory.createLabel("", FontFace.Swanse_Shadow, 14, "white");
        this.refreshButton = UiFactory.createLabeledButtonWithFont(this.owner.assets, TextKeys.actionRefresh, FontFace.Klepto_Shadow, 16,
                ButtonStyle.BLUE);
        this.refreshButton.addListener(new RefreshButtonListener(this));
        // Starting with needsRefill set makes the first validate fill the list.
        this.needsRefill = true;
        this.merchantList = new VirtualList<>(new MerchantSlotAdapter(this));
        // Each cell is uniform, 25% of the screen width by 20% of its height, padded 4 dp on the
        // left, bottom and right and not at all on top.
        this.merchantList.getTable().defaults().pad(0.0F, UiUtils.scaleDp(4.0F), UiUtils.scaleDp(4.0F), UiUtils.scaleDp(4.0F)).expand()
                .fill().uniform().height(UiUtils.heightPercent(20.0F)).width(UiUtils.widthPercent(25.0F));
        Table timerBox = new Table();
        timerBox.setBackground(new ZeroMinSizeDrawable(this.owner.assets.getRegion("base/timer")));
        timerBox.pad(UiUtils.scaleDp(4.0F));
        timerBox.add(this.timeLabel);
        Table statusTable = new Table();
        statusTable.add(this.statusLabel);
        statusTable.add(timerBox).padLeft(UiUtils.scaleDp(4.0F));
        Table headerTable = new Table();
        headerTable.padRight(UiUtils.scaleDp(16.0F)).padLeft(UiUtils.scaleDp(16.0F));
        headerTable.add(this.costDisplay).uniformX();
        headerTable.add(statusTable).colspan(1).expandX();
        headerTable.add(this.refreshButton).padTop(UiUtils.scaleDp(10.0F)).uniformX();
        // The negative top padding pulls the header up by 5 scaled dp.
        headerTable.padTop(UiUtils.scaleDp(-5.0F));
        Table table = new Table();
        table.add(this.merchantList).padLeft(UiUtils.scaleDp(10.0F)).padRight(UiUtils.scaleDp(10.0F)).padTop(UiUtils.scaleDp(0.0F))
                .padBottom(UiUtils.scaleDp(20.0F));
        this.scrollPane3 = new ScrollPane(table);
        // The inner pane scrolls only horizontally, because vertical scrolling is disabled.
        this.scrollPane3.setScrollingDisabled(false, true);
        this.content.add(headerTable).expandX().fillX().padTop(UiUtils.scaleDp(30.0F));
        this.content.row();
        this.content.add(this.scrollPane3).expand().fill().uniform().minWidth(UiUtils.scaleDp(450.0F));
        // The frame's own scroll pane is locked on both axes, so only scrollPane3 scrolls.
        this.scrollPane.setScrollingDisabled(true, true);
    }

    public void markDirty() {
        this.needsUpdate = true;
    }

    public void markListDirty() {
        this.needsRefill = true;
    }

    @Override
    public void validate() {
        if (this.needsUpdate || this.needsRefill) {
            PlayerProfile profile = AppHolder.app.getPlayerState();
            // A refill takes precedence: when both flags are set, the list is rebuilt and the
            // per-widget refresh branch is skipped.
            if (this.needsRefill) {
                this.merchantList.clear();
                this.merchantList.setItems(profile.getQueue(this.type));
                // Columns are ceil(count / 2) with a minimum of 2, which lays items out in two
                // rows. For example, 7 items gives ceil(3.5) = 4 columns, while 3 items or an
                // empty queue gives 2.
                this.merchantList.setColumns(Math.max(2, (int) Math.ceil((double) this.merchantList.getItemCount() / 2.0D)));
                this.needsRefill = false;
            } else {
                // Iterating over a SnapshotArray snapshot tolerates changes to the children during
                // refresh. The end call releases that snapshot.
                SnapshotArray<Actor> children = this.merchantList.getTable().getChildren();

                for (Actor actor : children.begin()) {
                    if (actor instanceof ItemDetailWidget) {
                        ((ItemDetailWidget) actor).refresh();
                    }
                }

                children.end();
            }

            long currentServerTime = GameTime.serverNow();
            long nextQueueTime = profile.getQueueTime(this.type);
            // The status text says whether the next stock refresh falls today or tomorrow, judged
            // by GameTime for this profile.
            if (GameTime.isSameDayAt(profile, currentServerTime, nextQueueTime)) {
                this.statusLabel.setText(TextKeys.traderNextRefreshToday);
            } else {
                this.statusLabel.setText(TextKeys.traderNextRefreshTomorrow);
            }

            // Date treats nextQueueTime as epoch milliseconds.
            this.timeLabel.setText(this.timeFormat.format(new Date(nextQueueTime)));
            this.needsUpdate = false;
        }

        super.validate();
    }

    /**
     * Returns true only when a purchase request was sent. When currency is short, grantReward is
     * called with a not-enough message. An equipped item returns false with no message.
     */
    protected boolean buyItem(Equippable item) {
        PlayerProfile profile = AppHolder.app.getPlayerState();
        int cost = TraderService.getItemCost(this.type, item);
        if (!profile.hasCurrencyAtLeast(item.getUnit(), cost)) {
            ActionRouter.grantReward(item.getUnit(), "Merchant",
                    TextKeys.traderNotEnoughToPurchase.format(LocalizedStrings.getResourceName(item.getUnit())));
        } else {
            if (!item.isEquipped()) {
                // Count identical items queued ahead of this one
                int index = 0;

                // Counts the earlier queue entries whose getItem is the same reference as the
                // target's, so the server can tell duplicates apart. In a queue [A, B, A, A],
                // buying the last A sends index 2. If the item is not in the queue, every match is
                // counted.
                for (Equippable current : profile.getQueue(this.type)) {
                    if (current == item) {
                        break;
                    }

                    if (current.getItem() == item.getItem()) {
                        ++index;
                    }
                }

                ServerRequests.purchaseTraderItem(this.type, item.getItem(), index);
                // Rebinds the visible slots at once instead of waiting for a dirty flag.
                this.merchantList.refreshItems();
                return true;
            }

        }
        return false;
    }

    public void refreshStock() {
        PlayerProfile profile = AppHolder.app.getPlayerState();
        // The refresh cost depends on the profile counter stored under this merchant's refresh
        // key. No request goes out here; a confirmation window is shown, and
        // MerchantRefreshCallback sends the request on confirm.
        int refreshTime = profile.getCounter(TraderService.getRefreshKey(this.type));
        int cost = MerchantStats.getRefreshCost(this.type, refreshTime);
        CurrencyType resource = MerchantStats.getRefreshResource(this.type);
        if (!profile.hasCurrencyAtLeast(resource, cost)) {
            ActionRouter.grantReward(resource, "Merchant Refresh",
                    TextKeys.traderNotEnoughToRefresh.format(LocalizedStrings.getResourceName(resource)));
        } else {
            ConfirmWindow confirm = new ConfirmWindow(new MerchantRefreshCallback(this), TextKeys.refreshNow, cost, resource,
                    TextKeys.refreshTheTrader);
            confirm.show();
        }

    }
}
