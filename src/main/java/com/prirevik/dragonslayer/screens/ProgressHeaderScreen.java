/*
 * Replaces the base screen's currency bar with a status banner whose text subclasses set through
 * setProgressText.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.ui.dialog2.BaseStackPanel;
import com.prirevik.dragonslayer.guild.ui.StatusBanner;

public abstract class ProgressHeaderScreen extends BaseScreen {
    private StatusBanner progressHeader;

    public ProgressHeaderScreen(String name) {
        super(name);
    }

    @Override
    public BaseStackPanel createCurrencyBar() {
        // Created once and reused when createUI asks again.
        if (this.progressHeader == null) {
            this.progressHeader = new StatusBanner(this.assets);
        }

        return this.progressHeader;
    }

    /**
     * Needs createCurrencyBar to have run first, because the banner only exists from that call on.
     */
    public void setProgressText(CharSequence text) {
        this.progressHeader.setText(text);
    }
}
