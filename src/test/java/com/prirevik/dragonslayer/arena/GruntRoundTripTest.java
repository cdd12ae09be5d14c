/*
 * Round-trips model messages through the binary encoding. roundTrip writes a message with
 * writeMessage and reads it back through the shared MessageFactory reader, in whatever layout
 * version the message carries. hero builds a HeroData that uses every kind of field: enums, maps
 * keyed by enum, nested messages, and a map inside a nested message. assertHero compares such a
 * hero field by field. ConnectionTest reuses READER, hero and assertHero.
 */
package com.prirevik.dragonslayer.arena;

import static org.junit.Assert.assertEquals;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.MessageReader;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

import java.io.IOException;

import org.junit.Test;

public class GruntRoundTripTest {

    /**
     * ConnectionTest also uses this reader to build both ends of its connection.
     */
    static final MessageReader READER = MessageFactory.getInstance();

    static GruntMessage roundTrip(GruntMessage message) throws IOException {
        GruntOutputStream out = new GruntOutputStream();
        message.writeMessage(out);
        // The reader picks the message class from the bytes alone, so callers cast the result to
        // the type they expect.
        return READER.read(new GruntInputStream(out.toByteArray()));
    }

    static HeroData hero(int level) {
        HeroData hero = new HeroData();
        hero.heroType = UnitType.values()[2];
        hero.rarity = Rarity.values()[1];
        hero.level = level;
        hero.exp = 1234;
        hero.stars = 3;
        hero.skills.put(SkillType.values()[1], 5);
        hero.skills.put(SkillType.values()[2], 7);
        Effect effect = new Effect();
        effect.itemType = ItemType.values()[3];
        effect.level = 2;
        effect.rank = 1;
        effect.count = 4;
        hero.items.put(ItemSlot.TWO, effect);
        HeroBattleData battle = new HeroBattleData();
        battle.health = 80;
        battle.energy = 20;
        // A map inside a nested message, itself held in a map keyed by BattleMode, tests nesting
        // two levels deep.
        battle.modifiers.put(Modifier.ZOMBIE_REVIVED, "true");
        hero.modePersistentData.put(BattleMode.values()[1], battle);
        hero.heroNum = 11;
        hero.isMercenary = true;
        return hero;
    }

    static void assertHero(HeroData expected, HeroData actual) {
        assertEquals(expected.heroType, actual.heroType);
        assertEquals(expected.rarity, actual.rarity);
        assertEquals(expected.level, actual.level);
        assertEquals(expected.exp, actual.exp);
        assertEquals(expected.stars, actual.stars);
        assertEquals(expected.skills, actual.skills);
        // Only slot TWO was filled, so exactly one entry must come back and the reader may add
        // nothing.
        assertEquals(1, actual.items.size());
        Effect effect = actual.items.get(ItemSlot.TWO);
        assertEquals(expected.items.get(ItemSlot.TWO).itemType, effect.itemType);
        // Boxed expected values select assertEquals(Object, Object), which matches the Integer
        // fields.
        assertEquals(Integer.valueOf(2), effect.level);
        assertEquals(Integer.valueOf(1), effect.rank);
        assertEquals(Integer.valueOf(4), effect.count);
        HeroBattleData battle = actual.modePersistentData.get(BattleMode.values()[1]);
        assertEquals(Integer.valueOf(80), battle.health);
        assertEquals(Integer.valueOf(20), battle.energy);
        assertEquals("true", battle.modifiers.get(Modifier.ZOMBIE_REVIVED));
        assertEquals(expected.heroNum, actual.heroNum);
        assertEquals(expected.isMercenary, actual.isMercenary);
    }

    @Test
    public void heroDataTaggedAndInline() throws IOException {
        HeroData hero = hero(42);
        assertHero(hero, (HeroData) roundTrip(hero));
        // V1 writes the inline layout. The copy that is read reports V1, so the reader records
        // which layout it decoded.
        hero.setVersion(GruntVersion.V1);
        HeroData inline = (HeroData) roundTrip(hero);
        assertEquals(GruntVersion.V1, inline.getVersion());
        assertHero(hero, inline);
    }

    @Test
    public void listOfNestedMessages() throws IOException {
        ExpeditionRunData run = new ExpeditionRunData();
        for (int i = 0; i < 2; i++) {
            DefenderData defender = new DefenderData();
            // Values differ with i, so a defender that was swapped or repeated would fail the
            // checks below.
            defender.userInfo.userID = 100L + i;
            defender.userInfo.name = "defender" + i;
            defender.userInfo.userLastActive = 5L;
            defender.userInfo.level = 30 + i;
            defender.userInfo.avatar = UnitType.values()[1];
            defender.userInfo.vipLevel = 2;
            defender.userInfo.guildID = 9L;
            defender.userInfo.guildRole = GuildRole.values()[0];
            defender.heroes.add(hero(10 + i));
            run.defenders.add(defender);
        }
        run.nodesDefeated = 3;
        ExpeditionRunData read = (ExpeditionRunData) roundTrip(run);
        assertEquals(2, read.defenders.size());
        for (int i = 0; i < 2; i++) {
            DefenderData defender = read.defenders.get(i);
            assertEquals(Long.valueOf(100L + i), defender.userInfo.userID);
            assertEquals("defender" + i, defender.userInfo.name);
            assertEquals(Integer.valueOf(30 + i), defender.userInfo.level);
            assertEquals(1, defender.heroes.size());
            assertHero(run.defenders.get(i).heroes.get(0), defender.heroes.get(0));
        }
        assertEquals(Integer.valueOf(3), read.nodesDefeated);
    }
}
