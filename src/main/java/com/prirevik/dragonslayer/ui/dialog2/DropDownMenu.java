/*
 * Collapsible side menu: collapsed, it shows a single open button; open, it shows a scroll-backed
 * list of five section buttons with its own close button stacked on top. A Container swaps between
 * collapsedTable and stackTable, and isChecked reports that swap as the open or closed state. Both
 * open and close first force any running menuTable actions to finish, then queue a scale
 * animation; close can also collapse at once and post SIDE_MENU_CLOSED. On every frame, act shows
 * or hides each section badge and the overall red dot from RedDotState. refreshBadgeSetting must
 * be called to pick up the tutorial rule that hides them.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.tutorial.TutorialEvent;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.game.tutorial.TutorialRestriction;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.RedDotState;
import com.prirevik.dragonslayer.ui.dialog.ChatPanel;
import com.prirevik.dragonslayer.ui.effects.TransformActions;
import com.badlogic.gdx.scenes.scene2d.PBStage;

public class DropDownMenu extends Stack implements Checkable {

    /**
     * Section buttons in menu order; act walks them each frame to update their badges.
     */
    Array<MenuButton> items = new Array<>();
    /**
     * Cached tutorial restriction; only refreshBadgeSetting changes it.
     */
    private boolean badgesHidden = false;
    /**
     * Run in parallel with the open bounce and with the close shrink, respectively.
     */
    public Runnable openAction = new ShowBadgesTask(this);
    public Runnable closeAction = new HideBadgesTask(this);
    /**
     * Width of the collapsed button, derived from the art's aspect ratio; layout also uses it to
     * place the red dot.
     */
    private float collapsedWidth;
    private Button openButton;
    private Button closeButton;
    Table collapsedTable;
    Table menuTable;
    private Table stackTable;
    Container<Table> menuContainer;
    private Image redDot;

    public DropDownMenu(AtlasSkin skin, float height) {
        this.setName("DropDownMenu");
        Drawable closeDrawable = skin.getDrawable("base/hud_dropdown_up");
        float buttonHeight = 0.85F * height;
        // Keeps the button art's proportions at 85% of the given height. For example, height 100
        // gives buttonHeight 85; art of 40x80 then gives a width of 40*85/80 = 42.5, a pad of
        // -4.25 and an expanded width of 61.625.
        this.collapsedWidth = closeDrawable.getMinWidth() * buttonHeight / closeDrawable.getMinHeight();
        float pad = -this.collapsedWidth * 0.1F;
        float expandedWidth = this.collapsedWidth * 1.45F;
        // The stack itself takes no hits, so only its child buttons receive touches.
        this.setTouchable(Touchable.childrenOnly);
        this.addListener(new ClickListener());
        this.openButton = new Button(closeDrawable, skin.getDrawable("base/hud_dropdown_down_pressed"));
        // A disabled button keeps its normal look.
        this.openButton.getStyle().disabled = this.openButton.getStyle().up;
        // The default click sound is switched off here; open and close play their own scroll
        // sounds.
        PBStage.disableClickSound(this.openButton);
        this.openButton.setName(TutorialTarget.BASE_MENU_BUTTON.name());
        this.openButton.addListener(new MenuOpenListener(this));
        this.closeButton = new Button(skin.getDrawable("base/hud_dropdown_down"), skin.getDrawable("base/hud_dropdown_up_pressed"));
        this.closeButton.getStyle().disabled = this.closeButton.getStyle().up;
        PBStage.disableClickSound(this.closeButton);
        this.closeButton.addListener(new MenuCloseListener2(this));
        Table openButtonTable = new Table();
        openButtonTable.add(this.openButton).size(this.collapsedWidth, buttonHeight).padRight(pad);
        this.collapsedTable = new Table();
        this.collapsedTable.add(openButtonTable).size(this.collapsedWidth, height);
        this.collapsedTable.row();
        // The empty cell widens the collapsed table to the expanded menu's width.
        this.collapsedTable.add().width(expandedWidth);
        this.menuTable = new Table();
        this.menuTable.setBackground(new ZeroMinSizeDrawable(skin.getRegion("base/dropdown_scroll")));
        // Top padding clears the close button, which is stacked over the top of this table.
        this.menuTable.padTop(buttonHeight - UiUtils.scaleDp(10.0F)).padBottom(UiUtils.scaleDp(15.0F));
        this.menuTable.defaults().expand().fill().padLeft(UiUtils.scaleDp(6.0F)).padRight(UiUtils.scaleDp(0.0F)).spaceTop(UiUtils.scaleDp(8.0F));
        // One handler is shared by all five section buttons.
        MenuSelectionHandler selectionHandler = new MenuSelectionHandler(this);
        MenuButton menuButton = new MenuButton(skin, MenuSection.HEROES, selectionHandler);
        this.items.add(menuButton);
        this.menuTable.add(menuButton);
        this.menuTable.row();
        menuButton = new MenuButton(skin, MenuSection.ITEMS, selectionHandler);
        this.items.add(menuButton);
        this.menuTable.add(menuButton);
        this.menuTable.row();
        menuButton = new MenuButton(skin, MenuSection.MAILBOX, selectionHandler);
        this.items.add(menuButton);
        this.menuTable.add(menuButton);
        this.menuTable.row();
        menuButton = new MenuButton(skin, MenuSection.MEDALS, selectionHandler);
        this.items.add(menuButton);
        this.menuTable.add(menuButton);
        this.menuTable.row();
        menuButton = new MenuButton(skin, MenuSection.QUESTS, selectionHandler);
        this.items.add(menuButton);
        this.menuTable.add(menuButton);
        Table closeButtonTable = new Table();
        closeButtonTable.add(this.closeButton).size(this.collapsedWidth, buttonHeight).padRight(pad);
        Table mT = new Table();
        mT.add(this.menuTable).padTop(UiUtils.scaleDp(20.0F)).expand().top().width(expandedWidth);
        // mT and cT are stacked, so the close button sits over the top of the scroll.
        Stack expandedStack = new Stack();
        Table cT = new Table();
        cT.add(closeButtonTable).expand().top().size(this.collapsedWidth, height);
        expandedStack.add(mT);
        expandedStack.add(cT);
        this.stackTable = new Table();
        this.stackTable.add(expandedStack).expand().right();
        // The menu starts collapsed and right-aligned.
        this.menuContainer = new Container<>(this.collapsedTable).right();
        this.add(this.menuContainer);
        this.redDot = new Image(skin.getDrawable("common/icon_red"), Scaling.fit);
        Table rT = new Table();
        rT.add(this.redDot).size(UiUtils.heightPercent(4.0F)).expand().top().right().padTop(UiUtils.heightPercent(2.0F)).padRight(UiUtils.heightPercent(4.0F));
        // Added as a plain child; layout sizes and places it after Stack.layout has stretched
        // every child to the stack's bounds.
        this.addActor(this.redDot);
    }

    /**
     * With animate, it plays the close sound and shrinks menuTable vertically to zero over 0.15 s,
     * running closeAction alongside, and SetActorTask is the last step. Without animate, the
     * container swaps straight back to collapsedTable and posts SIDE_MENU_CLOSED.
     */
    public void close(boolean animate) {
        // Finish any running animation at once
        while (this.menuTable.getActions().size > 0) {
            // Acting with Float.MAX_VALUE jumps each timed action to its end, so a half-played
            // open cannot overlap the new sequence.
            this.menuTable.act(Float.MAX_VALUE);
        }

        if (animate) {
            AppHolder.app.getSoundManager().playSound(SoundEvent.ui_menu_scroll_close.getAssetPath());
            this.menuTable.addAction(Actions.sequence(TransformActions.transform(true),
                    Actions.run(new SideMenuCloseTask(this)),
                    Actions.parallel(Actions.run(this.closeAction), Actions.scaleTo(1.0F, 0.0F, 0.15F, Interpolation.linear)),
                    Actions.run(new SetActorTask(this))));
        } else {
            this.menuContainer.setActor(this.collapsedTable);
            EventBus.post(EventFactory.create(AppHolder.app.getPlayerState(), TutorialEvent.SIDE_MENU_CLOSED));
        }
    }

    @Override
    public boolean isChecked() {
        // The menu counts as open whenever the container holds anything other than collapsedTable.
        return this.menuContainer.getActor() != this.collapsedTable;
    }

    public void open() {
        AppHolder.app.getSoundManager().playSound(SoundEvent.ui_menu_scroll_open.getAssetPath());
        // Kept hidden until the sequence has scaled it to zero, so it does not show at full size
        // before the bounce starts.
        this.menuTable.setVisible(false);
        this.menuContainer.setActor(this.stackTable);

        while (this.menuTable.getActions().size > 0) {
            this.menuTable.act(Float.MAX_VALUE);
        }

        Actions.touchable(Touchable.disabled).setActor(this);
        Actions.touchable(Touchable.enabled).setActor(this);
        // Runs SideMenuOpenTask, flattens the table, makes it visible, then scales Y from 0 to 1
        // over 0.75 s on the bounce curve while openAction runs.
        this.menuTable.addAction(Actions.sequence(TransformActions.transform(true),
                Actions.run(new SideMenuOpenTask(this)),
                Actions.scaleTo(1.0F, 0.0F),
                Actions.visible(true),
                Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.75F, TransformActions.bounce), Actions.run(this.openAction)),
                TransformActions.transform(false)));
        // The loop keeps the last ChatPanel in window order, and only that one is closed.
        BaseModalWindow mostForward = null;

        // Close the last open chat panel
        for (BaseModalWindow modal : AppHolder.app.getScreenManager().getCurrentScreen().getWindows()) {
            if (modal instanceof ChatPanel) {
                mostForward = modal;
            }
        }

        if (mostForward != null) {
            mostForward.close();
        }
    }

    @Override
    public void layout() {
        super.layout();
        this.redDot.setSize(UiUtils.heightPercent(4.0F), UiUtils.heightPercent(4.0F));
        // Places the dot at the right edge minus three quarters of its width and 18% of
        // collapsedWidth, flush with the top. For example, width 300, dot 20 and collapsedWidth 50
        // give x = 300 - 15 - 9 = 276.
        this.redDot.setPosition(this.getWidth() - this.redDot.getWidth() * 0.75F - this.collapsedWidth * 0.18F, this.getHeight() - this.redDot.getHeight());
    }

    public float getCollapsedWidth() {
        return this.collapsedWidth;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        for (MenuButton item : this.items) {
            // Alpha is 1 only when badges are allowed and the section's group has an alert; the
            // layout does not change either way.
            item.badge.getColor().a = !this.badgesHidden && RedDotState.hasGroupAlert(item.menuType) ? 1.0F : 0.0F;
        }

        // The dot is hidden while the menu is open, while badges are suppressed, or when no alert
        // exists.
        this.redDot.getColor().a = this.badgesHidden || !RedDotState.hasAnyAlert() || this.isChecked() ? 0.0F : 1.0F;
    }

    public void refreshBadgeSetting() {
        // Read only here, not each frame, so this must be called again after the tutorial state
        // changes.
        this.badgesHidden = TutorialHelper.isRestricted(TutorialRestriction.HIDE_SIDE_MENU_RED_NOTIF_BADGES);
    }
}
