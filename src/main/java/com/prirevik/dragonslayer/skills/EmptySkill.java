/*
 * Adds nothing and behaves exactly as DamageProjectileSkill under a separate type.
 */
package com.prirevik.dragonslayer.skills;

public class EmptySkill extends DamageProjectileSkill {
	
}
