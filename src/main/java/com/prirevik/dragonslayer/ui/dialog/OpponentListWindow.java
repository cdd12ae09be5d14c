/*
 * Lists other players' heroes that can be hired in one battle mode. The constructor registers a
 * refresh listener, shows a loading label and asks the server for the list. When a
 * MercenariesUpdatedEvent arrives, populate replaces the scroll content with a sorted grid of
 * OpponentCell entries, or with a message if none remain. buildEntries turns each server record
 * into a UnitRecord holding the hire-ready timestamp and a runtime unit.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.action.MercenariesUpdatedEvent;
import com.prirevik.dragonslayer.game.campaign.MercenaryService;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.MercenaryHeroData;
import com.prirevik.dragonslayer.arena.MercenaryList;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Lists other players' heroes that can be hired for the given mode
 */
public class OpponentListWindow extends DialogWindow {

    private Comparator<UnitRecord> comparator = new OpponentComparator(this);
    /**
     * Cells, click listeners and the hire callbacks read this field for pricing, cooldowns and the
     * request itself.
     */
    BattleMode mode;

    public OpponentListWindow(BattleMode mode) {
        super(TextKeys.hireHeroPickerWindowTitle.toString());
        this.mode = mode;
        // The listener is registered before the request is sent, so the reply event has a handler
        // when it arrives.
        this.registerListener(MercenariesUpdatedEvent.class, new OpponentRefreshListener(this));
        blockInput();
        ServerRequests.getHeroesForHire(false);
    }

    /** Shows a loading label until the list arrives */
    private void blockInput() {
        scrollContent.clearChildren();
        StyledLabel label = UiFactory.createLabel(TextKeys.loading, FontFace.Klepto_Shadow, 16, "white");
        scrollContent.add(label).expand();
    }

    void populate(MercenaryList mercs) {
        // Clears the loading label or an earlier grid, so a repeated event redraws the content
        // rather than appending to it.
        scrollContent.clearChildren();

        List<UnitRecord> entries = buildEntries(mercs);
        // Own heroes are filtered out earlier, so a list holding only the player's own heroes also
        // shows this message.
        if (entries.size() == 0) {
            Label empty = UiFactory.createLabel(TextKeys.noGuildMercenariesAvailable, FontFace.Klepto_Shadow, 16, "white");
            empty.setWrap(true);
            empty.setAlignment(Align.center);
            scrollContent.add(empty)
                .expand().fillX()
                .padLeft(UiUtils.scaleDp(5))
                .padRight(UiUtils.scaleDp(5))
                .padTop(UiUtils.scaleDp(-15));
        } else {
            int counter = 0;
            for (UnitRecord entry : entries) {
                OpponentCell cell = new OpponentCell(this, entry);
                cell.addListener(new OpponentClickListener(this, entry));

                // Starts a new row before every fourth cell, giving three cells per row. With five
                // entries, counter reaches 3 after the third cell and resets at the fourth, so the
                // last row holds two.
                if (counter > 2) {
                    scrollContent.row();
                    counter = 0;
                }

                scrollContent.add(cell).size(UiUtils.widthPercent(23)).pad(UiUtils.scaleDp(5));

                counter += 1;
            }

            // Ends the grid's last row and adds 10dp of space beneath it.
            scrollContent.row();
            scrollContent.add().height(UiUtils.scaleDp(10));
        }
    }

    private List<UnitRecord> buildEntries(MercenaryList mercs) {
        List<UnitRecord> entries = new LinkedList<UnitRecord>();

        for (MercenaryHeroData record : mercs.mercenaries) {
            // Heroes owned by the current player are skipped.
            if (record.ownerID == AppHolder.app.getPlayerState().getId()) {
                continue;
            }

            UnitRecord data = new UnitRecord();

            // The entry becomes ready one earn interval after the per-mode hire time. For example,
            // a hire time of 1000 with an interval of 500 gives a timestamp of 1500. A missing or
            // zero hire time gives 0, which means ready.
            Long serverTime = record.hireTimes.get(mode);
            if (serverTime != null && serverTime > 0L) {
                data.timestamp = serverTime + MercenaryService.getEarnInterval(mode);
            } else {
                data.timestamp = 0L;
            }

            // For expedition only, a record with no per-mode entry falls back to the single
            // hireTime field under the same interval rule.
            if (serverTime == null && mode == BattleMode.EXPEDITION) {
                if (record.hireTime > 0L) {
                    data.timestamp = record.hireTime + MercenaryService.getEarnInterval(mode);
                } else {
                    data.timestamp = 0L;
                }
            }

            data.info = record;
            data.unit = DataConverters.toRuntimeUnit(record.heroData);
            entries.add(data);
        }

        // The list is sorted once here, and existing cells are not reordered when the team level
        // changes.
        Collections.sort(entries, comparator);

        return entries;
    }

}
