/*
 * Static helpers for a libGDX scene2d interface. They turn screen density and size into layout
 * scales, format numbers with million and billion abbreviations, and map game enums to texture
 * region names, colors and localized labels; the enums include rarities, currencies, mail scopes,
 * skills, items, charms, guild privacy and arena or battle modes. They also schedule tween-driven
 * effects. updateScaling decides the layout scale once and caches it in static fields that scaleDp
 * and getScaleFactor read, and the public size constants are computed from it when the class is
 * loaded. The floating-text and delayed-run helpers go through the app in AppHolder, starting
 * tweens on its tween manager and adding actors to its stage.
 */
package com.prirevik.dragonslayer.enummap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.logging.LogHelper;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.ScreenDensity;
import com.prirevik.dragonslayer.arena.ArenaMode;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.Charm;
import com.prirevik.dragonslayer.arena.Chat;
import com.prirevik.dragonslayer.arena.ChatFlag;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.EventScope;
import com.prirevik.dragonslayer.arena.GuildPrivacy;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.store.ProductSku;
import com.prirevik.dragonslayer.game.campaign.GameModes;
import com.prirevik.dragonslayer.game.data.Tier;
import com.prirevik.dragonslayer.game.data.UnitRole;
import com.prirevik.dragonslayer.game.data.campaign.CampaignLevel;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.vfx.DisplayDataRegistry;
import com.prirevik.dragonslayer.game.data.vfx.SourceGroup;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.campaign.map.CampaignMap;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.text.TextKeys;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.Timeline;

public class UiUtils {

    protected static final Log log = LogHelper.getCallerLog();
    /**
     * Display density floored at 1.0, so scaled sizes are never smaller than the raw value. It
     * must stay declared above the scale constants: static fields initialize in textual order, and
     * scaleDp would read 0 here if this came later.
     */
    private static float density = Math.max(Gdx.graphics.getDensity(), 1.0F);
    /**
     * Groups thousands with separators and keeps at most two fraction digits, dropping trailing
     * zeros: 1234.5 prints as 1,234.5 and 2.50 as 2.5. Separator symbols come from the default
     * locale.
     */
    private static final DecimalFormat plainFormat = new DecimalFormat("###,###,###,###.##");
    /**
     * Puts a + before zero and positive values, so zero prints as +0. The negative subpattern "-#"
     * supplies only the minus prefix, so negatives reuse the positive pattern's grouping and
     * digits: -1234.5 prints as -1,234.5.
     */
    private static final DecimalFormat signedFormat = new DecimalFormat("+###,###,###,###.##;-#");
    private static final DecimalFormat decimalFormat = new DecimalFormat("###,###.###");
    private static final DecimalFormat signedDecimalFormat = new DecimalFormat("+###,###.###;-#");
    /**
     * Computed during class initialization from the screen size and density at the moment UiUtils
     * is first loaded, and fixed after that.
     */
    public static final float smallScale = scaleDp(35.0f);
    public static final float largeScale = scaleDp(60.0f);
    /**
     * Seven percent of the width at load time, e.g. 75.6 on a 1080-wide screen.
     */
    public static final float sevenPercentWidth = widthPercent(7.0f);
    /**
     * These initializers run after the three constants above and reset the cache that scaleDp
     * filled while computing them. Both stay null until the next call to updateScaling or
     * getScaleFactor computes them again.
     */
    private static Boolean scaledLayout = null;
    private static Float scaleFactor = null;

    /**
     * Applies the layout factor only when updateScaling reports a scaled layout. At density 2 with
     * a factor of 1.2, 35 becomes 84; on a screen below the threshold it is 35 × 2 = 70.
     */
    public static float scaleDp(float pixels) {
        return updateScaling() ? pixels * scaleFactor * density : pixels * density;
    }

    /**
     * Returns the floored value, so it is at least 1 even where Gdx reports a lower density.
     */
    public static float getDensity() {
        return density;
    }

    /**
     * Reads the current graphics width on each call, with percentage on a 0 to 100 scale: 50 on a
     * 1280-wide screen gives 640.
     */
    public static float widthPercent(float percentage) {
        return Gdx.graphics.getWidth() * percentage * 0.01f;
    }

    /**
     * Same as widthPercent but against the current height: 10 on a 720-high screen gives 72.
     */
    public static float heightPercent(float percentage) {
        return Gdx.graphics.getHeight() * percentage * 0.01f;
    }

    /**
     * An empty pattern counts as a match for any search string, including a null or empty one.
     * With a non-empty pattern, a null or empty search string does not match.
     */
    public static boolean matchesRegex(String searchString, String searchPattern) {
        if (searchPattern.length() == 0) {
            return true;
        }
        if (searchString == null || searchPattern == null || searchString.length() == 0) {
            return false;
        }
        // literal, case-insensitive search
        Pattern pattern = Pattern.compile(searchPattern, 18);
        Matcher matcher = pattern.matcher(searchString);
        return matcher.find();
    }

    /**
     * Picks the largest unit the value reaches. 1,500,000,000 passes 1.5 to
     * TextKeys.billionNumber, 2,500,000 passes 2.5 to millionNumber, and 999,999 prints plainly as
     * 999,999. Negative counts stay below both thresholds and print in full.
     */
    public static String formatCount(int count) {
        return count / 1.0E9f >= 1.0f ? TextKeys.billionNumber.format(plainFormat.format(count / 1.0E9f)) : count / 1000000.0f >= 1.0f ? TextKeys.millionNumber.format(plainFormat.format(count / 1000000.0f)) : plainFormat.format(count);
    }

    /**
     * Same thresholds as formatCount for float input. Below one million the fraction keeps up to
     * two digits, so 1234.567 prints as 1,234.57.
     */
    public static String formatAmount(float count) {
        return count / 1.0E9f >= 1.0f ? TextKeys.billionNumber.format(plainFormat.format(count / 1.0E9f)) : count / 1000000.0f >= 1.0f ? TextKeys.millionNumber.format(plainFormat.format(count / 1000000.0f)) : plainFormat.format(count);
    }

    /**
     * Same thresholds as formatCount, using signedFormat: 3,000,000 hands "+3" to millionNumber.
     * -3,000,000 passes neither test and prints in full as -3,000,000.
     */
    public static String formatSignedCount(int value) {
        return value / 1.0E9f >= 1.0f ? TextKeys.billionNumber.format(signedFormat.format(value / 1.0E9f)) : value / 1000000.0f >= 1.0f ? TextKeys.millionNumber.format(signedFormat.format(value / 1000000.0f)) : signedFormat.format(value);
    }

    /**
     * Float version of formatSignedCount. 0.25 prints as +0.25; 4,200,000.0 hands "+4.2" to
     * millionNumber.
     */
    public static String formatSignedAmount(float value) {
        return value / 1.0E9f >= 1.0f ? TextKeys.billionNumber.format(signedFormat.format(value / 1.0E9f)) : value / 1000000.0f >= 1.0f ? TextKeys.millionNumber.format(signedFormat.format(value / 1000000.0f)) : signedFormat.format(value);
    }

