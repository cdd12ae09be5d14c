/*
 * Handles the defeat dialog's choice for an expedition battle. Button 1 finishes the battle
 * without persisting unit state, button 2 or cancel finishes it with unit state persisted, and any
 * other result finishes nothing. Afterwards the first window is closed unless it is hidden, and
 * the screen is popped only when more than one screen is stacked.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.ui.dialog2.ChoiceCallback;
import com.prirevik.dragonslayer.ui.dialog2.DialogResult;
import com.prirevik.dragonslayer.ui.dialog2.WindowState;

class ExpeditionButtonListener implements ChoiceCallback {

    final ExpeditionAttackScreen screen;

    ExpeditionButtonListener(ExpeditionAttackScreen s) {
        this.screen = s;
    }

    @Override
    public void onChoice(DialogResult result) {
        switch (result) {
            case BUTTON_1:
                this.screen.finishBattle(false, false, false);
                break;
            case BUTTON_2:
            case CANCEL:
                this.screen.finishBattle(false, false, true);
                break;
            default:
                break;
        }
        // The dialog is closed and the fight left for the map, as the victory's choice does.
        if (!this.screen.getWindows().isEmpty() && this.screen.getWindows().get(0).getState() != WindowState.HIDDEN) {
            this.screen.getWindows().get(0).close();
        }
        if (this.screen.game.getScreenManager().hasMultipleScreens()) {
            this.screen.game.getScreenManager().popScreen();
        }
    }
}
