/*
 * Declares a package-private class with no fields, constructors or methods.
 */
package com.prirevik.dragonslayer.enummap;

class EnumSwitchMaps {

}
