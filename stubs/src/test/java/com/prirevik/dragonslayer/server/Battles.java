// Stand-in for the game server's battle results: campaign, raids, challenges, chests, fight pit, expeditions.
package com.prirevik.dragonslayer.server;

import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.arena.AddInProgressCryptAttack;
import com.prirevik.dragonslayer.arena.ArenaAttack;
import com.prirevik.dragonslayer.arena.ArenaDemotion;
import com.prirevik.dragonslayer.arena.ArenaInfo;
import com.prirevik.dragonslayer.arena.ArenaMode;
import com.prirevik.dragonslayer.arena.ArenaPromotion;
import com.prirevik.dragonslayer.arena.ArenaRandom;
import com.prirevik.dragonslayer.arena.ArenaReward;
import com.prirevik.dragonslayer.arena.ArenaRow;
import com.prirevik.dragonslayer.arena.ArenaUnit;
import com.prirevik.dragonslayer.arena.ArenaUpdateMessage;
import com.prirevik.dragonslayer.arena.AudioTrack;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.BattleResult;
import com.prirevik.dragonslayer.arena.BuyChests;
import com.prirevik.dragonslayer.arena.CampaignAttack;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.CryptRaidAttack;
import com.prirevik.dragonslayer.arena.CryptRaidData;
import com.prirevik.dragonslayer.arena.CryptRaidHeroesUpdate;
import com.prirevik.dragonslayer.arena.CryptRaidMemberSummary;
import com.prirevik.dragonslayer.arena.CryptRaidOpponentSummary;
import com.prirevik.dragonslayer.arena.CryptRaidUpdate;
import com.prirevik.dragonslayer.arena.DefenderData;
import com.prirevik.dragonslayer.arena.DifficultyModeAttack;
import com.prirevik.dragonslayer.arena.ExpeditionAttack;
import com.prirevik.dragonslayer.arena.ExpeditionRunData;
import com.prirevik.dragonslayer.arena.ExpeditionShopRequest;
import com.prirevik.dragonslayer.arena.ExtendedHeroSummary;
import com.prirevik.dragonslayer.arena.GetArenaInfo;
import com.prirevik.dragonslayer.arena.GetCryptRaid;
import com.prirevik.dragonslayer.arena.HeroBattleData;
import com.prirevik.dragonslayer.arena.HeroData;
import com.prirevik.dragonslayer.arena.HeroLineup;
import com.prirevik.dragonslayer.arena.HeroLineupUpdate;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.LineupBattleType;
import com.prirevik.dragonslayer.arena.LineupSummary;
import com.prirevik.dragonslayer.arena.MercenaryHeroData;
import com.prirevik.dragonslayer.arena.NodeReward;
import com.prirevik.dragonslayer.arena.RaidTicketResults;
import com.prirevik.dragonslayer.arena.RemoveInProgressCryptAttack;
import com.prirevik.dragonslayer.arena.ResetExpeditionResponse;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.arena.StartArenaAttackResponse;
import com.prirevik.dragonslayer.arena.StartCryptRaidAttack;
import com.prirevik.dragonslayer.arena.StartCryptRaidAttackResponse;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.game.campaign.ChestRewards;
import com.prirevik.dragonslayer.game.campaign.CryptRaidRewards;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.campaign.ExpeditionLogic;
import com.prirevik.dragonslayer.game.campaign.FightPitService;
import com.prirevik.dragonslayer.game.campaign.GameModes;
import com.prirevik.dragonslayer.game.campaign.LootCalculator;
import com.prirevik.dragonslayer.game.data.Tier;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.data.misc.TeamLevelStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.net.core.Connection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The results the client reports after a fight or a chest, applied with the client's rules. What
 * the client rolled from the random streams the server seeded (chests, raids) the server rolls
 * again from the same seeds; what the client's battle decided (stars, the loot the battle dropped)
 * it takes as reported. A stream the client used up gets a new seed (ArenaRandom).
 */
class Battles {
    final Requests requests;
    final PlayerAccount account;

    Battles(Requests requests) {
        this.requests = requests;
        this.account = requests.account;
    }

