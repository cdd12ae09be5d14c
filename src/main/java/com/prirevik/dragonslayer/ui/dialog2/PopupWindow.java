/*
 * Base modal popup that builds a fixed layer stack. From the bottom up, the layers are a slate
 * background, the content area, the border, the close button, the title header and an optional
 * subtitle, with a footer table placed below. Subclasses supply the title and switch parts on or
 * off through boolean hooks. The constructor calls these hooks, so overrides must return values
 * that do not depend on subclass fields. Touches on the window itself that no child handles reach
 * handleOutsideTouch through WindowTouchListener.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.badlogic.gdx.scenes.scene2d.PBStage;

public abstract class PopupWindow extends BaseModalWindow {
    protected PlayerProfile gameState;
    public Stack windowStack2;
    protected Stack contentStack;
    protected Table contentTable;
    protected Table borderTable;
    protected Table headerTable;
    protected Image headerImage;
    protected Label titleLabel;
    private Table subtitleTable;
    protected Image subtitleImage;
    protected Label subtitleLabel;
    protected Button closeButton;
    protected Table closeTable;
    protected Table footerTable;

    public PopupWindow() {
        super(defaultContext());
        gameState = AppHolder.app.getPlayerState();
        contentTable = new Table();
        windowStack2 = new Stack();
        contentStack = new Stack();

        final Table windowTable = new Table();
        // The 20 dp top and bottom insets keep the slate inside the border's rim.
        windowTable.pad(UiUtils.scaleDp(20), UiUtils.scaleDp(10), UiUtils.scaleDp(20), UiUtils.scaleDp(10));
        windowTable.add(this.createBackground()).expand().fill();

        ScrollPane scrollPane = new ScrollPane(new Table());
        scrollPane.setOverscroll(false, false);
        // Only vertical scrolling is allowed, and overscroll is off, so the content stops at its
        // edges.
        scrollPane.setScrollingDisabled(true, false);

        Table contentSizer = new Table();
        contentSizer.pad(UiUtils.scaleDp(15), UiUtils.scaleDp(19), UiUtils.scaleDp(20), UiUtils.scaleDp(19));

        Table contentWrapper = (Table)scrollPane.getWidget();
        // Empty rows of 15 dp above and 20 dp below the content keep it clear of the header and
        // the bottom rim.
        contentWrapper.add().height(UiUtils.scaleDp(15));
        contentWrapper.row();
        contentWrapper.add(contentTable).expand().fill();
        contentWrapper.row();
        contentWrapper.add().height(UiUtils.scaleDp(20));

        // When unblockInput returns true, which is the default, the content scrolls vertically.
        // Otherwise the wrapper table goes straight into the sizer without a scroll pane.
        contentSizer.add(this.unblockInput() ? scrollPane : contentWrapper).expand().fill();

        Drawable borderDrawable = assets.getDrawable("base/border_main_small");
        // PopupWindowSizer makes the border at least 140 dp wider than the header.
        borderTable = new PopupWindowSizer(this);
        borderTable.padTop(borderDrawable.getMinHeight() * .04f);
        borderTable.add(new Image(borderDrawable)).expand().fill();

        headerTable = new Table();
        Stack headerStack = new Stack();
        Drawable headerDrawable = assets.getDrawable("base/header_small");
        headerImage = new Image(headerDrawable);
        headerStack.add(headerImage);
        titleLabel = new StyledLabel(getTitle(), new SmoothLabelStyle("Klepto", 28, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
        Table labelTable = new Table();
        // The negative top pad lifts the title up inside the header art. The side pads equal the
        // drawable's left and right widths, so the text stays within those insets.
        labelTable.add(titleLabel).padTop(UiUtils.scaleDp(-15)).padLeft(headerDrawable.getLeftWidth()).padRight(headerDrawable.getRightWidth());
        headerStack.add(labelTable);
        headerTable.add(headerStack).expand().top().padTop(0);

        subtitleTable = new Table();
        Stack subHeaderStack = new Stack();
        subtitleImage = new Image(headerDrawable);
        subHeaderStack.add(subtitleImage);
        // The subtitle starts with the same text as the title.
        subtitleLabel = UiFactory.createLabel(getTitle(), FontFace.Klepto, 20, "white");
        Table subLabelTable = new Table();
        subLabelTable.add(subtitleLabel).padBottom(UiUtils.scaleDp(15)).padLeft(headerDrawable.getLeftWidth()).padRight(headerDrawable.getRightWidth());
        subHeaderStack.add(subLabelTable);
        // A bottom pad of -15 dp lets the subtitle header hang below the window's lower edge.
        subtitleTable.add(subHeaderStack).expand().bottom().padBottom(UiUtils.scaleDp(-15));

        closeTable = new Table();
        closeButton = UiFactory.createButtonFromPaths(assets, "base/button_close", "base/button_close_on");
        PBStage.disableClickSound(closeButton);
        closeButton.setName(TutorialTarget.CLOSE_WINDOW.name());
        closeButton.addListener(new WindowCloseListener(this));
        // The negative right pad pushes the button out past the right edge by 5% of its width.
        closeTable.add(closeButton).expand().top().right().padTop(closeButton.getMinHeight() * 0.07f).padRight(-closeButton
                .getMinWidth() * 0.05f);

        // Later layers draw on top and are hit-tested first, so the close button and headers take
        // touches before the content.
        windowStack2.add(windowTable);
        windowStack2.add(contentSizer);
        windowStack2.add(borderTable);
        windowStack2.add(closeTable);
        windowStack2.add(headerTable);
        windowStack2.add(subtitleTable);

        footerTable = new Table();

        contentStack.add(windowStack2);
        this.add(contentStack);
        this.row();
        this.add(footerTable).padTop(UiUtils.scaleDp(16));

        this.setTouchable(Touchable.enabled);
        // The touch listener needs the window to be touchable, or it never gets touchDown or
        // touchUp.
        this.addListener(new WindowTouchListener(this));

        subtitleTable.setVisible(this.showsSubtitle());
        closeTable.setVisible(this.showsCloseButton());
        headerImage.setVisible(this.showsHeaderImage());
    }

    protected void handleOutsideTouch(float x, float y) {
        // hit returns this table only when the point falls on no child, such as the padding around
        // the panel. The window then closes only if blockInput returns true, which by default it
        // does not.
        if (hit(x, y, false) == this) {
            if (this.blockInput()) {
                this.close();
            }
        }
    }

    protected boolean blockInput() {
        return false;
    }

    protected boolean unblockInput() {
        return true;
    }

    protected boolean showsSubtitle() {
        return false;
    }

    protected boolean showsCloseButton() {
        return true;
    }

    protected boolean showsHeaderImage() {
        return true;
    }

    protected abstract CharSequence getTitle();

    protected Image createBackground() {
        return new BackgroundImage(assets.getDrawable("base/blue_slate_texture"));
    }

    /**
     * Must be static, because it is evaluated in the super call before the instance exists.
     */
    private static AtlasSkin defaultContext() {
        return AppHolder.app.getScreenManager().getCurrentScreen().getAssets();
    }
}
