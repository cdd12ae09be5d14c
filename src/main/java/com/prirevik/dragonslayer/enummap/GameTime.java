/*
 * Converts between device time and server time, and answers day-based questions such as the next
 * daily scheduled moment, same-day checks and the current weekday. setOffsets and accumulatePause
 * keep a shared static offset that fromServerTime and toServerTime apply, and every clock read
 * here goes through serverNow. Day arithmetic adds a zone offset in milliseconds before dividing
 * by one day: a server uses its default zone, a client uses a fixed America/Chicago offset, and
 * per-player offsets come from a DataStore. On clients, getWeekday caches its last answer in
 * static fields.
 */
package com.prirevik.dragonslayer.enummap;

import com.prirevik.dragonslayer.Platform;
import com.prirevik.dragonslayer.game.campaign.DailyResetRules;
import com.prirevik.dragonslayer.game.entity.DataStore;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;

public class GameTime {
    /**
     * Last weekday returned on a client, reused while the next reset time stays on the same player
     * day as cachedWeekdayTime.
     */
    private static int cachedWeekday;
    private static long cachedWeekdayTime;
    /**
     * Subtracted from device time by fromServerTime and added back by toServerTime; only
     * setOffsets and accumulatePause change it.
     */
    private static long offsetMillis = 0L;
    /**
     * Device time at which the last pause was measured; zero means no pause has been recorded yet.
     */
    private static long pausedAt = 0L;
    private static final long DAY_MILLIS = TimeUnit.MILLISECONDS.convert(1L, TimeUnit.DAYS);
    private static final TimeZone CHICAGO_ZONE = TimeZone.getTimeZone("America/Chicago");
    /**
     * Computed once at class load, so its daylight-saving part stays as it was at that moment for
     * the life of the process.
     */
    private static final long chicagoOffset = offsetFor(CHICAGO_ZONE);
    private static final DateFormat timeFormat = new SimpleDateFormat("h:mm aaa");

    static {
        // Formatting uses the device's default zone, not the Chicago zone used for weekdays.
        timeFormat.setTimeZone(TimeZone.getDefault());
    }

    public static void setOffsets(long offsetFromServer, long clientPausedAmount) {
        // Stores device time minus the given value, so serverNow later returns that value plus the
        // time elapsed since this call; e.g. called at device time 1,000,000 with 400,000, the
        // offset is 600,000 and 5,000 ms later serverNow gives 405,000.
        GameTime.offsetMillis = System.currentTimeMillis() - offsetFromServer;
        GameTime.pausedAt = System.currentTimeMillis() - clientPausedAmount;
    }

    /**
     * Moves the offset forward by how far the computed pause start has moved since the previous
     * call, which holds serverNow back by that amount. Example: pausedAt 10,000, now 50,000,
     * duration 5,000 gives start 45,000, so the offset grows by 35,000 and pausedAt becomes
     * 45,000. A first call with pausedAt at zero only records the start.
     */
    public static void accumulatePause(long duration) {
        long startTime = System.currentTimeMillis() - duration;
        if (GameTime.pausedAt == 0L) {
            GameTime.pausedAt = startTime;
        }
        long pauseDuration = startTime - GameTime.pausedAt;
        GameTime.offsetMillis += pauseDuration;
        pausedAt = startTime;
    }

    public static long fromServerTime(long serverTime) {
        return serverTime - GameTime.offsetMillis;
    }

    public static long toServerTime(long localTime) {
        return localTime + GameTime.offsetMillis;
    }

    public static long serverNow() {
        return GameTime.fromServerTime(System.currentTimeMillis());
    }

    /**
     * Finds the start of the offset-shifted day holding referenceTime, then adds scheduledTime as
     * milliseconds into that day. With a day of 86,400,000, reference 100,000,000, offset 0 and
     * scheduled 3,600,000: the remainder is 13,600,000, the day starts at 86,400,000 and the
     * result is 90,000,000.
     */
    public static long alignToDayBoundary(long scheduledTime, long referenceTime, long offset) {
        return referenceTime - (referenceTime + offset) % DAY_MILLIS + scheduledTime;
    }

    /**
     * Treats the argument as milliseconds into the current day and returns that moment of today.
     */
    public static long startOfDay(long timestamp) {
        return alignToDayBoundary(timestamp, serverNow(), currentOffset());
    }

    public static long nextScheduledTime(Iterable<Long> scheduledTimes) {
        return nextScheduledAfter(scheduledTimes, serverNow(), currentOffset());
    }

    public static long nextScheduledTimeFor(Iterable<Long> scheduledTimes, DataStore<?> dataStore) {
        return nextScheduledAfter(scheduledTimes, serverNow(), timeZoneOffsetOf(dataStore));
    }

    /**
     * Copies and sorts the times, returns the first one that, placed in the day of timestamp, lies
     * strictly after it, and otherwise returns the earliest time on the following day. Example:
     * slots at 6h and 18h with timestamp 20h into the day give 6h tomorrow; a slot equal to
     * timestamp does not count.
     */
    public static long nextScheduledAfter(Iterable<Long> scheduledTimes, long timestamp, long offset) {
        List<Long> sortedTimes = new ArrayList<>();
        for (Long t : scheduledTimes) {
            sortedTimes.add(t);
        }
        // Sorting lets the first match be the soonest.
        Collections.sort(sortedTimes, new LongComparator());
        for (Long scheduledTime : sortedTimes) {
            long aligned = alignToDayBoundary(scheduledTime, timestamp, offset);
            if (aligned > timestamp) {
                return aligned;
            }
        }
        // No slot remains today, so the earliest one moves a day later; an empty input returns 0.
        Iterator<Long> it = sortedTimes.iterator();
        if (it.hasNext()) {
            return alignToDayBoundary(it.next(), DAY_MILLIS + timestamp, offset);
        } else {
            return 0L;
        }
    }

