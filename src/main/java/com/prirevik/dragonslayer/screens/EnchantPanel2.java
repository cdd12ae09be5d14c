/*
 * Shows the player's enchanting materials as a vertical scroll list: a top row of dust types the
 * player owns, then point groups supplied by the screen in the chosen sort order. rebuild discards
 * and recreates every group view, while refreshItem and refreshAll only update counts on the
 * existing views. The sort button flips sortReversed through SortToggleListener, which then calls
 * rebuild. When nothing is listed an empty-state message appears instead, sized from the widest
 * width the panel has had so far.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.item.enchanting.EnchantingStats;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * View for the filler items shown to enchant with.
 */
class EnchantPanel2 extends Stack {

    final EnchantingScreen screen;
    /**
     * Passed to screen.buildPointGroups on each rebuild; false shows the up arrow, true the down
     * arrow.
     */
    boolean sortReversed = false;

    private List<EnchantGroupView> groupViews = new ArrayList<>();
    /**
     * Largest width seen in act; it is still zero during the first rebuild, which runs from the
     * constructor before any act call.
     */
    private float minContentWidth = 0;
    private Table contentTable;

    public EnchantPanel2(final EnchantingScreen enchantingScreen) {
        screen = enchantingScreen;
        add(UiFactory.createColoredBox(enchantingScreen.assets, 0, 0, 0, 0.5f, false));

        Table content = new Table();

        StyledLabel heading = UiFactory.createLabel(TextKeys.enchantingMaterialsHeading, FontFace.Klepto_Shadow, enchantingScreen.fontSize, "soft_orange");

        LabeledButton sortButton = UiFactory.createLabeledButtonWithFont(enchantingScreen.assets, TextKeys.enchantingSortButton, FontFace.Klepto_Shadow, 14, ButtonStyle.BLUE);
        sortButton.layoutLabel(UiUtils.scaleDp(7));
        Image upImg = new Image(enchantingScreen.assets.getDrawable("base/sort_up"), Scaling.fit);
        Image downImg = new Image(enchantingScreen.assets.getDrawable("base/sort_down"), Scaling.fit);
        // Both arrows share one stack, and exactly one is visible at a time, so the icon swaps in
        // place.
        Stack sortStack = new Stack();
        sortStack.add(upImg);
        sortStack.add(downImg);

        Table t = new Table();
        // Overlay filling the button, so the arrow sits at its left edge over the button's label.
        t.setFillParent(true);
        t.add(sortStack).size(UiUtils.scaleDp(10)).expand().left().padLeft(UiUtils.scaleDp(12)).padBottom(UiUtils.scaleDp(4));
        sortButton.addActor(t);
        upImg.setVisible(!sortReversed);
        downImg.setVisible(sortReversed);

        sortButton.addListener(new SortToggleListener(this, enchantingScreen, upImg, downImg));


        Table headerTable = new Table();
        headerTable.add(heading).expandX();
        headerTable.add(sortButton);
        content.add(headerTable).expandX().fillX().padTop(UiUtils.scaleDp(2)).padRight(UiUtils.scaleDp(5)).padLeft(UiUtils.scaleDp(5));
        content.row();

        contentTable = new Table();
        content.add(contentTable).expand().fill().padTop(UiUtils.scaleDp(5));

        ScrollPane sp = new ScrollPane(content);
        // Horizontal scrolling is off, so the list only scrolls vertically.
        sp.setScrollingDisabled(true, false);
        add(sp);

        rebuild();
    }

    @Override
    public void act (float dt) {
        super.act(dt);
        // Keeps the widest width ever laid out, so it never shrinks back after a narrow frame.
        if (getWidth() > minContentWidth) {
            minContentWidth = getWidth();
        }
    }

    final void rebuild() {
        // Old views are dropped along with groupViews, so later refresh calls only reach views
        // from this build.
        contentTable.clearChildren();
        groupViews.clear();
        Table table = new Table();
        table.pad(UiUtils.scaleDp(5));

        for (ItemType dustType : EnchantingStats.dustTypes) {
            // Dust types with a count of zero or less are skipped, so the dust row lists only dust
            // the player has.
            if (AppHolder.app.getPlayerState().getItemCount(dustType) <= 0) {
                continue;
            }
            EnchantGroup g = new EnchantGroup(screen);
            g.enchantPoints = (int) ItemStats.getValue(dustType, ItemStat.ENCHANT_POINTS);
            g.items.add(dustType);
            EnchantGroupView o = new EnchantGroupView(screen, g, false);
            // The tutorial finds this view by name, so the name must be set on the VOID_DUST view.
            if (dustType == ItemType.VOID_DUST) {
                o.setName(TutorialTarget.ENCHANTING_SCREEN_VOID_DUST_BUTTON.name());
            }
            table.add(o).uniform().expandX().fillX().pad(UiUtils.scaleDp(3));
            groupViews.add(o);
        }
        // Pads the dust row to three uniform cells, so one or two dust groups keep the width they
        // would have in a full row of three.
        for (int i = table.getChildren().size; i < 3; i++) {
            table.add().uniform().expandX().fillX().pad(UiUtils.scaleDp(3));
        }

        // At this point groupViews holds only dust views, so the dust row is added only if at
        // least one dust type was owned.
        if (groupViews.size() > 0) {
            contentTable.add(table).expandX().fillX();
            contentTable.row();
        }

        for (EnchantGroup group : screen.buildPointGroups(sortReversed)) {
            EnchantGroupView itemView = new EnchantGroupView(screen, group, true);
            contentTable.add(itemView).expandX().fillX().pad(UiUtils.scaleDp(5));
            contentTable.row();
            groupViews.add(itemView);
        }

        // True only when neither dust nor point groups were built; then the empty-state box is
        // shown.
        if (groupViews.size() == 0) {
            Stack s = new Stack();
            s.add(UiFactory.createColoredBox(screen.assets,0, 0, 0, 0.4f, true));
            Label noItemLabel = UiFactory.createLabel(TextKeys.enchantingNoMaterials, FontFace.Klepto_Shadow, 14, "white");
            noItemLabel.setWrap(true);
            noItemLabel.setAlignment(Align.center);
            Table t = new Table();
            t.add(noItemLabel).expand().fillX().pad(UiUtils.scaleDp(5));
            s.add(t);
            // Uses the widest width seen, less the 5dp padding on each side, so the message box
            // does not collapse to its text width.
            contentTable.add(s).expandX().fillX().minWidth(minContentWidth - UiUtils.scaleDp(10)).pad(UiUtils.scaleDp(5)).minHeight(UiUtils.heightPercent(15));
            contentTable.row();
        }

        // This expanding empty cell takes up the leftover height and keeps the rows packed at the
        // top.
        contentTable.add().expand();
    }

    public void refreshItem(ItemType type) {
        // Each group view checks for the type itself, so every group holding that type is updated.
        for (EnchantGroupView pv : groupViews) {
            pv.refreshItemOfType(type);
        }
    }

    public void refreshAll() {
        for (EnchantGroupView pv : groupViews) {
            pv.refreshAll();
        }
    }
}
