/*
 * Handles the choice made in the expedition retry dialog: ends the battle through the expedition
 * screen at most once, then closes the dialog and pops a screen when the screen manager has more
 * than one.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.AppHolder;

class ExpeditionChoiceListener implements ChoiceCallback {
    final ExpeditionDialog window;

    ExpeditionChoiceListener(ExpeditionDialog window) {
        this.window = window;
    }

    @Override
    public void onChoice(DialogResult choice) {
        // BUTTON_2 passes false as the last finishBattle flag, while BUTTON_1 and CANCEL pass
        // true; any other result finishes nothing but still closes.
        switch (choice) {
        case BUTTON_2:
            if (!window.actionTaken) {
                window.expedition.finishBattle(true, false, false);
                window.actionTaken = true;
            }
            break;
        case BUTTON_1:
        case CANCEL:
            if (!window.actionTaken) {
                window.expedition.finishBattle(true, false, true);
                window.actionTaken = true;
            }
            break;
        default:
            break;
        }
        window.close();

        if (AppHolder.app.getScreenManager().hasMultipleScreens()) {
            AppHolder.app.getScreenManager().popScreen();
        }
    }
}
