/*
 * Downloads one URL on whichever thread runs it, first into the storage's downloads directory,
 * then either moves the file into the assets directory or, when the name contains .zip, extracts
 * it there and deletes the archive. run splits the URL into a file name and a folder prefix and
 * hands them to download, which streams the body, reports progress, checks the byte count against
 * the announced length and the optional expected size, and calls itself again on EOFException.
 * Results go to the DownloadCallback2 listener; the ErrorCallback, when set, also receives the
 * cause of most failures. Once download sees the cancel flag, it returns without calling the
 * listener.
 */
package com.prirevik.dragonslayer.download;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Downloads a single file; .zip files are unzipped into the assets directory.
 */
public class FileDownloader2 implements Runnable {
   private String url;
   private DownloadCallback2 listener;
   /**
    * -1 turns off the expected-size check after the transfer; any other value must equal the
    * number of bytes read.
    */
   private long expectedSize;
   /**
    * Volatile so that a cancel from another thread is seen by the read loop and by the check at
    * the start of each attempt.
    */
   private volatile boolean cancelled;
    /**
     * May be null; every use is guarded.
     */
    private ErrorCallback errorCallback;
    /**
     * Supplies the downloads directory that holds the partial file and the assets directory that
     * receives the result.
     */
    final FileDownloader storage;


    public FileDownloader2(FileDownloader storage, String url, long expectedSize, DownloadCallback2 listener, ErrorCallback errorCallback) {
        this.storage = storage;
        this.cancelled = false;
      this.url = url;
      this.expectedSize = expectedSize;
      this.listener = listener;
        this.errorCallback = errorCallback;
   }

    @Override
    public void run() {
        String fullURL = this.url;
        // For a URL ending in /data/pack.zip?v=1 the name becomes pack.zip with the query cut off,
        // and folderPath keeps everything up to and including the last slash; both are passed to
        // every listener call.
        String fileName = fullURL.substring(fullURL.lastIndexOf("/") + 1, fullURL.length());
        if (fileName.contains("?")) {
            fileName = fileName.substring(0, fileName.indexOf("?"));
        }
        String folderPath = fullURL.substring(0, fullURL.lastIndexOf("/") + 1);

        download(fileName, folderPath, 0);
    }

   public void cancel() {
      System.out.println("GenericDownloader: cancelled " + this.url);
      this.cancelled = true;
   }

    /**
     * Makes one attempt, and on EOFException calls itself with downloadCount + 1. Counts 0 through
     * 5 retry and count 6 reports failure, so at most seven connections are opened.
     */
    private void download(String fileName, String folderPath, int downloadCount) {
        if (this.cancelled) return;

        URLConnection con = null;
        InputStream in = null;
        FileOutputStream out = null;

        try {
            URL url = new URL(this.url);
            con = url.openConnection();

            // The same timeout applies to connecting and to each read.
            final int timeoutMillis = (int) TimeUnit.SECONDS.toMillis(20);
            con.setConnectTimeout(timeoutMillis);
            con.setReadTimeout(timeoutMillis);

            // On retries, ask the server to close the connection
            if (downloadCount > 0 && downloadCount <= 5) {
                try {
                    con.setRequestProperty("Connection", "close");
                } catch (final Exception ignored) {}
            }

            // getContentLength returns -1 when the server sends no length.
            long contentSize = con.getContentLength();
            boolean contentSizeUnknown = contentSize == -1;

            in = con.getInputStream();
            // A new FileOutputStream replaces any earlier content, so a retry starts the file from
            // empty.
            out = openOutputStream(fileName);

            if (out == null) {
                this.listener.onFailed(folderPath, fileName);

                if (this.errorCallback != null) {
                    this.errorCallback.onError(new Exception("could not create download output stream"));
                }

                return;
            }

            byte[] buffer = new byte[10 * 1024];
            long bytesRead = 0;
            int lastPercent = 0;
            // The flag is checked before each read, so a cancel ends the transfer within one read
            // of up to 10 KB.
            while (!this.cancelled) {
                int n = in.read(buffer);
                if (n < 0) {
                    break;
                }

                bytesRead += n;

                if (contentSizeUnknown) {
                    // if we don't know the size ahead of time,
                    // treat the bytes read so far as the content size
                    contentSize = bytesRead;
                }

                // With an unknown length, contentSize always equals bytesRead, so percent is
                // always 100 and no intermediate progress is sent; a zero length skips the
                // division.
                if (contentSize != 0) {
                    int percent = (int) (100 * bytesRead / contentSize);
                    if (percent < 0) {
                        percent = 100;
                    }
                    // Progress fires only when the whole percent changes. For 2,000,000 bytes, the
                    // first event is 1% once 20,000 bytes are in. 100 is held back and sent just
                    // before onComplete.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        if (percent != 100) {
                            this.listener.onProgress(folderPath, fileName, percent, 0, bytesRead, contentSize);
                        }
                    }
                }

                out.write(buffer, 0, n);
            }

