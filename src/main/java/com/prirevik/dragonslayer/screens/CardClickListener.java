/*
 * Scrolls the picker's card strip so the tapped difficulty card sits in the centre, where the
 * picker's act loop makes it the most opaque card and so the selection.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class CardClickListener
  extends TapClickListener
{
  final DifficultyPicker picker;
  final DifficultyDialog dialog;
  final DifficultyCard card;
  
  CardClickListener(DifficultyPicker picker, DifficultyDialog dialog, DifficultyCard card)
  {
    this.picker = picker;
    this.dialog = dialog;
    this.card = card;
  }
  
  @Override
  public void onClick(InputEvent event)
  {
    picker.scrollPane2.scrollTo(card.getX(), card.getY(), picker.cardSize, picker.cardSize, true, true);
  }
}
