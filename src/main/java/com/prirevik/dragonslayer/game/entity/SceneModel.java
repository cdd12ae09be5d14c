/*
 * Holds one battle's state: units split by team into attackers and defenders, spawned projectiles
 * and environment entities, along with listeners, id counters and a random source. update ticks
 * the four groups in that order and records whether any of them carries the casting-freeze effect,
 * which isPaused then reports. Adds and removes made while the tick loops run are queued and
 * applied after them, adds before removes for each group, and runnables passed to runLater run
 * last. Each applied add sets the entity's context and a new id and notifies listeners; each
 * successful removal notifies listeners and posts an entity event.
 */
package com.prirevik.dragonslayer.game.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.random.GameRandom;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.PerfStats;
import com.prirevik.dragonslayer.ScreenMode;
import com.prirevik.dragonslayer.arena.BaseStats2;
import com.prirevik.dragonslayer.arena.CampaignLevelKind;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;

import java.util.Random;

public class SceneModel implements BattleContext {

    /**
     * Stored by setTeamId and reported back as the wave index.
     */
    protected int teamId;
    /**
     * Null until setGridRows is called; it is only stored and returned here.
     */
    protected Array<Array<UnitStatBlock>> gridRows;

    /**
     * Told of every applied add and every successful removal, in the order the listeners were
     * added.
     */
    protected Array<EntityListener> listeners = new Array<>();

    /** Chapter of this combat; the default depends on the current screen mode */
    private CampaignLevelKind combatChapter = GameConfig.currentMode == ScreenMode.ANIMATION ? CampaignLevelKind.CH3_COMBAT_2 : CampaignLevelKind.CH1_COMBAT_SM;

    protected int turn = 0;

    // friendlies
    protected Array<UnitActor> attackers = new Array<>();

    // enemies
    protected Array<UnitActor> defenders = new Array<>();

    /**
     * Spawns added through addSpawn, with ids taken from projectileCounter.
     */
    protected Array<Spawn> projectiles = new Array<>();

    protected Array<TypedEntity> envEntities = new Array<>();

    /**
     * The pending lists hold add and remove calls made while updating is true, so the live arrays
     * do not change under the tick loops; update empties them.
     */
    private Array<UnitActor> pendingAddAttackers = new Array<>();
    private Array<UnitActor> pendingRemoveAttackers = new Array<>();

    private Array<Spawn> pendingAddProjectiles = new Array<>();
    private Array<Spawn> pendingRemoveProjectiles = new Array<>();

    private Array<TypedEntity> pendingAddEnvEntities = new Array<>();
    private Array<TypedEntity> pendingRemoveEnvEntities = new Array<>();

    // runnables executed at the end of the next update
    private Array<Runnable> delayedRunnables = new Array<>();

    /**
     * Each group has its own id sequence starting at 1, so a projectile and a unit can share an
     * id.
     */
    private long projectileCounter = 1;
    /**
     * Attackers and defenders draw from this one counter: the first unit added gets 1 and the
     * second gets 2, whatever their teams.
     */
    private long attackerCounter = 1;
    private long envCounter = 1;

    /**
     * True only while the tick loops run; it is false again when queued changes and delayed
     * runnables are applied, so their add and remove calls act at once.
     */
    protected boolean updating;
    private boolean ready;
    private Runnable pendingRunnable;
    /**
     * Rebuilt from nothing on each update and reported by isPaused.
     */
    private boolean hasCastingFreeze;

    private boolean enabled = true;

    protected GameRandom random;

    public SceneModel(GameRandom random) {
        this.random = random;
    }

