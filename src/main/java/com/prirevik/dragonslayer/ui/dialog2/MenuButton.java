/*
 * Table for one drop-down menu entry: an icon with a red badge at its top right and a caption
 * beneath, reporting taps to a MenuSelectionListener through MenuButtonListener. Three sections
 * also get tutorial target names.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;

class MenuButton extends Table {

    MenuSection menuType;
    Image badge;
    private Label label;
    Image icon;

    public MenuButton(AtlasSkin assets, MenuSection section, MenuSelectionListener listener) {
        menuType = section;
        // Only HEROES, MEDALS and QUESTS are named here; other sections get no name from this
        // switch.
        switch (menuType) {
        case HEROES:
            super.setName(TutorialTarget.BASE_MENU_HERO_BUTTON.name());
            break;
        case MEDALS:
            super.setName(TutorialTarget.BASE_MENU_ACHIEVEMENTS_BUTTON.name());
            break;
        case QUESTS:
            super.setName(TutorialTarget.BASE_MENU_DAILY_QUESTS_BUTTON.name());
            break;
        default:
            break;
        }
        badge = new Image(assets.getDrawable("common/icon_red"), Scaling.fit);
        label = UiFactory.createLabel(section.label, FontFace.Klepto_Shadow, 18, "white");
        label.setAlignment(Align.top, Align.center);
        icon = new Image(assets.getDrawable(section.iconPath), Scaling.fit);
        icon.setAlign(Align.bottom);

        Table badgeTable = new Table();
        badgeTable.add(badge).size(UiUtils.heightPercent(4f)).expand().top().right();

        Stack iconStack = new Stack();
        iconStack.add(icon);
        iconStack.add(badgeTable);

        add(iconStack).expand().fill();
        row();
        // Negative top padding pulls the caption 12dp (scaled) up into the icon's space.
        add(label).padTop(UiUtils.scaleDp(-12f));

        // addActor moves the badge out of badgeTable into this table, so badgeTable's cell no
        // longer sizes it and layout places it by hand.
        addActor(badge);
        setTouchable(Touchable.enabled);
        addListener(new MenuButtonListener(this, listener));
    }

    public void setLabelVisible(boolean visible) {
        label.setVisible(visible);
    }

    @Override
    public void layout() {
        super.layout();
        // This assumes the image is centred horizontally. For example, a width of 100 with an
        // image width of 60 gives an offset of 20, and a 20-wide badge then lands at x = 20 + 60 -
        // 15 = 65, a quarter of it past the image's right edge and half its height above the image
        // top.
        float iconOffset = (getWidth() - icon.getImageWidth()) / 2f;
        badge.setSize(UiUtils.heightPercent(4f), UiUtils.heightPercent(4f));
        badge.setPosition(iconOffset + icon.getImageWidth() - 0.75f * badge.getWidth(),
            icon.getImageY() + icon.getImageHeight() - 0.5f * badge.getHeight());
    }
}
