/*
 * Keeps on and off switches for music, sound, notification kinds and chat previews in libGDX
 * Preferences, keyed by each constant's name. load must run first with the store and fills in
 * defaults for missing keys without telling the server. Until then isEnabled returns the default
 * and setEnabled does nothing. Afterwards setEnabled writes and flushes the value and, when an app
 * context and server connection exist, sends a SettingsMessage. Two lookups map notification types
 * and chat channels to their switch and return null for anything else.
 */
package com.prirevik.dragonslayer.enummap;

import com.badlogic.gdx.Preferences;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.ChatChannel;
import com.prirevik.dragonslayer.arena.SettingsMessage;
import com.prirevik.dragonslayer.network.NetworkClient;

public enum NotificationPref {
    MUSIC_ENABLED(true), SOUND_ENABLED(true), NOTIFS_ENABLED(true), NOTIF_FREE_STAMINA(true), NOTIF_STORE_RESTOCK(true), NOTIF_STAMINA_FULL(true), NOTIF_POWER_POINTS_FULL(true), NOTIF_FIGHT_PIT_REWARDS_WARNING(true), NOTIF_FIGHT_PIT_PROMOTION(true), NOTIF_FIGHT_PIT_DEMOTION_WARNING(true), NOTIF_CRYPT_RAID_ENDING(true), GLOBAL_CHAT_PREVIEW_ON(true), GUILD_CHAT_PREVIEW_ON(true);

    /**
     * Shared by every constant; null until load runs.
     */
    private static Preferences prefs;
    private boolean defaultValue = true;

    private NotificationPref(boolean enabledByDefault) {
        this.defaultValue = enabledByDefault;
    }

    /**
     * After load every key is present, so the stored value is read rather than the default.
     */
    public boolean isEnabled() {
        return prefs == null ? this.defaultValue : prefs.getBoolean(this.name());
    }

    public void setEnabled(boolean enabled) {
        persistEnabled(enabled, true);
    }

    /**
     * notifyServer is false only when load writes defaults, so setting up a fresh store sends no
     * messages.
     */
    private void persistEnabled(boolean enabled, boolean notifyServer) {
        if (prefs != null) {
            prefs.putBoolean(this.name(), enabled);
            // Flushing on each write makes a change persist at once, before any network send.
            prefs.flush();
            if (notifyServer) {
                GameContext context = AppHolder.app;
                if (context != null) {
                    NetworkClient networkClient = context.getServerConnection();
                    if (networkClient != null) {
                        SettingsMessage message = new SettingsMessage();
                        // The server gets the setting as an integer under the constant's name, 1
                        // for on and 0 for off.
                        message.settings.put(this.name(), enabled ? 1 : 0);
                        networkClient.send(message);
                    }
                }
            }
        }
    }

    public static void load(Preferences preferences) {
        prefs = preferences;
        // Only absent keys are written, so earlier user choices survive another load; a fresh
        // store gets all thirteen switches set to their default of true.
        for (NotificationPref value : values()) {
            if (!prefs.contains(value.name())) {
                value.persistEnabled(value.defaultValue, false);
            }
        }
    }

    /**
     * Types without a case map to null, so the result must be checked before calling isEnabled.
     */
    public static NotificationPref fromNotificationType(NotificationType unitType) {
        switch (unitType) {
            case POWER_POINTS_FULL:
                return NOTIF_POWER_POINTS_FULL;
            case STAMINA_FULL:
                return NOTIF_STAMINA_FULL;
            case CRYPT_RAID_ENDING:
                return NOTIF_CRYPT_RAID_ENDING;
            case STORE_RESTOCK:
                return NOTIF_STORE_RESTOCK;
            case FREE_STAMINA:
                return NOTIF_FREE_STAMINA;
            case FIGHT_PIT_REWARDS_WARNING:
                return NOTIF_FIGHT_PIT_REWARDS_WARNING;
            case FIGHT_PIT_DEMOTION_WARNING:
                return NOTIF_FIGHT_PIT_DEMOTION_WARNING;
            case FIGHT_PIT_PROMOTION:
                return NOTIF_FIGHT_PIT_PROMOTION;
            default:
                return null;
        }
    }

    /**
     * Only global and guild channels have a preview switch; any other channel returns null.
     */
    public static NotificationPref fromChatChannel(ChatChannel channel) {
        switch (channel) {
            case GLOBAL:
                return GLOBAL_CHAT_PREVIEW_ON;
            case GUILD:
                return GUILD_CHAT_PREVIEW_ON;
            default:
                return null;
        }
    }
}
