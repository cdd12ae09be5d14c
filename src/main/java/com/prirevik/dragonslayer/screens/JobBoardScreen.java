/*
 * Shows the guild job board: an info column with bullet text and this week's mercenary gold, and a
 * grid of four hero slots for the player's postings. createUI either requests a fresh list from
 * the server, showing a loading label, or uses the cached one. Slots are built once a
 * MercenaryList reaches handleKeyEvent, which stores it in board and calls refreshSlots. On every
 * frame render removes postings whose cooldown has passed, and HireResultListener adds new ones;
 * both are followed by refreshSlots.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.common.TypedPredicate;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.MercenaryHeroData;
import com.prirevik.dragonslayer.arena.MercenaryList;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.campaign.MercenaryService;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.text.LazyString;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.CommonColors;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;

import java.util.ArrayList;
import java.util.List;

public class JobBoardScreen extends ProgressHeaderScreen {
    
	/**
	 * Postings currently shown; HeroFilter, the slot builder and the hire flow all read or change
	 * this list.
	 */
	MercenaryList board = new MercenaryList();
	/**
	 * Reused scratch list, so render can collect expired postings without allocating on every
	 * frame.
	 */
	private List<MercenaryHeroData> expiredJobs = new ArrayList<>();
	/**
	 * Right-hand area holding either the loading label or the slot grid; createUI creates it, and
	 * must run before disableLifecycle or refreshSlots.
	 */
	private Table contentTable2;
	TypedPredicate<UnitStatBlock> heroFilter = new HeroFilter(this);
    public JobBoardScreen() {
        super("JobBoardScreen");
    }

    @Override
    public void createUI() {
        super.createUI();
        
        int currentReward = this.game.getPlayerState().getMercenaryGoldThisWeek();
        
        setProgressText(TextKeys.guildJobBoardScreenTitle);
        
        Table infoPanel = new Table();
        StyledLabel leftHeading = UiFactory.createColoredLabel(TextKeys.jobBoardLeftHeading, FontFace.Klepto_Shadow, 24, CommonColors.getWhite());
        Label leftSubheading = UiFactory.createColoredLabel(TextKeys.jobBoardLeftSubheading, FontFace.Klepto_Shadow, 14, CommonColors.getWhite());
        leftSubheading.setWrap(true);
        leftSubheading.setAlignment(Align.center);
        infoPanel.add(leftHeading).expandX().padTop(UiUtils.scaleDp(5));
        infoPanel.row();
        infoPanel.add(leftSubheading).expandX().fillX().pad(UiUtils.scaleDp(5)).padBottom(UiUtils.scaleDp(15));
        infoPanel.row();
        
        // Three bullet rows, titled by getSlotTitle for indices 0, 1 and 2.
        for (int idx = 0; idx < 3; idx++) {
            Image bullet = new Image(this.assets.getDrawable("base/bullet"));
            StyledLabel label;
            label = UiFactory.createColoredLabel(getSlotTitle(idx), FontFace.Swanse_Shadow, 14, CommonColors.getWhite());
            label.setWrap(true);
            Table subTable = new Table();
            subTable.add(bullet).size(UiUtils.scaleDp(10)).pad(UiUtils.scaleDp(5));
            subTable.add(label).expandX().fillX().padRight(UiUtils.scaleDp(5));
            infoPanel.add(subTable).expandX().fillX().padBottom(UiUtils.scaleDp(5));
            infoPanel.row();
        }
        
        // The empty expanding cell pushes the weekly reward to the bottom of the column.
        infoPanel.add().expand();
        infoPanel.row();
        
        StyledLabel rewardLabel = UiFactory.createColoredLabel(TextKeys.jobBoardEarnedThisWeek, FontFace.Klepto_Shadow, 14, CommonColors.getWhite());
        Image rewardImage = new Image(this.assets.getDrawable(UiUtils.getCurrencyIcon(CurrencyType.GOLD)), Scaling.fit);
        Label guildGoldLabel = UiFactory.createColoredLabel(UiUtils.formatCount(currentReward), FontFace.Klepto_Shadow, 14, CommonColors.getWhite());

        infoPanel.add(rewardLabel).expandX();
        infoPanel.row();
        Table rewardTable = new Table();
        // The gold icon is sized to twice the label's preferred height, so it scales with the
        // font.
        rewardTable.add(rewardImage).size(guildGoldLabel.getPrefHeight() * 2.0F).expandX().right().padRight(UiUtils.scaleDp(2));
        rewardTable.add(guildGoldLabel).expandX().left().padLeft(UiUtils.scaleDp(2));
        infoPanel.add(rewardTable).expandX().fillX().padBottom(UiUtils.scaleDp(20));
        
        this.contentTable2 = new Table();
        Stack contentStack = new Stack();
        contentStack.add(UiFactory.createColoredBox(this.assets, 0, 0, 0, GuildSummaryScreen.dimAlpha, false));
        contentStack.add(this.contentTable2);
            
        Image divider = new Image(this.assets.getDrawable("base/divider"));


        this.contentTable.add(infoPanel).expandY().fillY().minWidth(UiUtils.widthPercent(30));
        this.contentTable.add(divider).expandY().fillY().width(UiUtils.scaleDp(6));
        this.contentTable.add(contentStack).expand().fill();
        
        // Reload the board when none is cached or any cached posting has expired.
        boolean talk = false;
        if (this.game.getMercenaryList() == null) {
        	talk = true;
        }
        else {
	        for (MercenaryHeroData mHero : this.game.getMercenaryList().mercenaries) {
	        	// A posting is stale once postTime plus HIRE_COOLDOWN_MS is earlier than server
	        	// time; OR-ing with the previous value keeps talk true after the first stale
	        	// entry.
	        	talk = mHero.postTime + MercenaryService.HIRE_COOLDOWN_MS < GameTime.serverNow() || talk;
	        }
        }
        if (talk) {
        	// The loading label stays until refreshSlots clears contentTable2 again.
        	disableLifecycle();
        	ServerRequests.getHeroesForHire(true);
        }
        else {
        	// Reuses the cached list directly, so board then shares the game's object, and later
        	// removals and additions here also change that cache.
        	this.handleKeyEvent(this.game.getMercenaryList());
        }
    }
    
    @Override
    public void render(float delta) {
    	super.render(delta);
    	if (this.board != null) {
    		// Expired postings are gathered first and removed afterwards, so the loop never
    		// changes the collection it is iterating.
    		expiredJobs.clear();
    		boolean changed = false;
    		for (MercenaryHeroData mHero : this.board.mercenaries) {
	        	if (mHero.postTime + MercenaryService.HIRE_COOLDOWN_MS < GameTime.serverNow()) {
	        		expiredJobs.add(mHero);
	        		changed = true;
	        	}
	        }
    		for (MercenaryHeroData expiredMercenary : expiredJobs) {
    			this.board.mercenaries.remove(expiredMercenary);
    		}
    		// Rebuilding only when something expired keeps the slot widgets from being recreated
    		// on every frame.
    		if (changed) {
    			this.refreshSlots();
    		}
    	}
	    
    }
    
    private void disableLifecycle() {
        this.contentTable2.clearChildren();
        StyledLabel label = UiFactory.createLabel(TextKeys.loadingEllipsis, FontFace.Klepto_Shadow, 16, "white");
        this.contentTable2.add(label).expand();
    }
    
    final void refreshSlots() {
    	this.contentTable2.clearChildren();
    	List<HeroSlot> slots = new ArrayList<>();
    	int userHeroes = 0;
    	// Only the current player's postings become occupied slots, in board order.
    	for (MercenaryHeroData mHero : this.board.mercenaries) {
    		if (mHero.ownerID == this.game.getPlayerState().getId()) {
    			UnitStatBlock heroBlock = DataConverters.toRuntimeUnit(mHero.heroData);
    			heroBlock.setFavorite(true);
    			long endTime = mHero.postTime + MercenaryService.HIRE_COOLDOWN_MS;
    			// The player's k-th posting gets the VIP requirement for k slots, matching the
    			// numbering of the empty slots that follow.
    			int level = VIPStats.getFirstLevelReaching(BonusType.MERCENARY_HALL_HEROES, userHeroes + 1);
    			slots.add(new HeroSlot(this, assets, heroBlock, level, endTime));
    			userHeroes++;
    		}
    	}
    	// Fill the remaining slots up to four with empty or locked ones.
    	for (int idx = userHeroes; idx < 4; idx++) {
    		// For example, with one posting the loop asks for the levels reaching 2, 3 and 4
    		// heroes for slots two to four.
    		int level = VIPStats.getFirstLevelReaching(BonusType.MERCENARY_HALL_HEROES, idx+1);
    		slots.add(new HeroSlot(this, assets, null, level, 0));
    	}
    	float padding = UiUtils.heightPercent(7);
        this.contentTable2.defaults().pad(padding);
        // Slots are laid out two by two; halving the padding on the inner sides keeps the gap
        // between tiles equal to the padding at the edges.
        this.contentTable2.add(slots.get(0)).uniform().expand().fill().padRight(padding / 2.0F).padBottom(padding / 2.0F);
        this.contentTable2.add(slots.get(1)).uniform().expand().fill().padLeft(padding / 2.0F).padBottom(padding / 2.0F);
        this.contentTable2.row();
        this.contentTable2.add(slots.get(2)).uniform().expand().fill().padRight(padding / 2.0F).padTop(padding / 2.0F);
        this.contentTable2.add(slots.get(3)).uniform().expand().fill().padLeft(padding / 2.0F).padTop(padding / 2.0F);
        
    }
    
    /**
     * Indices other than 0 and 1 all map to the third bullet.
     */
    private LazyString getSlotTitle(int index) {
        return index == 0 ?
        		TextKeys.jobBoardBullet1 :
        		(index == 1 ? 
        				TextKeys.jobBoardBullet2 : 
        				TextKeys.jobBoardBullet3);
    }
    
    @Override
    public boolean handleKeyEvent(GruntMessage event) {
    	boolean handled;
    	// A MercenaryList message replaces the board and rebuilds the slots; any other message
    	// goes to the parent screen.
    	if (event instanceof MercenaryList) {
    		this.board = (MercenaryList) event;
    		this.refreshSlots();
    		handled = true;
    	}
    	else {
    		handled = super.handleKeyEvent(event);
    	}
    	
    	return handled;
    }
}
