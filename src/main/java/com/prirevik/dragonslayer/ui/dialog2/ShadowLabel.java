/*
 * Styled label whose invalidateHierarchy only invalidates the label itself, so a text change
 * redoes its own layout without making the ItemBadge or other parents lay out again.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.common.text.FontProvider;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;

class ShadowLabel extends StyledLabel {
    final ItemBadge badge;

    ShadowLabel(ItemBadge badge, CharSequence text, SmoothLabelStyle style, FontProvider fontProvider) {
        super(text, style, fontProvider);
        this.badge = badge;
    }

    @Override
    public void invalidateHierarchy() {
        this.invalidate();
    }
}
