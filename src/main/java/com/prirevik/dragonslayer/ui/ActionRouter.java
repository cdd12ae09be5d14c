/*
 * Turns two kinds of player requests into UI. grantReward reacts to a missing currency by opening
 * a purchase dialog, a screen or a toast, chosen by currency type. openLink parses in-game links
 * into screen changes and passes any other link to the server listener's store call. The shorter
 * grantReward overloads fill the missing source, amount and callback with null and end in the
 * four-argument form, which the "alchemy" link also reuses. Every path reads player state, the
 * screen manager or the stage through AppHolder.app, so that must be set first, and nothing is
 * returned.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.common.logging.LogHelper;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.CommandCallback;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.ui.dialog2.ResourceBar;
import com.prirevik.dragonslayer.campaign.map.CampaignNavView;
import com.prirevik.dragonslayer.herocard.BuyGoldDialog;
import com.prirevik.dragonslayer.herocard.BuyPowerPointsDialog;
import com.prirevik.dragonslayer.herocard.BuyStaminaDialog;
import com.prirevik.dragonslayer.herocard.DiamondMeterWindow;
import com.prirevik.dragonslayer.herocard.HeroClaimWindow;
import com.prirevik.dragonslayer.mainmenu.MainMenuSection;
import com.prirevik.dragonslayer.screens.ArenaLeagueScreen;
import com.prirevik.dragonslayer.screens.CampaignChooserScreen;
import com.prirevik.dragonslayer.screens.ChallengesChooserScreen;
import com.prirevik.dragonslayer.screens.ChestsScreen;
import com.prirevik.dragonslayer.screens.CryptScreen;
import com.prirevik.dragonslayer.screens.EnchantingScreen;
import com.prirevik.dragonslayer.screens.ExpeditionMainScreen;
import com.prirevik.dragonslayer.screens.GuildRecommendationScreen;
import com.prirevik.dragonslayer.screens.HeroMgmtScreen;
import com.prirevik.dragonslayer.screens.JobBoardScreen;
import com.prirevik.dragonslayer.screens.MerchantScreen;
import com.prirevik.dragonslayer.screens.MountainChooserScreen;
import com.prirevik.dragonslayer.screens.PurchasingScreen;
import com.prirevik.dragonslayer.screens.VipBenefitsScreen;
import com.prirevik.dragonslayer.text.TextKeys;

import org.apache.commons.logging.Log;

/**
 * Declared abstract and holding only static members, so callers use it through the class name
 * rather than an instance.
 */
public abstract class ActionRouter {
    /**
     * Shared logger; in this class its one use is warning about merchant links whose type cannot
     * be resolved.
     */
    public static final Log log = LogHelper.getCallerLog();

    /**
     * Shortcut with no source, amount or callback. For GOLD with alchemy locked, a null from
     * gets the plain not-enough-gold text.
     */
    public static void grantReward(CurrencyType currencyType) {
        grantReward(currencyType, null, null);
    }

    /**
     * Forwards with a null callback. Only the STAMINA branch passes a callback on, so for every
     * other currency this behaves exactly like the four-argument form.
     */
    public static void grantReward(CurrencyType currencyType, String from, String amount) {
        grantReward(currencyType, from, amount, null);
    }

    /**
     * Each case ends in return, so a call produces at most one dialog, screen or toast and never
     * falls through. What amount means depends on the branch: purchase dialogs take it as a
     * constructor argument, while token currencies show it as the toast text itself. A null
     * currencyType makes the enum switch throw NullPointerException.
     */
    public static void grantReward(CurrencyType currencyType, String from, String amount, CommandCallback callback) {
        String message;
        switch (currencyType) {
            case GOLD:
                // With alchemy unlocked, the gold purchase dialog replaces any message and from is
                // never looked at.
                if (UnlockStats.isUnlocked(Unlockable.ALCHEMY, AppHolder.app.getPlayerState())) {
                    new BuyGoldDialog(amount).show();
                    return;
                }
                // The level-lock hint shows only when the request came from the resource bar;
                // other sources, including none, get the plain not-enough-gold text.
                if (AppHolder.app.getPlayerState().getTeamLevel() < UnlockStats.getTeamLevelReq(Unlockable.ALCHEMY) &&
                        from != null && from.equals(ResourceBar.screenName))
                    message = TextKeys.teamLevelLocked.format(TextKeys.getMoreGold.toString(),
                            UnlockStats.getTeamLevelReq(Unlockable.ALCHEMY));
                else
                    message = TextKeys.notEnoughGold.toString();

                // Both gold messages are toasted on whichever screen is current, and nothing else
                // opens.
                AppHolder.app.getScreenManager().getCurrentScreen().showToast(message);
                return;
            // For the three token currencies the caller's amount string is the whole message, so
            // callers pass display text here rather than a number.
            case FIGHT_TOKENS:
            case EXPEDITION_TOKENS:
            case GUILD_TOKENS:
                AppHolder.app.getScreenManager().getCurrentScreen().showToast(amount);
                return;
            // Diamonds ignore amount and callback and open the diamond meter window.
            case DIAMONDS:
                new DiamondMeterWindow().show();
                return;
            case VIP_TICKETS:
                // VIP tickets push the benefits screen instead of a dialog.
                AppHolder.app.getScreenManager().showScreen(new VipBenefitsScreen());
                return;
            case POWER_POINTS:
                new BuyPowerPointsDialog(amount).show();
                return;
            // Only this branch hands the callback on, to the stamina dialog.
            case STAMINA:
                new BuyStaminaDialog(amount, callback).show();
                return;
            // Any currency not listed above, such as TEAM_XP, does nothing.
            default:
                return;
        }
    }

