package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.profile.Profile;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.LazyString;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.UiUtils;

/**
 * Displays a button to sign in/out of GameCenter or GooglePlay
 */
class GameCenterWidget extends Table {

    /**
     * Kept so the sign-in listener and the icon can reach the owning screen's assets.
     */
    final QuestsScreen owner;
    /**
     * Logged-in state as of the last rebuild; act compares against it to detect a change.
     */
    private boolean signedIn;

    public GameCenterWidget(QuestsScreen owner) {
        this.owner = owner;
        rebuild();
    }

    /**
     * Picks the Game Center profile on iOS and the Google Play profile on every other platform;
     * either may be null.
     */
    private Profile currentSession() {
        return
                Gdx.app.getType() == ApplicationType.iOS ? AppHolder.app.getProfileProvider().getCachedProfile() : AppHolder.app.getProfileProvider().getLocalProfile();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Rebuild whenever the logged in state of the service changes
        if (currentSession() != null && currentSession().isLoggedIn() != signedIn) {
            rebuild();
        }
    }

    /**
     * Clears and recreates all children, so it may run repeatedly without stacking buttons.
     */
    final void rebuild() {
        clearChildren();
        Profile session = currentSession();

        String iconPath = "base/gamecenter_icon";
        float iconSize = UiUtils.scaleDp(25);
        float leftPadding = UiUtils.scaleDp(7);
        float textPadding = UiUtils.scaleDp(15);
        LazyString disconnectText = TextKeys.viewInGamecenter;
        CharSequence connectText = TextKeys.gameCenter;

        // Every value set above is the iOS default and is overridden here for all other platforms.
        if (Gdx.app.getType() != ApplicationType.iOS) {
            iconPath = "base/games_controller_grey";
            iconSize = UiUtils.scaleDp(25);
            leftPadding = UiUtils.scaleDp(10);
            textPadding = UiUtils.scaleDp(20);
            disconnectText = TextKeys.viewInGoogleGames;
            connectText = TextKeys.connectWithNetwork.format(TextKeys.googlePlus);
        }

        // With no profile for this platform the widget is hidden, and signedIn keeps its old
        // value.
        if (session == null) {
            setVisible(false);
        } else {
            setVisible(true);

            if (session.isLoggedIn()) {
                LabeledButton signOffButton = UiFactory.createLabeledButtonWithFont(owner.assets, disconnectText, FontFace.Klepto_Shadow, 12, ButtonStyle.ORANGE);
                signOffButton.layoutLabel(textPadding);
                add(signOffButton);

                Image icon = new Image(owner.assets.getDrawable(iconPath), Scaling.fit);
                // Put the icon in a table over the button so we can pad it a bit from the left hand side
                Table iconStack = new Table();
                iconStack.setFillParent(true);
                iconStack.add(icon).size(iconSize).expand().left().padLeft(leftPadding).padBottom(UiUtils.scaleDp(2));
                signOffButton.addActor(iconStack);

                // Add a listener to sign out of the current service

                signOffButton.addListener(new ConnectListener(this, session));

            } else {

                LabeledButton signOffButton = UiFactory.createLabeledButtonWithFont(owner.assets, connectText, FontFace.Klepto_Shadow, 12, ButtonStyle.ORANGE);
                signOffButton.layoutLabel(textPadding);
                add(signOffButton);

                Image icon = new Image(owner.assets.getDrawable(iconPath), Scaling.fit);
                // Put the icon in a table over the button so we can pad it a bit from the left hand side
                Table iconStack = new Table();
                iconStack.setFillParent(true);
                iconStack.add(icon).size(iconSize).expand().left().padLeft(leftPadding).padBottom(UiUtils.scaleDp(2));
                signOffButton.addActor(iconStack);

                // Add a listener to sign in to the correct service

                signOffButton.addListener(new SignInListener(this, session));
            }

            // Recorded after the buttons are built, so act only rebuilds on a later change of
            // state.
            signedIn = session.isLoggedIn();
        }
    }
}
