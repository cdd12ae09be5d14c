/*
 * Builds a dialog that lists ways to recover an account inside a table that scrolls only
 * vertically. The table shows an info label, a login panel, one panel that depends on the
 * platform, and an email support panel. Each panel is a Stack with a background image under a row
 * table that holds an icon, a label and a connect button. Each button gets a listener built with
 * this dialog, so the tap handlers can reach it. The row table gets outer padding of 4dp with 8dp
 * on the right.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;

/**
 * This dialog shows the ways to recover a lost account: Facebook, Google or Game Center, and email support.
 */

public class SocialLoginDialog extends DialogWindow {        
    
    AccountLinkDialog owner;
    
    public SocialLoginDialog(AccountLinkDialog own) {
        super(TextKeys.lostAccountTitle.toString());
        owner = own;

        // The label wraps and fills the table width, so long localized text breaks onto several
        // lines and the scroll table does not grow wider.
        StyledLabel topLabel = new StyledLabel(TextKeys.lostAccountInfo, new SmoothLabelStyle("Swanse", 16, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
        topLabel.setWrap(true);
        topLabel.setAlignment(1); // center
        
        // Each panel takes its own row, and every cell uses expandX and fillX, so all panels span
        // the same width.
        Table scrollTable = new Table();
        scrollTable.add(topLabel).expandX().fillX();
        scrollTable.row();
        scrollTable.add(buildFacebookPanel()).padTop(UiUtils.scaleDp(16f)).expandX().fillX();
        
        // Exactly one of the two platform panels is added, chosen by Gdx.app.getType(): iOS gets
        // buildGameCenterPanel and every other type gets buildGooglePanel.
        if (Gdx.app.getType() == ApplicationType.iOS) {
            scrollTable.row();
            scrollTable.add(buildGameCenterPanel()).padTop(UiUtils.scaleDp(8)).expandX().fillX();
        } else {
            scrollTable.row();
            scrollTable.add(buildGooglePanel()).padTop(UiUtils.scaleDp(8)).expandX().fillX();
        }
        
        scrollTable.row();
        scrollTable.add(buildEmailPanel()).padTop(UiUtils.scaleDp(8f)).expandX().fillX();
        ScrollPane pane = new ScrollPane(scrollTable);
        // Passing true, false turns off horizontal scrolling and keeps vertical scrolling, so the
        // panels keep the pane's width and move only up and down.
        pane.setScrollingDisabled(true, false);
        backgroundContent.add(pane);
    }
    
    /**
     * Builds the email row, whose button hands the request to EmailSupportListener with this
     * dialog as owner.
     */
    private Stack buildEmailPanel() {
        
        Table cTable = new Table();
        cTable.pad(UiUtils.scaleDp(4)).padRight(UiUtils.scaleDp(8));
        TextButton connectButton = UiFactory.createLabeledButtonSized(assets, TextKeys.connect, 20, ButtonStyle.BLUE);
        connectButton.addListener(new EmailSupportListener(this));
        
        cTable.add(new Image(assets.getDrawable("base/email_icon"))).size(UiUtils.scaleDp(35));
        cTable.add(new StyledLabel(TextKeys.accountLostEmailSupport, new SmoothLabelStyle("Swanse", 16, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider()));
        // The cell width is fixed to the button's preferred width at this point, while the button
        // still shows the connect caption.
        cTable.add(connectButton).expandX().right().width(connectButton.getPrefWidth());
        
        // The caption changes to the email text after the cell width has been set, so the width
        // set above still comes from the connect caption.
        connectButton.setText(TextKeys.email.toString());
        // The background goes into the Stack first, so it is drawn beneath the row table.
        Stack panel = new Stack();
        panel.add(new BackgroundImage(assets.getDrawable("base/list_panel_smalll")));
        panel.add(cTable);
        return panel;
    }
    
    
    /**
     * Builds a row whose button is handled by PitRequestClickListener; unlike the email row, the
     * icon gets right padding and the button gets left padding instead of a fixed width.
     */
    private Stack buildFacebookPanel() {
        TextButton dataSetButton = UiFactory.createLabeledButtonSized(assets, TextKeys.connect, 20, ButtonStyle.BLUE);
        dataSetButton.addListener(new PitRequestClickListener(this));
        
        Table fbTab = new Table();
        fbTab.pad(UiUtils.scaleDp(4)).padRight(UiUtils.scaleDp(8));
  
        fbTab.add(new Image(assets.getDrawable("base/facebook_icon"))).size(UiUtils.scaleDp(35)).padRight(UiUtils.scaleDp(4));
        fbTab.add(new StyledLabel(TextKeys.lostAccountFacebook, new SmoothLabelStyle("Swanse", 16, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider()));
        fbTab.add(dataSetButton).expandX().right().padLeft(UiUtils.scaleDp(8));
        
        Stack panel = new Stack();
        panel.add(new BackgroundImage(assets.getDrawable("base/list_panel_smalll")));
        panel.add(fbTab);

        return panel;
    }
    
    /**
     * Uses the same layout as buildFacebookPanel with its own icon and label, and a
     * PitRefreshClickListener on the button; it is used on every platform other than iOS.
     */
    private Stack buildGooglePanel() {
        TextButton refreshButton = UiFactory.createLabeledButtonSized(assets, TextKeys.connect, 20, ButtonStyle.BLUE);
        refreshButton.addListener(new PitRefreshClickListener(this));
        
        Table googleTab = new Table();
        googleTab.pad(UiUtils.scaleDp(4)).padRight(UiUtils.scaleDp(8));
  
        googleTab.add(new Image(assets.getDrawable("base/google_plus_icon"))).size(UiUtils.scaleDp(35)).padRight(UiUtils.scaleDp(4));
        googleTab.add(new StyledLabel(TextKeys.lostAccountGoogle, new SmoothLabelStyle("Swanse", 16, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider()));
        googleTab.add(refreshButton).expandX().right().padLeft(UiUtils.scaleDp(8));
        
        Stack panel = new Stack();
        panel.add(new BackgroundImage(assets.getDrawable("base/list_panel_smalll")));
        panel.add(googleTab);
        return panel;
    }

    /**
     * Uses the same layout again with a PitResetClickListener on the button; it is added only when
     * the app runs on iOS.
     */
    private Stack buildGameCenterPanel() {
        TextButton gameCenterButton = UiFactory.createLabeledButtonSized(assets, TextKeys.connect, 20, ButtonStyle.BLUE);
        gameCenterButton.addListener(new PitResetClickListener(this));
        
        Table gameCenterTable = new Table();
        gameCenterTable.pad(UiUtils.scaleDp(4)).padRight(UiUtils.scaleDp(8));
        
        gameCenterTable.add(new Image(assets.getDrawable("base/gamecenter_icon"))).size(UiUtils.scaleDp(35)).padRight(UiUtils.scaleDp(4));
        gameCenterTable.add(new StyledLabel(TextKeys.lostAccountGamecenter, new SmoothLabelStyle("Swanse", 16, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider()));
        gameCenterTable.add(gameCenterButton).expandX().right().padLeft(UiUtils.scaleDp(8));
        
        Stack panel = new Stack();
        panel.add(new BackgroundImage(assets.getDrawable("base/list_panel_smalll")));
        panel.add(gameCenterTable);
        return panel;
    }

}
