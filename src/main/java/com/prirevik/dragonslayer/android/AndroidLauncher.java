/*
 * Hosts the libGDX game on Android and answers the game's platform callbacks. onCreate builds
 * device info plus push, Facebook, optional Google+ and analytics helpers. It hands them to a new
 * GameContext, with this activity as profile provider, network session, progress listener and
 * message handler, then starts libGDX and the server connection. Lifecycle events are forwarded to
 * the social and analytics helpers. onPause arms a shutdown task that onResume and onDestroy
 * cancel, waiting longer when the pause followed a call that starts another activity.
 */
package com.prirevik.dragonslayer.android;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Editable;
import android.util.Log;
import android.util.Patterns;

import com.apsalar.sdk.Apsalar;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import com.badlogic.gdx.backends.android.surfaceview.FixedResolutionStrategy;
import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;
import com.google.android.gcm.GCMRegistrar;
import com.prirevik.common.util.CallerUtil;
import com.prirevik.dragonslayer.FlagStore;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.MessageHandler;
import com.prirevik.dragonslayer.NetworkSession;
import com.prirevik.dragonslayer.Platform;
import com.prirevik.dragonslayer.PlatformType;
import com.prirevik.dragonslayer.ProgressListener;
import com.prirevik.dragonslayer.ServerEnvironment;
import com.prirevik.dragonslayer.android.billing.GoogleInAppPurchase;
import com.prirevik.dragonslayer.android.social.FacebookSocial;
import com.prirevik.dragonslayer.android.social.GooglePlusService;
import com.prirevik.dragonslayer.store.Store;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.game.data.misc.SupportLinkKey;
import com.prirevik.dragonslayer.game.data.misc.SupportLinkStats;
import com.prirevik.dragonslayer.profile.Profile;
import com.prirevik.dragonslayer.profile.ProfileProvider;
import com.uservoice.uservoicesdk.Session;
import com.uservoice.uservoicesdk.UserVoice;
import com.uservoice.uservoicesdk.model.Forum;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.acra.ACRA;

public class AndroidLauncher extends AndroidApplication implements ProfileProvider, NetworkSession, ProgressListener, MessageHandler {

    /**
     * Created in onCreate and shared with libGDX through initialize; most callbacks below read
     * player state or the server connection from it.
     */
    GameContext game;
    private PushNotificationManager pushManager;
    /**
     * Filled by initDensity, which has to run before GameContext is built and before any method
     * below that reads the version code or package name.
     */
    DeviceInfo gameInfo;
    private BroadcastReceiver timeSetReceiver;
    private FacebookSocial socialManager;
    private GooglePlusService socialHelper;
    /**
     * Stays null until getSession first runs, so onActivityResult and onDestroy treat it as
     * optional.
     */
    private GoogleInAppPurchase purchaseManager;
    private boolean usesPlayStore;
    private AnalyticsWrapper lifecycleHandler;
    private ActivityHandler versionHelper;
    private EditableAdapter editable;
    private PowerManager.WakeLock wakeLock;
    private long startTime = 0;

    /** Density the build asks for, from its version code; upstream libGDX takes none, so it is only kept here. */
    private float targetDensity;

    /** Cached server time. */
    private long cachedServerTime = -1;

    /** If the user activated another activity, we can permit a larger pause timeout. */
    private boolean pausedByActivity = false;

    /** Pause timeouts with and without another activity having been started. */
    private static final long MIN_RESUME_DELAY = TimeUnit.MINUTES.toMillis(5);
    private static final long MAX_RESUME_DELAY = TimeUnit.MINUTES.toMillis(20);
    /**
     * Posted to the libGDX handler by onPause and removed by onResume and onDestroy, so it only
     * runs if the activity stays paused for the whole delay.
     */
    private Runnable pauseTimeout = new ShutdownTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before any other setup, so the rest of onCreate and the game see the Android
        // platform type.
        Platform.setPlatform(PlatformType.ANDROID);

        // On the live channel, stored flags are reset before the libGDX activity is created.
        if (GameConfig.channel == ServerEnvironment.LIVE) {
            FlagStore.getInstance().reset();
        }

        super.onCreate(savedInstanceState);

