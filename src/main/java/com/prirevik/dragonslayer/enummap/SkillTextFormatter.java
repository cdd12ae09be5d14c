/*
 * Fills skill description templates by replacing placeholder tokens such as <x>, <y%> or
 * <duration> with numbers from SkillStats. formatSkillDescription wraps each value in
 * [soft_blue]…[] markup. formatSkillDescriptionForLevel writes bare values read from an Inventory,
 * and formatSkillValues substitutes two given floats. Tokens are matched by String.replaceAll and
 * so act as regular expressions, though none of the shown tokens contain pattern-special
 * characters. A token absent from the text is left as it is.
 */
package com.prirevik.dragonslayer.enummap;

import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.Inventory;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.SkillType;

public class SkillTextFormatter {
    public static String formatSkillDescription(String text, UnitStatBlock statBlock, SkillType skill) {
        String result = text;
        
        // <x> and <x%> are distinct patterns, so replacing <x> first leaves <x%> intact; %1$s
        // inserts the formatted amount as a string.
        result = result.replaceAll("<x>", String.format("[soft_blue]%1$s[]", UiUtils.formatAmount(SkillStats.getX(skill, statBlock))));
        result = result.replaceAll("<y>", String.format("[soft_blue]%1$s[]", UiUtils.formatAmount(SkillStats.getY(skill, statBlock))));
        result = result.replaceAll("<z>", String.format("[soft_blue]%1$s[]", UiUtils.formatAmount(SkillStats.getZ(skill, statBlock))));
        result = result.replaceAll("<w>", String.format("[soft_blue]%1$s[]", UiUtils.formatAmount(SkillStats.getW(skill, statBlock))));
        // Duration arrives in milliseconds: 2500 is divided to 2.5f before formatAmount, and the
        // word seconds follows it inside the markup.
        result = result.replaceAll("<duration>", String.format("[soft_blue]%1$s seconds[]", UiUtils.formatAmount(SkillStats.getDuration(skill, statBlock) / 1000f)));
        // The level shown is the stat block's count for the skill after SkillStats.addRarityBonus.
        result = result.replaceAll("<lvl>", String.format("[soft_blue]%1$s[]", SkillStats.addRarityBonus(skill, statBlock.getCount(skill))));
        // Fractions become percentages with one decimal, so an X of 0.125 gives 12.5%; %% writes a
        // literal percent sign.
        result = result.replaceAll("<x%>", String.format("[soft_blue]%.1f%%[]", SkillStats.getX(skill, statBlock) * 100));
        // Sign-flipped form: an X of 0.2 gives -20.0%.
        result = result.replaceAll("<-x%>", String.format("[soft_blue]%.1f%%[]", SkillStats.getX(skill, statBlock) * -100));
        result = result.replaceAll("<y%>", String.format("[soft_blue]%.1f%%[]", SkillStats.getY(skill, statBlock) * 100));
        result = result.replaceAll("<z%>", String.format("[soft_blue]%.1f%%[]", SkillStats.getZ(skill, statBlock) * 100));
        result = result.replaceAll("<w%>", String.format("[soft_blue]%.1f%%[]", SkillStats.getW(skill, statBlock) * 100));
        
        return result;
    }
    
    /**
     * Handles the same tokens as formatSkillDescription, but reads values from the inventory and
     * writes them without markup.
     */
    public static String formatSkillDescriptionForLevel(String text, SkillType skill, Inventory<?> inv) {
        String result = text;
        
        // %1s sets a minimum width of one, so the amount passes through unchanged unless it is
        // empty, in which case a single space is inserted.
        result = result.replaceAll("<x>", String.format("%1s", UiUtils.formatAmount(SkillStats.getX(skill, inv))));
        result = result.replaceAll("<y>", String.format("%1s", UiUtils.formatAmount(SkillStats.getY(skill, inv))));
        result = result.replaceAll("<z>", String.format("%1s", UiUtils.formatAmount(SkillStats.getZ(skill, inv))));
        result = result.replaceAll("<w>", String.format("%1s", UiUtils.formatAmount(SkillStats.getW(skill, inv))));
        // The int cast truncates: 2500 ms gives 2 and 900 ms gives 0, with no unit word.
        result = result.replaceAll("<duration>", (int) (SkillStats.getDuration(skill, inv) / 1000f) + "");
        result = result.replaceAll("<lvl>", SkillStats.addRarityBonus(skill, inv.getCount(skill)) + "");
        result = result.replaceAll("<x%>", String.format("%.1f%%", SkillStats.getX(skill, inv) * 100));
        result = result.replaceAll("<-x%>", String.format("%.1f%%", SkillStats.getX(skill, inv) * -100));
        result = result.replaceAll("<y%>", String.format("%.1f%%", SkillStats.getY(skill, inv) * 100));
        result = result.replaceAll("<z%>", String.format("%.1f%%", SkillStats.getZ(skill, inv) * 100));
        result = result.replaceAll("<w%>", String.format("%.1f%%", SkillStats.getW(skill, inv) * 100));
        
        return result;
    }
    
    /**
     * Only <x>, <y> and their percent forms are handled: val1 feeds the x tokens and val2 the y
     * tokens, so a val1 of 0.3 turns <x%> into 30.0%.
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
