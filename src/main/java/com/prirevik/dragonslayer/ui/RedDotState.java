/*
 * Caches red-dot alert flags for main-menu sections and for menu groups. refresh recomputes them
 * from a player profile, and the has queries read them back. For each section it iterates, refresh
 * asks one rule, such as free chests, an unclaimed sign-in, completable quests or unclaimed mail,
 * and stores one flag. registerListeners hooks RefreshOnEventListener to TimestampedTask events,
 * so the flags are recomputed as those events arrive. reset empties everything, so every query
 * reads false until the next refresh.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.action.ActionFreezeManager;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.TimestampedTask;
import com.prirevik.dragonslayer.game.campaign.ChallengeImmunity;
import com.prirevik.dragonslayer.game.campaign.ChestRewards;
import com.prirevik.dragonslayer.game.campaign.DailySignIn;
import com.prirevik.dragonslayer.game.campaign.EquipmentRules;
import com.prirevik.dragonslayer.game.campaign.EventManager;
import com.prirevik.dragonslayer.game.campaign.FightPitService;
import com.prirevik.dragonslayer.game.campaign.MailService;
import com.prirevik.dragonslayer.game.campaign.MercenaryService;
import com.prirevik.dragonslayer.game.campaign.MountainRules;
import com.prirevik.dragonslayer.game.campaign.TraderService;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.ui.dialog2.MenuSection;
import com.prirevik.dragonslayer.mainmenu.MainMenuSection;

import java.util.EnumMap;
import java.util.Map;

public class RedDotState {

    private static final Map<MainMenuSection, Boolean> alertStates = new EnumMap<MainMenuSection, Boolean>(MainMenuSection.class);
    private static final Map<MenuSection, Boolean> groupAlertStates = new EnumMap<MenuSection, Boolean>(MenuSection.class);
    /**
     * Set only from the group flags; main-menu section alerts never change it.
     */
    private static boolean anyAlert = false;

    public static void reset() {
        alertStates.clear();
        groupAlertStates.clear();
        anyAlert = false;
    }

    public static void registerListeners() {
        EventBus.register(TimestampedTask.class, new RefreshOnEventListener());
        ActionFreezeManager.pushFreeze();
    }

    /**
     * Every iterated entry is overwritten on each call, so flags from an earlier call or profile
     * do not survive. Sections without a case are stored as false.
     */
    public static void refresh(PlayerProfile profile) {
        for (MainMenuSection section : MainMenuSection.getAll()) {
            boolean hasAlert;
            switch (section) {
                case CHESTS:
                    hasAlert = ChestRewards.hasAnyFreeChest(profile);
                    break;
                case SIGN_IN:
                    hasAlert = !DailySignIn.isTodayClaimed(profile);
                    break;
                case EVENTS:
                    hasAlert = EventManager.hasUnseenEvent(profile);
                    break;
                case MERCHANT:
                    hasAlert = TraderService.shouldShowMerchant(profile);
                    break;
                case FIGHT_PIT:
                    hasAlert = FightPitService.canEnterFightPit(profile);
                    break;
                case THE_MOUNTAIN:
                    hasAlert = MountainRules.hasMountainAttackReady(profile);
                    break;
                case CHALLENGES:
                    hasAlert = ChallengeImmunity.isChallengeAttackReady(profile);
                    break;
                case GUILDS:
                    hasAlert = MercenaryService.hasEligibleHeroes(profile);
                    break;
                default:
                    hasAlert = false;
                    break;
            }

            alertStates.put(section, hasAlert);
        }

        boolean hasAnyGroupAlert = false;
        for (MenuSection groupSection : MenuSection.getValues()) {
            boolean hasAlert;

            switch (groupSection) {
                case QUESTS:
                    // On the client, getActiveQuests and getInactiveQuests fill one shared list,
                    // so each is fully iterated here before the other is called.
                    hasAlert = QuestHelper.hasCompletableActive(profile);
                    break;
                case MEDALS:
                    hasAlert = QuestHelper.hasCompletableInactive(profile);
                    break;
                case HEROES:
                    // Upgrade availability depends on the content update the app currently has
                    // active, not just on the profile.
                    hasAlert = EquipmentRules.hasAnyUpgrade(profile, AppHolder.app.getActiveContentUpdate());
                    break;
                case ITEMS:
                    hasAlert = false;
                    break;
                case MAILBOX:
                    hasAlert = MailService.hasUnclaimedMail(profile);
                    break;
                default:
                    hasAlert = false;
                    break;
            }

            groupAlertStates.put(groupSection, hasAlert);
            // For example, QUESTS false and MAILBOX true give anyAlert true.
            hasAnyGroupAlert |= hasAlert;
        }

        RedDotState.anyAlert = hasAnyGroupAlert;
    }

    /**
     * A section absent from the map, whether before the first refresh or after reset, yields null,
     * and Boolean.TRUE.equals turns that into false.
     */
    public static boolean hasAlert(MainMenuSection section) {
        return Boolean.TRUE.equals(alertStates.get(section));
    }
    
    public static boolean hasGroupAlert(MenuSection groupSection) {
        return Boolean.TRUE.equals(groupAlertStates.get(groupSection));
    }

    public static boolean hasAnyAlert() {
        return anyAlert;
    }

}
