/*
 * Collects renderables for one frame and draws them in a single batch pass. flush optionally sorts
 * with DepthComparator, begins the batch, sets u_darkenAlpha on the gray shader when the
 * renderer's scale is below 1, renders the items in order, ends the batch, and empties the queue.
 */
package com.prirevik.dragonslayer.effect;

import com.badlogic.gdx.utils.Array;

import java.util.Comparator;

public class RenderQueue {
    private Array<Renderable> items = new Array<Renderable>();
    private Comparator<Renderable> comparator = new DepthComparator(this);
    /**
     * Off by default, so items draw in the order they were enqueued until setSorted(true) is
     * called.
     */
    private boolean sorted;

    public void enqueueAll(Array<Renderable> items) {
        this.items.addAll(items);
    }

    public void setSorted(boolean isSorted) {
        this.sorted = isSorted;
    }

    public void flush(SceneRenderer renderer) {
        if (this.sorted) {
            this.items.sort(this.comparator);
        }

        renderer.getBatch().begin();

        if (renderer.getScale() < 1) {
            renderer.getGrayShader().setUniformf("u_darkenAlpha", renderer.getScale());
        }

        for (Renderable renderable : this.items) {
            renderable.render(renderer);
        }

        renderer.getBatch().end();
        // Cleared after drawing, so every frame's items must be enqueued again.
        this.items.clear();
    }

    /**
     * Returns left - right for ordinary numbers. A NaN on the left against a number gives 1, and
     * two NaNs give 0, so NaN keys compare as equal to each other.
     */
    static float nanSafeDifference(float left, float right) {
        float result = 0f;

        if(Float.isNaN(left)) {
            if(!Float.isNaN(right))
                result = 1;
        } else if(Float.isNaN(right)) {
            if(!Float.isNaN(right))
                result = -1;
        } else
            result = left - right;

        return result;
    }
}
