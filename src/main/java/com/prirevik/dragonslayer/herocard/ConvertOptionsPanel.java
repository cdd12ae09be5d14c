/*
 * Pause dialog with a retreat button and a resume button, shaped by BattleMode. Crypt battles get
 * abandon wording and a wrapped info line under the buttons. Each button's listener closes the
 * dialog with its own code: 1 for retreat, 2 for resume.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.LazyString;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class ConvertOptionsPanel extends com.prirevik.dragonslayer.ui.dialog2.DialogWindow {

    public ConvertOptionsPanel(BattleMode BattleMode) {
        super(TextKeys.pause.toString());
        LazyString retreatText = TextKeys.combatPausedRetreat;
        // Crypt mode swaps the retreat label for the abandon text.
        if (BattleMode == BattleMode.CRYPT) {
            retreatText = TextKeys.combatPausedAbandon;
        }
        LabeledButton retreatButton = UiFactory.createLabeledButtonSized(this.assets, retreatText, 16, ButtonStyle.ORANGE);
        LabeledButton continueButton = UiFactory.createLabeledButtonSized(this.assets, TextKeys.combatPausedResume, 16, ButtonStyle.BLUE);
        retreatButton.addListener(new FirstOptionListener(this));
        continueButton.addListener(new SecondOptionListener(this));
        Table tableElement = new Table();
        // Both buttons are 105 × 35 dp, with 10 dp padding on the sides that face each other,
        // leaving 20 dp between them.
        tableElement.add(retreatButton).padRight(UiUtils.scaleDp(10.0f)).size(UiUtils.scaleDp(105.0f), UiUtils.scaleDp(35.0f));
        tableElement.add(continueButton).padLeft(UiUtils.scaleDp(10.0f)).size(UiUtils.scaleDp(105.0f), UiUtils.scaleDp(35.0f));
        if (BattleMode == BattleMode.CRYPT) {
            StyledLabel cryptInfoLabel = UiFactory.createWrappedLabel(TextKeys.combatPausedCryptInfo, FontFace.Klepto_Shadow, 12, "white", 1);
            // Starts a new row so the info label spans both button columns beneath them.
            tableElement.row();
            tableElement.add(cryptInfoLabel).colspan(2).expandX().fillX().padTop(UiUtils.scaleDp(5.0f));
        }
        this.backgroundContent.add(tableElement);
    }
}
