/*
 * Tab-button change listener for HeroSummaryWindow. For the newly checked button it swaps the
 * content container to that tab's view, records the tab state, posts a tutorial tab-change event
 * and refreshes tutorial highlights.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.tutorial.TutorialEvent;
import com.prirevik.dragonslayer.game.tutorial.TutorialParamKey;

class TabChangeListener extends ChangeListener {
   final HeroSummaryWindow owner;
   final CharSequence tabName;

   TabChangeListener(HeroSummaryWindow owner, CharSequence tabName) {
      this.owner = owner;
      this.tabName = tabName;
   }

   @Override
   public void changed(ChangeListener.ChangeEvent event, Actor actor) {
      Button button = (Button)actor;
      // Buttons also fire a change event when they become unchecked; this guard keeps that event
      // from switching tabs or posting a second tutorial event.
      if(button.isChecked()) {
         // Each tab button must carry a HeroTab user object; any other type fails the cast.
         switch((HeroTab)button.getUserObject()) {
         case GEAR:
            this.owner.currentTab = HeroTabState.GEAR;
            this.owner.contentContainer.setActor(this.owner.gearPanel);
            break;
         case POWERS:
            this.owner.currentTab = HeroTabState.SKILLS;
            this.owner.contentContainer.setActor(this.owner.heroGearView);
            break;
         case STATS:
            this.owner.currentTab = HeroTabState.STATS;
            // Unlike the other tabs, the stats view is rebuilt on every switch.
            this.owner.contentContainer.setActor(this.owner.buildStatsPanel());
            break;
         default:
            break;
         }

         // The event is posted before lastTabName is overwritten, so OLD_VALUE carries the
         // previous tab's name.
         EventBus.post(EventFactory.create(AppHolder.app.getPlayerState(), TutorialEvent.HERO_SUMMARY_TAB_CHANGE).withParam(TutorialParamKey.OLD_VALUE, this.owner.lastTabName).withParam(TutorialParamKey.NEW_VALUE, this.tabName));
         this.owner.lastTabName = this.tabName;
         this.owner.refreshTutorialHighlights();
      }
   }
}
