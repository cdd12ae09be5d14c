/*
 * Poolable axis-aligned rectangle stored as min and max corners. reset zeroes all four values so a
 * pooled instance comes back like a new one, and toString prints each value to one decimal.
 */
package com.prirevik.dragonslayer.effect;

import com.badlogic.gdx.utils.Pool;

public class FloatRect implements Pool.Poolable
{
    private float minX;
    private float minY;
    private float maxX;
    private float maxY;
    
    @Override
    public String toString()
    {
        return String.format( "[%.1f, %.1f : %.1f,%.1f]", this.minX, this.minY, this.maxX, this.maxY );
    }
    
    public FloatRect()
    {
        this( 0, 0, 0, 0 );
    }
    
    public FloatRect( float minX, float minY, float maxX, float maxY )
    {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }
    
    public float getMaxX()
    {
        return this.maxX;
    }
    
    public float getMaxY()
    {
        return this.maxY;
    }
    
    @Override
    public void reset()
    {
        this.minX = 0;
        this.minY = 0;
        this.maxX = 0;
        this.maxY = 0;
    }
}
