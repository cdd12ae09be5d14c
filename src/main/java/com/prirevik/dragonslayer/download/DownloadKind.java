/*
 * Label sent, through toString, as a DownloadTime stat's kind.
 */
package com.prirevik.dragonslayer.download;

enum DownloadKind {
    INDEX,
    ARCHIVE
}
