/*
 * Boot stages that LoadingScreen.render steps through in turn.
 */
package com.prirevik.dragonslayer.screens;

enum LoadingState {
    FONTS, SPLASH_PART_2, ASSET_UPDATE, WAITING_FOR_ANIMATION, PRE_GAME, GAME;
}
