package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.ui.virtuallist.VirtualListAdapter;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

/**
 * Creates and binds the reused experience rows for HeroListDialog.
 */
class HeroListAdapter extends VirtualListAdapter<UnitStatBlock> {
    final HeroListDialog owner;

    HeroListAdapter(HeroListDialog dialog, ExpButtonHost refreshListener) {
        this.owner = dialog;
        this.refresher = refreshListener;
    }

    final ExpButtonHost refresher;

    @Override
    public WidgetGroup createView() {
        // Rows are recycled by the virtual list, so anything specific to a hero must be set in
        // bindView, not here.
        ExperienceRowWidget widget = new ExperienceRowWidget(HeroListAdapter.this.owner.assets);
        widget.setListener(HeroListAdapter.this.refresher);
        return widget;
    }

    @Override
    public void bindView(int row, int column, WidgetGroup widget, UnitStatBlock item) {
        ((ExperienceRowWidget)widget).setUnit(item, HeroListAdapter.this.owner.filter);
    }
}
