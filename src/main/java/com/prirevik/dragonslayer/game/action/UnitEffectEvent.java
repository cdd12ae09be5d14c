/*
 * Entity event whose entity is a Spawn, adding no fields of its own.
 */
package com.prirevik.dragonslayer.game.action;

import com.prirevik.dragonslayer.game.entity.Spawn;

public class UnitEffectEvent extends EntityAction<Spawn> {

}
