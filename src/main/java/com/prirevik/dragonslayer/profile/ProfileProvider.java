/*
 * Gives access to four Profile instances through separate getters.
 */
package com.prirevik.dragonslayer.profile;

public interface ProfileProvider {
    Profile getLocalProfile();

    Profile getRemoteProfile();

    Profile getCachedProfile();

    Profile getDefaultProfile();

}
