/*
 * Abstract row source with a pool of recycled views for each item type. getCachedView pops a
 * pooled view of the row's type, if there is one, and hands it to getView to reuse or replace.
 * recycleView returns a view to its type's pool. Pools are created on demand, one list per type
 * index.
 */
package com.prirevik.common.ui.virtuallist;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;

/**
 * Source of the rows of a VirtualListPane: counts them, builds or reuses a view for a row and binds
 * the row's data to it. Views handed back with recycleView are kept per item type and reused by
 * getCachedView.
 */
public abstract class ListAdapter {

    protected static final int defaultViewType = 0;

    /** Space kept above each row but the first. */
    protected float rowSpacing;

    /**
     * Indexed by item type. recycledViews grows this list so that every type up to the highest one
     * asked for has a list.
     */
    private final Array<Array<WidgetGroup>> recycled = new Array<>();

    public abstract int getRowCount();

    /**
     * Returns the view for the row: the given one when it can be reused (it is of the row's item
     * type), or a new one when it is null.
     */
    public abstract WidgetGroup getView(int row, WidgetGroup view);

    /**
     * Binds the row's data to a view that getView returned for the same item type.
     */
    public abstract void setView(int row, WidgetGroup view);

    public int getTypeCount() {
        return 1;
    }

    /**
     * Item types run from 0 to getTypeCount() - 1; rows of one type share recycled views.
     */
    public int getItemType(int row) {
        return defaultViewType;
    }

    public float getRowSpacing(int row) {
        return this.rowSpacing;
    }

    /**
     * A recycled view of the row's type when there is one, else a new one, as getView returns it.
     */
    public WidgetGroup getCachedView(int row) {
        Array<WidgetGroup> views = this.recycledViews(this.getItemType(row));
        return this.getView(row, views.size > 0 ? views.pop() : null);
    }

    public void recycleView(WidgetGroup view, int row) {
        Array<WidgetGroup> views = this.recycledViews(this.getItemType(row));
        // The identity check stops a view that is handed back twice from being pooled twice, which
        // would later give it to two rows.
        if (!views.contains(view, true)) {
            views.add(view);
        }
    }

    /**
     * Called when the pane has laid out and drawn a frame's rows and handed their views back.
     */
    public void endLayout() {
    }

    private Array<WidgetGroup> recycledViews(int type) {
        // For example, asking for type 2 on an empty list adds lists for types 0, 1 and 2.
        while (this.recycled.size <= type) {
            this.recycled.add(new Array<WidgetGroup>());
        }
        return this.recycled.get(type);
    }
}
