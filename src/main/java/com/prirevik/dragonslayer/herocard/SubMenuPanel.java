/*
 * Lays out a card-style panel as a Stack of three layers. At the bottom is a padded container
 * holding the content table, either directly or inside a vertical-only ScrollPane; above it sits a
 * border image; on top is a bottom table with the action button. Subclasses fill the content and
 * set up the button, whose CallbackListener is given this panel. layout places the border over the
 * container on every pass.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.arena.EventDetails;
import com.prirevik.dragonslayer.ui.ActionRouter;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.ShadedImage;
import com.prirevik.dragonslayer.ui.dialog2.ZeroMinSizeDrawable;

/**
 * Base class for card-style submenus with an action button at the bottom.
 */
public class SubMenuPanel extends Stack {

    protected AtlasSkin skin;
    protected EventDetails event;
    protected Table content;
    protected Table container;
    protected ScrollPane scrollPane;
    protected Image border;

    protected TextButton actionButton;

    public SubMenuPanel(AtlasSkin skin, EventDetails event, boolean scrollableInternal) {
        this.skin = skin;
        this.event = event;

        content = new Table();
        content.setBackground(new ZeroMinSizeDrawable(skin.getRegion("base/blue_slate_texture")));

        container = new Table();
        container.padBottom(UiUtils.scaleDp(12));

        // Scrolls vertically only, with overscroll turned off on both axes.
        if (scrollableInternal) {
            scrollPane = new ScrollPane(content);
            scrollPane.setScrollingDisabled(true, false);
            scrollPane.setOverscroll(false, false);
            container.add(scrollPane).pad(UiUtils.scaleDp(4)).expand().fill();
        } else {
            container.add(content).pad(UiUtils.scaleDp(4)).expand().fill();
        }
        this.add(container);

        border = new Image(skin.getDrawable("base/border_submenu"));
        this.addActor(border);

        Table bottomTable = new Table();
        actionButton = UiFactory.createLabeledButtonWithFont(skin, "", FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
        actionButton.addListener(new CallbackListener(this));
        bottomTable.add(actionButton).expand().bottom().height(UiUtils.heightPercent(10.5f));

        this.add(bottomTable);

    }

    @Override
    public void layout() {
        super.layout();
        // The border skips the container's vertical padding: with y 0, height 300 and padY 12 it
        // gets y 12 and height 288.
        border.setBounds(container.getX(), container.getY() + container.getPadY(), container.getWidth(), container.getHeight() - container.getPadY());
    }

    /**
     * Empty by default; subclasses supply the behaviour.
     */
    public void onAction() {

    }

    public void playEventCard() {
        // Opens the event link only when it is not empty, passing "eventCard" along with it.
        if (!event.link.isEmpty()) {
            ActionRouter.openLink(event.link, "eventCard");
        }
    }

    public void addItemIcon(Table parent) {
        // Adds the item image only when its name is not empty and the skin holds a TextureRegion
        // under that name, then ends the row.
        if (!event.itemImage.isEmpty() &&  skin.has(event.itemImage, TextureRegion.class)) {
            ShadedImage item = new ShadedImage(skin.getDrawable(event.itemImage), Scaling.fit);
            parent.add(item).expandX().fillX();
            parent.row();
        }
    }

}
