/*
 * Models a battle entity that carries an EffectType card, a renderer source, a model listener, a
 * pitch, and spawn and target points. Its getMaxHp returns 0, so Entity.setHp caps every HP value
 * at 0.
 */
package com.prirevik.dragonslayer.game.entity;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.ActionListener;
import com.prirevik.dragonslayer.action.ActionSource;

public class Spawn extends Entity {

    /**
     * Both points are vectors this object owns: the setters copy coordinates into them, so later
     * changes to the argument don't move them, while the getters return the live vectors.
     */
    private Vector3 spawnPoint = new Vector3();
    private Vector3 targetPoint = new Vector3();

    private float pitch;
    private EffectType card;
    private ActionSource renderer;
    private ActionListener model;

    public Spawn(BattleContext context, ActionSource renderer, EffectType card) {
        super(context);
        this.renderer = renderer;
        this.card = card;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // A null card with id 7 formats as "null[ID: 7]".
        return String.format("%s[ID: %d]", card, id);
    }

    /**
     * Leaves card, renderer and model null until their setters run.
     */
    public Spawn(BattleContext context) {
        super(context);
    }

    public EffectType getCard() {
        return card;
    }

    public void setCard(EffectType card) {
        this.card = card;
    }

    public void setModel(ActionListener model) {
        this.model = model;

        // Storing a model immediately calls its onEnd, so the model passed in must not be null.
        model.onEnd();
    }

    public ActionListener getModel() {
        return model;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getPitch() {
        return pitch;
    }

    @Override
    public int getMaxHp() {
        return 0;
    }

    public void setRenderer(ActionSource renderer) {
        this.renderer = renderer;
    }

    public ActionSource getRenderer() {
        return renderer;
    }

    public void setSpawnPoint(Vector3 spawnPoint) {
        this.spawnPoint.set(spawnPoint);
    }

    public Vector3 getSpawnPoint() {
        return spawnPoint;
    }

    public void setTargetPoint(Vector3 targetPoint) {
        this.targetPoint.set(targetPoint);
    }

    public Vector3 getTargetPoint() {
        return targetPoint;
    }

}
