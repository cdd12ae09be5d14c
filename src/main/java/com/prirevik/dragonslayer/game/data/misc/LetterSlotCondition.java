/*
 * Feeds the values of up to five sub-condition slots into the primary and secondary evaluators as
 * variables A to E and a to e, after the superclass update. A slot's position picks its letter. In
 * updatePrimary the upper-case letter receives the slot's primary value and the lower-case letter
 * its secondary value; updateSecondary swaps the two. A variable is set only when its evaluator's
 * expression uses it.
 */
package com.prirevik.dragonslayer.game.data.misc;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import com.prirevik.dragonslayer.game.entity.DataStore;
import org.meldevel.ExpressionParser;

/**
 * Quest stat that utilizes sub-conditions, named A through E in list order.
 * @see AbstractQuestStat
 */
abstract class LetterSlotCondition extends AbstractQuestStat {
    
    /**
     * List order fixes the variable letters. Both update methods ignore entries past the fifth.
     */
    protected List<QuestStat> slots;
    
    /** 
     * Creates a new condition with the given evaluators and slot conditions.
     * @param primaryValueCompute Evaluator to compute primary value
     * @param secondaryValueCompute Evaluator to compute secondary value
     */
    public LetterSlotCondition(List<QuestStat> slots, ExpressionParser primaryValueCompute, ExpressionParser secondaryValueCompute) {
        super(primaryValueCompute, secondaryValueCompute);
        this.slots = slots;
    }
    
    @Override
    protected void updatePrimary(DataStore<?> dataStore, int questId) {
        super.updatePrimary(dataStore, questId);
        Set<String> primaryVariables = this.primaryTracker.getVariableNames();
        int i = 0;
        for (QuestStat stat : slots) {
            // For the third slot, i is 2, which gives "C" for one value and "c" for the other.
            // Locale.US keeps the lower-casing independent of the default locale.
            String primaryVariable = Character.toString((char) ('A' + i));
            String secondaryVariable = primaryVariable.toLowerCase(Locale.US);
            if (primaryVariables.contains(primaryVariable)) {
                this.primaryTracker.setVariable(primaryVariable, stat.getPrimary(dataStore, questId));
            }
            if (primaryVariables.contains(secondaryVariable)) {
                this.primaryTracker.setVariable(secondaryVariable, stat.getSecondary(dataStore, questId));
            }
            i++;
            // The loop stops after index 4 (letter E), so a sixth slot is never read.
            if (i >= 5) {
                break;
            }
        }
    }
    
    @Override
    protected void updateSecondary(DataStore<?> dataStore, int questId) {
        super.updateSecondary(dataStore, questId);
        Set<String> secondaryVariables = this.secondaryTracker.getVariableNames();
        int i = 0;
        for (QuestStat stat : slots) {
            String primaryVariable = Character.toString((char) ('A' + i));
            String secondaryVariable = primaryVariable.toLowerCase(Locale.US);
            if (secondaryVariables.contains(primaryVariable)) {
                this.secondaryTracker.setVariable(primaryVariable, stat.getSecondary(dataStore, questId));
            }
            if (secondaryVariables.contains(secondaryVariable)) {
                this.secondaryTracker.setVariable(secondaryVariable, stat.getPrimary(dataStore, questId));
            }
            i++;
            if (i >= 5) {
                break;
            }
        }
    }
}
