/*
 * Damage categories carried by ActionConfig, where PHYSICAL is the reset default and TRUE is what
 * isTrueType tests for and what trueDamage and trueHeal use.
 */
package com.prirevik.dragonslayer.action;

public enum DamageType {
    
    PHYSICAL, MAGIC, TRUE,
    
}
