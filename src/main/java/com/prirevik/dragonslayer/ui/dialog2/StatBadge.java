/*
 * Stack that draws a half-transparent resource background behind a row holding an icon and the
 * given label.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class StatBadge extends Stack
{
    public StatBadge(AtlasSkin assets, String image, float imageSize, float inset, Label statLabel) {
        Image bkg = new Image(assets.getDrawable("common/hud_resource_bg"));
        bkg.getColor().a = 0.5f;
        Image img = new Image(assets.getDrawable(image), Scaling.fit);
        Table t = new Table();
        // The icon is drawn imageSize + inset wide, while negative pads of inset / 2 on each side
        // keep its layout footprint at imageSize. For example, a size of 40 with an inset of 8
        // draws at 48 but takes up 40.
        t.add(img).size(imageSize + inset).pad(-inset / 2.0f);
        t.add(statLabel).expandX().left().padLeft(UiUtils.scaleDp(5));

        this.add(bkg);
        this.add(t);
    }
}
