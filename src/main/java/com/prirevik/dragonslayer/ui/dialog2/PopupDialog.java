/*
 * Modal popup that stacks a top panel, holding the message and a close button, above a bottom
 * panel, then scales and fades it in and out. The constructor builds the widget tree and wires
 * three input paths: the close button, consumed taps on the body, and taps on the surrounding
 * full-screen table that close it. Subclasses can swap the label style, the message content, the
 * outside-close rule and the onClose hook.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;

public class PopupDialog extends BaseModalWindow {
    /**
     * Computed once at class load from the screen size, so Gdx.graphics must exist by then. For
     * example, a 1280×720 screen gives 1152×648.
     */
    protected static float maxWidth = Gdx.graphics.getWidth() * 0.9f;
    protected static float maxHeight = Gdx.graphics.getHeight() * 0.9f;
    private DismissCallback dismissListener;
    protected GameContext game = AppHolder.app;
    protected boolean animateIn;
    protected boolean animateOut = true;
    protected Table outerTable;
    protected Button closeButton;
    protected Table messageTable;
    protected Table bottomTable;
    protected Stack stack;
    protected StyledLabel messageLabel;
    protected Table windowTable;

    @Override
    public BaseModalWindow show() {
        // show2 calls super.show() rather than show(), which avoids recursing back here.
        return show2();
    }

    public PopupDialog(CharSequence msg) {
        this(msg, true);
    }

    public PopupDialog(CharSequence msg, boolean bAnimateIn) {
        super(getGameConfig());
        this.animateIn = bAnimateIn;
        this.outerTable = new Table();

 // Without a skin, the error is reported and none of the widgets below are built, so their fields
 // stay null.
 if (this.assets == null) {
     this.game.getServerListener().reportError(new Throwable("skin is null"));
 } else {
     Drawable popupBottom = this.assets.getDrawable("common/Popup_Bottom");
     Drawable popupTop = this.assets.getDrawable("common/Popup_Top");
     Drawable redButton = this.assets.getDrawable("base/button_red");

     this.closeButton = new ShadedButton(redButton);
     this.closeButton.addListener(new PopupCloseListener(this));

     messageTable = new Table();

     this.bottomTable = new Table();
     this.bottomTable.setBackground(popupBottom);

     this.stack = new Stack();

     Table topTable = new Table();
     topTable.setBackground(popupTop);

     SmoothLabelStyle blockLabelStyle = this.blockInput();
     // messageLabel must exist before unblockInput() runs below, because by default that method
     // returns it.
     this.messageLabel = new StyledLabel("TEMP", blockLabelStyle, AppHolder.app.getFontProvider());

     // Padding both sides by the button width plus 20dp keeps the text clear of the button and
     // centered. For example, a 60px button with scaleDp(20) = 20 pads 80px on each side.
     float closeButtonWidth = this.closeButton.getPrefWidth();
     this.messageTable.add(this.unblockInput()).padLeft(closeButtonWidth + UiUtils.scaleDp(20.0f)).padRight(
             closeButtonWidth + UiUtils.scaleDp(20.0f));

     this.messageLabel.setText(msg);

     // Anchors the close button to the right
     Table tempTable = new Table();
     tempTable.add(this.closeButton).expand().right().padTop(UiUtils.scaleDp(5)).padBottom(UiUtils.scaleDp(5)).padRight(UiUtils.scaleDp(5));

     // Stack draws its children in add order, so the close-button layer lies over the message,
     // which lies over the background.
     this.stack.add(topTable);
     this.stack.add(this.messageTable);
     this.stack.add(tempTable);

     this.outerTable.add(this.stack).expand().fill();
     this.outerTable.row();
     this.outerTable.add(this.bottomTable).expand().fill();

     this.windowTable = new Table();
     this.windowTable.setFillParent(true);
     // Transform must be on for the scale actions to affect how children draw. With the origin at
     // the screen center, the popup grows and shrinks from the middle.
     this.windowTable.setTransform(true);
     this.windowTable.setOrigin(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
     // maxSize caps the popup at 90% of the screen, while expand centers it inside the full-screen
     // table.
     this.windowTable.add(this.outerTable).expand().maxSize(maxWidth, maxHeight);

     Stack modalStack = new Stack();
     modalStack.add(this.windowTable);

     this.add(modalStack).expand().fill();

     // Touches on the popup are consumed; touches outside it close the popup
     this.outerTable.addListener(new BackdropTouchListener(this));
     this.outerTable.setTouchable(Touchable.enabled);

     this.windowTable.addListener(new PopupOutsideClickListener(this));
     this.windowTable.setTouchable(Touchable.enabled);
 }
    }

    private static final AtlasSkin getGameConfig() {
        return AppHolder.app.getScreenManager().getCurrentScreen().getAssets();
    }

    protected SmoothLabelStyle blockInput() {
        SmoothLabelStyle style = new SmoothLabelStyle(AppHolder.app.getAssetManager().loadFont("Swanse", 26), Colors.get("WHITE"), FontStyle.SHADOW);
        return style;
    }

    /**
     * Supplies the actor placed in the message cell, so subclasses can return other content.
     */
    protected Actor unblockInput() {
        return this.messageLabel;
    }

    /**
     * Subclasses return false to keep the popup open when the user taps outside its body.
     */
    protected boolean canCloseOnOutsideTouch() {
        return true;
    }

    /**
     * Pins the popup to the top instead of the center. It needs windowTable, so call it only after
     * construction built it.
     */
    protected void alignContentTop() {
        this.windowTable.getCell(this.outerTable).top();
    }

    @Override
    public void onHide() {
        super.onHide();

        if (this.animateOut) {
            // The shrink and fade each take 0.15 s in parallel, and the dialog leaves the stack
            // only after both end.
            this.windowTable.addAction(Actions.sequence(
                    Actions.parallel(Actions.scaleTo(0, 0, 0.15f), Actions.fadeOut(0.15f)),
                    Actions.run(new HidePopupRunnable(this))));
        } else {
            this.popFromStack();
        }

        // Notify the dismiss callback once
        if (this.dismissListener != null) {
            // This fires as soon as hiding starts, not after the animation ends.
            this.dismissListener.onDismiss();
            this.dismissListener = null;
        }
    }

    /**
     * Run by both close listeners just before close(); it is empty here.
     */
    protected void onClose() {
    }

    public PopupDialog show2() {
        super.show();
        if (this.animateIn) {
            // Starting from scale 0, the popup overshoots to 1.1 in 0.1 s and settles to 1 in 0.1
            // s, while fading in over the same 0.2 s.
            windowTable.setScale(0);

            windowTable.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)),
                            Actions.fadeIn(0.2f)),
                    Actions.run(new ShowPopupRunnable(this))));
        } else {
            notifyModalShown();
        }

        return this;
    }
}
