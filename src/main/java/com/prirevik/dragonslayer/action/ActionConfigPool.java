/*
 * Pool subclass that builds a new ActionConfig through the package-private constructor whenever
 * the shared pool in ActionConfig has no free instance; newObject simply delegates to
 * createConfig.
 */
package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.utils.Pool;

final class ActionConfigPool extends Pool<ActionConfig> {

    @Override
    protected ActionConfig newObject() {
        return createConfig();
    }
    
    protected ActionConfig createConfig() {
        return new ActionConfig();
    }

}
