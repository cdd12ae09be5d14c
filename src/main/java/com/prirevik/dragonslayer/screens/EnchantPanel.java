/*
 * Displays and drives the enchant view for one hero item slot. show reads the slot's ProfileStatus
 * and builds the name, stat table, item card with stars, energy bar and button row. refreshButtons
 * then recomputes everything from the screen's shared selectionCounts and stars: pending material
 * points are added to the item's experience and walked through the per-level costs to find the
 * stars that would be gained, which drive the flying stars, the bar and the stat preview.
 * onEnchant sends the request with an EnchantResultCallback, which animates the result and later
 * calls show again, so show must run before onEnchant.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.campaign.EnchantingLogic;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.item.enchanting.EnchantingStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.ProfileStatus;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialEvent;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** The enchantment panel associated with the Enchanting Screen */
class EnchantPanel extends Stack {
    /**
     * Content table stacked over the translucent background; reset and show clear and refill it.
     */
    private Table rootTable;
    private Table buttonTable;
    /**
     * Hero whose slot is shown; the clear, enchant and finish callbacks pass it back to show to
     * rebuild the view.
     */
    UnitStatBlock item;
    final EnchantingScreen screen;
    /**
     * Kind of the shown hero; null after construction and after reset.
     */
    private UnitType state;
    ItemSlot slot;
    /**
     * Enchant state of the shown slot (item type, level, experience); null until the first show,
     * and reset leaves it unchanged.
     */
    private ProfileStatus enchantData;
    /**
     * Recreated by every reset and show, so holding an older instance gives a bar that is no
     * longer on screen.
     */
    EnergyBar enchantBar;
    /**
     * Item card whose star positions are the targets of the flying stars.
     */
    ItemCard slotView;
    private Table statTable;
    /**
     * Side length of the slot image, taken from the screen's star size; the bar next to it is 1.1
     * times this.
     */
    private float slotSize;
    public EnchantPanel(EnchantingScreen screen) {
        this.state = null;
        this.slot = null;
        this.enchantData = null;
        this.slotSize = EnchantingScreen.getStarSize();
        this.screen = screen;
        add(UiFactory.createColoredBox(screen.assets, 0.0f, 0.0f, 0.0f, 0.1f, false));
        this.rootTable = new Table();
        add(this.rootTable);
    }
    public UnitType getState() {
        return this.state;
    }
    public ItemSlot getSlot() {
        return this.slot;
    }
    /** Returns true when no item is shown or the shown item is already at its maximum enchant level */
    public boolean canEnchant() {
        boolean result = true;
        if (null != this.enchantData) {
            // Example: with max level 5, level 5 gives true and level 4 gives false.
            result = EnchantingStats.getMaxLevel(ItemStats.getRarity(this.enchantData.getItemType())) <= this.enchantData.getLevel();
        }
        return result;
    }
    /** Like canEnchant, but also counts the stars that are still on the screen */
    public boolean canEnchantWithPending() {
        boolean result = true;
        if (null != this.enchantData) {
            // Stars still on screen count as levels already earned: max 5, level 3 and two stars
            // gives true.
            result = EnchantingStats.getMaxLevel(ItemStats.getRarity(this.enchantData.getItemType())) <= this.enchantData.getLevel() + this.screen.stars.size();
        }
        return result;
    }
    /**
     * Empties the panel: clearing state and slot makes refreshButtons return early, and an empty
     * slot frame is shown next to a bar whose contents are hidden.
     */
    public void reset() {
        this.rootTable.clearChildren();
        if (null != this.buttonTable) {
            this.buttonTable.clearChildren();
        }
        this.state = null;
        this.slot = null;
        Table slotRow = new Table();
        Stack slotStack = new Stack();
        slotStack.add(new Image(this.screen.assets.getDrawable("base/enchanting_slot"), Scaling.fit));
        this.enchantBar = new EnergyBar(this.screen, this.slotSize * 1.1f);
        this.enchantBar.setContentsVisible(false);
        slotRow.add(slotStack).size(this.slotSize).expandX().left().padLeft(UiUtils.scaleDp(-10.0f));
        slotRow.add(this.enchantBar).size(this.slotSize * 1.1f).expandX().right().padRight(UiUtils.scaleDp(-5.0f)).padBottom(UiUtils.heightPercent(5.0f));
        this.rootTable.add(slotRow).expand().fillX().bottom().padBottom(UiUtils.scaleDp(-10.0f));
        this.rootTable.row();
        this.rootTable.add(this.buttonTable).expandX().fillX().minHeight(this.screen.getRowHeight()).pad(UiUtils.scaleDp(5.0f)).padBottom(UiUtils.scaleDp(5.0f)).padTop(UiUtils.scaleDp(5.0f));
    }
    /**
     * Rebuilds the whole panel for one slot of unit; fill seeds the new bar before refreshButtons
     * sets its values.
     */
    public void show(UnitStatBlock unit, ItemSlot slot, float fill) {
        this.rootTable.clearChildren();
        this.item = unit;
        this.state = unit.getKind();
        this.slot = slot;
        this.enchantData = unit.getAbility(this.slot);
        ItemType itemType = this.enchantData.getItemType();
        StyledLabel nameLabel = UiFactory.createWrappedLabel(LocalizedStrings.getItemName(itemType), FontFace.Klepto_Shadow, 18, "soft_orange", 1);
        this.rootTable.add(nameLabel).expandX().fillX().pad(UiUtils.scaleDp(5.0f)).padTop(this.screen.topPadding);
        this.rootTable.row();
        this.statTable = new Table();
        this.rootTable.add(this.statTable).expandX().fillX().padLeft(UiUtils.scaleDp(5.0f)).padRight(UiUtils.scaleDp(2.0f)).padBottom(UiUtils.scaleDp(-15.0f));
        this.rootTable.row();
        int maxLevel = EnchantingStats.getMaxLevel(ItemStats.getRarity(this.enchantData.getItemType()));
        Table slotRow = new Table();
        Stack slotStack = new Stack();
        this.slotView = new ItemCard(this.screen.assets, itemType);
        // The star size divides the slot size by at least 7, so items with few levels get stars as
        // small as a 7-level item: max 5 gives slotSize/7, max 10 gives slotSize/10.
        this.slotView.setStars(this.enchantData.getLevel(), maxLevel, this.slotSize / (float) Math.max(maxLevel, 7));
        slotStack.add(new Image(this.screen.assets.getDrawable("base/enchanting_slot"), Scaling.fit));
        Table cardTable = new Table();
        cardTable.add(this.slotView).expand().fill().padBottom(this.slotSize * 0.2f).padTop(this.slotSize * 0.05f);
        slotStack.add(cardTable);
        this.enchantBar = new EnergyBar(this.screen, this.slotSize * 1.1f);
        this.enchantBar.setCurrentFill(fill);
        slotRow.add(slotStack).size(this.slotSize).expandX().left().padLeft(UiUtils.scaleDp(-10.0f));
        slotRow.add(this.enchantBar).size(this.slotSize * 1.1f).expandX().right().padRight(UiUtils.scaleDp(-5.0f)).padBottom(UiUtils.heightPercent(5.0f));
        this.rootTable.add(slotRow).expand().fillX().bottom().padBottom(UiUtils.scaleDp(-10.0f));
        this.rootTable.row();
        this.buttonTable = new Table();
        this.rootTable.add(this.buttonTable).expandX().fillX().minHeight(this.screen.getRowHeight()).pad(UiUtils.scaleDp(5.0f)).padBottom(UiUtils.scaleDp(5.0f)).padTop(UiUtils.scaleDp(5.0f));
        // Must follow the creation of slotView, enchantBar, statTable and buttonTable, which
        // refreshButtons uses.
        this.refreshButtons();
        // Only a zero fill snaps the bar to its target; FinishEnchantCallback passes 0, while the
        // clear button passes the bar's previous fill.
        if ((double) fill == 0.0) {
            this.enchantBar.snapToTarget();
        }
        // Lets the tutorial react to every change of the shown slot.
        EventBus.post(EventFactory.create(this.screen.game.getPlayerState(), TutorialEvent.ENCHANTING_STATE_CHANGE));
    }
    /** Sum of the enchant points of all selected items */
    final int getPendingPoints() {
        int total = 0;

        Map.Entry entry;
        // The addition sits in the loop's update clause, so it runs after the body has read entry.
        for(Iterator iterator = this.screen.selectionCounts.entrySet().iterator(); iterator.hasNext(); total += (int)ItemStats.getValue((ItemType)entry.getKey(), ItemStat.ENCHANT_POINTS) * (Integer)entry.getValue()) {
            entry = (Map.Entry)iterator.next();
        }

        return total;
    }
    /** This returns the number of star levels gained after the pending selection
     *  has been applied. */
    private int countLevelsGained() {
        Rarity rarity = ItemStats.getRarity(this.enchantData.getItemType());
        int level = this.enchantData.getLevel();
        int maxLevel = EnchantingStats.getMaxLevel(rarity);
        // Experience already on the item plus the pending points is the budget that is walked
        // through the level costs.
        int points = this.enchantData.getExperience() + this.getPendingPoints();

        int gained = 0;

        // Experience is cumulative from level 0: the costs of levels already reached are
        // subtracted too, but only levels above the current one count. With a cost of 100 per
        // level, level 2, experience 250 and 100 pending, the 350 points pay for levels 1 to 3 and
        // leave 50, so one level is gained.
        for(int nextLevel = 1; nextLevel <= maxLevel; ++nextLevel) {
            int cost = EnchantingStats.getPoints(rarity, nextLevel);
            if (points < cost) {
                break;
            }

            // The last level's cost is not subtracted, matching refreshButtons, which shows the
            // points against that level's cost.
            if (nextLevel != maxLevel) {
                points -= cost;
            }

            if (nextLevel > level) {
                ++gained;
            }
        }

        return gained;
    }
    /** Rebuilds the energy bar, the flying stars, the buttons and the stat labels for the shown slot */
    final void refreshButtons() {
        // After reset slot is null and there is nothing to refresh.
        if (this.slot == null) {
            return;
        }
        Rarity rarity = ItemStats.getRarity(this.enchantData.getItemType());
        int level = this.enchantData.getLevel();
        int maxLevel = EnchantingStats.getMaxLevel(rarity);
        // Below the max level the bar, stars, buttons and preview are computed; at the max level
        // only the at-max notice is shown.
        if (level < maxLevel) {
            this.enchantBar.setContentsVisible(true);
            int pendingPoints = this.getPendingPoints();
            int points = this.enchantData.getExperience() + pendingPoints;
            int gained = 0;
            // Same walk as countLevelsGained, but it also feeds the bar: it stops at the first
            // level that is not affordable and shows the leftover points against that cost, or at
            // the max level it shows the points against the last cost.
            for (int nextLevel = 1; nextLevel <= maxLevel; ++nextLevel) {
                int cost = EnchantingStats.getPoints(rarity, nextLevel);
                if (points < cost) {
                    this.enchantBar.setValues(points, cost);
                    break;
                }
                if (nextLevel == maxLevel) {
                    this.enchantBar.setValues(points, cost);
                } else {
                    points -= cost;
                }
                if (nextLevel <= level) continue;
                ++gained;
            }
            float delay = 0.0f;
            // Stars already on screen are kept, and only indices from stars.size() up to gained
            // fly, each 0.2 seconds after the previous one. With 1 star on screen and 3 gained,
            // stars 1 and 2 fly with delays 0 and 0.2.
            for (int star = this.screen.stars.size(); star < gained; ++star) {
                boolean withinMax = star < maxLevel;
                // Every star starts at the centre of the energy bar, converted to stage
                // coordinates.
                Vector2 from = this.enchantBar.localToStageCoordinates(new Vector2(this.enchantBar.getWidth() / 2.0f, this.enchantBar.getHeight() / 2.0f));
                Vector2 to = this.slotView.getStarPosition(star);
                // The landing point is moved below and to the left of the card's star position,
                // then spread out further by each star's index.
                to.y -= this.slotView.getHeight() * 0.3f;
                to.x -= UiUtils.scaleDp(10.0f);
                to.x += (float)star * UiUtils.heightPercent(2.0f);
                this.screen.flyStar(from, to, delay, withinMax);
                delay += 0.2f;
            }

            // The surplus is counted once before removal, so every star beyond those gained is
            // removed.
            for (int removed = this.screen.stars.size() - gained; removed > 0; --removed) {
                this.screen.removeLastStar();
            }

            this.buttonTable.clearChildren();
            // The gold cost depends on the hero, the slot and the current selection, so it is
            // recomputed on every refresh.
            int goldCost = EnchantingLogic.computeEnchantGoldCost(AppHolder.app.getPlayerState(), this.item.getKind(), this.slot, this.screen.selectionCounts);
            ButtonStyle defaultStyle = ButtonStyle.GREEN;
            // The button turns gray when the player's gold is below the cost, but it still gets
            // its listener.
            ButtonStyle enchantStyle = AppHolder.app.getPlayerState().getUnitCount(CurrencyType.GOLD) < goldCost ? ButtonStyle.GRAY : defaultStyle;
            Button enchantButton = UiFactory.createIconLabelCard(this.screen.assets, TextKeys.enchantButton, CurrencyType.GOLD, goldCost, 12, enchantStyle);
            // Named with the TutorialTarget name so the tutorial can find it.
            enchantButton.setName(TutorialTarget.ENCHANTING_SCREEN_ENCHANT_BUTTON.name());
            enchantButton.addListener(new EnchantButtonListener(this, enchantButton));
            Button clearButton = UiFactory.createLabeledButtonWithFont(this.screen.assets, TextKeys.enchantClear, FontFace.Klepto_Shadow, 12, ButtonStyle.ORANGE);
            clearButton.addListener(new ResetButtonListener(this));
            this.buttonTable.add(enchantButton).uniformX().expandX().fillX().padRight(UiUtils.scaleDp(5.0f));
            this.buttonTable.add(clearButton);
            // The diamond row appears only when the screen reports that the enchant max has been
            // reached; the empty cell keeps the two-column layout.
            if (EnchantingScreen.hasReachedEnchantMax()) {
                this.buttonTable.row();
                int diamondCost = EnchantingLogic.computeEnchantDiamondCost(AppHolder.app.getPlayerState(), this.item.getKind(), this.slot);
                Button maxButton = UiFactory.createIconLabelCard(this.screen.assets, TextKeys.enchantMax, CurrencyType.DIAMONDS, diamondCost, 12, ButtonStyle.GREEN);
                maxButton.addListener(new DiamondEnchantListener(this, maxButton, diamondCost));
                this.buttonTable.add(maxButton).uniformX().expandX().fillX().padRight(UiUtils.scaleDp(5.0f)).padTop(UiUtils.scaleDp(5.0f));
                this.buttonTable.add();
            }
            // With nothing selected, the gold and clear buttons are hidden but still take their
            // cells; the diamond button stays visible.
            if (this.screen.selectionCounts.isEmpty()) {
                clearButton.setVisible(false);
                enchantButton.setVisible(false);
            }
            // The stat preview uses the levels the current selection would gain.
            this.updateStatLabels(gained);
        } else {
            this.buttonTable.clearChildren();
            Stack box = new Stack();
            box.add(UiFactory.createColoredBox(this.screen.assets, 0.0f, 0.0f, 0.0f, 0.4f, true));
            StyledLabel maxLabel = UiFactory.createWrappedLabel(TextKeys.enchantAtMaxStars, FontFace.Klepto_Shadow, 20, "yellow", 1);
            Table labelTable = new Table();
            labelTable.add(maxLabel).expandX().fillX().padTop(UiUtils.scaleDp(10.0f)).padBottom(UiUtils.scaleDp(10.0f));
            box.add(labelTable);
            this.buttonTable.add(box).expandX().fillX();
            this.enchantBar.setContentsVisible(false);
            // At the max level no further gain is previewed.
            this.updateStatLabels(0);
        }
    }
    /** Sends the enchant request, paid with gold or, when useDiamonds is set, with diamonds */
    final void onEnchant(Button button, boolean useDiamonds) {
        // A gold enchant needs selected materials; a diamond enchant goes ahead with an empty
        // selection.
        if (this.screen.selectionCounts.isEmpty() && !useDiamonds) {
            this.screen.showError(TextKeys.enchantMaterialsEmpty);
            return;
        }
        int levelBefore = this.enchantData.getLevel();
        int levelsGained = 0;
        if (useDiamonds) {
            // Diamonds buy every remaining level: max 5 from level 2 gains 3.
            levelsGained = EnchantingStats.getMaxLevel(ItemStats.getRarity(this.enchantData.getItemType())) - levelBefore;
        } else {
            levelsGained = this.countLevelsGained();
        }
        // Suspends screen refreshes until the server answers; EnchantResultCallback clears the
        // flag on success and on failure.
        this.screen.refreshSuspended = true;
        int currentLevel = this.enchantData.getLevel();
        HashMap statChanges = new HashMap();
        Iterator iterator = UnitStats.getStatsForSlot(this.item, this.slot).entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry entry = (Map.Entry)iterator.next();
            ItemStat stat = (ItemStat)entry.getKey();
            float total = ((Float)entry.getValue()).floatValue();
            float baseValue = ItemStats.getValue(this.enchantData.getItemType(), stat);
            int currentBonus = EnchantingStats.evaluateStatIncrease(baseValue, currentLevel);
            // The increase is the bonus at the new level minus the bonus at the current one; only
            // positive increases go into statChanges for the floating text.
            int increase = EnchantingStats.evaluateStatIncrease(baseValue, currentLevel + levelsGained) - currentBonus;
            UiFactory.createLabel("", FontFace.Klepto_Shadow, 12, "white").setText(TextKeys.baseStatDisplay.format(LocalizedStrings.getDisplayName(stat), UiUtils.formatCount(Math.round(total)), increase > 0 ? UiUtils.formatSignedCount(increase) : ""));
            if (increase > 0) {
                statChanges.put(stat, increase);
            }
        }
        int gainedPoints = 0;
        // The points text appears only when no level is gained; otherwise gainedPoints stays 0 and
        // the callback skips it.
        if (levelsGained == 0) {
            gainedPoints = this.getPendingPoints();
        }
        // levelBefore becomes the callback's slotOffset, so the stars land on the card's star
        // positions from the old level upward.
        ServerRequests.setHeroLoadout(this.item.getKind(), this.slot, this.screen.selectionCounts, useDiamonds, new EnchantResultCallback(this, button, gainedPoints, statChanges, levelBefore));
    }
    /** This updates the stat view labels based on the given number of gained levels */
    private void updateStatLabels(int levelsGained) {
        this.statTable.clearChildren();
        int shown = 0;
        Iterator iterator = UnitStats.getStatsForSlot(this.item, this.slot).entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry entry = (Map.Entry)iterator.next();
            ItemStat stat = (ItemStat)entry.getKey();
            float total = ((Float)entry.getValue()).floatValue();
            float baseValue = ItemStats.getValue(this.enchantData.getItemType(), stat);
            // The change is the enchant bonus already in total plus the preview bonus: base 20,
            // total 26 and a preview bonus of 4 give +10.
            float change = total - baseValue + EnchantingStats.evaluateStatIncrease(baseValue, levelsGained);
            Label label = UiFactory.createLabel("", FontFace.Klepto_Shadow, 12, "white");
            // Shows the rounded base value, followed by the signed change only when it is nonzero.
            label.setText(TextKeys.baseStatDisplay.format(LocalizedStrings.getDisplayName(stat), UiUtils.formatCount(Math.round(baseValue)), change != 0.0f ? UiUtils.formatSignedAmount(change) : ""));
            this.statTable.add(label).expandX();
            this.statTable.row();
            ++shown;
            // shown is checked after it is incremented, so at most five stats are listed.
            if (shown > 4) {
                break;
            }
        }
    }
    public ProfileStatus getEnchantData() {
        return this.enchantData;
    }
    /** Sets the affected enchantment bar's fill */
    public void setProgress(float fill) {
        // The bar is null only before the first reset or show.
        if (this.enchantBar != null) {
            this.enchantBar.setCurrentFill(fill);
        }
    }
}
