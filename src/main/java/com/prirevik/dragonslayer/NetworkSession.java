package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.store.Store;

import java.util.List;

/**
 * Session operations with a remote store, keyed by string keys.
 */
public interface NetworkSession {

    List<String> getPendingKeys();

    void clearKey(String key);

    void saveRecord(String key, String value, String schemaName, String tag);
    
    boolean trySetFlag(String key, boolean expired);
    
    /**
     * Parameter meanings follow their names, and the result is whether the use passes.
     */
    boolean checkLimit(String limitKey, int amountUsed, int maxAmount);

    void saveTimestamp(String key, long lastGameSave, String gameSessionsSchema);
    
    void reportError(Throwable e);

    void setDebugMode(boolean onyxDebug);

    void flush();
    
    void removeKey(String key);

    void setOffline(boolean b);

    void connect();

    void loadKey(String key);

    void setEnabled(boolean enabled);

    void disconnect();

    void logMessage(String message);

    long getServerTime();

    Store getSession();

}
