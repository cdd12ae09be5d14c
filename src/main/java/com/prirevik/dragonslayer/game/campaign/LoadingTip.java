/*
 * An immutable holder of three strings. The constructor takes detail before header, yet getValue
 * returns the header and getTitle returns the detail. Callers must go by what each getter returns
 * rather than by its name.
 */
package com.prirevik.dragonslayer.game.campaign;

/**
 * One tip card: an icon region, a short header shown large and a detail text shown below it.
 */
public class LoadingTip {
    private final String icon;
    private final String detail;
    private final String header;

    public LoadingTip(String icon, String detail, String header) {
        this.icon = icon;
        this.detail = detail;
        this.header = header;
    }

    public String getIcon() {
        return icon;
    }

    /** @return The header, shown in the large font */
    public String getValue() {
        return header;
    }

    /** @return The detail text, shown wrapped below the header */
    public String getTitle() {
        return detail;
    }
}
