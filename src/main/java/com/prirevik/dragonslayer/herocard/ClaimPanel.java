package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ClaimState;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.campaign.DailySignIn;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.CardWidget;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.ParticleContainer;
import com.prirevik.dragonslayer.ui.UiFactory;

/** Contains widgets that allow for the viewing and claiming of daily sign-in rewards */
public class ClaimPanel extends CardWidget<ClaimRewardPanel> {

    /** Table holding the reward card and the Claim button that goes with it */
    protected Table heroTable;

    /** Button for claiming the reward */
    protected Button claimButton;

    /** Scroll pane that will contain the description */
    protected ScrollPane scrollPane;

    /** Table that will be scrolled */
    protected Table contentTable;

    /** Label providing info about the daily reward */
    protected Label infoLabel;

    /** Label providing info about the VIP level needed to claim this reward */
    protected Label countLabel;

    /** Button that opens the VIP screen */
    protected Button storeButton;

    /** The window this panel belongs to, if it exists */
    protected HeroClaimWindow window;

    /** Flag indicating the user already owns the hero given by this reward */
    boolean purchased;

    /** The particle sparkler played when the reward is claimed */
    ParticleContainer sparkler;

    /**
     * Builds the panel with no reward card, so buildLayout falls back to a default
     * ClaimRewardPanel.
     */
    public ClaimPanel(AtlasSkin skin, HeroClaimWindow window) {
        this(skin, window, null);
    }

    /**
     * Creates the panel around the given reward card; window may be null, in which case a
     * successful claim does not refresh any grid.
     */
    public ClaimPanel(AtlasSkin skin, HeroClaimWindow window, ClaimRewardPanel item) {
        super(skin, item);
        this.window = window;
        purchased = false;

        // The sparkler starts hidden and is only shown once a claim succeeds.
        sparkler = new ParticleContainer(CombatEffect.sign_in_vip_sparkler_A, false);
        sparkler.setEffectScale(1);
        sparkler.hide();

        buildLayout();
    }

    /**
     * Lays out the card, Claim button and description area. Must run after item is set, since the
     * labels and content read item.getIndex().
     */
    private void buildLayout() {
        // Create a default hero panel
        if (item == null) {
            // The fallback card is created before the card is stacked and the VIP text is
            // formatted, so item is never null after this point.
            item = new ClaimRewardPanel(skin);
        }

        // Create the claim button and stack the card with the sparkler
        claimButton = UiFactory.createLabeledButtonSized(skin, TextKeys.claim, 18, ButtonStyle.GREEN);
        claimButton.padRight(UiUtils.scaleDp(20));
        claimButton.padLeft(UiUtils.scaleDp(20));
        claimButton.addListener(new ClaimButtonListener(this));
        Stack stack = new Stack();
        stack.add(item);
        stack.add(sparkler);
        heroTable = new Table();
        heroTable.add(stack).size(UiUtils.scaleDp(70));
        heroTable.row();
        // The negative bottom padding pulls the button down so it overlaps the space below the
        // card.
        heroTable.add(claimButton).padLeft(UiUtils.scaleDp(5)).padTop(UiUtils.scaleDp(5)).padBottom(UiUtils.scaleDp(-30));

        // Create the description labels and the VIP button
        infoLabel = UiFactory.createLabel(TextKeys.signinNormalTagline, FontFace.Swanse_Shadow, 14, "white");
        infoLabel.setWrap(true);
        countLabel = UiFactory.createLabel(TextKeys.signinVipReqTagline.format(DailySignIn.getRequiredLevel(item.getIndex())), FontFace.Swanse_Shadow,
                14, "white");
        countLabel.setWrap(true);

        storeButton = UiFactory.createLabeledButtonWithFont(skin, TextKeys.getVip, FontFace.Klepto_Shadow, 14, ButtonStyle.BLUE);
        storeButton.addListener(new OpenStoreListener(this));

        // Make the content area scrollable
        contentTable = new Table();
        contentTable.pad(UiUtils.scaleDp(5));
        scrollPane = new ScrollPane(contentTable);

        // Initially, populate the content area
        if (DailySignIn.getClaimStatus(AppHolder.app.getPlayerState(), item.getIndex()) == ClaimState.UNCLAIMABLE_REQUIRES_VIP) {
            contentTable.add(countLabel);
            contentTable.row();
            contentTable.add(storeButton);
        } else {
            contentTable.add(infoLabel);
        }

        // Put this stuff into stacks with a faded background
        Stack heroStack = new Stack();
        heroStack.add(createBackdrop());
        heroStack.add(heroTable);
        Stack infoStack = new Stack();
        infoStack.add(createBackdrop());
        infoStack.add(scrollPane);

        // Add this stuff to the slot table
        slotTable.add(heroStack).expand().fill().padBottom(UiUtils.scaleDp(20));
        slotTable.row();
        slotTable.add(infoStack).expand().fillX();
        // Brought to the front so the title text is drawn over the slot content added above.
        textTable.toFront();
        label.setAlignment(Align.center);
        textTable.padBottom(UiUtils.scaleDp(-10));
    }

