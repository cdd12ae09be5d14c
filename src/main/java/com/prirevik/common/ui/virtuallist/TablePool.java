/*
 * Pool that builds a new empty Table whenever libGDX's Pool.obtain finds no free instance;
 * createTable is the hook a subclass can override to build it differently.
 */
package com.prirevik.common.ui.virtuallist;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Pool;

/**
 * Pool of Table instances for a list pane.
 */
class TablePool extends Pool<Table> {
    final VirtualListPane owner;

    TablePool(VirtualListPane owner) {
        this.owner = owner;
    }

    @Override
    protected Table newObject() {
        return this.createTable();
    }

    protected Table createTable() {
        Table t = new Table();
        return t;
    }
}
