/*
 * Lays out the panel shared by raid summary and battle rows: a title, an infoTable that subclasses
 * fill, and a rewardGrid, all over a translucent black box. showRewards fills rewardGrid either
 * with one ItemCard per reward whose count is above zero or with a "no loot" label when the counts
 * total zero. When asked, it also starts tweens on the shared tween manager that pop in the title
 * and stagger the cards. Each call appends to rewardGrid without clearing it.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.Collection;

/**
 * Base class that holds the ui elements that Summary and Reward tables have in common.
 */
class RaidBaseTable extends Table {

    protected Table content;
    private Table titleTable;
    protected Table infoTable;
    protected Table rewardGrid;
    protected AtlasSkin assets;
    /**
     * Keeps the dialog that owns this panel, for subclasses that need its state.
     */
    final RaidResultDialog owner;

    /**
     * The title is shown in pink for TextKeys.raidBonusHeading and in soft orange otherwise.
     */
    public RaidBaseTable(RaidResultDialog owner, AtlasSkin assets, CharSequence title) {
        this.owner = owner;
        this.assets = assets;
        this.infoTable = new Table();
        this.rewardGrid = new Table();
        // Puts a 3dp pad around every reward cell.
        this.rewardGrid.defaults().pad(UiUtils.scaleDp(3));

        // RaidSummaryTable passes TextKeys.raidBonusHeading itself, so summary panels get the pink
        // title.
        String titleColor = title.equals(TextKeys.raidBonusHeading) ? "pink" : "soft_orange";

        content = new Table();
        content.pad(UiUtils.scaleDp(5));

        titleTable = new Table();
        StyledLabel raidBattleTitle = new StyledLabel(title,
                new SmoothLabelStyle("Klepto", 18, titleColor, FontStyle.SHADOW, AppHolder.app.getFontProvider()),
                AppHolder.app.getFontProvider());
        titleTable.add(raidBattleTitle);
        // The negative 15dp pads pull the title up and left past content's 5dp padding, and
        // colspan 2 lets it span the row.
        content.add(titleTable).left().colspan(2).padLeft(UiUtils.scaleDp(-15)).padTop(UiUtils.scaleDp(-15));
        content.row();
        content.add(infoTable).top().expandX().uniformX().left();
        content.row();
        content.add(rewardGrid).expandX().left().uniformX();

        Stack stack = new Stack();
        // The stack layers the 0.3-alpha black box under the content so it backs the whole panel.
        stack.add(UiFactory.createColoredBox(assets, 0, 0, 0, .3f, true));
        stack.add(content);

        this.add(stack).expand().fill();
    }

    /**
     * Display the list of rewards.
     */
    public void showRewards(Collection<ItemSummary> rewards, boolean doAnimation) {
        if (doAnimation) {
            titleTable.setTransform(true);
            titleTable.setScale(.5f);
            // Setting the origin to the centre of the preferred size makes the title scale about
            // its middle. The two 0.15s tweens target 1.2 and then 1.0, and the second is delayed
            // 0.15s so it starts as the first ends.
            titleTable.setOrigin(titleTable.getPrefWidth() / 2, titleTable.getPrefHeight() / 2);
            Tween.to(titleTable, 2, .15f).target(1.2f).start(AppHolder.app.getTweenManager());
            Tween.to(titleTable, 2, .15f).delay(.15f).target(1.0f).start(AppHolder.app.getTweenManager());
        }

        // Counts are summed across all entries, so a list whose entries all have count 0 shows the
        // empty label, just like an empty list.
        int totalValue = 0;
        for (ItemSummary entry : rewards) {
            totalValue += entry.count;
        }

        // If there are no rewards, instead note that on the UI
        if (totalValue == 0) {
            StyledLabel emptyLabel = UiFactory.createLabel(TextKeys.noLootFound, FontFace.Swanse_Shadow, 16, "white");
            rewardGrid.add(emptyLabel).height(UiUtils.scaleDp(42)).expandX();
            if (doAnimation) {
                // Alpha is set to zero first so the tween fades the empty label in from invisible.
                rewardGrid.getColor().a = 0.0f;
                Tween.to(rewardGrid, 3, .15f).target(1.0f).start(AppHolder.app.getTweenManager());
            }

        } else {
            // cardNum advances only for shown cards, so the stagger has no gaps. The third card
            // (cardNum 2) starts at 0.15s, reaches 1.1 by 0.30s and settles at 1.0 by 0.45s.
            int cardNum = 0;
            for (ItemSummary entry : rewards) {
                if (entry.count > 0) {
                    ItemCard card = new ItemCard(assets, entry.item, entry.count);
                    card.setHighlighted(true);
                    rewardGrid.add(card).size(UiUtils.scaleDp(42));

                    if (doAnimation) {
                        card.setTransform(true);
                        // 21dp is half of the 42dp cell size, so the card scales from its centre,
                        // starting at zero.
                        card.setOrigin(UiUtils.scaleDp(21), UiUtils.scaleDp(21));
                        card.setScale(0.0f);

                        Tween.to(card, 2, .15f).delay(cardNum * .075f).target(1.1f).start(AppHolder.app.getTweenManager());
                        Tween.to(card, 2, .15f).delay(cardNum * .075f + .15f).target(1.0f).start(AppHolder.app.getTweenManager());
                    }
                    cardNum++;
                }
            }
        }
    }

    @Override
    public float getPrefWidth() {
        // Keeps every raid panel at least 250dp wide.
        return (float) Math.max(super.getPrefWidth(), UiUtils.scaleDp(250));
    }

}