    public void update( long delta, boolean gameTime ) {

        PerfStats.begin( "RaidInstance.update" );
        // Reset first so a freeze that has ended stops pausing on this update.
        hasCastingFreeze = false;
        updating = true;

        // update heroes
        PerfStats.begin( "RaidInstance.update attackers" );
        // Caching the size works because adds made during the loop are queued instead of appended.
        for( int i = 0, l = attackers.size; i < l; ++i ) {
            UnitActor unitActor = attackers.get( i );
            unitActor.tick( delta, gameTime );
            // The OR never stops the loop early, so every entity is still ticked.
            hasCastingFreeze |= unitActor.hasEffect( StatusEffect2.CASTING_FREEZE );
        }
        PerfStats.end( "RaidInstance.update attackers" );

        // update enemies
        PerfStats.begin( "RaidInstance.update defenders" );
        for( int i = 0, l = defenders.size; i < l; ++i ) {
            UnitActor unitActor = defenders.get( i );
            unitActor.tick( delta, gameTime );
            hasCastingFreeze |= unitActor.hasEffect( StatusEffect2.CASTING_FREEZE );
        }
        PerfStats.end( "RaidInstance.update defenders" );

        // update projectiles
        PerfStats.begin( "RaidInstance.update projectiles" );
        for( int i = 0, l = projectiles.size; i < l; ++i ) {
            Spawn spawn = projectiles.get( i );
            spawn.tick( delta, gameTime );
            hasCastingFreeze |= spawn.hasEffect( StatusEffect2.CASTING_FREEZE );
        }
        PerfStats.end( "RaidInstance.update projectiles" );

        // update env entities
        PerfStats.begin( "RaidInstance.update envEntities" );
        for( int i = 0, l = envEntities.size; i < l; ++i ) {
            TypedEntity entity = envEntities.get( i );
            entity.tick( delta, gameTime );
            hasCastingFreeze |= entity.hasEffect( StatusEffect2.CASTING_FREEZE );
        }
        PerfStats.end( "RaidInstance.update envEntities" );

        // Cleared before the queues are emptied so the add and remove methods below act
        // immediately instead of queuing again.
        updating = false;

        PerfStats.begin( "RaidInstance.update add/remove/delayed" );

        // add pending heroes
        for( UnitActor p : pendingAddAttackers ) {
            addAttacker( p );
        }
        pendingAddAttackers.clear();

        // remove pending heroes
        for( UnitActor a : pendingRemoveAttackers ) {
            removeAttacker( a );
        }
        pendingRemoveAttackers.clear();

        // add pending projectiles
        for( Spawn p : pendingAddProjectiles ) {
            addSpawn( p );
        }
        pendingAddProjectiles.clear();

        // remove pending projectiles
        for( Spawn p : pendingRemoveProjectiles ) {
            removeSpawn( p );
        }
        pendingRemoveProjectiles.clear();

        // add pending env entities
        for( TypedEntity e : pendingAddEnvEntities ) {
            addEntity( e );
        }
        pendingAddEnvEntities.clear();

        // remove pending env entities
        for( TypedEntity e : pendingRemoveEnvEntities ) {
            removeEntity( e );
        }
        pendingRemoveEnvEntities.clear();

        // The size is read again on each pass, so a runnable that calls runLater adds work that
        // still runs in this same update.
        for( int i = 0; i < delayedRunnables.size; ++i ) {
            delayedRunnables.get( i ).run();
        }

        delayedRunnables.clear();

        PerfStats.end( "RaidInstance.update add/remove/delayed" );

        PerfStats.end( "RaidInstance.update" );
    }

    public void addListener( EntityListener listener ) {
        listeners.add( listener );
    }

    @Override
    public void removeListener( EntityListener listener ) {
        // Matches by identity and removes the first match only.
        listeners.removeValue( listener, true );
    }

    public CampaignLevelKind getCombatChapter(){
        return combatChapter;
    }

    @Override
    public int getScore() {
        // The score is the current turn number.
        return turn;
    }

    public void setTurn( int turn ) {
        this.turn = turn;
    }

    public void setTeamId( int id ) {
        teamId = id;
    }

    @Override
    public int getWaveIndex() {
        return teamId;
    }

    public void addAttacker( UnitActor attacker ) {
        // During update the actor is only queued; context, id and list placement wait until update
        // empties the queue.
        if( updating ) {
            pendingAddAttackers.add( attacker );
        }
        else {
            attacker.setContext( this );
            // A new id is taken on every applied add, so adding the same actor again gives it a
            // new id.
            attacker.setId( attackerCounter++ );

            // Team 1 goes to attackers and any other team value goes to defenders.
            if( attacker.getTeam() == 1 /* ally */ ) {
                attackers.add( attacker );
            } else {
                // enemy
                defenders.add( attacker );
            }

            notifyAdded( attacker );
        }
    }

    @Override
    public boolean removeAttacker( UnitActor attacker ) {
        boolean result = false;
        // A queued removal returns false even though the actor is removed at the end of the
        // update.
        if( updating ) {
            pendingRemoveAttackers.add( attacker );
        }
        else {
            // The list is picked from the team at removal time; if the team changed after the add,
            // the other list is searched and false is returned.
            if( attacker.getTeam() == 1 /* ally */ ) {
                result = attackers.removeValue( attacker, true );
            }
            else {
                // enemy
                result = defenders.removeValue( attacker, true );
            }

            // Listeners and the event bus hear only of actors that were actually found.
            if( result ) {
                notifyRemoved( attacker );
            }
        }

        return result;
    }

    @Override
    public Array<UnitActor> getAllies() {
        // Returns the live internal array, so changes made by the caller change the battle.
        return attackers;
    }

    @Override
    public Array<UnitActor> getEnemies() {
        return defenders;
    }

    /**
     * Every unit of the battle in a new array: the heroes, then the enemies.
     */
    public Array<UnitActor> getUnits() {
        // Sized for both lists up front; as a new array it does not follow later adds or removals.
        Array<UnitActor> units = new Array<>(attackers.size + defenders.size);
        units.addAll(attackers);
        units.addAll(defenders);
        return units;
    }

    public boolean hasFrontAttacker() {
        boolean hasFront = false;
        for( UnitActor unitActor : attackers) {
            // True when at least one living unit has the FRONT stats; the loop scans every unit
            // without stopping early.
            hasFront |= unitActor.getUnitStats() == BaseStats2.FRONT && unitActor.getHp() > 0;
        }
        return hasFront;
    }

