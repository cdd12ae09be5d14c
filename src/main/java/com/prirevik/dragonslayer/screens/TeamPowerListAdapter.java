package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.ui.virtuallist.ListAdapter;
import com.prirevik.dragonslayer.arena.ArenaUnit;
import com.prirevik.dragonslayer.arena.GuildRecommendation;
import com.prirevik.dragonslayer.ui.dialog2.RankingEntryPanel;
import com.prirevik.dragonslayer.ui.dialog2.PlayerInfoPanel;

/**
 * Feeds the virtual ranking list from either the guild or the player entries, chosen by the
 * owner's guildMode flag.
 */
class TeamPowerListAdapter extends ListAdapter {
   final RankingScreen owner;

   TeamPowerListAdapter(RankingScreen owner) {
      this.owner = owner;
   }

   @Override
   public int getRowCount() {
      // A null entry list counts as zero rows rather than failing.
      return this.owner.guildMode?(this.owner.guildEntries != null?this.owner.guildEntries.size():0):(this.owner.playerEntries != null?this.owner.playerEntries.size():0);
   }

   @Override
   public int getTypeCount() {
      return 2;
   }

   // Guild rows use type 1, player rows type 0.
   @Override
   public int getItemType(int index) {
      // Every row shares one view type, since the mode applies to the whole list rather than per
      // index.
      return this.owner.guildMode?1:0;
   }

   @Override
   public WidgetGroup getView(int index, WidgetGroup view) {
      switch(this.getItemType(index)) {
      case 1:
         // Reuses the recycled view when given; otherwise builds a new panel matching the row
         // type.
         return (WidgetGroup)(null == view?new RankingEntryPanel(this.owner.assets, false):view);
      default:
         return (WidgetGroup)(null == view?new PlayerInfoPanel(this.owner.assets, false):view);
      }
   }

   @Override
   public float getRowSpacing(int index) {
      // Every row gets the same spacing.
      return this.rowSpacing;
   }

   @Override
   public void setView(int index, WidgetGroup view) {
      // Must agree with getView, because the view is cast to the panel class chosen there.
      if(this.getItemType(index) == 1) {
         // Assumes guildEntries is non-null here; getRowCount reports zero rows when it is null, so
         // no bind should occur.
         GuildRecommendation recommendation = (GuildRecommendation)this.owner.guildEntries.get(index);
         ((RankingEntryPanel)view).update(recommendation.info, this.owner.rankingType);
      } else {
         ArenaUnit unit = (ArenaUnit)this.owner.playerEntries.get(index);
         ((PlayerInfoPanel)view).updateStats(this.owner.rankingType, unit);
      }

   }
}
