/*
 * Event posted on the bus for the tutorial. It carries an event type, the data store it concerns
 * and a map of parameters keyed by TutorialParamKey. reset clears all three so a pooled instance
 * can be reused. The static helpers post BUTTON_PRESSED events for the player state, tagged with
 * the pressed actor's name.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.game.action.Action2;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.entity.DataStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Tutorial-related event data posted to the event bus.
 */
public class UiEvent extends Action2 {

	private DataStore<?> entity;
	private TutorialEvent type;
	/**
	 * Created once and only cleared in reset, never replaced, so getParams always hands out this
	 * same live map.
	 */
	private Map<TutorialParamKey, Object> params = new HashMap<>();

	@Override
	public void reset() {
		entity = null;
		type = null;
		params.clear();
	}

	@Override
	public Object getScope() {
		return entity;
	}

	public DataStore<?> getEntity() {
		return entity;
	}

	public void setEntity(DataStore<?> entity) {
		this.entity = entity;
	}

	public TutorialEvent getType() {
		return type;
	}

	public void setType(TutorialEvent eventType) {
		this.type = eventType;
	}

	public Map<TutorialParamKey, Object> getParams() {
		return params;
	}

	public static void fireButtonPressed(Actor ui) {
		// Takes the game context from the Gdx application listener, which must be a GameContext.
		fireButtonPressedFor((GameContext) Gdx.app.getApplicationListener(), ui);
	}

	public static void fireButtonPressedFor(GameContext gameContext, Actor ui) {
		// The pressed actor is identified only by its name, stored under the TYPE key.
		EventBus.post(EventFactory.create(gameContext.getPlayerState(), TutorialEvent.BUTTON_PRESSED)
				.withParam(TutorialParamKey.TYPE, ui.getName()));
	}

	public UiEvent withParam(TutorialParamKey key, Object value) {
		// A second value for the same key replaces the first, and returning this lets calls be
		// chained.
		params.put(key, value);
		return this;
	}
}
