/*
 * Data holder for one VIP page. getItems fills it and passes it to a checklist or perk page. The
 * defaults are level 0, an empty title, locked, and three empty lists.
 */
package com.prirevik.dragonslayer.screens;

import java.util.ArrayList;
import java.util.List;

class VipLevelRow {
    final VipBenefitsScreen owner;

     VipLevelRow(VipBenefitsScreen screen) {
        this.owner = screen;
        this.level = 0;
        this.title = "";
        this.unlocked = false;
        this.benefits = new ArrayList<String>();
        this.diamondBonuses = new ArrayList<String>();
        this.otherBenefits = new ArrayList<String>();
    }
    int level;
    String title;
    boolean unlocked;
    List<String> benefits;
    List<String> diamondBonuses;
    List<String> otherBenefits;
}
