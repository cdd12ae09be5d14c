/*
 * Identifies each kind of notification; the names NEW_PLAYER_1 to NEW_PLAYER_7 match the keys
 * NotificationScheduler builds from its loop counter.
 */
package com.prirevik.dragonslayer.enummap;

/**
 * Notification types.
 */
public enum NotificationType {
    INVALID,
    FREE_STAMINA,
    STORE_RESTOCK,
    STAMINA_FULL,
    POWER_POINTS_FULL,
    FIGHT_PIT_REWARDS_WARNING,
    REMOVAL,
    FIGHT_PIT_PROMOTION,
    FIGHT_PIT_DEMOTION_WARNING,
    
    NEW_PLAYER_1,
    NEW_PLAYER_2,
    NEW_PLAYER_3,
    NEW_PLAYER_4,
    NEW_PLAYER_5,
    NEW_PLAYER_6,
    NEW_PLAYER_7,
    CRYPT_RAID_ENDING;
}
