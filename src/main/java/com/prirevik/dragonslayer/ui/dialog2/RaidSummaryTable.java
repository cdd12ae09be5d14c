package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.text.TextKeys;

/**
 * Table that shows the summed rewards of all battles in a raid.
 */
class RaidSummaryTable extends RaidBaseTable {

    /**
     * Summary box; it passes only the heading to the base class.
     */
    final RaidResultDialog owner3;

    public RaidSummaryTable(RaidResultDialog owner, AtlasSkin assets, int battlenum, int exp) {
        super(owner, assets, TextKeys.raidBonusHeading);
        owner3 = owner;

        infoTable.top().left();

    }

}
