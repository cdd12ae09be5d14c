/*
 * Fetches the advertising ID and the ad-tracking limit on a worker thread and stores them in the
 * owning DeviceInfo's atomic fields. Even when the lookup throws, the finally block marks the info
 * ready and reloads the game.
 */
package com.prirevik.dragonslayer.android;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

class AdLookupTask implements Runnable {

    final DeviceInfo owner;

    AdLookupTask(DeviceInfo owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient
                    .getAdvertisingIdInfo(owner.launcher.getApplicationContext());
            owner.advertisingId.set(info.getId());
            owner.limitAdTracking.set(info.isLimitAdTrackingEnabled());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            owner.setDeviceInfoReady(true);
            owner.launcher.reloadGame();
        }
    }

}
