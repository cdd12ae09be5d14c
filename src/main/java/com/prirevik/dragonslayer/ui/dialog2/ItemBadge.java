/*
 * Shows a currency icon inside a padded container, a level number in the lower right corner and a
 * frame image near the upper left corner, all sized as fractions of the badge in layout. setItem
 * adds the icon to the Stack built in initContainer, so initContainer must run before any setItem
 * call. Tapping is enabled, and getBubble builds the tooltip only while the badge is highlighted.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.SpeechBubble;

/**
 * Badge that shows a currency icon with a level number in its lower right corner; the item stored
 * for the tooltip is set by both constructors.
 */
public class ItemBadge extends ItemSlotActor<CurrencyType> {
    private Stack stack;
    protected Image icon;
    protected ShadedImage frame;
    protected Container<Label> labelContainer;
    protected Label levelLabel;
    protected CurrencyType item2;

    public ItemBadge(AtlasSkin context, CurrencyType item) {
        this(context, item, 0);
    }

    public ItemBadge(AtlasSkin context, CurrencyType item, int level) {
        super(context);
        this.item2 = item;
        // setItem switches on the enum, and a switch on a null enum throws NullPointerException,
        // so a null item leaves the badge without an icon.
        if (item != null) {
            setItem(item);
        }
        setTouchable(Touchable.enabled);
        setLevel(level);
    }

    @Override
    protected void initContainer() {
        super.initContainer();

        stack = new Stack();
        icon = new Image(uiContext.getDrawable("base/diamond"), Scaling.fill);
        frame = new BadgeFrameImage(this);
        frame.setScaling(Scaling.fit);

        labelContainer = new Container<Label>().bottom().right().padRight(UiUtils.scaleDp(4)).padBottom(UiUtils.scaleDp(2));
        // ShadowLabel only invalidates itself, so setting new text does not trigger another layout
        // of the badge.
        levelLabel = new ShadowLabel(this, "", new SmoothLabelStyle(FontFace.Klepto_Shadow.getFontName(), 12, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
        labelContainer.setActor(levelLabel);

        this.add(container);
        this.add(labelContainer);
    }

    @Override
    public void layout() {
        // The scale restarts at 0.5 and grows in steps of 0.1 until the label is at least a
        // quarter of the badge height: at a height of 80 the loop stops once the preferred height
        // reaches 20. At a height of 0 the loop does not run.
        levelLabel.setFontScale(0.5f);
        while (levelLabel.getPrefHeight() < getHeight() * 0.25f) {
            levelLabel.setFontScale(levelLabel.getFontScaleY() + 0.1f);
        }

        // Padding is top 7%, left 5%, bottom 6% and right 5%, so a 100 by 100 badge gives 7, 5, 6
        // and 5.
        container.pad(getHeight() * 0.07f, getWidth() * 0.05f, getHeight() * 0.06f, getWidth() * 0.05f);
        labelContainer.padRight(getWidth() * 0.075f).padBottom(getHeight() * 0.07f);
        labelContainer.layout();
        super.layout();

        frame.setSize(getWidth() * 0.5f, getHeight() * 0.5f);
        frame.layout();
        // With a height of 100 and an image height of 50, y is 60, so the frame's top reaches 110
        // and sticks 10 above the badge, and x shifts it left by an eighth of its image width.
        frame.setPosition(frame.getImageWidth() / -8, getHeight() - frame.getImageHeight() * .8f);
    }

    @Override
    public void setItem(CurrencyType item) {
        super.setItem(item);
        // Each call adds another image to the same Stack, drawn over any icon added earlier. For
        // TEAM_XP the image is wrapped in a table so that it scales to the full width.
        switch (item) {
            case TEAM_XP:
                Image imageX = new Image(this.uiContext.getDrawable(UiUtils.getCurrencyIcon(item)));
                imageX.setScaling(Scaling.fillX);
                Table t = new Table();
                t.add(imageX).expandX().fill();
                stack.add(t);
                container.setActor(stack);
                break;
            default:
                stack.add(new Image(this.uiContext.getDrawable(UiUtils.getCurrencyIcon(item))));
                container.setActor(stack);
                break;
        }

        this.invalidate();
    }

    /**
     * Sets the level text label for the badge. If the itemLevel is 0 or 1 then set to empty.
     */
    public void setLevel(int itemLevel) {
        if (itemLevel == 0 || itemLevel == 1) {
            levelLabel.setText("");
        } else {
            levelLabel.setText(UiUtils.formatCount(itemLevel));
        }
    }

    @Override
    public SpeechBubble getBubble() {
        // Uses item2 from the constructor, so a later setItem does not change the currency shown
        // in the tooltip.
        if (highlighted) {
            return CurrencyItemPanel.create(uiContext, item2, false);
        }
        return null;
    }
}
