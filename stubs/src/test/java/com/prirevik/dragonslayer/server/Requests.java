// Stand-in for the game server's request handling: what each client message changes, and the answer.
package com.prirevik.dragonslayer.server;

import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.arena.Action2;
import com.prirevik.dragonslayer.arena.ActionGroup;
import com.prirevik.dragonslayer.arena.ArenaAttack;
import com.prirevik.dragonslayer.arena.BlockUser;
import com.prirevik.dragonslayer.arena.BuyChests;
import com.prirevik.dragonslayer.arena.CampaignAttack;
import com.prirevik.dragonslayer.arena.ChangeTutorialStep;
import com.prirevik.dragonslayer.arena.ClientInfo;
import com.prirevik.dragonslayer.arena.CraftItem;
import com.prirevik.dragonslayer.arena.CryptRaidAttack;
import com.prirevik.dragonslayer.arena.DifficultyModeAttack;
import com.prirevik.dragonslayer.arena.EnchantItem;
import com.prirevik.dragonslayer.arena.ErrorResponse;
import com.prirevik.dragonslayer.arena.ExpeditionAttack;
import com.prirevik.dragonslayer.arena.ExpeditionShopRequest;
import com.prirevik.dragonslayer.arena.GameMessageType;
import com.prirevik.dragonslayer.arena.GetArenaInfo;
import com.prirevik.dragonslayer.arena.GetCryptRaid;
import com.prirevik.dragonslayer.arena.HeroLineupUpdate;
import com.prirevik.dragonslayer.arena.IAPVerificationRequest;
import com.prirevik.dragonslayer.arena.IAPVerificationResponse;
import com.prirevik.dragonslayer.arena.LanguageChangedEvent;
import com.prirevik.dragonslayer.arena.Logout;
import com.prirevik.dragonslayer.arena.Ping;
import com.prirevik.dragonslayer.arena.RaidTicketResults;
import com.prirevik.dragonslayer.arena.ReconnectionComplete;
import com.prirevik.dragonslayer.arena.RequestResync;
import com.prirevik.dragonslayer.arena.SendChat;
import com.prirevik.dragonslayer.arena.SetPlayerAvatar;
import com.prirevik.dragonslayer.arena.SetPlayerName;
import com.prirevik.dragonslayer.arena.SettingsMessage;
import com.prirevik.dragonslayer.arena.StartCryptRaidAttack;
import com.prirevik.dragonslayer.arena.UnblockUser;
import com.prirevik.dragonslayer.events.error.ErrorMessages;
import com.prirevik.dragonslayer.events.error.Language;
import com.prirevik.dragonslayer.game.campaign.CurrencyUtil;
import com.prirevik.dragonslayer.game.campaign.EnchantingLogic;
import com.prirevik.dragonslayer.game.crafting.CraftingUtil;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.net.core.Connection;

import java.util.logging.Level;

/**
 * The handlers of one client connection. Each request is checked and applied with the client's
 * own rules on the player the server holds, as the client applied it on its copy; a request the
 * rules refuse here (the two copies disagree) is answered with the error and the server's state.
 */
class Requests {
    interface Handler<M extends GruntMessage> {
        void handle(Connection c, M message) throws ClientErrorException;
    }

    final GameServer server;
    final PlayerAccount account;
    final Commands commands;
    final Battles battles;
    final Social social;

    Requests(GameServer server, PlayerAccount account) {
        this.server = server;
        this.account = account;
        this.commands = new Commands(this);
        this.battles = new Battles(this);
        this.social = new Social(this);
    }

    <M extends GruntMessage> void on(Connection c, Class<M> type, Handler<M> handler) {
        c.addHandler(type, (connection, message) -> {
            try {
                handler.handle(connection, message);
            } catch (ClientErrorException e) {
                refuse(connection, message, e);
            } catch (RuntimeException e) {
                GameServer.LOG.log(Level.WARNING, "failed to handle " + message, e);
                refuse(connection, message, e);
            }
        });
    }