    private void reseed(Connection c, AudioTrack... tracks) {
        ArenaRandom random = new ArenaRandom();
        random.seeds.putAll(account.newSeeds(tracks));
        GameServer.send(c, random);
    }

    /** Chests: rolled again here from the CHEST stream, which goes on from there on both sides. */
    void openChests(Connection c, BuyChests m) throws ClientErrorException {
        ChestRewards.openChest(account.profile, m.chestType, m.rolls, account.contentUpdate());
    }

    void campaignResult(Connection c, CampaignAttack m) throws ClientErrorException {
        PlayerProfile p = account.profile;
        CampaignManager.completeBattle(p, m.difficulty, m.lower, m.upper, m.expectedOutcome, m.searchHeroCount, m.rarity, m.units);
        account.saveStage(m.difficulty, m.lower, m.upper);
        p.setLastBattle(System.currentTimeMillis());
        // A lost level is fought again from the same seeds; a won one goes on from new ones.
        if (m.expectedOutcome == BattleResult.WIN) reseed(c, AudioTrack.LOOT, AudioTrack.COMBAT);
    }

    void challengeResult(Connection c, DifficultyModeAttack m) throws ClientErrorException {
        Tier tier = Tier.getAll()[Math.max(0, Math.min(Tier.getAll().length, m.tierNumber) - 1)];
        GameModes.completeRun(account.profile, m.mode, tier, m.expectedOutcome, m.searchHeroCount, m.rarity, m.units, m.searchGuild);
        account.profile.setLastBattle(System.currentTimeMillis());
        if (m.expectedOutcome == BattleResult.WIN) reseed(c, AudioTrack.LOOT, AudioTrack.COMBAT);
    }

    /**
     * A raid with raid tickets: the sweeps are rolled here from the LOOT stream as the client
     * rolled them, then the stream gets a new seed.
     */
    void raidResult(Connection c, RaidTicketResults m) throws ClientErrorException {
        PlayerProfile p = account.profile;
        CampaignDifficulty campaign = m.difficulty;
        int chapter = m.dmgThreshold;
        int stage = m.costThreshold;
        int sweeps = m.outcomes.size();
        CampaignManager.raidCampaign(p, campaign, chapter, stage, sweeps);
        Map<ItemType, ItemSummary> aggregate = new HashMap<ItemType, ItemSummary>();
        for (int i = 0; i < sweeps; i++) {
            Map<ItemType, ItemSummary> loot = LootCalculator.computeStageLootMap(p, campaign, chapter, stage);
            Collection<ItemSummary> lootList = LootCalculator.computeStageLootList(p, campaign, chapter, stage);
            ItemSummary ticketLoot = LootCalculator.computeRaidTicketLoot(p, campaign);
            LootCalculator.applyLootCollection(p, loot.values());
            LootCalculator.applySingleLoot(p, ticketLoot);
            LootCalculator.mergeLootCollection(loot, lootList);
            LootCalculator.mergeLootEntry(loot, ticketLoot);
            p.setFlag(ProfileFlag.NO_LOOT_LAST_BATTLE, !LootCalculator.hasPositiveLoot(loot.values()));
            LootCalculator.mergeLootCollection(aggregate, loot.values());
        }
        CampaignManager.sweepBattles(p, campaign, chapter, stage, sweeps, aggregate.values());
        account.saveStage(campaign, chapter, stage);
        reseed(c, AudioTrack.LOOT);
    }

    /** The player's row in the fight pit's league, with its defense. */
    ArenaRow ownRow() {
        PlayerProfile p = account.profile;
        ArenaUnit unit = new ArenaUnit();
        unit.user = account.basicInfo();
        unit.guild = account.guild == null ? new com.prirevik.dragonslayer.arena.BasicGuildInfo() : account.guild.summary;
        unit.rank = 1;
        unit.rating = p.getCounter("fightPit_rating");
        unit.wins = p.getCounter(ProfileFlag.FIGHT_PIT_VICTORIES);
        unit.losses = p.getCounter("fightPit_losses");
        unit.power = teamPower();
        unit.teamPower = teamPower();
        unit.totalPower = totalPower();
        ArenaRow row = new ArenaRow();
        row.unit = unit;
        row.rank = 1;
        row.power = unit.power;
        row.lastUpdated = System.currentTimeMillis();
        for (HeroData hero : defenseLineup(LineupBattleType.FIGHT_PIT_DEFENSE)) row.rewards.add(summary(DataConverters.toRuntimeUnit(hero)));
        return row;
    }

