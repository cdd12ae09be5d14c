/*
 * Sends messages between two real sockets on the loopback interface, to check that Connection
 * frames them, wraps them and dispatches them to listeners. The client connects to a server port
 * chosen by the system, and the accepted socket is wrapped in a second Connection. Both ends use
 * ZlibCipher, because each side's wrapIn has to undo the other side's wrapOut. The server side's
 * listener feeds a blocking queue that the test polls with a timeout.
 */
package com.prirevik.dragonslayer.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirevik.dragonslayer.network.ZlibCipher;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.ConnectionBuilder;
import com.prirevik.net.core.MessageListener;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ConnectionTest {

    @Test
    public void handlerReceivesAMessageSentOverASocket() throws Exception {
        final BlockingQueue<HeroData> received = new ArrayBlockingQueue<HeroData>(4);
        // Port 0 lets the system pick a free port, which getLocalPort then reads back.
        try (ServerSocket server = new ServerSocket(0)) {
            Connection client = new ConnectionBuilder(GruntRoundTripTest.READER).host("127.0.0.1").port(server.getLocalPort())
                    .connectTimeout(5000).wrapper(ZlibCipher.class).build();
            // Opening before accept works because the TCP connection completes into the listen
            // backlog.
            client.open();
            Socket accepted = server.accept();
            Connection serverSide = new ConnectionBuilder(GruntRoundTripTest.READER).socket(accepted).wrapper(ZlibCipher.class).build();
            serverSide.addHandler(HeroData.class, new MessageListener<HeroData>() {
                @Override
                public void onMessage(Connection connection, HeroData message) {
                    received.add(message);
                }
            });
            serverSide.open();
            client.send(GruntRoundTripTest.hero(7));
            client.send(GruntRoundTripTest.hero(8));
            // Each poll waits up to five seconds and returns null on timeout. Reading 7 and then 8
            // checks that messages arrive in the order they were sent.
            HeroData first = received.poll(5, TimeUnit.SECONDS);
            HeroData second = received.poll(5, TimeUnit.SECONDS);
            GruntRoundTripTest.assertHero(GruntRoundTripTest.hero(7), first);
            assertEquals(Integer.valueOf(8), second.level);
            client.close();
            serverSide.close();
            assertTrue(!client.isOpen());
        }
    }
}