        pushManager = new PushNotificationManager(this);
        PushNotificationManager.clearNotifications(this);
        socialManager = new FacebookSocial(this, savedInstanceState);
        socialManager.restoreSession();

        // Google+ sign-in is only wired up when the Play Store package exists; otherwise
        // socialHelper stays null and every use below checks for that.
        usesPlayStore = isPlayStoreInstalled(this);
        if (usesPlayStore) {
            socialHelper = new GooglePlusService(this);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            versionHelper = new HoneycombLauncherBase(this);
        } else {
            versionHelper = new LegacyLauncherBase(this);
        }

        lifecycleHandler = new AnalyticsWrapper(this, socialManager.getAppEventsLogger());

        // Register for push notifications if there is no registration id yet
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) && GCMRegistrar.getRegistrationId(this).equals("")) {
            GCMRegistrar.register(this, new String[] { "YOUR_GCM_SENDER_ID" });
        }
        
        // The launch intent may carry a type hint
        String type = null;
        // The hint is read from the extra named after this package plus ".type", e.g.
        // "com.example.type"; with no extras it stays null.
        if (this.getIntent().getExtras() != null) {
            Bundle intentBundle = this.getIntent().getExtras();
            type = intentBundle.getString(this.getPackageName() + ".type");
        }

        // Must come before the GameContext constructor, which receives gameInfo.
        initDensity();
        game = new GameContext(type, usesPlayStore, gameInfo);
        game.setServerListener(this);
        game.setAnalytics(lifecycleHandler);
        game.setProfileProvider(this);
        game.setMessageHandler(this);
        game.setProgressListener(this);
        game.setCrashReporter(new AcraCrashReporter());

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.resolutionStrategy = createResolutionStrategy();
        config.useImmersiveMode = true;
        // The game must be initialized as the libGDX listener before it is asked to connect.
        initialize(game, config);
        game.connect(this.startTime, null);

        KeyboardResizer.install(this);
        this.editable = new EditableAdapter(game);

        ACRA.getErrorReporter().putCustomData("RPG_VERSION", Integer.toString(gameInfo.getVersionCode()));
        // Casts the Application object, so the manifest has to name ErrorReporting as the
        // application class; the report sender is then tagged with the device id and given the
        // server connection to flush pending reports.
        ErrorReporting application = (ErrorReporting) getApplication();
        application.reportSender.setReportUser(gameInfo.getDeviceId());
        application.reportSender.flushPending(game.getServerConnection());
        // Listens for the system clock being set; the receiver is unregistered in onDestroy.
        this.timeSetReceiver = new ConnectivityReceiver(this);
        IntentFilter filter = new IntentFilter("android.intent.action.TIME_SET");
        this.registerReceiver(this.timeSetReceiver, filter);

        gameInfo.refresh(this);
    }

    /**
     * Uses the full display size in landscape terms. Displays no larger than 1920x1080 render at
     * native size. Larger ones are scaled down uniformly to fit inside that box.
     */
    private ResolutionStrategy createResolutionStrategy() {
        final Point displaySize = getRealDisplaySize();
        // Swaps the sides so x is always the long side, e.g. a 1440x2560 portrait size becomes
        // 2560x1440.
        if (displaySize.y > displaySize.x) {
            int temp = displaySize.x;
            displaySize.x = displaySize.y;
            displaySize.y = temp;
        }

        // Larger displays are rendered at a fixed size that fits within 1920x1080 (16:9)
        final float MAX_WIDTH = 1920;
        final float MAX_HEIGHT = 1080;
        final float maxAspectRatio = MAX_WIDTH / MAX_HEIGHT;

        ResolutionStrategy strategy;
        if (displaySize.x <= MAX_WIDTH && displaySize.y <= MAX_HEIGHT) {
            strategy = new FillResolutionStrategy();
        } else {
            float scale;
            // Example: 2560x1440 is not wider than 16:9, so scale = 1920 / 2560 = 0.75, giving a
            // fixed 1920x1080 surface.
            if (maxAspectRatio < displaySize.x / displaySize.y) {
                // If the device's aspect ratio is wider than the maximum supported, scale based off of height
                scale = MAX_HEIGHT / displaySize.y;
            } else {
                // If the aspect ratio is less wide, scale based off of width
                scale = MAX_WIDTH / displaySize.x;
            }

            strategy = new FixedResolutionStrategy((int) (scale * displaySize.x), (int) (scale * displaySize.y));
        }

        return strategy;
    }

    private Point getRealDisplaySize() {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(size);
        return size;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The purchase manager gets the result first; if it consumes it, neither the superclass
        // nor the social helpers see it.
        if (this.purchaseManager != null) {
            if (this.purchaseManager.onActivityResult(requestCode, resultCode, data)) {
                // We will just return since the purchaseManager consumed the activity event.
            } else {
                super.onActivityResult(requestCode, resultCode, data);
                this.socialManager.onActivityResult(requestCode, resultCode, data);

                if (this.socialHelper != null) {
                    this.socialHelper.onActivityResult(requestCode, resultCode, data);
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
            this.socialManager.onActivityResult(requestCode, resultCode, data);

            if (this.socialHelper != null) {
                this.socialHelper.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * Helper method to check whether the Vending app is installed
     *
     * @param context
     *            The context
     * @return if the Google Play Store is installed
     */
    public static boolean isPlayStoreInstalled(Context context) {
        // Only a NameNotFoundException for the Play Store package turns the result false.
        boolean result = true;
        try {
            final String marketURI = "com.android.vending";
            context.getPackageManager().getPackageInfo(marketURI, PackageManager.GET_ACTIVITIES);
        } catch (final PackageManager.NameNotFoundException e) {
            result = false;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // Stops a pending shutdown task from firing after the activity is gone.
        handler.removeCallbacks(pauseTimeout);
        super.onDestroy();
        socialManager.onDestroy();
        lifecycleHandler.notifyDestroy();

        if (this.purchaseManager != null) {
            this.purchaseManager.dispose();
        }

        if (this.timeSetReceiver != null) {
            this.unregisterReceiver(this.timeSetReceiver);
        }

        // Failures here are only logged, so the rest of teardown is not affected.
        try {
            Apsalar.unregisterApsalarReceiver();
        } catch (Exception e) {
            Log.e(CallerUtil.getCallerFileName(), "Failed to unregister receiver", e);
        }
    }

    @Override
    protected void onPause() {

        // Pause app. If user has gone to another activity, give them a little
        // longer to return before shutting down;
        // otherwise, shut down quicker.
        if (pausedByActivity) {
            // Twenty minutes after a pause caused by starting another activity, five minutes
            // otherwise.
            handler.postDelayed(pauseTimeout, MAX_RESUME_DELAY);
        } else {
            handler.postDelayed(pauseTimeout, MIN_RESUME_DELAY);
        }

        // Any subsequent onPause/onResume events aren't caused by an activity
        pausedByActivity = false;

        // Gdx.audio can still be null if libGDX has not finished setting up.
        if (Gdx.audio != null) {
            ((AndroidAudio) Gdx.audio).pause();
        }
        // Silent mode is off while paused and turned back on in onResume.
        ErrorReporting.disableSilentMode();
        super.onPause();
        this.socialManager.onPause();
        lifecycleHandler.notifyPause();
    }
    
    @Override
    protected void onResume() {
        // Cancels the shutdown armed by onPause, so returning within the delay keeps the session
        // alive.
        handler.removeCallbacks(pauseTimeout);
        super.onResume();
        ErrorReporting.enableSilentMode();
        this.socialManager.onResume();
        lifecycleHandler.notifyResume();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        lifecycleHandler.notifyStart();
        if (this.socialHelper != null) {
            this.socialHelper.connect();
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        lifecycleHandler.notifyStop();
        if (this.socialHelper != null) {
            this.socialHelper.disconnect();
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        // These overrides mark the next pause as caused by another activity, which lengthens the
        // shutdown delay in onPause.
        pausedByActivity = true;
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        pausedByActivity = true;
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startActivities(Intent[] intent, Bundle options) {
        pausedByActivity = true;
        super.startActivities(intent, options);
    }

    @Override
    public void showMessage(String message) {
        this.lifecycleHandler.setTapjoyUserId(message);
    }

    @Override
    public void dismiss() {
        this.lifecycleHandler.showTapjoyOffers();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.socialManager.onSaveInstanceState(outState);
    }

    public void reloadGame() {
        game.sendPendingClientInfo(this.startTime);
    }

    private void initDensity() {
        gameInfo = new DeviceInfo(this);
        // The thousands digit of the version code picks the density, e.g. 12345 % 10000 / 1000 =
        // 2, giving 1.5; digits other than 1 to 3 leave the field unchanged.
        int formFactor = gameInfo.getVersionCode() % 10000 / 1000;
        switch (formFactor) {
            case 1:
                this.targetDensity = 1.0f;
                break;
            case 2:
                this.targetDensity = 1.5f;
                break;
            case 3:
                this.targetDensity = 2.0f;
                break;
            default:
                break;
        }
    }

	@Override
	public void sendSupportEmail(final String userId, final String subject, final String email, final String locale) {
		// Gather the required information from the player
		final String characterName = game.getPlayerState().getName();
		final String accountId = gameInfo.getAccountEmail();

		// Send the report off as an email
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// The leading blank lines leave room for the player's text above the marker. The block
		// below lists the player, device, account, locale, client version and both local time and
		// game time. Game time is derived from the device clock.
		intent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\n\n\n" + "--- Do not modify below this line ---" + "\nUserID: " + userId + "\nCharacter Name: " + characterName + "\nPlatform: " + "Android" + "\nDevice Model: " + android.os.Build.MODEL + "\nDevice OS Version: " + android.os.Build.VERSION.RELEASE + "\nAccount Email: " + accountId + "\nLanguage: " + locale + "\nClient Version: " + gameInfo.getVersionCode() + "\nClient: " + gameInfo.getPackageName() + "\nLocal Time: " + DateFormat.getDateTimeInstance().format(new Date()) + "\nGame Time: " + GameTime.fromServerTime(System.currentTimeMillis()) + "\n--------------------\n");
		// The chooser lets the player pick any app that handles the send intent.
		startActivity(Intent.createChooser(intent, "Email:"));
	}

    @Override
    public List<String> getEmails() {
        // Keeps only account names that match the platform email pattern, each at most once; with
        // no matching accounts the list is empty.
        List<String> list = new ArrayList<String>();
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        AccountManager manager = AccountManager.get(this);
        Account[] accounts = manager.getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()
                    && !list.contains(account.name)) {
                list.add(account.name);
            }
        }
        return list;
    }

    @Override
    public boolean launchUpdate(String bundleId, boolean force) {
        boolean success = false;
        Log.d(CallerUtil.getCallerFileName(), "starting external activity: " + bundleId);
        // Any failure to start leaves the result false; with force set, this activity finishes
        // only after the start call returns.
        try {
            startActivity(getPackageManager().getLaunchIntentForPackage(bundleId));
            if (force) {
                finish();
            }
            success = true;
        } catch (ActivityNotFoundException e) {
            Log.e(CallerUtil.getCallerFileName(), "activity not found: " + bundleId);
        } catch (Exception e) {
            Log.e(CallerUtil.getCallerFileName(), "exception starting: " + bundleId, e);
        }
        return success;
    }

    @Override
    public boolean checkLimit(String packageId, int minVersion, int maxVersion) {
        boolean result = false;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(packageId, 0);
            // Only the last three digits of the other package's version code are compared, e.g.
            // 2007 becomes 7. A bound of zero or less is not checked, so min 5 with max 0 accepts
            // 7.
            int version = info.versionCode % 1000;
            result = (minVersion <= 0 || version >= minVersion)
                    && (maxVersion <= 0 || version <= maxVersion);
        } catch (PackageManager.NameNotFoundException nnfe) {
            // Return false if package not found
        }
        return result;
    }

    @Override
    public void flush() {}

    @SuppressLint("Wakelock")
    @Override
    public void setDebugMode(boolean debug) {
        logMessage("wakeLock: " + debug);
        // The wake lock is acquired at most once and released only when debug mode is turned off,
        // so repeated calls with the same value do nothing.
        if (debug) {
            if (this.wakeLock == null) {
                PowerManager power = (PowerManager)getSystemService(Context.POWER_SERVICE);
                this.wakeLock = power.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "DSWakeLock");
                this.wakeLock.acquire();
            }
        } else {
            if (this.wakeLock != null) {
                this.wakeLock.release();
                this.wakeLock = null;
            }
        }
    }

    @Override
    public void clearKey(String link) {
        // Opens the link with whatever app handles it, such as a browser or the store.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        this.startActivity(i);
    }

    @Override
    public void setOffline(boolean mode) {
        // True lets the screen follow the sensor in any orientation; false holds it in landscape,
        // either way up.
        if (mode) {
            this.setLandscape();
        } else {
            this.setPortrait();
        }
    }

    public void setPortrait() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public void setLandscape() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void setEnabled(boolean enable) {
        // Run on the UI thread because the game calls this from its own thread.
        this.runOnUiThread(new EnableSoundTask(this, enable));
    }

    @Override
    public void reportError(Throwable e) {
        String screen = "AndroidLauncher";
        Gdx.app.error(screen, "silent exception:", e);
        // The original error is wrapped and sent through ACRA as a silent report, so the app keeps
        // running.
        Exception thr = new java.lang.Exception("Silent Exception", e);
        ACRA.getErrorReporter().handleSilentException(thr);
    }

    public Editable getEditable() {
        // Returns null below Honeycomb, so callers must handle a missing editable.
        return this.supportsAndroidEditables() ? this.editable : null;
    }

    public boolean supportsAndroidEditables() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    @Override
    public void openStore(String link) {
        // A null link falls back to this package's Play Store page.
        if (link == null) {
            link = String.format("market://details?id=%1$s", this.gameInfo.getPackageName());
        }
        // Without the Play Store the given link is replaced by an update page chosen by density:
        // 2.0 or more gives xhdpi, 1.5 or more hdpi, 1.0 or more mdpi, and anything lower keeps
        // the hdpi default.
        if (!this.usesPlayStore) {
            float density = Gdx.graphics.getDensity();
            String updateType = "hdpi";
            if (density >= 2.0f) {
                updateType = "xhdpi";
            } else if (density >= 1.5f) {
                updateType = "hdpi";
            } else if (density >= 1.0f) {
                updateType = "mdpi";
            }
            link = "http://updates.example/update/default.aspx?d=" + updateType;
        }
        if (link != null) {
            this.clearKey(link);
        }
    }

    @Override
    public void connect() {
        this.clearKey(String.format("market://details?id=%1$s", this.gameInfo.getPackageName()));
    }

    @Override
    public void scheduleNotification(String timestamp, long param, String extra) {
        this.pushManager.enqueue(this, timestamp, param, extra);
    }

    @Override
    public void cancelNotification(String keyName) {
        this.pushManager.removeQueued(this, keyName);
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void logMessage(String message) {
        Log.d("RPG", message);
    }

    @Override
    public long getServerTime() {
        // Minus one marks "not yet read"; the first call stores the local offset and later calls
        // return it unchanged.
        if (cachedServerTime == -1) {
            cachedServerTime = GameTime.localOffset();
        }
        return cachedServerTime;
    }

    @Override
    public Store getSession() {
        // Created on first use and then reused for the life of the activity.
        if (this.purchaseManager == null) {
            this.purchaseManager = new GoogleInAppPurchase(this.game, this, this.lifecycleHandler);
        }
        return this.purchaseManager;
    }

    @Override
    public Profile getLocalProfile() {
        // Null when the Play Store is not installed, because socialHelper is never created then.
        return this.socialHelper;
    }

    @Override
    public Profile getRemoteProfile() {
        return this.socialManager;
    }

    @Override
    public Profile getCachedProfile() {
        return null;
    }

    @Override
    public Profile getDefaultProfile() {
        return null;
    }

    @Override
    public void onComplete(String email, String name, String guid) {
        // The UserVoice session is set up on the UI thread.
        this.runOnUiThread(new UserVoiceTask(this, email, name, guid));
    }

    @Override
    public void onFailure() {
        clearKey(SupportLinkStats.getLink(SupportLinkKey.FAQ_URL));
    }

    @Override
    public void onProgress(int forumId) {
        // Launch the correct forum
        Forum currentForum = Session.getInstance().getForum();

        // Launches straight away if the forum with this id is already loaded; otherwise it loads
        // the forum asynchronously and hands the result to the callback.
        if (currentForum != null && currentForum.getId() == forumId) {
            UserVoice.launchForum(this);
        } else {
            Forum.loadForum(forumId, new ForumCallback(this, this));
        }
    }

}