            // Closed before the checks so that every byte is on disk before the file is moved or
            // extracted; closing it again in the finally block has no effect.
            out.close();

            // A cancel returns here without any listener call, and nothing here removes the
            // partial file from the downloads directory.
            if (this.cancelled) {
                return;
            }

            Gdx.app.log("FileDownloader", "Done Downloading " + fileName + " bytes read " + bytesRead);

            FileHandle downloadedFile = this.storage.downloadsDir().child(fileName);
            if (!downloadedFile.exists()) {
                this.listener.onFailed(folderPath, fileName);
                return;
            }

            String error = null;

            // A mismatch with the announced length means the stream ended early or ran long. With
            // an unknown length this cannot trigger, because contentSize tracked bytesRead.
            if (contentSize != bytesRead) {
                error = fileName + " only downloaded " + bytesRead + " bytes but the file size is " + contentSize;
                if (this.errorCallback != null) {
                    this.errorCallback.onError(new Throwable(error));
                }
                Gdx.app.log("FileDownloader", error);
                this.listener.onFailed(folderPath, fileName);
                return;
            }

            if (this.expectedSize != -1 && this.expectedSize != bytesRead) {
                error = fileName + " only downloaded " + bytesRead + " bytes but the file size was expected to be "
                        + this.expectedSize;
                if (this.errorCallback != null) {
                    this.errorCallback.onError(new Throwable(error));
                }
                Gdx.app.log("FileDownloader", error);
                this.listener.onFailed(folderPath, fileName);
                return;
            }

