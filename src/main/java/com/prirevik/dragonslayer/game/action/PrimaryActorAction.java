package com.prirevik.dragonslayer.game.action;

import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * The Action for when a unit is primarily an attacker
 */
public class PrimaryActorAction extends ActorPairAction<Entity, Entity> {

	public PrimaryActorAction() {
		// true makes getResult return the attacker.
		super(true);
	}

}
