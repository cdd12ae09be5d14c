/*
 * Works out which resource groups need downloading and drives two CategoryUpdater runs.
 * startUpdate begins a foreground run that reports to DownloadCallback and the loading screen. A
 * background run starts after a delay through DelayedUpdateTask and reports to
 * AsyncUpdateCallback. The "rpgPrefs" keys "missingAdditionalWorld" and
 * "shouldDownloadAdditionalWorld" decide whether the additional world goes to the foreground run
 * or waits for the background one. Both runs set state to ACTIVE, and their callbacks set it to
 * FINISHED or NOT_ACTIVE.
 */
package com.prirevik.dragonslayer.download;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.ResourceGroup;
import com.prirevik.dragonslayer.assets.ResourceResolver;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * This class manages displaying, starting, and completing asset update downloads.
 * 
 */
public class AssetUpdater {

    /**
     * Shared with DownloadCallback, which clears "missingAdditionalWorld" after a foreground run
     * completes.
     */
    final Preferences prefs = Gdx.app.getPreferences("rpgPrefs");

    CategoryUpdater foregroundUpdate;
    CategoryUpdater asyncUpdate;

    private UpdateState state = UpdateState.NOT_ACTIVE;

    /**
     * True only between DownloadCallback.onStarted and its onComplete or onFailed; the background
     * run never changes it.
     */
    boolean downloading;

    GameContext gameContext;
    
    
    /**
     * Groups for the background run: filled by startUpdate and read by startUpdateDelayed, and
     * each startUpdate call appends to it.
     */
    private List<ResourceGroup> assetsToDownload = new ArrayList<ResourceGroup>();
    static public boolean debugLogging = false;

    public AssetUpdater() {
        gameContext = AppHolder.app;
    }

    public void startUpdate() {
        log("starting sync update");
        // With "missingAdditionalWorld" set, a logout in progress abandons the update, with a
        // toast only if a screen is showing; otherwise markNeedsReload() is called before
        // downloading.
        if (prefs.getBoolean("missingAdditionalWorld")) {
            if (gameContext.isLoggingOut()) {
                state = UpdateState.NOT_ACTIVE;
                if (gameContext.getScreenManager().getCurrentScreen() == null) {
                    //Can't show a toast!
                } else {
                    gameContext.getScreenManager().getCurrentScreen().showToastWithDuration(TextKeys.couldNotFindRequiredContent, 5F);
                }

                return;
            }
            gameContext.markNeedsReload();
        }
        foregroundUpdate = new CategoryUpdater();
        List<ResourceGroup> categoriesToDownload = new ArrayList<ResourceGroup>();

        List<ResourceGroup> missingCategories = new ArrayList<ResourceGroup>();

        // The initial external world is always part of the foreground run.
        categoriesToDownload.add(ResourceGroup.WORLD_INITIAL_EXTERNAL);

        String category = "";
        // With no marker and no missing flag, the additional world waits for the background run.
        // Otherwise it joins the foreground run, tagged "Restart-Backstop" when missing or tagged
        // with the marker's value.
        if (prefs.getString("shouldDownloadAdditionalWorld", null) == null && !prefs.getBoolean("missingAdditionalWorld")) {
            assetsToDownload.add(ResourceGroup.WORLD_ADDITIONAL);
        } else {
            if (prefs.getBoolean("missingAdditionalWorld")) {
                if (gameContext.getScreenManager().getCurrentScreen() != null) {
                    gameContext.getScreenManager().getCurrentScreen().showToastWithDuration(TextKeys.restartedToDownloadContent, 5F);
                }
                category = "Restart-Backstop";
            } else {
                category = prefs.getString("shouldDownloadAdditionalWorld");
            }
            categoriesToDownload.add(ResourceGroup.WORLD_ADDITIONAL);
        }
        assetsToDownload.add(ResourceGroup.UI_DYNAMIC);
        assetsToDownload.add(ResourceGroup.SOUND);
        // One try covers all checks, so an exception in the UI_DYNAMIC check also skips the
        // initial-world check; the error is reported and the update still starts.
        try {
            if (isAssetMissing(ResourceGroup.UI_DYNAMIC)) {
                missingCategories.add(ResourceGroup.UI_DYNAMIC);
            }

            if (isAssetMissing(ResourceGroup.WORLD_INITIAL_EXTERNAL)) {
                missingCategories.add(ResourceGroup.WORLD_INITIAL_EXTERNAL);
            }

            // The additional world counts as missing from the flag alone, with no file check.
            if (prefs.getBoolean("missingAdditionalWorld")) {
                missingCategories.add(ResourceGroup.WORLD_ADDITIONAL);
            }
        } catch (Exception e) {
            gameContext.getServerListener().reportError(e);
        }
        DownloadListener callback = new DownloadCallback(this);
        foregroundUpdate.setListener(callback);
        foregroundUpdate.setCategories(categoriesToDownload);
        foregroundUpdate.setMissingCategories(missingCategories);

        foregroundUpdate.startUpdate(gameContext.getSessionId(), category);
        setState(UpdateState.ACTIVE);
    }

