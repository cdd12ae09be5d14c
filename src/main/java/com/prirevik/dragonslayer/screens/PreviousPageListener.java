/*
 * Moves the picker one tier back by centring the card whose tier ordinal is one lower; when no
 * such card exists, nothing happens.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class PreviousPageListener
  extends ChangeListener
{
  final DifficultyPicker picker;
  final DifficultyDialog dialog;
  
  PreviousPageListener(DifficultyPicker picker, DifficultyDialog dialog)
  {
    this.picker = picker;
    this.dialog = dialog;
  }
  
  @Override
  public void changed(ChangeListener.ChangeEvent event, Actor actor)
  {
    picker.stepSelection(-1);
  }
}
