/*
 * Adds the skill's scaled A to the caster's mana on each addResource call.
 */
package com.prirevik.dragonslayer.skills;

public class EnergyBoost extends ApprenticeAttackSkill {
    public void addResource() {
        this.caster.setMana(this.caster.getMana() + this.getScaledA());
    }
}
