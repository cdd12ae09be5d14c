/*
 * One queued archive: its URL and the index's byte size, or -1 when no usable size was given.
 */
package com.prirevik.dragonslayer.download;

class ArchiveEntry {
    public String url;
    public long size;
    final CategoryUpdater updater;

    public ArchiveEntry(CategoryUpdater updater, String u) {
        this.updater = updater;
        this.size = -1L;
        this.url = u;
    }
}
