/*
 * Orders quest ids by ascending QuestStats sort index and breaks ties by numeric id, so distinct
 * ids never compare equal and sorting gives one consistent order.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.dragonslayer.game.data.misc.QuestStats;

import java.util.Comparator;

final class QuestOrderComparator implements Comparator<Integer> {
    @Override
    public int compare( Integer quest1, Integer quest2 ) {
        int i1 = QuestStats.getSortIndex( quest1.intValue() );
        int i2 = QuestStats.getSortIndex( quest2.intValue() );
        if ( i1 < i2 ) {
            return -1;
        }
        if ( i1 > i2 ) {
            return 1;
        }
        else {
            return quest1.compareTo( quest2 );
        }
    }
}
