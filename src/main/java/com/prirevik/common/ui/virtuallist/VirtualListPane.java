/*
 * Lays out a vertical list by measuring every adapter row once, then on each draw placing only the
 * rows near the visible window into a content group. rebuildRows sizes one reused view per item
 * type to the pane width and records each row's top and bottom as offsets down from the content
 * top; it runs from the constructor, invalidateHierarchy and sizeChanged. draw turns those offsets
 * into libGDX's upward y, adds header, visible rows, footer and pending overlays, draws, then
 * returns each placed view through recycleView and endLayout. The layoutVersion counter decides
 * when draw may reuse the children already in place.
 */
package com.prirevik.common.ui.virtuallist;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Pool;
import com.prirevik.common.collect.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Vertical scroll pane that only adds the adapter's rows that intersect the visible area.
 */
public class VirtualListPane extends ScrollPane {

    /**
     * Optional widgets above and below the rows; rebuildRows counts their preferred heights into
     * the content height.
     */
    private WidgetGroup header;
    private WidgetGroup footer;
    private WidgetGroup emptyView;

    /**
     * Adapter indices of the first row added and the last row reached during the latest full
     * layout in draw.
     */
    private int firstVisibleIndex;
    private int lastVisibleIndex;

    /**
     * One entry per row that passes the filter, in adapter order: first is the row's top offset
     * from the content top, header included, and second is its bottom offset plus the adapter's
     * spacing for that index. Entries line up with adapter indices only while no row is filtered
     * out.
     */
    private List<Pair<Float, Float>> rowBounds;
    private final boolean reserved;
    private Pool<Table> rowPool;
    /**
     * Maps each view placed or reached in the current draw to its adapter index, so it can be
     * re-bound with setView and recycled with the right index.
     */
    private Map<WidgetGroup, Integer> groupIndices;
    private List<WidgetGroup> visibleGroups;
    private List<PendingRow> pendingRows;

    /**
     * Count of pending relayouts: rebuildRows, clearPendingRows and invalidateHierarchy raise it,
     * each full draw lowers it by one down to zero, and only at zero may draw skip the relayout.
     * Starting at 1, plus the constructor's rebuildRows, makes the first two draws both lay out.
     */
    private int layoutVersion;
    /**
     * Scroll position of the last full layout; starting at Float.MAX_VALUE keeps the first draw
     * from matching it.
     */
    private float lastScrollY;
    private boolean cacheable;
    private String filterText;

    private ListAdapter adapter;
    private Group content;

    /**
     * Only vertical scrolling is enabled. adapter and content must be assigned before rebuildRows,
     * which reads both, and content becomes the scrolled widget only after it has been sized.
     */
    public VirtualListPane(ListAdapter adapter) {
        super(null);
        this.reserved = false;
        this.rowPool = new TablePool(this);
        this.groupIndices = new HashMap();
        this.visibleGroups = new ArrayList();
        this.pendingRows = new ArrayList();
        this.layoutVersion = 1;
        this.lastScrollY = Float.MAX_VALUE;
        this.cacheable = true;
        this.filterText = "";
        this.setScrollingDisabled(true, false);
        this.setOverscroll(false, false);
        this.adapter = adapter;
        this.content = new Group();
        this.rebuildRows();
        this.setWidget(this.content);
    }

    /**
     * The actor is placed on the next full layout in draw; startIndex and endIndex index rowBounds
     * and must be in range there.
     */
    public void addPendingRow(WidgetGroup row, int startIndex, int endIndex) {
        final PendingRow rowData = new PendingRow();
        rowData.actor = row;
        rowData.startIndex = startIndex;
        rowData.endIndex = endIndex;
        this.pendingRows.add(rowData);
    }

    public void clearPendingRows() {
        this.pendingRows.clear();
        // Raising the counter makes the next draw rebuild the children, so overlays that were
        // removed leave content.
        ++this.layoutVersion;
    }

    public void setEmptyView(WidgetGroup view) {
        this.emptyView = view;
        // Sized from the pane now; draw resizes it to the pane again each time it is shown.
        view.setSize(this.getWidth(), this.getHeight());
    }

    @Override
    public void invalidateHierarchy() {
        // With the increment inside rebuildRows this raises the counter by two, so two draws
        // relayout before caching resumes.
        ++this.layoutVersion;
        this.rebuildRows();
        super.invalidateHierarchy();
    }

    @Override
    public void sizeChanged() {
        super.sizeChanged();
        this.rebuildRows();
    }

