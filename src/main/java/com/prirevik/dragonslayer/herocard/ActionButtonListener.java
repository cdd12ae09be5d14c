package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

/**
 * Toggles the opponent selection: a selected panel dismisses, and an unselected one is picked only
 * if a challenge is allowed.
 */
class ActionButtonListener extends TapClickListener {
    final FightPitOpponentPanel target;

    ActionButtonListener(FightPitOpponentPanel target) {
        this.target = target;
    }

    @Override
    public void onClick(InputEvent event) {
        // With no listener the click does nothing.
        if (target.selectionListener != null) {
            if (target.selected) {
                target.selectionListener.onDismiss();
            } else if (target.allowChallenge){
                target.selectionListener.onSelect(target.opponentInfo);
            }
        }
    }
}
