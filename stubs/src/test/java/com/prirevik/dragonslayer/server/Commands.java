// Stand-in for the game server's command handling: each game command the client records (Action2).
package com.prirevik.dragonslayer.server;

import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.arena.Action2;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.CommandParam;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ExpeditionRunData;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.MailMessage;
import com.prirevik.dragonslayer.arena.MercenaryHeroData;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.arena.PlayerTimestampType;
import com.prirevik.dragonslayer.arena.PurchaseStore;
import com.prirevik.dragonslayer.arena.RankingType;
import com.prirevik.dragonslayer.arena.ResponseCode;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.game.DebugCommands;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.game.campaign.CurrencyUtil;
import com.prirevik.dragonslayer.game.campaign.DailySignIn;
import com.prirevik.dragonslayer.game.campaign.EquipmentRules;
import com.prirevik.dragonslayer.game.campaign.ExpeditionLogic;
import com.prirevik.dragonslayer.game.campaign.FightPitService;
import com.prirevik.dragonslayer.game.campaign.GuildLogic;
import com.prirevik.dragonslayer.game.campaign.MercenaryService;
import com.prirevik.dragonslayer.game.campaign.TraderService;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.TeamLevelStats;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.QuestHelper;
import com.prirevik.net.core.Connection;

import java.util.ArrayList;
import java.util.Map;

/**
 * Applies the game commands with the client's rules, as CommandHandler does on the client, and
 * sends what a command asks the server for (rankings, mail, merchant stock, heroes for hire).
 */
class Commands {
    final Requests requests;
    final PlayerAccount account;

    Commands(Requests requests) {
        this.requests = requests;
        this.account = requests.account;
    }