    /** A hero as a league row lists it. */
    static ArenaReward summary(UnitStatBlock hero) {
        ArenaReward summary = new ArenaReward();
        summary.unitType = hero.getKind();
        summary.rarity = hero.getState();
        summary.level = hero.getLevel();
        summary.stars = hero.getAscension();
        return summary;
    }

    /**
     * The league's rivals, best first. Nobody else plays here, so the rivals are the player's
     * defense as other players field it, as it stands, a level lower for each place down the
     * league; in a new league the player starts third.
     */
    List<ArenaRow> league() {
        if (account.league.isEmpty()) {
            for (int i = 0; i < 4; i++) {
                ArenaRow rival = ownRow();
                rival.unit.user.userID = account.getUserId() + 1 + i;
                rival.unit.user.name = "Shadow " + (i + 1) + " of " + rival.unit.user.name;
                rival.unit.guild = new com.prirevik.dragonslayer.arena.BasicGuildInfo();
                account.league.add(rival);
            }
            account.arenaPlace = 2;
        }
        for (int i = 0; i < account.league.size(); i++) {
            ArenaRow rival = account.league.get(i);
            rival.rewards.clear();
            rival.power = 0;
            for (HeroData hero : defenseLineup(LineupBattleType.FIGHT_PIT_DEFENSE)) {
                UnitStatBlock copy = DamageUtil.createEntity(hero.heroType, hero.rarity, hero.stars, Math.max(1, hero.level - 1 - i));
                rival.rewards.add(summary(copy));
                rival.power += UnitStats.getPower(copy);
            }
            rival.unit.power = rival.unit.teamPower = rival.power;
        }
        return account.league;
    }

    /** The rival of that user in the player's league, or null. */
    ArenaRow rival(long userId) {
        for (ArenaRow rival : league()) {
            if (rival.unit.user.userID == userId) return rival;
        }
        return null;
    }

    /** The player's strongest heroes, strongest first. */
    List<UnitStatBlock> strongest(int count) {
        List<UnitStatBlock> all = new ArrayList<UnitStatBlock>();
        for (UnitStatBlock hero : account.profile.getProfiles()) all.add(hero);
        all.sort((a, b) -> UnitStats.getPower(b) - UnitStats.getPower(a));
        return all.subList(0, Math.min(count, all.size()));
    }

    /** The power of the five strongest heroes, the team the player fields. */
    int teamPower() {
        int total = 0;
        for (UnitStatBlock hero : strongest(5)) total += UnitStats.getPower(hero);
        return total;
    }

    int totalPower() {
        int total = 0;
        for (UnitStatBlock hero : account.profile.getProfiles()) total += UnitStats.getPower(hero);
        return total;
    }

    void arenaInfo(Connection c, GetArenaInfo m) {
        GameServer.send(c, arenaInfo());
    }

    /** The player's league in its order, the player among its rivals, and the player's division. */
    ArenaInfo arenaInfo() {
        ArenaInfo info = new ArenaInfo();
        info.leagueData.addAll(league());
        info.leagueData.add(account.arenaPlace, ownRow());
        for (int i = 0; i < info.leagueData.size(); i++) info.leagueData.get(i).rank = info.leagueData.get(i).unit.rank = i + 1;
        info.yourInfo = info.leagueData.get(account.arenaPlace);
        info.yourRank = info.yourInfo.rank;
        info.yourTier = account.arenaTier;
        info.yourDivision = account.arenaDivision;
        return info;
    }

