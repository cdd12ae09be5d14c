/*
 * Refreshes the difficulty picker's attempts and cooldown header whenever a TimestampedTask event
 * arrives.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.TimestampedTask;

class EventRefreshListener2
  implements EventListener2<TimestampedTask>
{
  final DifficultyDialog dialog;
  
  EventRefreshListener2(DifficultyDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onEvent(TimestampedTask event)
  {
    // The picker is assigned only in createUI, so events that arrive earlier are ignored.
    if (dialog.picker != null)
    {
      dialog.picker.rebuildHeader();
    }
  }
}
