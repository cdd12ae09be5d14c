/*
 * Orders renderables for RenderQueue's draw pass. For example, y 5 against y 3 gives a difference
 * of 2, so the first sorts ahead and is drawn earlier; only equal y moves on to x, then to z, and
 * all three equal gives 0.
 */
package com.prirevik.dragonslayer.effect;

import java.util.Comparator;

class DepthComparator implements Comparator<Renderable> {
    final RenderQueue queue;

    DepthComparator(final RenderQueue queue) {
        this.queue = queue;
    }

    @Override
    public int compare(Renderable o1, Renderable o2) {
        return compareItems(o1, o2);
    }

    // Sorts descending by y, then x, then z
    public int compareItems(Renderable o1, Renderable o2) {
        float y1 = o1.getSortY();
        float y2 = o2.getSortY();
        // A NaN key on the left against a number counts as larger, so that renderable sorts first.
        float diff = RenderQueue.nanSafeDifference(y1, y2);

        if (diff < 0) {
            return 1;
        }
        if (diff > 0) {
            return -1;
        }

        // y1 and y2 are reused for the x keys and then the z keys.
        y1 = o1.getSortX();
        y2 = o2.getSortX();
        diff = RenderQueue.nanSafeDifference(y1, y2);

        if (diff < 0) {
            return 1;
        }
        if (diff > 0) {
            return -1;
        }

        y1 = o1.getSortZ();
        y2 = o2.getSortZ();
        diff = RenderQueue.nanSafeDifference(y1, y2);

        if (diff < 0) {
            return 1;
        }
        if (diff > 0) {
            return -1;
        }

        return 0;
    }
}
