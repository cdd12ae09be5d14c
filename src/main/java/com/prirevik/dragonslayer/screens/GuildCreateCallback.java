/*
 * Finishes guild creation once the CREATE_GUILD command reports its result. On success, it builds
 * a CreateGuild request and sends it over the screen's server connection. The request combines the
 * name and description captured at click time with the edit panel's country, emblem, level and
 * privacy. A failed result sends nothing.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.CommandCallback;
import com.prirevik.dragonslayer.arena.CreateGuild;
import com.prirevik.dragonslayer.arena.UserGuildUpdate;

class GuildCreateCallback implements CommandCallback {

    final CreateGuildScreen screen;
    final String description;
    final String name;

    GuildCreateCallback(CreateGuildScreen screen, String description, String name) {
        this.screen = screen;
        this.description = description;
        this.name = name;
    }

    @Override
    public void onResult(boolean success, Object result) {
        if (success) {
            CreateGuild req = new CreateGuild();
            // These panel values are read when the result arrives, not when the button was
            // pressed, unlike the name and description.
            req.countryCode = this.screen.nameInput.getCountry().getCode();
            req.emblem = this.screen.nameInput.getEmblem();
            req.level = this.screen.nameInput.getLevel();
            req.description = this.description;
            req.name = this.name;
            req.privacy = this.screen.nameInput.getPrivacy();
            // The guild screen opens when the server's guild update names the new guild.
            req.addListener(UserGuildUpdate.class, new GuildCreatedListener(req));
            this.screen.game.getServerConnection().send(req);
        }
    }
}
