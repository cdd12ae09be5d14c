/*
 * Orders guild members by role ordinal, highest first, by subtracting the two ordinals.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.dragonslayer.arena.GuildMember;

import java.util.Comparator;

final class TierComparator implements Comparator<GuildMember> {
    TierComparator() {
    }

    public int compare(GuildMember member, GuildMember otherMember) {
        return otherMember.role.ordinal() - member.role.ordinal();
    }
}
