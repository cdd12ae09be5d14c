/*
 * Iterates the nodes of a WeightedTreeSet in ascending order without recursion. The deque holds
 * the nodes still to be returned whose left subtrees are already queued or done. The constructor
 * seeds it with the leftmost path from the root. Each call to next pops the smallest waiting node
 * and pushes the leftmost path of that node's right subtree.
 */
package com.prirevik.common.collect;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the nodes of a {@link WeightedTreeSet} in value order.
 */
class WeightedTreeIterator<T extends Comparable<T>> implements Iterator<WeightedTreeNode<T>> {
    private final Deque<WeightedTreeNode<T>> path = new ArrayDeque<WeightedTreeNode<T>>();

    WeightedTreeIterator(WeightedTreeSet<T> set) {
        pushLeft(set.root);
    }

    private void pushLeft(WeightedTreeNode<T> node) {
        for (; node != null; node = node.left) {
            path.push(node);
        }
    }

    @Override
    public boolean hasNext() {
        return !path.isEmpty();
    }

    @Override
    public WeightedTreeNode<T> next() {
        if (path.isEmpty()) {
            throw new NoSuchElementException();
        }
        WeightedTreeNode<T> node = path.pop();
        pushLeft(node.right);
        return node;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
