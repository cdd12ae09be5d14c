/*
 * A label that counts down to an end timestamp measured on the server clock. From act it refreshes
 * its text at most once per second, or on every frame when alwaysUpdate is set. When the remaining
 * time reaches zero it stops refreshing. It stays stopped until setActive(true) is called, and
 * setEndTime alone does not restart it.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;

public class CountdownLabel extends StyledLabel {
    /**
     * The target timestamp; endTime minus GameTime.serverNow is the duration shown.
     */
    private long endTime;
    /**
     * Local clock time of the last refresh; because it starts at 0, the first act refreshes at
     * once.
     */
    private long lastUpdateTime;
    private boolean active = true;
    private int decimals = 4;
    private boolean alwaysUpdate = false;
    /**
     * Optional text placed before the formatted duration; null shows the duration alone.
     */
    private String prefix = null;

    public CountdownLabel(SmoothLabelStyle style, long endTime) {
        // A single space is shown until the first act writes the real duration.
        super(" ", style, AppHolder.app.getFontProvider());
        this.endTime = endTime;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The one-second throttle uses the local wall clock, while the remaining time comes from
        // server time.
        if (this.active && (this.alwaysUpdate || 1000 <= System.currentTimeMillis() - this.lastUpdateTime)) {
            long difference = this.endTime - GameTime.serverNow();
            if (this.prefix != null) {
                setText(this.prefix + LocalizedStrings.formatDuration(difference, this.decimals));
            } else {
                setText(LocalizedStrings.formatDuration(difference, this.decimals));
            }
            this.lastUpdateTime = System.currentTimeMillis();
            // A zero or negative difference is still written once before the label deactivates, so
            // the final text shows the expired state.
            if (difference <= 0) {
                this.active = false;
            }
        }
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