            // Any name containing .zip is extracted, not only names that end in it.
            if (fileName.contains(".zip")) {
                unzip(folderPath, fileName, contentSize);
            } else {
                // The moved file's path in the assets directory is what onComplete receives.
                downloadedFile.moveTo(this.storage.assetsDir().child(fileName));

                this.listener.onProgress(folderPath, fileName, 100, 100, contentSize, contentSize);

                FileHandle moved = this.storage.assetsDir().child(fileName);
                this.listener.onComplete(folderPath, fileName, moved.path());
            }
        } catch (final UnknownHostException e) {
            this.listener.onFailed(folderPath, fileName);
        } catch (final EOFException e) {
            if (downloadCount > 5) {
                // If after 5 tries the file download seems to be failing, give up
                this.listener.onFailed(folderPath, fileName);
                return;
            }

            // Disconnect and try again
            try {
                // Disconnecting and clearing con here keeps the finally block from disconnecting
                // it a second time.
                if (con instanceof HttpURLConnection) {
                    ((HttpURLConnection) con).disconnect();
                    con = null;
                }
            } catch (final Exception disconnectError) {}

            // The retry runs inside this catch, so it completes before this attempt's finally
            // block runs.
            download(fileName, folderPath, downloadCount + 1);
        } catch (final Exception e) {
            this.listener.onFailed(folderPath, fileName);

            if (this.errorCallback != null) {
                this.errorCallback.onError(e);
            }
        } finally {
            closeQuietly(in, out, con);
        }
    }

    /**
     * Each close is tried separately so that one failure does not skip the others; their errors
     * are swallowed.
     */
    private void closeQuietly(InputStream in, FileOutputStream out, URLConnection con) {
        if (in != null) {
            try {
                in.close();
            } catch (final IOException ignored) {}
        }
        if (out != null) {
            try {
                out.close();
            } catch (final IOException ignored) {}
        }
        try {
            if (con instanceof HttpURLConnection) {
                ((HttpURLConnection) con).disconnect();
            }
        } catch (final Exception disconnectError) {}
    }

    /**
     * Creates the downloads directory and an empty file when they are missing. A failed
     * createNewFile is rethrown with the file's path and lands in download's general catch.
     */
    private FileOutputStream openOutputStream(String fileName) throws IOException {
        FileHandle inTheFileHandle = this.storage.downloadsDir();
        if (!inTheFileHandle.exists()) {
            inTheFileHandle.mkdirs();
        }

        FileHandle outTheFileHandle = inTheFileHandle.child(fileName);
        if (!outTheFileHandle.exists()) {
            try {
                outTheFileHandle.file().createNewFile();
            } catch (IOException e) {
                throw new IOException("Could not create file " + outTheFileHandle.path(), e);
            }
        }

        return new FileOutputStream(outTheFileHandle.file());
    }

    /**
     * The archive is first scanned with java.util.zip so that no entry can resolve outside the
     * assets directory; only then does zip4j extract everything there. A rejection or an
     * extraction error returns before the delete, leaving the archive in the downloads directory.
     */
    private void unzip(String folderPath, String fileName, long contentSize) {
        FileHandle inTheFileHandle = this.storage.downloadsDir().child(fileName);
        Gdx.app.log("FileDownloader", "unzipping: " + inTheFileHandle.path());
        File targetDir = new File(this.storage.assetsDir().file().getAbsolutePath());
        Throwable rejection = null;
        try {
            if (!entriesWithinDir(inTheFileHandle.file(), targetDir)) {
                rejection = new IOException("zip entry outside of " + targetDir.getPath() + " in " + fileName);
            }
        } catch (IOException e) {
            rejection = e;
        }
        if (rejection != null) {
            Gdx.app.log("FileDownloader", "Error unzipping", rejection);
            if (this.errorCallback != null) {
                this.errorCallback.onError(rejection);
            }

            this.listener.onFailed(folderPath, fileName);
            return;
        }
        try {
            net.lingala.zip4j.ZipFile zipManager = new net.lingala.zip4j.ZipFile(inTheFileHandle.file());
            zipManager.extractAll(this.storage.assetsDir().file().getAbsolutePath());
        } catch (net.lingala.zip4j.exception.ZipException e) {
            Gdx.app.log("FileDownloader", "Error unzipping", e);
            if (this.errorCallback != null) {
                this.errorCallback.onError(e);
            }

            this.listener.onFailed(folderPath, fileName);
            return;
        }
        Gdx.app.log("FileDownloader", "done unzipping: " + fileName);
        // A failed delete is only logged; the download still counts as complete.
        if (inTheFileHandle.delete()) {
            Gdx.app.log("FileDownloader", "deleted zip file");
        } else {
            Gdx.app.log("FileDownloader", "note: could not delete zip file");
        }
        Gdx.app.log("FileDownloader", "Download and unzip complete: " + fileName);

        this.listener.onProgress(folderPath, fileName, 100, 100, contentSize, contentSize);
        // Unlike the non-zip case, the third argument is the archive's file name rather than a
        // path.
        this.listener.onComplete(folderPath, fileName, inTheFileHandle.name());
    }

    /**
     * Resolves each entry name against baseDir with getCanonicalPath, which removes .. segments
     * and follows symbolic links, and returns false at the first entry that lands outside. The
     * trailing separator matters: with base /a/assets, an entry resolving to /a/assets2/x starts
     * with /a/assets but not with /a/assets/, so it is rejected. An entry that resolves to the
     * base itself is allowed. An unreadable archive throws, and unzip treats that as a rejection.
     */
    private boolean entriesWithinDir(File zip, File baseDir) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String target = new File(baseDir, entries.nextElement().getName()).getCanonicalPath();
                if (!target.equals(basePath) && !target.startsWith(basePrefix)) {
                    return false;
                }
            }
        } finally {
            zipFile.close();
        }
        return true;
    }
}
