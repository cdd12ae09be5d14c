/*
 * Runs at the end of QueuedProgressBar's action sequence. It detaches the finished progress action
 * and nulls currentAction, which lets act start the next queued value.
 */
package com.prirevik.dragonslayer.herocard;

class ClearActionRunnable implements Runnable {

    final QueuedProgressBar owner;

    ClearActionRunnable(QueuedProgressBar queuedProgressBar) {
        this.owner = queuedProgressBar;
    }

    @Override
    public void run() {
        if (this.owner.currentAction != null) {
            this.owner.removeAction(this.owner.currentAction);
            this.owner.currentAction = null;
        }
    }
}
