/*
 * Callback interface through which a chosen Charm is handed back via select.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.prirevik.dragonslayer.arena.Charm;

public interface EmblemSelectListener {
  void select(Charm s);
}
