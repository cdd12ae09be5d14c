package com.prirevik.common.util;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ParseUtil {
    /**
     * Parses a string containing a number followed by a space followed by "s", "m", "h", or "d", into the duration in ms which the string indicates
     */
    public static long parseDuration(String str) {
        String[] split = str.split(" ");
        TimeUnit unit;
        long res;

        // Unit letters are matched exactly, so "S" or "min" are rejected.
        if (split[1].equals("s")) {
            unit = TimeUnit.SECONDS;

        } else if (split[1].equals("m")) {
            unit = TimeUnit.MINUTES;

        } else if (split[1].equals("h")) {
            unit = TimeUnit.HOURS;

        } else if (split[1].equals("d")) {
            unit = TimeUnit.DAYS;

        } else {
            throw new IllegalArgumentException(str + " is not a valid time string");
        }

        // TimeUnit.convert saturates at Long.MAX_VALUE or Long.MIN_VALUE instead of overflowing.
        res = TimeUnit.MILLISECONDS.convert(parseLong(split[0]), unit);
        return res;
    }

    /**
     * Returns fallback if Integer.parseInt fails
     */
    public static int parseIntOr(String toAttempt, int fallback) {
        try {
            return Integer.parseInt(toAttempt);

        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Returns fallback if Float.parseFloat fails
     */
    public static float parseFloatOr(String toAttempt, float fallback) {
        try {
            return Float.parseFloat(toAttempt);

        } catch (NumberFormatException e) {
            return fallback;
        }
    }

        /**
     * {@link Float#parseFloat(String)} that uses strings that use commas in them
         *
         * @see Float#parseFloat(String)
     */
    public static float parseFloat(String s) {
        try {
            // The US locale makes comma the grouping mark and period the decimal point.
            // NumberFormat.parse reads only a leading number and ignores trailing text, so "12abc"
            // gives 12.
            return NumberFormat.getNumberInstance(Locale.US).parse(s).floatValue();
        } catch (ParseException e) {
            throw new NumberFormatException();
        }
    }

    /**
     * {@link Long#parseLong(String)} that uses strings that use commas in them
     *
     * @see Long#parseLong(String)
     */
    public static long parseLong(String s) {
        try {
            // Any fraction is dropped by longValue, so "1,234.9" gives 1234.
            return NumberFormat.getNumberInstance(Locale.US).parse(s).longValue();
        } catch (ParseException e) {
            throw new NumberFormatException();
        }
    }
}
