/*
 * Shows the expedition map and turns run data into the view model the path view draws. On each
 * show it either queues the player's stored run as a message or asks the server for a refreshed
 * one. handleKeyEvent then builds an ExpeditionRound of 5 groups with 3 entries each and passes it
 * to map.showRound. map is only assigned in createUI, so handleKeyEvent needs createUI to have run
 * before either expedition message arrives.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.DefenderData;
import com.prirevik.dragonslayer.arena.ExpeditionRunData;
import com.prirevik.dragonslayer.arena.ExpeditionShopRequest;
import com.prirevik.dragonslayer.arena.HeroData;
import com.prirevik.dragonslayer.arena.ResetExpeditionResponse;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.herocard.LootDialog;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.ShadedButton;
import com.prirevik.dragonslayer.ui.dialog2.ShadedImage;

public class ExpeditionMainScreen extends BaseScreen {
    /**
     * Created in createUI in its loading state and replaced with real content only by showRound
     * calls from handleKeyEvent.
     */
    private ExpeditionPathView map;
    LootDialog expedition;
    
    /**
     * -1 means nothing is chosen; a ResetExpeditionResponse puts both indices back to -1.
     */
    int selectedRound = -1;
    
    int selectedNode = -1;
    
    public ExpeditionMainScreen() {
        // The four expedition sounds are queued with the screen's assets so that they are loaded
        // before they are played, e.g. the checkmark sound in ExpeditionNodeButton.getAnchor.
        super("ExpeditionMainScreen");
        queueAsset(SoundEvent.expeditions_fightbutton_press.getAssetPath(), Sound.class);
        queueAsset(SoundEvent.expeditions_green_checkmark.getAssetPath(), Sound.class);
        queueAsset(SoundEvent.expeditions_wave_end_chest_open.getAssetPath(), Sound.class);
        queueAsset(SoundEvent.expeditions_wave_start.getAssetPath(), Sound.class);
    }
    
    @Override
    public void show() {
        super.show();
        // This runs on every show, so the map is rebuilt from fresh data on each visit.
        requestExpeditions();
    }
    
    /**
     * A stored run is fed back as a queued message, so it reaches handleKeyEvent by the same path
     * as a server reply. Without one, a refresh request is sent and the map stays in its loading
     * state until the reply is handled.
     */
    final void requestExpeditions() {
        if (game.getPlayerState().hasExpeditionRun()) {
            game.queueMessage(game.getPlayerState().getData().expedition);
        } else {
            ExpeditionShopRequest request = new ExpeditionShopRequest();
            request.refresh = true;
            game.getServerConnection().send(request);
        }
    }
    
    @Override
    public boolean handleKeyEvent(GruntMessage event) {
        // Both expedition message types return true to mark them consumed; every other message
        // goes to BaseScreen. A reset also clears the selection before the new run is drawn.
        if (event instanceof ResetExpeditionResponse) {
            selectedRound = -1;
            selectedNode = -1;
            map.showRound(buildWaveState(((ResetExpeditionResponse) event).currentExpedition));
        } else if (event instanceof ExpeditionRunData) {
            map.showRound(buildWaveState((ExpeditionRunData) event));
        } else
            return super.handleKeyEvent(event);
        return true;
    }
    
    /**
     * Reads defenders in order through the running index single, so data.defenders needs at least
     * 15 entries. Example: x=2, y=1 reads defenders.get(7), uses expedition_node8 and is finished
     * when nodesDefeated is above 7. With chestsOpened at 2, only groups 0 and 1 are active.
     */
    private ExpeditionRound buildWaveState(ExpeditionRunData data) {
        ExpeditionRound round = new ExpeditionRound(this);
        // This replaces the constructor default of true with the run's givesOutCoins flag.
        round.enabled = data.givesOutCoins;
        int single = 0;
        for(int x = 0;x < 5;x++){
            ExpeditionGroup group = new ExpeditionGroup(this);
            group.name = getRoundLabel(x);
            group.active = data.chestsOpened > x;
            group.description = getBackgroundPath(x);
            round.nodes.add(group);
            for(int y = 0;y < 3;y++){
                DefenderData define = data.defenders.get(single);
                ExpeditionEntry entry = new ExpeditionEntry(this);
                group.expeditions.add(entry);
                entry.name = getNodePath(x,y);
                entry.expedition = define.userInfo;
                for(HeroData h : define.heroes){
                    entry.heroes.add(DataConverters.toRuntimeUnit(h));
                }
                entry.finished = data.nodesDefeated>single;
                // expeditionId is the flat index from 0 to 14, the same value compared with
                // nodesDefeated above.
                entry.expeditionId = single;
                single++;
            }
        }
        return round;
    }
    
    /**
     * Groups 0–4 map to bg1–bg5, and any other index falls back to bg1.
     */
    private String getBackgroundPath(int node) {
        return node == 0 ? "base/expedition_bg1" : node == 1 ? "base/expedition_bg2" : node == 2 ? "base/expedition_bg3" : node == 3 ? "base/expedition_bg4" : node == 4 ? "base/expedition_bg5" : "base/expedition_bg1";
    }
    
    /**
     * Indices 0–4 get localized TextKeys labels; any other index gets the unlocalized text "Round
     * n", which buildWaveState never asks for.
     */
    private String getRoundLabel(int index) {
        return index == 0 ? TextKeys.expeditionRound1.toString() : index == 1 ? TextKeys.expeditionRound2.toString() : index == 2 ? TextKeys.expeditionRound3.toString() :
            index == 3 ? TextKeys.expeditionRound4.toString() : index == 4 ? TextKeys.expeditionRound5.toString() : "Round " + index;
    }
    
    /**
     * The node image number is round*3+index+1, e.g. round 3 with index 1 gives node11. Any pair
     * outside 5×3 falls back to node1.
     */
    private String getNodePath(int round, int index) {
        if(round == 0){
            if(index == 0){
                return "base/expedition_node1";
            }
            if(index == 1){
                return "base/expedition_node2";
            }
            if(index == 2){
                return "base/expedition_node3";
            }
        }
        if(round == 1){
            if(index == 0){
                return "base/expedition_node4";
            }
            if(index == 1){
                return "base/expedition_node5";
            }
            if(index == 2){
                return "base/expedition_node6";
            }
        }
        if(round == 2){
            if(index == 0){
                return "base/expedition_node7";
            }
            if(index == 1){
                return "base/expedition_node8";
            }
            if(index == 2){
                return "base/expedition_node9";
            }
        }
        if(round == 3){
            if(index == 0){
                return "base/expedition_node10";
            }
            if(index == 1){
                return "base/expedition_node11";
            }
            if(index == 2){
                return "base/expedition_node12";
            }
        }
        if(round == 4){
            if(index == 0){
                return "base/expedition_node13";
            }
            if(index == 1){
                return "base/expedition_node14";
            }
            if(index == 2){
                return "base/expedition_node15";
            }
        }
        return "base/expedition_node1";
    }
    
    @Override
    public void createUI() {
        super.createUI();
        
        // The info button opens an AffinityPanel through InfoButtonListener.
        ShadedButton info = new ShadedButton(this.assets.getDrawable("base/info"));
        info.addListener(new InfoButtonListener(this));
        
        StyledLabel header = UiFactory.createLabel(LocalizedStrings.getGameModeName(BattleMode.EXPEDITION), FontFace.Klepto_Shadow, 30, "white");
        Table innerTable = new Table();
        
        innerTable.setBackground(this.assets.getDrawable("base/hud_texture"));
        innerTable.add(header);
        // The negative right pad of 35 scaled dp lets the info button overhang the end of the
        // header row.
        innerTable.add(info).size(UiUtils.scaleDp(30.0f)).padRight(UiUtils.scaleDp(-35.0f));
        // The header row replaces whatever actor the currency bar's container held before.
        this.currencyBar.getContainer().setActor(innerTable);
        map = new ExpeditionPathView(this, this.assets);
        // This loading state stays visible until an expedition message reaches handleKeyEvent.
        map.showLoading();
        this.contentTable.add(map).expand().fill().padTop(UiUtils.scaleDp(15.0f));
    }
    
    @Override
    protected void addBackground() {
        // The chests artwork is reused as the backdrop, in grayscale at half alpha, stretched over
        // the whole root stack.
        ShadedImage bg = new ShadedImage(this.assets.getDrawable("base/chests_background"));
        bg.getColor().a = 0.5f;
        bg.setGrayscale(true);
        bg.setFillParent(true);
        this.rootStack.add(bg);
    }
    
    @Override
    public boolean isOverlay() {
        return true;
    }
}
