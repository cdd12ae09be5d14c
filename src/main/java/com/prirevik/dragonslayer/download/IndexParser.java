/*
 * Turns the tab-separated index file into rows and hands them to the updater.
 * FileDownloader.readLines calls onFail once per line and onFinish at the end: the first line
 * gives the column names, and each later line becomes a map from column name to field. onFinish
 * then builds two filtered lists from the same rows, one for the primary and one for the backup
 * density and compression, sorts both by Revision and passes them to
 * CategoryUpdater.queueArchives. Headers, rows and the line count accumulate on the instance
 * across calls.
 */
package com.prirevik.dragonslayer.download;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class IndexParser implements DownloadTaskCallback3 {
    private int lineCount;
    List<String> headers;
    List<Map<String, String>> rows;
    final CategoryUpdater updater;

    IndexParser(CategoryUpdater updater) {
        this.updater = updater;
        this.lineCount = 0;
        this.headers = new ArrayList<>();
        this.rows = new ArrayList<>();
    }

    @Override
    public void onFail(String line) {
        if(!this.updater.cancelled) {
            String value;
            if(AssetUpdater.debugLogging) {
                CategoryUpdater.log("index line: " + line);
            }

            Map record;
            String[] fields;
            String key;
            int index;
            // The first line holds the column headers
            if(this.lineCount == 0) {
                // String.split drops trailing empty fields, so a header line ending in tabs yields
                // fewer columns.
                fields = line.split("\t");

                for(index = 0; index < fields.length; ++index) {
                    key = fields[index];
                    this.headers.add(key);
                }
            } else {
                // Trailing empty fields vanish here too, which is why columns past fields.length
                // are filled with an empty string below. Example: headers Category, URL and Size
                // with a line holding two fields give Size an empty string.
                fields = line.split("\t");
                record = new HashMap();

                // Only header columns are kept: extra fields beyond the header count are dropped,
                // and every row holds every header key.
                for(index = 0; index < this.headers.size(); ++index) {
                    key = (String)this.headers.get(index);
                    value = "";
                    if(index < fields.length) {
                        value = fields[index];
                    }

                    record.put(key, value);
                }

                this.rows.add(record);
            }

            ++this.lineCount;
        }

    }

    @Override
    public void onFinish() {
        if(!this.updater.cancelled) {
            CategoryUpdater.log("index complete");
            if(AssetUpdater.debugLogging) {
                CategoryUpdater.log(this.rows.toString());
            }

            if(AssetUpdater.debugLogging) {
                CategoryUpdater.log("environment: " + this.updater.environment + " density: " + this.updater.density + " compression: " + this.updater.compression);
            }

            // Copied before filtering so the backup list starts from all rows, not from what the
            // primary filters leave.
            List<Map<String, String>> backupIndexRows = new ArrayList<>(this.rows);
            ArrayList<Map> rowsToRemove = new ArrayList<>();
            // Each filter returns the rows that do not match, so a row stays only if Environment,
            // Density and Compression all match, ignoring case. A row that fails several filters
            // is listed several times, and remove finds rows by map equality.
            rowsToRemove.addAll(this.filterRows(this.rows, "Environment", this.updater.environment));
            rowsToRemove.addAll(this.filterRows(this.rows, "Density", this.updater.density));
            rowsToRemove.addAll(this.filterRows(this.rows, "Compression", this.updater.compression));
            Iterator removeIterator = rowsToRemove.iterator();

            while(removeIterator.hasNext()) {
                Map row = (Map)removeIterator.next();
                this.rows.remove(row);
            }

            rowsToRemove.clear();
            // The backup list uses the same environment but the backup density and compression set
            // in startUpdate.
            rowsToRemove.addAll(this.filterRows(backupIndexRows, "Environment", this.updater.environment));
            rowsToRemove.addAll(this.filterRows(backupIndexRows, "Density", this.updater.backupDensity));
            rowsToRemove.addAll(this.filterRows(backupIndexRows, "Compression", this.updater.backupCompression));
            removeIterator = rowsToRemove.iterator();

            while(removeIterator.hasNext()) {
                Map row = (Map)removeIterator.next();
                backupIndexRows.remove(row);
            }

            if(AssetUpdater.debugLogging) {
                CategoryUpdater.log("removed not-matching rows");
            }

            if(AssetUpdater.debugLogging) {
                CategoryUpdater.log(this.rows.toString());
            }

            RevisionComparator comparator = new RevisionComparator(this);
            // Rows are ordered by Revision number, so "9" sorts before "10".
            Collections.sort(this.rows, comparator);
            Collections.sort(backupIndexRows, comparator);
            if(AssetUpdater.debugLogging) {
                CategoryUpdater.log("ordered by revision");
            }

            if(AssetUpdater.debugLogging) {
                CategoryUpdater.log(this.rows.toString());
            }

            // In queueArchives the primary rows serve non-sound categories and the backup rows
            // serve sound categories.
            this.updater.queueArchives(this.rows, backupIndexRows);
        }

    }

    // Returns the rows whose value for the key does not match compareTo
    private List<Map<String, String>> filterRows(List<Map<String, String>> rows, String key, String compareTo) {
        ArrayList<Map<String, String>> filteredRows = new ArrayList();
        Iterator rowIterator = rows.iterator();

        while(rowIterator.hasNext()) {
            Map row = (Map)rowIterator.next();
            String value = (String)row.get(key);
            // A row without the key counts as not matching and is removed by the caller.
            if(value == null || !value.equalsIgnoreCase(compareTo)) {
                filteredRows.add(row);
            }
        }

        return filteredRows;
    }
}
