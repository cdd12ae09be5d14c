/*
 * Checks the game data tables three ways. The first test puts a handler on the root logger that
 * collects warnings from com.prirevik loggers. It then initializes every class under the data
 * package, which runs the static setup that builds the tables. After that it hands every bundled
 * .tab body to GameStats.loadAll and expects no report. The second test reloads one table with an
 * extra column, and the third rolls cave loot under an item drop event. GameStats tables, the
 * event config and the platform are static state shared with other tests, so each test restores
 * them in a finally block.
 */
package com.prirevik.dragonslayer.game.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirevik.common.random.GameRandom;
import com.prirevik.dragonslayer.Platform;
import com.prirevik.dragonslayer.PlatformType;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.EventDetails;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.SpecialEventType;
import com.prirevik.dragonslayer.arena.SpecialEvents;
import com.prirevik.dragonslayer.game.campaign.EventManager;
import com.prirevik.dragonslayer.game.data.mountain.MountainStats;
import com.prirevik.dragonslayer.game.data.unit.ProjectileStats;
import com.prirevik.dragonslayer.game.entity.EffectType;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * Every table the game data classes register loads from the bundled copy, and again through the
 * login's GameStats.loadAll, with no missing row, unknown column or bad cell reported.
 */
public class GameStatsTest {

    @Test
    public void everyTableLoadsWithoutReports() throws Exception {
        // Each entry holds the message, plus the thrown exception's toString when there is one.
        final List<String> reports = new ArrayList<String>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord r) {
                // Only WARNING and SEVERE records count, and only from the game's own loggers, so
                // library warnings do not fail the test.
                if (r.getLevel().intValue() >= Level.WARNING.intValue() && r.getLoggerName().startsWith("com.prirevik")) {
                    reports.add(r.getMessage() + (r.getThrown() == null ? "" : " " + r.getThrown()));
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // A handler on the root logger sees the records of every logger that passes them up to it.
        // It is removed in finally so that later tests do not feed this list.
        Logger.getLogger("").addHandler(handler);
        try {
            // the tables are built by the static setup of the classes that hold them
            Path root = Paths.get(GameStats.class.getResource("GameStats.class").toURI()).getParent();
            try (Stream<Path> classes = Files.walk(root)) {
                for (Path p : (Iterable<Path>) classes.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    // A relative path such as unit/UnitStats.class becomes unit.UnitStats. Nested
                    // classes such as GameStats$1 are loaded too.
                    String name = root.relativize(p).toString().replace(".class", "").replace('/', '.');
                    // Class.forName with one argument initializes the class, so its static setup
                    // runs and its tables load here.
                    Class.forName(GameStats.class.getPackage().getName() + "." + name);
                }
            }
            // the login hands the server's copies to loadAll; here the bundled ones
            Map<String, String> bodies = new HashMap<String, String>();
            // The parent of the unit folder is the data resource root, and the walk below covers
            // every subfolder of it.
            Path data = Paths.get(GameStats.class.getResource("unit/unitstats.tab").toURI()).getParent().getParent();
            try (Stream<Path> tables = Files.walk(data)) {
                for (Path p : (Iterable<Path>) tables.filter(f -> f.toString().endsWith(".tab"))::iterator) {
                    // Tables are keyed by bare file name, the form loadAll receives here.
                    bodies.put(p.getFileName().toString(), new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
                }
            }
            // This stops an empty walk from letting loadAll pass with nothing to check.
            assertTrue(bodies.size() > 100);
            GameStats.loadAll(bodies);
        } finally {
            Logger.getLogger("").removeHandler(handler);
        }
        // Comparing strings puts every collected report into the failure message, and the string
        // is "[]" when there are none.
        assertEquals("loader reports", "[]", reports.toString());
    }

    @Test
    public void aColumnTheClientDoesNotKnowLeavesTheOtherColumnsInPlace() throws Exception {
        String table = "projectilestats.tab";
        String body = new String(Files.readAllBytes(Paths.get(ProjectileStats.class.getResource(table).toURI())), StandardCharsets.UTF_8);
        // a newer server's copy with a column of its own right after the key column
        GameStats.loadAll(Collections.singletonMap(table, body.replaceAll("(?m)^(\\w+)\t", "$1\t7\t")));
        try {
            // These are the values the unchanged table gives. If cells were read by position, the
            // inserted 7 would shift them and the reads would differ.
            assertEquals(600f, ProjectileStats.getMinLaunchSpeed(EffectType.CATAPULT_KNIGHT_0), 0f);
            assertEquals(900f, ProjectileStats.getMaxLaunchSpeed(EffectType.CATAPULT_KNIGHT_0), 0f);
        } finally {
            // The original body is reloaded so that later tests see the bundled values.
            GameStats.loadAll(Collections.singletonMap(table, body));
        }
    }

    /** An item drop event over the caves alone doubles the caves' loot (tier one: one vial, one philter). */
    @Test
    public void aCavesItemDropEventDoublesTheCavesLoot() {
        Platform.setPlatform(PlatformType.SERVER); // no game here to run the client's daily bonus timer
        EventDetails event = new EventDetails();
        event.type = SpecialEventType.ITEM_DROP_BONUS;
        // value1 and value2 name the same mode, so the event covers the caves alone.
        event.value1 = BattleMode.THE_MOUNTAIN_CAVES.ordinal();
        event.value2 = BattleMode.THE_MOUNTAIN_CAVES.ordinal();
        event.value3 = ItemType.DEFAULT.ordinal(); // every item
        event.value4 = 2;
        // The event must not have ended while the test runs, so it ends at Long.MAX_VALUE.
        event.endTime = Long.MAX_VALUE;
        SpecialEvents events = new SpecialEvents();
        events.events.add(event);
        try {
            EventManager.setEventConfig(events);
            List<String> loot = new ArrayList<String>();
            // Seed 1 makes the roll repeat, so the exact list below can be asserted.
            for (ItemSummary drop : MountainStats.getInstance().rollLoot(BattleMode.THE_MOUNTAIN_CAVES, Tier.ONE, new GameRandom(1L))) {
                loot.add(drop.item + " x" + drop.count);
            }
            assertEquals("[EXP_VIAL x2, EXP_PHILTER x2]", loot.toString());
        } finally {
            // An empty config and a null platform leave no event or platform for other tests.
            EventManager.setEventConfig(new SpecialEvents());
            Platform.setPlatform(null);
        }
    }
}
