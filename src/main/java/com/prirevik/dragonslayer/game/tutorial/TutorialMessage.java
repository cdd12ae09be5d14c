/*
 * Holds the text, corner and speaker of one tutorial message, all fixed at construction, plus a
 * reward callback and a style that TutorialStep.addMessage sets afterwards.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.prirevik.dragonslayer.ui.dialog2.SimpleCallback;

/**
 * Class that describes a message
 */
public class TutorialMessage {
    private final String               text;
    private final MessagePosition      position;
    private final TutorialCharacter    character;
    /**
     * Null unless set; addMessage sets it only for TAP_TO_CONTINUE messages.
     */
    private SimpleCallback reward;
    /**
     * Null until setStyle is called; addMessage always sets it, using NORMAL through its
     * two-argument overload.
     */
    private MessageStyle style;

    public TutorialMessage(MessagePosition position, String text, TutorialCharacter character) {
        this.position = position;
        this.text = text;
        this.character = character;
    }

    public MessagePosition getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public TutorialCharacter getCharacter() {
        return character;
    }
    
    /**
     * Sets the callback attached to this message.
     */
    public TutorialMessage setReward(SimpleCallback reward) {
        // Returns this so the call can be chained.
        this.reward = reward;
        return this;
    }
    
    /**
     * Sets the display style of this message.
     */
    public void setStyle(MessageStyle style) {
        this.style = style;
    }
    
    public MessageStyle getStyle() {
        return style;
    }
}
