/*
 * Builds a help dialog about the mountain mode: a wrapped intro paragraph, then three bullet
 * points with an image and a wrapped label each, all in the scroll table. The layout matches the
 * challenges help dialog, and only the title and text keys differ.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.text.TextKeys;

public class ItemHelpWindow extends DialogWindow {

    public ItemHelpWindow() {
        super(TextKeys.gameModeAboutMountain.toString());

        // Wrapping works only because the cell below fills the column width, since the label would
        // otherwise have no width to wrap against.
        Label text0 = UiFactory.createLabel(TextKeys.mountainInfo, FontFace.Klepto_Shadow, 12, "white");
        text0.setWrap(true);
        Image bullet1 = new Image(assets.getDrawable("base/bullet"), Scaling.fit);
        Label text1 = UiFactory.createLabel(TextKeys.mountainInfoPoint1, FontFace.Klepto_Shadow, 12, "white");
        text1.setWrap(true);
        Image bullet2 = new Image(assets.getDrawable("base/bullet"), Scaling.fit);
        Label text2 = UiFactory.createLabel(TextKeys.mountainInfoPoint2, FontFace.Klepto_Shadow, 12, "white");
        text2.setWrap(true);
        Image bullet3 = new Image(assets.getDrawable("base/bullet"), Scaling.fit);
        Label text3 = UiFactory.createLabel(TextKeys.mountainInfoPoint3, FontFace.Klepto_Shadow, 12, "white");
        text3.setWrap(true);

        // The intro spans the bullet and text columns, so it heads the list.
        this.scrollContent.add(text0).colspan(2).expandX().fillX();
        this.scrollContent.row();
        // Bullets are fixed 12dp squares padded by 5dp, and each text cell expands to take the
        // rest of its row.
        this.scrollContent.add(bullet1).size(UiUtils.scaleDp(12)).pad(UiUtils.scaleDp(5));
        this.scrollContent.add(text1).expandX().fillX();
        this.scrollContent.row();
        this.scrollContent.add(bullet2).size(UiUtils.scaleDp(12)).pad(UiUtils.scaleDp(5));
        this.scrollContent.add(text2).expandX().fillX();
        this.scrollContent.row();
        this.scrollContent.add(bullet3).size(UiUtils.scaleDp(12)).pad(UiUtils.scaleDp(5));
        this.scrollContent.add(text3).expandX().fillX();
        this.scrollContent.row();
        // A spanning empty cell leaves 25dp of space under the final point.
        this.scrollContent.add().colspan(2).height(UiUtils.scaleDp(25));
    }

}
