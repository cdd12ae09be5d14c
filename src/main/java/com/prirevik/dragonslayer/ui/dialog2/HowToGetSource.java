/*
 * Describes one place to get something: the icon and text a HowToGetPanel shows, the action a
 * click runs, and an optional campaign level that gates it.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.game.data.campaign.CampaignLevel;

public interface HowToGetSource {
    public String getIconPath();
    public String getTitle();
    public String getSubtitle();
    public void onAction();

    public boolean hasCampaign();
    public CampaignLevel getCampaign();

    /** whether or not this selection should be disabled. **/
    public boolean isDisabled();
}
