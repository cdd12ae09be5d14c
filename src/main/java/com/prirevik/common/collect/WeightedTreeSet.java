package com.prirevik.common.collect;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Random;

/**
 * Store a set (Uniques) of T (Regular Entries) with associated weight int
 *
 * During insert, we just update the weight for that entry, adding it only if it doesn't already exist
 */
public class WeightedTreeSet<T extends Comparable<T>> implements Iterable<WeightedTreeNode<T>> {
    /**
     * Each node keeps its own count plus the summed counts of its left and right subtrees, so the
     * root's three fields add up to the total weight.
     */
    WeightedTreeNode<T> root;

    /**
     * Positive adjustments add weight, creating the entry if needed; negative ones subtract it and
     * drop the entry once its count reaches zero or below.
     */
    public void adjust(T value, int adjustment) {
        if (adjustment > 0) {
            // Increase count
            insert(value, adjustment);
        }
        else if (adjustment < 0) {
            // Just subtract from the set, remove if we go to <= 0
            removeCount(value, -adjustment);
        }
        // else adjustment == 0, no change
    }

    private void removeCount(T value, int subtract) {
        if (root == null)
            return;

        // Just update node, possibly removing it
        root = updateNode(root, value, subtract);

        // rebalance if there's an element
        if (root != null)
            root = rebalance(root);
    }

    private void insert(T value, int adjust) {
        if (root == null) {
            // we empty, this'll be it
            root = new WeightedTreeNode<T>(value, adjust);
        } else {
            // Recursively increment node count
            incrementNode(root, value, adjust);

            // Balance root
            root = rebalance(root);
        }
    }


    /**
     * Pick an element (By weighted random), and return that
     */
    public T pick(Random random) {
        // Returns null on an empty set. The total must be positive for nextInt, which the removal
        // of zero-count nodes keeps true.
        if (root == null)
            return null;
        else {
            // Find a weight from total weight
            int weight = random.nextInt(root.count + root.leftWeight + root.rightWeight);

            // Pick value by weight
            T ret = root.select(weight);

            // Return
            return ret;
        }
    }


    /**
     *Update in set node's count (i.e. weight)
     */
    private WeightedTreeNode<T> updateNode(WeightedTreeNode<T> node, T value, int subtract) {

        // Entries are compared directly, so a null value throws here, unlike on insert.
        int cmp = value.compareTo(node.value);
        if (cmp == 0) {
            // remove one count
            node.count -= subtract;
            // The node is removed once its count falls to zero or below, so no node with a zero or
            // negative count remains.
            if (node.count <= 0)
                node = removeNode(node);
        } else if (cmp > 0) {
            if (node.right != null) {
                // Recurse down
                node.right = updateNode(node.right, value, subtract);

                // The subtree weight is recomputed from the child, because removing a node or
                // rotating can move weight around in ways a plain subtraction would miss.
                if (node.right != null)
                    node.rightWeight = node.right.rightWeight + node.right.leftWeight + node.right.count;
                else
                    node.rightWeight = 0;
            }

            // Rebalance
            node.right = rebalance(node.right);
        } else {
            if (node.left != null) {

                // recurse down
                node.left = updateNode(node.left, value, subtract);

                if (node.left != null)
                    node.leftWeight = node.left.leftWeight + node.left.rightWeight + node.left.count;
                else
                    node.leftWeight = 0;
            }

            // Rebalance
            node.left = rebalance(node.left);
        }

        // Update height
        updateHeight(node);

        // A value that is not found falls through with no change to any count.
        return node;
    }


    private void updateHeight(WeightedTreeNode<T> node) {
        if (node != null)
            node.height = Math.max(heightOf(node.left), heightOf(node.right)) + 1;
    }

    /**
     * Remove the current node by pulling in largest of left (Or smallest of right) side, and replacing
     */
    private WeightedTreeNode<T> removeNode(WeightedTreeNode<T> node) {
        // Replaces the removed node with its in-order neighbour taken from the taller side, which
        // helps keep the subtree height balanced.
        if (node.left == null && node.right == null) {
            // no kids
            node = null;
        } else {
            // Replace this node with a max/min node
            WeightedTreeNode<T> replace;
            if (heightOf(node.left) - heightOf(node.right) > 0) {
                // Left is taller, so pick node from that side
                if (node.left.right == null) {
                    // Left child has no right child, so it takes this node's place
                    replace = node.left;
                    // The left child moves up whole, so it keeps its own left subtree and its left
                    // weight and only takes over the right side.
                    replace.right = node.right;
                    replace.rightWeight = node.rightWeight;
                } else {
                    // Node has occupants, replace with the max of the sub tree
                    replace = removeMax(node.left);
                    // The left weight must be lowered by the detached node's count before it is
                    // copied onto the replacement.
                    node.leftWeight -= replace.count;
                    replace.left = node.left;
                    replace.leftWeight = node.leftWeight;

                    replace.right = node.right;
                    replace.rightWeight = node.rightWeight;
                }
            } else {
                // Right is taller, so pick node from that side
                if (node.right.left == null) {
                    // Right child has no left child, so it takes this node's place
                    replace = node.right;
                    replace.left = node.left;
                    replace.leftWeight = node.leftWeight;
                } else {
                    // Node has occupants, replace with the min of the sub tree
                    replace = removeMin(node.right);
                    // Same weight correction as on the left side, here for the detached minimum.
                    node.rightWeight -= replace.count;
                    replace.left = node.left;
                    replace.leftWeight = node.leftWeight;

                    replace.right = node.right;
                    replace.rightWeight = node.rightWeight;
                }
            }

            // Update height of replacement while we have it at hand
            updateHeight(replace);

            node = replace;
        }

        return node;
    }


