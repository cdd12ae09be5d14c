package com.prirevik.dragonslayer;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.arena.CryptRaidData;
import com.prirevik.dragonslayer.arena.UserGuildUpdate;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

/**
 * Applies a guild update. Crypt raid data is dropped when the guild changes.
 */
class GuildInfoHandler implements MessageListener<UserGuildUpdate> {
    final GameContext client;

    GuildInfoHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, UserGuildUpdate message) {
        this.client.guildInfo = message.guild;
        // This is compared before setGuildId, so it still sees the old id.
        if(this.client.playerState.getGuildTime() != message.guildId.longValue()) {
            this.client.cryptRaidData = null;
            this.client.removeQueuedMessages(CryptRaidData.class);
        }

        this.client.playerState.setGuildTime(message.guildId.longValue());
        this.client.playerState.setGuildRole(message.role);
        // Posted to the render thread, which runs after the id and role below are already set.
        Gdx.app.postRunnable(new GuildRoleMessageTask(this, message));
    }
}
