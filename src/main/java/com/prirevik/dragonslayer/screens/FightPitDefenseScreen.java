/*
 * Hero chooser configured for setting the fight pit defence lineup rather than starting a battle.
 * Confirming saves the lineup and leaves the screen, and the confirm label reads "set" instead of
 * a fight prompt.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.LineupBattleType;
import com.prirevik.dragonslayer.text.TextKeys;

public class FightPitDefenseScreen extends HeroChooserScreen {
    
    public FightPitDefenseScreen() {
        // The fight pit mode with the defence lineup type decides which lineup saveLineup writes.
        // The two trailing arguments are passed as null.
        super(BattleMode.FIGHT_PIT, LineupBattleType.FIGHT_PIT_DEFENSE, null, null);
    }
    
    @Override
    protected CharSequence getTitle() {
        return TextKeys.fightPitNoHeroSelectedDetail;
    }
    
    @Override
    protected CharSequence disableLifecycle() {
        return TextKeys.set;
    }
    
    @Override
    protected CharSequence getSubtitle() {
        return TextKeys.fightPitMoreHeroesSelectableDetail;
    }
    
    @Override
    protected void onFightStart() {
        this.saveLineup();
        this.gameStateManager.popScreen();
    }
    
    @Override
    protected CharSequence getFightLabel() {
        return TextKeys.set;
    }
}
