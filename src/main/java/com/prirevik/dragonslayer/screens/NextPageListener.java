/*
 * Moves the picker one tier forward by centring the card whose tier ordinal is one higher; when no
 * such card exists, nothing happens.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class NextPageListener
  extends ChangeListener
{
  final DifficultyPicker picker;
  final DifficultyDialog dialog;
  
  NextPageListener(DifficultyPicker picker, DifficultyDialog dialog)
  {
    this.picker = picker;
    this.dialog = dialog;
  }
  
  @Override
  public void changed(ChangeListener.ChangeEvent event, Actor actor)
  {
    picker.stepSelection(1);
  }
}
