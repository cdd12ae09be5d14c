package com.prirevik.common.table;

/**
 * Simple String-> String cell parser
 */
class StringCellParser implements CellParser<String> {
    /**
     * Returns the cell text unchanged, including "" for missing cells.
     */
    public String parse(String cellString) {
        return cellString;
    }
}
