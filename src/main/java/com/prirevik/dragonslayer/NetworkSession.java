/*
 * Declares, with no behavior of its own, the hooks that shared game code calls on the host
 * platform, ranging from store, e-mail and notification access to connection control, error
 * reporting, logging and server time.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.store.Store;

import java.util.List;

/**
 * The platform services the game calls: the store, support e-mail, notifications, other apps,
 * error reports and logging.
 */
public interface NetworkSession {

    List<String> getEmails();

    void clearKey(String key);

    void sendSupportEmail(String userId, String subject, String email, String locale);
    
    boolean launchUpdate(String packageName, boolean finish);
    
    boolean checkLimit(String limitKey, int amountUsed, int maxAmount);

    /**
     * Schedules a notification under a key with a time and an extra string; cancelNotification
     * takes the same key.
     */
    void scheduleNotification(String key, long time, String extra);
    
    void reportError(Throwable e);

    void setDebugMode(boolean onyxDebug);

    void flush();
    
    void openStore(String link);

    void setOffline(boolean b);

    void connect();

    void cancelNotification(String key);

    void setEnabled(boolean enabled);

    void disconnect();

    void logMessage(String message);

    long getServerTime();

    Store getSession();

}
