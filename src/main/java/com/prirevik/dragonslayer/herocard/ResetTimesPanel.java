/*
 * Shows, on a parchment panel under a title, one row per reset time with a comma-separated list of
 * what refreshes at that time. The constructor creates the fonts, then calls buildContent, which
 * hides the inherited action button and adds a row for each entry of getResetTimeText. That method
 * collects times for daily reward chances, free stamina, the normal merchant and the fight pit. It
 * groups them by their formatted text, orders them with TimeLabelComparator and joins each group's
 * names.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.EventDetails;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.arena.ArenaConstantKey;
import com.prirevik.dragonslayer.game.data.arena.ArenaStats;
import com.prirevik.dragonslayer.game.data.misc.MerchantStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.QuestHelper;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.ZeroMinSizeDrawable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;

/**
 * Panel listing the daily reset times and what is refreshed at each of them.
 */
public class ResetTimesPanel extends SubMenuPanel {
	
	protected SmoothLabelStyle	YELLOW_FONT;
	
	protected SmoothLabelStyle	WHITE_FONT;
	
	public ResetTimesPanel(AtlasSkin skin, EventDetails eventDetails) {
		super(skin, eventDetails, false);
		
		YELLOW_FONT = new SmoothLabelStyle("Swanse", 16, "yellow", FontStyle.SHADOW, AppHolder.app.getFontProvider());
		WHITE_FONT = new SmoothLabelStyle("Swanse", 16, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
		
		buildContent();
	}
	
	private void buildContent() {
		// The inherited action button is hidden, so the panel offers no action.
		actionButton.setVisible(false);
		
		content.setBackground(new ZeroMinSizeDrawable(skin.getRegion("base/parchment")));
		
		final ScaledBackgroundTable headerTable = new ScaledBackgroundTable();
		headerTable.setHeightScale(0.95f);
		headerTable.setBackground(new ZeroMinSizeDrawable(skin.getRegion("base/text_container")));
		
		final Label headerLabel = UiFactory.createLabel(TextKeys.dailyRewardsEventTitle, FontFace.Klepto_Shadow, 20, "soft_orange");
		headerLabel.setAlignment(Align.center);
		
		headerTable.add(headerLabel);
		
		// The header spans both columns: time on the left, details on the right.
		content.add(headerTable).expandX().fillX().colspan(2).padBottom(UiUtils.scaleDp(16)).padTop(UiUtils.scaleDp(4));
		// Set after the header, so the 4dp left padding applies only to the cells added later.
		content.defaults().padLeft(UiUtils.scaleDp(4));
		
		Map<String, String> resetTimesText = getResetTimeText();
		
		
		// Rows come out in time order because getResetTimeText returns a LinkedHashMap filled from
		// the sorted map.
		for (Map.Entry<String, String> nextEntry : resetTimesText.entrySet()) {
			addRow(nextEntry.getKey(), nextEntry.getValue());
		}
		
		content.row();
		// An empty cell takes up the leftover space so the rows stay at the top.
		content.add().expand().uniform().colspan(2);
	}
	
	
	private void addRow(String time, String rewards) {
		final Label countLabel = UiFactory.createLabel(time, FontFace.Swanse_Shadow, 12, "orange");
		final Label effectLabel = UiFactory.createLabel(rewards, FontFace.Swanse_Shadow, 12, "white");
		effectLabel.setWrap(true);
		// Times align right against the wrapping detail column.
		countLabel.setAlignment(Align.right | Align.top);
		effectLabel.setAlignment(Align.topLeft);
		
		content.row();
		content.add(countLabel).top().right();
		content.add(effectLabel).top().left().padLeft(UiUtils.scaleDp(5)).fill().expandX();
	}
	
	private static Map<String, String> getResetTimeText() {
        PlayerProfile playerProfile = AppHolder.app.getPlayerState();
		// Keyed by formatted time text, so sources whose times format the same share a row, listed
		// in the order they were added.
		Map<String, List<String>> resetTimesToDetails = new HashMap<String, List<String>>();
        // Five hours in milliseconds, which is 18,000,000, formatted for the player like the other
        // times.
        long bird = TimeUnit.MILLISECONDS.convert(5, TimeUnit.HOURS);

        String resetTime = GameTime.formatTimeFor(playerProfile, bird);
        List<String> list = resetTimesToDetails.get(resetTime);
        if (list == null) {
            list = new LinkedList<String>();
            resetTimesToDetails.put(resetTime, list);
        }
        list.add(TextKeys.dailyRewardsChances.toString());
        for (Long nextTime : QuestHelper.getFreeStaminaTimes(playerProfile)) {
            resetTime = GameTime.formatTimeFor(playerProfile, nextTime);
            list = resetTimesToDetails.get(resetTime);
            if (list == null) {
                list = new LinkedList<String>();
                resetTimesToDetails.put(resetTime, list);
            }
            list.add(TextKeys.dailyRewardsStamina.toString());
        }
        for (Long nextTime : MerchantStats.getRefreshTimes(MerchantType.NORMAL)) {
            resetTime = GameTime.formatTimeFor(playerProfile, nextTime);
            list = resetTimesToDetails.get(resetTime);
            if (list == null) {
                list = new LinkedList<String>();
                resetTimesToDetails.put(resetTime, list);
            }
            list.add(TextKeys.dailyRewardsTrader.toString());
        }
        // Uses GameTime.formatTime without the profile, after converting the configured hour to
        // milliseconds.
        resetTime = GameTime.formatTime(TimeUnit.MILLISECONDS.convert(ArenaStats.getConstant(ArenaConstantKey.DAILY_REWARD_HOUR), TimeUnit.HOURS));
        list = resetTimesToDetails.get(resetTime);
        if (list == null) {
            list = new LinkedList<String>();
            resetTimesToDetails.put(resetTime, list);
        }
        list.add(TextKeys.dailyRewardsFightPit.toString());
        
		// The TreeMap orders the keys with TimeLabelComparator.
		Map<String, List<String>> sortedMap = new TreeMap<String, List<String>>(new TimeLabelComparator());
		sortedMap.putAll(resetTimesToDetails);
		
		Map<String, String> resetTimesToDetailsSingle = new LinkedHashMap<String, String>();
		for (Iterator<Map.Entry<String, List<String>>> i = sortedMap.entrySet().iterator(); i.hasNext();) {
			Map.Entry<String, List<String>> ent = i.next();
			// For a group with stamina and trader, this yields those two texts separated by a
			// comma and a space.
			String resetTimeDetailsSingle = StringUtils.join(ent.getValue(), ", ");
			resetTimesToDetailsSingle.put(ent.getKey(), resetTimeDetailsSingle);
		}
		
		return resetTimesToDetailsSingle;
	}
}
