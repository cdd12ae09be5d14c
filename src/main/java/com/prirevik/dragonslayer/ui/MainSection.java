/*
 * Nine constants naming top-level sections, carrying no data or behavior.
 */
package com.prirevik.dragonslayer.ui;

public enum MainSection {
    MAIN_FLAG,
    MAIN_CAMPAIGN,
    MAIN_EVENTS,
    MAIN_FIGHTPIT,
    MAIN_GUILDS,
    MAIN_TRADER,
    MAIN_CHALLENGES,
    MAIN_SUMMIT,
    MAIN_EXPEDITIONS
}
