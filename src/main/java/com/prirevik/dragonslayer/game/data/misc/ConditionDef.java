package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import org.meldevel.ExpressionParser;

/**
 * Quest stat subcondition definition.
 * 
 * This class stores the data needed to construct a quest stat condition
 * for a particular subcondition.
 */
class ConditionDef {
    /** The type of condition, specifying the evaluation method */
    public ConditionType type;
    /** The operation to use to test the subcondition */
    public Operation operation;
    /** The value of the key field, if any */
    public String key;
    /** The value to compare this subcondition against */
    public String value;
    /** The first value evaluator, if any */
    public ExpressionParser timeValues;
    /** The second value evaluator, if any */
    public ExpressionParser timeLimit;
    /** The campaign difficulty to check, if any */
    public CampaignDifficulty statType;
    /** The first number field, if any */
    public int minValue;
    /** The second number field, if any */
    public int extraValue;
}
