/*
 * Orders guild members by the power in their info, highest first, by subtracting the two values.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.dragonslayer.arena.GuildMember;

import java.util.Comparator;

final class ScoreComparator implements Comparator<GuildMember> {
    ScoreComparator() {
    }

    public int compare(GuildMember member, GuildMember otherMember) {
        return otherMember.info.power - member.info.power;
    }
}
