/*
 * Declares a tutorial-kind counter with a settable count and maximum, and readable current and
 * remaining values.
 */
package com.prirevik.dragonslayer.game.entity;

import com.prirevik.dragonslayer.arena.TutorialType;

public interface Counter {
    public TutorialType getKind();
    public void setCount(int value);
    public int getMax();
    public void setMax(int value);
    public int getCurrent();
    public int getRemaining();

}
