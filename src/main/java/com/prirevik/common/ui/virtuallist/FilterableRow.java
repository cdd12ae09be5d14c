package com.prirevik.common.ui.virtuallist;

/**
 * A row view of a VirtualListPane that can be hidden by the pane's filter text.
 */
public interface FilterableRow {
    public boolean matchesFilter(String filterText);
}
