/*
 * Creates and binds the cell views of a VirtualList and pools them between layouts. For each shown
 * item the list calls obtain and then bindView. At the next layout it calls free for every view.
 * obtain hands out the most recently freed view before falling back to createPooledWidget.
 */
package com.prirevik.common.ui.virtuallist;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;

/**
 * Builds and binds the cell views of a VirtualList. Views are pooled: a view released by the list
 * is bound again to whatever item the next layout puts in its cell.
 */
public abstract class VirtualListAdapter<T> {

    private final Array<WidgetGroup> pool = new Array<>();

    /**
     * Builds an empty cell view; item data is set only in bindView.
     */
    public abstract WidgetGroup createView();

    /**
     * Shows the item in the view of the cell at the row and column of its section's grid.
     */
    public abstract void bindView(int row, int column, WidgetGroup view, T item);

    /**
     * Called after the list has bound its items again.
     */
    public void onDataChanged() {
    }

    /**
     * Builds a view for the pool when it has none to hand out.
     */
    protected WidgetGroup createPooledWidget() {
        return this.createView();
    }

    WidgetGroup obtain() {
        return this.pool.size > 0 ? this.pool.pop() : this.createPooledWidget();
    }

    void free(WidgetGroup view) {
        // The view is detached from its table before pooling so that it can be added to another
        // cell.
        view.remove();
        this.pool.add(view);
    }
}
