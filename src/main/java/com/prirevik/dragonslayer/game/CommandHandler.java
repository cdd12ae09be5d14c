/*
 * Runs one game command against a player profile by dispatching on its type to the equipment,
 * currency, mail, trader, campaign, guild and quest rule classes, then reports the outcome through
 * an optional callback. Parameters arrive as strings in a map keyed by CommandParam and each
 * branch parses only the ones it reads. handleCommand brackets the dispatch with
 * EventRecorder.beginEvent and endEvent; a ClientErrorException from any rule skips endEvent, goes
 * to EventRecorder.dispatchEvent and yields a failed callback with null data. showCommandError
 * separately turns such an error into a UI reaction based on its error code.
 */
package com.prirevik.dragonslayer.game;

import com.badlogic.gdx.Gdx;
import com.prirevik.common.collect.Pair;
import com.prirevik.common.util.CallerUtil;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.arena.Action2;
import com.prirevik.dragonslayer.arena.CommandParam;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ExpeditionRunData;
import com.prirevik.dragonslayer.arena.GameCommandType;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.arena.PlayerTimestampType;
import com.prirevik.dragonslayer.arena.PurchaseStore;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.events.error.ErrorMessages;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.game.campaign.CurrencyUtil;
import com.prirevik.dragonslayer.game.campaign.DailySignIn;
import com.prirevik.dragonslayer.game.campaign.EquipmentRules;
import com.prirevik.dragonslayer.game.campaign.ExpeditionLogic;
import com.prirevik.dragonslayer.game.campaign.FightPitService;
import com.prirevik.dragonslayer.game.campaign.GuildLogic;
import com.prirevik.dragonslayer.game.campaign.MailService;
import com.prirevik.dragonslayer.game.campaign.MercenaryService;
import com.prirevik.dragonslayer.game.campaign.TraderService;
import com.prirevik.dragonslayer.game.data.misc.TeamLevelStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.ui.ActionRouter;
import com.prirevik.dragonslayer.ui.QuestHelper;

import java.util.Map;

/**
 * Static functions for handling a command and all of its parameters.
 */
public class CommandHandler {

    /**
     * Tag used when the default branch logs a command type that has no case.
     */
    private static final String LOG_TAG = CallerUtil.getCallerFileName();

