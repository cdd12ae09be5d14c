/*
 * Builds a modal popup frame from layered scene2d tables inside one Stack: a background texture, a
 * vertical scroll pane, an overlay table, a border image, an optional title header and an optional
 * close button. Subclasses fill backgroundContent, borderContent, scrollContent or overlayContent,
 * and the PopupStyle picks textures, paddings, header art and whether a close button is shown. The
 * close button goes through onBackPressed, which also clears the app's displaying-dialog flag,
 * while a click outside the stack calls close() directly. The constructor calls the overridable
 * getTitle and isClickOutsideClosable, so overrides run before any subclass field initialisers and
 * must not depend on them.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.herocard.TooltipInfoButton;
import com.prirevik.dragonslayer.text.LazyString;
import com.badlogic.gdx.scenes.scene2d.PBStage;

public class DialogWindow extends BaseModalWindow {
	
	/**
	 * Read from the app once, when the window is constructed.
	 */
	protected PlayerProfile session = AppHolder.app.getPlayerState();
	
	protected Table backgroundContent;
	protected Table borderContent;
	protected Table scrollContent;
	protected Table overlayContent;
	protected Table root;
	protected ScrollPane scrollPane;
	
	/**
	 * Returns null when no screen is current; the result becomes the skin that every drawable
	 * lookup in the constructor uses.
	 */
	private static AtlasSkin currentSkin() {
		if (AppHolder.app.getScreenManager().getCurrentScreen() != null) {
			return AppHolder.app.getScreenManager().getCurrentScreen().getAssets();
		}
		return null;
	}

	public DialogWindow(LazyString title) {
        this(title.toString());
    }
	
	public DialogWindow(String title) {
        this(PopupStyle.DEFAULT, title);
    }
	
	public DialogWindow(PopupStyle popupStyle, String title) {
        super(currentSkin());
        
        BackgroundImage backgroundImage = buildBackground(this.assets, popupStyle);        
        Image borderImage = buildBorderImage(this.assets, popupStyle);
        // The border is drawn over the scroll content, so it must not take the touches meant for it.
        borderImage.setTouchable(Touchable.disabled);
        Image headerImage = buildHeaderImage(this.assets, popupStyle);
        
        backgroundContent = new Table();
        borderContent = new Table();
        scrollContent = new Table();
        overlayContent = new Table();
        
        // With a title, a 25dp spacer goes above the scroll content and every layer gets a 290dp
        // minimum width; without one, both are 0.
        boolean hasTitle = title != null && title.length() > 0;
        Table tempwinContent = new Table();
        tempwinContent.add().height(hasTitle ? UiUtils.scaleDp(25) : 0);
        tempwinContent.row();
        tempwinContent.add(scrollContent).expand().fill();
        
        scrollPane = new ScrollPane(tempwinContent);
        // Horizontal scrolling is off and vertical scrolling is on, so content wraps to the pane
        // width and scrolls only up and down.
        scrollPane.setScrollingDisabled(true, false);
        
        float minWidth = hasTitle ? UiUtils.scaleDp(290) : 0;
        
        Stack stack = new Stack();
        Table backT = new Table();
        // SUB_WINDOW uses much tighter insets than the other styles, and in every style the
        // background content is capped at 70% of screen height.
        if (popupStyle == PopupStyle.SUB_WINDOW) {
			backT.add(backgroundContent).minWidth(minWidth).maxHeight(UiUtils.heightPercent(70)).expand().fill().padTop(UiUtils.scaleDp(hasTitle ? 25 : 20)).padBottom(UiUtils.scaleDp(20)).padLeft(UiUtils.scaleDp(20)).padRight(UiUtils.scaleDp(20));
        } else {
        	backT.add(backgroundContent).minWidth(minWidth).maxHeight(UiUtils.heightPercent(70)).expand().fill().padTop(UiUtils.scaleDp(50)).padBottom(UiUtils.scaleDp(50)).padLeft(UiUtils.scaleDp(40)).padRight(UiUtils.scaleDp(40));
        }
        
        Table borderT = new Table();
        if (popupStyle == PopupStyle.SUB_WINDOW) {
	        borderT.add(borderContent).minWidth(minWidth).expand().fill().padTop(UiUtils.scaleDp(0)).padBottom(UiUtils.scaleDp(0)).padLeft(UiUtils.scaleDp(0)).padRight(UiUtils.scaleDp(0));
        } else {
	        borderT.add(borderContent).minWidth(minWidth).expand().fill().padTop(UiUtils.scaleDp(13)).padBottom(UiUtils.scaleDp(15)).padLeft(UiUtils.scaleDp(12)).padRight(UiUtils.scaleDp(12));
        }
        
        Table scrollT = new Table();
        if (popupStyle == PopupStyle.SUB_WINDOW) {
        	scrollT.add(scrollPane).minWidth(minWidth).expand().fill().padTop(UiUtils.scaleDp(10)).padBottom(UiUtils.scaleDp(10)).padLeft(UiUtils.scaleDp(10)).padRight(UiUtils.scaleDp(10));
        } else {
        	scrollT.add(scrollPane).minWidth(minWidth).expand().fill().padTop(UiUtils.scaleDp(28)).padBottom(UiUtils.scaleDp(30)).padLeft(UiUtils.scaleDp(30)).padRight(UiUtils.scaleDp(30));
        }
        
        Table overlayT = new Table();
        if (popupStyle == PopupStyle.SUB_WINDOW) {
        	overlayT.add(overlayContent).minWidth(minWidth).expand().fill().padTop(UiUtils.scaleDp(10)).padBottom(UiUtils.scaleDp(10)).padLeft(UiUtils.scaleDp(10)).padRight(UiUtils.scaleDp(10));
        } else {
        	overlayT.add(overlayContent).minWidth(minWidth).expand().fill().padTop(UiUtils.scaleDp(28)).padBottom(UiUtils.scaleDp(30)).padLeft(UiUtils.scaleDp(30)).padRight(UiUtils.scaleDp(30));
        }
        
        Table texTable = new Table();
        if (popupStyle == PopupStyle.SUB_WINDOW) {
        	texTable.add(backgroundImage).expand().fill().pad(UiUtils.scaleDp(5));
        } else {
        	texTable.add(backgroundImage).expand().fill().pad(UiUtils.scaleDp(15));
        }
        // Stack children are drawn in the order they are added, and later ones are hit-tested
        // first, so this texture sits at the bottom.
        stack.add(texTable);
        // content goes here
        stack.add(scrollT);
        stack.add(overlayT);
        stack.add(borderImage);
        
        // The defeat banner is pulled 21dp above the stack's top by a negative pad, so it
        // overhangs the frame.
        if (popupStyle == PopupStyle.DEFEAT) {
        	Image defeatHeader = new Image(assets.getDrawable("base/header_defeat"));
        	Table defeatHeaderT = new Table();
        	defeatHeaderT.add(defeatHeader).expand().top().fillX().padTop(UiUtils.scaleDp(-21));
        	stack.add(defeatHeaderT);
        }
        
        if (title != null && title.length() > 0)
        {
        	// Longer titles get a smaller font: "Daily Rewards" (13 chars) uses 26, while a
        	// 15-character title drops to 22.
        	int fontSizeTitle = title.length() > 14 ? 22 : 26;
        	Label titleLabel = UiFactory.createColoredLabel(title, FontFace.Klepto_Shadow, fontSizeTitle, Colors.get("white"));
            titleLabel.setAlignment(Align.center);
            Table titleT = new Table();
            if (popupStyle == PopupStyle.SUB_WINDOW) {
            	// The negative top pads lift the label onto the header art; INFO_HEADER pads more
            	// on the left to leave room for the info button.
            	titleT.add(titleLabel).padLeft(UiUtils.scaleDp(45)).padRight(UiUtils.scaleDp(45)).padTop(UiUtils.scaleDp(-2)).padBottom(UiUtils.scaleDp(15));
            } else if (popupStyle == PopupStyle.INFO_HEADER) {
            	titleT.add(titleLabel).padLeft(UiUtils.scaleDp(110)).padRight(UiUtils.scaleDp(85)).padTop(UiUtils.scaleDp(-15)).padBottom(UiUtils.scaleDp(15));
            } else {
            	titleT.add(titleLabel).padLeft(UiUtils.scaleDp(75)).padRight(UiUtils.scaleDp(75)).padTop(UiUtils.scaleDp(-15)).padBottom(UiUtils.scaleDp(15));
            }
            
            Stack headerStack = new Stack();
            headerStack.add(headerImage);
            headerStack.add(titleT);
            
            // This checks the getTitle() hook, not the constructor's title; it returns null by
            // default, so an info button appears only when a subclass overrides it and a non-empty
            // title was also passed.
            if (getTitle() != null && getTitle().length() > 0)
        	{
        		TooltipInfoButton infoButton = new TooltipInfoButton(assets, getTitle());
        		Table infoButtonT = new Table();
        		if (popupStyle == PopupStyle.INFO_HEADER) {
        			infoButtonT.add(infoButton).expandX().left().padLeft(UiUtils.scaleDp(75)).size(UiUtils.scaleDp(30)).padBottom(UiUtils.scaleDp(25));
            	} else {
            		infoButtonT.add(infoButton).expandX().left().padLeft(UiUtils.scaleDp(40)).size(UiUtils.scaleDp(30)).padBottom(UiUtils.scaleDp(25));
            	}
        		headerStack.add(infoButtonT);
            }
            
            Table headerT = new Table();
            if (popupStyle == PopupStyle.SUB_WINDOW) {
            	// The header is anchored to the stack's top and raised by a negative pad; root's
            	// 15dp top pad below leaves room for this overhang.
            	headerT.add(headerStack).expand().top().padTop(UiUtils.scaleDp(-12));
            } else {
            	headerT.add(headerStack).expand().top().padTop(UiUtils.scaleDp(-8));
            }
            stack.add(headerT);
        }
        
        // These layers are added after the header, so they draw over it and are hit-tested before
        // it.
        stack.add(backT);
        stack.add(borderT);
        
        // Added last, so the close button draws on top of every other layer and gets touches
        // first.
        if (shouldShowCloseButton(popupStyle)) {
        	stack.add(createCloseButton());
        }
        
        root = new Table();
        root.add(stack).expand().padTop(UiUtils.scaleDp(15));
        // The DialogTouchListener marks presses inside the window as handled, so
        // OutsideClickCloser on the root ignores them.
        stack.setTouchable(Touchable.enabled);
        stack.addListener(new DialogTouchListener(this));
        
        root.setTouchable(Touchable.enabled);
        if (isClickOutsideClosable()) { // some windows should not have an outside click closer
	        root.addListener(new OutsideClickCloser(this));
        }
                
        // Filling the parent makes the root cover the whole stage, so any press outside the stack
        // still lands on root and its listener.
        root.setFillParent(true);
        this.addActor(root);
    }

	/**
	 * The close button is hidden only for SUB_WINDOW, DEFEAT and CONNECTION_ISSUE.
	 */
	private boolean shouldShowCloseButton(PopupStyle popupStyle) {
		return popupStyle != PopupStyle.SUB_WINDOW && popupStyle != PopupStyle.DEFEAT && popupStyle != PopupStyle.CONNECTION_ISSUE;
	}

	/**
	 * Called from the constructor; subclasses return false to stop outside clicks from closing the
	 * window.
	 */
	protected boolean isClickOutsideClosable() {
		return true;
	}

	private Image buildHeaderImage(AtlasSkin skin, PopupStyle popupStyle) {
		return popupStyle == PopupStyle.SUB_WINDOW ? new Image(skin.getDrawable("base/header_small")) : new Image(skin.getDrawable("base/header"));
	}

	/**
	 * TAN_BACKGROUND and SUB_WINDOW get parchment, and every other style gets the blue slate
	 * texture.
	 */
	private BackgroundImage buildBackground(AtlasSkin skin, PopupStyle popupStyle) {
		switch (popupStyle) {
		case TAN_BACKGROUND:
		case SUB_WINDOW:
			return new BackgroundImage(skin.getDrawable("base/parchment"));
		default:
			return new BackgroundImage(skin.getDrawable("base/blue_slate_texture"));
		}
	}

	private Image buildBorderImage(AtlasSkin skin, PopupStyle popupStyle) {
		switch(popupStyle) {
		case SUB_WINDOW:
			return new Image(skin.getDrawable("base/border_submenu_big"));
		default:
			return new Image(skin.getDrawable("base/border_main"));
		}
	}

	/**
	 * The button is named after TutorialTarget.CLOSE_WINDOW, so it can be found by name. Its stage
	 * click sound is disabled because CloseButtonListener plays its own close sound. Offsets scale
	 * with the button: a 60px-tall, 80px-wide button gets an 18px top pad and a 4px right pad.
	 */
	private Table createCloseButton() {
		Button closeButton = UiFactory.createButtonFromPaths(assets, "base/button_close", "base/button_close_on");
		closeButton.setName(TutorialTarget.CLOSE_WINDOW.name());
		PBStage.disableClickSound(closeButton);
		closeButton.addListener(new CloseButtonListener(this));
		
		Table closeT = new Table();
		closeT.add(closeButton).expand().top().right().padTop(closeButton.getMinHeight() * .3f).padRight(closeButton.getMinWidth() * .05f);
		return closeT;
	}
	
	/**
	 * Hook read during construction; a non-empty value adds a TooltipInfoButton beside the title.
	 */
	protected String getTitle()
	{
		return null;
	}
	
	/**
	 * Besides closing, this resets the app's displaying-dialog flag; the outside-click path calls
	 * close() only and leaves the flag unchanged.
	 */
	@Override
	public void onBackPressed() {
		close();
		AppHolder.app.setDisplayingDialog(false);
	}
	
	/**
	 * A full black box at 40% opacity.
	 */
	protected Image getBackgroundImage()
	{
		return (UiFactory.createColoredBox(this.assets, 0, 0, 0, .4f, true));
	}
}
