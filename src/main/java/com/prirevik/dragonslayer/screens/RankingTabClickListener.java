/*
 * Click handler for the total power tab that switches its RankingScreen to player rankings by
 * total power.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.arena.RankingType;
import com.prirevik.dragonslayer.ui.TapClickListener;

class RankingTabClickListener extends TapClickListener
{
	final RankingScreen owner;

	RankingTabClickListener( RankingScreen owner )
	{
		this.owner = owner;
	}

	@Override
	public void onClick( InputEvent event )
	{
		// Passing false selects player mode.
		owner.setRanking( RankingType.TOTAL_POWER, false );
	}
}
