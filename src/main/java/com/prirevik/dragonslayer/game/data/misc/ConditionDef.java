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
    public String extra;
    /** The value to compare this subcondition against */
    public String value;
    /** The first value evaluator, if any */
    public ExpressionParser progressNum;
    /** The second value evaluator, if any */
    public ExpressionParser progressDenom;
    /** The campaign difficulty to check, if any */
    public CampaignDifficulty campaignType;
    /** The first number field, if any */
    public int campaignChapter;
    /** The second number field, if any */
    public int campaignLevel;
}
