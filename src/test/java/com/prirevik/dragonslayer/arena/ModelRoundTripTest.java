/*
 * Each test builds a model message, round-trips it with roundTrip under a chosen GruntVersion and
 * checks the copy that is read. The last test instead writes two frames by hand with GruntCodec,
 * to reach values that a normal write cannot produce. roundTrip sets the version on the message
 * object itself, so the last version set is the one written. chat and raid supply the messages,
 * and assertChat and assertRaid check them in both layouts.
 */
package com.prirevik.dragonslayer.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

import java.io.IOException;
import java.util.Date;

import org.junit.Test;

/**
 * Writes model messages that carry lists, maps, nested messages and enums, reads them back
 * through MessageFactory in both layouts, and checks the fallback of an unknown enum ordinal.
 */
public class ModelRoundTripTest {

    static GruntMessage roundTrip(GruntMessage message, GruntVersion version) throws IOException {
        // V2 is the tagged layout and V1 the inline one in the tests below.
        message.setVersion(version);
        GruntOutputStream out = new GruntOutputStream();
        message.writeMessage(out);
        GruntInputStream in = new GruntInputStream(out.toByteArray());
        GruntMessage read = MessageFactory.getInstance().read(in);
        // No bytes left over shows that the reader consumed exactly one frame, neither stopping
        // short nor reading past its end.
        assertEquals("the whole frame is read", 0, in.available());
        return read;
    }

    static Chat chat() {
        Chat chat = new Chat();
        chat.id = 77L;
        chat.channel = ChatChannel.GUILD;
        chat.type = ChatMessageType.JOIN_GUILD_REQUEST;
        chat.message = "let me in";
        // A fixed Date keeps the equality exact, since Date.equals compares milliseconds.
        chat.time = new Date(123456789L);
        chat.sender.userID = 5L;
        chat.sender.name = "Sender";
        chat.sender.avatar = UnitType.MEDUSA;
        chat.guild.guildID = 9L;
        chat.guild.name = "Guild";
        chat.guild.charm = Charm.BEACON;
        // Two entries in the enum-keyed map, which assertChat compares as a whole with equals.
        chat.extra.put(ChatFlag.FLAG_AS_NEW, "1");
        chat.extra.put(ChatFlag.PRIREVIK_STAFF, "yes");
        return chat;
    }

    static CryptRaidData raid() {
        CryptRaidData raid = new CryptRaidData();
        raid.level = 3;
        raid.startTime = 1000L;
        raid.raidActive = true;
        raid.completionBonus.currency = CurrencyType.GUILD_TOKENS;
        raid.completionBonus.amount = 40;
        raid.rules.lines.add("first");
        raid.rules.lines.add("second");
        // The opponents differ in id, completion and power, so assertRaid can tell the second from
        // the first.
        for (int i = 0; i < 2; i++) {
            CryptRaidOpponentSummary opponent = new CryptRaidOpponentSummary();
            opponent.id = 10 + i;
            opponent.completed = i == 1;
            LineupSummary lineup = new LineupSummary();
            lineup.power = 500 + i;
            ExtendedHeroSummary hero = new ExtendedHeroSummary();
            hero.hero.unitType = UnitType.HYDRA;
            hero.hero.rarity = Rarity.PURPLE_2;
            hero.hero.level = 60;
            hero.health = 35;
            lineup.heroes.add(hero);
            opponent.lineups.add(lineup);
            raid.opponents.add(opponent);
        }
        CryptRaidMemberSummary friend = new CryptRaidMemberSummary();
        friend.user.name = "Friend";
        friend.score = 12;
        raid.members.add(friend);
        return raid;
    }

    static void assertChat(Chat expected, Chat actual) {
        assertEquals(expected.id, actual.id);
        assertEquals(expected.channel, actual.channel);
        assertEquals(expected.type, actual.type);
        assertEquals(expected.message, actual.message);
        assertEquals(expected.time, actual.time);
        assertEquals(expected.sender.userID, actual.sender.userID);
        assertEquals(expected.sender.name, actual.sender.name);
        assertEquals(expected.sender.avatar, actual.sender.avatar);
        assertEquals(expected.guild.guildID, actual.guild.guildID);
        assertEquals(expected.guild.charm, actual.guild.charm);
        assertEquals(expected.extra, actual.extra);
    }

    static void assertRaid(CryptRaidData actual) {
        assertEquals(Integer.valueOf(3), actual.level);
        assertEquals(Long.valueOf(1000L), actual.startTime);
        assertTrue(actual.raidActive);
        assertEquals(CurrencyType.GUILD_TOKENS, actual.completionBonus.currency);
        assertEquals(Integer.valueOf(40), actual.completionBonus.amount);
        assertEquals(2, actual.rules.lines.size());
        assertEquals("second", actual.rules.lines.get(1));
        assertEquals(2, actual.opponents.size());
        // Checking index 1 confirms the list order: id 11, completed and power 501 all come from
        // the loop's i = 1.
        CryptRaidOpponentSummary second = actual.opponents.get(1);
        assertEquals(Integer.valueOf(11), second.id);
        assertTrue(second.completed);
        LineupSummary lineup = second.lineups.get(0);
        assertEquals(Integer.valueOf(501), lineup.power);
        ExtendedHeroSummary hero = lineup.heroes.get(0);
        assertEquals(UnitType.HYDRA, hero.hero.unitType);
        assertEquals(Rarity.PURPLE_2, hero.hero.rarity);
        assertEquals(Integer.valueOf(60), hero.hero.level);
        assertEquals(Integer.valueOf(35), hero.health);
        assertEquals("Friend", actual.members.get(0).user.name);
        assertEquals(Integer.valueOf(12), actual.members.get(0).score);
    }

