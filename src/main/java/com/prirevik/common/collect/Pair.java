/*
 * Holds two values and orders pairs by the first value, then the second, comparing only the parts
 * that are Comparable.
 */
package com.prirevik.common.collect;

public class Pair<F, S> implements Comparable {
    private F first;
    private S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return this.first;
    }

    public S getSecond() {
        return this.second;
    }

    public String toString() {
        return "[" + first + ", " + second + "]";
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compareTo(Object o) {
        // An argument that is not a Pair throws ClassCastException here.
        Pair<F, S> that = (Pair<F, S>) o;
        return this.compareByParts(that);
    }

    /**
     * If first is not Comparable, only second decides; if neither part is, the result is 0, so
     * such pairs always compare equal.
     */
    public int compareByParts(Pair<F,S> that) {
        int result = 0;
        if (first instanceof Comparable) {
            result = ((Comparable)first).compareTo(that.first);
            if (result == 0) {
                if (second instanceof Comparable) {
                    result = ((Comparable)second).compareTo(that.second);
                }
            }
        }
        else {
            if (second instanceof Comparable) {
                result = ((Comparable)second).compareTo(that.second);
            }
        }
        return result;
    }
}
