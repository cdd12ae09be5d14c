/*
 * Applies a crypt raid progress update to the cached raid data, if any, and then puts the update
 * on the game's message queue. It adds the points gained and swaps in the new member and opponent
 * summaries, matched by ID. When the member is the local player, it also copies that member's
 * rank, score and attack count into the player fields.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.CryptRaidData;
import com.prirevik.dragonslayer.arena.CryptRaidMemberSummary;
import com.prirevik.dragonslayer.arena.CryptRaidOpponentSummary;
import com.prirevik.dragonslayer.arena.CryptRaidUpdate;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class CoreUpdateListener implements MessageListener<CryptRaidUpdate> {
    
    final GameContext game;

    CoreUpdateListener(GameContext game) {
        this.game = game;
    }

    @Override
    public void onMessage(Connection connection, CryptRaidUpdate update) {
        if (this.game.cryptRaidData != null) {
            CryptRaidData raid = this.game.cryptRaidData;
            raid.points = raid.points + update.pointsGained;

            // replace the stored summary of the member this update is about
            int memberIndex = 0;
            // The break stops at the first matching user ID, so memberIndex is that member's
            // position. If no ID matches, the list stays as it was and the update's member is not
            // added.
            for (CryptRaidMemberSummary member : this.game.cryptRaidData.members) {
                if (member.user.userID.longValue() == update.member.user.userID.longValue()) {
                    this.game.cryptRaidData.members.set(memberIndex, update.member);
                    break;
                }
                memberIndex++;
            }

            // replace the stored summary of the opponent this update is about
            int opponentIndex = 0;
            // Opponents are matched by their integer id in the same way. If there is no match,
            // nothing is added.
            for (CryptRaidOpponentSummary opponent : this.game.cryptRaidData.opponents) {
                if (opponent.id.intValue() == update.opponent.id.intValue()) {
                    this.game.cryptRaidData.opponents.set(opponentIndex, update.opponent);
                    break;
                }
                opponentIndex++;
            }

            if (update.member.user.userID == this.game.playerState.getId()) {
                this.game.cryptRaidData.playerRank = update.member.rank;
                this.game.cryptRaidData.playerDamage = update.member.score;
                this.game.cryptRaidData.playerAttacks = update.member.currentCount;
            }
        }

        // This runs even when no raid data is cached. Queued CryptRaidUpdate messages are removed
        // before this update is queued.
        this.game.removeQueuedMessages(CryptRaidUpdate.class);
        this.game.queueMessage(update);
    }
}
