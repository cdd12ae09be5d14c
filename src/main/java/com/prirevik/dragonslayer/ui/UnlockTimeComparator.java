/*
 * Orders guild members by last-active time. Members whose value is -1 go first, ordered among
 * themselves by power through SortOrders.queuedScoreOrder. All others follow, with the latest
 * activity first.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.dragonslayer.arena.GuildMember;

import java.util.Comparator;

final class UnlockTimeComparator implements Comparator<GuildMember> {
    UnlockTimeComparator() {
    }

    public int compare(GuildMember member, GuildMember otherMember) {
        // i is 1 and is returned only when just the other member's value is -1.
        int i = 1;
        boolean member1Locked = member.info.user.userLastActive == -1;
        boolean member2Locked = otherMember.info.user.userLastActive == -1;
        if (member1Locked && member2Locked) {
            return SortOrders.queuedScoreOrder.compare(member, otherMember);
        } else if (member1Locked) {
            return -1;
        } else {
            if (member2Locked) {
                return i;
            }
            // Compare the long timestamps directly, latest first.
            return Long.compare(otherMember.info.user.userLastActive, member.info.user.userLastActive);
        }
    }
}
