/*
 * Applies a guild membership update: stores the guild, drops cached crypt raid data when the guild
 * id changes and records the new id and role. It then posts a task that shows a join or role
 * notice on the libGDX render thread.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.arena.CryptRaidData;
import com.prirevik.dragonslayer.arena.UserGuildUpdate;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class GuildInfoHandler implements MessageListener<UserGuildUpdate> {
    final GameContext client;

    GuildInfoHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, UserGuildUpdate message) {
        this.client.guildInfo = message.guild;
        // Must run before setGuildTime below, which would otherwise make the ids equal; for
        // example a stored 5 and a message id of 7 clear the raid data.
        if(this.client.playerState.getGuildTime() != message.guildId.longValue()) {
            this.client.cryptRaidData = null;
            this.client.removeQueuedMessages(CryptRaidData.class);
        }

        // Built before the id and role are set, so it keeps the old ones to compare on the render
        // thread.
        GuildRoleMessageTask task = new GuildRoleMessageTask(this, message);
        this.client.playerState.setGuildTime(message.guildId.longValue());
        this.client.playerState.setGuildRole(message.role);
        Gdx.app.postRunnable(task);
    }
}
