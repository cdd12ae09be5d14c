/*
 * Label for a hero card's level that invalidates only itself. Text and font-scale changes made
 * while the card lays out therefore don't invalidate the card and its ancestors.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.common.text.FontProvider;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;

class HeroCardLabel extends StyledLabel
{
    final HeroCard hero;

    HeroCardLabel(HeroCard owner, CharSequence text, SmoothLabelStyle style, FontProvider fontProvider)
    {
        super(text, style, fontProvider);
        hero = owner;
    }

    /**
     * Only invalidates this label, leaving its parents untouched.
     */
    @Override
    public void invalidateHierarchy()
    {
        invalidate();
    }
}
