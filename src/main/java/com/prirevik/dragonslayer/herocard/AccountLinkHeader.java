/*
 * Keeps the ItemCard layout unchanged; its initContainer override only calls the parent's version.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;

public class AccountLinkHeader extends ItemCard {

    public AccountLinkHeader(AtlasSkin skin) {
        super(skin);
    }

    @Override
    protected void initContainer() {
        super.initContainer();
    }

}
