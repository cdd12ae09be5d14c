/*
 * Enumerates four media formats, two for textures and two for audio.
 */
package com.prirevik.dragonslayer;

public enum MediaFormat {
    ETC,
    PVRTC,
    OGG,
    MP3
}
