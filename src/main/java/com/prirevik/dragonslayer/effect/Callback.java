/*
 * Lists the combat text kinds; the damage kinds, crit variants and immunity kinds come in physical
 * and magic pairs.
 */
package com.prirevik.dragonslayer.effect;

/**
 * The kind of a combat text shown over an entity; it picks the text's style and whether it
 * shakes.
 */
public enum Callback {
    DEBUG,
    PHYSICAL_IMMUNE,
    MAGIC_IMMUNE,
    MISS,
    DODGE,
    ENERGY,
    MAGIC_DAMAGE,
    MAGIC_DAMAGE_CRIT,
    PHYSICAL_DAMAGE,
    PHYSICAL_DAMAGE_CRIT,
    BUFF,
    DEBUFF,
    HEAL
}
