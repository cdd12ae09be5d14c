/*
 * Handles presses on the gray play button shown for a locked tier by running the same start
 * attempt, which then shows the team-level toast.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class LockedClickListener
  extends ChangeListener
{
  final DifficultyPicker picker;
  final DifficultyDialog dialog;
  
  LockedClickListener(DifficultyPicker picker, DifficultyDialog dialog)
  {
    this.picker = picker;
    this.dialog = dialog;
  }
  
  @Override
  public void changed(ChangeListener.ChangeEvent event, Actor actor)
  {
    picker.dialog.attemptStart(picker.getSelected());
  }
}
