/*
 * Holds per-ally animation tool state: a separate Spine AnimationState for mouth animations, the
 * mouthOpen flag, and head tracking with its angle. handleCommand writes it and updateStage reads
 * it.
 */
package com.prirevik.dragonslayer.animtool;

import com.esotericsoftware.spine.AnimationState;

class AnimationTrackState {

    final AnimationTestScreen owner;
    public boolean mouthOpen;
    public boolean headTracking;
    public float headAngle;
    public AnimationState animationState;

    public AnimationTrackState(AnimationTestScreen owner, AnimationState animationState) {
        this.owner = owner;
        this.mouthOpen = false;
        this.headTracking = false;
        this.headAngle = 0;
        this.animationState = animationState;
    }
}
