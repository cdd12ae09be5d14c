/*
 * Stack widget that draws a half-transparent backing image behind a row holding an icon and a
 * numeric label. The count lives only in the label: setCount forwards to the label's animated
 * number setter, and getCount reads the label's target value. As a result, addCount builds on the
 * value being animated toward, not on the number shown mid-animation.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.CommonColors;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.enummap.UiUtils;

/**
 * Displays an icon next to a current value of something the player holds, e.g. currency.
 */
public class ResourceBadge extends Stack {
    private StyledLabel countLabel;

    public ResourceBadge(AtlasSkin skin, String iconName, float iconSize, float padding) {
        Image background = new Image(skin.getDrawable("common/hud_resource_bg"));
        background.getColor().a = 0.5f;        
        Image icon = new Image(skin.getDrawable(iconName), Scaling.fit);
        countLabel = UiFactory.createColoredLabel("0", FontFace.Klepto_Shadow, 20, CommonColors.getWhite());
        Table iconPad = new Table();
        // The icon cell is enlarged by padding and pulled back by half of it on each side with a
        // negative pad; e.g. iconSize 32 and padding 8 give a 40-unit cell that overlaps its
        // neighbours by 4.
        iconPad.add(icon).size(iconSize + padding).pad(-padding / 2F);
        iconPad.add(countLabel).expandX().left().padLeft(UiUtils.scaleDp(8F));
        add(background);
        add(iconPad);
    }

    public void setCount(int count, boolean animate) {
        countLabel.setNumberWithAnimation(count, animate, 1f);
    }

    public int getCount() {
        return countLabel.getTargetValue();
    }

    public void addCount(int countFromPopup) {
        // Only gains above 1 animate; adding exactly 1, zero or a negative amount jumps straight
        // to the new value.
        if (countFromPopup > 1) {
            setCount(getCount() + countFromPopup, true);
        } else {
            setCount(getCount() + countFromPopup, false);
        }
    }
}