    /**
     * Reads the raw density, not the floored field, and tests thresholds from the top: 2.0 and up
     * is XHDPI, 1.3 up to 2.0 is HDPI, and 1.0 up to 1.3 is MDPI. A density of 1.5 yields HDPI.
     */
    public static ScreenDensity getDensityBucket() {
        float density = Gdx.graphics.getDensity();
        ScreenDensity theDensity = ScreenDensity.HDPI;
        if (density >= 2.0F) {
            theDensity = ScreenDensity.XHDPI;
        } else if (density >= 1.3F) {
            theDensity = ScreenDensity.HDPI;
        } else if (density >= 1.0F) {
            theDensity = ScreenDensity.MDPI;
        }
        return theDensity;
    }

    // Screens whose short edge is at least 500 density-independent pixels get a layout scale between 1x and 2x.
    public static boolean updateScaling() {
        // Once cached, the same answer is returned for the rest of the run, so later resizes or
        // density changes do not alter the layout scale.
        if (scaledLayout != null) {
            return scaledLayout.booleanValue();
        } else {
            int w = Gdx.graphics.getWidth();
            int h = Gdx.graphics.getHeight();
            // Short edge in density-independent units. The density is floored at 1, so low-density
            // screens are measured in raw pixels; 1080×1920 at density 2.0 gives 540.
            float shortEdge = Math.min(w, h) / Math.max(1.0F, Gdx.graphics.getDensity());
            if (shortEdge >= 500.0F) {
                scaledLayout = new Boolean(true);
                // t rises linearly from 0 at a short edge of 500 to 1 at 800 and is clamped, so
                // the factor reaches 2 at 800 and stays there. The 540 example gives t ≈ 0.133 and
                // a factor of about 1.13.
                float t = MathUtils.clamp((shortEdge - 500.0F) / 300.0F, 0F, 1F);
                scaleFactor = Interpolation.linear.apply(1.0F, 2.0F, t);
            } else {
                // Screens below the threshold still get a factor of 1, so scaleFactor is no longer
                // null once this method has run.
                scaledLayout = new Boolean(false);
                scaleFactor = 1.0F;
            }
            return scaledLayout.booleanValue();
        }
    }

    /**
     * Triggers the lazy computation when needed, so callers may use this before any scaleDp call.
     * The result is 1 on layouts that are not scaled.
     */
    public static float getScaleFactor() {
        if (scaleFactor != null) {
            return scaleFactor.floatValue();
        } else {
            updateScaling();
            return scaleFactor.floatValue();
        }
    }

    /**
     * Numbered tiers share their base color name, so BLUE and BLUE_2 both give "blue". Any rarity
     * not listed falls back to "gray".
     */
    public static String getRarityColorName(Rarity rarity) {
        switch (rarity) {
            case BLUE:
            case BLUE_1:
            case BLUE_2:
                return "blue";
            case GREEN:
            case GREEN_1:
                return "green";
            case PURPLE:
            case PURPLE_1:
            case PURPLE_2:
            case PURPLE_3:
                return "purple";
            case WHITE:
                return "white";
            default:
                return "gray";
        }
    }

