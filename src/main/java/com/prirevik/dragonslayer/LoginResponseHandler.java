/*
 * Handles the BootData login reply by turning it into client state on the shared GameContext. It
 * syncs game time, loads the stat tables, builds the player state and stores the other reply parts
 * on the context. It then refreshes events and red-dot state, reports the user to listeners, sends
 * the GL extension list once per install and updates platform achievements. Last, it queues the
 * message and starts three repeating timers (clock sync, ping and daily refresh) whose tasks reach
 * the context through this handler.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;
import com.prirevik.dragonslayer.arena.BootData;
import com.prirevik.dragonslayer.arena.OpenGLExtensions;
import com.prirevik.dragonslayer.arena.PurchaseStore;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.LanguageHelper;
import com.prirevik.dragonslayer.enummap.PreferenceKey;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.campaign.DailyResetRules;
import com.prirevik.dragonslayer.game.campaign.DailySignIn;
import com.prirevik.dragonslayer.game.campaign.EventManager;
import com.prirevik.dragonslayer.game.data.GameStats;
import com.prirevik.dragonslayer.game.data.misc.QuestStats;
import com.prirevik.dragonslayer.ui.RedDotState;

import java.util.concurrent.TimeUnit;

class LoginResponseHandler
implements MessageListener<BootData> {
    final GameContext owner;

    LoginResponseHandler(GameContext owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(Connection connection, BootData message) {
        // Time offsets are set first, because the reset delay at the end is measured against
        // GameTime.serverNow.
        GameTime.setOffsets(message.revision, this.owner.clientConfig.getElapsedRealtime());
        // From the calls in this method, runRepeating takes the task, the first delay and the
        // interval: here a clock sync after 60 s, then every 60 s.
        UiUtils.runRepeating(new ClockSyncTask(this), 60.0F, 60.0F);
        GameStats.loadAll(message.properties);
        GameContext.LOG.info("UserID: " + message.header.basicInfo.userID);
        this.owner.iapProducts = message.resources;
        // The store is bound to the connection only if the listener supplies one.
        this.owner.store = this.owner.getServerListener().getSession();
        if (this.owner.store != null) {
            this.owner.store.init(this.owner.serverConnection);
        }
        this.owner.activeContentType = message.activeContentUpdate;
        if (message.active) {
            this.owner.showUpdateDialog();
        }
        // playerState is replaced as a whole, and the mailbox is attached to the new state right
        // after.
        this.owner.playerState = DataConverters.buildPlayerState(message.header, message.heroes, message.progress, message.cooldowns);
        this.owner.playerState.setMailbox(message.entries);
        this.owner.privateUserInfo = message.inventory;
        this.owner.guildInfo = message.battle;
        // The tracker is cleared and refilled, so it holds exactly the IDs counted in the new
        // player state.
        this.owner.unitTracker.clear();
        for (Long id : this.owner.playerState.getData().idCounts.keySet()) {
            this.owner.unitTracker.add(id);
        }
        if (this.owner.messageHandler != null) {
            this.owner.messageHandler.showMessage(Long.toString(message.header.basicInfo.userID));
        }
        this.owner.flagNames = message.flags;
        this.owner.eventLog = message.inventory2;
        this.owner.setChestDrops(message.battleLog);
        EventManager.setEventConfig(message.arena);
        DailySignIn.resetSignInIfLapsed(this.owner.playerState);
        EventBus.post(EventFactory.create());
        RedDotState.refresh(this.owner.playerState);
        RedDotState.registerListeners();
        if (this.owner.progressListener != null) {
            String did = this.owner.clientConfig.getTelephonyDeviceId();
            // an empty device id is passed on as null
            String deviceId = did != null && did.length() == 0 ? null : did;
            this.owner.progressListener.onComplete(String.valueOf(this.owner.getPlayerState().getId()), this.owner.getPlayerState().getName(), deviceId);
        }
        if (this.owner.crashReporter != null) {
            this.owner.crashReporter.setUserId(message.header.basicInfo.userID);
            if (!message.label.isEmpty()) {
                this.owner.crashReporter.setFlags(message.label);
            }
        }
        Application app = Gdx.app;
        Preferences storedPrefs = app.getPreferences("rpgPrefs");
        // The extension list is sent only while the GL_EXTENSIONS_SENT flag is unset. The flag is
        // written and flushed after the send, so later logins skip this block.
        if (!storedPrefs.getBoolean(PreferenceKey.GL_EXTENSIONS_SENT.name(), false)) {
            OpenGLExtensions extensionData = new OpenGLExtensions();
            String extensions = Gdx.gl.glGetString(7939);
            if (extensions != null) {
                // The GL string is split on spaces into one entry per name; a null result sends an
                // empty list.
                String[] exArr = extensions.split(" ");
                for (String ex : exArr) {
                    extensionData.extensions.add(ex);
                }
            }
            extensionData.deviceKey = GameContext.toStringOrNull(this.owner.clientConfig.getDeviceId());
            this.owner.serverConnection.send(extensionData);
            storedPrefs.putBoolean(PreferenceKey.GL_EXTENSIONS_SENT.name(), true);
            storedPrefs.flush();
        }
        // iOS always maps to IOS; on other platforms the googleStore flag picks GOOGLE or OTHER.
        PurchaseStore store = Gdx.app.getType() == Application.ApplicationType.iOS ? PurchaseStore.IOS : (this.owner.googleStore ? PurchaseStore.GOOGLE : PurchaseStore.OTHER);
        for (Integer achievementQuestId : QuestStats.getAchievementQuestIds()) {
            // A quest is updated only when the player has a positive count for it and it is not
            // yet linked on this store.
            if (this.owner.playerState.getCountById(achievementQuestId) <= 0 || this.owner.playerState.hasPlatformLink(achievementQuestId, store)) continue;
            this.owner.updateQuestField(achievementQuestId);
        }
        this.owner.queueMessage(message);
        // Pings start after SHORT_TIMEOUT_SECONDS and then repeat every LONG_TIMEOUT_SECONDS.
        UiUtils.runRepeating(new PingTask(this), GameContext.SHORT_TIMEOUT_SECONDS, GameContext.LONG_TIMEOUT_SECONDS);
        long nextReset = DailyResetRules.getNextResetTime(this.owner.playerState, false);
        // Converts the milliseconds to the next reset into whole seconds, truncating. For example,
        // a reset 90,500 ms away gives a 90 s delay, after which the task repeats every 86,400 s.
        long delta = TimeUnit.SECONDS.convert(nextReset - GameTime.serverNow(), TimeUnit.MILLISECONDS);
        UiUtils.runRepeating(new ScheduledRefreshTask(this), delta, TimeUnit.SECONDS.convert(1L, TimeUnit.DAYS));
        LanguageHelper.syncLanguageToServer();
    }
}
