/*
 * Turns the AddHeroDialog's inputs into a unit and places it in the panel. It parses the level and
 * star fields, builds the unit, and clears the skills whose toggles are off. It then puts the unit
 * into the dialog's slot and closes the dialog.
 */
package com.prirevik.dragonslayer.animtool;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.LabeledButton;

/**
 * Builds the unit the dialog describes into the panel's slot. Skills whose star toggle is off are
 * left at level 0.
 */
class SkillFilterListener extends ChangeListener {
   final AddHeroDialog dialog;
   final TeamPanel panel;
   final LabeledButton[] skillToggles;

   SkillFilterListener(AddHeroDialog dialog, TeamPanel panel, LabeledButton toggle1, LabeledButton toggle2, LabeledButton toggle3, LabeledButton toggle4) {
      this.dialog = dialog;
      this.panel = panel;
      // The order of the toggles matters: toggle1 pairs with the skill at index 1, toggle2 with
      // index 2, and so on.
      this.skillToggles = new LabeledButton[] { toggle1, toggle2, toggle3, toggle4 };
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      // Integer.parseInt throws NumberFormatException on empty or non-numeric text, so neither
      // setUnit nor close is reached and the slot stays as it was.
      int level = Integer.parseInt(this.dialog.levelField.getText());
      int stars = Integer.parseInt(this.dialog.starsField.getText());
      // Same argument order as CombatSimScreen.fillTeam.
      UnitStatBlock unit = UnitFactory.createUnit(this.dialog.unitType, this.dialog.rarity, stars, level);
      // The hero's skills come in order, the basic attack first; toggle n stands for skill n.
      int index = 0;
      for (SkillType skill : SkillStats.getSkillsForUnitType(this.dialog.unitType)) {
         // Index 0 is never cleared, and indexes past the four toggles are always kept. For
         // example, with six skills and toggle 2 off, only the skill at index 2 gets count 0.
         if (index > 0 && index <= this.skillToggles.length && !this.skillToggles[index - 1].isChecked()) {
            unit.setCount(skill, 0);
         }
         index++;
      }
      this.panel.setUnit(unit, this.dialog.slotIndex);
      this.dialog.close();
   }
}
