// Stand-in for the game server: the project's protocol on a local socket, its player and the others in memory.
package com.prirevik.dragonslayer.server;

import com.prirevik.dragonslayer.Platform;
import com.prirevik.dragonslayer.PlatformType;
import com.prirevik.dragonslayer.ServerEnvironment;
import com.prirevik.dragonslayer.arena.Chat;
import com.prirevik.dragonslayer.arena.ChatChannel;
import com.prirevik.dragonslayer.arena.ClientInfo;
import com.prirevik.dragonslayer.arena.ErrorResponse;
import com.prirevik.dragonslayer.arena.GameMessageType;
import com.prirevik.dragonslayer.arena.MessageFactory;
import com.prirevik.dragonslayer.game.campaign.DailySignIn;
import com.prirevik.dragonslayer.game.campaign.EventManager;
import com.prirevik.dragonslayer.network.ZlibCipher;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.ConnectionBuilder;
import com.prirevik.net.core.ConnectionListener;
import com.prirevik.net.core.NetworkException;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Accepts the game's connections on this machine and answers what the client sends from the one
 * player it holds; a login from another device is another player's. Every request is handled on
 * one worker thread, in arrival order, so each player's state changes one request at a time.
 */
public class GameServer {
    static final Logger LOG = Logger.getLogger(GameServer.class.getName());
    public static final long USER_ID = 100001L;

    private final PlayerAccount account;
    /** The other players the server holds (PlayerAccount.others): guilds to find and join, members. */
    public final List<PlayerAccount> others = PlayerAccount.others(USER_ID + 100);
    private ExecutorService worker;
    final List<Connection> clients = new CopyOnWriteArrayList<Connection>();
    /** The player each connection plays, from its login on. */
    final Map<Connection, PlayerAccount> players = new ConcurrentHashMap<Connection, PlayerAccount>();
    /** The other players' accounts, by the device they log in from. */
    private final Map<String, PlayerAccount> devices = new ConcurrentHashMap<String, PlayerAccount>();
    private final AtomicLong lastUserId = new AtomicLong(USER_ID);
    private ServerSocket serverSocket;
    private volatile ErrorResponse loginRefusal;
    /** The texts of the errors the server answered requests with, in order. */
    final List<String> refusals = new CopyOnWriteArrayList<String>();

    public GameServer() {
        this(PlayerAccount.newPlayer(USER_ID));
    }

    public GameServer(PlayerAccount account) {
        this.account = account;
    }

    public PlayerAccount getAccount() {
        return account;
    }