    /**
     * Sends the claim for the bound day; the result arrives in SummonResultCallback, which reads
     * purchased, so purchased must be set before this call.
     */
    final void claimHero() {
        ServerRequests.claimSigninReward(item.getIndex(), new SummonResultCallback(this));
    }

    /**
     * Returns true only for the three claimable states; any other state, including
     * UNCLAIMABLE_REQUIRES_VIP, disables the button.
     */
    private boolean canClaim(int index) {
        ClaimState state = DailySignIn.getClaimStatus(AppHolder.app.getPlayerState(), index);
        switch (state) {
            case BOTH_CLAIMABLE:
            case NORMAL_CLAIMABLE:
            case VIP_CLAIMABLE:
                return true;
        }
        return false;
    }

    /**
     * Enables or disables the button and swaps its up and down drawables between gray and green to
     * match.
     */
    public void updateClaimButton(int index) {
        claimButton.setDisabled(!canClaim(index));
        if (claimButton.isDisabled()) {
            // This edits the style object held by the button, so any other button that shares that
            // style changes too.
            claimButton.getStyle().up = skin.getDrawable(ButtonStyle.GRAY.offPath);
            claimButton.getStyle().down = skin.getDrawable(ButtonStyle.GRAY.onPath);
        } else {
            claimButton.getStyle().up = skin.getDrawable(ButtonStyle.GREEN.offPath);
            claimButton.getStyle().down = skin.getDrawable(ButtonStyle.GREEN.onPath);
        }
    }

    /**
     * Rebinds the card to another day and rebuilds the description area. clearChildren keeps the
     * labels and store button alive so they can be added again.
     */
    public void refreshForHero(int index) {
        item.bindDay(index);
        updateClaimButton(index);

        // Refresh the content table
        contentTable.clearChildren();
        // A required level of zero or more shows the VIP text and store button; a negative level
        // shows the normal tagline.
        if (DailySignIn.getRequiredLevel(index) >= 0) {
            countLabel.setText(TextKeys.signinVipReqTagline.format(DailySignIn.getRequiredLevel(index)));
            contentTable.add(countLabel).expandX().fill();
            contentTable.row();
            contentTable.add(storeButton);
        } else {
            contentTable.add(infoLabel).expandX().fill();
        }
    }

    @Override
    protected Drawable getIcon() {
        return null;
    }

    @Override
    protected SmoothLabelStyle getDescription() {
        return new SmoothLabelStyle("Klepto", 20, "soft_orange", FontStyle.SHADOW, AppHolder.app.getFontProvider());
    }

    @Override
    protected String getTitle() {
        return TextKeys.signinTodaysReward.toString();
    }

    /** Create a backdrop colored image */
    protected Image createBackdrop() {
        return UiFactory.createColoredBox(skin, 0, 0, 0, .4f, true);
    }
}
