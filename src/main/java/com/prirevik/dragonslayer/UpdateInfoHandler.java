/*
 * Handles an UpdateClient message by marking the context as needing an update. While the game is
 * running, the prompt is shown at once. Otherwise the message's URL, text, minimum version and
 * package are stored as an UPDATE request, unless a pending request already exists, which is then
 * kept as is.
 */
package com.prirevik.dragonslayer;

import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;
import com.prirevik.dragonslayer.arena.UpdateClient;
import com.prirevik.dragonslayer.enummap.RequestData;
import com.prirevik.dragonslayer.enummap.UpdateMode;

class UpdateInfoHandler
implements MessageListener<UpdateClient> {
    final GameContext owner;

    UpdateInfoHandler(GameContext owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(Connection connection, UpdateClient message) {
        this.owner.needsUpdate = true;
        if (this.owner.running) {
            this.owner.showUpdatePrompt(message.message, message.updateUrl, message.updatePackage);
        } else if (this.owner.pendingRequest == null) {
            this.owner.pendingRequest = new RequestData();
            this.owner.pendingRequest.mode = UpdateMode.UPDATE;
            this.owner.pendingRequest.params.put("updateURL", message.updateUrl);
            this.owner.pendingRequest.params.put("message", message.message);
            this.owner.pendingRequest.params.put("minVersion", message.minVersion);
            this.owner.pendingRequest.params.put("updatePackage", message.updatePackage);
        }
    }
}