    /**
     * Exceptions other than ClientErrorException, such as a NumberFormatException from a missing
     * or malformed numeric parameter, leave this method without calling the callback or endEvent.
     */
    public static void handleCommand(GameCommandType type, UnitType unitType, ItemType itemType, PlayerProfile profile, Map<CommandParam, String> params, CommandCallback callback) {

        // Only PROMOTE, ADD_HERO_EXP and BUY_GOLD set this, so every other successful command
        // hands the callback null data.
        Object resultParams = null;
        try {
            // Opened before the switch so that whatever the rule classes do is recorded under this
            // command.
            EventRecorder.beginEvent(type, unitType, itemType, params);

            switch (type) {
                case EQUIP_ITEM:
                    // Enum.valueOf throws NullPointerException when SLOT is absent and
                    // IllegalArgumentException for an unknown slot name.
                    EquipmentRules.equipItem(unitType, itemType, ItemSlot.valueOf(params.get(CommandParam.SLOT)), profile);
                    break;

                case EVOLVE:
                    EquipmentRules.evolveHero(unitType, profile);
                    break;

                case PROMOTE:
                    // Whatever promoteRarity returns becomes the callback data.
                    resultParams = EquipmentRules.promoteRarity(unitType, profile,
                            AppHolder.app.getActiveContentUpdate());
                    break;

                case UNLOCK_HERO:
                    EquipmentRules.unlockHero(unitType, profile);
                    break;

                case UPGRADE_SKILL:
                    EquipmentRules.upgradeSkill(unitType, SkillType.valueOf(params.get(CommandParam.SKILL)), profile);
                    break;
                    
                case ADD_HERO_EXP:
                    // Level and XP are captured before addItemExp runs, so the callback receives
                    // the pre-change values for comparison with the hero afterwards; findHero must
                    // return a hero here.
                    resultParams = new Pair<>(profile.findHero(unitType).getLevel(),
                            profile.findHero(unitType).getXp());
                    EquipmentRules.addItemExp(unitType, itemType, profile);
                    break;
                    
                case VIEW_TREASURE:
                	break;
                	
                case BUY_STAMINA:
                    CurrencyUtil.buyStamina(profile);
                    break;

                case BUY_POWER_POINTS:
                    CurrencyUtil.buyPowerPoints(profile);
                    break;

                case BUY_GOLD:
                    // The COUNT parameter is parsed here and the value returned by buyGold becomes
                    // the callback data.
                    resultParams = CurrencyUtil.buyGold(Integer.parseInt(params.get(CommandParam.COUNT)), profile);
                    break;

                case GET_NEW_MAIL_MESSAGES:
                    // empty because we do not care
                    break;

                case MARK_MAIL_OPENED:
                    // The mail ID is parsed as a long, so a value that does not fit in a long is
                    // rejected with NumberFormatException.
                    MailService.collectMessage(Long.parseLong(params.get(CommandParam.ID)), profile);
                    break;

                case TAKE_MAIL_ATTACHMENTS:
                    MailService.deleteMessage(Long.parseLong(params.get(CommandParam.ID)), profile);
                    break;

                case REFRESH_TRADER:
                    TraderService.refreshTrader(MerchantType.valueOf(params.get(CommandParam.TYPE)), profile);
                    break;

                case PURCHASE_TRADER_ITEM:
                    // INDEX is boxed by Integer.valueOf and unboxed when passed on.
                    TraderService.purchaseTraderItem(MerchantType.valueOf(params.get(CommandParam.TYPE)),
                            itemType, profile, Integer.valueOf(params.get(CommandParam.INDEX)));
                    break;

                case SELL_ITEM:
                    CurrencyUtil.sellItem(itemType, Integer.valueOf(params.get(CommandParam.COUNT)), profile);
                    break;

                case REFRESH_SPECIAL_EVENTS:
                	break;

                case CLAIM_SIGNIN_REWARD:
                    DailySignIn.claimReward(profile, Integer.valueOf(params.get(CommandParam.INDEX)));
                    break;

                case DEBUG_COMMAND:
                    // The debug command name travels in the ID parameter, and the full map is
                    // forwarded for its own parsing.
                    DebugCommands.runDebugCommand(params.get(CommandParam.ID), unitType, itemType, profile, params);
                    break;

                case DEBUG_GIVE_ITEM:
                    profile.addItem(itemType, Integer.valueOf(params.get(CommandParam.COUNT)), false, "debug");
                    break;

                case DEBUG_GIVE_RESOURCE:
                    CurrencyUtil.grantCurrency(profile, CurrencyType.valueOf(params.get(CommandParam.TYPE)),
                            Integer.valueOf(params.get(CommandParam.COUNT)), false, "debug_gift");
                    break;

                case DEBUG_SET_TEAM_LEVEL:
                	// Raising the level sums the XP per step from the current level up to the
                	// target; from 3 to 5 that is getExpToNextLevel(3) plus getExpToNextLevel(4),
                	// granted as TEAM_XP so the normal XP path applies.
                	int level = Integer.valueOf(params.get(CommandParam.COUNT));
                	if (level > profile.getTeamLevel()) {
                		int startTeamLevel = profile.getTeamLevel();
                		int exp = 0;
                		for (int i = startTeamLevel; i < level; i++) {
                			exp += TeamLevelStats.getExpToNextLevel(i);
                		}
                		CurrencyUtil.grantCurrency(profile, CurrencyType.TEAM_XP, exp, false, "debug_set_team_level");
                	} else {
                		int startTeamLevel = profile.getTeamLevel();
                		profile.setTeamLevel(level);
                		CurrencyUtil.onTeamLevelChanged(profile, startTeamLevel, profile.getTeamLevel());
                	}
                    break;

                case DEBUG_SET_VIP_LEVEL:
                    profile.setVipLevel(Integer.valueOf(params.get(CommandParam.COUNT)));
                    break;

                case DEBUG_SET_SIGNINS:
                    profile.setRefreshCount(Integer.valueOf(params.get(CommandParam.INDEX)));
                    // A refresh count of zero also clears the claim states.
                    if (profile.getRefreshCount() == 0) {
                        profile.clearClaimStates();
                    }
                    // TIME must be present and parse as a long.
                    profile.setLastMonthlySignin(Long.valueOf(params.get(CommandParam.TIME)));
                    profile.putStatDefault("daily_signin", 1);
                    profile.putStatDefault("daily_signin_vip", 1);
                    break;
                case BUY_NEW_ACCOUNT:
                    CurrencyUtil.buyAccount(profile);
                    break;

                case RESET_ELITE_LEVEL:
                    CampaignManager.resetCampaignLevel(profile, Integer.parseInt(params.get(CommandParam.CHAPTER)), Integer.parseInt(params.get(CommandParam.LEVEL)));
                    break;

                case COMPLETE_QUEST:
                    QuestHelper.completeQuest(Integer.parseInt(params.get(CommandParam.ID)), profile);
                    break;

                case RESET_FIGHT_PIT_CHANCES:
                    FightPitService.resetFightPitCooldown(profile);
                    break;

                case START_FIGHT_PIT_ATTACK:
                    // Boolean.parseBoolean yields false for a missing FORCE value or anything
                    // other than "true" in any case, while TIME must parse as a long.
                    FightPitService.enterFightPit(profile,
                            Boolean.parseBoolean(params.get(CommandParam.FORCE)),
                            Long.parseLong(params.get(CommandParam.TIME)));
                    break;

                case CLAIM_FIGHT_PIT_PROMOTION_REWARD:
                    FightPitService.claimPromotionReward(profile);
                    break;

                case CLEAR_FIGHT_PIT_DEMOTION:
                    profile.clearPendingZone();
                    break;

                case GET_PLAYER_RANKINGS:
                case GET_GUILD_RANKINGS:
                    // empty because we do not care
                    break;
                case REFRESH_SOUL_CHEST_DROPS:
                    break;
                case UPDATE_TIME:
                    profile.setMiscTimestamp(PlayerTimestampType.valueOf(params.get(CommandParam.TYPE)), Long.parseLong(params.get(CommandParam.TIME)));
                    break;
                case VIEW_DAILY_QUESTS:
                	// The hasUnlocked check means unlock is called only once per active quest.
                	for (Integer questId : QuestHelper.getActiveQuests(profile)) {
                		if (!profile.hasUnlocked(questId)) {
                			profile.unlock(questId);
                		}
                	}
                    break;
                case OPEN_EXPEDITION_CHEST:
                    // The claim reads the current chestsOpened count, and the count is incremented
                    // only after claimExpeditionChest returns, so a ClientErrorException leaves it
                    // unchanged.
                    ExpeditionRunData expeditionData = profile.getData().expedition;
                    ExpeditionLogic.claimExpeditionChest(profile, expeditionData.nodesDefeated, expeditionData.chestsOpened, expeditionData.givesOutCoins);
                    expeditionData.chestsOpened = expeditionData.chestsOpened + 1;
                    break;

                case CREATE_GUILD:
                    GuildLogic.chargeGuildCreation(profile);
                    break;
                case POST_HERO:
                case GET_HEROES_FOR_HIRE:
                    // empty because we do not care
                    break;

                case HIRE_HERO:
                    MercenaryService.hireMercenary(profile, Integer.parseInt(params.get(CommandParam.COUNT)));
                    break;
                case DISBAND_GUILD:
                	// empty because we do not care
                	break;
                case REVIEW_APP:
                case SKIPPED_REVIEW:
                case NEVER_REVIEW:
                    // empty because we do not care
                    break;

                case THIRD_PARTY_QUEST_UPDATE:
                    int questId = Integer.parseInt(params.get(CommandParam.ID));
                    // When the lookup yields null no platform is linked, yet the command still
                    // reports success.
                    PurchaseStore thirdPartyPlatform = EnumLookup.lookup(PurchaseStore.class, params.get(CommandParam.TYPE));
                    if (thirdPartyPlatform != null) {
                        profile.linkPlatform(questId, thirdPartyPlatform);
                    }
                    break;

                default:
                    // The new Exception supplies a stack trace for the log; the command still
                    // falls through to a successful callback.
                    Gdx.app.error(LOG_TAG, "No handling for command " + type, new Exception());
                    break;
            }
            
            // Reached only when the chosen branch completed without a ClientErrorException.
            EventRecorder.endEvent();

        } catch (ClientErrorException e) {
            // The error is handed to the recorder instead of endEvent, and the early return keeps
            // the success callback from also firing.
            EventRecorder.dispatchEvent(e);
            if (callback != null) {
            	callback.onResult(false, null);
            }
            return;
        }
        // A null callback is allowed for callers that do not need the result.
        if (callback != null) {
        	callback.onResult(true, resultParams);
        }
    }

    /**
     * NOT_ENOUGH_DIAMONDS and NOT_ENOUGH_GOLD call ActionRouter.grantReward with the missing
     * currency, and every other code shows a localized error message on the current screen.
     */
    public static void showCommandError(ClientErrorException exceptionToShow, Action2 type) {
        switch (exceptionToShow.getErrorCode()) {
            case NOT_ENOUGH_DIAMONDS:
                // A null action labels the failure "something"; otherwise the action's commandType
                // is appended to "Failed ".
                ActionRouter.grantReward(CurrencyType.DIAMONDS,  "Failed " + (type == null ? "something" : type.commandType), null);
                break;

            case NOT_ENOUGH_GOLD:
                ActionRouter.grantReward(CurrencyType.GOLD);
                break;
            default:
                // The message is formatted for the current language before being shown.
                String errorMessage = ErrorMessages.getFormattedErrorMessage(LocalizedStrings.getCurrentLanguage(), exceptionToShow);
                AppHolder.app.getScreenManager().getCurrentScreen().showError(errorMessage);
                break;
        }
    }
}
