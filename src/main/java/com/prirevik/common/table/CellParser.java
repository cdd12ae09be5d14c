/*
 * Maps the raw text of a cell to its typed value.
 */
package com.prirevik.common.table;

/**
 * Turns the text of one table cell into the value stored for it.
 */
public interface CellParser<V> {
    V parse(String cellString);
}
