/*
 * Shows a titled column of five unit slots, each either an Add Unit button or the unit's icon with
 * an edit button and a remove button. units and slotTables run in parallel, with null in units
 * marking an empty slot. setUnit keeps the two in step by redrawing the slot after storing the
 * unit. The slot buttons reach back into the panel through their listeners to open the add-hero
 * dialog or clear a slot.
 */
package com.prirevik.dragonslayer.animtool;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;

public class TeamPanel extends Table {
   private Array<Table> slotTables = new Array();
   /**
    * Always five entries, one per slot, null when empty; it is only changed by index, so its
    * length never changes.
    */
   Array<UnitStatBlock> units = new Array();
   private AtlasSkin skin;

   public TeamPanel(AtlasSkin skin, String title) {
      this.skin = skin;
      StyledLabel header = new StyledLabel(
         title, new SmoothLabelStyle("Swanse", 24, Colors.get("white"), FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider()
      );
      this.add(header).expandX().padTop(UiUtils.scaleDp(5.0F));
      this.row();

      // The units array must be seeded with nulls before any set call, because Array.set only
      // replaces existing entries.
      for(int i = 0; i < 5; ++i) {
         this.slotTables.add(new Table());
         this.units.add(null);
      }

      for(Table slotTable : this.slotTables) {
         this.add(slotTable).expand().pad(UiUtils.scaleDp(3.0F));
         this.row();
      }

      for(int i = 0; i < this.slotTables.size; ++i) {
         this.showEmptySlot(i);
      }
   }

   /**
    * Copies the non-null units in slot order, so gaps close up: filled slots at 0 and 3 give an
    * array of size 2.
    */
   public Array<UnitStatBlock> getUnits() {
      Array<UnitStatBlock> result = new Array();

      for(int i = 0; i < this.units.size; ++i) {
         if (this.units.get(i) != null) {
            result.add(this.units.get(i));
         }
      }

      return result;
   }

   protected void showEmptySlot(int index) {
      Table slotTable = this.slotTables.get(index);
      slotTable.clear();
      LabeledButton addButton = UiFactory.createLabeledButtonSized(this.skin, "Add Unit", 12, ButtonStyle.BLUE);
      addButton.addListener(new AddUnitListener(this, index));
      slotTable.add(addButton).fill();
   }

   /**
    * Writes units to slots 0 to units.size - 1; later slots keep what they held.
    */
   public void setUnits(Array<UnitStatBlock> units) {
      for(int i = 0; i < units.size; ++i) {
         this.setUnit(units.get(i), i);
      }
   }

   public void setUnit(UnitStatBlock unit, int index) {
      this.units.set(index, unit);
      if (unit == null) {
         this.showEmptySlot(index);
      } else {
         this.showFilledSlot(index);
      }
   }

   /**
    * The label shows getLevel() after "Lvl" and getAscension() after "Stars".
    */
   protected void showFilledSlot(int index) {
      Table slotTable = this.slotTables.get(index);
      slotTable.clear();
      UnitStatBlock unit = this.units.get(index);
      String unitLabelText = com.prirevik.dragonslayer.enummap.LocalizedStrings.getUnitName(unit.getKind())
         + " - Lvl "
         + unit.getLevel()
         + " "
         + unit.getState()
         + " Stars "
         + unit.getAscension();
      LabeledButton unitButton = UiFactory.createLabeledButtonSized(this.skin, unitLabelText, 12, ButtonStyle.BLUE);
      unitButton.addListener(new EditUnitListener(this, index));
      Image unitIcon = new Image(this.skin.getDrawable(UiUtils.getHeroButtonIcon(unit.getKind())));
      LabeledButton removeButton = UiFactory.createLabeledButtonSized(this.skin, "X", 12, ButtonStyle.BLUE);
      removeButton.addListener(new RemoveUnitListener(this, index));
      // The icon size is a raw 50, while the remove button is scaled with scaleDp.
      slotTable.add(unitIcon).size(50.0F);
      slotTable.add(unitButton).fill();
      slotTable.add(removeButton).size(UiUtils.scaleDp(30.0F));
   }

   protected void openAddHeroDialog(int index) {
      // Passing the slot's current unit, or null for an empty slot, lets the dialog prefill its
      // fields.
      new AddHeroDialog(this, "Add Hero", index, this.units.get(index)).show2();
   }
}