    /**
     * A fight pit attack begins (the command's rules ran already): the defender's lineup, and new
     * seeds for the fight.
     */
    void startArenaAttack(Connection c, long defenderId) {
        StartArenaAttackResponse response = new StartArenaAttackResponse();
        response.defendingUserID = defenderId;
        ArenaRow rival = rival(defenderId);
        response.heroes = new ArrayList<HeroData>(rival == null ? defenseLineup(LineupBattleType.FIGHT_PIT_DEFENSE) : team(rival));
        response.arenaRandom = new ArenaRandom();
        response.arenaRandom.seeds.putAll(account.newSeeds(AudioTrack.FIGHT_PIT));
        GameServer.send(c, response);
    }

    /** A rival's heroes, as its row lists them. */
    static List<HeroData> team(ArenaRow rival) {
        List<HeroData> heroes = new ArrayList<HeroData>();
        for (ArenaReward hero : rival.rewards) heroes.add(DataConverters.toSavedUnit(DamageUtil.createEntity(hero.unitType, hero.rarity, hero.stars, hero.level)));
        return heroes;
    }

    /** The heroes of a saved lineup, or the strongest five when none is saved. */
    List<HeroData> defenseLineup(LineupBattleType type) {
        List<HeroData> heroes = new ArrayList<HeroData>();
        HeroLineup lineup = account.profile.getQueueState(type);
        if (lineup != null) {
            for (UnitType kind : lineup.heroes) {
                UnitStatBlock hero = account.profile.findHero(kind);
                if (hero != null) heroes.add(DataConverters.toSavedUnit(hero));
            }
        }
        if (heroes.isEmpty()) {
            for (UnitStatBlock hero : strongest(5)) heroes.add(DataConverters.toSavedUnit(hero));
        }
        return heroes;
    }

    /**
     * A fight pit result: a win over a rival ranked above the player swaps their places, a loss
     * lets the rival below pass the player. The first place goes up a division and the last down,
     * each into a new league, and the client is told of it as its handlers expect.
     */
    void arenaResult(Connection c, ArenaAttack m) throws ClientErrorException {
        PlayerProfile p = account.profile;
        List<ArenaRow> league = league();
        int beaten = league.indexOf(rival(m.defendingUserID));
        if (m.outcome == BattleResult.WIN) {
            FightPitService.refreshFightPitUnits(p, m.heroes);
            p.setFlag(ProfileFlag.FIGHT_PIT_VICTORIES, p.getCounter(ProfileFlag.FIGHT_PIT_VICTORIES) + 1);
            if (beaten >= 0 && beaten < account.arenaPlace) {
                league.add(account.arenaPlace - 1, league.remove(beaten));
                account.arenaPlace = beaten;
            }
        } else {
            p.setCounter("fightPit_losses", p.getCounter("fightPit_losses") + 1);
            if (account.arenaPlace < league.size()) account.arenaPlace++;
        }
        p.setLastBattle(System.currentTimeMillis());
        if (account.arenaPlace == 0 && changeDivision(true)) {
            ArenaPromotion promotion = new ArenaPromotion();
            promotion.unclaimedArenaPromotionTier = account.arenaTier;
            promotion.unclaimedArenaPromotionDivision = account.arenaDivision;
            // The promotion's reward waits to be claimed, as the client keeps it (ServerTimeHandler).
            p.getData().mode = account.arenaTier;
            p.getData().count = account.arenaDivision;
            GameServer.send(c, promotion);
        } else if (account.arenaPlace == league.size() && changeDivision(false)) {
            ArenaDemotion demotion = new ArenaDemotion();
            demotion.unclaimedArenaDemotionTier = account.arenaTier;
            demotion.unclaimedArenaDemotionDivision = account.arenaDivision;
            // As the client keeps it (RegionInfoHandler), until it is cleared.
            p.getData().altMode = account.arenaTier;
            p.getData().altCount = account.arenaDivision;
            GameServer.send(c, demotion);
        } else {
            return;
        }
        ArenaUpdateMessage update = new ArenaUpdateMessage();
        update.updateInfo = arenaInfo();
        GameServer.send(c, update);
    }

