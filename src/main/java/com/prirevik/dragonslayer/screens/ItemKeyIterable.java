/*
 * Read-only view over item-count map entries that yields only the ItemType keys. Each iterator()
 * call wraps a fresh entry iterator.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.arena.ItemType;

import java.util.Iterator;
import java.util.Map;

class ItemKeyIterable implements Iterable<ItemType>
{
    private Iterable<Map.Entry<ItemType, Integer>> entries;

    public ItemKeyIterable(Iterable<Map.Entry<ItemType,Integer>> entrySet)
    {
        this.entries = entrySet;
    }

    @Override
    public Iterator<ItemType> iterator()
    {
        return new ItemKeyIterator(entries.iterator());
    }
}
