/*
 * Hero chooser for a fight pit attack. When the fight starts, it saves the lineup and asks the
 * server to start the attack on the stored pit with the stored auto-play flag. When the start
 * response arrives, the server's seeds are copied into the player's seed store and the formation
 * change is sent. The arena attack screen then opens with the chosen heroes.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.common.EnumSeedStore;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.LineupBattleType;
import com.prirevik.dragonslayer.arena.StartArenaAttackResponse;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.grunt.core.GruntMessage;
import java.util.Iterator;
import java.util.Map.Entry;

public class FightPitAttackTask extends HeroChooserScreen {
   private long pitId;
   private boolean autoPlay;

   public FightPitAttackTask(long pitId, boolean autoPlay) {
      super(BattleMode.FIGHT_PIT, LineupBattleType.FIGHT_PIT_ATTACK, null, null);
      this.pitId = pitId;
      this.autoPlay = autoPlay;
   }

   @Override
   protected void onFightStart() {
      this.saveLineup();
      ServerRequests.startFightPitAttack(this.pitId, this.autoPlay);
   }

   @Override
   public boolean handleKeyEvent(GruntMessage event) {
      // Only a StartArenaAttackResponse is handled; any other message returns false, reporting it
      // unhandled.
      boolean handled = false;
      if(event instanceof StartArenaAttackResponse) {
         StartArenaAttackResponse response = (StartArenaAttackResponse)event;
         Iterator iterator = response.arenaRandom.seeds.entrySet().iterator();

         // seed the local random sources with the values sent by the server
         while(iterator.hasNext()) {
            Entry entry = (Entry)iterator.next();
            ((EnumSeedStore)this.game.getPlayerState().getRewards()).setSeed((Enum)entry.getKey(), ((Long)entry.getValue()).longValue());
         }

         // The formation is sent before the screen switch, using the lineup heroes as they stand
         // when the response arrives.
         ServerRequests.applyFormationChange(this.chooserType, toHeroLineup(this.lineup.getHeroes()));
         this.gameStateManager.showScreen(new ArenaAttackScreen(response, toArray(this.lineup.getHeroes())));
         handled = true;
      }

      return handled;
   }

   @Override
   protected CharSequence getFightLabel() {
      return TextKeys.fight;
   }
}
