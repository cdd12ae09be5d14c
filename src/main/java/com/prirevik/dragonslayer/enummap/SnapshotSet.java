/*
 * A Set built on a libGDX SnapshotArray, so listeners or similar items can be iterated through a
 * snapshot while entries are added or removed. Uniqueness is enforced by a linear equals scan on
 * each add. Iteration that must tolerate changes should take beginSnapshot, use it, and then call
 * endSnapshot. containsAll, removeAll, retainAll and toArray(A[]) throw
 * UnsupportedOperationException.
 */
package com.prirevik.dragonslayer.enummap;

import com.badlogic.gdx.utils.SnapshotArray;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public class SnapshotSet<T> implements Set<T> {

    private SnapshotArray<T> items = new SnapshotArray<T>();

    public SnapshotSet() {
        // Unordered with initial capacity 16; this replaces the array made by the field
        // initializer.
        items = new SnapshotArray<T>(false, 16);
    }

    @Override
    public boolean add(T value) {
        boolean result = false;

        // The false flag makes the check use equals rather than identity, so this scan is what
        // keeps entries unique.
        if (!items.contains(value, false)) {
            result = true;
        }

        if (result) {
            items.add(value);
        }

        return result;
    }

    @Override
    public boolean addAll(Collection<? extends T> values) {
        boolean result = false;

        for (T t : values) {
            if (add(t)) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public boolean contains(Object value) {
        return items.contains((T)value, false);
    }

    @Override
    public boolean containsAll(Collection<?> values) {
        throw new UnsupportedOperationException(SnapshotSet.class.toString() + " does not support containsAll()");
    }

    @Override
    public boolean isEmpty() {
        return (items.size == 0);
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    @Override
    public boolean remove(Object value) {
        // In an unordered array the last element may be moved into the freed slot, so iteration
        // order isn't preserved after a removal.
        return items.removeValue((T)value, false);
    }

    @Override
    public boolean removeAll(Collection<?> values) {
        throw new UnsupportedOperationException(SnapshotSet.class.toString() + " does not support removeAll()");
    }

    @Override
    public boolean retainAll(Collection<?> values) {
        throw new UnsupportedOperationException(SnapshotSet.class.toString() + " does not support retainAll()");
    }

    @Override
    public int size() {
        return items.size;
    }

    @Override
    public Object[] toArray() {
        return items.toArray();
    }

    @Override
    public <A> A[] toArray(A[] a) {
        throw new UnsupportedOperationException(SnapshotSet.class.toString() + " does not support toArray(A[] a)");
    }

    public T[] beginSnapshot() {
        // The returned array may be longer than size(), so read only the first size() slots. Every
        // call must be paired with endSnapshot, or later changes keep copying the backing array.
        return items.begin();
    }

    /**
     * Releases the snapshot taken by beginSnapshot; call it once per beginSnapshot.
     */
    public void endSnapshot() {
        items.end();
    }
}
