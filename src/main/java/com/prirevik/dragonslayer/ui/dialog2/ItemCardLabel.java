/*
 * Count label for ItemCard. Its text changes invalidate only the label, so updating a count does
 * not pass layout invalidation up to the card or its ancestors.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.common.text.FontProvider;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;

class ItemCardLabel extends StyledLabel {
	final ItemCard owner;

	ItemCardLabel(ItemCard owner, CharSequence text, SmoothLabelStyle style, FontProvider fontResolver) {
		super(text, style, fontResolver);
		this.owner = owner;
	}
	@Override
	public void invalidateHierarchy() {
		invalidate(); // Disable hierarchy invalidation
	}
}