    public static long msIntoDay(long timestamp) {
        return (currentOffset() + timestamp) % DAY_MILLIS;
    }

    /**
     * Integer division by a day turns each shifted time into a day number, so the times match only
     * when they fall on the same offset-shifted calendar day.
     */
    public static boolean isSameDay(long time1, long time2) {
        long offset = currentOffset();
        return (time1 + offset) / DAY_MILLIS == (time2 + offset) / DAY_MILLIS;
    }

    public static boolean isSameDayAt(DataStore<?> dataStore, long time1, long time2) {
        long offset = timeZoneOffsetOf(dataStore);
        return (time1 + offset) / DAY_MILLIS == (time2 + offset) / DAY_MILLIS;
    }

    /**
     * Subtracting additionalOffset moves the day boundary that far past midnight; with 4 hours,
     * 03:00 counts as the same day as 23:00 the night before.
     */
    public static boolean isSameDayWithOffset(DataStore<?> dataStore, long time1, long time2, long additionalOffset) {
        long offset = timeZoneOffsetOf(dataStore);
        return (time1 + offset - additionalOffset) / DAY_MILLIS == (time2 + offset - additionalOffset) / DAY_MILLIS;
    }

    public static long localOffset() {
        return offsetFor(TimeZone.getDefault());
    }

    /**
     * Adds the zone's raw offset and its current daylight-saving amount; e.g. a zone at minus 6
     * hours with 1 hour of DST in effect gives minus 18,000,000.
     */
    public static long offsetFor(TimeZone zone) {
        Calendar cal = Calendar.getInstance(zone);
        int tzOffset = cal.get(Calendar.ZONE_OFFSET);
        int dstOffset = cal.get(Calendar.DST_OFFSET);
        return tzOffset + dstOffset;
    }

    public static long currentOffset() {
        return Platform.isServer() ? localOffset() : chicagoOffset;
    }

    public static long timeZoneOffsetOf(DataStore<?> dataStore) {
        return dataStore.getTimeZoneOffset();
    }

    /**
     * Shifts serverNow by the gap between the player's offset and the offset used for day
     * arithmetic here.
     */
    public static long serverTimeFor(DataStore<?> dataStore) {
        return serverNow() + timeZoneOffsetOf(dataStore) - currentOffset();
    }

    public static long fromUserTime(DataStore<?> dataStore, long userTime) {
        return userTime + timeZoneOffsetOf(dataStore) - currentOffset();
    }

    /**
     * Inverse of fromUserTime, so converting one way and back returns the input unchanged.
     */
    public static long toUserTime(DataStore<?> dataStore, long serverTime) {
        return serverTime + currentOffset() - timeZoneOffsetOf(dataStore);
    }

    /**
     * Places the value as a time of day today and formats it; removing ":00" turns "3:00 PM" into
     * "3 PM" and leaves "3:30 PM" as is.
     */
    public static String formatTime(long timestamp) {
        long startOfDay = startOfDay(timestamp);
        return timeFormat.format(new Date(startOfDay)).replace(":00", "");
    }

    public static String formatTimeFor(DataStore<?> dataStore, long timestamp) {
        long startOfDay = alignToDayBoundary(timestamp, serverNow(), timeZoneOffsetOf(dataStore));
        return timeFormat.format(new Date(startOfDay)).replace(":00", "");
    }

    /**
     * Takes the next reset time, steps back one calendar day in the Chicago zone and returns
     * Calendar's DAY_OF_WEEK, 1 for Sunday through 7 for Saturday. Only clients read or fill the
     * cache; servers compute every time.
     */
    public static int getWeekday(DataStore<?> dataStore) {
        long dayStart = DailyResetRules.getNextResetTime(dataStore, true);
        if (Platform.isClient() && isSameDayAt(dataStore, cachedWeekdayTime, dayStart)) {
            return cachedWeekday;
        }
        Calendar cal = Calendar.getInstance(CHICAGO_ZONE);
        cal.setTimeInMillis(dayStart);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        if (Platform.isClient()) {
            cachedWeekdayTime = dayStart;
            cachedWeekday = dayOfWeek;
        }
        return dayOfWeek;
    }

    /**
     * Expects a Calendar weekday constant and names it in the default locale.
     */
    public static String weekdayName(int weekday) {
        return DateFormatSymbols.getInstance().getWeekdays()[weekday];
    }

    /**
     * Sorts the caller's array in place, then joins names with ", "; in English, {4, 2} gives
     * "Monday, Wednesday".
     */
    public static String weekdayNames(int[] weekdays) {
        Arrays.sort(weekdays);
        List<String> names = new LinkedList<>();
        for (int weekday : weekdays) {
            names.add(weekdayName(weekday));
        }
        return StringUtils.join(names, ", ");
    }

    /**
     * Week numbering follows the default locale's first-day and minimal-days rules, applied to the
     * Chicago calendar.
     */
    public static int weekOfYear(long timestamp) {
        Calendar cal = Calendar.getInstance(CHICAGO_ZONE);
        cal.setTimeInMillis(timestamp);
        return cal.get(Calendar.WEEK_OF_YEAR);
    }
}