    /**
     * Moves the player a division up or down, into a new league; false at the top (the
     * challengers) or the bottom (copper's third).
     */
    boolean changeDivision(boolean up) {
        ArenaMode tier = account.arenaTier;
        int division = account.arenaDivision + (up ? -1 : 1);
        if (division < 1) {
            if (tier == ArenaMode.CHALLENGER) return false;
            tier = ArenaMode.getCachedValues()[tier.ordinal() + 1];
            division = tier == ArenaMode.CHALLENGER ? 1 : 3;
        } else if (division > (tier == ArenaMode.CHALLENGER ? 1 : 3)) {
            if (tier == ArenaMode.COPPER) return false;
            tier = ArenaMode.getCachedValues()[tier.ordinal() - 1];
            division = 1;
        }
        account.arenaTier = tier;
        account.arenaDivision = division;
        account.league.clear();
        return true;
    }

    /**
     * A new expedition run (a reset, or the first one): its defenders are lineups of the team's
     * own heroes, at the team's level, as nobody else plays here.
     */
    void resetExpedition(Connection c, ExpeditionShopRequest m) throws ClientErrorException {
        PlayerProfile p = account.profile;
        int resetsDone = p.getCounter("expeditionReset");
        if (!m.refresh) {
            if (ExpeditionLogic.getExpeditionResetsRemaining(p) <= 0) {
                throw new ClientErrorException(com.prirevik.dragonslayer.events.error.ErrorCode.ERROR);
            }
            resetsDone++;
            p.setCounter("expeditionReset", resetsDone);
        }
        ExpeditionRunData run = new ExpeditionRunData();
        List<HeroData> team = defenseLineup(LineupBattleType.EXPEDITION);
        List<String[]> rewards = Merchants.table("/com/prirevik/dragonslayer/game/data/expedition/", "expeditionRewards.tab");
        int maxLevel = TeamLevelStats.getMaxHeroLevel(p.getTeamLevel());
        for (int node = 0; node < 15; node++) {
            DefenderData defender = new DefenderData();
            defender.userInfo = account.basicInfo();
            defender.heroes = new ArrayList<HeroData>();
            for (HeroData hero : team) {
                HeroData copy = DataConverters.toSavedUnit(DataConverters.toRuntimeUnit(hero));
                copy.level = Math.min(maxLevel, Math.max(1, hero.level - 2 + node * 2 / 5));
                defender.heroes.add(copy);
            }
            run.defenders.add(defender);
            // Each node gives the gold of its stage in the expedition reward table.
            Reward gold = new Reward();
            gold.currency = com.prirevik.dragonslayer.arena.CurrencyType.GOLD;
            gold.amount = (int) new org.meldevel.ExpressionParser(rewards.get(node + 1)[1]).evaluate();
            NodeReward reward = new NodeReward();
            reward.rewardDrops.add(gold);
            run.nodeRewards.add(reward);
        }
        run.givesOutCoins = true;
        p.getData().expedition = run;
        // As the client does with the run it is sent (ExpeditionResetHandler): the heroes start afresh.
        for (UnitStatBlock hero : p.getProfiles()) hero.removeSlot(BattleMode.EXPEDITION);
        p.removeBuildingInfo(BattleMode.EXPEDITION);
        ResetExpeditionResponse response = new ResetExpeditionResponse();
        response.currentExpedition = run;
        response.resetsDone = resetsDone;
        GameServer.send(c, response);
    }

