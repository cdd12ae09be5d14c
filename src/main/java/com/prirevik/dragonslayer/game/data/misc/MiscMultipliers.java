/*
 * Exposes gold-drop constants through static getters: two float multipliers, a crypt raid value
 * computed by an expression of the keys used, and a text description per UnitType.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.arena.UnitType;
import org.meldevel.ExpressionParser;

public class MiscMultipliers {
    public static final GoldDropConstants multipliers = new GoldDropConstants();
    public static final GoldDropValues descriptions = new GoldDropValues();

    public static float getEliteCampaignMultiplier() {
        return multipliers.getFloat(GoldDropKey.ELITE_CAMPAIGN_MULTIPLIER);
    }

    public static float getBossMultiplier() {
        return multipliers.getFloat(GoldDropKey.BOSS_MULTIPLIER);
    }

    public static int getCryptRaidValue(int keysUsed) {
        ExpressionParser evaluator = multipliers.getFunction(GoldDropKey.CRYPT_RAID_FUNCTION);
        // Setting P and evaluating happen under the evaluator's lock, so concurrent callers of the
        // same evaluator cannot see each other's P. The cast to int drops any fraction.
        synchronized (evaluator) {
            evaluator.setVariable("P", keysUsed);
            return (int) evaluator.evaluate();
        }
    }

    public static String describeType(UnitType type) {
        return descriptions.getValue(type);
    }
}
