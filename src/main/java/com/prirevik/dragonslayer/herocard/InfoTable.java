/*
 * First-page table of EventPeriodPanel whose preferred height is a fraction of the panel's content
 * height. The fraction shrinks when the event has an action button.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.arena.EventDetails;

class InfoTable extends Table {

    final EventPeriodPanel panel;
    final EventDetails event;

    InfoTable(EventPeriodPanel panel, EventDetails event) {
        this.panel = panel;
        this.event = event;
    }

    @Override
    public float getPrefHeight() {
        // Leaves less room when the action button is shown.
        float h = this.panel.content.getHeight();
        // With content height 500, an event with a label gets 500 × 41 / 50 = 410, and one without
        // gets 500 × 45 / 50 = 450.
        return h * ((float) (this.panel.hasMessage(this.event) ? 41 : 45) / 50.0f);
    }
}
