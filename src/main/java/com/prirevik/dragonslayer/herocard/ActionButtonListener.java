package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

/**
 * Acts on an opponent row: the player's own row dismisses, and another one is picked only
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
            if (target.isSelf) {
                target.selectionListener.onDismiss();
            } else if (target.canFight){
                target.selectionListener.onSelect(target.opponentRow);
            }
        }
    }
}
