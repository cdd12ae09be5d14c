/*
 * Static helpers that turn names or ordinals from outside data into enum constants. They return a
 * fallback instead of throwing when the input matches no constant. A further helper builds a
 * mutable EnumSet.
 */
package com.prirevik.common.util;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * Finds enum constants by name without throwing for names a table or message does not know.
 */
public class EnumLookup {
    /**
     * @return The constant of the given type with exactly this name, or null if there is none
     */
    public static <E extends Enum<E>> E lookup(Class<E> type, String name) {
        return lookup(type, name, null);
    }

    /**
     * @return The constant of the given type with exactly this name, or the fallback if the name is
     *         null or unknown
     */
    public static <E extends Enum<E>> E lookup(Class<E> type, String name, E fallback) {
        // Checked first because Enum.valueOf throws NullPointerException for a null name, and the
        // catch below handles only IllegalArgumentException.
        if (name == null) {
            return fallback;
        }
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /**
     * @return The constant of the given type at this ordinal, or the fallback if the ordinal is
     *         null or out of range
     */
    public static <E extends Enum<E>> E getOrDefault(Class<E> type, Integer ordinal, E fallback) {
        E[] values = type.getEnumConstants();
        // For example, with a three-constant enum, ordinals 0 to 2 find a constant, while 3 or -1
        // give the fallback.
        if (ordinal == null || ordinal < 0 || ordinal >= values.length) {
            return fallback;
        }
        return values[ordinal];
    }

    /**
     * @return A modifiable set of the given constants
     */
    @SafeVarargs
    public static <E extends Enum<E>> Set<E> setOf(Class<E> type, E... values) {
        // EnumSet.noneOf takes the class, so an empty varargs list still yields a correctly typed
        // empty set.
        Set<E> set = EnumSet.noneOf(type);
        set.addAll(Arrays.asList(values));
        return set;
    }
}
