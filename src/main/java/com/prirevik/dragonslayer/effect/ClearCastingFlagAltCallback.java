package com.prirevik.dragonslayer.effect;

/**
 * Same effect as ClearCastingFlagCallback: any callback sets visible to false.
 */
class ClearCastingFlagAltCallback implements a.a.m {
    final AbilityController controller;

    ClearCastingFlagAltCallback(AbilityController controller) {
        this.controller = controller;
    }

    @Override
    public void a(int anm, a.a.a_2<?> source) {
        this.controller.visible = false;
    }
}