    void register(Connection c) {
        on(c, ClientInfo.class, this::login);
        on(c, Ping.class, (conn, m) -> {
        });
        on(c, Logout.class, (conn, m) -> account.lastSync = System.currentTimeMillis());
        on(c, RequestResync.class, (conn, m) -> GameServer.send(conn, account.resyncData()));
        on(c, LanguageChangedEvent.class, (conn, m) -> account.profile.setLanguage(Language.fromCode(m.language)));
        on(c, ChangeTutorialStep.class, (conn, m) -> account.setTutorialStep(m.type, m.step));
        on(c, SetPlayerName.class, (conn, m) -> CurrencyUtil.changeName(account.profile, m.name));
        on(c, SetPlayerAvatar.class, (conn, m) -> account.profile.setAvatar(m.unitType));
        on(c, CraftItem.class, (conn, m) -> CraftingUtil.craft(account.profile, m.itemType));
        on(c, EnchantItem.class, (conn, m) -> EnchantingLogic.enchantItem(account.profile, m.hero, m.slot, m.items, m.instant));
        on(c, HeroLineupUpdate.class, (conn, m) -> account.profile.setQueueState(m.type, m.lineup));
        on(c, Action2.class, (conn, m) -> commands.run(conn, m));
        on(c, ActionGroup.class, (conn, m) -> {
            for (Action2 action : m.actions) commands.run(conn, action);
            for (Action2 action : m.upsellActions) commands.run(conn, action);
        });
        on(c, BuyChests.class, battles::openChests);
        on(c, CampaignAttack.class, battles::campaignResult);
        on(c, DifficultyModeAttack.class, battles::challengeResult);
        on(c, RaidTicketResults.class, battles::raidResult);
        on(c, GetArenaInfo.class, battles::arenaInfo);
        on(c, ArenaAttack.class, battles::arenaResult);
        on(c, ExpeditionShopRequest.class, battles::resetExpedition);
        on(c, ExpeditionAttack.class, battles::expeditionResult);
        on(c, GetCryptRaid.class, battles::cryptRaid);
        on(c, StartCryptRaidAttack.class, battles::startCryptRaidAttack);
        on(c, CryptRaidAttack.class, battles::cryptRaidResult);
        // No store is here to check a receipt with: no purchase is verified, and nothing is granted.
        on(c, IAPVerificationRequest.class, (conn, m) -> {
            IAPVerificationResponse response = new IAPVerificationResponse();
            response.verified = false;
            response.purchaseJson = m.purchaseJson;
            GameServer.send(conn, response);
        });
        on(c, SettingsMessage.class, (conn, m) -> account.settings.putAll(m.settings));
        on(c, SendChat.class, social::chat);
        on(c, BlockUser.class, (conn, m) -> social.block(m.userID, true));
        on(c, UnblockUser.class, (conn, m) -> social.block(m.userID, false));
        social.register(c);
    }

    /** The login: the player's data, or the refusal the server was told to give. */
    void login(Connection c, ClientInfo info) {
        ErrorResponse refusal = server.getLoginRefusal();
        if (refusal != null) {
            GameServer.send(c, refusal);
            return;
        }
        account.privateInfo.userID = account.getUserId();
        account.privateInfo.deviceID = info.deviceId;
        account.privateInfo.platform = info.platform.name();
        account.privateInfo.appVersion = String.valueOf(info.versionCode);
        account.privateInfo.language = info.language;
        account.privateInfo.country = info.country;
        account.privateInfo.timestamp = System.currentTimeMillis();
        // Each session starts its random streams from new seeds, given to the client in BootData.
        account.newSeeds(com.prirevik.dragonslayer.arena.AudioTrack.getCachedValues());
        GameServer.send(c, account.bootData());
        GameServer.send(c, social.history());
        if (info.reconnect) GameServer.send(c, new ReconnectionComplete());
    }

    /**
     * The rules refused here what the client did: it is told why, and given the server's state.
     */
    void refuse(Connection c, GruntMessage request, Exception e) {
        ErrorResponse error = new ErrorResponse();
        error.type = GameMessageType.STICKY;
        error.forceShow = false;
        if (e instanceof ClientErrorException) {
            error.text = ErrorMessages.getFormattedErrorMessage(account.profile.getLanguage(), (ClientErrorException) e);
        } else {
            error.text = "The server could not handle " + request.getTypeName();
        }
        server.refusals.add(error.text);
        GameServer.send(c, error);
        GameServer.send(c, account.resyncData());
    }
}
