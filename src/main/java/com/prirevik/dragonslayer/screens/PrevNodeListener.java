/*
 * Change listener for the previous arrow: each change event moves the path view one group back,
 * and moveSelection clamps at group 0.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class PrevNodeListener extends ChangeListener {

	final ExpeditionPathView pathView;

	PrevNodeListener(ExpeditionPathView pv) {
		super();
		this.pathView = pv;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		this.pathView.moveSelection(-1);
	}
}
