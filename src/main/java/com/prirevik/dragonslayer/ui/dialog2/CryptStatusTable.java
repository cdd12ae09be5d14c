/*
 * Lays out one 20 dp status icon per slot in a single row, and picks each icon by comparing the
 * slot's index with the completed count.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;

public class CryptStatusTable extends Table {

    public CryptStatusTable(AtlasSkin skinIn, int completed, int maxCount) {
        Image statusImg;
        int i = 0;

        // Indices below completed show a finished icon (the plain one for indices 0 and 1, gold
        // from 2 up), index completed shows current, and the rest show incomplete. For example,
        // completed=3 and maxCount=5 give complete, complete, gold, current, incomplete. If
        // completed >= maxCount, no slot is current.
        while (i < maxCount) {
            boolean isCurrent = i == completed;
            boolean isComplete = i < completed;
            String region = i < 2 ? "base/crypt_status_complete" : "base/crypt_status_gold";
            if (isCurrent) {
                statusImg = new Image(skinIn.getDrawable("base/crypt_status_current"), Scaling.fit);
            } else if (isComplete) {
                statusImg = new Image(skinIn.getDrawable(region), Scaling.fit);
            } else {
                statusImg = new Image(skinIn.getDrawable("base/crypt_status_incomplete"), Scaling.fit);
            }

            this.add(statusImg).size(UiUtils.scaleDp(20.0F));
            ++i;
        }
    }
}