    @Test
    public void taggedLayoutRoundTrips() throws IOException {
        Chat chat = chat();
        assertChat(chat, (Chat) roundTrip(chat, GruntVersion.V2));
        assertRaid((CryptRaidData) roundTrip(raid(), GruntVersion.V2));
    }

    @Test
    public void inlineLayoutRoundTrips() throws IOException {
        Chat chat = chat();
        assertChat(chat, (Chat) roundTrip(chat, GruntVersion.V1));
        assertRaid((CryptRaidData) roundTrip(raid(), GruntVersion.V1));
    }

    @Test
    public void bootDataRoundTrips() throws IOException {
        BootData boot = new BootData();
        boot.revision = 12L;
        boot.header.basicInfo.name = "Hero";
        boot.header.diamonds = 250;
        boot.inventory.deviceID = "device";
        // A full HeroData as a map value, checked with the same assertHero that GruntRoundTripTest
        // uses.
        boot.heroes.categoryInfos.put(UnitType.HYDRA, GruntRoundTripTest.hero(9));
        MailMessage mail = new MailMessage();
        mail.title = "Welcome";
        mail.extra.currencies.put(CurrencyType.GUILD_TOKENS, 5);
        // A MailMessage inside a list, carrying its own currency map keyed by enum.
        boot.entries.add(mail);
        EventDetails event = new EventDetails();
        event.type = SpecialEventType.values()[1];
        event.value2 = 3;
        boot.arena.events.add(event);
        boot.arena.signInConfig.current.start = 10L;
        boot.battle.country = "DE";

        // BootData is round-tripped only in the tagged layout.
        BootData read = (BootData) roundTrip(boot, GruntVersion.V2);
        assertEquals(Long.valueOf(12L), read.revision);
        assertEquals("Hero", read.header.basicInfo.name);
        assertEquals(Integer.valueOf(250), read.header.diamonds);
        assertEquals("device", read.inventory.deviceID);
        GruntRoundTripTest.assertHero(GruntRoundTripTest.hero(9), read.heroes.categoryInfos.get(UnitType.HYDRA));
        assertEquals("Welcome", read.entries.get(0).title);
        assertEquals(Integer.valueOf(5), read.entries.get(0).extra.currencies.get(CurrencyType.GUILD_TOKENS));
        assertEquals(SpecialEventType.values()[1], read.arena.events.get(0).type);
        assertEquals(Integer.valueOf(3), read.arena.events.get(0).value2);
        assertEquals(Long.valueOf(10L), read.arena.signInConfig.current.start);
        assertEquals("DE", read.battle.country);
    }

    @Test
    public void unknownOrdinalFallsBackToDefault() throws IOException {
        // A ResourceUpdate1 frame in the tagged layout whose currency ordinal is past the end of
        // CurrencyType, followed by a random-seed map whose one key is past the end of AudioTrack.
        GruntOutputStream out = new GruntOutputStream();
        // The frame opens with the message name written as a string, which MessageFactory maps to
        // ResourceUpdate.
        GruntCodec.writeString(out, "ResourceUpdate1");
        out.write(43);
        out.write(16);
        // An ordinal five past the last valid one: with 30 values this writes 35, which no
        // constant has.
        GruntCodec.writeInt(out, CurrencyType.getCachedValues().length + 5);
        out.write(16);
        GruntCodec.writeInt(out, 25);
        GruntCodec.writeString(out, "RandomDataUpdate1");
        out.write(43);
        out.write(16);
        GruntCodec.writeInt(out, 1);
        // As a negative number, -3 is outside AudioTrack's ordinals as well, so the map key also
        // falls back.
        GruntCodec.writeInt(out, -3);
        GruntCodec.writeLong(out, 99L);
        GruntInputStream in = new GruntInputStream(out.toByteArray());

        // Both frames come from one stream, so the first read has to stop exactly at its frame's
        // end for the second to parse.
        ResourceUpdate update = (ResourceUpdate) MessageFactory.getInstance().read(in);
        // The unknown ordinal becomes CurrencyType.DEFAULT instead of throwing, and reading
        // carries on to the amount after it.
        assertEquals(CurrencyType.DEFAULT, update.resourceType);
        assertEquals(Integer.valueOf(25), update.amount);
        ArenaRandom random = (ArenaRandom) MessageFactory.getInstance().read(in);
        assertEquals(Long.valueOf(99L), random.seeds.get(AudioTrack.DEFAULT));
        // Nothing is left over, so falling back on the bad ordinals kept the stream aligned.
        assertEquals(0, in.available());
    }
}
