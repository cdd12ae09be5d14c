/*
 * Debug-only shortcuts that change the current player's profile. Most helpers in this class build
 * a CommandParam-to-string map and pass it, with a GameCommandType, to
 * CommandHandler.handleCommand against AppHolder.app.getPlayerState(), always with a null
 * callback. runDebugCommand carries out the generic debug ids directly on a PlayerProfile. The
 * giveHero helper sends exactly the ID and LEVEL keys that the "giveHero" case of runDebugCommand
 * reads.
 */
package com.prirevik.dragonslayer.game;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.arena.CommandParam;
import com.prirevik.dragonslayer.arena.GameCommandType;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.misc.TeamLevelStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

import java.util.HashMap;
import java.util.Map;

public class DebugCommands {
    /**
     * Dispatches on the string id and edits the profile in place. Only "giveHero" and
     * "unlockCampaign" do anything here; any other id falls out of the switch and leaves the
     * profile unchanged. For "giveHero", hero must name the unit being granted.
     */
    public static void runDebugCommand(String id, UnitType hero, ItemType item, PlayerProfile profile, Map<CommandParam, String> params) throws ClientErrorException {
        switch (id) {
            case "giveHero":
                // LEVEL carries the name of a Rarity constant, not a number. valueOf throws if the
                // key is missing or the name matches no constant.
                Rarity targetState = Rarity.valueOf(params.get(CommandParam.LEVEL));
                int targetLevel = 1;
                // The target level is the highest REQUIRED_LEVEL among the hero's gear for the
                // rarity one step below the target, with a floor of 1. For example, if that gear
                // needs levels 12, 18 and 15, targetLevel ends at 18. WHITE skips the loop and
                // stays at 1.
                if (targetState != Rarity.WHITE) {
                    Iterable<Map.Entry<ItemSlot, ItemType>> items = UnitStats.getHeroGearEntries(hero, Rarity.values()[targetState.ordinal() - 1]);
                    for (Map.Entry<ItemSlot, ItemType> mapEntry : items) {
                        targetLevel = (int) Math.max(targetLevel, ItemStats.getValue(mapEntry.getValue(), ItemStat.REQUIRED_LEVEL));
                    }        
                }
    
                UnitStatBlock statBlock = profile.findHero(hero);
                if (statBlock == null) {
                    // A hero not yet owned is created directly at the target rarity, star count
                    // and level, then added. The team-level cap below is not checked on this path.
                    statBlock = profile.createHeroChecked(hero, targetState, UnitStats.getStars(hero), targetLevel, "debug giveHero");
                    profile.addHero(statBlock);
                } else {
                    // An owned hero is rejected if the target level exceeds the hero cap for the
                    // current team level. The rejection happens before any field changes, so the
                    // hero is left untouched.
                    if (targetLevel > TeamLevelStats.getMaxHeroLevel(profile.getTeamLevel())) {
                        throw new ClientErrorException(ErrorCode.HERO_ABOVE_TEAM_LEVEL);
                    }
                    // Level is only ever raised; a hero already above targetLevel keeps its level.
                    if (statBlock.getLevel() < targetLevel) {
                        statBlock.setLevel(targetLevel);
                    }
                    // Rarity is also only raised. Asking for an equal or lower rarity leaves
                    // state, gear and skills as they are.
                    if (statBlock.getState().ordinal() < targetState.ordinal()) {
                        statBlock.setState(targetState);
                        // Every equipment slot is emptied when rarity rises.
                        for (ItemSlot slot : ItemSlot.getValues()) {
                            statBlock.setSlot(slot, (ItemType)null);
                        }
                        for (SkillType skill : SkillType.getCachedValues()) {
                            // If the skill requires a minimum rarity and is being unlocked, do it
                            if (SkillStats.getRarity(skill) != Rarity.DEFAULT && SkillStats.getUnitType(skill) == hero &&
                                SkillStats.getRarity(skill).ordinal() <= statBlock.getState().ordinal() &&
                                statBlock.getCount(skill) == 0) {
                                // Only skills still at count 0 are set to 1, so skills that were
                                // already unlocked or upgraded keep their counts.
                                statBlock.setCount(skill, 1);
                            }
                        }
                    }
                }
                break;
            case "unlockCampaign":
                // Sets the campaign flag; this is the last case, so there is no fall-through.
                profile.setFlag(ProfileFlag.CAMPAIGN_UNLOCKED, true);
        }
    }
    
    /**
     * Sends the quantity as a decimal string under COUNT. No callback is passed, so the caller
     * never learns the outcome.
     */
    public static void giveItem(ItemType item, int quantity) {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.COUNT, Integer.toString(quantity));
        CommandHandler.handleCommand(GameCommandType.DEBUG_GIVE_ITEM, null, item, AppHolder.app.getPlayerState(), params, null);
    }
    
    /**
     * The currency is sent by its enum name under TYPE and the amount under COUNT.
     */
    public static void giveResource(CurrencyType type, int count) {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.TYPE, type.name());
        params.put(CommandParam.COUNT, Integer.toString(count));
        CommandHandler.handleCommand(GameCommandType.DEBUG_GIVE_RESOURCE, null, null, AppHolder.app.getPlayerState(), params, null);
    }
    
    public static void giveHero(UnitType type, Rarity rarity) {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.ID, "giveHero");
        params.put(CommandParam.LEVEL, rarity.name());
        CommandHandler.handleCommand(GameCommandType.DEBUG_COMMAND, type, null, AppHolder.app.getPlayerState(), params, null);
    }
    
    /**
     * index and time travel as decimal strings under INDEX and TIME.
     */
    public static void setSigninTime(int index, long time) {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.INDEX, Integer.toString(index));
        params.put(CommandParam.TIME, Long.toString(time));
        CommandHandler.handleCommand(GameCommandType.DEBUG_SET_SIGNINS, null, null, AppHolder.app.getPlayerState(), params, null);
    }
    
    public static void setTeamLevel(int level) {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.COUNT, Integer.toString(level));
        CommandHandler.handleCommand(GameCommandType.DEBUG_SET_TEAM_LEVEL, null, null, AppHolder.app.getPlayerState(), params, null);
    }
    
    public static void setVipLevel(int level) {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.COUNT, Integer.toString(level));
        CommandHandler.handleCommand(GameCommandType.DEBUG_SET_VIP_LEVEL, null, null, AppHolder.app.getPlayerState(), params, null);
    }
    
    public static void sendTestUserMail() {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.ID, "sendTestUserMailMessage");
        CommandHandler.handleCommand(GameCommandType.DEBUG_COMMAND, null, null, AppHolder.app.getPlayerState(), params, null);
    }
    
    public static void sendTestGlobalMail() {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.ID, "sendTestGlobalMailMessage");
        CommandHandler.handleCommand(GameCommandType.DEBUG_COMMAND, null, null, AppHolder.app.getPlayerState(), params, null);
    }
    
    /**
     * Sends an arbitrary id under ID through the same DEBUG_COMMAND path that giveHero and the
     * test-mail helpers use.
     */
    public static void sendDebugCommand(String command) {
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.ID, command);
        CommandHandler.handleCommand(GameCommandType.DEBUG_COMMAND, null, null, AppHolder.app.getPlayerState(), params, null);
    }
    
}
