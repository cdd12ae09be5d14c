package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer.Task;
import com.prirevik.dragonslayer.arena.DropEntry;
import com.prirevik.dragonslayer.ui.effects.TransformActions;

/**
 * Reveals the next loot entry, or shows the close button once every entry is revealed
 */
public class RevealTask extends Task {
    /** The dialog window we control */
    final LootDialog dialog;

    /** 
     * Create a new RevealTask 
     * @param p The dialog window we control
     */
    protected RevealTask(LootDialog p) {
        // Dialog whose items and index this task steps through.
        dialog = p;
    }

    @Override
    public void run() {
        // A stopped dialog makes this a no-op, ending the chain.
        if (dialog.stopped) {
            return;
        }

        // A new listener per run, so a hero popup can schedule the next reveal.
        RevealResultListener rrl = new RevealResultListener(this);

        if (dialog.index < dialog.items.size) {
            DropEntry entry = dialog.items.get(dialog.index).getFirst();

            // The entry is added with true and rrl, which receives the reveal result.
            dialog.itemView.addReward(entry, true, rrl);

            // Heroes don't schedule the next reveal here; closing the hero popup does it instead.
            if (!(entry.heroDrop)) {
                dialog.scheduleReveal(dialog.delay);
            }

            // Raised after scheduling; the scheduled run fires later, so it reads the new index.
            dialog.index += 1;
        } else {
            // Centers the origin so the button scales from its middle.
            dialog.closeButton.setOrigin(dialog.closeButton.getWidth() / 2, dialog.closeButton.getHeight() / 2);
            // Pops the button in from scale 0 to 1 over 0.25 seconds with a bounce, turning
            // transform on only for the animation.
            dialog.closeButton.addAction(Actions.sequence(TransformActions.transform(true), Actions.scaleTo(0, 0), Actions.visible(true), Actions.scaleTo(1, 1, 0.25f,
                    Interpolation.bounceOut), TransformActions.transform(false)));
        }
    }
}
