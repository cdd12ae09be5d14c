/*
 * Handles a tap on the plus button of HeroShardPopup. Each tap builds and shows a new
 * ItemInfoPanel for the stone item type that UnitStats gives for the hero's kind.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.TapClickListener;

class HeroShardAddListener extends TapClickListener {
    final HeroShardPopup owner;
    final UnitStatBlock hero;

    HeroShardAddListener(HeroShardPopup owner, UnitStatBlock hero)
    {
        super();
        this.owner = owner;
        this.hero = hero;
    }

    @Override
    public void onClick(InputEvent event) {
        ItemInfoPanel yesNoDialog = new ItemInfoPanel(UnitStats.getStoneType(hero.getKind()));
        yesNoDialog.show();
    }

}
