// Stand-in for the phone that runs the game: starts the server stand-ins on this machine, launches
// AndroidLauncher as the system would, and drives the frames on the GPU stand-in, saving screenshots.
package com.prirevik.dragonslayer.device;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.prirevik.dragonslayer.ServerEnvironment;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.server.ContentServer;
import com.prirevik.dragonslayer.server.GameServer;

/**
 * {@code xvfb-run -a mvn -B test -Dtest=Start} runs the game for {@code start.seconds} (60) and saves a
 * screenshot at each of the seconds listed in {@code start.shots} (and at the end) in {@code start.dir}
 * (target/screens). With {@code start.intro=done} the stand-in's new player has played the intro
 * tutorial (a scripted fight played by touch), so the game goes on to the main menu. At the second
 * {@code start.away}, if given, the player leaves the game for three minutes and comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        GameServer server = new GameServer();
        if ("done".equals(System.getProperty("start.intro"))) {
            server.getAccount().setTutorialStep(TutorialType.INTRO, 72); // the intro act's target count
        }
        server.start(ServerEnvironment.LOCAL.getPort());
        ContentServer content = new ContentServer(new File("."));
        content.start(ContentServer.PORT);
        File dir = new File(System.getProperty("start.dir", "target/screens"));
        dir.mkdirs();
        long seconds = Long.getLong("start.seconds", 60);
        String[] shots = System.getProperty("start.shots", "").split(",");
        try {
            Phone.launch();
            Phone.showSurface(Integer.getInteger("start.width", 1280), Integer.getInteger("start.height", 720));
            long started = System.currentTimeMillis();
            int next = 0;
            long away = Long.getLong("start.away", -1) * 1000;
            for (long elapsed = 0; elapsed < seconds * 1000; elapsed = System.currentTimeMillis() - started) {
                if (away >= 0 && elapsed >= away) {
                    Phone.leaveFor(TimeUnit.MINUTES.toMillis(3));
                    away = -1;
                }
                Phone.drawFrame();
                // Runs the main looper's due messages after each frame, which a device's main
                // thread would run on its own.
                ShadowLooper.idleMainLooper();
                if (next < shots.length && !shots[next].isEmpty() && elapsed >= Double.parseDouble(shots[next]) * 1000) {
                    Phone.screenshot(new File(dir, "screen-" + shots[next++] + "s.png"));
                }
                // Frames come about every 15 ms plus the frame's own time, not paced by a
                // display's vsync.
                Thread.sleep(15);
            }
            Phone.screenshot(new File(dir, "screen-end.png"));
        } finally {
            content.stop();
            server.stop();
        }
    }
}
