/*
 * Groups under which a skill can be classed: auto attack, active or other.
 */
package com.prirevik.dragonslayer.skills;

public enum SkillCategory {
    OTHER,
    AUTO_ATTACK,
    ACTIVE
}
