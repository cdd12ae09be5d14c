/*
 * Describes one pooled damage or heal action: a type, an amount (negative for heals), a running
 * total, several behaviour flags and an optional link to a following config, so configs can form a
 * singly linked chain. Instances come from one shared libGDX pool through obtain or the static
 * factories. They are set up with chained setters that each return this. A whole chain goes back
 * to the pool through freeChain. copyFrom deep-copies a chain by taking a fresh node from the pool
 * for every linked node, so the copy has to be freed on its own.
 */
package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.prirevik.dragonslayer.AppHolder;

public class ActionConfig implements Poolable {

    private static final Pool<ActionConfig> pool = new ActionConfigPool();

    public static ActionConfig obtain() {
        return pool.obtain();
    }

    /**
     * Frees this node and every node after it; a null argument does nothing. The next link is read
     * before free because the pool calls reset on a Poolable, which nulls next and would cut the
     * walk short.
     */
    public static void freeChain(ActionConfig action) {
        while (action != null) {
            ActionConfig next = action.next;
            pool.free(action);
            action = next;
        }
    }

    /**
     * Gives a blockable, reflectable config that ignores armor; stoppable, interruptible and
     * visible keep their reset defaults of true.
     */
    public static ActionConfig forType(DamageType type, float amount) {
        return ActionConfig.obtain().setType(type).setBlockable(true).setIgnoreArmor(true).setAmount(amount).setReflectable(true);
    }

    /**
     * Same flags as forType except that reflectable stays false.
     */
    public static ActionConfig forTypeAlt(DamageType type, float amount) {
        return ActionConfig.obtain().setIgnoreArmor(true).setBlockable(true).setType(type).setAmount(amount);
    }

    /**
     * Like forTypeAlt, but hidden, with visible set to false.
     */
    public static ActionConfig forTypeNoStop(DamageType type, float amount) {
        return ActionConfig.obtain().setIgnoreArmor(true).setBlockable(true).setVisible(false).setAmount(amount).setType(type);
    }

    /**
     * Only the type and amount are set, so blockable, ignoreArmor and reflectable stay false.
     */
    public static ActionConfig trueDamage(float amount) {
        return ActionConfig.obtain().setType(DamageType.TRUE).setAmount(amount);
    }

    /**
     * The heal is stored as a negative amount: trueHeal(50) gives amount -50. It is hidden and
     * cannot be interrupted.
     */
    public static ActionConfig trueHeal(float amount) {
        return ActionConfig.obtain().setType(DamageType.TRUE).setAmount(-amount).setStoppable(true).setVisible(false).setInterruptible(false);
    }
    
    private DamageType type = DamageType.PHYSICAL;
    
    private float amount;
    
    /**
     * Grows only through addTotal and returns to 0 on reset.
     */
    private float total;
    
    private boolean blockable;
    
    private boolean ignoreArmor;
    
    private boolean reflectable;
    
    private boolean stoppable;
    
    private boolean interruptible;
    
    private boolean visible;
    
    /**
     * Link to the following config in a chain; freeChain walks it and copyFrom deep-copies it.
     */
    private ActionConfig next;
    
    private float scale;
    
    private boolean active = true;
    
    /**
     * Package-private so that instances are made by ActionConfigPool; calling reset gives a new
     * object the same defaults as a recycled one.
     */
    ActionConfig() {
        reset();
    }

    @Override
    public void reset() {
        type = DamageType.PHYSICAL;
        amount = 0;
        total = 0;
        blockable = false;
        ignoreArmor = false;
        reflectable = false;
        stoppable = true;
        interruptible = true;
        visible = true;
        next = null;
        scale = 0;
        active = true;
    }

    /**
     * Copies every field and recurses once per linked node, each copy coming from the pool. When
     * the prototype has no next link, this node's own next link is left unchanged.
     */
    public ActionConfig copyFrom(ActionConfig proto) {
        type = proto.type;
        amount = proto.amount;
        total = proto.total;
        blockable = proto.blockable;
        ignoreArmor = proto.ignoreArmor;
        reflectable = proto.reflectable;
        stoppable = proto.stoppable;
        interruptible = proto.interruptible;
        visible = proto.visible;
        scale = proto.scale;
        active = proto.active;
        
        if (proto.next != null) {
            // A node linked to itself or to this instance would recurse without end, so the link is
            // cut on the prototype and reported.
            if (proto.next == this || proto.next == proto) {
                // Break the self-referencing link
                AppHolder.app.getServerListener().reportError(new Throwable("Found a linked list node that references itself"));
                proto.next = null;
            } else {
                next = ActionConfig.obtain().copyFrom(proto.next);
            }
        }
        
        return this;
    }

    public boolean isBlockable() {
        return blockable;
    }

    public ActionConfig setBlockable(boolean b) {
        blockable = b;
        return this;
    }

    public ActionConfig setIgnoreArmor(boolean b) {
        ignoreArmor = b;
        return this;
    }

    public boolean isReflectable() {
        return reflectable;
    }

    public ActionConfig setReflectable(boolean b) {
        reflectable = b;
        return this;
    }

    public ActionConfig setType(DamageType type) {
        this.type = type;
        return this;
    }

    public DamageType getType() {
        return type;
    }

    public boolean isStoppable() {
        return stoppable;
    }

    public ActionConfig setStoppable(boolean b) {
        stoppable = b;
        return this;
    }

    public ActionConfig setAmount(float ratio) {
        this.amount = ratio;
        return this;
    }

    public float getAmount() {
        return amount;
    }
    
    /**
     * Adds onto the running total rather than replacing it: calling it with 10 and then 5 gives a
     * total of 15.
     */
    public ActionConfig addTotal(float addition) {
        this.total += addition;
        return this;
    }
    
    public float getTotal() {
        return total;
    }

    public boolean isVisible() {
        return visible;
    }

    public ActionConfig setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isInterruptible() {
        return interruptible;
    }

    public ActionConfig setInterruptible(boolean interruptible) {
        this.interruptible = interruptible;
        return this;
    }
    
    public ActionConfig setNext(ActionConfig next) {
        this.next = next;
        return this;
    }

    public ActionConfig getNext() {
        return next;
    }

    public boolean isTrueType() {
        return type == DamageType.TRUE;
    }

    public float getScale() {
        return scale;
    }

    public ActionConfig setScale(float scale) {
        this.scale = scale;
        return this;
    }
    
    public boolean isActive() {
        return active;
    }
    
    public ActionConfig setActive(boolean active) {
        this.active = active;
        return this;
    }

}