    public void cancelUpdate() {
        // Only an ACTIVE update is cancelled; FINISHED or NOT_ACTIVE returns at once.
        if (state != UpdateState.ACTIVE) {
            Gdx.app.log("AssetUpdater", "not active, no need to cancel");
            return;
        }

        Gdx.app.log("AssetUpdater", "cancelling...");
        if (foregroundUpdate != null) {
            foregroundUpdate.cancel();
        }
        if (asyncUpdate != null) {
            asyncUpdate.cancel();
        }
        setState(UpdateState.NOT_ACTIVE);
    }

    public void startUpdateDelayed(long millisecondDelay) {
        // Runs the background update with an empty category and no listener, over the groups
        // collected by startUpdate.
        scheduleUpdate(millisecondDelay, "", null, assetsToDownload);
    }

    public void scheduleUpdate(long millisecondDelay, String category, DownloadListener callback, List<ResourceGroup> categories) {
        // Integer division truncates the delay: 2500 becomes 2, and anything under 1000 becomes 0,
        // before it is handed to runAfterDelay.
        UiUtils.runAfterDelay(new DelayedUpdateTask(this, category, callback, categories), (long) (millisecondDelay / 1000));
    }

    final void startAsyncUpdate(String category, DownloadListener callback, List<ResourceGroup> categories) {
        log("Starting Async Update");
        asyncUpdate = new CategoryUpdater();
        DownloadListener update = new AsyncUpdateCallback(this, callback);

        List<ResourceGroup> missingCategories = new ArrayList<ResourceGroup>();
        // Each group is checked in its own try, so a failing check is reported and the remaining
        // groups are still checked.
        for (ResourceGroup s : categories) {
            try {
                if (isAssetMissing(s)) {
                    missingCategories.add(s);
                }
            } catch (Exception e) {
                gameContext.getServerListener().reportError(e);
            }
        }

        asyncUpdate.setListener(update);
        asyncUpdate.setCategories(categories);
        asyncUpdate.setMissingCategories(missingCategories);

        asyncUpdate.startUpdate(gameContext.getSessionId(), category);
        setState(UpdateState.ACTIVE);
    }

    /**
     * Checks one file per group: a group with no path counts as present, and an
     * IllegalArgumentException from resolve is rethrown as a checked Exception naming the group
     * and path.
     */
    public static boolean isAssetMissing(ResourceGroup type) throws Exception {
        boolean missingContent = false;

        ResourceResolver resolver = new ResourceResolver();
        String path = ResourceResolver.getGroupPath(type);

        System.out.println("getGroupPath(" + type + ")=" + path);

        if (path != null) {
            try {

                FileHandle sampleFile = resolver.resolve(path);

                if (sampleFile.exists()) {
                    System.out.println("isMissingExternals()=false");
                } else {
                    log("did not find asset in category " + type + " checked file: " + sampleFile.path());
                    System.out.println("isMissingExternals()=true");
                    missingContent = true;
                }
            } catch (IllegalArgumentException e) {
                throw new Exception("Problem resolving " + type + " " + path);
            }
        }
        return missingContent;
    }
    
    static void log(String message){
        Gdx.app.log("AssetUpdater", message);
    }

    void setState(UpdateState state) {
        log("update state: " + state);
        this.state = state;
    }

    public UpdateState getState() {
        return this.state;
    }

    public void setDownloadMarker(String closestPreviousVersion) {
        // Writes the same "rpgPrefs" store as prefs, so the next startUpdate downloads the
        // additional world in the foreground with this value as category.
        Preferences p = Gdx.app.getPreferences("rpgPrefs");
        p.putString("shouldDownloadAdditionalWorld", closestPreviousVersion);
        p.flush();

    }

    public boolean isDownloading() {
        return downloading;
    }

}
