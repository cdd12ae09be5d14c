package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.ui.virtuallist.VirtualListAdapter;
import com.prirevik.dragonslayer.game.entity.Equippable;
import com.prirevik.dragonslayer.herocard.ItemDetailWidget;

/**
 * Builds the merchant item widgets for the virtual list. Slots get reused, and bindView just swaps
 * the item each one shows.
 */
class MerchantSlotAdapter extends VirtualListAdapter<Equippable> {
    final MerchantPanel panel;

    MerchantSlotAdapter(MerchantPanel panel) {
        this.panel = panel;
    }

    @Override
    public WidgetGroup createView() {
        ItemDetailWidget merchantItem = new ItemDetailWidget(this.panel.owner.assets, this.panel.type);
        // Touch has to be enabled for the click listener to receive taps.
        merchantItem.setTouchable(Touchable.enabled);
        merchantItem.addListener(new MerchantSlotClickListener(this, merchantItem));
        return merchantItem;
    }

    @Override
    public void bindView(int slotIndex, int itemIndex, WidgetGroup slot, Equippable item) {
        ((ItemDetailWidget) slot).setItem(item);
    }
}
