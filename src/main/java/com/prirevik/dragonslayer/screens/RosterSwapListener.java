/*
 * Reacts to a PlainEntityAction by reordering Bardbarian skills. Ally units are handled only when
 * the model reports no front attacker, and enemy units only when it reports no front defender.
 * Each side has a flag on the screen that, once set, makes later events skip that side. Within the
 * event that sets the flag, the loop keeps going, so every qualifying unit on that side is
 * swapped.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.PlainEntityAction;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.arena.UnitType;

class RosterSwapListener implements EventListener2<PlainEntityAction> {

    final BattleScreen screen;

    RosterSwapListener(BattleScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEvent(PlainEntityAction action) {
        // swap the third and fourth skills of Bardbarian units, once per side
        if (!screen.model.hasFrontAttacker() && !screen.allyBardSwapped) {
            for (UnitActor ally : screen.model.getAllies()) {
                Array skills = ally.getSkills();
                // Requiring more than three skills guarantees index 3 exists; a Bardbarian with
                // exactly three skills is skipped and leaves the flag unset.
                if (ally.getUnitInfo().getKind() == UnitType.BARDBARIAN && skills.size > 3) {
                    screen.allyBardSwapped = true;
                    skills.swap(2, 3);
                }
            }
        }
        if (!screen.model.hasFrontDefender() && !screen.enemyBardSwapped) {
            for (UnitActor enemy : screen.model.getEnemies()) {
                Array skills = enemy.getSkills();
                if (enemy.getUnitInfo().getKind() == UnitType.BARDBARIAN && skills.size > 3) {
                    screen.enemyBardSwapped = true;
                    skills.swap(2, 3);
                }
            }
        }
    }
}