    public void rebuildRows() {
        if (this.rowBounds == null) {
            this.rowBounds = new ArrayList();
        }

        this.rowBounds.clear();
        if (this.adapter != null) {
            if (this.adapter.getRowCount() == 0 && this.emptyView != null) {
                this.content.setWidth(this.getWidth());
                this.content.setHeight(this.getPrefHeight());
            }

            // One slot per item type: getView receives the view last returned for the same type,
            // null the first time.
            WidgetGroup[] views = new WidgetGroup[this.adapter.getTypeCount()];
            this.content.setWidth(this.getWidth());
            float y = 0.0F;
            if (this.header != null) {
                this.header.setWidth(this.getWidth());
                // The header height is counted first, so each row's bounds start below it. The
                // footer height is added after the rows, and the content height includes both.
                y += this.header.getPrefHeight();
            }

            if (this.footer != null) {
                this.footer.setWidth(this.getWidth());
            }

            for (int i = 0; i < this.adapter.getRowCount(); ++i) {
                int itemType = this.adapter.getItemType(i);
                views[itemType] = this.adapter.getView(i, views[itemType]);
                WidgetGroup view = views[itemType];
                // Width is set before the preferred height is read so content that wraps is
                // measured at the pane width.
                view.setWidth(this.getWidth());
                this.adapter.setView(i, view);
                // A row is measured when no filter is active, its view is not a FilterableRow, or
                // it matches filterText; skipped rows add neither height nor a rowBounds entry.
                if (!this.hasFilter() || !(view instanceof FilterableRow) || ((FilterableRow) view).matchesFilter(this.filterText)) {
                    float ch = view.getPrefHeight();
                    float viewSpacing = i == 0 ? 0.0F : this.adapter.getRowSpacing(i);
                    // Example with a 20 high header, rows 30 high and spacing 5: row 0 gets (20,
                    // 50), y moves to 55, row 1 gets (55, 90).
                    this.rowBounds.add(new Pair(y, viewSpacing + (y + ch)));
                    y += ch;
                    y += this.adapter.getRowSpacing(i + 1);
                }
            }

            if (this.footer != null) {
                y += this.footer.getPrefHeight();
            }

            // Content height is header plus matched rows plus spacing after each plus footer;
            // draw's y conversion depends on this total.
            this.content.setHeight(y);
            this.invalidate();
            this.validate();
            if (this.footer != null) {
                this.footer.setWidth(this.getWidth());
            }
        }

        ++this.layoutVersion;
    }

    @Override
    public float getPrefHeight() {
        // The empty view's preferred height is used only when the adapter has no rows and an empty
        // view is set; otherwise the measured content height.
        return this.adapter == null || this.adapter.getRowCount() != 0 || this.emptyView == null ? this.content.getHeight() : this.emptyView.getPrefHeight();
    }

    @Override
    public float getPrefWidth() {
        return this.adapter == null || this.adapter.getRowCount() != 0 || this.emptyView == null ? this.content.getWidth() : this.emptyView.getPrefWidth();
    }