    /**
     * Precondition: node.left is not null. Detaches the leftmost descendant and lowers each left
     * weight on the path by its count.
     */
    private WeightedTreeNode<T> removeMin(WeightedTreeNode<T> node) {
        WeightedTreeNode<T> ret;
        if (node.left.left == null) {
            ret = node.left;
            node.left = ret.right;
            // The detached node's right subtree stays in the tree, so only its own count is
            // subtracted.
            node.leftWeight -= ret.count;

            // Update height of swapped out node being replaced
            updateHeight(node.left);
            // Update height of swapped in node
            updateHeight(node);
        } else {
            // Recurse
            ret = removeMin(node.left);
            node.leftWeight -= ret.count;
            updateHeight(node);
        }
        return ret;
    }

    /**
     * Precondition: node.right is not null. This mirrors removeMin for the rightmost descendant.
     */
    private WeightedTreeNode<T> removeMax(WeightedTreeNode<T> node) {
        WeightedTreeNode<T> ret;
        if (node.right.right == null) {
            ret = node.right;
            node.right = ret.left;
            node.rightWeight -= ret.count;

            // Update height of swapped out removed node
            updateHeight(node.right);
            // Update height of swapped in node
            updateHeight(node);
        } else {
            // Recurse
            ret = removeMax(node.right);
            node.rightWeight -= ret.count;
            updateHeight(node);

        }
        return ret;
    }


    /**
     * Increment in set node's count (i.e. weight)
     */
    private void incrementNode(WeightedTreeNode<T> node, T value, int add) {

        // Insert orders null values before every other value, but updateNode cannot look them up.
        int cmp = compareNullable(value, node.value);
        if (cmp == 0) {
            // An existing entry just gains weight, so the set holds at most one node per value.
            node.count += add;
        } else if (cmp > 0) {
            if (node.right == null) {
                node.right = new WeightedTreeNode<T>(value, add);
                node.rightWeight = add;
            } else {
                incrementNode(node.right, value, add);
                // The ancestor's subtree weight is raised after recursing, so the weight stays
                // equal to the sum of counts beneath it.
                node.rightWeight += add;
            }

            // Rebalance
            node.right = rebalance(node.right);
        } else {
            if (node.left == null) {
                node.left = new WeightedTreeNode<T>(value, add);
                node.leftWeight = add;
            } else {
                incrementNode(node.left, value, add);
                node.leftWeight += add;
            }

            // Rebalance
            node.left = rebalance(node.left);
        }

        // Update height
        updateHeight(node);
    }

    /**
     * Wrapper around comparing two values, where one (or both) may be null
     */
    private int compareNullable(T value1, T value2) {
        if (value1 == null && value2 == null)
            return 0;
        else if (value1 == null)
            return -1;
        else if (value2 == null)
            return 1;
        else
            return value1.compareTo(value2);
    }

    /**
     * Rebalance the tree rooted at the given node, return the root of the rebalance'ed tree
     */
    private WeightedTreeNode<T> rebalance(WeightedTreeNode<T> node) {
        // Performs only a single rotation. Weights are carried over so the subtree total stays the
        // same, for example 3 + 2 + 5 before becomes 10 after.
        if (node == null)
            return null;

        int balance = heightOf(node.left) - heightOf(node.right);
        if (balance >= 2) {
            // Left side is at least two deeper, so rebalance

            WeightedTreeNode<T> newRoot = node.left;
            node.left = newRoot.right;
            node.leftWeight = newRoot.rightWeight;

            newRoot.right = node;
            // The old root becomes the right child, so its whole remaining weight is counted as
            // newRoot's right weight.
            newRoot.rightWeight = node.leftWeight + node.rightWeight + node.count;

            // Update height of previous node
            node.height = Math.max(heightOf(node.left), heightOf(node.right)) + 1;

            // Update height of new root
            newRoot.height = Math.max(heightOf(newRoot.left), node.height) + 1;

            return newRoot;
        } else if (balance <= -2) {
            // Right side is at least two deeper, so rebalance

            WeightedTreeNode<T> newRoot = node.right;
            node.right = newRoot.left;
            node.rightWeight = newRoot.leftWeight;

            newRoot.left = node;
            // Mirror of the left case, with the old root's full weight becoming newRoot's left
            // weight.
            newRoot.leftWeight = node.rightWeight + node.leftWeight + node.count;

            // Update height of previous node
            node.height = Math.max(heightOf(node.right), heightOf(node.left)) + 1;

            // Update height of new root
            newRoot.height = Math.max(heightOf(newRoot.right), node.height) + 1;

            return newRoot;
        } else {
            return node;
        }
    }

    /**
     * If node is null, return -1 height, else return node's height
     */
    private int heightOf(WeightedTreeNode<T> node) {
        // A height of -1 for a missing child makes a leaf's height 0.
        return node == null ? -1 : node.height;
    }

    public void dump(PrintWriter out) {
        if (root != null) {
            root.dump("", out);
        }
    }

    /**
     * Get the tree as a string (NOTE: Not efficiently)
     */
    @Override
    public String toString() {
        StringWriter writer = new StringWriter();
        PrintWriter comm = new PrintWriter(writer);

        dump(comm);

        return writer.toString();
    }

    @Override
    public Iterator<WeightedTreeNode<T>> iterator() {
        return new WeightedTreeIterator<T>(this);
    }

}