    /**
     * The guild's crypt raid, running from the first time it is asked for: its rooms are lineups
     * of the player's own heroes, as the fight pit's "Shadow" rival fields them (nobody else plays
     * here), each room with three attempts; the player is the guild's only member. A room's stage
     * names it, and its rank is the attempt it is at: the lineup the crypt screen shows and the
     * next attack faces.
     */
    void cryptRaid(Connection c, GetCryptRaid m) throws ClientErrorException {
        if (account.guild == null) throw new ClientErrorException(com.prirevik.dragonslayer.events.error.ErrorCode.ERROR);
        if (account.cryptRaid == null) {
            CryptRaidData raid = new CryptRaidData();
            raid.raidActive = true;
            raid.level = account.guild.level;
            raid.startTime = System.currentTimeMillis();
            raid.endTime = raid.startTime + java.util.concurrent.TimeUnit.DAYS.toMillis(1);
            raid.expireTime = raid.endTime;
            raid.cooldownEnd = raid.endTime;
            raid.nextRaidTime = raid.endTime;
            raid.opponents = new ArrayList<CryptRaidOpponentSummary>();
            for (int stage = 1; stage <= CRYPT_ROOMS; stage++) {
                List<List<HeroData>> lineups = new ArrayList<List<HeroData>>();
                List<HeroData> heroes = new ArrayList<HeroData>();
                for (HeroData hero : defenseLineup(LineupBattleType.FIGHT_PIT_DEFENSE)) {
                    HeroData copy = DataConverters.toSavedUnit(DataConverters.toRuntimeUnit(hero));
                    copy.modePersistentData = new java.util.EnumMap<BattleMode, HeroBattleData>(BattleMode.class);
                    heroes.add(copy);
                }
                lineups.add(heroes);
                account.cryptRooms.put(stage, lineups);
                CryptRaidOpponentSummary room = new CryptRaidOpponentSummary();
                room.id = stage;
                room.stage = stage;
                room.lineups.add(cryptLineup(heroes));
                raid.opponents.add(room);
            }
            raid.attacksLeft = CRYPT_ROOMS * CRYPT_ATTEMPTS;
            raid.countLimit = CRYPT_ROOMS;
            raid.members = new ArrayList<CryptRaidMemberSummary>();
            CryptRaidMemberSummary member = new CryptRaidMemberSummary();
            member.user = account.basicInfo();
            member.rank = 1;
            member.power = teamPower();
            member.maxCount = raid.attacksLeft;
            raid.members.add(member);
            raid.playerRank = 1;
            account.cryptRaid = raid;
        }
        GameServer.send(c, account.cryptRaid);
    }

    static final int CRYPT_ROOMS = 3;
    static final int CRYPT_ATTEMPTS = 3;

    /** A room as the crypt screen shows it: each hero with its crypt health, and the power. */
    LineupSummary cryptLineup(List<HeroData> heroes) {
        LineupSummary lineup = new LineupSummary();
        for (HeroData hero : heroes) {
            ExtendedHeroSummary summary = new ExtendedHeroSummary();
            summary.hero.unitType = hero.heroType;
            summary.hero.rarity = hero.rarity;
            summary.hero.level = hero.level;
            summary.hero.stars = hero.stars;
            summary.health = cryptHealth(hero);
            lineup.heroes.add(summary);
            lineup.power += UnitStats.getPower(DataConverters.toRuntimeUnit(hero));
        }
        return lineup;
    }

    /** A defender's crypt health: as the fight left it, or whole before its first fight. */
    static int cryptHealth(HeroData hero) {
        UnitStatBlock unit = DataConverters.toRuntimeUnit(hero);
        int health = unit.getSlotValue(BattleMode.CRYPT);
        return health != -1 ? health : (int) UnitStats.getStat(unit, ItemStat.MAX_HP);
    }

    CryptRaidOpponentSummary cryptRoom(int stage) {
        if (account.cryptRaid == null) return null;
        for (CryptRaidOpponentSummary room : account.cryptRaid.opponents) {
            if (room.stage == stage) return room;
        }
        return null;
    }

