/*
 * Orders timed offers. Offers whose start time is at or before server time go ahead of those that
 * start later. Within each group the lower priority value comes first, so priority 1 beats 3, and
 * equal priorities fall back to the earlier start time.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.arena.EventDetails;

import java.util.Comparator;

final class TimedOfferComparator implements Comparator<EventDetails> {
    TimedOfferComparator() {
    }

    public int compare(EventDetails timedOffer, EventDetails otherTimedOffer) {
        boolean isTimedOfferOnGoing;
        boolean isOtherTimedOfferOnGoing;
        long now = GameTime.serverNow();
        if (timedOffer.startTime <= now) {
            isTimedOfferOnGoing = true;
        } else {
            isTimedOfferOnGoing = false;
        }
        if (otherTimedOffer.startTime <= now) {
            isOtherTimedOfferOnGoing = true;
        } else {
            isOtherTimedOfferOnGoing = false;
        }
        if (isTimedOfferOnGoing && !isOtherTimedOfferOnGoing) {
            return -1;
        }
        if (!isTimedOfferOnGoing && isOtherTimedOfferOnGoing) {
            return 1;
        }
        int otherPriority = otherTimedOffer.priority;
        int thisPriority = timedOffer.priority;
        if (thisPriority > otherPriority) {
            return 1;
        }
        if (thisPriority < otherPriority) {
            return -1;
        }
        // The start times are compared as longs, so any gap between them gives the right sign.
        return Long.compare(timedOffer.startTime, otherTimedOffer.startTime);
    }
}
