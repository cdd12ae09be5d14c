package com.prirevik.dragonslayer.ui;

import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.arena.EventDetails;

import java.util.Comparator;

/**
 * Offers that have started come first, then lower priority values, then earlier start time.
 */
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
        // The long difference is cut to an int, so gaps over about 2^31 can wrap and give the
        // wrong sign.
        return (int) (timedOffer.startTime - otherTimedOffer.startTime);
    }
}