    /**
     * Derives the upgrade level from the enum constant: the _1 variants give 1, BLUE_2 and
     * PURPLE_2 give 2, and PURPLE_3 gives 3. BLUE, GREEN, PURPLE, WHITE and unlisted rarities give
     * 0.
     */
    public static int getRarityTier(Rarity rarity) {
        switch (rarity) {
            case BLUE_1:
            case GREEN_1:
            case PURPLE_1:
                return 1;
            case BLUE_2:
            case PURPLE_2:
                return 2;
            case PURPLE_3:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Empty for tier 0 so base rarities show no suffix; PURPLE_2 yields "+2".
     */
    public static String getRarityTierSuffix(Rarity rarity) {
        int tier = getRarityTier(rarity);
        if (tier == 0) {
            return "";
        } else {
            return "+" + tier;
        }
    }

    /**
     * Joins the localized color name, through its string conversion, with the tier suffix.
     * PURPLE_3 gives the purple name followed by "+3". Unlisted rarities give an empty label,
     * although getRarityColorName maps them to "gray".
     */
    public static String getRarityLabel(Rarity rarity) {
        switch (rarity) {
            case BLUE:
            case BLUE_1:
            case BLUE_2:
                return TextKeys.blueRarityName + getRarityTierSuffix(rarity);
            case GREEN:
            case GREEN_1:
                return TextKeys.greenRarityName + getRarityTierSuffix(rarity);
            case PURPLE:
            case PURPLE_1:
            case PURPLE_2:
            case PURPLE_3:
                return TextKeys.purpleRarityName + getRarityTierSuffix(rarity);
            case WHITE:
                return TextKeys.whiteRarityName + getRarityTierSuffix(rarity);
            default:
                return "";
        }
    }

    /**
     * Returns texture region names. The three diamond kinds share one icon, and POWER_POINTS
     * shares the guild token icon. Unlisted currencies fall back to common/icon_gold, a different
     * region from the base/gold used for GOLD.
     */
    public static String getCurrencyIcon(CurrencyType type) {
        switch (type) {
            case DIAMONDS:
                return "base/diamond";
            case FREE_DIAMONDS:
                return "base/diamond";
            case PAID_DIAMONDS:
                return "base/diamond";
            case VIP_TICKETS:
                return "common/icon_ticket_vip";
            case GOLD:
                return "base/gold";
            case STAMINA:
                return "common/icon_stamina";
            case TEAM_XP:
                return "base/teamXP";
            case FIGHT_TOKENS:
                return "common/icon_arena_coin";
            case EXPEDITION_TOKENS:
                return "base/icon_expedition_shop";
            case POWER_POINTS:
            case GUILD_TOKENS:
                return "base/guild_token";
            default:
                return "common/icon_gold";
        }
    }

    /**
     * Related scopes share icons: defense and defeat results share one, and both new-user scopes
     * share one with NEW_USER_TIPS. Any other scope gets the global mailbox icon.
     */
    public static String getMailIcon(EventScope scope) {
        switch (scope) {
            case FIGHT_PIT_REWARDS:
                return "common/mailbox_icon_arena";
            case FIGHT_PIT_NEW_BEST:
                return "common/mailbox_icon_new_user_arena";
            case FIGHT_PIT_DEFENSE:
            case FIGHT_PIT_DEFEAT:
                return "common/mailbox_icon_arena_defense";
            case NEW_USER_REWARDS:
            case NEW_USER_WELCOME:
                return "common/mailbox_icon_new_user";
            case VIP_BONUS_DIAMONDS:
                return "common/mailbox_icon_vip_gem";
            case SPECIAL_EVENT_FIRST_DAILY_PURCHASE:
                return "common/mailbox_icon_daily_purchase";
            case SPECIAL_EVENT_TEAM_LEVEL_CHALLENGE:
                return "common/mailbox_icon_team_challenge";
            case MERCENARY_HIRED:
            case MERCENARY_NOT_HIRED:
                return "common/mercinary_mail";
            case CRYPT_RAID_REWARDS:
                return "base/mailbox_icon_crypt_raid";
            case NEW_USER_TIPS:
                return "common/mailbox_icon_new_user";
            default:
                return "common/mailbox_icon_global";
        }
    }

    /**
     * Uses the name of the unit's display group from DisplayDataRegistry. When the registry has no
     * group, or the group has no name, it uses the empty hero slot image, so the result is not
     * null.
     */
    public static String getHeroButtonIcon(UnitType unitType) {
        SourceGroup group = DisplayDataRegistry.getUnitDisplay(unitType);
        if (group != null && group.name != null) {
            return group.name;
        } else {
            return "base/hero_button_slot";
        }
    }

    /**
     * Each hero's four numbered skills map to one region each. Unmapped skills get the placeholder
     * region base/button_alpha60, the same fallback getItemIcon uses. Several of these region
     * names are reused by getPassiveIcon for charms.
     */
    public static String getSkillIcon(SkillType skillType) {
        switch (skillType) {
            case DRAGON_LADY_1:
                return "base/flippantMissle";
            case DRAGON_LADY_2:
                return "base/backhandedCompliment";
            case DRAGON_LADY_3:
                return "base/attackOfRidicule";
            case DRAGON_LADY_4:
                return "base/insultToInjury";
            case ELECTROYETI_1:
                return "base/profaneStorm";
            case ELECTROYETI_2:
                return "base/shockingRicochet";
            case ELECTROYETI_3:
                return "base/cloudOfVulgarity";
            case ELECTROYETI_4:
                return "base/strongLanguage";
            case COSMIC_ELF_1:
                return "base/frequencyModulation";
            case COSMIC_ELF_2:
                return "base/amplitudeModulation";
            case COSMIC_ELF_3:
                return "base/drainBeam";
            case COSMIC_ELF_4:
                return "base/highlyIllogical";
            case ROLLER_WARRIOR_1:
                return "base/cannonballer";
            case ROLLER_WARRIOR_2:
                return "base/grandDameSlam";
            case ROLLER_WARRIOR_3:
                return "base/brassKnuckles";
            case ROLLER_WARRIOR_4:
                return "base/grrlPower";
            case MOON_DRAKE_1:
                return "base/radiantFlux";
            case MOON_DRAKE_2:
                return "base/illuminate";
            case MOON_DRAKE_3:
                return "base/blindingLight";
            case MOON_DRAKE_4:
                return "base/beacon";
            case POLEMASTER_1:
                return "base/wickedBeats";
            case POLEMASTER_2:
                return "base/bustAMove";
            case POLEMASTER_3:
                return "base/stunningFinish";
            case POLEMASTER_4:
                return "base/getOnUp";
            case HYDRA_1:
                return "base/vipersNest";
            case HYDRA_2:
                return "base/snakeHeadStrike";
            case HYDRA_3:
                return "base/sidewinder";
            case HYDRA_4:
                return "base/cobrasDance";
            case SNAP_DRAGON_1:
                return "base/schadenfreude";
            case SNAP_DRAGON_2:
                return "base/aggravatedAssault";
            case SNAP_DRAGON_3:
                return "base/bullheadedBattery";
            case SNAP_DRAGON_4:
                return "base/aggressiveArmor";
            case BROZERKER_1:
                return "base/NoPainNoGain";
            case BROZERKER_2:
                return "base/brosBeforeFoes";
            case BROZERKER_3:
                return "base/highFive";
            case BROZERKER_4:
                return "base/suitUp";
            case NINJA_DWARF_1:
                return "base/bockJitsu";
            case NINJA_DWARF_2:
                return "base/aleJitsu";
            case NINJA_DWARF_3:
                return "base/Kuji_Lager";
            case NINJA_DWARF_4:
                return "base/kuji_stout";
            case UNSTABLE_UNDERSTUDY_1:
                return "base/punchOut";
            case UNSTABLE_UNDERSTUDY_2:
                return "base/meteorShower";
            case UNSTABLE_UNDERSTUDY_3:
                return "base/hungerPain";
            case UNSTABLE_UNDERSTUDY_4:
                return "base/PositiveEnergy";
            case CRIMSON_WITCH_1:
                return "base/spectralAssault";
            case CRIMSON_WITCH_2:
                return "base/empower";
            case CRIMSON_WITCH_3:
                return "base/wrathOfTheAncients";
            case CRIMSON_WITCH_4:
                return "base/haste";
            case CENTAUR_OF_ATTENTION_1:
                return "base/bluntForceTrauma";
            case CENTAUR_OF_ATTENTION_2:
                return "base/nobodysFool";
            case CENTAUR_OF_ATTENTION_3:
                return "base/awkwardSilence";
            case CENTAUR_OF_ATTENTION_4:
                return "base/rallyingCry";
            case DARK_DRACUL_1:
                return "base/revenant";
            case DARK_DRACUL_2:
                return "base/impale";
            case DARK_DRACUL_3:
                return "base/darkShadow";
            case DARK_DRACUL_4:
                return "base/cloakOfNight";
            case DUST_DEVIL_1:
                return "base/dancingDevil";
            case DUST_DEVIL_2:
                return "base/pyromania";
            case DUST_DEVIL_3:
                return "base/incinerate";
            case DUST_DEVIL_4:
                return "base/wildfire";
            case FAITH_HEALER_1:
                return "base/healingPower";
            case FAITH_HEALER_2:
                return "base/fearOfTheGods";
            case FAITH_HEALER_3:
                return "base/evangelize";
            case FAITH_HEALER_4:
                return "base/pacifyTheMasses";
            case CATAPULT_KNIGHT_1:
                return "base/crushingVolley";
            case CATAPULT_KNIGHT_2:
                return "base/shockAndAwe";
            case CATAPULT_KNIGHT_3:
                return "base/bombardment";
            case CATAPULT_KNIGHT_4:
                return "base/timelyReinforcements";
            case MAGIC_DRAGON_1:
                return "base/magicMissile";
            case MAGIC_DRAGON_2:
                return "base/stupefy";
            case MAGIC_DRAGON_3:
                return "base/mysticVolley";
            case MAGIC_DRAGON_4:
                return "base/fleetFooted";
            case MEDUSA_1:
                return "base/heartOfStone";
            case MEDUSA_2:
                return "base/theStinkEye";
            case MEDUSA_3:
                return "base/stealTheirThunder";
            case MEDUSA_4:
                return "base/gorgonFury";
            case BARDBARIAN_1:
                return "base/bardbarian_skill1";
            case BARDBARIAN_2:
                return "base/bardbarian_skill2";
            case BARDBARIAN_3:
                return "base/bardbarian_skill3";
            case BARDBARIAN_4:
                return "base/bardbarian_skill4";
            case AQUATIC_MAN_1:
                return "base/tsunami";
            case AQUATIC_MAN_2:
                return "base/aquaticBarrage";
            case AQUATIC_MAN_3:
                return "base/vortex";
            case AQUATIC_MAN_4:
                return "base/battenDownThe_Hatches";
            case ZOMBIE_SQUIRE_1:
                return "base/undeadRoundhouse";
            case ZOMBIE_SQUIRE_2:
                return "base/deadBeating";
            case ZOMBIE_SQUIRE_3:
                return "base/unitedOutBreak";
            case ZOMBIE_SQUIRE_4:
                return "base/pushinDaisies";
            case SHADOW_ASSASSIN_1:
                return "base/darkAlly";
            case SHADOW_ASSASSIN_2:
                return "base/sabotage";
            case SHADOW_ASSASSIN_3:
                return "base/slashingStorm";
            case SHADOW_ASSASSIN_4:
                return "base/cuttingEdge";
            case GROOVY_DRUID_1:
                return "base/hogWild";
            case GROOVY_DRUID_2:
                return "base/swarm";
            case GROOVY_DRUID_3:
                return "base/flowerPower";
            case GROOVY_DRUID_4:
                return "base/goodVibrations";
            case BONE_DRAGON_1:
                return "base/scorchedEarth";
            case BONE_DRAGON_2:
                return "base/tarPit";
            case BONE_DRAGON_3:
                return "base/restore";
            case BONE_DRAGON_4:
                return "base/bloodMarrow";
            default:
                return "base/button_alpha60";
        }
    }

    public static String getItemIcon(ItemType itemType) {
        // Null is handled before the category lookup. This also covers a shard or reel whose
        // target is null, since those branches recurse on the target.
        if (itemType == null) {
            return "common/gear_unavailable";
        } else {
            // Stones show their hero's button icon. Shards and reels show the icon of the item
            // they point to, recursing until a category other than these three is reached. A shard
            // whose target is FINE_BRIE therefore displays base/item_fine_brie.
            switch (ItemStats.getCategory(itemType)) {
                case STONE:
                    return getHeroButtonIcon(ItemStats.getHeroType(itemType));
                case SHARD:
                    return getItemIcon(ItemStats.getShardTarget(itemType));
                case REEL:
                    return getItemIcon(ItemStats.getReelTarget(itemType));
                default:
                    // Any other category is looked up by the item type itself. Ordered variants
                    // such as LASER_POINTER through LASER_POINTER_4_ORDER each have their own
                    // region, and unlisted items get base/button_alpha60.
                    switch (itemType) {
                        case ARCANE_SLACKS:
                            return "base/item_arcane_slacks";
                        case BIT_O_NIP:
                            return "base/item_bit_o_nip";
                        case CAPTAINS_TIGHTPANTS:
                            return "base/item_captains_tightpants";
                        case CHAPS_OF_ENDURANCE:
                            return "base/item_chaps_of_endurance";
                        case DECODER_RING_3_ORDER:
                            return "base/item_cryptozoology";
                        case FINE_BRIE:
                            return "base/item_fine_brie";
                        case FOAM_FINGER:
                            return "base/item_foam_finger";
                        case GOBLIN_WHACKER:
                            return "base/item_goblin_whacker";
                        case INTIMIDATING_BEARD:
                            return "base/item_intimidating_beard";
                        case LAVISHLY_ADORNED_RAPIER:
                            return "base/item_lavish_rapier";
                        case LOAFERS_OF_ALACRITY:
                            return "base/item_loafers_of_alacrity";
                        case LUCKY_ORCS_FOOT:
                            return "base/item_lucky_orcs_foot";
                        case MACE_OF_FRIENDSHIP:
                            return "base/item_mace_of_friendship";
                        case PRETTY_SWEET_CAPE:
                            return "base/item_pretty_sweet_cape";
                        case THONG_OF_VITALITY:
                            return "base/item_thong_of_vitality";
                        case ENIDS_EXPENSIVE_ELIXIR_2_ORDER:
                            return "base/item_unicorn_on_the_cob";
                        case BESSIES_BANE:
                            return "base/item_bessies_bane";
                        case STICK_ON_MOUSTACHE:
                            return "base/item_stick_on_moustache";
                        case SWASH_BUCKLER:
                            return "base/item_swash_buckler";
                        case RACING_STRIPES:
                            return "base/item_racing_stripes";
                        case CHUNKY_FEMUR:
                            return "base/item_chunky_femur";
                        case ENCHANTED_ELBOW_PADS:
                            return "base/item_enchanted_elbow_pads";
                        case PAPER_CROWN:
                            return "base/item_paper_crown";
                        case SNAZZY_VEST:
                            return "base/item_snazzy_vest";
                        case MY_FIRST_SHIELD:
                            return "base/item_my_first_shield";
                        case STOLEN_SNEAKERS:
                            return "base/item_stolen_sneakers";
                        case LOADED_DIE:
                            return "base/item_loaded_die";
                        case RUBBER_VEST:
                            return "base/item_rubber_vest";
                        case BUTTER_KNIFE:
                            return "base/item_butter_knife";
                        case SHINY_BOTTLECAP:
                            return "base/item_bottlecap";
                        case GOBLIN_GROG:
                            return "base/item_goblin_grog";
                        case SPARKLE_PONY_KEYCHAIN:
                            return "base/item_pony_keychain";
                        case RAW_EGG:
                            return "base/item_raw_egg";
                        case SMARTY_PANTS:
                            return "base/item_smarty_pants";
                        case SOCK_FULL_O_PENNIES:
                            return "base/item_sock_o_pennies";
                        case MAGIC_EIGHT_BALL:
                            return "base/item_magic_eight_ball";
                        case THINKING_CAP:
                            return "base/item_thinking_cap";
                        case BLOODY_BAT:
                            return "base/item_bloody_bat";
                        case FREE_MANS_CROWBAR:
                            return "base/item_free_mans_crowbar";
                        case PROTEIN_POWDER:
                            return "base/item_protein_powder";
                        case MELTY_CHOCOLATE_BAR:
                            return "base/item_chocolate";
                        case THE_MAD_GODS_TRIDENT:
                            return "base/item_mad_gods_trident";
                        case MUSCLE_WAX:
                            return "base/item_muscle_wax";
                        case MUSSEL_MILK:
                            return "base/item_mussel_milk";
                        case PLASTIC_VAMPIRE_TEETH:
                            return "base/item_vampire_teeth";
                        case ORB_OF_EVERLASTING_FLAVOR:
                            return "base/item_orb_everlasting_flavor";
                        case LEAD_ZEPPELIN:
                            return "base/item_lead_zeppelin";
                        case SIDE_OF_BACON:
                            return "base/item_bacon";
                        case NONSTICK_SHIELD:
                            return "base/item_nonstick_shield";
                        case SHOT_IN_THE_ARM:
                            return "base/item_shot_arm";
                        case ROBE_OF_SHARP_COMEBACKS:
                            return "base/item_robe_sharp_comebacks";
                        case THE_UGLY_STICK:
                            return "base/item_ugly_stick";
                        case ROD_OF_BADASSERY:
                            return "base/item_rod_of_shenanigans";
                        case ROD_OF_TASING:
                            return "base/item_rod_of_tasing";
                        case PENETRABLE_ARMOR:
                            return "base/item_penetrable_armor";
                        case PLUCKY_HEROINES_SHORTBOW:
                            return "base/item_heroines_shortbow";
                        case STAFF_OF_BOSS_FIGHTING:
                            return "base/item_staff_boss_fighting";
                        case NECRONOMICON:
                            return "base/item_necronomicon";
                        case SPUD_GUN:
                            return "base/item_spudgun";
                        case BIG_STABBY_SPEAR:
                            return "base/item_big_stabby_spear";
                        case SNAKE_OIL:
                            return "base/item_snake_oil";
                        case DIPLOMATIC_IMMUNITY:
                            return "base/item_diplomatic_immunity";
                        case TOME_OF_FORBIDDEN_TRIVIA:
                            return "base/item_tome_of_trivia";
                        case HAMMER_OF_WICKED_BEATS:
                            return "base/item_hammer_of_beats";
                        case ENIDS_EXPENSIVE_ELIXIR:
                            return "base/item_enids_elixir";
                        case BOOTS_MADE_FOR_WALKIN:
                            return "base/item_boots_made_for_walkin";
                        case BUNNY_SLIPPERS:
                            return "base/item_bunny_slippers";
                        case GRIEVOUS_BODILY_HARM:
                            return "base/item_grievous_bodily_harm";
                        case VORPAL_BOOMERANG:
                            return "base/item_vorpal_boomerang";
                        case MJOLNIRBY:
                            return "base/item_mjolnir_pun";
                        case SWORDY_MCEPICPANTS:
                            return "base/item_gun_sword";
                        case POCKET_PROTECTOR:
                            return "base/item_pocket_protector";
                        case SHOT_IN_THE_ARM_2_ORDER:
                            return "base/item_shot_cortisone";
                        case SHOT_IN_THE_ARM_3_ORDER:
                            return "base/item_shot_knightcodin";
                        case LASER_POINTER_4_ORDER:
                            return "base/item_laser_kitten";
                        case SUPER_SPIKEY_SPEAR:
                            return "base/item_spikey_spear";
                        case ROD_OF_WITTY_PARTY_BANTER:
                            return "base/item_rod_party_banter";
                        case PHILTER_OF_PURE_TESTOSTERONE:
                            return "base/item_pure_testosterone";
                        case SHOVEL:
                            return "base/item_shovel";
                        case FRAMED_DIPLOMA:
                            return "base/item_framed_diploma";
                        case LIFESIPPER:
                            return "base/item_lifesipper";
                        case VAMPIRE_BUNNYEARS:
                            return "base/item_vampire_bunnyears";
                        case ARTIFACT_OF_UNIMAGINABLE_POWER:
                            return "base/item_artifact_of_power";
                        case SANDWICH_OF_UNSURPASSED_MEATINESS:
                            return "base/item_meaty_sandwich";
                        case HAROLDS_HOMEMADE_HALBERD:
                            return "base/item_homemade_halberd";
                        case DIRK_OF_DISEMBOWELING:
                            return "base/item_dirk_of_disemboweling";
                        case HEAD_BANGER:
                            return "base/item_head_banger";
                        case MITHRIL_OREEAL:
                            return "base/item_holy_hand_grenade";
                        case TOME_OF_FORBIDDEN_TRIVIA_3_ORDER:
                            return "base/item_tome_hearsay";
                        case HIPPY_GLO_STICKS:
                            return "base/item_glo_sticks";
                        case LASER_POINTER_3_ORDER:
                            return "base/item_laser_sword";
                        case LASER_POINTER:
                            return "base/item_laser_pointer";
                        case TOME_OF_FORBIDDEN_TRIVIA_2_ORDER:
                            return "base/item_tome_of_eldritch";
                        case KING_JEFFS_CROSSBOW:
                            return "base/item_king_jeffs_crossbow";
                        case SVENS_SWORD_OF_DOOOOOM:
                            return "base/item_sword_doom";
                        case LIFEDRINKER:
                            return "base/item_lifedrinker";
                        case GENTLEMENS_CLUB:
                            return "base/item_gentlemens_club";
                        case TOME_OF_NASTY_BEHAVIOR:
                            return "base/item_tome_nasty_behavior";
                        case IMPRACTICAL_CHESTPLATE:
                            return "base/item_impractical_chestplate";
                        case LASER_POINTER_2_ORDER:
                            return "base/item_laser_visor";
                        case WAND_OF_GOLD_SPARKLES:
                            return "base/item_wand_of_gold_sparkles";
                        case HEMP_BRACELET:
                            return "base/item_hemp_bracelet";
                        case EXCALIBURTREYNOLDS:
                            return "base/item_excaliburtreynolds";
                        case DEATH_METAL_BLADE:
                            return "base/item_death_metal_blade";
                        case FLAIL_OF_TOTAL_DEVASTATION:
                            return "base/item_flail_of_devastation";
                        case THE_POWER_OF_MEDICINE_2_ORDER:
                            return "base/item_power_positive_thinking";
                        case THE_POWER_OF_MEDICINE_3_ORDER:
                            return "base/item_power_friendship";
                        case THE_POWER_OF_MEDICINE_4_ORDER:
                            return "base/item_power_love";
                        case TEN_FOOT_POLE:
                            return "base/item_ten_foot_pole";
                        case THE_POWER_OF_MEDICINE:
                            return "base/item_power_of_medicine";
                        case AXES_OF_DUAL_WIELDING:
                            return "base/item_axes_dual_wielding";
                        case THE_COMPENSATOR:
                            return "base/item_compensator";
                        case DIRECTORS_CUT:
                            return "base/item_directors_cut";
                        case BLISSFUL_IGNORANCE:
                            return "base/item_blissful_ignorance";
                        case EXP_FLASK:
                            return "base/item_exp_flask";
                        case EXP_VIAL:
                            return "base/item_exp_vial";
                        case EXP_PHILTER:
                            return "base/item_exp_philter";
                        case EXP_DECANTER:
                            return "base/item_exp_decanter";
                        case MITHRIL_ORE:
                            return "base/item_mirthril_ore";
                        case DAISY_CHAINSAW:
                            return "base/item_daisy_chainsaw";
                        case VOLCANIC_ORE:
                            return "base/item_volcanic_ore";
                        case COPPER_ORE:
                            return "base/item_copper_ore";
                        case RAID_TICKET:
                            return "base/item_raid_ticket";
                        case IRON_ORE:
                            return "base/item_iron_ore";
                        case SILVER_ORE:
                            return "base/item_graphite_ore";
                        case AND_MY_AXE:
                            return "base/item_and_my_axe";
                        case GLAIVE_OF_DISMEMBERMENT:
                            return "base/item_glaive_of_dismemberment";
                        case THE_1_RING:
                            return "base/item_one_ring";
                        case YA_VAMPIRE_SERIES:
                            return "base/item_ya_vampire_series";
                        case KINDNESS:
                            return "base/item_kindness";
                        case GLOVES_OF_CRIT:
                            return "base/item_gloves_of_crit";
                        case SACRED_CODEX:
                            return "base/item_sacred_codex";
                        case BAG_O_HAMMERS:
                            return "base/item_bag_o_hammers";
                        case ADAMANTIUM_TIARA:
                            return "base/item_adamantium_tiara";
                        case DONT_TASE_ME_BOW:
                            return "base/item_dont_tase_me_bow";
                        case DECODER_RING_2_ORDER:
                            return "base/item_lens_of_decryption";
                        case BANJO_OF_DUELING:
                            return "base/item_banjo";
                        case DECODER_RING:
                            return "base/item_decoder_ring";
                        case VOID_DUST:
                            return "base/Red";
                        case SHIMMER_DUST:
                            return "base/Green";
                        case PRIMAL_ESSENCE:
                            return "base/Orange";
                        default:
                            return "base/button_alpha60";
                    }
            }
        }
    }

    /**
     * Only non-elite levels that CampaignStats does not mark as boss levels show their tower image
     * from CampaignMap.getTowerType. Elite levels, and boss levels of any difficulty, show the
     * boss asset for that chapter and level.
     */
    public static String getCampaignIcon(CampaignLevel details) {
        return details.getDifficulty() != CampaignDifficulty.ELITE && !CampaignStats.isBossLevel(details.getDifficulty(), details.getChapter(), details.getLevel())
                ? CampaignMap.getTowerType(details.getChapter(), details.getLevel(), 0).imagePath
                : CampaignMap.getBossForLevel(details.getChapter(), details.getLevel()).assetPath;
    }

    /**
     * Expedition merchants reuse the expedition-token currency icon, keeping both displays on the
     * same region. Merchants other than FIGHT_PIT and EXPEDITIONS show the gold icon.
     */
    public static String getRewardIcon(MerchantType type) {
        if (type == MerchantType.FIGHT_PIT) {
            return "common/icon_arena_coin";
        } else {
            return type == MerchantType.EXPEDITIONS ? getCurrencyIcon(CurrencyType.EXPEDITION_TOKENS) : "common/icon_gold";
        }
    }

    /**
     * Levels 1 through 14 map to their own region; any other value, including 15 and above, gives
     * base/vip15.
     */
    public static String getVipIcon(int level) {
        switch (level) {
            case 1:
                return "base/vip1";
            case 2:
                return "base/vip2";
            case 3:
                return "base/vip3";
            case 4:
                return "base/vip4";
            case 5:
                return "base/vip5";
            case 6:
                return "base/vip6";
            case 7:
                return "base/vip7";
            case 8:
                return "base/vip8";
            case 9:
                return "base/vip9";
            case 10:
                return "base/vip10";
            case 11:
                return "base/vip11";
            case 12:
                return "base/vip12";
            case 13:
                return "base/vip13";
            case 14:
                return "base/vip14";
            default:
                return "base/vip15";
        }
    }

    /**
     * COPPER and any mode not listed share the default copper trophy.
     */
    public static String getTrophyIcon(ArenaMode mode) {
        switch (mode) {
            case BRONZE:
                return "base/trophy_bronze";
            case CHALLENGER:
                return "base/trophy_challenger";
            case GOLD:
                return "base/trophy_gold";
            case PLATINUM:
                return "base/trophy_platinum";
            case SILVER:
                return "base/trophy_silver";
            default:
                return "base/trophy_copper";
        }
    }

    // Colors are packed RGBA8888 values.
    public static Color getTrophyColor(ArenaMode mode) {
        // A new Color is created on each call, so callers may tint or change it without affecting
        // others. COPPER and unlisted modes share the default value.
        switch (mode) {
            case BRONZE:
                return new Color(-546886913);
            case CHALLENGER:
                return new Color(1714734335);
            case GOLD:
                return new Color(-19108353);
            case PLATINUM:
                return new Color(296132095);
            case SILVER:
                return new Color(-1280068609);
            default:
                return new Color(-1757208833);
        }
    }

    /**
     * SKUs that findBySku cannot resolve show the first package image. Known SKUs not listed here
     * show the third.
     */
    public static String getDiamondPackageIcon(String sku) {
        ProductSku productSku = ProductSku.findBySku(sku);
        if (productSku == null) {
            return "base/diamon_package1";
        } else {
            switch (productSku) {
                case DAILY_30:
                    return "base/calendar";
                case DIAMONDS_1:
                    return "base/diamon_package1";
                case DIAMONDS_2:
                    return "base/diamond_package2";
                case DIAMONDS_3:
                    return "base/diamond_package3";
                case DIAMONDS_4:
                    return "base/diamond_package4";
                case DIAMONDS_5:
                    return "base/diamond_package5";
                default:
                    return "base/diamond_package3";
            }
        }
    }

    /**
     * The label starts empty, so a mode outside the six cases yields "" plus any tier suffix. A
     * positive tier is appended after a space as LocalizedStrings.toRoman(tier): GOLD with tier 2
     * gives the gold name, a space and toRoman(2). CHALLENGER, and tiers of 0 or less, get no
     * suffix.
     */
    public static CharSequence getTrophyLabel(ArenaMode mode, int tier) {
        String label = "";
        switch (mode) {
            case BRONZE:
                label = TextKeys.fightPitBronze.toString();
                break;
            case CHALLENGER:
                label = TextKeys.fightPitChallenger.toString();
                break;
            case GOLD:
                label = TextKeys.fightPitGold.toString();
                break;
            case PLATINUM:
                label = TextKeys.fightPitPlatinum.toString();
                break;
            case SILVER:
                label = TextKeys.fightPitSilver.toString();
                break;
            case COPPER:
                label = TextKeys.fightPitCopper.toString();
        }
        if (tier > 0 && mode != ArenaMode.CHALLENGER) {
            label = label + " " + LocalizedStrings.toRoman(tier);
        }
        return label;
    }

    /**
     * Returns null for any role other than the four listed, so callers must check before loading
     * the region.
     */
    public static String getHeroTypeIcon(UnitRole heroType) {
        switch (heroType) {
            case CONTROL:
                return "common/hero_type_control";
            case DPS:
                return "common/hero_type_dps";
            case SUPPORT:
                return "common/hero_type_support";
            case TANK:
                return "common/hero_type_tank";
            default:
                return null;
        }
    }

    /**
     * Reads the scale kept by ScaledDrawable rather than computing one here.
     */
    public static float getGlobalScale() {
        return ScaledDrawable.getScale();
    }

    /**
     * Shorthand for yellow Klepto_Shadow text at size 20; showFloatingLabel below does the same
     * for a String.
     */
    public static void showFloatingText(CharSequence text, Vector2 position) {
        animateFloatingText(text, position, FontFace.Klepto_Shadow, 20, Colors.get("yellow"));
    }

    public static void showFloatingLabel(String text, Vector2 position) {
        animateFloatingText(text, position, FontFace.Klepto_Shadow, 20, Colors.get("yellow"));
    }

    /**
     * Same animation as the yellow variants, but white and at size 18.
     */
    public static void showWhiteFloatingText(String text, Vector2 position) {
        animateFloatingText(text, position, FontFace.Klepto_Shadow, 18, Colors.get("white"));
    }

    // Pops the label in, floats it upward while fading, then removes it.
    public static void animateFloatingText(CharSequence text, Vector2 start, FontFace font, int fontSize, Color color) {
        // The label sits in its own Table so that the table, not the label, is animated and
        // positioned.
        StyledLabel label = UiFactory.createColoredLabel(text, font, fontSize, color);
        Table table = new Table();
        table.add(label);
        // With transform on, the table's scale applies to the label when drawn. Starting at 0
        // keeps the text invisible until the tweens change it.
        table.setTransform(true);
        table.setScale(0.0F);
        // Runs three 2.0-unit tweens and then a 0.3 pause, 6.3 in all. The first tween is relative
        // by scaleDp(100), so the travel distance follows the layout scale.
        Timeline animateUp = Timeline.createSequence();
        animateUp.push(Tween.to(table, 5, 2.0F).targetRelative(scaleDp(100.0F)));
        animateUp.push(Tween.to(table, 3, 2.0F).target(0.0F));
        animateUp.push(Tween.to(table, 2, 2.0F).target(0.5F));
        animateUp.pushPause(0.3F);
        // Lasts 0.3 + 0.2 + (0.2 delay + 0.2) = 0.9, overshooting to 1.2 and then settling back at
        // 1.0.
        Timeline pop = Timeline.createSequence();
        pop.push(Tween.to(table, 3, 0.3F).target(1.0F));
        pop.push(Tween.to(table, 2, 0.2F).target(1.2F));
        pop.push(((Tween) Tween.to(table, 2, 0.2F).delay(0.2F)).target(1.0F));
        // Both sequences start together. The removal call is delayed 6.3 to match the end of
        // animateUp, so changing that sequence's length without changing this delay would remove
        // the text at the wrong moment.
        Timeline animation = Timeline.createParallel();
        animation.push(pop);
        animation.push(animateUp);
        animation.push((Tween) Tween.call(new RemoveLabelCallback(label)).delay(6.3F));
        // Started on the app's shared tween manager, so the animation advances only as that
        // manager is updated. Position and stage attachment follow right after, in the same call.
        animation.start(AppHolder.app.getTweenManager());
        table.setPosition(start.x, start.y);
        AppHolder.app.getStage().addActor(table);
    }

    /**
     * Only the mode decides the icon here. Both mountain zones share one summit image, and the
     * three challenge zones share one dragon image.
     */
    public static String getZoneLootIcon(BattleMode mode, Tier tier) {
        switch (mode) {
            case THE_MOUNTAIN_CAVES:
            case THE_MOUNTAIN_SUMMIT:
                return "base/the_summit_lit";
            case CHALLENGES_MAGIC_IMMUNE:
            case CHALLENGES_ONLY_DRAGONS:
            case CHALLENGES_PHYSICAL_IMMUNE:
                return "base/challengers_dragon_lit";
            default:
                return "common/icon_loot";
        }
    }

    // Locked modes are shown in gray.
    public static Color getZoneColor(BattleMode mode) {
        // Openness is checked against the current player's state first, so a locked zone is gray
        // whatever its mode. Open zones get fresh Color objects, with alpha 0.5 for the mountain
        // zones and 0.8 for the challenges.
        if (!GameModes.isOpen(mode, AppHolder.app.getPlayerState())) {
            return new Color(0.5F, 0.5F, 0.5F, 1.0F);
        } else {
            switch (mode) {
                case THE_MOUNTAIN_CAVES:
                    return new Color(0.7607843F, 0.5921569F, 0.32156864F, 0.5F);
                case THE_MOUNTAIN_SUMMIT:
                    return new Color(0.6509804F, 0.30588236F, 0.9254902F, 0.5F);
                case CHALLENGES_MAGIC_IMMUNE:
                    return new Color(0.84313726F, 0.24705882F, 0.24705882F, 0.8F);
                case CHALLENGES_ONLY_DRAGONS:
                    return new Color(0.8117647F, 0.63529414F, 0.30588236F, 0.8F);
                case CHALLENGES_PHYSICAL_IMMUNE:
                    return new Color(0.27058825F, 0.5803922F, 0.7764706F, 0.8F);
                case CRYPT:
                    // Unlike the other branches, this returns the instance registered in Colors
                    // rather than a new one, so changing it changes that shared named color.
                    return Colors.get("soft_orange");
                default:
                    return new Color(1.0F, 1.0F, 1.0F, 0.5F);
            }
        }
    }

    /**
     * Unlisted modes use the summit environment background.
     */
    public static String getZoneEnvironment(BattleMode mode) {
        switch (mode) {
            case THE_MOUNTAIN_CAVES:
                return "base/seek_wealth";
            case THE_MOUNTAIN_SUMMIT:
                return "base/seek_xp";
            case CHALLENGES_MAGIC_IMMUNE:
                return "base/magic_immune";
            case CHALLENGES_ONLY_DRAGONS:
                return "base/dragons_only";
            case CHALLENGES_PHYSICAL_IMMUNE:
                return "base/phys_immunne";
            default:
                return "base/summit_environment";
        }
    }

    /**
     * Returns a fixed UnitType for each zone; unlisted modes fall back to NPC_WILDLING_ARCHER.
     */
    public static UnitType getZoneGuardian(BattleMode mode) {
        switch (mode) {
            case THE_MOUNTAIN_CAVES:
                return UnitType.NPC_INFERNO_SPIDER;
            case THE_MOUNTAIN_SUMMIT:
                return UnitType.NPC_HEALER_SPRITE;
            case CHALLENGES_MAGIC_IMMUNE:
                return UnitType.NPC_FIRE_IMP;
            case CHALLENGES_ONLY_DRAGONS:
                return UnitType.DARK_DRACUL;
            case CHALLENGES_PHYSICAL_IMMUNE:
                return UnitType.NPC_TROLL_BLOB;
            default:
                return UnitType.NPC_WILDLING_ARCHER;
        }
    }

    /**
     * Charms reuse skill or item regions rather than having their own; ALE_JITSU shares
     * NINJA_DWARF_2's base/aleJitsu. Unlisted charms fall back to base/aggravatedAssault, which is
     * also SNAP_DRAGON_2's skill icon.
     */
    public static String getPassiveIcon(Charm passiveSkill) {
        switch (passiveSkill) {
            case AGGRESSIVE_ARMOR:
                return "base/aggressiveArmor";
            case ALE_JITSU:
                return "base/aleJitsu";
            case ATTACK_OF_RIDICULE:
                return "base/attackOfRidicule";
            case AWKWARD_SILENCE:
                return "base/awkwardSilence";
            case BEACON:
                return "base/beacon";
            case BESSIES_BANE:
                return "base/item_bessies_bane";
            case BIT_O_NIP:
                return "base/item_bit_o_nip";
            case BLINDING_LIGHT:
                return "base/blindingLight";
            case BLOODY_BAT:
                return "base/item_bloody_bat";
            case BLUNT_FORCE_TRAUMA:
                return "base/bluntForceTrauma";
            case BOCK_JITSU:
                return "base/bockJitsu";
            case BOMBARDMENT:
                return "base/bombardment";
            case BRASS_KNUCKLES:
                return "base/brassKnuckles";
            case BROS_BEFORE_FOES:
                return "base/brosBeforeFoes";
            case BUST_A_MOVE:
                return "base/bustAMove";
            case CANNONBALLER:
                return "base/cannonballer";
            case CHUNKY_FEMUR:
                return "base/item_chunky_femur";
            case DANCING_DEVIL:
                return "base/dancingDevil";
            case ENCHANTED_ELBOW_PADS:
                return "base/item_enchanted_elbow_pads";
            case EVANGELIZE:
                return "base/evangelize";
            case FEAR_OF_THE_GODS:
                return "base/fearOfTheGods";
            case FINE_BRIE:
                return "base/item_fine_brie";
            case FLIPPANT_MISSLE:
                return "base/flippantMissle";
            case FOAM_FINGER:
                return "base/item_foam_finger";
            case FREE_MANS_CROWBAR:
                return "base/item_free_mans_crowbar";
            case FREQUENCY_MODULATION:
                return "base/frequencyModulation";
            case GET_ON_UP:
                return "base/getOnUp";
            case GOBLIN_GROG:
                return "base/item_goblin_grog";
            case GOBLIN_WHACKER:
                return "base/item_goblin_whacker";
            case GRRL_POWER:
                return "base/grrlPower";
            case HEART_OF_STONE:
                return "base/heartOfStone";
            case HUNGER_PAIN:
                return "base/hungerPain";
            case ILLUMINATE:
                return "base/illuminate";
            case IMPALE:
                return "base/impale";
            case LOADED_DIE:
                return "base/item_loaded_die";
            case LUCKY_ORCS_FOOT:
                return "base/item_lucky_orcs_foot";
            case MY_FIRST_SHIELD:
                return "base/item_my_first_shield";
            case PAPER_CROWN:
                return "base/item_paper_crown";
            case PROFANE_STORM:
                return "base/profaneStorm";
            case PUNCH_OUT:
                return "base/punchOut";
            case RUBBER_VEST:
                return "base/item_rubber_vest";
            case SNAZZY_VEST:
                return "base/item_snazzy_vest";
            case STICK_ON_MOUSTACHE:
                return "base/item_stick_on_moustache";
            case STOLEN_SNEAKERS:
                return "base/item_stolen_sneakers";
            case SWASH_BUCKLER:
                return "base/item_swash_buckler";
            default:
                return "base/aggravatedAssault";

        }
    }

    /**
     * Localized text for the three policies; any other value yields an empty string.
     */
    public static String getGuildPrivacyLabel(GuildPrivacy privacy) {
        String label = "";
        switch (privacy) {
            case APPLICATION_ONLY:
                label = TextKeys.policyApplication.toString();
                break;
            case OPEN:
                label = TextKeys.policyOpen.toString();
                break;
            case PRIVATE:
                label = TextKeys.policyPrivate.toString();
        }
        return label;
    }

    /**
     * Schedules a one-shot tween callback that runs the Runnable through RunnableCallback after
     * delay units of tween-manager time. The work runs during that manager's update, and no handle
     * is returned.
     */
    public static void runAfterDelay(Runnable runnable, float delay) {
        Tween anim = (Tween) Tween.call(new RunnableCallback(runnable)).delay(delay);
        anim.start(AppHolder.app.getTweenManager());
    }

    // Repeats forever, waiting the given period between runs.
    public static void runRepeating(Runnable runnable, float delay, float period) {
        // The first run comes after delay and later ones every period. The tween is neither
        // returned nor stored, so callers cannot stop it through this class.
        Tween anim = (Tween) ((Tween) Tween.call(new RunnableCallbackTwo(runnable)).delay(delay)).repeat(-1, period);
        anim.start(AppHolder.app.getTweenManager());
    }

    /**
     * Walks up to the topmost ancestor group, then looks for the screen whose root actor is that
     * same object, compared by identity. Returns null when the actor has no parent or when no
     * screen's root actor is that ancestor.
     */
    public static BaseScreen2 findRootWindow(Actor actor) {
        Group currentParent = actor.getParent();
        if (currentParent == null) {
            return null;
        } else {
            Group nextParent;
            while ((nextParent = currentParent.getParent()) != null) {
                currentParent = nextParent;
            }
            // Linear scan over the screen manager's screens; the first match wins.
            Iterator<BaseScreen2> iterator = AppHolder.app.getScreenManager().getScreens().iterator();
            BaseScreen2 screen;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                screen = iterator.next();
            } while (screen.getRootActor() != currentParent);
            return screen;
        }
    }

    /**
     * Checks run in priority order. A staff flag in chat.extra wins even on the player's own
     * messages; next, messages whose sender ID equals the current player's ID are green. Otherwise
     * guild-channel messages are orange and other channels bright blue. The results are color
     * names, not Color objects.
     */
    public static String getNameColor(Chat chat) {
        if (chat.extra.containsKey(ChatFlag.PRIREVIK_STAFF)) {
            return "yellow";
        }
        else if (chat.sender.userID.longValue() == AppHolder.app.getPlayerState().getId()) {
            return "green";
        }
        else {
            switch(chat.channel) {
                case GUILD:
                    return "orange";
                default:
                    return "bright_blue";
            }
        }
    }

}
