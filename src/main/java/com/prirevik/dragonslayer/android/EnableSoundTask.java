/*
 * A Runnable that, when run, passes its stored flag to KeyboardResizer.setUseVisibleFrame, so the
 * caller chooses which thread applies the change.
 */
package com.prirevik.dragonslayer.android;

class EnableSoundTask implements Runnable {

    final AndroidLauncher launcher;
    final boolean enabled;

    EnableSoundTask(AndroidLauncher launcher, boolean enabled) {
        this.launcher = launcher;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        KeyboardResizer.setUseVisibleFrame(enabled);
    }

}
