/*
 * Orders raid members by score, highest first. compareScores returns b.score - a.score, so scores
 * of 10 and 30 give 20, which places the member with 30 first.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.arena.CryptRaidMemberSummary;

import java.util.Comparator;

class ScoreDescendingComparator implements Comparator<CryptRaidMemberSummary> {
    final RankListPanel panel;

    ScoreDescendingComparator(RankListPanel panel) {
        this.panel = panel;
    }

    @Override
    public int compare(CryptRaidMemberSummary a, CryptRaidMemberSummary b) {
        return this.compareScores(a, b);
    }

    public int compareScores(CryptRaidMemberSummary a, CryptRaidMemberSummary b) {
        return b.score - a.score;
    }
}
