/*
 * Runnable posted by CampaignChooserScreen.show() that calls showChapter on the screen's map
 * widget one frame later.
 */
package com.prirevik.dragonslayer.screens;

class CampaignRefresher implements Runnable {
    final CampaignChooserScreen owner;

    CampaignRefresher(CampaignChooserScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.campaignWidget.showChapter();
    }
}
