/*
 * Two-state switch widget: a blue button on the right means on, a red button on the left means
 * off, both drawn over a background carrying the two text labels. One Container swaps between the
 * on and off button tables. The buttons' listeners and a toggle listener on the whole table all
 * call turnOn or turnOff. Those methods update the container, notify the optional SwitchListener
 * and then store the new state.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.LazyString;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.UiUtils;

/**
 * A switch in two states: on or off. Colors blue and red.
 *
 */
public class OnOffSwitch extends Table {

    private SwitchListener listener;
    /**
     * Package-private so SwitchToggleListener can read it to pick the opposite state.
     */
    boolean on;
    private Container<Actor> stateContainer;
    private Table onTable, offTable;

    public OnOffSwitch(AtlasSkin assets, boolean isOn) {
        this(assets, isOn, TextKeys.on, TextKeys.off, UiUtils.scaleDp(7), UiUtils.scaleDp(8));
    }

    /**
     * The two paddings inset the on label from the left edge and the off label from the right edge
     * of the background.
     */
    public OnOffSwitch(AtlasSkin assets, boolean isOn, LazyString onText, LazyString offText, float onTextLeftPadding, float offTextRightPadding) {
        on = isOn;
        stateContainer = new Container<>();

        // On
        onTable = new Table();
        Button onButton = UiFactory.createButton(assets, ButtonStyle.BLUE);
        onButton.addListener(new SwitchOnListener(this));
        onTable.add(onButton);

        // Off
        offTable = new Table();
        Button offButton = UiFactory.createButton(assets, ButtonStyle.RED);
        offButton.addListener(new SwitchOffListener(this));
        offTable.add(offButton);

        // Click to toggle
        setTouchable(Touchable.enabled);
        addListener(new SwitchToggleListener(this));

        // Setup
        setOn(isOn);

        Table offOnLabels = new Table();
        offOnLabels.add(new StyledLabel(onText, new SmoothLabelStyle("Swanse", 16, "soft_blue", FontStyle.NORMAL, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider())).left().padLeft(onTextLeftPadding);
        offOnLabels.add().expand();
        offOnLabels.add(new StyledLabel(offText, new SmoothLabelStyle("Swanse", 16, "red", FontStyle.NORMAL, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider())).right()
                .padRight(offTextRightPadding);

        offOnLabels.setBackground(assets.getDrawable("common/on_off_switch_bg_small_patch"));

        Stack offOnStack = new Stack();
        offOnStack.add(offOnLabels);
        offOnStack.add(stateContainer);
        // Labels and button share one stack; its width is 1.75 times the button table's preferred
        // width, so a 40-wide button gives a 70-wide switch with room for the button on either
        // side.
        add(offOnStack).width(onTable.getPrefWidth() * 1.75f);
    }

    public void setListener(SwitchListener listener) {
        this.listener = listener;
    }

    public void turnOn() {
        stateContainer.setActor(onTable);
        stateContainer.right();

        // The listener runs before on is updated, so during the callback on still holds the
        // previous value; it is called even when the state did not change.
        if (listener != null) {
            listener.switched(true);
        }

        on = true;
    }

    public void turnOff() {
        stateContainer.setActor(offTable);
        stateContainer.left();

        if (listener != null) {
            listener.switched(false);
        }

        on = false;
    }

    public void setOn(boolean on) {
        if (on) {
            turnOn();
        } else {
            turnOff();
        }
    }

}
