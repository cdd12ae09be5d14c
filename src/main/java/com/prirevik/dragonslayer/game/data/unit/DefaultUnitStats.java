/*
 * A final subtype of BaseUnitStats that adds no members and inherits everything unchanged.
 */
package com.prirevik.dragonslayer.game.data.unit;

final class DefaultUnitStats extends BaseUnitStats {

}
