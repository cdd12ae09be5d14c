/*
 * A Table that rebuilds all of its rows from scratch on every change. refreshItems returns every
 * bound view to the adapter's pool, clears the children and adds the header. It then fills either
 * the default section or each added section. Each Section.fill picks the items that pass its own
 * predicate and the shared filter, sorts them, obtains a pooled view for each item, binds it with
 * its grid position and adds the section table as a full-width row.
 */
package com.prirevik.common.ui.virtuallist;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.TypedPredicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Grid of items laid out in sections, each section a table of cells filled row by row. The views
 * come from the adapter's pool and go back to it whenever the list is laid out again, which
 * happens after every change of items, sections, filter, order or columns.
 *
 * With no section added, every item is shown in one default section, whose table is getTable().
 */
public class VirtualList<T> extends Table {

    private final VirtualListAdapter<T> adapter;
    private final Array<T> items = new Array<>();
    private final Array<Section> sections = new Array<>();
    /**
     * Never stored in sections. It is used only while sections is empty, with no predicate and
     * with the order set by setSortOrder.
     */
    private final Section defaultSection = new Section(null, null);
    /**
     * Every view bound in the current layout, in section order and then item order. refreshItems
     * frees all of them before binding again.
     */
    private final Array<WidgetGroup> views = new Array<>();
    private Actor header;
    private TypedPredicate<? super T> filter;
    /**
     * Values below 1 are treated as 1 when the sections are filled.
     */
    private int columns;
    /**
     * A value of zero or less leaves each cell at its view's own height.
     */
    private float cellHeight;

    public VirtualList(VirtualListAdapter<T> adapter) {
        this(adapter, 1);
    }

    public VirtualList(VirtualListAdapter<T> adapter, int columns) {
        this.adapter = adapter;
        this.columns = columns;
    }

    public void setItems(T[] items) {
        this.items.clear();
        this.items.addAll(items);
        this.refreshItems();
    }

    public void setItems(Iterable<? extends T> items) {
        this.items.clear();
        for (T item : items) {
            this.items.add(item);
        }
        this.refreshItems();
    }

    public void addItems(T[] items) {
        this.items.addAll(items);
        this.refreshItems();
    }

    public void clearItems() {
        this.items.clear();
        this.refreshItems();
    }

    public int getItemCount() {
        return this.items.size;
    }

    /**
     * The items that pass both predicates (a null one passes all), in the given order (or the
     * order they were added when it is null).
     */
    public List<T> getItems(TypedPredicate<? super T> sectionFilter, TypedPredicate<? super T> filter, Comparator<? super T> order) {
        List<T> result = new ArrayList<>();
        for (T item : this.items) {
            // An item is kept only if both predicates accept it; when both are null, every item
            // passes.
            if ((sectionFilter == null || sectionFilter.test(item)) && (filter == null || filter.test(item))) {
                result.add(item);
            }
        }
        if (order != null) {
            // Collections.sort is stable, so items that compare equal keep the order in which they
            // were added.
            Collections.sort(result, order);
        }
        return result;
    }

    /**
     * Hides the items the filter rejects, in every section.
     */
    public void setFilter(TypedPredicate<? super T> filter) {
        this.filter = filter;
        this.refreshItems();
    }

    public void clearFilters() {
        this.filter = null;
        this.refreshItems();
    }

    /**
     * Order of the default section.
     */
    public void setSortOrder(Comparator<? super T> order) {
        this.defaultSection.order = order;
        this.refreshItems();
    }

    /**
     * Row shown above all sections.
     */
    public void setHeader(Actor header) {
        this.header = header;
        this.refreshItems();
    }

    public void setColumns(int columns) {
        this.columns = columns;
        this.refreshItems();
    }

    public void setCellHeight(float cellHeight) {
        this.cellHeight = cellHeight;
        this.refreshItems();
    }

    /**
     * Table of the default section; its defaults apply to the item cells.
     */
    public Table getTable() {
        return this.defaultSection.table;
    }

    /**
     * Adds a section showing the items the predicate accepts, in the given order. Sections are
     * shown in the order they were added.
     */
    public Section addSection(TypedPredicate<? super T> sectionFilter, Comparator<? super T> order) {
        Section section = new Section(sectionFilter, order);
        this.sections.add(section);
        this.refreshItems();
        return section;
    }

    public Section getSection(int index) {
        return this.sections.get(index);
    }

    /**
     * Drops the sections, going back to the default one; the items stay.
     */
    @Override
    public void clear() {
        // Overrides Table.clear, so calling clear rebuilds the rows from the same items, filter
        // and header rather than leaving the list empty.
        this.sections.clear();
        this.refreshItems();
    }

    /**
     * Lays the list out again, binding every shown item to a view.
     */
    public void refreshItems() {
        // Freeing removes each view from its section table and pools it, so the fill below can
        // obtain the views again.
        for (WidgetGroup view : this.views) {
            this.adapter.free(view);
        }
        this.views.clear();
        // Removes the header and the section tables from the list; each section table is emptied
        // in fill.
        this.clearChildren();
        if (this.header != null) {
            this.add(this.header).row();
        }
        if (this.sections.size == 0) {
            this.defaultSection.fill();
        } else {
            for (Section section : this.sections) {
                section.fill();
            }
        }
        // Called once per refresh, after every section has been bound.
        this.adapter.onDataChanged();
    }

    /**
     * A part of the list with its own predicate, order, optional header and table of cells.
     */
    public class Section {
        final TypedPredicate<? super T> sectionFilter;
        Comparator<? super T> order;
        final Table table = new Table();
        Actor header;

        Section(TypedPredicate<? super T> sectionFilter, Comparator<? super T> order) {
            this.sectionFilter = sectionFilter;
            this.order = order;
        }

        public Section setHeader(Actor header) {
            this.header = header;
            VirtualList.this.refreshItems();
            return this;
        }

        public Table getTable() {
            return this.table;
        }

        void fill() {
            this.table.clearChildren();
            if (this.header != null) {
                // The section header goes into the list itself, as its own row above the section's
                // table.
                VirtualList.this.add(this.header).row();
            }
            List<T> shown = VirtualList.this.getItems(this.sectionFilter, VirtualList.this.filter, this.order);
            int columns = Math.max(1, VirtualList.this.columns);
            for (int i = 0; i < shown.size(); i++) {
                WidgetGroup view = VirtualList.this.adapter.obtain();
                // The row and column are counted within this section's grid. For example, with 3
                // columns the item at index 7 is bound at row 2, column 1.
                VirtualList.this.adapter.bindView(i / columns, i % columns, view, shown.get(i));
                Cell<WidgetGroup> cell = this.table.add(view);
                if (VirtualList.this.cellHeight > 0) {
                    cell.height(VirtualList.this.cellHeight);
                }
                // A row ends after every columns-th cell; a last row with fewer items stays short.
                if (i % columns == columns - 1) {
                    this.table.row();
                }
                VirtualList.this.views.add(view);
            }
            VirtualList.this.add(this.table).expandX().fillX().row();
        }
    }
}
