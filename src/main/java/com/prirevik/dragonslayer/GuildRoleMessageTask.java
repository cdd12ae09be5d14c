/*
 * Runnable that shows a guild join or role-change notice on the current screen. GuildInfoHandler
 * builds it before storing the player's new guild id and role, so the constructor captures the old
 * values. The task is then posted to the libGDX render thread, where run compares those old values
 * with the message.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.GuildRole;
import com.prirevik.dragonslayer.arena.InGameNotification;
import com.prirevik.dragonslayer.arena.NotificationType;
import com.prirevik.dragonslayer.arena.UserGuildUpdate;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.screens.GuildSummaryScreen;
import com.prirevik.dragonslayer.text.TextKeys;

class GuildRoleMessageTask implements Runnable {
    final GuildInfoHandler handler;
    final UserGuildUpdate message;
    /**
     * Player guild id as returned by getGuildTime at construction, before the handler stores the
     * new id.
     */
    final long oldGuildId;
    /**
     * Player guild role at construction, before the handler stores the new role.
     */
    final GuildRole oldRole;

    GuildRoleMessageTask(GuildInfoHandler handler, UserGuildUpdate message) {
        this.handler = handler;
        this.message = message;
        this.oldGuildId = handler.client.playerState.getGuildTime();
        this.oldRole = handler.client.playerState.getGuildRole();
    }

    @Override
    public void run() {
        BaseScreen2 screen = this.handler.client.screenManager.getCurrentScreen();
        if(screen != null) {
            // The guild summary screen's lifecycle is disabled whether or not a notice follows.
            if(screen instanceof GuildSummaryScreen) {
                ((GuildSummaryScreen)screen).disableLifecycle();
            }

            // Compares against the id and role the player had before the handler set the message's
            // values. Id 0 never gives a notice.
            if(this.oldGuildId != this.message.guildId.longValue() && this.message.guildId.longValue() != 0L) {
                InGameNotification joinNotification = new InGameNotification();
                joinNotification.type = NotificationType.GENERIC;
                joinNotification.duration = 3.0F;
                joinNotification.displayText = TextKeys.joinGuildNotif.format(this.message.guild.summary.name);
                this.handler.client.screenManager.getCurrentScreen().onScreenChanged(joinNotification);
            } else if(this.oldRole != this.message.role && this.message.guildId.longValue() != 0L) {
                InGameNotification roleNotification = new InGameNotification();
                roleNotification.type = NotificationType.GENERIC;
                roleNotification.duration = 3.0F;
                // Picks the text key for the new role, each formatted with the guild name.
                switch(this.message.role) {
                    case RULER:
                        roleNotification.displayText = TextKeys.newGuildRoleRuler.format(this.message.guild.summary.name);
                        break;
                    case OFFICER:
                        roleNotification.displayText = TextKeys.newGuildRoleOfficer.format(this.message.guild.summary.name);
                        break;
                    case MEMBER:
                        roleNotification.displayText = TextKeys.newGuildRoleMember.format(this.message.guild.summary.name);
                }

                this.handler.client.screenManager.getCurrentScreen().onScreenChanged(roleNotification);
            }

        }
    }
}
