/*
 * Change listener for the next arrow: each change event moves the path view one group forward, and
 * moveSelection clamps at the last group.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class NextNodeListener extends ChangeListener {

	final ExpeditionPathView pathView;

	NextNodeListener(ExpeditionPathView pv) {
		super();
		this.pathView = pv;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		this.pathView.moveSelection(1);
	}
}
