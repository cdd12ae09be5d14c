/*
 * Builds a popup that collects one unit's settings for a team slot: type, rarity, level, stars and
 * four star toggles. The type and rarity buttons open list pickers whose listeners receive this
 * dialog. The dialog's unitType and rarity fields hold the current choice, and the two labels show
 * their names. When the dialog is opened for a filled slot, the constructor copies that unit's
 * values into the fields; otherwise the defaults below stay. The add and cancel buttons hand the
 * dialog, its panel and the toggles to their own listeners.
 */
package com.prirevik.dragonslayer.animtool;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.common.text.label.StyledTextField;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.TypedTextFieldStyle;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.LabelToggle;
import com.prirevik.dragonslayer.ui.dialog2.PopupDialog;

public class AddHeroDialog extends PopupDialog {
   /**
    * Panel that opened the dialog; it is passed on to each of the four button listeners.
    */
   final TeamPanel panel;
   /**
    * Current choice shown for a new slot; the constructor overwrites it when it is given a unit.
    */
   UnitType unitType = UnitType.UNSTABLE_UNDERSTUDY;
   Rarity rarity = Rarity.WHITE;
   StyledLabel unitLabel;
   StyledLabel rarityLabel;
   /**
    * Plain text fields, so they hold whatever was typed; both start as "1" unless prefilled from a
    * unit.
    */
   StyledTextField levelField;
   StyledTextField starsField;
   /**
    * Index of the panel slot this dialog was opened for.
    */
   int slotIndex;

   public AddHeroDialog(TeamPanel panel, CharSequence title, int slotIndex, UnitStatBlock unit) {
      super(title);
      this.panel = panel;
      this.slotIndex = slotIndex;
      LabelToggle unitButton = new LabelToggle(
         "Select Unit",
         this.assets.getDrawable("base/button_orange"),
         AppHolder.app.getFontProvider().loadFont("Klepto", 16),
         Colors.get("white")
      );
      unitButton.addListener(new SelectUnitListener(this, panel));
      this.unitLabel = this.createLabel(this.unitType.name());
      this.bottomTable.add(unitButton);
      this.bottomTable.add(this.unitLabel);
      this.bottomTable.row();
      LabelToggle rarityButton = new LabelToggle(
         "Select Rarity",
         this.assets.getDrawable("base/button_orange"),
         AppHolder.app.getFontProvider().loadFont("Klepto", 16),
         Colors.get("white")
      );
      rarityButton.addListener(new SelectRarityListener(this, panel));
      this.rarityLabel = this.createLabel(this.rarity.name());
      // All four star toggles start checked. They are placed in their own row further down and are
      // also handed to the Add Hero listener.
      LabeledButton starToggle1 = UiFactory.createShadowLabeledButton(this.assets, "1", FontFace.Klepto, 12, ButtonStyle.BLUE);
      starToggle1.setChecked(true);
      LabeledButton starToggle2 = UiFactory.createShadowLabeledButton(this.assets, "2", FontFace.Klepto, 12, ButtonStyle.BLUE);
      starToggle2.setChecked(true);
      LabeledButton starToggle3 = UiFactory.createShadowLabeledButton(this.assets, "3", FontFace.Klepto, 12, ButtonStyle.BLUE);
      starToggle3.setChecked(true);
      LabeledButton starToggle4 = UiFactory.createShadowLabeledButton(this.assets, "4", FontFace.Klepto, 12, ButtonStyle.BLUE);
      starToggle4.setChecked(true);
      this.bottomTable.add(rarityButton);
      this.bottomTable.add(this.rarityLabel);
      this.bottomTable.row();
      this.levelField = this.createNumberField("1");
      this.bottomTable.add(this.createLabel("Level"));
      this.bottomTable.add(this.levelField);
      this.bottomTable.row();
      this.starsField = this.createNumberField("1");
      this.bottomTable.add(this.createLabel("Stars"));
      this.bottomTable.add(this.starsField);
      this.bottomTable.row();
      // A nested table keeps the four toggles in one cell that spans both columns of the
      // two-column layout.
      Table starsContainer = new Table();
      starsContainer.add(starToggle1);
      starsContainer.add(starToggle2);
      starsContainer.add(starToggle3);
      starsContainer.add(starToggle4);
      this.bottomTable.add(starsContainer).colspan(2);
      this.bottomTable.row();
      LabelToggle startButton = new LabelToggle(
         "Add Hero",
         this.assets.getDrawable("base/button_orange"),
         AppHolder.app.getFontProvider().loadFont("Klepto", 16),
         Colors.get("white")
      );
      startButton.addListener(new SkillFilterListener(this, panel, starToggle1, starToggle2, starToggle3, starToggle4));
      LabelToggle cancelButton = new LabelToggle(
         "Cancel", this.assets.getDrawable("base/button_orange"), AppHolder.app.getFontProvider().loadFont("Klepto", 16), Colors.get("white")
      );
      cancelButton.addListener(new RefreshListener(this, panel));
      this.bottomTable.add(startButton);
      this.bottomTable.add(cancelButton);
      // A null unit means an empty slot, so the defaults and the "1" values remain; otherwise each
      // field and label is set from the unit, which needs the widgets built above to exist
      // already.
      if (unit != null) {
         this.unitType = unit.getKind();
         this.unitLabel.setText(this.unitType.name());
         this.rarity = unit.getState();
         this.rarityLabel.setText(this.rarity.name());
         // getLevel() fills the level field and getAscension() fills the stars field, in the same
         // mapping TeamPanel uses for its label.
         this.levelField.setText(Integer.toString(unit.getLevel()));
         this.starsField.setText(Integer.toString(unit.getAscension()));
      }
   }

   /**
    * Black 12-point Swanse labels, used for the selection names and the row captions.
    */
   private StyledLabel createLabel(String text) {
      return new StyledLabel(
         text, new SmoothLabelStyle("Swanse", 12, Colors.get("black"), FontStyle.NORMAL, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider()
      );
   }

   /**
    * Text field for the level and stars inputs, styled with the chat cursor and chat input
    * drawables.
    */
   private StyledTextField createNumberField(String text) {
      return UiFactory.createTextField(
         text,
         new TypedTextFieldStyle(
            "Swanse",
            12,
            "black",
            FontStyle.NORMAL,
            this.assets.getDrawable("common/chat_cursor"),
            this.assets.getDrawable("common/chat_input")
         )
      );
   }

   /**
    * Opens a picker of every unit type name except DEFAULT, sorted alphabetically as strings; its
    * listener receives this dialog.
    */
   final void getGameConfig() {
      Array<String> list = new Array();

      for(UnitType kind : UnitType.getCachedValues()) {
         if (kind != UnitType.DEFAULT) {
            list.add(kind.name());
         }
      }

      list.sort();
      ListPicker<String> dialog = new ListPicker<String>("Select Unit", list, new TypeSelectListener(this));
      dialog.show2();
   }

   /**
    * Opens a picker of all rarities in the order getCachedValues returns them, unsorted and with
    * no value skipped, unlike the unit list.
    */
   final void showRarityPicker() {
      Array<Rarity> list = new Array();
      list.addAll(Rarity.getCachedValues());
      ListPicker<Rarity> dialog = new ListPicker<Rarity>("Select Rarity", list, new RaritySelectListener(this));
      dialog.show2();
   }
}