    void run(Connection c, Action2 action) throws ClientErrorException {
        PlayerProfile profile = account.profile;
        Map<CommandParam, String> params = action.details;
        switch (action.commandType) {
        case EQUIP_ITEM:
            EquipmentRules.equipItem(action.unitType, action.itemType, ItemSlot.valueOf(params.get(CommandParam.SLOT)), profile);
            break;
        case EVOLVE:
            EquipmentRules.evolveHero(action.unitType, profile);
            break;
        case PROMOTE:
            EquipmentRules.promoteRarity(action.unitType, profile, account.contentUpdate());
            break;
        case UNLOCK_HERO:
            EquipmentRules.unlockHero(action.unitType, profile);
            break;
        case UPGRADE_SKILL:
            EquipmentRules.upgradeSkill(action.unitType, SkillType.valueOf(params.get(CommandParam.SKILL)), profile);
            break;
        case ADD_HERO_EXP:
            EquipmentRules.addItemExp(action.unitType, action.itemType, profile);
            break;
        case BUY_STAMINA:
            CurrencyUtil.buyStamina(profile);
            break;
        case BUY_POWER_POINTS:
            CurrencyUtil.buyPowerPoints(profile);
            break;
        case BUY_GOLD:
            CurrencyUtil.buyGold(Integer.parseInt(params.get(CommandParam.COUNT)), profile);
            break;
        case SELL_ITEM:
            CurrencyUtil.sellItem(action.itemType, Integer.parseInt(params.get(CommandParam.COUNT)), profile);
            break;
        case BUY_NEW_ACCOUNT:
            CurrencyUtil.buyAccount(profile);
            break;
        case GET_NEW_MAIL_MESSAGES:
            // What the player has read stays out: the client let it go when it closed it.
            for (MailMessage mail : new ArrayList<MailMessage>(account.mail)) if (!mail.read) GameServer.send(c, mail);
            break;
        case MARK_MAIL_OPENED:
            requests.social.openMail(Long.parseLong(params.get(CommandParam.ID)));
            break;
        case TAKE_MAIL_ATTACHMENTS:
            requests.social.claimMail(Long.parseLong(params.get(CommandParam.ID)));
            break;
        case REFRESH_TRADER: {
            MerchantType type = MerchantType.valueOf(params.get(CommandParam.TYPE));
            TraderService.refreshTrader(type, profile);
            GameServer.send(c, Merchants.restock(account, type));
            break;
        }
        case PURCHASE_TRADER_ITEM:
            TraderService.purchaseTraderItem(MerchantType.valueOf(params.get(CommandParam.TYPE)), action.itemType, profile,
                    Integer.parseInt(params.get(CommandParam.INDEX)));
            Merchants.save(account, MerchantType.valueOf(params.get(CommandParam.TYPE)));
            break;
        case REFRESH_SPECIAL_EVENTS:
            GameServer.send(c, account.events);
            break;
        case CLAIM_SIGNIN_REWARD:
            DailySignIn.claimReward(profile, Integer.parseInt(params.get(CommandParam.INDEX)));
            break;
        case RESET_ELITE_LEVEL: {
            int chapter = Integer.parseInt(params.get(CommandParam.CHAPTER));
            int level = Integer.parseInt(params.get(CommandParam.LEVEL));
            CampaignManager.resetCampaignLevel(profile, chapter, level);
            account.saveStage(CampaignDifficulty.ELITE, chapter, level);
            break;
        }
        case COMPLETE_QUEST: {
            int questId = Integer.parseInt(params.get(CommandParam.ID));
            QuestHelper.completeQuest(questId, profile);
            account.saveQuest(questId);
            break;
        }
        case VIEW_DAILY_QUESTS:
            for (Integer questId : new ArrayList<Integer>(QuestHelper.getActiveQuests(profile))) {
                if (!profile.hasUnlocked(questId)) profile.unlock(questId);
            }
            break;
        case RESET_FIGHT_PIT_CHANCES:
            FightPitService.resetFightPitCooldown(profile);
            break;
        case START_FIGHT_PIT_ATTACK:
            FightPitService.enterFightPit(profile, Boolean.parseBoolean(params.get(CommandParam.FORCE)), Long.parseLong(params.get(CommandParam.TIME)));
            requests.battles.startArenaAttack(c, Long.parseLong(params.get(CommandParam.ID)));
            break;
        case CLAIM_FIGHT_PIT_PROMOTION_REWARD:
            FightPitService.claimPromotionReward(profile);
            break;
        case CLEAR_FIGHT_PIT_DEMOTION:
            profile.clearPendingZone();
            break;
        case GET_PLAYER_RANKINGS:
            GameServer.send(c, requests.social.playerRankings(RankingType.valueOf(params.get(CommandParam.TYPE))));
            break;
        case GET_GUILD_RANKINGS:
            GameServer.send(c, requests.social.guildRankings(RankingType.valueOf(params.get(CommandParam.TYPE))));
            break;
        case REFRESH_SOUL_CHEST_DROPS:
            if (account.chestOffers.refreshTime <= System.currentTimeMillis()) account.rollChestOffers();
            GameServer.send(c, account.chestOffers);
            break;
        case UPDATE_TIME:
            profile.setMiscTimestamp(PlayerTimestampType.valueOf(params.get(CommandParam.TYPE)), Long.parseLong(params.get(CommandParam.TIME)));
            break;
        case OPEN_EXPEDITION_CHEST: {
            ExpeditionRunData run = profile.getData().expedition;
            ExpeditionLogic.claimExpeditionChest(profile, run.nodesDefeated, run.chestsOpened, run.givesOutCoins);
            run.chestsOpened = run.chestsOpened + 1;
            break;
        }
        case CREATE_GUILD:
            GuildLogic.chargeGuildCreation(profile);
            break;
        case DISBAND_GUILD:
            requests.social.disbandGuild(c);
            break;
        case GET_HEROES_FOR_HIRE:
            GameServer.send(c, requests.social.heroesForHire());
            break;
        case POST_HERO: {
            // A hero of level 20 or more not on the board yet, in a free slot of those the VIP level opens.
            UnitStatBlock hero = (UnitStatBlock) profile.getHero(action.unitType);
            if (account.guild == null) throw new ClientErrorException(ErrorCode.NOT_IN_GUILD);
            account.posted.removeIf(p -> p.postTime + MercenaryService.HIRE_COOLDOWN_MS < System.currentTimeMillis());
            if (hero == null || hero.getLevel() < 20 || account.posted.stream().anyMatch(p -> p.heroData.heroType == action.unitType)
                    || account.posted.size() >= VIPStats.getThreshold(profile.getVipLevel(), BonusType.MERCENARY_HALL_HEROES)) {
                throw new ClientErrorException(ErrorCode.ERROR);
            }
            MercenaryHeroData posting = new MercenaryHeroData();
            posting.ownerID = profile.getId();
            posting.ownerName = profile.getName();
            posting.postTime = System.currentTimeMillis();
            posting.heroData = DataConverters.toSavedUnit(hero);
            posting.heroData.isMercenary = true;
            account.posted.add(posting);
            break;
        }
        case HIRE_HERO: {
            // At the price its owner posted for the mode, as the client shows it; the hero serves in that mode.
            BattleMode mode = BattleMode.valueOf(params.get(CommandParam.LEVEL));
            MercenaryHeroData hired = postedHero(Long.parseLong(params.get(CommandParam.ID)), action.unitType);
            Long hiredAt = hired.hireTimes.get(mode);
            if (hiredAt != null && hiredAt + MercenaryService.getEarnInterval(mode) > System.currentTimeMillis()) {
                throw new ClientErrorException(ErrorCode.MERCENARY_ALREADY_HIRED);
            }
            if (hired.heroData.level > profile.getTeamLevel()) throw new ClientErrorException(ErrorCode.HERO_LEVEL_TOO_HIGH_FOR_HIRE);
            MercenaryService.hireMercenary(profile, MercenaryService.getMercenaryCap(hired, mode));
            hired.hireTimes.put(mode, System.currentTimeMillis());
            hired.heroData.isMercenary = true;
            profile.setBuildingInfo(mode, hired);
            break;
        }
        case THIRD_PARTY_QUEST_UPDATE: {
            PurchaseStore platform = EnumLookup.lookup(PurchaseStore.class, params.get(CommandParam.TYPE));
            if (platform != null) profile.linkPlatform(Integer.parseInt(params.get(CommandParam.ID)), platform);
            break;
        }
        case DEBUG_COMMAND:
            DebugCommands.runDebugCommand(params.get(CommandParam.ID), action.unitType, action.itemType, profile, params);
            break;
        case DEBUG_GIVE_ITEM:
            profile.addItem(action.itemType, Integer.parseInt(params.get(CommandParam.COUNT)), false, "debug");
            break;
        case DEBUG_GIVE_RESOURCE:
            CurrencyUtil.grantCurrency(profile, CurrencyType.valueOf(params.get(CommandParam.TYPE)), Integer.parseInt(params.get(CommandParam.COUNT)), false,
                    "debug_gift");
            break;
        case DEBUG_SET_TEAM_LEVEL: {
            int level = Integer.parseInt(params.get(CommandParam.COUNT));
            int start = profile.getTeamLevel();
            if (level > start) {
                int exp = 0;
                for (int i = start; i < level; i++) exp += TeamLevelStats.getExpToNextLevel(i);
                CurrencyUtil.grantCurrency(profile, CurrencyType.TEAM_XP, exp, false, "debug_set_team_level");
            } else {
                profile.setTeamLevel(level);
                CurrencyUtil.onTeamLevelChanged(profile, start, profile.getTeamLevel());
            }
            break;
        }
        case DEBUG_SET_VIP_LEVEL:
            profile.setVipLevel(Integer.parseInt(params.get(CommandParam.COUNT)));
            break;
        case DEBUG_SET_SIGNINS:
            profile.setRefreshCount(Integer.parseInt(params.get(CommandParam.INDEX)));
            if (profile.getRefreshCount() == 0) profile.clearClaimStates();
            profile.setLastMonthlySignin(Long.parseLong(params.get(CommandParam.TIME)));
            profile.putStatDefault("daily_signin", 1);
            profile.putStatDefault("daily_signin_vip", 1);
            break;
        case REVIEW_APP:
        case NEVER_REVIEW:
            // The answer to the review prompt is kept with the player's data, which the client takes it from.
            profile.getData().responseStatus = ResponseCode.valueOf(action.commandType.name());
            GameServer.send(c, account.resyncData());
            break;
        default:
            // VIEW_TREASURE and a skipped review change nothing the server keeps.
            break;
        }
    }

    /** A guild mate's hero posted for hire. */
    private MercenaryHeroData postedHero(long ownerId, UnitType hero) throws ClientErrorException {
        if (ownerId == account.profile.getId()) throw new ClientErrorException(ErrorCode.CANT_HIRE_OWN_HERO);
        for (MercenaryHeroData posted : requests.social.heroesForHire().mercenaries) {
            if (posted.ownerID == ownerId && posted.heroData.heroType == hero) return posted;
        }
        throw new ClientErrorException(ErrorCode.MERCENARY_NO_LONGER_EXISTS);
    }
}
