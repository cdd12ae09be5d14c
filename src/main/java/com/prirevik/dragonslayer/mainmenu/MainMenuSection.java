/*
 * Lists every selectable spot on the main menu map, each with a centre point in base map
 * coordinates and a label. A section is drawn either from a pair of dim and lit texture paths or
 * from a MainSection icon key with a fixed icon width and height. The constructor a constant uses
 * decides which of these fields are set; the others keep their defaults of null or zero.
 */
package com.prirevik.dragonslayer.mainmenu;

import com.prirevik.dragonslayer.ui.MainSection;
import com.prirevik.dragonslayer.text.TextKeys;

public enum MainMenuSection {
    CAMPAIGN(1850, 890, MainSection.MAIN_CAMPAIGN, 261, 230, TextKeys.menuCampaign),
    GUILDS(1635, 630, MainSection.MAIN_GUILDS, 402, 273, TextKeys.menuGuilds),
    CHESTS(2150, 330, "base/treasure_chest_dim", "base/treasure_chest_lit", TextKeys.menuChests),
    EVENTS(2300, 800, MainSection.MAIN_EVENTS, 338, 398, TextKeys.menuEvents),
    FIGHT_PIT(2570, 930, MainSection.MAIN_FIGHTPIT, 388, 374, TextKeys.menuFightPit),
    THE_MOUNTAIN(3050, 970, MainSection.MAIN_SUMMIT, 290, 274, TextKeys.menuMountain),
    RANKED_EVENTS(3190, 480, MainSection.MAIN_FLAG, 381, 452, TextKeys.menuRankedEvents),
    CRYPT(3400, 670, "base/boss_pit_dim", "base/boss_pit_lit", TextKeys.menuCrypt),
    CHALLENGES(3350, 1020, MainSection.MAIN_CHALLENGES, 344, 406, TextKeys.menuChallenges),
    ENCHANTING(2640, 530, "base/enchanting_dim", "base/enchanting_lit", TextKeys.menuEnchanting),
    SIGN_IN(2000, 580, "base/sign_in_dim", "base/sign_in_lit", TextKeys.menuSignIn),
    MERCHANT(1300, 870, MainSection.MAIN_TRADER, 601, 516, TextKeys.menuMerchant),
    DRAGON_MERCHANT(350, 830, "base/dragon_merchant_dim", "base/dragon_merchant_lit", TextKeys.menuDragonMerchant),
    PEDDLAR(720, 760, "base/peddlar_dim", "base/peddlar_lit", TextKeys.menuPeddler),
    PAWN_SHOP(450, 450, "base/pawn_shop_dim", "base/pawn_shop_lit", TextKeys.menuPawnShop),
    COLISEUM(1350, 340, "base/coliseum_dim", "base/coliseum_lit", TextKeys.menuColiseum),
    EXPEDITION(3730, 440, MainSection.MAIN_EXPEDITIONS, 333, 319, TextKeys.menuExpedition),
    DEBUG(3250, 325, "common/gear_unavailable", "common/gear_unavailable", "*** Debug ***");

    public CharSequence label;
    public String dimTexturePath;
    public String litTexturePath;
    public float mapX;
    public float mapY;
    public MainSection iconKey;
    public float iconWidth;
    public float iconHeight;

    /**
     * Used by texture-based sections; iconKey stays null and both icon sizes stay 0.
     */
    private MainMenuSection(float mapX, float mapY, String dimTexturePath, String litTexturePath, CharSequence labelKey) {
        this.mapX = mapX;
        this.mapY = mapY;
        this.dimTexturePath = dimTexturePath;
        this.litTexturePath = litTexturePath;
        this.label = labelKey;
    }

    /**
     * Used by icon-based sections; both texture paths stay null. The icon width and height are in
     * the same base map units as mapX and mapY, e.g. CAMPAIGN is 261 by 230.
     */
    private MainMenuSection(float mapX, float mapY, MainSection iconKey, float iconWidth, float iconHeight, CharSequence labelKey) {
        this.mapX = mapX;
        this.mapY = mapY;
        this.iconKey = iconKey;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.label = labelKey;
    }

    /**
     * Cached once because values() builds a new array on each call. getAll hands out this same
     * array, so a caller that writes into it changes it for every later caller.
     */
    private static MainMenuSection[] VALUES = values();

    public static MainMenuSection[] getAll() {
        return VALUES;
    }

}
