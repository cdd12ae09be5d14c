package com.prirevik.dragonslayer.enummap;

import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.Inventory;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.SkillType;

public class SkillTextFormatter {
    /**
     * Placeholders are regex patterns replaced in order. "<x>" does not match inside "<x%>" or
     * "<-x%>" because of the closing bracket, so the order of these calls does not matter.
     */
    public static String formatSkillDescription(String text, UnitStatBlock statBlock, SkillType skill) {
        String result = text;
        
        result = result.replaceAll("<x>", String.format("[soft_blue]%1$s[]", UiUtils.formatAmount(SkillStats.getStatX(skill, statBlock))));
        result = result.replaceAll("<y>", String.format("[soft_blue]%1$s[]", UiUtils.formatAmount(SkillStats.getStatY(skill, statBlock))));
        result = result.replaceAll("<z>", String.format("[soft_blue]%1$s[]", UiUtils.formatAmount(SkillStats.getStatZ(skill, statBlock))));
        result = result.replaceAll("<w>", String.format("[soft_blue]%1$s[]", UiUtils.formatAmount(SkillStats.getStatW(skill, statBlock))));
        // Duration is stored in milliseconds and shown in seconds; for example 2500 becomes 2.5
        // seconds.
        result = result.replaceAll("<duration>", String.format("[soft_blue]%1$s seconds[]", UiUtils.formatAmount(SkillStats.getDuration(skill, statBlock) / 1000f)));
        result = result.replaceAll("<lvl>", String.format("[soft_blue]%1$s[]", SkillStats.addRarityBonus(skill, statBlock.getCount(skill))));
        // Fractions are shown as percentages with one decimal; for example 0.25 becomes 25.0%, and
        // in the negated form -0.1 becomes 10.0%.
        result = result.replaceAll("<x%>", String.format("[soft_blue]%.1f%%[]", SkillStats.getStatX(skill, statBlock) * 100));
        result = result.replaceAll("<-x%>", String.format("[soft_blue]%.1f%%[]", SkillStats.getStatX(skill, statBlock) * -100));
        result = result.replaceAll("<y%>", String.format("[soft_blue]%.1f%%[]", SkillStats.getStatY(skill, statBlock) * 100));
        result = result.replaceAll("<z%>", String.format("[soft_blue]%.1f%%[]", SkillStats.getStatZ(skill, statBlock) * 100));
        result = result.replaceAll("<w%>", String.format("[soft_blue]%.1f%%[]", SkillStats.getStatW(skill, statBlock) * 100));
        
        return result;
    }
    
    /**
     * Plain variant without colour markup, with values taken from the inventory.
     */
    public static String formatSkillDescriptionForLevel(String text, SkillType skill, Inventory<?> inv) {
        String result = text;
        
        result = result.replaceAll("<x>", String.format("%1s", UiUtils.formatAmount(SkillStats.getStatX(skill, inv))));
        result = result.replaceAll("<y>", String.format("%1s", UiUtils.formatAmount(SkillStats.getStatY(skill, inv))));
        result = result.replaceAll("<z>", String.format("%1s", UiUtils.formatAmount(SkillStats.getStatZ(skill, inv))));
        result = result.replaceAll("<w>", String.format("%1s", UiUtils.formatAmount(SkillStats.getStatW(skill, inv))));
        // The cast to int truncates; for example 2500 ms becomes "2".
        result = result.replaceAll("<duration>", (int) (SkillStats.getDuration(skill, inv) / 1000f) + "");
        result = result.replaceAll("<lvl>", inv.getGold() + "");
        result = result.replaceAll("<x%>", String.format("%.1f%%", SkillStats.getStatX(skill, inv) * 100));
        result = result.replaceAll("<-x%>", String.format("%.1f%%", SkillStats.getStatX(skill, inv) * -100));
        result = result.replaceAll("<y%>", String.format("%.1f%%", SkillStats.getStatY(skill, inv) * 100));
        result = result.replaceAll("<z%>", String.format("%.1f%%", SkillStats.getStatZ(skill, inv) * 100));
        result = result.replaceAll("<w%>", String.format("%.1f%%", SkillStats.getStatW(skill, inv) * 100));
        
        return result;
    }
    
    /**
     * Fills only the x and y placeholders, from values the caller supplies.
     */
    public static String formatSkillValues(String text, float val1, float val2) {
        String result = text;

        result = result.replaceAll("<x>", UiUtils.formatAmount(val1));
        result = result.replaceAll("<y>", UiUtils.formatAmount(val2));
        result = result.replaceAll("<x%>", String.format("%.1f%%", val1 * 100));
        result = result.replaceAll("<-x%>", String.format("%.1f%%", val1 * -100));
        result = result.replaceAll("<y%>", String.format("%.1f%%", val2 * 100));
        
        return result;
    }
}
