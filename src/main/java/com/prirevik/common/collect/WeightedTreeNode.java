/*
 * Tree node in which each value carries a count and each node caches the summed counts of its two
 * subtrees. This lets select turn a weight into a value by descending once from the root.
 */
package com.prirevik.common.collect;

import java.io.PrintWriter;

/**
 * One entry of a {@link WeightedTreeSet}: its value, its own weight and the summed weights of its
 * two subtrees.
 */
class WeightedTreeNode<T> {
    T value;
    int count;
    WeightedTreeNode<T> left;
    WeightedTreeNode<T> right;
    int leftWeight;
    int rightWeight;
    int height;

    WeightedTreeNode(T value, int count) {
        this.value = value;
        this.count = count;
    }

    /**
     * Weights are laid out in order: the left subtree, then this node, then the right subtree.
     *
     * @param weight A weight from 0 up to (not including) this subtree's total weight
     */
    T select(int weight) {
        if (weight < leftWeight) {
            return left.select(weight);
        }
        weight -= leftWeight;
        if (weight < count) {
            return value;
        }
        // For example, with leftWeight 3 and count 2, weights 0 to 2 go left, weights 3 and 4
        // return this value, and weight 5 becomes weight 0 of the right subtree.
        return right.select(weight - count);
    }

    void dump(String indent, PrintWriter out) {
        if (right != null) {
            right.dump(indent + "    ", out);
        }
        out.println(indent + value + " (" + count + ", " + leftWeight + "/" + rightWeight + ", h" + height + ")");
        if (left != null) {
            left.dump(indent + "    ", out);
        }
    }
}
