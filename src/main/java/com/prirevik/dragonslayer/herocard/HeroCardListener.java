/*
 * Callback that receives the hero card the player tapped.
 */
package com.prirevik.dragonslayer.herocard;

public interface HeroCardListener
{
    void onSelected(HeroCard card);
}
