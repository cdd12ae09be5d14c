/*
 * Adapter that feeds UnitStatBlock entries to the hero screen's VirtualList. It creates
 * HeroInfoPanel widgets wired to the screen's tap listener, and on each bind tags the panel with a
 * tutorial target name before setting its hero. Any data change in the list triggers a full UI
 * refresh of the screen.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.ui.virtuallist.VirtualListAdapter;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.campaign.EquipmentRules;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.ui.dialog2.HeroInfoPanel;

class HeroListAdapter extends VirtualListAdapter<UnitStatBlock>
{
    HeroListAdapter(final HeroMgmtScreen screen)
    {
        this.screen = screen;
    }
    
    @Override
    public void bindView(final int index, final int modelIndex, final WidgetGroup widget, final UnitStatBlock item)
    {
        final HeroInfoPanel panel = (HeroInfoPanel)widget;
        // The three special kinds are checked first, so they keep their own tutorial name even if
        // they could evolve. Any other hero gets the evolvable tag only when the player state
        // allows it. Otherwise the name is set to null, so a reused panel does not keep the
        // previous hero's tag.
        if (item.getKind() == UnitType.ELECTROYETI)
        {
            panel.setName(TutorialTarget.HERO_MGMT_YETI.name());
        }
        else if (item.getKind() == UnitType.CENTAUR_OF_ATTENTION)
        {
            panel.setName(TutorialTarget.HERO_MGMT_CENTUAR.name());
        }
        else if (item.getKind() == UnitType.DRAGON_LADY)
        {
            panel.setName(TutorialTarget.HERO_MGMT_DRAGON_LADY.name());
        }
        else if (EquipmentRules.canEvolveHero(item.getKind(), this.screen.game.getPlayerState()))
        {
            panel.setName(TutorialTarget.HERO_MGMT_EVOLVABLE.name());
        }
       else
        {
            panel.setName(null);
        }
        panel.setHero(item);
    }
    
    @Override
    public void onDataChanged()
    {
        this.screen.refreshUI();
    }
    
    @Override
    public WidgetGroup createView()
    {
        final HeroInfoPanel panel = new HeroInfoPanel(this.screen.assets);
        panel.setListener(this.screen.itemListener);
        return panel;
    }
    
    @Override
    protected WidgetGroup createPooledWidget()
    {
        // Pooled widgets are built exactly like fresh views, so they also carry the tap listener.
        return this.createView();
    }
    
    final HeroMgmtScreen screen;
}
