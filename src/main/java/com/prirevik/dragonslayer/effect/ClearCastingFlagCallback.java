package com.prirevik.dragonslayer.effect;

/**
 * Sets the controller's visible flag to false whenever the callback fires, whatever its code.
 */
class ClearCastingFlagCallback implements a.a.m {
    final AbilityController controller;

    ClearCastingFlagCallback(AbilityController controller) {
        this.controller = controller;
    }

    @Override
    public void a(int anm, a.a.a_2<?> source) {
        this.controller.visible = false;
    }
}
