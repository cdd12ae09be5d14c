/*
 * Starts downloads on background threads and reads downloaded text files line by line. Each
 * downloadWithSize call creates a FileDownloader2 worker, stores it as the current worker and runs
 * it on a new Thread; cancel reaches only that latest worker. readLines resolves a file on
 * external storage, falling back to local storage, and feeds each line to a DownloadTaskCallback3
 * before calling its onFinish. The directory helpers build Assets and Downloads folders under a
 * root chosen the same way.
 */
package com.prirevik.dragonslayer.download;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileDownloader {
    private String folderName;
    private FileDownloader2 worker;
    private ErrorCallback errorHandler;

    public FileDownloader(String folderName, ErrorCallback eh) {
        this.folderName = folderName;
        this.errorHandler = eh;
    }

    public void download(String urlString, DownloadCallback2 callback) {
        // -1 stands for an unknown size, the same value an ArchiveEntry starts with.
        this.downloadWithSize(urlString, -1L, callback);
    }

    public void downloadWithSize(String urlString, long totalSize, DownloadCallback2 callback) {
        this.worker = new FileDownloader2(this, urlString, totalSize, callback, this.errorHandler);
        (new Thread(this.worker)).start();
    }

    public void cancel() {
        Gdx.app.log("FileDownloader", "cancelling...");
        if(this.worker != null) {
            this.worker.cancel();
        }

    }

    public void readLines(String filename, DownloadTaskCallback3 callback) {
        FileHandle theFile = null;
        if(Gdx.files.isExternalStorageAvailable()) {
            // The name is resolved relative to the external storage root, or relative to local
            // storage when external storage is not available.
            theFile = Gdx.files.external(filename);
        } else if(Gdx.files.isLocalStorageAvailable()) {
            theFile = Gdx.files.local(filename);
        }

        if(theFile == null) {
            if(this.errorHandler != null) {
                this.errorHandler.onError(new Exception("file handle is null when trying to parse downloaded file"));
            }

        } else if(theFile == null || theFile.exists()) {
            InputStream stream = null;
            BufferedReader reader = null;

            try {
                stream = new FileInputStream(theFile.file());
                // InputStreamReader without a charset decodes with the platform default.
                reader = new BufferedReader(new InputStreamReader(stream));

                String line;
                while((line = reader.readLine()) != null) {
                    // Each line, without its line terminator, goes to onFail; IndexParser uses
                    // this as its per-line hook.
                    callback.onFail(line);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Errors while closing the reader are ignored.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        ;
                    }
                }

            }

            // Runs after the file is closed and on the calling thread, so IndexParser.onFinish has
            // finished before readLines returns.
            callback.onFinish();
        }
    }

    final FileHandle assetsDir() {
        FileHandle result = this.rootDir().child("Assets" + File.separator);
        // mkdirs creates the folder on each call if it does not exist yet.
        result.mkdirs();
        return result;
    }

    final FileHandle downloadsDir() {
        FileHandle result = this.rootDir().child("Downloads" + File.separator);
        result.mkdirs();
        return result;
    }

    private FileHandle rootDir() {
        FileHandle result = null;
        if(Gdx.files.isExternalStorageAvailable()) {
            // The external root is a folder named after folderName, which is RPG for
            // CategoryUpdater; local storage uses its own root directly. The result is null when
            // neither storage is available.
            result = Gdx.files.external(File.separator + this.folderName + File.separator);
        } else if(Gdx.files.isLocalStorageAvailable()) {
            result = Gdx.files.local("");
        }

        if(result != null && !result.exists()) {
            result.mkdirs();
        }

        return result;
    }
}
