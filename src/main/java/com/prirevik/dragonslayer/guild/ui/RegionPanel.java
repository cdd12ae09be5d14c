/*
 * Modal dialog that shows the Country values as tappable flags, grouped by continent under region
 * headings inside the dialog's scroll content. Each flag's Stack carries its Country as user
 * object and two listeners. The first is one RegionSelectListener shared by all flags, which
 * reports the tapped Country to the callback and closes the dialog. The second is a
 * SlotHighlightListener that lights the flag while it is pressed. The flag matching current starts
 * selected and is remembered, so notifyModalShown can scroll it into view once layout has run.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.ui.dialog2.PopupStyle;

import java.util.HashMap;
import java.util.Map;

public class RegionPanel extends DialogWindow {

    /**
     * Flag of the country passed as current. It stays null when no country equals current, and
     * then notifyModalShown does no scrolling.
     */
    private CountryFlag selectedSlot = null;

    public RegionPanel(RegionCallback callback, Country current) {
        super(PopupStyle.DEFAULT, TextKeys.emblemChooseTitle.toString());

        RegionSelectListener selectListener = new RegionSelectListener(this, callback);

        Table tableOfRegions = new Table();
        tableOfRegions.padLeft(UiUtils.scaleDp(8)).padRight(UiUtils.scaleDp(8));

        // One flag table per Region; each cell is sized by UiUtils.widthPercent(10), with 8dp
        // spacing.
        Map<Region, Table> regionToTable = new HashMap<>();
        for (Region region : Region.values()) {
            Table table = new Table();
            table.defaults().space(UiUtils.scaleDp(8)).size(UiUtils.widthPercent(10));
            regionToTable.put(region, table);
        }

        for (Country country : Country.values()) {
            // Each country goes into the table of the Region returned by getContinent.
            Table table = regionToTable.get(country.getContinent());

            CountryFlag symbol = new CountryFlag(assets);
            symbol.setCountry(country);

            Stack stack = new Stack();
            stack.setTouchable(Touchable.enabled);
            stack.addListener(selectListener);
            // The user object is how the shared select listener learns which Country was tapped.
            stack.setUserObject(country);
            stack.add(symbol);

            stack.addListener(new SlotHighlightListener(this, symbol, country, current));

            symbol.setSelected(country == current);
            if (country == current) {
                selectedSlot = symbol;
            }

            table.add(stack);

            // six flags per row
            if (table.getChildren().size % 6 == 0) {
                table.row();
            }
        }

        // A table whose last row is partial gets an empty cell that takes the spare width, keeping
        // the flags at the left. For example, 8 flags leave 2 in row two plus this filler. Tables
        // holding a multiple of six flags, including empty ones, get none.
        for (Table regionTable : regionToTable.values()) {
            if (regionTable.getChildren().size % 6 != 0) {
                regionTable.add().expandX();
            }
        }

        // Sections go in a fixed order, each a header label followed by its flag table.
        tableOfRegions.add(createLabel(TextKeys.regionAmerica)).left();
        tableOfRegions.row();
        tableOfRegions.add(regionToTable.get(Region.AMERICAS)).expandX().left();
        tableOfRegions.row();

        tableOfRegions.add(createLabel(TextKeys.regionEurope)).left().padTop(UiUtils.scaleDp(8));
        tableOfRegions.row();
        tableOfRegions.add(regionToTable.get(Region.EUROPE)).expandX().left();
        tableOfRegions.row();

        tableOfRegions.add(createLabel(TextKeys.regionAsia)).left().padTop(UiUtils.scaleDp(8));
        tableOfRegions.row();
        tableOfRegions.add(regionToTable.get(Region.ASIA)).expandX().left();
        tableOfRegions.row();

        tableOfRegions.add(createLabel(TextKeys.regionMiddleEast)).left().padTop(UiUtils.scaleDp(8));
        tableOfRegions.row();
        tableOfRegions.add(regionToTable.get(Region.MIDDLE_EAST)).expandX().left();
        tableOfRegions.row();

        tableOfRegions.add(createLabel(TextKeys.regionAfrica)).left().padTop(UiUtils.scaleDp(8));
        tableOfRegions.row();
        tableOfRegions.add(regionToTable.get(Region.AFRICA)).expandX().left();
        tableOfRegions.row();

        tableOfRegions.add(createLabel(TextKeys.regionOceania)).left().padTop(UiUtils.scaleDp(8));
        tableOfRegions.row();
        tableOfRegions.add(regionToTable.get(Region.OCEANIA)).expandX().left();
        tableOfRegions.row();

        // This empty 20dp cell leaves space below the last section.
        tableOfRegions.add().height(UiUtils.scaleDp(20));

        scrollContent.add(tableOfRegions);
    }

    @Override
    protected void notifyModalShown() {
        // Validating and laying out first gives the flags their final positions before the scroll
        // target is computed.
        backgroundContent.validate();
        backgroundContent.layout();

        // scroll so that the current selection is visible
        if (selectedSlot != null) {
            Vector2 positionInList = selectedSlot.localToAscendantCoordinates(scrollContent, new Vector2(selectedSlot.getX(), selectedSlot.getY()));
            // The flag's position is converted into scrollContent coordinates, and the pane
            // scrolls to it, centring it vertically but not horizontally, before the base class is
            // notified.
            scrollPane.scrollTo(0, positionInList.y, selectedSlot.getWidth(), selectedSlot.getHeight(), false, true);
        }

        super.notifyModalShown();
    }

    private Label createLabel(CharSequence text) {
        return UiFactory.createLabel(text, FontFace.Klepto_Shadow, 18, "soft_orange");
    }

}
