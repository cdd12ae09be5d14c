/*
 * Holds one registry row: the skill class to instantiate and the config passed to its onComplete,
 * which is null when the type was registered without one.
 */
package com.prirevik.dragonslayer.skills;

class SkillEntry {
    public final Class<? extends SkillBase> skillClass;
    public final Object config;
    public SkillEntry(Class<? extends SkillBase> skillClass, Object config) {
        this.skillClass = skillClass;
        this.config = config;
    }
}
