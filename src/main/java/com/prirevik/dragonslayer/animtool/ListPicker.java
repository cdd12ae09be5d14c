/*
 * Shows a popup listing one orange toggle per item, labelled with String.valueOf(item) and stacked
 * one per row. Each toggle carries its own PickItemListener, which hands that item to the callback
 * and then closes the picker.
 */
package com.prirevik.dragonslayer.animtool;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.dialog2.LabelToggle;
import com.prirevik.dragonslayer.ui.dialog2.PopupDialog;

/**
 * Dialog listing one button per item, by its name; choosing one passes it to the callback and
 * closes the dialog.
 */
public class ListPicker<T> extends PopupDialog {

   public ListPicker(CharSequence title, Array<T> items, Callback<T> callback) {
      super(title);
      for (T item : items) {
         LabelToggle itemButton = new LabelToggle(
            String.valueOf(item),
            this.assets.getDrawable("base/button_orange"),
            AppHolder.app.getFontProvider().loadFont("Klepto", 16),
            Colors.get("white")
         );
         // Each toggle gets a listener of its own, so a click delivers exactly the item its button
         // was built for.
         itemButton.addListener(new PickItemListener<T>(this, item, callback));
         this.bottomTable.add(itemButton);
         this.bottomTable.row();
      }
   }
}
