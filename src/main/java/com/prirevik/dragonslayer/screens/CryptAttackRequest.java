/*
 * Lets the player choose a hero lineup for one crypt raid room and start the fight there.
 * onFightStart sends a start-attack request with the lineup and the room's coordinates.
 * handleKeyEvent then waits for the matching response. When it arrives, the response's random
 * seeds are copied into the player's rewards, the lineup is saved, and the battle screen opens
 * with the server's defenders and this lineup.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.arena.AudioTrack;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.LineupBattleType;
import com.prirevik.dragonslayer.arena.StartCryptRaidAttack;
import com.prirevik.dragonslayer.arena.StartCryptRaidAttackResponse;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.grunt.core.GruntMessage;

import java.util.Map;

public class CryptAttackRequest extends HeroChooserScreen {
    
    /**
     * Stage of the room being attacked, sent as stageToAttack.
     */
    private int raidStage;
    private int cryptLevel;

    public CryptAttackRequest(int stage, int cryptLevel) {
        super(BattleMode.CRYPT, LineupBattleType.CRYPT_RAID, null, null);
        this.raidStage = stage;
        this.cryptLevel = cryptLevel;
    }
    
    @Override
    protected void onFightStart() {
        StartCryptRaidAttack request = new StartCryptRaidAttack();
        request.attackingHeroes = toHeroLineup(this.lineup.getHeroes());
        // The room's rank, cryptLevel, goes into rankToAttack, and its stage into stageToAttack.
        request.rankToAttack = cryptLevel;
        request.stageToAttack = raidStage;
        AppHolder.app.getServerConnection().send(request);
    }

    @Override
    public boolean handleKeyEvent(GruntMessage key_event) {
        if (key_event instanceof StartCryptRaidAttackResponse) {
            StartCryptRaidAttackResponse response = (StartCryptRaidAttackResponse) key_event;

            // The raw Map.Entry is cast per entry, so keys must be AudioTrack and values Long or
            // the cast throws. CryptAttackScreen later pulls its generator for
            // AudioTrack.CRYPT_RAID, so these seeds must be stored before that screen is built.
            for (Map.Entry entry : response.cryptRaidRandom.seeds.entrySet()) {
                this.game.getPlayerState().getRewards().setSeed((AudioTrack) entry.getKey(), ((Long) entry.getValue()).longValue());
            }
            
            // The lineup is saved before leaving this screen, while lineup still holds the chosen
            // heroes.
            this.saveLineup();
            this.gameStateManager.showScreen(new CryptAttackScreen(response, this.toArray(lineup.getHeroes()), toHeroLineup(lineup.getHeroes()), cryptLevel));
            return true;
        }
        // Any other message is left unhandled and reported as such.
        return false;
    }
    
    @Override
    protected CharSequence getFightLabel() {
        return TextKeys.fight;
    }
}
