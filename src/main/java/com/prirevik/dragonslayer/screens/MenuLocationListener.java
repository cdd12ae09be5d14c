/*
 * Routes a tapped main-menu section to its screen, window or delayed task. Most sections first
 * check an unlock through UnlockStats, and a locked one usually gets a five-second toast naming
 * the location and the required team level. Some also need guild membership or a chosen player
 * name. Tutorial restrictions can silence the campaign and sign-in buttons, and chests and sign-in
 * open through Timer tasks after a short delay.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.data.campaign.CampaignLevel;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.game.tutorial.TutorialRestriction;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.mainmenu.MainMenuSection;
import com.prirevik.dragonslayer.mainmenu.MainMenuSectionListener;
import com.prirevik.dragonslayer.herocard.EventListWindow;
import com.prirevik.dragonslayer.enummap.UiUtils;

class MenuLocationListener implements MainMenuSectionListener {
   final MainMenuScreen screen;

   MenuLocationListener(MainMenuScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onSectionSelected(MainMenuSection section) {
      // Built for every section before the switch. For example, a locked MERCHANT tap shows the
      // trader upsell name, a space, then the traderUnlock text; sections without an upsell name
      // get only a leading space.
      String prefix = MainMenuScreen.access$3000(this.screen, section) + " ";
      switch(section) {
      // Opens the campaign chooser at the chapter of the player's furthest NORMAL-difficulty
      // level; while the tutorial restriction holds, the tap does nothing.
      case CAMPAIGN:
         if(!TutorialHelper.isRestricted(TutorialRestriction.MAIN_SCREEN_DISABLE_CAMPAIGN_BUTTON)) {
            CampaignLevel level = CampaignManager.getFurthestLevel(AppHolder.app.getPlayerState(), CampaignDifficulty.NORMAL);
            AppHolder.app.getScreenManager().showScreen(new CampaignChooserScreen(CampaignDifficulty.NORMAL, level.getChapter(), -1));
         }
         break;
      case THE_MOUNTAIN:
         if(UnlockStats.isUnlocked(Unlockable.THE_MOUNTAIN, AppHolder.app.getPlayerState())) {
            AppHolder.app.getScreenManager().showScreen(new MountainChooserScreen());
         } else {
            // The locked toast is the prefix, then teamLevelLocked filled with the section label
            // and the required team level, shown for 5 seconds; the other team-level gates below
            // follow the same pattern.
            this.screen.showToastWithDuration(prefix + TextKeys.teamLevelLocked.format(section.label, Integer.valueOf(UnlockStats.getTeamLevelReq(Unlockable.THE_MOUNTAIN))).toString(), 5.0F);
         }
         break;
      case CHALLENGES:
         if(UnlockStats.isUnlocked(Unlockable.CHALLENGES, AppHolder.app.getPlayerState())) {
            AppHolder.app.getScreenManager().showScreen(new ChallengesChooserScreen());
         } else {
            this.screen.showToastWithDuration(prefix + TextKeys.teamLevelLocked.format(section.label, Integer.valueOf(UnlockStats.getTeamLevelReq(Unlockable.CHALLENGES))).toString(), 5.0F);
         }
         break;
      case MERCHANT:
         // Either the trader unlock or the CAMPAIGN_UNLOCKED profile flag opens the merchant; the
         // traderUnlock toast appears only when both are missing.
         if(!UnlockStats.isUnlocked(Unlockable.TRADER, AppHolder.app.getPlayerState()) && !AppHolder.app.getPlayerState().hasFlag(ProfileFlag.CAMPAIGN_UNLOCKED)) {
            this.screen.showToastWithDuration(prefix + TextKeys.traderUnlock.toString(), 5.0F);
         } else {
            AppHolder.app.getScreenManager().showScreen(new MerchantScreen(MerchantType.NORMAL));
         }
         break;
      case ENCHANTING:
         if(!UnlockStats.isUnlocked(Unlockable.ENCHANTING, AppHolder.app.getPlayerState())) {
            this.screen.showToastWithDuration(prefix + TextKeys.teamLevelLocked.format(section.label, Integer.valueOf(UnlockStats.getTeamLevelReq(Unlockable.ENCHANTING))).toString(), 5.0F);
         } else {
            AppHolder.app.getScreenManager().showScreen(new EnchantingScreen());
         }
         break;
      case EXPEDITION:
         if(UnlockStats.isUnlocked(Unlockable.EXPEDITION, AppHolder.app.getPlayerState())) {
            AppHolder.app.getScreenManager().showScreen(new ExpeditionMainScreen());
         } else {
            this.screen.showToastWithDuration(prefix + TextKeys.teamLevelLocked.format(section.label, Integer.valueOf(UnlockStats.getTeamLevelReq(Unlockable.EXPEDITION))).toString(), 5.0F);
         }
         break;
      case CRYPT:
         if(UnlockStats.isUnlocked(Unlockable.CRYPT_RAID, AppHolder.app.getPlayerState())) {
            // An unlocked crypt still needs guild membership, read as a positive getGuildTime();
            // without it a plain toast appears with no location prefix.
            if(AppHolder.app.getPlayerState().getGuildTime() > 0L) {
               AppHolder.app.getScreenManager().showScreen(new CryptScreen());
            } else {
               this.screen.showToast(TextKeys.joinGuildToUseCrypt);
            }
         } else {
            this.screen.showToastWithDuration(prefix + TextKeys.teamLevelLocked.format(section.label, Integer.valueOf(UnlockStats.getTeamLevelReq(Unlockable.CRYPT_RAID))).toString(), 5.0F);
         }
         break;
      case FIGHT_PIT:
         if(UnlockStats.isUnlocked(Unlockable.FIGHT_PIT, AppHolder.app.getPlayerState())) {
            // a player who has not picked a name yet is asked for one before entering
            if(AppHolder.app.getPlayerState().getCounter(ProfileFlag.FREE_NAME_CHANGE) == 0) {
               (new UnlockDialog(this)).show();
            } else {
               // Once a name exists the arena opens directly; after the name dialog,
               // UnlockDialogCallback opens it only if a name was saved.
               AppHolder.app.getScreenManager().showScreen(new ArenaLeagueScreen());
            }
         } else {
            this.screen.showToastWithDuration(prefix + TextKeys.teamLevelLocked.format(section.label, Integer.valueOf(UnlockStats.getTeamLevelReq(Unlockable.FIGHT_PIT))).toString(), 5.0F);
         }
         break;
      case GUILDS:
         if(UnlockStats.isUnlocked(Unlockable.GUILDS, AppHolder.app.getPlayerState())) {
            if(AppHolder.app.getPlayerState().getGuildTime() > 0L) {
               // Members go to their guild summary, which is passed the guild time value;
               // non-members get guild recommendations instead.
               AppHolder.app.getScreenManager().showScreen(new GuildSummaryScreen(AppHolder.app.getPlayerState().getGuildTime()));
            } else {
               AppHolder.app.getScreenManager().showScreen(new GuildRecommendationScreen());
            }
         } else {
            this.screen.showToastWithDuration(prefix + TextKeys.teamLevelLocked.format(section.label, Integer.valueOf(UnlockStats.getTeamLevelReq(Unlockable.GUILDS))).toString(), 5.0F);
         }
         break;
      case RANKED_EVENTS:
         AppHolder.app.getScreenManager().showScreen(new RankingScreen());
         break;
      // Shows a plain EventListWindow, unlike the daily popup, whose getBubble() returns false.
      case EVENTS:
         (new EventListWindow()).show();
         break;
      case CHESTS:
         // The chests screen opens 0.35 seconds later through OpenChestsTask, not directly in this
         // handler.
         UiUtils.runAfterDelay(new OpenChestsTask(this), 0.35F);
         break;
      case DEBUG:
         AppHolder.app.getScreenManager().showScreen(new DebugMenuScreen());
         break;
      case SIGN_IN:
         if(!TutorialHelper.isRestricted(TutorialRestriction.MAIN_SCREEN_DISABLE_SIGN_IN_BUTTON)) {
            // The sign-in window opens half a second after the tap through OpenSignInTask.
            UiUtils.runAfterDelay(new OpenSignInTask(this), 0.5F);
         }
         break;
      default:
         break;
      }

   }
}
