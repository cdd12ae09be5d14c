/*
 * Returns each cell string unchanged, with no conversion applied.
 */
package com.prirevik.common.table;

class RawCellParser implements CellParser {
    public String parse(final String string) {
        return string;
    }
}
