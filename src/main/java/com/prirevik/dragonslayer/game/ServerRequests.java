/*
 * Turns player actions into game commands. Most methods encode their arguments as strings: enum
 * constants by name, numbers with toString. They pass these with a GameCommandType and the app's
 * current player state to CommandHandler.handleCommand, forwarding a callback where one is
 * accepted. applyFormationChange and setHeroLoadout instead send a message object straight over
 * the server connection and update local state themselves. refreshTrader keeps static per-merchant
 * timestamps shared by every caller. postThirdPartyQuestUpdate defers its command to the libGDX
 * render thread through a ThirdPartyQuestTask.
 */
package com.prirevik.dragonslayer.game;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CommandParam;
import com.prirevik.dragonslayer.arena.EnchantItem;
import com.prirevik.dragonslayer.arena.GameCommandType;
import com.prirevik.dragonslayer.arena.HeroLineup;
import com.prirevik.dragonslayer.arena.HeroLineupUpdate;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.LineupBattleType;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.arena.PurchaseStore;
import com.prirevik.dragonslayer.arena.RankingType;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.campaign.EnchantingLogic;
import com.prirevik.dragonslayer.game.campaign.EventManager;
import com.prirevik.dragonslayer.game.entity.PlayerProfile3;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.enummap.GameTime;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Collection of methods that send game commands through the
 * {@link CommandHandler}, using the app's current profile.
 */
public class ServerRequests {

