/*
 * Screen for granting heroes at a chosen rarity. A button opens a rarity picker, a label shows the
 * current choice, and an 8-column virtual grid lists hero cards. UnitGridAdapter renders each unit
 * at selectedRarity, and UnitRarityFilter hides heroes the player already holds at or above it.
 * RaritySelectionCallback and UnitSelectListener change this state and then refresh the grid.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.common.ui.virtuallist.VirtualList;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.animtool.ListPicker;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.dialog2.LabelToggle;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class RarityFilterScreen extends BaseScreen {
    /**
     * Starts at WHITE. The adapter, filter and click listener all read it, so changing it needs a
     * grid refresh.
     */
    Rarity selectedRarity = Rarity.WHITE;
    StyledLabel rarityLabel;
    VirtualList<UnitType> unitGrid;
    /**
     * A single listener instance is shared by every card the adapter creates.
     */
    TapClickListener unitSelectListener = new UnitSelectListener(this);

    RarityFilterScreen() {
        super(RarityFilterScreen.class.toString());
    }

    @Override
    public void createUI() {
        super.createUI();
        LabelToggle button = new LabelToggle("Select Rarity", this.assets.getDrawable("base/button_orange"),
                AppHolder.app.getFontProvider().loadFont("Klepto", 16), Colors.get("white"));
        button.addListener(new RaritySelectButtonListener(this));
        this.rarityLabel = new StyledLabel(this.selectedRarity.name(),
                new SmoothLabelStyle("Swanse", 12, Colors.get("white"), FontStyle.NORMAL, AppHolder.app.getFontProvider()),
                AppHolder.app.getFontProvider());
        this.contentTable.add(button).left().top();
        this.contentTable.add(this.rarityLabel).left().top().expandX();
        this.contentTable.row();
        // The grid lays out 8 cells per row.
        this.unitGrid = new VirtualList<>(new UnitGridAdapter(this), 8);
        this.unitGrid.setCellHeight(UiUtils.scaleDp(80));
        this.unitGrid.getTable().defaults().space(UiUtils.scaleDp(5)).colspan(8).width(UiUtils.scaleDp(70));
        // Every unit type is loaded, and UnitRarityFilter narrows the set.
        this.unitGrid.setItems(UnitType.values());
        this.unitGrid.setFilter(new UnitRarityFilter(this));
        // Spans both columns of the button-and-label row above.
        this.contentTable.add(this.unitGrid).colspan(2).left().top().expand();
    }

    /**
     * Builds a fresh Array copy of the cached rarity values for each picker that is shown.
     */
    final void pickRarity() {
        Array<Rarity> rarities = new Array<Rarity>();
        rarities.addAll(Rarity.getCachedValues());
        new ListPicker<>("Select Rarity", rarities, new RaritySelectionCallback(this)).show();
    }
}
