/*
 * Holds one unit's profile (class, rarity, level, ascension, xp, skill counts, abilities per item
 * slot, per-battle-mode records and item usage counts) and serves its derived stats through the
 * Inventory interface. Stat values and the power number are cached: getValue and getPower ask
 * UnitStats on a miss and keep the answer, while recalculateStats rebuilds the base stats and
 * power in one pass from the three attribute totals. With autoRecalc on, the setters for rarity,
 * level, ascension, counts, abilities, HP scaling and HP multiplier call recalculateStats at once.
 * With it off, cached values stay as they are until something recalculates. Equality and hashing
 * use only level, favorite, rarity, ascension and unit class.
 */
package com.prirevik.dragonslayer.game.entity;

import com.badlogic.gdx.utils.ObjectFloatMap;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.BaseStats2;
import com.prirevik.dragonslayer.arena.HeroBattleData;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Modifier;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UnitStatBlock implements Inventory<ProfileStatus>
{
    private UnitType                  unitClass   = UnitType.DEFAULT;
    private Rarity                  rarity      = Rarity.WHITE;
    /**
     * Factor applied to MAX_HP in recalculateStats, and only while hpScaled is true.
     */
    private float hpMultiplier = 2.0f;
    private boolean hpScaled = false;
    private int                            xp;
    private int                            level;
    private int                            ascension;
    private boolean                        favorite;
    private boolean                        autoRecalc;
    /**
     * Skill counts; a skill with no entry reads as 0 through getCount, and EnumMap iterates in
     * SkillType declaration order.
     */
    private Map<SkillType, Integer>      attributes  = new EnumMap<SkillType, Integer>(SkillType.class);
    /**
     * setAbility removes the entry instead of storing null, so getSlots only yields abilities that
     * are present.
     */
    private Map<ItemSlot, ProfileStatus> abilities   = new EnumMap<ItemSlot, ProfileStatus>(ItemSlot.class);
    private Map<BattleMode, HeroBattleData> slots  = new EnumMap<BattleMode, HeroBattleData>(BattleMode.class);
    private Map<ItemType, ItemSummary>     usages    = new HashMap<ItemType, ItemSummary>();
    /**
     * Per-stat cache filled by getValue on a miss and overwritten for the base stats by
     * recalculateStats; nothing in this class clears it.
     */
    private ObjectFloatMap<ItemStat>  statValues  = new ObjectFloatMap<ItemStat>();
    /**
     * -1 means power has not been computed yet; getPower fills it on demand and recalculateStats
     * overwrites it.
     */
    private int                            cachedValue = -1;
    
    @Override
    public ProfileStatus getSlot( ItemSlot slot )
    {
        // Delegates to the ability map, so an empty slot yields null.
        return getAbility( slot );
    }
    
    public void setAutoRecalc(boolean autoRecalc)
    {
        this.autoRecalc = autoRecalc;
    }
    
    @Override
    public UnitType getKind()
    {
        return unitClass;
    }
    
    public void setUnitClass( UnitType unitClass )
    {
        this.unitClass = unitClass;
    }
    
    @Override
    public Rarity getState()
    {
        return rarity;
    }
    
    @Override
    public void setState( Rarity rarity )
    {
        this.rarity = rarity;
        
        if ( autoRecalc )
        {
            recalculateStats();
        }
    }
    
    @Override
    public int getLevel()
    {
        return level;
    }
    
    @Override
    public void setLevel( int level )
    {
        this.level = level;
        
        if ( autoRecalc )
        {
            recalculateStats();
        }
    }
    
    @Override
    public int getXp()
    {
        return xp;
    }
    
    @Override
    public void setXp( int xp )
    {
        this.xp = xp;
    }
    
    @Override
    public int getAscension()
    {
        return ascension;
    }
    
    @Override
    public void setAscension( int ascension )
    {
        this.ascension = ascension;
        
        if ( autoRecalc )
        {
            recalculateStats();
        }
    }
    
    @Override
    public Iterable<Map.Entry<SkillType, Integer>> getCounts()
    {
        // Returns the live entry view, so values changed through it bypass setCount and its
        // recalculation.
        return attributes.entrySet();
    }
    
    public Collection<SkillType> attributeKeys()
    {
        return attributes.keySet();
    }
    
    @Override
    public void setCount( SkillType skillType, int count )
    {
        attributes.put( skillType, count );
        
        if ( autoRecalc )
        {
            recalculateStats();
        }
    }
    
    @Override
    public int getCount( SkillType skillType )
    {
        Integer count = attributes.get( skillType );
        return count == null ? 0 : count.intValue();
    }
    
    @Override
    public Iterable<ProfileStatus> getSlots()
    {
        return abilities.values();
    }
    
    public Map<ItemSlot, ProfileStatus> getAbilities()
    {
        return abilities;
    }
    
    public ProfileStatus getAbility( ItemSlot slot )
    {
        return abilities.get( slot );
    }
    
    public void setAbility( ItemSlot slot, ProfileStatus ability )
    {
        // Passing null clears the slot, which is how setSlot empties it.
        if ( ability == null )
        {
            abilities.remove( slot );
        }
        else
        {
            abilities.put( slot, ability );
        }
        
        if ( autoRecalc )
        {
            recalculateStats();
        }
    }
    
    @Override
    public void setSlot( ItemSlot slot, ItemType skill )
    {
        if ( skill == null )
        {
            setAbility( slot, (ProfileStatus)null );
        }
        else
        {
            // The new ability takes the current unit class and is marked live; changing the class
            // later does not update abilities already stored.
            ProfileStatus des = new ProfileStatus();
            des.setItemType( skill );
            des.setUnitType( getKind() );
            des.setLive( true );
            setAbility( slot, des );
        }
    }
    
    public BaseStats2 getBaseStats()
    {
        // The lookup takes only the unit class, so level and rarity play no part in the base
        // stats.
        return UnitStats.getSection( unitClass );
    }
    
    @Override
    public float getValue( ItemStat stat )
    {
        float value;
        
        // Computed on first request, then served from the cache
        if ( statValues.containsKey( stat ) )
        {
            // containsKey is checked first because the default of 0 from get cannot tell a missing
            // stat from a stored 0.
            value = statValues.get( stat, 0 );
        }
        else
        {
            // The answer stays cached until recalculateStats overwrites it, which happens only for
            // the stats that method puts.
            value = UnitStats.getStat( this, stat );
            statValues.put( stat, value );
        }
        
        return value;
    }
    
    public int getPower()
    {
        // The -1 marker triggers one computation; later calls return the stored value until
        // recalculateStats replaces it.
        if ( cachedValue == -1 )
        {
            cachedValue = UnitStats.getPower( this );
        }
        
        return cachedValue;
    }
    
    /**
     * Refills the stat cache and the power value from the current fields. Every setter except
     * setXp, setUnitClass and setFavorite calls this when autoRecalc is on.
     */
    void recalculateStats()
    {
        // The three attribute totals come first; every other stat is derived from them
        float baseStr = UnitStats.getTotalStrength( this );
        statValues.put( ItemStat.STRENGTH, baseStr );
        float baseInt = UnitStats.getTotalIntellect( this );
        statValues.put( ItemStat.INTELLECT, baseInt );
        float baseAgi = UnitStats.getTotalAgility( this );
        statValues.put( ItemStat.AGILITY, baseAgi );
        
        // The attribute totals are passed in so each derived stat reuses them instead of
        // recomputing strength, intellect and agility.
        for ( ItemStat stat : ItemStat.BASE_STATS )
        {
            // The three attributes were already stored above, so they are skipped here.
            if ( stat == ItemStat.STRENGTH || stat == ItemStat.INTELLECT || stat == ItemStat.AGILITY )
            {
                continue;
            }
            
            float value = UnitStats.getStatFromTotals( this, stat, baseStr, baseInt, baseAgi );
            statValues.put( stat, value );
            
            // Scaling multiplies the value just stored; for example, a MAX_HP of 500 with the
            // default multiplier 2.0 becomes 1000.
            if(hpScaled && stat == ItemStat.MAX_HP){
                statValues.put( stat, statValues.get( stat, 0 ) * hpMultiplier);
            }
        }
        
        // Power is computed from the freshly filled cache after MAX_HP scaling, so the scaled HP
        // feeds into it.
        cachedValue = UnitStats.getPowerFromStats( this, statValues );
    }
    
    public String getUnitClassName(){
        return LocalizedStrings.getUnitName( unitClass );
    }
    
    public boolean isHpScaled(){
        return hpScaled;
    }
    
    public void setHpScaled(boolean hpScaled){
        this.hpScaled = hpScaled;
        
        if ( autoRecalc )
        {
            recalculateStats();
        }
    }
    
    @Override
    public String toString()
    {
        // The text shows the level.
        return unitClass.name() + ":Lvl " + getLevel() + ": Rarity " + getState();
    }
    
    public void setHpMultiplier( float hpMultiplier ){
        this.hpMultiplier = hpMultiplier;
        if ( autoRecalc )
        {
            recalculateStats();
        }
    }
    
    /**
     * Stores the caller's map itself, so removeSlot and the slot setters edit that same map in
     * place.
     */
    public void setSlots( Map<BattleMode, HeroBattleData> slots )
    {
        this.slots = slots;
    }
    
    public void removeSlot( BattleMode mode )
    {
        this.slots.remove( mode );
    }
    
    public UnitStatBlock copy()
    {
        // The new block has autoRecalc off, so these setters store values without recalculating.
        // Only xp, level, rarity, ascension and unit class are copied. Attributes, abilities,
        // slots, usages, favorite, HP scaling and cached stats start fresh.
        UnitStatBlock result = new UnitStatBlock();
        result.setXp( xp );
        result.setLevel( level );
        result.setState( rarity );
        result.setAscension( ascension );
        result.setUnitClass( unitClass );
        return result;
    }
    
    public void addUsage( ItemType skill )
    {
        ItemSummary data = usages.get( skill );
        
        if ( data == null )
        {
            // A first use creates the record at 0 and the increment below makes it 1; three calls
            // for the same item leave a count of 3.
            data = new ItemSummary();
            data.item = skill;
            data.count = 0;
            usages.put( skill, data );
        }
        
        data.count = data.count.intValue() + 1;
    }
    
    public Collection<ItemSummary> getUsages()
    {
        return usages.values();
    }
    
    public int getSlotValue( BattleMode mode )
    {
        HeroBattleData data = slots.get( mode );
        // A mode with no record reads as -1.
        return data != null ? data.health.intValue() : -1;
    }
    
    public void setSlotValue( BattleMode mode, int value )
    {
        HeroBattleData data = slots.get( mode );
        
        if ( data == null )
        {
            data = new HeroBattleData();
            // -1 marks the level as not yet set
            data.energy = -1;
            slots.put( mode, data );
        }
        
        data.health = value;
    }
    
    public int getSlotLevel( BattleMode mode )
    {
        HeroBattleData data = slots.get( mode );
        return data != null ? data.energy.intValue() : -1;
    }
    
    public void setSlotLevel( BattleMode mode, int value )
    {
        HeroBattleData data = slots.get( mode );
        
        if ( data == null )
        {
            data = new HeroBattleData();
            // Mirrors setSlotValue: the field not being set is marked -1, so getSlotValue returns
            // -1 until a value is stored.
            data.health = -1;
            slots.put( mode, data );
        }
        
        data.energy = value;
    }
    
    public String getSlotText( BattleMode mode, Modifier mod )
    {
        HeroBattleData data = slots.get( mode );
        return data != null ? data.modifiers.get( mod ) : null;
    }
    
    public void setSlotText( BattleMode mode, Modifier mod, String text )
    {
        HeroBattleData data = slots.get( mode );
        
        if ( data == null )
        {
            // Unlike the two setters above, a record created here sets neither health nor energy
            // to -1.
            data = new HeroBattleData();
            slots.put( mode, data );
        }
        
        data.modifiers.put( mod, text );
    }
    
    public Map<BattleMode, HeroBattleData> getSlots2()
    {
        return slots;
    }
    
    public boolean isFavorite()
    {
        return favorite;
    }
    
    public void setFavorite( boolean favorite )
    {
        this.favorite = favorite;
    }
    
    @Override
    public int hashCode()
    {
        // Combines the same five fields as equals with the usual 31 multiplier; 1231 and 1237 are
        // the values Boolean.hashCode uses for true and false.
        final int prime = 31;
        int result = 1;
        result = prime * result + level;
        result = prime * result + ( favorite ? 1231 : 1237 );
        result = prime * result + ( ( rarity == null ) ? 0 : rarity.hashCode() );
        result = prime * result + ascension;
        result = prime * result + ( ( unitClass != null ) ? unitClass.hashCode() : 0 );
        return result;
    }
    
    @Override
    public boolean equals( Object obj )
    {
        if ( this == obj ) return true;
        if ( obj == null ) return false;
        if ( getClass() != obj.getClass() ) return false;
        final UnitStatBlock other = (UnitStatBlock)obj;
        // xp, counts, abilities, slots, usages and HP settings are not compared, so two blocks
        // that differ only in those are equal.
        if ( level != other.level ) return false;
        if ( favorite != other.favorite ) return false;
        // Enum constants compare by identity, which also covers null on either side.
        if ( rarity != other.rarity ) return false;
        if ( ascension != other.ascension ) return false;
        if ( unitClass != other.unitClass ) return false;
        return true;
    }

}
