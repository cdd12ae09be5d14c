/*
 * Change listener bound to one item of a ListPicker. Any change event on its button passes that
 * item to the callback and then closes the picker, so the callback runs while the dialog is still
 * open.
 */
package com.prirevik.dragonslayer.animtool;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class PickItemListener<T> extends ChangeListener {
   final ListPicker<T> picker;
   final T item;
   final Callback<T> callback;

   PickItemListener(ListPicker<T> picker, T item, Callback<T> callback) {
      this.picker = picker;
      this.item = item;
      this.callback = callback;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      this.callback.accept(this.item);
      this.picker.close();
   }
}
