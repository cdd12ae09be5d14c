/*
 * Drives an asset update for a list of resource groups: fetch an index, parse it, pick the
 * archives each group needs and download them one after another, reporting to a DownloadListener.
 * Call setCategories, setMissingCategories and setListener, then startUpdate. The index download,
 * IndexParser and queueArchives end with listener.onStarted(totalSize), after which the caller
 * must call startArchives to begin the archive chain that ArchiveCallback keeps going. The helper
 * callbacks share this object's package-private fields for timing, byte counts, progress state and
 * the cancelled flag, which each of them checks first.
 */
package com.prirevik.dragonslayer.download;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.BuildChannel;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.ResourceGroup;
import com.prirevik.dragonslayer.ServerEnvironment;
import com.prirevik.dragonslayer.enummap.ClientConfig;
import com.prirevik.dragonslayer.network.NetworkClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CategoryUpdater {
    GameContext turd;
    ClientConfig account;
    NetworkClient analytics;
    private List<ResourceGroup> categories;
    private List<ResourceGroup> missingCategories;
    /**
     * Holds one boolean per finished archive; queueArchives reads it to skip archives already
     * fetched.
     */
    final Preferences prefs;
    FileDownloader downloader;
    private DownloadCallback2 indexCallback;
    DownloadCallback2 backupIndexCallback;
    DownloadTaskCallback3 lineParser;
    private DownloadCallback2 archiveCallback;
    DownloadListener listener;
    /**
     * Environment, density and compression names are filled in by startUpdate and matched against
     * index columns by IndexParser; the backup density and compression pair is used to filter the
     * backup rows.
     */
    String environment;
    String density;
    String compression;
    String backupDensity;
    String backupCompression;
    long startTime;
    long indexBytes;
    long archiveStartTime;
    long archiveBytes;
    /**
     * archiveCount is fixed when archives are queued, while archivesDone counts completions;
     * together they give the count-based progress when sizes are unknown.
     */
    int archiveCount;
    int archivesDone;
    String sessionId;
    List<ArchiveEntry> archives;
    /**
     * Sum of the Size values the index gave for queued archives; zero switches ArchiveCallback to
     * count-based progress. completedBytes sums the sizes of finished archives.
     */
    long totalSize;
    long completedBytes;
    /**
     * Set by cancel and never cleared in this class; every callback stops reacting once it is
     * true.
     */
    boolean cancelled;

    public CategoryUpdater() {
        this.categories = new ArrayList<>();
        this.missingCategories = new ArrayList<>();
        // Preferences named rpg_archive_prefs persist across runs, so Gdx.app must already exist
        // when this runs.
        this.prefs = Gdx.app.getPreferences("rpg_archive_prefs");
        this.archiveCount = 0;
        this.archivesDone = 0;
        this.sessionId = "";
        this.archives = new ArrayList<>();
        this.totalSize = 0L;
        this.completedBytes = 0L;
        this.cancelled = false;
        // Each callback keeps a reference back to this updater and reads and writes its fields
        // directly.
        this.indexCallback = new IndexCallback(this);
        this.backupIndexCallback = new BackupIndexCallback(this);
        this.lineParser = new IndexParser(this);
        this.archiveCallback = new ArchiveCallback(this);
        // AppHolder.app must be set before construction, since the client config and server
        // connection are read from it here.
        this.turd = AppHolder.app;
        this.downloader = new FileDownloader("RPG", new ErrorReporter2(this));
        this.account = this.turd.getClientConfig();
        this.analytics = this.turd.getServerConnection();
    }

    public void setCategories(List<ResourceGroup> cats) {
        this.categories = cats;
    }

    public void setMissingCategories(List<ResourceGroup> cats) {
        this.missingCategories = cats;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void startUpdate(String indexFileName, String sessionId) {
        // A null or empty category list completes at once without any download. The listener must
        // be set before this call.
        if (this.categories != null && this.categories.size() != 0) {
            if (this.downloader == null) {
                log("downloader is null");
                this.listener.onFailed();
            } else {
                this.sessionId = sessionId;
                log("starting " + this.categories);
                // Index rows are matched against BETA unless the game runs on the LIVE channel.
                this.environment = BuildChannel.BETA.name();
                if (GameConfig.channel == ServerEnvironment.LIVE) {
                    this.environment = BuildChannel.LIVE.name();
                }

                // false selects the primary density and texture format, and true the backup ones
                // used to filter the backup index rows.
                this.density = this.turd.getScreenDensity(false).name();
                this.compression = this.turd.getTextureFormat(false).name();
                this.backupDensity = this.turd.getScreenDensity(true).name();
                this.backupCompression = this.turd.getTextureFormat(true).name();
                // Reset so byte-based progress from an earlier run does not carry over.
                this.totalSize = 0L;
                this.completedBytes = 0L;
                log("getting index: " + indexFileName);
                this.startTime = System.currentTimeMillis();
                this.indexBytes = 0L;
                // The download runs on a new thread, and IndexCallback continues the update from
                // there.
                this.downloader.download(indexFileName, this.indexCallback);
            }
        } else {
            log("nothing to download, update complete");
            this.listener.onComplete();
        }
    }

    public void cancel() {
        log("cancelling...");
        this.cancelled = true;
        // Stops only the worker the downloader holds now; the listener hears onCancelled even if
        // no download was active.
        if (this.downloader != null) {
            this.downloader.cancel();
        }

        if (this.listener != null) {
            this.listener.onCancelled();
        }

    }

    void queueArchives(List<Map<String, String>> indexList, List<Map<String, String>> backupIndexList) {
        if (AssetUpdater.debugLogging) {
            log("categories to update: " + this.categories);
        }

        if (AssetUpdater.debugLogging) {
            log("categories missing assets: " + this.missingCategories);
        }

        Iterator<Map<String, String>> rowIterator;
        Map row;
        String url;
        ArchiveEntry entry;
        // Sound categories take their archives from the backup index rows, and every other
        // category from the primary rows. Rows keep the order IndexParser sorted them in, so
        // within a category the lowest Revision is queued first.
        for(ResourceGroup cat : this.categories) {
            if (cat.isSound()) {
                rowIterator = backupIndexList.iterator();

                while(rowIterator.hasNext()) {
                    row = (Map)rowIterator.next();
                    if (row.get("Category") != null && ((String)row.get("Category")).equals(cat.name())) {
                        url = (String)row.get("URL");
                        // Skip archives already downloaded unless the category is missing assets
                        if (!this.prefs.getBoolean(url, false) || this.missingCategories.contains(cat)) {
                            entry = new ArchiveEntry(this, url);
                            this.archives.add(entry);

                            try {
                                // Long.valueOf also throws NumberFormatException for a missing
                                // Size, so such an entry keeps size -1 and adds nothing to
                                // totalSize, but it is still queued.
                                entry.size = Long.valueOf((String)row.get("Size"));
                                this.totalSize += entry.size;
                            } catch (NumberFormatException e) {
                                ;
                            }
                        }
                    }
                }
            } else {
                rowIterator = indexList.iterator();

                while(rowIterator.hasNext()) {
                    row = (Map)rowIterator.next();
                    if (row.get("Category") != null && ((String)row.get("Category")).equals(cat.name())) {
                        url = (String)row.get("URL");
                        if (!this.prefs.getBoolean(url, false) || this.missingCategories.contains(cat)) {
                            entry = new ArchiveEntry(this, url);
                            this.archives.add(entry);

                            try {
                                entry.size = Long.valueOf((String)row.get("Size"));
                                this.totalSize += entry.size;
                            } catch (NumberFormatException e) {
                                ;
                            }
                        }
                    }
                }
            }
        }

        if (AssetUpdater.debugLogging) {
            log("archives to download: " + this.archives);
        }

        // archiveCount is set only for a non-empty list, which keeps the division in
        // ArchiveCallback away from zero.
        if (this.archives.size() > 0) {
            this.archiveCount = this.archives.size();
            // Nothing is downloaded yet; startArchives has to be called after this to begin.
            this.listener.onStarted(this.totalSize);
        } else {
            log("nothing to download, update complete");
            this.listener.onComplete();
        }

    }

    public void startArchives() {
        log("Starting download of " + this.archives.size() + " archives...");
        this.downloadNextArchive();
    }

    final void downloadNextArchive() {
        // An empty list means every queued archive finished, since ArchiveCallback removes each
        // one on completion.
        if (this.archives.size() == 0) {
            log("update complete");
            this.listener.onComplete();
        } else {
            // Always the head of the list; ArchiveCallback removes it on completion before calling
            // back here.
            ArchiveEntry e = (ArchiveEntry)this.archives.get(0);
            this.archiveStartTime = System.currentTimeMillis();
            // Reset for each archive so its stats and progress refer to this archive only.
            this.archiveBytes = 0L;
            this.downloader.downloadWithSize(e.url, e.size, this.archiveCallback);
        }
    }

    public static void log(String message) {
        Gdx.app.log("CategoryUpdater", message);
    }
}
