/*
 * Overlay screen where the player chooses a hero and a gear slot, then selects items to spend on
 * enchanting that gear. It owns the selection state: selectionCounts counts each chosen ItemType,
 * selectionHistory keeps the same choices in order so they can be undone one at a time, and stars
 * holds the animated star actors for those choices. HeroCarousel, the gear panel and the points
 * panel read and change this state through package access. Each add or undo ends in refreshState,
 * so the gear buttons and the tutorial follow every change. hide wipes the selection, and show
 * re-selects the current hero and rebuilds the points panel.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.item.enchanting.EnchantingStats;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.entity.ProfileStatus;
import com.prirevik.dragonslayer.game.entity.Inventory;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.game.tutorial.TutorialEvent;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.ShadedButton;
import com.prirevik.dragonslayer.ui.dialog2.TwoButtonDialog;
import com.prirevik.dragonslayer.enummap.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import aurelienribon.tweenengine.Tween;

public class EnchantingScreen extends BaseScreen {
    
    /**
     * True once the player's VIP level is at least the first level that grants the ENCHANT_MAX
     * perk. Both the star size and the row height switch on this.
     */
    static boolean hasReachedEnchantMax() {
        return AppHolder.app.getPlayerState().getVipLevel() >= VIPStats.getFirstLevelWithPerk(BonusType.ENCHANT_MAX);
    }
    
    /**
     * Smaller stars (15% of screen width instead of 20%) once the enchant-max perk is reached,
     * matching the taller rows from getRowHeight.
     */
    static float getStarSize() {
        return hasReachedEnchantMax() ? UiUtils.widthPercent(15.0F) : UiUtils.widthPercent(20.0F);
    }
    
    int fontSize = 18;
    float topPadding = UiUtils.scaleDp(10.0F);
    HeroCarousel heroCarousel;
    EnchantPanel gearPanel;
    EnchantPanel2 pointsPanel;
    /**
     * Count per chosen item type. A type is present only while its count is at least 1, so
     * isEmpty() means nothing is selected.
     */
    Map<ItemType, Integer> selectionCounts = new HashMap<>();
    /**
     * Stars in creation order, so removeLastStar can undo the most recent one and clearSelection
     * can remove them all.
     */
    List<EnchantingStar> stars = new ArrayList<>();
    /**
     * Read by EnchantingGoldListener to skip button refreshes on gold events while set.
     */
    boolean refreshSuspended = false;
    /**
     * Every addSelection in order, duplicates included. removeLastSelection pops from the end to
     * undo the latest choice.
     */
    private List<ItemType> selectionHistory = new ArrayList<>();
    
    public EnchantingScreen() {
        super("EnchantingScreen");
        // Gold events reach the gear panel through this listener for as long as the screen exists,
        // not only while it is shown.
        registerListener(RepeatActionTask.class, new EnchantingGoldListener(this));
    }
    
    @Override
    public void createUI() {
        super.createUI();
        
        ShadedButton infoButton = new ShadedButton(this.assets.getDrawable("base/info"));
        infoButton.addListener(new EnchantingInfoClickListener(this));
        
        Label title = UiFactory.createLabel(TextKeys.enchantingScreenTitle, FontFace.Klepto_Shadow, 30, "white");
        Image titleIcon = new Image(this.assets.getDrawable("base/icon_enchanting"), Scaling.fit);
        
        Table titleTable = new Table();
        // The negative pads let the icon overlap the title text, with each offset scaled to the
        // label's height so it keeps its proportion at any font size.
        titleTable.add(titleIcon).size(title.getPrefHeight() * 1.2F).padLeft(title.getPrefHeight() * -1.2F).padTop(title.getPrefHeight() * -0.6F).padBottom(title.getPrefHeight() * -0.6F).padRight(title.getPrefHeight() * -0.4F);
        titleTable.add(title);
        titleTable.add(infoButton).size(UiUtils.scaleDp(30.0F)).padRight(UiUtils.scaleDp(-35.0F));
        
        Stack titleStack = new Stack();
        titleStack.add(new Image(this.assets.getDrawable("base/hud_texture")));
        titleStack.add(new Image(this.assets.getDrawable("base/header_glow")));
        titleStack.add(titleTable);
        // The header stack replaces whatever the currency bar's container held, so this screen
        // shows its title there.
        this.currencyBar.getContainer().setActor(titleStack);
        
        this.heroCarousel = new HeroCarousel(this);
        // Starting at index 0 builds the first hero in name order; show later re-selects whatever
        // index is current.
        this.heroCarousel.select(0);
        
        this.gearPanel = new EnchantPanel(this);
        // gearPanel is created after the carousel, so nothing in the carousel's first build may
        // depend on it.
        this.gearPanel.reset();
        
        this.pointsPanel = new EnchantPanel2(this);
        
        this.contentTable.add(this.heroCarousel).expandY().fillY().minWidth(UiUtils.widthPercent(30.0F));
        
        Image blackLine = new Image(this.assets.getDrawable("common/black_border_right"));
        blackLine.getColor().a = 0.7F;
        // The negative left pad pulls the shaded border back over the carousel's edge, and the
        // mirrored border on the right does the same over the points panel.
        this.contentTable.add(blackLine).expandY().fillY().width(UiUtils.scaleDp(10.0F)).padLeft(UiUtils.scaleDp(-10.0F));
        
        Image divider = new Image(this.assets.getDrawable("base/divider"));
        this.contentTable.add(divider).expandY().fillY().width(UiUtils.scaleDp(6.0F));
        
        this.contentTable.add(this.gearPanel).expand().fill().uniform();
        
        divider = new Image(this.assets.getDrawable("base/divider"));
        this.contentTable.add(divider).expandY().fillY().width(UiUtils.scaleDp(6.0F));
        
        blackLine = new Image(this.assets.getDrawable("common/black_border_left"));
        blackLine.getColor().a = 0.7F;
        this.contentTable.add(blackLine).expandY().fillY().width(UiUtils.scaleDp(10.0F)).padRight(UiUtils.scaleDp(-10.0F));
        
        this.contentTable.add(this.pointsPanel).expandY().fillY().minWidth(UiUtils.widthPercent(30.0F));
        
        // Moving the gear panel to the end of the table's children makes it draw after, and so
        // over, the bordering images whose negative pads overlap it.
        this.gearPanel.toFront();
    }
    
    @Override
    public void hide() {
        // Clearing before super.hide means the next visit starts with no counts, history or stars
        // left over.
        this.clearSelection();
        super.hide();
    }
    
    @Override
    public void show() {
        super.show();
        // reload re-selects the same index, which rebuilds the hero details from the current
        // profile list.
        this.heroCarousel.reload();
        this.pointsPanel.rebuild();
    }
    
    /**
     * Resets every piece of selection state together: counts, points panel display, stars and
     * history. It then posts a tutorial state change.
     */
    final void clearSelection() {
        this.selectionCounts.clear();
        this.pointsPanel.refreshAll();
        
        for (EnchantingStar star : this.stars) {
            // Marking a star active before removing it makes a pending StarFlyAction skip it, so a
            // delayed tween can't put it back on the stage.
            star.setActive(true);
            star.remove();
        }
        
        this.stars.clear();
        this.selectionHistory.clear();
        EventBus.post(EventFactory.create(this.game.getPlayerState(), TutorialEvent.ENCHANTING_STATE_CHANGE));
    }
    
    /**
     * Increments the count for the item and records it in history. For example, adding X twice
     * gives counts {X:2} and history [X, X].
     */
    void addSelection(ItemType item) {
        if (this.selectionCounts.containsKey(item)) {
            this.selectionCounts.put(item, this.selectionCounts.get(item) + 1);
        } else {
            this.selectionCounts.put(item, 1);
        }
        
        this.selectionHistory.add(item);
        this.refreshState();
    }
    
    /**
     * Undoes only the newest choice. For example, history [A, B, A] with counts {A:2, B:1} becomes
     * [A, B] with {A:1, B:1}; undoing B after that drops B from the map. An empty history does
     * nothing.
     */
    final void removeLastSelection() {
        if (!selectionHistory.isEmpty()) {
            ItemType item = this.selectionHistory.get(this.selectionHistory.size() - 1);
            if (this.selectionCounts.containsKey(item)) {
                this.selectionCounts.put(item, this.selectionCounts.get(item) - 1);
             
                // Removing the key at zero keeps the rule that every present type has a positive
                // count.
                if (this.selectionCounts.get(item) <= 0) {
                    this.selectionCounts.remove(item);
                }
            }
            
            this.selectionHistory.remove(this.selectionHistory.size() - 1);
            // Only the undone item's row in the points panel is refreshed, not the whole panel.
            this.pointsPanel.refreshItem(item);
            this.refreshState();
        }
    }
    
    /**
     * Shared tail of addSelection and removeLastSelection: gear buttons are redrawn, the tutorial
     * hears about the change and is scheduled to show.
     */
    private void refreshState() {
        this.gearPanel.refreshButtons();
        EventBus.post(EventFactory.create(this.game.getPlayerState(), TutorialEvent.ENCHANTING_STATE_CHANGE));
        TutorialHelper.scheduleShow();
    }
    
    /**
     * The runnable runs only when the player presses the second button, labelled as the
     * item-change confirmation. Cancel simply closes the dialog.
     */
    void showConfirmDialog(final Runnable runnable) {
        TwoButtonDialog dialog = new TwoButtonDialog();
        dialog.setButton1Text(TextKeys.cancel);
        dialog.setButton2Text(TextKeys.enchantConfirmItemChangeButton);
        dialog.setMessage(TextKeys.enchantConfirmItemInfo);
        dialog.setCallback(new EnchantingDialogListener(this, runnable));
        dialog.show();
    }
    
    /**
     * The star is listed at once but only reaches the stage when the delayed call fires, so
     * removeLastStar and clearSelection can cancel it even during the delay. isBatch is passed on
     * and makes StarFlyAction reset the gear panel's progress.
     */
    final void flyStar(final Vector2 source, Vector2 target, float delay, final boolean isBatch) {
        final EnchantingStar star = new EnchantingStar(this);
        star.setTarget(target);
        this.stars.add(star);
        
        // After the delay the star is placed at the source and then drifts to its target
        Tween.call(new StarFlyAction(this, star, source, isBatch)).delay(delay).start(AppHolder.app.getTweenManager());
    }
    
    /**
     * Undoes the newest star. setActive(true) stops a pending StarFlyAction from adding it, and
     * killTarget stops any tween running on it. An empty list does nothing.
     */
    final void removeLastStar() {
        if (!this.stars.isEmpty()) {
            EnchantingStar star = this.stars.get(this.stars.size() - 1);
            star.setActive(true);
            AppHolder.app.getTweenManager().killTarget(star);
            star.remove();
            this.stars.remove(this.stars.size() - 1);
        }
    }
    
    /**
     * Taller rows (80 dp instead of 45 dp) once the enchant-max perk is reached.
     */
    final float getRowHeight() {
        return hasReachedEnchantMax() ? UiUtils.scaleDp(80.0F) : UiUtils.scaleDp(45.0F);
    }
    
    /**
     * Groups the player's owned, non-dust item types by equal enchant points and sorts the groups
     * by those points. For example, A=10, B=10 and C=50 with descending=true give [50:{C}, 10:{A,
     * B}].
     */
    List<EnchantGroup> buildPointGroups(boolean descending) {
        List<EnchantGroup> groups = new ArrayList<>();
        
        for (ItemType item : ItemType.getCachedValues()) {
            if (!EnchantingStats.isDust(item)) {
                // The stat is cast to int, so any fraction is dropped before points are compared
                // for grouping.
                int points = (int) ItemStats.getValue(item, ItemStat.ENCHANT_POINTS);
                // Types worth no points, or not currently owned, are left out, so a group can't be
                // empty.
                if (points > 0 && AppHolder.app.getPlayerState().getItemCount(item) > 0) {
                    boolean grouped = false;
                    
                    // Groups are searched one by one. Items keep the iteration order of
                    // ItemType.getCachedValues within their group.
                    for (EnchantGroup group : groups) {
                        if (group.enchantPoints == points) {
                            group.items.add(item);
                            grouped = true;
                            break;
                        }
                    }
                    
                    if (!grouped) {
                        EnchantGroup group = new EnchantGroup(this);
                        group.enchantPoints = points;
                        group.items.add(item);
                        groups.add(group);
                    }
                }
            }
        }
        
        Collections.sort(groups, new PointsComparator(this, descending));
        return groups;
    }
    
    @Override
    public boolean isOverlay() {
        // Marked as an overlay so it is treated as drawn over other screens.
        return true;
    }
    
    /**
     * The hero at the carousel's current index in name-sorted order.
     */
    public Inventory<?> getSelectedHero() {
        return this.heroCarousel.getCurrentHero();
    }
    
    /**
     * Delegates to the gear panel's current enchant data.
     */
    public ProfileStatus getSelectedItem() {
        return this.gearPanel.getEnchantData();
    }
    
    /**
     * Points the gear panel reports as pending for the current selection.
     */
    public int getSelectedPoints() {
        return this.gearPanel.getPendingPoints();
    }
}
