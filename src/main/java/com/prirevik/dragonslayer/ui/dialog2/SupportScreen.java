/*
 * Builds the support dialog as three side-by-side sections. Each section is a Stack with a
 * makeSpacer box behind a table that holds a title and two buttons. Each button gets its own
 * listener class, and those listeners act through this screen's game field or close the screen.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.UiUtils;

/**
 * Just a simple screen with support related info: quick help, feedback forums and support email.
 */
public class SupportScreen extends DialogWindow
{
    /**
     * The listeners read this field to reach the progress listener, the server listener and the
     * player state.
     */
    GameContext     game = AppHolder.app;

    public SupportScreen() {
        super(TextKeys.aboutSupport.toString());

        Button faqBtn = makeButton(TextKeys.supportFaq);
        faqBtn.addListener(new CloseListener4(this));

        Button accountBtn = makeButton(TextKeys.supportAccountRecovery);
        accountBtn.addListener(new OpenPanelListener(this));

        Button bugsBtn = makeButton(TextKeys.supportBugs);
        bugsBtn.addListener(new BugForumListener(this));

        Button ideasBtn = makeButton(TextKeys.supportIdeas);
        ideasBtn.addListener(new IdeasForumListener(this));

        Button paymentBtn = makeButton(TextKeys.supportPayment);
        paymentBtn.addListener(new PaymentEmailListener(this));

        Button otherBtn = makeButton(TextKeys.supportOther);
        otherBtn.addListener(new OtherEmailListener(this));

        // Section for quick help
        Stack quickHelpStack = new Stack();

        Table quickHelpTable = new Table();
        // By default every cell gets 15dp above it. The header's padTop replaces that with -15dp,
        // which lifts the title above the table's top edge.
        quickHelpTable.defaults().pad(UiUtils.scaleDp(15), UiUtils.scaleDp(4), UiUtils.scaleDp(4), UiUtils.scaleDp(4));
        quickHelpTable.add(
                new StyledLabel(TextKeys.supportQuickHelp, UiFactory.createFont(FontFace.Klepto_Shadow, 22, "soft_orange"),
                        AppHolder.app.getFontProvider())).padTop(UiUtils.scaleDp(-15));
        quickHelpTable.row();
        quickHelpTable.add(faqBtn).expandX().fillX();
        quickHelpTable.row();
        // The last button's 25dp bottom pad gives the section its bottom margin.
        quickHelpTable.add(accountBtn).expandX().fillX().padBottom(UiUtils.scaleDp(25));
        quickHelpTable.row();

        Table quickHelpBkgTable = new Table();
        // Sizes the background box to the table's preferred size, which at this point is measured
        // with every row already added.
        quickHelpBkgTable.add(makeSpacer(0.45F)).size(quickHelpTable.getPrefWidth(), quickHelpTable.getPrefHeight());
        quickHelpStack.add(quickHelpBkgTable);
        quickHelpStack.add(quickHelpTable);

        // Section for giving feedback
        Stack givFeedbackStack = new Stack();

        Table giveFeedbackTable = new Table();
        giveFeedbackTable.defaults().pad(UiUtils.scaleDp(15), UiUtils.scaleDp(4), UiUtils.scaleDp(4), UiUtils.scaleDp(4));
        giveFeedbackTable.add(
                new StyledLabel(TextKeys.supportGiveFeedback, UiFactory.createFont(FontFace.Klepto_Shadow, 22, "soft_orange"),
                        AppHolder.app.getFontProvider())).padTop(UiUtils.scaleDp(-15));
        giveFeedbackTable.row();
        giveFeedbackTable.add(bugsBtn).expandX().fillX();
        giveFeedbackTable.row();
        giveFeedbackTable.add(ideasBtn).expandX().fillX().padBottom(UiUtils.scaleDp(25));

        Table bkgTable2 = new Table();
        // The feedback and email backgrounds also use quickHelpTable's preferred size, so all
        // three boxes match even if the section contents differ.
        bkgTable2.add(makeSpacer(0.45F)).size(quickHelpTable.getPrefWidth(), quickHelpTable.getPrefHeight());
        givFeedbackStack.add(bkgTable2);
        givFeedbackStack.add(giveFeedbackTable);

        // Section for email
        Stack emailStack = new Stack();

        Table emailTable = new Table();
        emailTable.defaults().pad(UiUtils.scaleDp(15), UiUtils.scaleDp(4), UiUtils.scaleDp(4), UiUtils.scaleDp(4));
        emailTable.add(
                new StyledLabel(TextKeys.supportEmail, UiFactory.createFont(FontFace.Klepto_Shadow, 22, "soft_orange"),
                                AppHolder.app.getFontProvider())).padTop(UiUtils.scaleDp(-15));

        emailTable.row();
        emailTable.add(paymentBtn).expandX().fillX();
        emailTable.row();
        emailTable.add(otherBtn).expandX().fillX().padBottom(UiUtils.scaleDp(25));

        Table bkgTable3 = new Table();
        bkgTable3.add(makeSpacer(0.45F)).size(quickHelpTable.getPrefWidth(), quickHelpTable.getPrefHeight());
        emailStack.add(bkgTable3);
        emailStack.add(emailTable);

        // uniformX gives the three columns equal width and fillX stretches each stack to fill it.
        // Only the middle column gets 8dp gaps on both sides.
        backgroundContent.add(quickHelpStack).uniformX().fillX();
        backgroundContent.add(givFeedbackStack).uniformX().fillX().padRight(UiUtils.scaleDp(8)).padLeft(UiUtils.scaleDp(8));
        backgroundContent.add(emailStack).uniformX().fillX();

        backgroundContent.padTop(UiUtils.scaleDp(30));
        backgroundContent.padBottom(UiUtils.scaleDp(30));
    }

    private Button makeButton(CharSequence text) {
        // All six buttons share label size 16 and pass null as the style argument.
        return UiFactory.createLabeledButtonSized(assets, text, 16, null);
    }

    /**
     * Every section passes 0.45 as bottomFade; the other box arguments are fixed.
     */
    protected Image makeSpacer(float bottomFade) {
        return UiFactory.createColoredBox(assets, 0, 0, 0, bottomFade, true);
    }
}