    // Game links are routed to screens; any other link goes to the link handler.
    public static void openLink(String linkType, String amount) {
        // Links with the game scheme are split on "/". For "prirevik-rpg:campaign/HARD/12/2" the
        // parts are campaign, HARD, 12 and 2.
        if (linkType.startsWith("prirevik-rpg:")) {
            // The prefix is cut off before splitting. String.split drops trailing empty parts, so
            // "prirevik-rpg:/" yields no parts and returns at the next check. "prirevik-rpg:"
            // yields one empty part that matches no case. Links without the prefix skip all of
            // this and go to openStore.
            String[] splitLinkType = linkType.substring("prirevik-rpg:".length()).split("/");
            if (splitLinkType.length == 0)
                return;

            // Matching is exact and case-sensitive; an unknown first part reaches the empty
            // default and does nothing.
            switch (splitLinkType[0]) {
                case "merchant":
                    // Either the trader unlock or the campaign-unlocked profile flag is enough to
                    // open a merchant. Otherwise the trader unlock text is toasted with a duration
                    // of 5.0.
                    if (UnlockStats.isUnlocked(Unlockable.TRADER, AppHolder.app.getPlayerState()) ||
                            AppHolder.app.getPlayerState().hasFlag(ProfileFlag.CAMPAIGN_UNLOCKED)) {
                        // The second part names the merchant, and an empty string stands in when
                        // it is absent. DEFAULT is both the fallback and the value treated as
                        // unresolved, so it leads to the warning instead of a screen.
                        MerchantType merchantType = EnumLookup.lookup(MerchantType.class, splitLinkType.length > 1 ? splitLinkType[1] : "", MerchantType.DEFAULT);
                        if (merchantType != MerchantType.DEFAULT)
                            AppHolder.app.getScreenManager().showScreen(new MerchantScreen(merchantType));
                        else
                            log.warn("Can't open merchant: unknown merchant type " + (splitLinkType.length > 1 ? splitLinkType[1] : ""));
                    } else
                        AppHolder.app.getScreenManager().getCurrentScreen().showToastWithDuration(TextKeys.traderUnlock.toString(), 5.0F);
                    break;
                case "campaign":
                    // Difficulty falls back to NORMAL. Level and lane are read only when both are
                    // present: "campaign/HARD/12" has three parts, so 12 is ignored and the
                    // furthest HARD level is used with lane -1. A non-numeric level or lane part
                    // makes Integer.parseInt throw NumberFormatException, which is not caught
                    // here.
                    CampaignDifficulty difficulty = EnumLookup.lookup(CampaignDifficulty.class, splitLinkType.length > 1 ? splitLinkType[1] : "", CampaignDifficulty.NORMAL);
                    int level;
                    int lane;
                    if (splitLinkType.length > 3) {
                        level = Integer.parseInt(splitLinkType[2]);
                        lane = Integer.parseInt(splitLinkType[3]);
                    } else {
                        level = CampaignManager.getFurthestLevel(AppHolder.app.getPlayerState(), difficulty).getLevel();
                        lane = -1;
                    }
                    // If an actor named "CampaignNavView" is already on the stage, its selection
                    // is changed in place. Only when none is found is a new chooser screen shown
                    // with the same difficulty, level and lane.
                    CampaignNavView nav = (CampaignNavView) AppHolder.app.getStage().getRoot().findActor("CampaignNavView");
                    if (nav != null) {
                        nav.setSelection(difficulty, level, lane);
                    } else
                        AppHolder.app.getScreenManager().showScreen(new CampaignChooserScreen(difficulty, level, lane));
                    break;
                case "purchasing":
                    // The amount argument is passed through to the purchasing screen unchanged.
                    AppHolder.app.getScreenManager().showScreen(new PurchasingScreen(amount));
                    break;
                case "signins":
                    new HeroClaimWindow().show();
                    break;
                case "jobBoard":
                    AppHolder.app.getScreenManager().showScreen(new JobBoardScreen());
                    break;
                case "cryptRaid":
                    // Locked features follow one pattern, repeated for expedition, challenges, the
                    // mountain, enchanting and arena. The section label is toasted with the
                    // required team level for 5.0, then the switch breaks without changing
                    // screens.
                    if (!UnlockStats.isUnlocked(Unlockable.CRYPT_RAID, AppHolder.app.getPlayerState())) {
                        AppHolder.app.getScreenManager().getCurrentScreen().showToastWithDuration(TextKeys.teamLevelLocked.format(MainMenuSection.CRYPT.label,
                                UnlockStats.getTeamLevelReq(Unlockable.CRYPT_RAID)).toString(), 5.0F);
                        break;
                    }
                    AppHolder.app.getScreenManager().showScreen(new CryptScreen());
                    break;
                case "cryptRaidCheck":
                    // Same lock check as cryptRaid, plus a guild test: a positive guild time opens
                    // the crypt, otherwise the guild recommendation screen.
                    if (!UnlockStats.isUnlocked(Unlockable.CRYPT_RAID, AppHolder.app.getPlayerState())) {
                        AppHolder.app.getScreenManager().getCurrentScreen().showToastWithDuration(TextKeys.teamLevelLocked.format(MainMenuSection.CRYPT.label,
                                UnlockStats.getTeamLevelReq(Unlockable.CRYPT_RAID)).toString(), 5.0F);
                        break;
                    }
                    if (AppHolder.app.getPlayerState().getGuildTime() > 0L)
                        AppHolder.app.getScreenManager().showScreen(new CryptScreen());
                    else
                        AppHolder.app.getScreenManager().showScreen(new GuildRecommendationScreen());
                    break;
                case "jobBoardCheck":
                    // Unlike "jobBoard", which opens directly, this checks guild time first and
                    // has no unlock check.
                    if (AppHolder.app.getPlayerState().getGuildTime() > 0L)
                        AppHolder.app.getScreenManager().showScreen(new JobBoardScreen());
                    else
                        AppHolder.app.getScreenManager().showScreen(new GuildRecommendationScreen());
                    break;
                case "expedition":
                    if (!UnlockStats.isUnlocked(Unlockable.EXPEDITION, AppHolder.app.getPlayerState())) {
                        AppHolder.app.getScreenManager().getCurrentScreen().showToastWithDuration(TextKeys.teamLevelLocked.format(MainMenuSection.EXPEDITION.label,
                                UnlockStats.getTeamLevelReq(Unlockable.EXPEDITION)).toString(), 5.0F);
                        break;
                    }
                    AppHolder.app.getScreenManager().showScreen(new ExpeditionMainScreen());
                    break;
                case "challenges":
                    if (!UnlockStats.isUnlocked(Unlockable.CHALLENGES, AppHolder.app.getPlayerState())) {
                        AppHolder.app.getScreenManager().getCurrentScreen().showToastWithDuration(TextKeys.teamLevelLocked.format(MainMenuSection.CHALLENGES.label,
                                UnlockStats.getTeamLevelReq(Unlockable.CHALLENGES)).toString(), 5.0F);
                        break;
                    }
                    AppHolder.app.getScreenManager().showScreen(new ChallengesChooserScreen());
                    break;
                case "theMountain":
                    if (!UnlockStats.isUnlocked(Unlockable.THE_MOUNTAIN, AppHolder.app.getPlayerState())) {
                        AppHolder.app.getScreenManager().getCurrentScreen().showToastWithDuration(TextKeys.teamLevelLocked.format(MainMenuSection.THE_MOUNTAIN.label,
                                UnlockStats.getTeamLevelReq(Unlockable.THE_MOUNTAIN)).toString(), 5.0F);
                        break;
                    }
                    AppHolder.app.getScreenManager().showScreen(new MountainChooserScreen());
                    break;
                case "enchanting":
                    if (!UnlockStats.isUnlocked(Unlockable.ENCHANTING, AppHolder.app.getPlayerState())) {
                        AppHolder.app.getScreenManager().getCurrentScreen().showToastWithDuration(TextKeys.teamLevelLocked.format(MainMenuSection.ENCHANTING.label,
                                UnlockStats.getTeamLevelReq(Unlockable.ENCHANTING)).toString(), 5.0F);
                        break;
                    }
                    AppHolder.app.getScreenManager().showScreen(new EnchantingScreen());
                    break;
                case "skills":
                    AppHolder.app.getScreenManager().showScreen(new HeroMgmtScreen());
                    break;
                case "chests":
                    AppHolder.app.getScreenManager().showScreen(new ChestsScreen());
                    break;
                case "alchemy":
                    // Reuses the GOLD branch of grantReward, so the alchemy unlock check and
                    // team-level messages live in one place.
                    grantReward(CurrencyType.GOLD, amount, null);
                    break;
                case "arena":
                    if (!UnlockStats.isUnlocked(Unlockable.FIGHT_PIT, AppHolder.app.getPlayerState())) {
                        AppHolder.app.getScreenManager().getCurrentScreen().showToastWithDuration(TextKeys.teamLevelLocked.format(MainMenuSection.FIGHT_PIT.label,
                                UnlockStats.getTeamLevelReq(Unlockable.FIGHT_PIT)).toString(), 5.0F);
                        break;
                    }
                    AppHolder.app.getScreenManager().showScreen(new ArenaLeagueScreen());
                    break;
                case "joinGuild":
                    // Goes straight to guild recommendations with no unlock or guild-time test.
                    AppHolder.app.getScreenManager().showScreen(new GuildRecommendationScreen());
                    break;
                // Unrecognised game links are dropped without a log entry, unlike unknown merchant
                // types, which are logged.
                default:
            }
        } else
            AppHolder.app.getServerListener().openStore(linkType);
    }
}
