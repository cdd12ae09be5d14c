/*
 * Fixed sets of flags saying which currencies a tier uses, plus a screen offset, with forType
 * choosing a tier for a battle mode. Static initialisers run in declaration order: EXPEDITION and
 * EMPTY are created where they are declared and the rest in the static block, so every constant is
 * non-null once the class is loaded.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class PurchaseTier {

    public static PurchaseTier STANDARD;
    public static PurchaseTier ENHANCED;
    public static PurchaseTier EXPEDITION = new PurchaseTier();
    public static PurchaseTier CRYPT;
    public static PurchaseTier PREMIUM;
    /**
     * EMPTY keeps every flag false.
     */
    public static PurchaseTier EMPTY = new PurchaseTier();

    static {
        EXPEDITION.usesDiamonds = true;
        EXPEDITION.usesGold = true;
        EXPEDITION.usesStamina = true;
        EXPEDITION.usesPowerPoints = true;

        PREMIUM = new PurchaseTier();
        PREMIUM.usesDiamonds = true;
        PREMIUM.usesGold = true;

        STANDARD = new PurchaseTier();
        STANDARD.usesGold = true;

        ENHANCED = new PurchaseTier();
        ENHANCED.usesGold = true;
        ENHANCED.usesStamina = true;
        ENHANCED.usesPowerPoints = true;

        CRYPT = new PurchaseTier();
        CRYPT.usesGold = true;
    }

    public boolean usesDiamonds = false;
    public boolean usesGold = false;
    public boolean usesStamina = false;
    public boolean usesPowerPoints = false;
    /**
     * Offsets are evaluated when each constant is constructed, which happens during class loading.
     */
    public float offsetX = UiUtils.widthPercent(10.0f) - UiUtils.scaleDp(6.0f);
    public float offsetY = UiUtils.widthPercent(10.0f);

    public static PurchaseTier forType(BattleMode BattleMode) {
        PurchaseTier purchaseTier;
        // Expedition and crypt map to their own tiers. Any other mode gets STANDARD.
        switch (BattleMode) {
            case EXPEDITION:
                purchaseTier = EXPEDITION;
                break;
            case CRYPT:
                purchaseTier = CRYPT;
                break;
            default:
                purchaseTier = STANDARD;
                break;
        }
        return purchaseTier;
    }

}
