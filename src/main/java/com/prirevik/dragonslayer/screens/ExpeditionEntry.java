/*
 * Holds the data one expedition card shows: the info giving name and level, the heroes drawn as
 * cards, a finished flag that hides the fight button, and the id passed to the starter.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

import java.util.ArrayList;
import java.util.List;

class ExpeditionEntry {
    final ExpeditionMainScreen screen;
    public com.prirevik.dragonslayer.arena.BasicUserInfo expedition;
    public List<UnitStatBlock> heroes;
    public String name;
    public boolean finished;
    public int expeditionId;

    ExpeditionEntry(ExpeditionMainScreen screen) {
        this.screen = screen;
        this.expedition = new com.prirevik.dragonslayer.arena.BasicUserInfo();
        this.heroes = new ArrayList();
        // Defaults give an empty hero list, an empty name and an unfinished state; expeditionId is
        // left at 0.
        this.name = "";
        this.finished = false;
    }
}
