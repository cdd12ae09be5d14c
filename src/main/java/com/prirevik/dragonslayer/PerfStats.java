/*
 * Static holder for timing statistics: a map of named Stat records, a pending-key list and an
 * enabled switch. reset empties the map, while the other static entry points have empty bodies.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

public class PerfStats {
    private static String TAG = PerfStats.class.toString();
    public static boolean enabled = false;

    private static ObjectMap<String, Stat> stats = new ObjectMap<String, PerfStats.Stat>();
    private static Array<String> pending = new Array<String>();

    /**
     * Timing for one key: a start time and an accumulated total, both in milliseconds.
     */
    private static final class Stat {
        long startMillis;
        long totalMillis;
    }

    public static void trace(String... args) {
    }

    static public void begin(String key) {
    }

    public static void end(String key) {
    }

    static public void reset() {
        stats.clear();
    }

    public static void flush() {
    }
}
