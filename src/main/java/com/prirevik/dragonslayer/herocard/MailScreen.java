/*
 * Mailbox dialog that lists the player's unexpired messages as MailListItem rows, sorted by
 * SortOrders.rewardGrantOrder. blockInput rebuilds the list from the player state each time it
 * runs. The constructor builds the list once, registers a listener that rebuilds it on every
 * RepeatActionTask event, and then asks the server for new mail. When no message is left, a
 * no-messages label goes in the background area.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Sort;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.PlayerProfile3;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.SortOrders;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;

public class MailScreen extends DialogWindow {
    /**
     * Used for the empty-mailbox label, so it is created before the first blockInput call.
     */
    private SmoothLabelStyle titleFont;

    public MailScreen() {
	super(TextKeys.menuMailbox.toString());
	this.titleFont = new SmoothLabelStyle("Swanse", 18, "white",
		FontStyle.SHADOW, AppHolder.app.getFontProvider());

	blockInput();

	registerListener(RepeatActionTask.class, new MailChangeListener(this));
	ServerRequests.getNewMailMessages();
    }

    public void blockInput() {
	PlayerProfile selfProfile = AppHolder.app.getPlayerState();

	long curTime = GameTime.serverNow();
	// Both areas are cleared so that a rebuild replaces the rows and the empty label rather than
	// adding to them.
	scrollContent.clearChildren();
	backgroundContent.clearChildren();
	Array<PlayerProfile3> profiles = new Array<PlayerProfile3>();
	boolean hasRows = false;

	// Messages whose expire time is strictly before server now are left out.
	for (PlayerProfile3 profile : selfProfile.getCharacters()) {
	    // A message whose expire time equals server now is still kept.
	    if (profile.getExpireTime() >= curTime)
		profiles.add(profile);
	}
	Sort.instance().sort(profiles, SortOrders.rewardGrantOrder);
	for (int i = 0; i < profiles.size; ++i) {
	    PlayerProfile3 profile = profiles.get(i);
	    MailListItem entry = new MailListItem(assets);
	    entry.setMail(profile);
	    hasRows = true;
	    scrollContent.row();
	    // The negative top and bottom padding makes neighboring rows overlap by a few scaled dp.
	    scrollContent.add(entry).expandX().fillX()
		    .padTop(UiUtils.scaleDp(-5))
		    .padBottom(UiUtils.scaleDp(-4));
	}

	// This is true exactly when no message passed the expiry filter.
	if (!hasRows) {
	    StyledLabel none = new StyledLabel(TextKeys.noMessages,
		    titleFont, AppHolder.app.getFontProvider());
	    backgroundContent.add(none);
	}

	scrollContent.row();
	// A trailing 25 dp spacer is added after the last row, and also when the list is empty.
	scrollContent.add().height(UiUtils.scaleDp(25));
    }
}
