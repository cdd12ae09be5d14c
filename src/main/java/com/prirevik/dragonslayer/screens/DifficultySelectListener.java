/*
 * Starts the selected tier when the play button is pressed, then stores that tier's number as the
 * difficulty preference.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class DifficultySelectListener
  extends ChangeListener
{
  final DifficultyPicker picker;
  final DifficultyDialog dialog;
  
  DifficultySelectListener(DifficultyPicker picker, DifficultyDialog dialog)
  {
    this.picker = picker;
    this.dialog = dialog;
  }
  
  @Override
  public void changed(ChangeListener.ChangeEvent event, Actor actor)
  {
    picker.dialog.attemptStart(picker.getSelected());
    // The preference is overwritten only when the key already exists; otherwise nothing is stored,
    // and scrollToPreference falls back to the first card.
    if (picker.dialog.prefs.contains("difficultyPreference"))
    {
      picker.dialog.prefs.putInteger("difficultyPreference", picker.getSelected().getNumber());
      picker.dialog.prefs.flush();
    }
  }
}
