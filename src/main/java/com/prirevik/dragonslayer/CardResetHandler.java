/*
 * Clears the completed flag on the crypt raid opponent whose id matches the message, when raid
 * data is cached. It then removes queued RemoveInProgressCryptAttack messages and queues this one;
 * with no cached data only the queue changes.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.CryptRaidOpponentSummary;
import com.prirevik.dragonslayer.arena.RemoveInProgressCryptAttack;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

import java.util.Iterator;

class CardResetHandler implements MessageListener<RemoveInProgressCryptAttack> {
    final GameContext client;

    CardResetHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, RemoveInProgressCryptAttack message) {
        if(this.client.cryptRaidData != null) {
            Iterator iterator = this.client.cryptRaidData.opponents.iterator();

            while(iterator.hasNext()) {
                CryptRaidOpponentSummary opponent = (CryptRaidOpponentSummary)iterator.next();
                // Unboxed comparison, since Integer == would test identity; the loop stops at the
                // first match, so a duplicate id later in the list keeps its flag.
                if(opponent.id.intValue() == message.id.intValue()) {
                    opponent.completed = false;
                    break;
                }
            }
        }

        this.client.removeQueuedMessages(RemoveInProgressCryptAttack.class);
        this.client.queueMessage(message);
    }
}