    /**
     * An attack on a room begins: the room's lineup of this attempt with the heroes' crypt
     * health, and new seeds for the fight. The attacking heroes are used up for the raid, as the
     * client's CryptAttackScreen uses them up.
     */
    void startCryptRaidAttack(Connection c, StartCryptRaidAttack m) throws ClientErrorException {
        if (account.guild == null) throw new ClientErrorException(com.prirevik.dragonslayer.events.error.ErrorCode.CRYPT_RAID_NOT_IN_GUILD);
        CryptRaidOpponentSummary room = cryptRoom(m.stageToAttack);
        if (room == null || account.cryptRaid.attacksLeft <= 0 || room.attempts >= CRYPT_ATTEMPTS) {
            throw new ClientErrorException(com.prirevik.dragonslayer.events.error.ErrorCode.CRYPT_RAID_OVER);
        }
        if (room.defeated) throw new ClientErrorException(com.prirevik.dragonslayer.events.error.ErrorCode.CRYPT_RAID_OPPONENT_DEFEATED);
        if (room.rank.intValue() != m.rankToAttack) throw new ClientErrorException(com.prirevik.dragonslayer.events.error.ErrorCode.CRYPT_RAID_OPPONENT_PROGRESSED);
        List<UnitStatBlock> attackers = new ArrayList<UnitStatBlock>();
        for (UnitType kind : m.attackingHeroes.heroes) {
            UnitStatBlock hero = account.profile.findHero(kind);
            if (hero == null) continue; // a hired hero
            if (hero.getSlotValue(BattleMode.CRYPT) == 0) throw new ClientErrorException(com.prirevik.dragonslayer.events.error.ErrorCode.CRYPT_HERO_USED);
            attackers.add(hero);
        }
        for (UnitStatBlock hero : attackers) hero.setSlotValue(BattleMode.CRYPT, 0);
        room.completed = true;
        StartCryptRaidAttackResponse response = new StartCryptRaidAttackResponse();
        response.rank = room.rank;
        response.stage = room.stage;
        response.heroes = account.cryptRooms.get(room.id).get(room.attempts);
        response.cryptRaidRandom.seeds.putAll(account.newSeeds(AudioTrack.CRYPT_RAID));
        GameServer.send(c, response);
        AddInProgressCryptAttack inProgress = new AddInProgressCryptAttack();
        inProgress.id = room.id;
        GameServer.send(c, inProgress);
    }

    /**
     * An attack's end, applied as the client's CryptAttackScreen.showResult applies it: the
     * reward for the defenders fought (CryptRaidRewards), their crypt health as reported, which
     * the room's next attempt faces; the attempt is counted, and the room is beaten when none of
     * its defenders is left. The points are the damage done. The raid goes back to the client as
     * it stands, and the saved crypt lineup keeps only the heroes not yet used in the raid. Once
     * every hero has been used, the heroes are given back for the raid.
     */
    void cryptRaidResult(Connection c, CryptRaidAttack m) throws ClientErrorException {
        CryptRaidOpponentSummary room = cryptRoom(m.stage);
        if (room == null || !room.completed || room.rank.intValue() != m.rank) {
            throw new ClientErrorException(com.prirevik.dragonslayer.events.error.ErrorCode.CRYPT_RAID_ATTACK_NOT_IN_PROGRESS);
        }
        CryptRaidData raid = account.cryptRaid;
        List<List<HeroData>> lineups = account.cryptRooms.get(room.id);
        List<UnitStatBlock> bosses = new ArrayList<UnitStatBlock>();
        List<HeroData> after = new ArrayList<HeroData>();
        int damage = 0;
        boolean beaten = true;
        for (HeroData defender : lineups.get(room.attempts)) {
            HeroData next = DataConverters.toSavedUnit(DataConverters.toRuntimeUnit(defender));
            for (HeroData reported : m.defenderHeroes) {
                if (reported.heroType == defender.heroType) {
                    bosses.add(DataConverters.toRuntimeUnit(defender));
                    next.modePersistentData = reported.modePersistentData;
                    damage += cryptHealth(defender) - cryptHealth(next);
                }
            }
            if (cryptHealth(next) > 0) beaten = false;
            after.add(next);
        }
        CryptRaidRewards.giveRewards(account.profile, m.outcome, bosses);
        if (lineups.size() < CRYPT_ATTEMPTS) lineups.add(after);
        else lineups.set(CRYPT_ATTEMPTS - 1, after);
        room.attempts = room.attempts + 1;
        room.rank = room.attempts;
        room.defeated = beaten;
        room.completed = false;
        room.lineups.clear();
        for (List<HeroData> lineup : lineups) room.lineups.add(cryptLineup(lineup));
        raid.attacksLeft = raid.attacksLeft - 1;
        raid.points = raid.points + damage;
        if (beaten) raid.count = raid.count + 1;
        CryptRaidMemberSummary member = raid.members.get(0);
        member.score = member.score + damage;
        member.currentCount = member.currentCount + 1;
        if (beaten) member.completeCount = member.completeCount + 1;
        raid.playerDamage = member.score;
        raid.playerAttacks = member.currentCount;
        account.profile.setLastBattle(System.currentTimeMillis());
        CryptRaidUpdate update = new CryptRaidUpdate();
        update.member = member;
        update.opponent = room;
        update.pointsGained = damage;
        GameServer.send(c, update);
        RemoveInProgressCryptAttack done = new RemoveInProgressCryptAttack();
        done.id = room.id;
        GameServer.send(c, done);
        GameServer.send(c, raid); // the attacks left and rooms beaten, which the client takes whole
        HeroLineupUpdate saved = new HeroLineupUpdate();
        saved.type = LineupBattleType.CRYPT_RAID;
        saved.lineup = account.profile.getQueueState(LineupBattleType.CRYPT_RAID);
        for (UnitStatBlock hero : account.profile.getProfiles()) {
            if (hero.getSlotValue(BattleMode.CRYPT) == 0) saved.lineup.heroes.remove(hero.getKind());
        }
        account.profile.setQueueState(LineupBattleType.CRYPT_RAID, saved.lineup);
        GameServer.send(c, saved);
        boolean heroLeft = false;
        for (UnitStatBlock hero : account.profile.getProfiles()) heroLeft |= hero.getSlotValue(BattleMode.CRYPT) != 0;
        if (!heroLeft) {
            // As the client's CryptModeListener takes the update: every hero back, no crypt lineup.
            for (UnitStatBlock hero : account.profile.getProfiles()) hero.removeSlot(BattleMode.CRYPT);
            account.profile.removeBuildingInfo(BattleMode.CRYPT);
            GameServer.send(c, new CryptRaidHeroesUpdate());
        }
    }