    public boolean hasFrontDefender() {
        boolean hasFront = false;
        for( UnitActor unitActor : defenders ) {
            // Same test as hasFrontAttacker, applied to the defenders.
            hasFront |= unitActor.getUnitStats() == BaseStats2.FRONT && unitActor.getHp() > 0;
        }
        return hasFront;
    }

    protected void notifyAdded( GameObject entity ) {
        for( EntityListener listener : listeners ) {
            listener.onEntityAdded( entity );
        }
    }

    protected void notifyRemoved( GameObject entity ) {
        for( EntityListener listener : listeners ) {
            listener.onEntityRemoved( entity );
        }
        // The cast requires every removed object to be an Entity.
        EventBus.post( EventFactory.createEntityEvent( (Entity) entity ) );
    }

    //region spawning interface

    @Override
    public EntityFactory<Spawn> getSpawnFactory() {
        return EntryFactories.getEntryFactory();
    }

    @Override
    public void addSpawn( Spawn entry ) {
        if( updating ) {
            // Deferred the same way as addAttacker; an applied add sets the context and the next
            // projectile id.
            pendingAddProjectiles.add( entry );
        }
        else {
            entry.setContext( this );
            entry.setId( projectileCounter++ );
            projectiles.add( entry );
            notifyAdded( entry );
        }
    }

    @Override
    public boolean removeSpawn( Spawn entry ) {
        boolean result = false;
        if( updating ) {
            pendingRemoveProjectiles.add( entry );
        }
        else {
            result = projectiles.removeValue( entry, true );
            if( result ) {
                notifyRemoved( entry );
            }
            // Non-persistent effects are removed whether or not the spawn was in the list, but not
            // when the removal is only queued.
            entry.removeNonPersistentEffects();
        }
        return result;
    }

    @Override
    public void addEntity( TypedEntity entity ) {
        if( updating ) {
            pendingAddEnvEntities.add( entity );
        }
        else {
            entity.setContext( this );
            entity.setId( envCounter++ );
            envEntities.add( entity );
            notifyAdded( entity );
        }
    }

    @Override
    public boolean removeEntity( TypedEntity entity ) {
        boolean result = false;
        if( updating ) {
            pendingRemoveEnvEntities.add( entity );
        }
        else {
            result = envEntities.removeValue( entity, true );
            if( result ) {
                notifyRemoved( entity );
            }
        }
        return result;
    }

    @Override
    public Array<? extends Spawn> getSpawns() {
        // Returns the internal array itself, not a copy.
        return projectiles;
    }

    @Override
    public Random getRandom() {
        return random;
    }

    public void setReady( boolean ready ) {
        this.ready = ready;
        // Any pending runnable is passed to libGDX to run on the render thread and then dropped,
        // whichever value ready takes.
        if( pendingRunnable != null ) {
            Gdx.app.postRunnable( pendingRunnable );
            pendingRunnable = null;
        }
    }

    public void setCombatChapter( CampaignLevelKind campaignLevel ) {
        this.combatChapter = campaignLevel;
    }

    @Override
    public boolean isPaused() {
        // Reflects the latest update; entities added after its tick loops count only from the next
        // one.
        return hasCastingFreeze;
    }

    @Override
    public void runLater( Runnable runnable ) {
        // Not tied to updating: a runnable queued at any time runs at the end of the next update.
        delayedRunnables.add( runnable );
    }

    @Override
    public boolean isUpdating() { return updating; }

    @Override
    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean value) { enabled = value; }

    public Array<Array<UnitStatBlock>> getGridRows() {
        return gridRows;
    }

    public void setGridRows(Array<Array<UnitStatBlock>> value) { gridRows = value; }

    public boolean hasLivingAttacker() {
        // Any unit with hp above 0 counts; an empty list gives false.
        for (int attackersIndex = 0, attackersCount = attackers.size; attackersIndex < attackersCount; ++attackersIndex)
            if (attackers.get(attackersIndex).getHp() > 0) {
                return true;
            }
        return false;
    }

    public boolean hasLivingDefender() {
        for (int defendersIndex = 0, defendersCount = defenders.size; defendersIndex < defendersCount; ++defendersIndex)
        {
            if (defenders.get(defendersIndex).getHp() > 0) {
                return true;
            }
        }

        return false;
    }

    public boolean isOneSided() {
        // True when either side, or both, has no living unit, which includes a side that has no
        // units at all.
        return !hasLivingAttacker() || !hasLivingDefender();
    }

    public int getWinningSide() {
        boolean hasLivingAttacker = hasLivingAttacker();
        boolean hasLivingDefender = hasLivingDefender();

        // Side 1 wins only when attackers live and no defender does; every other case returns 2,
        // such as both sides alive or both wiped out.
        if (hasLivingAttacker && !hasLivingDefender) {
            return 1;
        }
        else {
            return 2;
        }
    }
}
