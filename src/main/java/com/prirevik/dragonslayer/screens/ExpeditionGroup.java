/*
 * Groups expedition entries under a name and a description, with an active flag that starts false.
 */
package com.prirevik.dragonslayer.screens;

import java.util.ArrayList;
import java.util.List;

class ExpeditionGroup {
    final ExpeditionMainScreen screen;
    public String name;
    public List<ExpeditionEntry> expeditions;
    public boolean active;
    public String description;

    ExpeditionGroup(ExpeditionMainScreen screen) {
        this.screen = screen;
        this.name = "";
        this.expeditions = new ArrayList();
        this.active = false;
        this.description = "";
    }
}
