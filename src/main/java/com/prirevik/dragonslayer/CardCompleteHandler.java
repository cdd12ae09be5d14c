/*
 * Marks the crypt raid opponent whose id matches the message as completed in the cached raid data,
 * when that data is loaded. It then asks the context to remove queued AddInProgressCryptAttack
 * messages before queueing this one.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.AddInProgressCryptAttack;
import com.prirevik.dragonslayer.arena.CryptRaidOpponentSummary;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

import java.util.Iterator;

class CardCompleteHandler implements MessageListener<AddInProgressCryptAttack> {
    final GameContext client;

    CardCompleteHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, AddInProgressCryptAttack message) {
        if(this.client.cryptRaidData != null) {
            Iterator iterator = this.client.cryptRaidData.opponents.iterator();

            while(iterator.hasNext()) {
                CryptRaidOpponentSummary opponent = (CryptRaidOpponentSummary)iterator.next();
                // Compares unboxed ints, because == on two Integer objects would compare
                // references; only the first matching opponent is changed, and a null id on either
                // side throws.
                if(opponent.id.intValue() == message.id.intValue()) {
                    opponent.completed = true;
                    break;
                }
            }
        }

        this.client.removeQueuedMessages(AddInProgressCryptAttack.class);
        this.client.queueMessage(message);
    }
}