    /** Listens on the given port of this machine (0: any free port). */
    public synchronized void start(int port) throws IOException {
        if (serverSocket != null) return;
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        worker = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "game server");
            t.setDaemon(true);
            return t;
        });
        // The server's sign-in calendar is what its rules go by. (In the game's JVM the client
        // sets the same calendar from BootData; EventManager is the client's, so only main() sets it.)
        DailySignIn.setConfig(account.events.signInConfig);
        Thread acceptor = new Thread(this::acceptLoop, "game server accept " + serverSocket.getLocalPort());
        acceptor.setDaemon(true);
        acceptor.start();
        LOG.info("game server listening on " + serverSocket.getLocalSocketAddress());
    }

    public synchronized int getPort() {
        return serverSocket == null ? -1 : serverSocket.getLocalPort();
    }

    /** Waits until the request being handled now (if any) is through: requests run in order on one worker. */
    void settle() throws Exception {
        ExecutorService worker;
        synchronized (this) {
            worker = this.worker;
        }
        worker.submit(() -> { }).get(5, TimeUnit.SECONDS);
    }

    /** Closes the listening socket and every client connection. */
    public synchronized void stop() {
        if (serverSocket == null) return;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        serverSocket = null;
        for (Connection c : clients) c.close();
        clients.clear();
        worker.shutdown();
        try {
            worker.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * From now on every login is answered with this error instead of the player's data, as a
     * server that turns players away does; null lets them in again.
     */
    public void refuseLogins(GameMessageType type, String text) {
        if (text == null) {
            loginRefusal = null;
            return;
        }
        ErrorResponse refusal = new ErrorResponse();
        refusal.type = type;
        refusal.text = text;
        refusal.forceShow = false;
        loginRefusal = refusal;
    }

    ErrorResponse getLoginRefusal() {
        return loginRefusal;
    }

    /**
     * Sends the chat to every player logged in but the one given: a guild's chat to its members, and
     * none to those who blocked its sender.
     */
    void broadcast(Chat chat, Connection except) {
        for (Map.Entry<Connection, PlayerAccount> to : players.entrySet()) {
            PlayerAccount player = to.getValue();
            if (to.getKey() == except || player.blocked.contains(chat.sender.userID)) continue;
            if (chat.channel != ChatChannel.GUILD || player.guild != null && player.guild.summary.guildID.equals(chat.guild.guildID)) send(to.getKey(), chat);
        }
    }

    /**
     * The account a login from the device plays: the held player's (its device's, or the first
     * device's to log in), else another player's, new at its device's first login (and at every
     * login that names no device).
     */
    private PlayerAccount accountFor(String device) {
        if (account.privateInfo.timestamp == 0L || Objects.equals(account.privateInfo.deviceID, device)) return account;
        if (device == null || device.isEmpty()) return PlayerAccount.newPlayer(lastUserId.incrementAndGet());
        return devices.computeIfAbsent(device, d -> PlayerAccount.newPlayer(lastUserId.incrementAndGet()));
    }

    /** A connection plays, from its login on, the account its device names. */
    private void login(Connection c, ClientInfo info) {
        if (players.containsKey(c)) return; // its own handlers answer a later login
        Requests requests = new Requests(this, accountFor(info.deviceId));
        players.put(c, requests.account);
        requests.register(c);
        requests.login(c, info);
    }

    static void send(Connection c, GruntMessage message) {
        try {
            c.send(message);
        } catch (NetworkException e) {
            LOG.log(Level.INFO, "could not send " + message.getTypeName(), e);
        }
    }

    private void acceptLoop() {
        ServerSocket listening;
        ExecutorService worker;
        synchronized (this) {
            listening = serverSocket;
            worker = this.worker;
        }
        while (listening != null && !listening.isClosed()) {
            try {
                Socket socket = listening.accept();
                socket.setTcpNoDelay(true);
                Connection connection = new ConnectionBuilder(MessageFactory.getInstance()).socket(socket).executor(worker)
                        .readTimeout(0).wrapper(ZlibCipher.class).listener(new ConnectionListener() {
                            @Override
                            public void onOpened(Connection c) {
                                clients.add(c);
                            }

                            @Override
                            public void onClosed(Connection c) {
                                clients.remove(c);
                                players.remove(c);
                            }
                        }).build();
                connection.addHandler(ClientInfo.class, this::login);
                connection.open();
            } catch (SocketException e) {
                return; // closed by stop()
            } catch (IOException | NetworkException e) {
                LOG.log(Level.WARNING, "could not accept a connection", e);
            }
        }
    }

    /**
     * Runs the stand-ins alone: the game server on ServerEnvironment.LOCAL's port and the content
     * server on port 10070, its archives built from the placeholder assets (the working directory
     * is the project's root unless the first argument names it).
     */
    public static void main(String[] args) throws Exception {
        Platform.setPlatform(PlatformType.SERVER);
        File root = new File(args.length > 0 ? args[0] : ".");
        GameServer game = new GameServer();
        EventManager.setEventConfig(game.getAccount().events);
        game.start(ServerEnvironment.LOCAL.getPort());
        ContentServer content = new ContentServer(root);
        content.start(ContentServer.PORT);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            content.stop();
            game.stop();
        }));
        Thread.currentThread().join();
    }
}