    /**
     * row indexes rowBounds and out-of-range values are ignored; the top offset is turned into
     * upward y by subtracting it from the content height, and the target is centred vertically.
     */
    public void scrollToRow(int row) {
        if (row >= 0 && row < this.rowBounds.size()) {
            this.validate();
            Pair<Float, Float> bounds = this.rowBounds.get(row);
            this.scrollTo(0.0F
                    , this.content.getHeight() - bounds.getFirst().floatValue(), 0.0F
                    , bounds.getFirst().floatValue() - bounds.getSecond().floatValue()
                    , false, true);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // ch converts rowBounds offsets, measured down from the top, into actor y values measured
        // up from the bottom.
        float ch = this.content.getHeight();
        float scrollY = this.getScrollY();
        if (this.header != null) {
            this.header.setVisible(this.adapter.getRowCount() > 0);
        }

        if (this.footer != null) {
            this.footer.setVisible(this.adapter.getRowCount() > 0);
        }

        if (this.adapter.getRowCount() == 0 && this.emptyView != null) {
            // With no rows only the empty view is shown, sized to the pane, and this path never
            // uses the layout cache.
            this.content.clearChildren();
            this.emptyView.setPosition(0.0F, 0.0F);
            this.emptyView.setSize(this.getWidth(), this.getHeight());
            this.content.addActor(this.emptyView);
            super.draw(batch, parentAlpha);
        } else {
            // Reuse the previous layout while nothing changed and the scroll position is the same
            if (this.cacheable && this.layoutVersion == 0 && this.lastScrollY == scrollY) {
                super.draw(batch, parentAlpha);
            } else {
                // Each full layout lowers the counter by one, so a change that raised it twice
                // needs two draws before caching resumes.
                this.layoutVersion = Math.max(0, this.layoutVersion - 1);
                this.lastScrollY = scrollY;
                this.content.clearChildren();
                float rowY = ch;
                if (this.header != null) {
                    this.header.validate();
                    float headerY = this.content.getHeight() - this.header.getPrefHeight();
                    this.header.setPosition(0.0F, headerY);
                    this.header.setSize(this.getWidth() - this.getScrollBarWidth(), this.header.getPrefHeight());
                    // The header is dropped when its bottom offset is above the viewport top or
                    // its top is at or below the viewport bottom.
                    if (ch - this.header.getHeight() < scrollY || this.header.getY() + this.header.getHeight() <= ch - scrollY - this.getHeight()) {
                        this.header.remove();
                    } else {
                        this.content.addActor(this.header);
                    }

                    rowY = ch - this.header.getHeight();
                }

                // Find the first row near the current scroll position
                int i = 0;
                // A row matches when scrollY lies within its bounds widened by twice the spacing;
                // with bounds (20, 50), (55, 90), spacing 5 and scrollY 70, row 0 fails (60 < 70)
                // and row 1 matches.
                float overscrollSpacing = this.adapter.getRowSpacing(1);

                for (Pair<Float, Float> row : this.rowBounds) {
                    if (row.getSecond().floatValue() + 2.0F * overscrollSpacing >= scrollY && row.getFirst().floatValue() - 2.0F * overscrollSpacing <= scrollY) {
                        break;
                    }
                    ++i;
                }

                if (!this.rowBounds.isEmpty()) {
                    // Backs up one row as a margin; when no row matched, i equals rowBounds.size()
                    // and this picks the last row. rowY becomes that row's top in upward y,
                    // replacing the value set below the header.
                    i = Math.max(0, i - 1);
                    rowY = ch - this.rowBounds.get(i).getFirst().floatValue();
                }

                boolean firstVisible = true;

                boolean reachedEnd;
                for (reachedEnd = true; i < this.adapter.getRowCount(); ++i) {
                    // Views come from the adapter's cache and are re-bound with setView;
                    // filtered-out rows go straight back through recycleView without moving rowY.
                    WidgetGroup view = this.adapter.getCachedView(i);
                    view.setWidth(this.getWidth() - this.getScrollBarWidth());
                    this.adapter.setView(i, view);
                    if (this.hasFilter() && view instanceof FilterableRow && !((FilterableRow) view).matchesFilter(this.filterText)) {
                        this.adapter.recycleView(view, i);
                    } else {
                        view.setHeight(view.getPrefHeight());
                        view.setPosition(0.0F, rowY - view.getHeight());
                        // ch minus y is the row's bottom offset from the top; greater than scrollY
                        // means the row is not wholly above the viewport.
                        if (ch - view.getY() > scrollY) {
                            // Row lies below the visible area: stop laying out
                            if (view.getY() + view.getHeight() <= ch - scrollY - this.getHeight()) {
                                // The first row wholly below the viewport ends the loop; it is
                                // recorded so it is recycled with the others, and lastVisibleIndex
                                // is the row before it.
                                reachedEnd = false;
                                this.groupIndices.put(view, i);
                                this.visibleGroups.add(view);
                                this.lastVisibleIndex = i - 1;
                                break;
                            }

                            this.content.addActor(view);
                            this.groupIndices.put(view, i);
                            this.visibleGroups.add(view);
                            if (firstVisible) {
                                this.firstVisibleIndex = i;
                                firstVisible = false;
                            }
                        } else {
                            // Rows wholly above the viewport are detached and recycled at once but
                            // still advance rowY, so later rows land at the right height.
                            view.remove();
                            this.adapter.recycleView(view, i);
                        }

                        float viewHeight = view.getHeight();
                        rowY -= viewHeight + this.adapter.getRowSpacing(i + 1);
                    }
                }

                // No row fell below the viewport, so the last adapter row counts as visible.
                if (reachedEnd) {
                    this.lastVisibleIndex = this.adapter.getRowCount() - 1;
                }

                // Re-binds each recorded view to its row once every row has been placed.
                for (Map.Entry<WidgetGroup, Integer> entry : this.groupIndices.entrySet()) {
                    this.adapter.setView(entry.getValue().intValue(), entry.getKey());
                }

                if (this.footer != null) {
                    // The footer sits at the content bottom and is dropped when it lies wholly
                    // outside the viewport.
                    float footerY = 0.0F;
                    this.footer.setPosition(0.0F, footerY);
                    this.footer.setSize(this.getWidth() - this.getScrollBarWidth(), this.footer.getPrefHeight());
                    if (ch - this.footer.getHeight() <= scrollY || this.footer.getY() + this.footer.getHeight() <= ch - scrollY - this.getHeight()) {
                        this.footer.remove();
                    } else {
                        this.content.addActor(this.footer);
                    }
                }

                // Overlays are added after rows and footer so they draw on top; their bounds run
                // from the start row's top to the end row's bottom, both converted to upward y.
                for (PendingRow pendingRow : this.pendingRows) {
                    this.content.addActor(pendingRow.actor);
                    pendingRow.actor.pack();
                    float top = this.content.getHeight() - this.rowBounds.get(pendingRow.startIndex).getFirst().floatValue();
                    float bottom = this.content.getHeight() - this.rowBounds.get(pendingRow.endIndex).getSecond().floatValue();
                    pendingRow.actor.setBounds(0.0F, bottom, pendingRow.actor.getPrefWidth(), top - bottom);
                }

                super.draw(batch, parentAlpha);

                // Views are recycled only after super.draw has rendered them; then the per-draw
                // collections are emptied and the adapter is told the layout ended.
                for (WidgetGroup group : this.visibleGroups) {
                    this.adapter.recycleView(group, this.groupIndices.get(group).intValue());
                }

                this.groupIndices.clear();
                this.visibleGroups.clear();
                this.adapter.endLayout();
            }
        }
    }


    public boolean hasFilter() {
        // A filter is active only when filterText is non-empty.
        return this.filterText.length() > 0;
    }

}
