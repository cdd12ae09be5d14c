/*
 * Handles a tap on the hero chooser's fight button by checking four cases in order, where the
 * first match wins. A tutorial restriction shows an error. An empty lineup shows a message dialog.
 * A lineup that is not full while some hero could still be added shows a two-button confirmation
 * whose callback is ConfirmDialogListener. Otherwise the button is disabled, relabelled as
 * loading, and the screen's fight start runs directly.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.game.tutorial.TutorialRestriction;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.MessageDialog;
import com.prirevik.dragonslayer.ui.dialog2.TwoButtonDialog;

class FightButtonListener extends TapClickListener {
    final HeroChooserScreen screen;
    final LabeledButton fightButton;

    FightButtonListener(HeroChooserScreen screen, LabeledButton fightButton) {
        super();
        this.screen = screen;
        this.fightButton = fightButton;
    }

    @Override
    public void onClick(InputEvent event) {

        if (TutorialHelper.isRestricted(TutorialRestriction.HERO_CHOOSER_PREVENT_CONTINUE)) {
            // The error goes to whichever screen the screen manager reports as current, not
            // necessarily this listener's screen.
            AppHolder.app.getScreenManager().getCurrentScreen().showError(TextKeys.tutorialCantDoThatYet);

        } else if (screen.lineup.isEmpty()) {
            // check if they have a lineup selected
            MessageDialog d = new MessageDialog("", true);
            d.setButtonText(TextKeys.back);
            d.setMessage(screen.getTitle());
            d.show();

        } else if (!screen.lineup.isFull() && !screen.noMoreHeroesAvailable()) {
            // If more heroes could still be added, ask if they want to change anything
            // Get message and button labels
            final String message = TextKeys.lineupNotFullTitle.toString();

            // Reached only when a free hero still passes canSelectHero, so a full lineup, or one
            // with nothing left to pick, skips this prompt and starts at once.
            TwoButtonDialog d = new TwoButtonDialog(message, true);
            // Button 2 carries the fight label (disableLifecycle's default) and is the only one
            // ConfirmDialogListener acts on; button 1 leaves the lineup as it is.
            d.setButton2Text(screen.disableLifecycle());
            d.setButton1Text(TextKeys.selectHeroes);
            d.setMessage(screen.getSubtitle());
            d.setCallback(new ConfirmDialogListener(this));

            d.show();
        } else {
            // Disable so it cant be double clicked, and show loading
            fightButton.setDisabled(true);
            fightButton.setText(TextKeys.loading.toString());

            screen.onFightStart();
        }

    }
}
