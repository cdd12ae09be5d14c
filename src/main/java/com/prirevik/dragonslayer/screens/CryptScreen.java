/*
 * Shows the crypt raid lobby: a room status list, and a panel listing either opponents or members,
 * all driven by the CryptRaidData in cryptData. Data comes from the app at construction, then from
 * server messages. A full CryptRaidData replaces it and reshows the opponents, while the four
 * update messages re-read the app's copy and refresh without reshowing. Each frame, render
 * refreshes when needsRefresh flips and asks the server for new data, at most once per minute,
 * once the start time has passed. pickRecommendedRoom suggests a room by comparing rooms against
 * the player's crypt team power.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.dragonslayer.game.data.misc.LootValueKey;
import com.prirevik.dragonslayer.game.data.misc.UserValueStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.AddInProgressCryptAttack;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CryptRaidData;
import com.prirevik.dragonslayer.arena.CryptRaidOpponentSummary;
import com.prirevik.dragonslayer.arena.CryptRaidStartTimeUpdate;
import com.prirevik.dragonslayer.arena.CryptRaidUpdate;
import com.prirevik.dragonslayer.arena.ExtendedHeroSummary;
import com.prirevik.dragonslayer.arena.GetCryptRaid;
import com.prirevik.dragonslayer.arena.LineupSummary;
import com.prirevik.dragonslayer.arena.RemoveInProgressCryptAttack;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.ShadedButton;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.grunt.core.GruntMessage;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CryptScreen extends BaseScreen {

    private CryptStatusPanel roomList;
    RankListPanel roomPanel;
    /**
     * Package-visible so CryptInfoListener can read it at click time; null until raid data is
     * known.
     */
    CryptRaidData cryptData = null;
    /**
     * The needsRefresh value at the last refresh, so render refreshes only when that value
     * changes.
     */
    private boolean lastNeedsRefresh;
    private ShadedButton infoButton;
    /**
     * Starting at 0 lets the first data request go out at once.
     */
    private long lastRefreshTime = 0;

    public CryptScreen() {
        super("CryptScreen");
        this.cryptData = AppHolder.app.getCryptRaidData();
        // Without cached data, the screen asks the server; handleKeyEvent takes a CryptRaidData
        // message when one arrives.
        if (cryptData == null) {
            disableLifecycle();
        }
    }

    @Override
    public void createUI() {
        super.createUI();
        
        this.infoButton = new ShadedButton(this.assets.getDrawable("base/info"));
        infoButton.addListener(new CryptInfoListener(this));
        // Stays hidden until refreshView sees non-null data.
        infoButton.setVisible(false);
        
        StyledLabel title = UiFactory.createLabel(LocalizedStrings.getGameModeName(BattleMode.CRYPT), FontFace.Klepto_Shadow, 30, "white");
        Table headerTable = new Table();
        headerTable.add(title);
        headerTable.add(this.infoButton).size(UiUtils.scaleDp(30)).padRight(UiUtils.scaleDp(-35));
        
        Image header = new Image(this.assets.getDrawable("base/crypt_header"), Scaling.fit);
        
        Table headerHider = new Table();
        headerHider.add(header).expand().fill().padBottom(UiUtils.scaleDp(-5));
        
        Stack headerStack = new Stack();
        headerStack.add(new Image(this.assets.getDrawable("base/crypt_header_bg")));
        headerStack.add(headerHider);
        headerStack.add(headerTable);

        this.currencyBar.getContainer().setActor(headerStack);
        
        this.roomList = new CryptStatusPanel(this);
        
        this.roomPanel = new RankListPanel(this, this.assets);
        
        Stack listStack = new Stack();
        listStack.add(UiFactory.createColoredBox(assets, 0, 0, 0, GuildSummaryScreen.dimAlpha, false));
        listStack.add(roomPanel);
        listStack.add(new Container<>(new Image(this.assets.getDrawable("base/divider"))).fillY().left());
        
        this.contentTable.add(this.roomList).expandY().fillY().width(this.roomList.getPrefWidth());
        this.contentTable.add(listStack).expand().fill();
        
        // Only refreshes when data is already cached; otherwise the first CryptRaidData message
        // does it.
        if (cryptData != null) {
            refreshView(true);
        }
    }
    
    @Override
    public boolean handleKeyEvent(GruntMessage key_event) {
        // A full data message is taken as is and reshows the opponents; the other updates re-read
        // the app's copy and refresh without reshowing.
        if (key_event instanceof CryptRaidData) {
            this.cryptData = (CryptRaidData) key_event;
            refreshView(true);
            return true;
        } else if (key_event instanceof AddInProgressCryptAttack) {
            this.cryptData = AppHolder.app.getCryptRaidData();
            refreshView(false);
            return true;
        } else if (key_event instanceof RemoveInProgressCryptAttack) {
            this.cryptData = AppHolder.app.getCryptRaidData();
            refreshView(false);
            return true;
        } else if (key_event instanceof CryptRaidUpdate) {
            this.cryptData = AppHolder.app.getCryptRaidData();
            refreshView(false);
            return true;
        } else if (key_event instanceof CryptRaidStartTimeUpdate) {
            this.cryptData = AppHolder.app.getCryptRaidData();
            refreshView(false);
            return true;
        }
        return super.handleKeyEvent(key_event);
    }
    
    /**
     * Must run after createUI, since infoButton is used without a null check, while both panels
     * are checked. An enabled roomPanel shows opponents and a disabled one shows members.
     * lastNeedsRefresh is updated only when data is present.
     */
    void refreshView(boolean reshow) {
        if (this.cryptData == null) {
            this.infoButton.setVisible(false);
        } else {
            this.infoButton.setVisible(true);
            if (this.roomList != null) {
                this.roomList.refresh();
            }
            if (this.roomPanel != null) {
                if (this.roomPanel.getEnabled()) {
                    this.roomPanel.showEnemies(cryptData.opponents, reshow);
                } else {
                    this.roomPanel.showFriends(cryptData.members);
                }
            }
            this.lastNeedsRefresh = this.needsRefresh();
        }
    }
    
    // Requests fresh crypt raid data, at most once per minute
    private void disableLifecycle() {
        // A send at 100000 ms blocks further sends until 160000 ms, so calling this every frame is
        // fine.
        if (System.currentTimeMillis() - lastRefreshTime >= TimeUnit.MINUTES.toMillis(1L)) {
            GetCryptRaid request = new GetCryptRaid();
            AppHolder.app.getServerConnection().send(request);
            lastRefreshTime = System.currentTimeMillis();
        }
    }
    
    @Override
    public void render(float delta) {
        super.render(delta);
        
        // Refreshes when the data expires or all rooms become cleared, and again if that state
        // reverts.
        if (needsRefresh() != lastNeedsRefresh) {
            refreshView(false);
        }
        
        // Only once a positive start time has passed; the once-per-minute limit keeps this
        // per-frame check from flooding the server.
        if (cryptData != null && cryptData.startTime > 0 && cryptData.startTime < GameTime.serverNow()) {
            disableLifecycle();
        }
    }
    
    /**
     * A room counts as cleared after 3 attempts. An empty opponent list counts as all cleared, and
     * null data counts as not cleared.
     */
    final boolean allRoomsCleared() {
        if (cryptData != null) {
            for (CryptRaidOpponentSummary room : cryptData.opponents) {
                if (room.attempts < 3) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    
    /**
     * Expired data always needs a refresh; otherwise it is needed only when every room is cleared.
     */
    final boolean needsRefresh() {
        if (this.cryptData == null) {
            return false;
        } else if (cryptData.expireTime < GameTime.serverNow()) {
            return true;
        } else {
            return allRoomsCleared();
        }
    }
    
    @Override
    protected void addBackground() {
        // Don't add a background
    }
    
    /**
     * Returns the index of the strongest eligible room below the power limit, or else the weakest
     * eligible room, or -1 if none is eligible. With a limit of 800 and rooms of power 500, 700
     * and 900, it returns the 700 room. If every room is 800 or more, it returns the weakest.
     */
    int pickRecommendedRoom(PlayerProfile profile , List<CryptRaidOpponentSummary> availableRooms){
        int recommendedRoom = -1;
        int[] teamPowers = new int[5];
        for (UnitStatBlock unit : profile.getProfiles()) {
            if (unit.getSlotValue(BattleMode.CRYPT) != 0) {
                int unitPower = unit.getPower();
                // Keeps the five highest powers sorted high to low by carrying the displaced value
                // down. Inserting 10 then 30 gives [10,0,0,0,0], then [30,10,0,0,0]. With fewer
                // than five crypt units the remaining slots stay 0.
                for (int i = 0; i < teamPowers.length; i++) {
                    if (unitPower > teamPowers[i]) {
                        int temp = teamPowers[i];
                        teamPowers[i] = unitPower;
                        unitPower = temp;
                    }
                }
            }
        }
        int teamPower = 0;
        for (int k : teamPowers) {
            teamPower += k;
        }
        // The scalar falls back to 1.0 when the value cannot be parsed. For example, a team power
        // of 1000 with a scalar of 0.8 gives a limit of 800.
        int powerLimit = (int) (teamPower * ParseUtil.parseFloatOr(UserValueStats.getValue(LootValueKey.CRYPT_RECOMMENDED_POWER_SCALAR), 1.0f));
        int recommendedPower = 0;
        int lowestRoom = -1;
        int lowestPower = Integer.MAX_VALUE;
        for (int i = 0; i < availableRooms.size(); i++) {
            CryptRaidOpponentSummary room = availableRooms.get(i);
            int attemptIndex;
            if (room.attempts >= 3) {
                // Clamp to the last lineup
                attemptIndex = 2;
            } else {
                attemptIndex = room.attempts;
            }
            // Rooms without a lineup for the current attempt are skipped.
            if (room.lineups.size() <= attemptIndex) {
                continue;
            }
            LineupSummary lineup = room.lineups.get(attemptIndex);
            // A null lineup or one with no heroes leaves allDead true, so that room is skipped
            // below.
            int power = lineup != null ? lineup.power : 0;
            boolean allDead = true;
            if (lineup != null) {
                for (ExtendedHeroSummary extendedHeroSummary : lineup.heroes) {
                    if (extendedHeroSummary.health > 0) {
                        allDead = false;
                    }
                }
            }
            if (allDead) {
                continue;
            }
            if (room.defeated) {
                continue;
            }
            // Strict comparisons mean the earlier index wins when powers are equal.
            if (power < lowestPower) {
                lowestRoom = i;
                lowestPower = power;
            }
            if (power < powerLimit && power > recommendedPower) {
                recommendedPower = power;
                recommendedRoom = i;
            }
        }
        if (recommendedRoom < 0) {
            return lowestRoom;
        }
        return recommendedRoom;
    }
    
};
