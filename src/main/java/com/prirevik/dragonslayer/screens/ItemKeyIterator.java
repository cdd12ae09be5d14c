/*
 * Iterator adapter that walks map entries and returns each entry's ItemType key, dropping the
 * count.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.arena.ItemType;

import java.util.Iterator;
import java.util.Map;

class ItemKeyIterator implements Iterator<ItemType>
{
    Iterator<Map.Entry<ItemType, Integer>> entryIterator;

    @Override
    public ItemType next()
    {
        return nextKey();
    }

    public ItemKeyIterator(Iterator<Map.Entry<ItemType, Integer>> entryIterator)
    {
        this.entryIterator = entryIterator;
    }
    

    @Override
    public boolean hasNext()
    {
        return entryIterator.hasNext();
    }

    public ItemType nextKey(){
        // Advances the wrapped entry iterator, so exhaustion behaves exactly as it does there.
        return entryIterator.next().getKey();
    }

    @Override
    public void remove()
    {
        // Removal is refused, so entries cannot be removed through this key view.
        throw new UnsupportedOperationException();
    }
}
