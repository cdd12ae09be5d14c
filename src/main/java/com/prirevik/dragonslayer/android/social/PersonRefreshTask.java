package com.prirevik.dragonslayer.android.social;

/**
 * Posted to the UI thread by requestFields; loads the current person only when the service reports
 * being logged in.
 */
class PersonRefreshTask implements Runnable {

    final GooglePlusService service;

    PersonRefreshTask(GooglePlusService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.isLoggedIn()) {
            service.loadCurrentPerson();
        }
    }

}
