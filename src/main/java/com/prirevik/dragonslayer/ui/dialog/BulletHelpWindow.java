/*
 * Builds a help dialog about challenges: a wrapped intro paragraph followed by three bullet
 * points. Each point is a small bullet image beside a wrapped label, and they sit in the inherited
 * scroll table. The whole layout is built in the constructor, and all the text comes from TextKeys
 * entries.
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

public class BulletHelpWindow extends DialogWindow {

    public BulletHelpWindow() {
        super(TextKeys.gameModeAboutChallenges.toString());

        // A wrapped label has no width of its own, so it relies on its cell below using fillX to
        // get the full column width.
        Label text0 = UiFactory.createLabel(TextKeys.challengesInfo, FontFace.Klepto_Shadow, 12, "white");
        text0.setWrap(true);
        Image bullet1 = new Image(assets.getDrawable("base/bullet"), Scaling.fit);
        Label text1 = UiFactory.createLabel(TextKeys.challengesInfoPoint1, FontFace.Klepto_Shadow, 12, "white");
        text1.setWrap(true);
        Image bullet2 = new Image(assets.getDrawable("base/bullet"), Scaling.fit);
        Label text2 = UiFactory.createLabel(TextKeys.challengesInfoPoint2, FontFace.Klepto_Shadow, 12, "white");
        text2.setWrap(true);
        Image bullet3 = new Image(assets.getDrawable("base/bullet"), Scaling.fit);
        Label text3 = UiFactory.createLabel(TextKeys.challengesInfoPoint3, FontFace.Klepto_Shadow, 12, "white");
        text3.setWrap(true);

        // The intro spans both columns, so it sits above the bullet and text pairs.
        this.scrollContent.add(text0).colspan(2).expandX().fillX();
        this.scrollContent.row();
        // Each bullet is a fixed 12dp square with 5dp padding, which leaves the text column all
        // the remaining width.
        this.scrollContent.add(bullet1).size(UiUtils.scaleDp(12)).pad(UiUtils.scaleDp(5));
        this.scrollContent.add(text1).expandX().fillX();
        this.scrollContent.row();
        this.scrollContent.add(bullet2).size(UiUtils.scaleDp(12)).pad(UiUtils.scaleDp(5));
        this.scrollContent.add(text2).expandX().fillX();
        this.scrollContent.row();
        this.scrollContent.add(bullet3).size(UiUtils.scaleDp(12)).pad(UiUtils.scaleDp(5));
        this.scrollContent.add(text3).expandX().fillX();
        this.scrollContent.row();
        // An empty cell spanning both columns adds 25dp of space below the last point.
        this.scrollContent.add().colspan(2).height(UiUtils.scaleDp(25));
    }

}
