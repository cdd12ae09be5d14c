/*
 * Display modes of RankListPanel; only ENEMY lets showEnemies update rows in place.
 */
package com.prirevik.dragonslayer.screens;

enum RankListState {
    LOADING,
    ENEMY,
    FRIENDLY;

}