    /**
     * The hero is identified by its kind and the skill by its enum name under SKILL.
     */
    public static void upgradeSkill(UnitStatBlock hero, SkillType skillType, CommandCallback callback) {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.SKILL, skillType.name());
        CommandHandler.handleCommand(GameCommandType.UPGRADE_SKILL, hero.getKind(), null, AppHolder.app.getPlayerState(), params, callback);
    }
    
    public static void evolveHero(UnitStatBlock hero, CommandCallback callback) {
        CommandHandler.handleCommand(GameCommandType.EVOLVE, hero.getKind(), null, AppHolder.app.getPlayerState(), null, callback);
    }
    
    public static void promoteHero(UnitStatBlock hero, CommandCallback callback) {
        CommandHandler.handleCommand(GameCommandType.PROMOTE, hero.getKind(), null, AppHolder.app.getPlayerState(), null, callback);
    }
    
    /**
     * Sends nothing if the profile already has this hero. In that case the callback is never
     * invoked, so callers must not wait on it.
     */
    public static void unlockHero(UnitType kind, CommandCallback callback) {
        if (AppHolder.app.getPlayerState().findHero(kind) == null) {
            CommandHandler.handleCommand(GameCommandType.UNLOCK_HERO, kind, null, AppHolder.app.getPlayerState(), null, callback);
        }
    }
    
    /**
     * The item travels as the command's item argument; only the slot name goes in params.
     */
    public static void equipItem(UnitStatBlock hero, ItemType item, ItemSlot slot, CommandCallback callback) {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.SLOT, slot.name());
        CommandHandler.handleCommand(GameCommandType.EQUIP_ITEM, hero.getKind(), item, AppHolder.app.getPlayerState(), params, callback);
    }

    public static void addHeroExp(UnitStatBlock hero, ItemType item, CommandCallback callback) {
        CommandHandler.handleCommand(GameCommandType.ADD_HERO_EXP, hero.getKind(), item, AppHolder.app.getPlayerState(), null, callback);
    }
    
    public static void buyStamina(CommandCallback callback) {
        CommandHandler.handleCommand(GameCommandType.BUY_STAMINA, null, null, AppHolder.app.getPlayerState(), null, callback);
    }

    public static void buyPowerPoints() {
        CommandHandler.handleCommand(GameCommandType.BUY_POWER_POINTS, null, null, AppHolder.app.getPlayerState(), null, null);
    }

    /**
     * times is sent under COUNT as a decimal string.
     */
    public static void buyGold(int times, CommandCallback callback) {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.COUNT, Integer.toString(times));
        CommandHandler.handleCommand(GameCommandType.BUY_GOLD, null, null, AppHolder.app.getPlayerState(), params, callback);
    }

    public static void getNewMailMessages() {
        CommandHandler.handleCommand(GameCommandType.GET_NEW_MAIL_MESSAGES, null, null, AppHolder.app.getPlayerState(), null, null);
    }

    /**
     * Mail is identified by its numeric id, written as a decimal string under ID.
     */
    public static void markMailOpened(PlayerProfile3 mail) {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.ID, Long.toString(mail.getId()));
        CommandHandler.handleCommand(GameCommandType.MARK_MAIL_OPENED, null, null, AppHolder.app.getPlayerState(), params, null);
    }

    public static void takeMailAttachments(PlayerProfile3 mail) {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.ID, Long.toString(mail.getId()));
        CommandHandler.handleCommand(GameCommandType.TAKE_MAIL_ATTACHMENTS, null, null, AppHolder.app.getPlayerState(), params, null);
    }

    /**
     * Holds the server time of the last refresh actually sent for each merchant type. The map is
     * static, so it is shared across all callers and lives as long as the class.
     */
    private static Map<MerchantType, Long> lastTraderRefreshTimes = new EnumMap<>(MerchantType.class);
    /**
     * Two seconds expressed in milliseconds, that is 2000.
     */
    private static final long REFRESH_COOLDOWN_MS = TimeUnit.MILLISECONDS.convert(2, TimeUnit.SECONDS);
    public static void refreshTrader(MerchantType merchantType, boolean isPaid) {
        boolean send = false;
        long now = GameTime.serverNow();
        Long last = lastTraderRefreshTimes.get(merchantType); 
        // A merchant with no recorded refresh counts as last refreshed at 0. Example: if the last
        // send was at 10000, a call at 11500 is dropped silently and a call at 12000 goes out. The
        // time is stored only when a refresh is sent, so dropped calls do not push the window
        // later. Paid and free refreshes share one cooldown per merchant.
        if (now >= ((last == null ? 0 : last) + REFRESH_COOLDOWN_MS)) {
            lastTraderRefreshTimes.put(merchantType, now);
            send = true;
        }
        
        if (send) {
            Map<CommandParam, String> params = new HashMap<>();
            params.put(CommandParam.TYPE, merchantType.name());
            // isPaid is sent under the FORCE key.
            params.put(CommandParam.FORCE, Boolean.toString(isPaid));
            CommandHandler.handleCommand(GameCommandType.REFRESH_TRADER, null, null, AppHolder.app.getPlayerState(), params, null);
        }
    }

    public static void purchaseTraderItem(MerchantType merchantType, ItemType item, int index) {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.TYPE, merchantType.name());
        // index is the position of the item in the trader's list, sent under INDEX; the item
        // itself goes as the item argument.
        params.put(CommandParam.INDEX, Integer.toString(index));
        CommandHandler.handleCommand(GameCommandType.PURCHASE_TRADER_ITEM, null, item, AppHolder.app.getPlayerState(), params, null);
    }

    /**
     * The lineup is sent first and then written into the local profile. The local write happens
     * regardless of any server reply, since sendMessage returns nothing that is checked here.
     */
    public static void applyFormationChange(LineupBattleType formationType, HeroLineup formation) {
        HeroLineupUpdate update = new HeroLineupUpdate();
        update.type = formationType;
        update.lineup = formation;
        AppHolder.app.getServerConnection().sendMessage(update, true);
        AppHolder.app.getPlayerState().setQueueState(formationType, formation);
    }

    public static void sellItem(ItemType item, int quantity) {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.COUNT, Integer.toString(quantity));
        CommandHandler.handleCommand(GameCommandType.SELL_ITEM, null, item, AppHolder.app.getPlayerState(), params, null);
    }

    public static void refreshSpecialEvents() {
        CommandHandler.handleCommand(GameCommandType.REFRESH_SPECIAL_EVENTS, null, null, AppHolder.app.getPlayerState(), null, null);
    }

    /**
     * Refreshes only when EventManager reports no recent purchase; otherwise nothing is sent.
     */
    public static void refreshSpecialEventsIfDue() {
        if (EventManager.hasNoRecentPurchase(AppHolder.app.getPlayerState())) {
            refreshSpecialEvents();
        }
    }
    
    public static void claimSigninReward(int index, CommandCallback callback) {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.INDEX, Integer.toString(index));
        CommandHandler.handleCommand(GameCommandType.CLAIM_SIGNIN_REWARD, null, null, AppHolder.app.getPlayerState(), params, callback);
    }

    public static void buyNewAccount(CommandCallback callback) {
        CommandHandler.handleCommand(GameCommandType.BUY_NEW_ACCOUNT, null, null, AppHolder.app.getPlayerState(), null, callback);
    }

    /**
     * pack is sent under CHAPTER and level under LEVEL.
     */
    public static void resetEliteLevel(int pack, int level, CommandCallback callback) {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.CHAPTER, Integer.toString(pack));
        params.put(CommandParam.LEVEL, Integer.toString(level));
        CommandHandler.handleCommand(GameCommandType.RESET_ELITE_LEVEL, null, null, AppHolder.app.getPlayerState(), params, callback);
    }

    public static void startFightPitAttack(long targetID, boolean isRevenge) {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.ID, Long.toString(targetID));
        params.put(CommandParam.FORCE, Boolean.toString(isRevenge));
        // The current server time is attached under TIME, and isRevenge rides under FORCE.
        params.put(CommandParam.TIME, Long.toString(GameTime.serverNow()));
        CommandHandler.handleCommand(GameCommandType.START_FIGHT_PIT_ATTACK, null, null, AppHolder.app.getPlayerState(), params, null);
    }
    
    public static void resetFightPitChances() {
        CommandHandler.handleCommand(GameCommandType.RESET_FIGHT_PIT_CHANCES, null, null, AppHolder.app.getPlayerState(), null, null);
    }
    
    public static void claimFightPitPromotionReward() {
        CommandHandler.handleCommand(GameCommandType.CLAIM_FIGHT_PIT_PROMOTION_REWARD, null, null, AppHolder.app.getPlayerState(), null, null);
    }
    
    public static void completeQuest(int questId) {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.ID, Integer.toString(questId));
        CommandHandler.handleCommand(GameCommandType.COMPLETE_QUEST, null, null, AppHolder.app.getPlayerState(), params, null);
    }
    
    public static void getPlayerRankings(RankingType type) {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.TYPE, type.name());
        CommandHandler.handleCommand(GameCommandType.GET_PLAYER_RANKINGS, null, null, AppHolder.app.getPlayerState(), params, null);
    }
    
    public static void getGuildRankings(RankingType type) {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.TYPE, type.name());
        CommandHandler.handleCommand(GameCommandType.GET_GUILD_RANKINGS, null, null, AppHolder.app.getPlayerState(), params, null);
    }
    
    public static void refreshSoulChestDrops() {
        CommandHandler.handleCommand(GameCommandType.REFRESH_SOUL_CHEST_DROPS, null, null, AppHolder.app.getPlayerState(), null, null);
    }
    
    /**
     * The boolean is sent under ENTRY_POINT.
     */
    public static void getHeroesForHire(boolean payForHeroes) {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.ENTRY_POINT, Boolean.toString(payForHeroes));
        CommandHandler.handleCommand(GameCommandType.GET_HEROES_FOR_HIRE, null, null, AppHolder.app.getPlayerState(), params, null);
    }
    
    /**
     * Keys are reused here: stars go under COUNT and the battle mode's name under LEVEL.
     */
    public static void hireHero(UnitType hero, long targetID, int stars, BattleMode battleMode, CommandCallback callback) {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.ID, Long.toString(targetID));
        params.put(CommandParam.COUNT, Integer.toString(stars));
        params.put(CommandParam.LEVEL, battleMode.name());
        CommandHandler.handleCommand(GameCommandType.HIRE_HERO, hero, null, AppHolder.app.getPlayerState(), params, callback);
    }
    
    /**
     * The enchant is validated and applied to the local profile before anything is sent. callback
     * is invoked on both paths, so it must not be null. On success it reports true as soon as the
     * message is queued, not when the server replies.
     */
    public static void setHeroLoadout(UnitType hero, ItemSlot slot, Map<ItemType, Integer> options, boolean useRedCrystals, CommandCallback callback) {
        try {
            // Applied locally first; an invalid change throws before anything is queued
            EnchantingLogic.enchantItem(AppHolder.app.getPlayerState(), hero, slot, options, useRedCrystals);
            EnchantItem cmdPayload = new EnchantItem();
            cmdPayload.hero = hero;
            cmdPayload.slot = slot;
            // The option entries are copied into the payload's own map rather than handing over
            // the caller's map.
            cmdPayload.items.putAll(options);
            cmdPayload.instant = useRedCrystals;
            AppHolder.app.getServerConnection().sendMessage(cmdPayload, true);
            callback.onResult(true, null);
        } catch (ClientErrorException e) {
            // On a local rejection, nothing reaches the server, the error is shown, and the
            // callback gets false.
            CommandHandler.showCommandError(e, null);
            callback.onResult(false, null);
        }
    }
    
    public static void postThirdPartyQuestUpdate(int questId, PurchaseStore questType) {
        // Posts the work to the libGDX application thread, so the command is handled on a later
        // frame rather than during this call.
        Gdx.app.postRunnable(new ThirdPartyQuestTask(questId, questType));
    }
    
}
