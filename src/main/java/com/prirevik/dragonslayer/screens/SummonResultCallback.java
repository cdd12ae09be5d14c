/*
 * Callback for the hero summon dialog. Once the reward is ready it rebuilds the hero list, and on
 * success it opens a NewHeroWindow for the summoned hero's item with the summon sound.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.herocard.ChestListener;
import com.prirevik.dragonslayer.herocard.NewHeroWindow;

class SummonResultCallback implements ChestListener
{
    SummonResultCallback(final HeroTapListener parent, final UnitStatBlock stats)
    {
        this.parent = parent;
        this.hero = stats;
    }
    
    @Override
    public void onRewardReady(final boolean success, final Object reward, final WidgetGroup content)
    {
        // The list is refreshed whether or not the summon succeeded, so the screen shows the state
        // the attempt left.
        this.parent.screen.refreshHeroes();
        if (success)
        {
            final NewHeroWindow popup = new NewHeroWindow(this.parent.screen.assets, UnitStats.getHeroItem(this.hero.getKind()), "", SoundEvent.hero_summon_sequence);
            popup.show();
        }
    }
    
    @Override
    public void onResult(final boolean success, final Object result)
    {
    }
    
    final HeroTapListener parent;
    final UnitStatBlock   hero;
}