    /**
     * A node's fight, applied as the client's ExpeditionAttackScreen.finishBattle applies it: the
     * battle's end state of the heroes on both sides as reported (usedAuto carries finishBattle's
     * revertHeroes), then the win's node, reward and chest.
     */
    void expeditionResult(Connection c, ExpeditionAttack m) throws ClientErrorException {
        PlayerProfile p = account.profile;
        ExpeditionRunData run = p.getData().expedition;
        if (m.usedAuto) {
            for (HeroData saved : m.attackerHeroes) {
                UnitStatBlock hero = p.findHero(saved.heroType);
                HeroBattleData state = saved.modePersistentData.get(BattleMode.EXPEDITION);
                if (state == null) continue;
                MercenaryHeroData hired = p.getBuildingInfo(BattleMode.EXPEDITION);
                if (saved.isMercenary && hired != null) {
                    // a hired hero keeps its state in its hire
                    hired.heroData.modePersistentData.put(BattleMode.EXPEDITION, state);
                } else if (hero != null) {
                    hero.setSlotLevel(BattleMode.EXPEDITION, state.energy);
                    hero.setSlotValue(BattleMode.EXPEDITION, state.health);
                } else {
                    continue;
                }
                if (state.health <= 0) p.getQueueState(LineupBattleType.EXPEDITION).heroes.remove(saved.heroType);
            }
            for (HeroData defender : run.defenders.get(m.nodeIndex).heroes) {
                for (HeroData reported : m.defenderHeroes) {
                    if (reported.heroType == defender.heroType) defender.modePersistentData = reported.modePersistentData;
                }
            }
            if (m.nodeIndex == 0 && p.getStatDefault("expeditionCoinChances") > 0) {
                run.givesOutCoins = true;
                p.decrementStatDefault("expeditionCoinChances");
            }
            if (m.outcome == BattleResult.WIN) {
                run.nodesDefeated = run.nodesDefeated + 1;
                ExpeditionLogic.grantExpeditionRewards(p, run.nodeRewards.get(m.nodeIndex), m.nodeIndex);
                p.incrementCounter("expedition_any");
                if (!run.givesOutCoins && run.nodesDefeated % 3 == 0) run.chestsOpened = run.chestsOpened + 1;
            }
        }
        p.setLastBattle(System.currentTimeMillis());
        reseed(c, AudioTrack.COMBAT);
    }
}
