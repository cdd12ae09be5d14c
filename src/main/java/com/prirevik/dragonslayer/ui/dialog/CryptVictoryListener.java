/*
 * Opens a CryptListPanel in crypt mode with empty items, units, assists and health data plus fixed
 * sample numbers. The shared close callback is attached before the animation menu closes and the
 * panel is shown.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.dialog2.CloseListener;

import java.util.HashSet;

class CryptVictoryListener extends ChangeListener {
    
    final AnimationMenu animationMenu;
    final CloseListener closeListener;

    CryptVictoryListener(AnimationMenu animationMenu, CloseListener closeListener) {
        this.animationMenu = animationMenu;
        this.closeListener = closeListener;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        
        BattleMode battleMode = BattleMode.CRYPT;
        
        HashSet<ItemSummary> items = new HashSet<>();
        
        Array<UnitActor> units = new Array<>();
        
        Array<Array<UnitStatBlock>> assists = new Array<>();
        
        ObjectFloatMap<UnitStatBlock> healthPercentages = new ObjectFloatMap<>();
        
        // With every collection empty, the panel is shown without any rewards or heroes to list.
        CryptListPanel panel = new CryptListPanel(battleMode, items, 500, 0, units, 0, assists, 0, healthPercentages, 1, true, false);
        panel.setCloseListener(closeListener);
        this.animationMenu.close();
        panel.show();
    }
    
}
