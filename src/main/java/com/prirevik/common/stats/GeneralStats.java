/*
 * Loads tables of text cells into subclasses, calling loadValue once per cell. register records a
 * table path with its row and column classes and reads the table at once from the subclass's
 * package path. loadAll later re-reads every registered path from supplied text bodies. Both paths
 * choose a parser by row class (an enum, Integer or String) and pass the result to one of three
 * private walkers. The walkers log missing rows and failed cells and call the onSizeMismatch hook
 * once per table.
 */
package com.prirevik.common.stats;

import com.prirevik.common.collect.Pair;
import com.prirevik.common.logging.LogHelper;
import com.prirevik.common.table.TableLoader;
import com.prirevik.common.util.EnumLookup;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.logging.Log;

/**
 * General stats keyed by a row header and an enum column
 */
public abstract class GeneralStats<Row, Col extends Enum<Col>> {
    protected static final Log log = LogHelper.getCallerLog();

    /**
     * Maps each table path to its row and column classes; register fills it and loadAll walks it,
     * in no fixed order.
     */
    protected Map<String, Pair<Class<Row>, Class<Col>>> definitions = new HashMap<String, Pair<Class<Row>, Class<Col>>>();

    /**
     * A row class other than an enum, Integer or String is recorded in definitions, but its table
     * is not read.
     */
    protected void register(String tablePath, Class<Row> rowClass, Class<Col> colClass) {
        definitions.put(tablePath, new Pair<Class<Row>, Class<Col>>(rowClass, colClass));

        String prefix = getKeyPrefix();
        if (rowClass.isEnum()) {
            // Enum rows: the matrix is keyed by row constant, then by column constant.
            readEnumCells(TableLoader.loadEnumMatrix(prefix + tablePath, colClass, (Class) rowClass), rowClass, tablePath);
        } else if (rowClass == Integer.class) {
            // Integer rows: the table comes back as an array indexed by row number, with column
            // names still as strings.
            readIntegerCells(TableLoader.loadRowTable(prefix + tablePath), rowClass, colClass, tablePath);
        } else if (rowClass == String.class) {
            // String rows: the table is keyed by row header text, with columns already turned into
            // enum constants.
            readStringCells(TableLoader.loadKeyedEnumTable(prefix + tablePath, colClass), rowClass, tablePath);
        }
    }

    /**
     * Uses the package path of the runtime subclass, so each table path is resolved next to the
     * subclass that registers it.
     */
    protected String getKeyPrefix() {
        return TableLoader.packagePathOf(getClass());
    }

    /**
     * Uses the same dispatch as register, but parses the given text through a 256-character
     * buffered reader instead of reading a resource.
     */
    protected void load(String tablePath, String body, Class<Row> rowClass, Class<Col> colClass) {
        if (rowClass.isEnum()) {
            readEnumCells(TableLoader.readEnumMatrix(tablePath, new BufferedReader(new StringReader(body), 256), colClass, (Class) rowClass), rowClass, tablePath);
        } else if (rowClass == Integer.class) {
            readIntegerCells(TableLoader.readRowTable(tablePath, new BufferedReader(new StringReader(body), 256)), rowClass, colClass, tablePath);
        } else if (rowClass == String.class) {
            readStringCells(TableLoader.readKeyedEnumTable(tablePath, new BufferedReader(new StringReader(body), 256), colClass), rowClass, tablePath);
        }
    }

    /**
     * Only registered paths that have a body in files are reloaded. Paths without one keep what
     * was loaded before, and unknown keys in files are ignored.
     */
    public void loadAll(Map<String, String> files) {
        for (Entry<String, Pair<Class<Row>, Class<Col>>> e : definitions.entrySet()) {
            String tablePath = e.getKey();
            String body = files.get(tablePath);
            if (body != null) {
                load(tablePath, body, e.getValue().getFirst(), e.getValue().getSecond());
            }
        }
    }

    /**
     * Receives one cell: its row, its column and the raw cell text.
     */
    protected abstract void loadValue(Row row, Col col, String data);

    private void readEnumCells(Map<Enum, Map<Col, String>> stats, Class<Row> rowClass, String tablePath) {
        boolean first = true;
        // Rows are walked in enum declaration order, so every constant is checked, and one with no
        // row in the table is reported and skipped.
        for (Row row : rowClass.getEnumConstants()) {
            Map<Col, String> field = stats.get(row);
            if (field == null) {
                reportMissingRow(tablePath, row);
                continue;
            }

            // The hook fires once per table, with the table's row count and the column count of
            // the first row found.
            if (first) {
                onSizeMismatch(stats.size(), field.size());
                first = false;
            }

            // data and col track the current cell so the error report can name it. An exception
            // ends the rest of this row only; the next row is still read.
            String data = null;
            Col col = null;
            try {
                for (Entry<Col, String> e : field.entrySet()) {
                    data = e == null ? null : e.getValue();
                    col = e == null ? null : e.getKey();
                    loadValue(row, e.getKey(), e.getValue());
                }
            } catch (Exception ex) {
                reportCellError(ex, tablePath, row, col, data);
            }
        }
    }

    private void readIntegerCells(Map<String, String>[] statsAsArray, Class<Row> rowClass, Class<Col> colClass, String tablePath) {
        boolean first = true;
        for (int i = 0; i < statsAsArray.length; i++) {
            // Autoboxing turns the index into an Integer, so row i of the table is loaded under
            // row key i.
            Row row = rowClass.cast(i);
            Map<String, String> field = statsAsArray[i];
            // An empty slot in the array is reported as a missing row and skipped.
            if (field == null || row == null) {
                reportMissingRow(tablePath, row);
                continue;
            }

            if (first) {
                onSizeMismatch(statsAsArray.length, field.size());
                first = false;
            }

            String data = null;
            Col col = null;
            try {
                for (String colKey : field.keySet()) {
                    data = field.get(colKey);
                    // Column keys are matched to Col constants by name through EnumLookup.
                    col = EnumLookup.lookup(colClass, colKey);
                    loadValue(row, col, data);
                }
            } catch (Exception ex) {
                reportCellError(ex, tablePath, row, col, data);
            }
        }
    }

    private void readStringCells(Map<String, Map<Col, String>> stats, Class<Row> rowClass, String tablePath) {
        boolean first = true;
        // Rows follow the map's iteration order. Each header string is cast to Row, which holds
        // because the row class is String on this path.
        for (Entry<String, Map<Col, String>> e : stats.entrySet()) {
            if (first) {
                onSizeMismatch(stats.size(), e.getValue().size());
                first = false;
            }

            String data = null;
            Col col = null;
            try {
                for (Map.Entry<Col, String> f : e.getValue().entrySet()) {
                    data = f == null ? null : f.getValue();
                    col = f == null ? null : f.getKey();
                    loadValue(rowClass.cast(e.getKey()), f.getKey(), f.getValue());
                }
            } catch (Exception ex) {
                reportCellError(ex, tablePath, rowClass.cast(e.getKey()), col, data);
            }
        }
    }

    protected void reportMissingRow(String tablePath, Row row) {
        // A null row means the row header could not be worked out, so a different message is
        // logged.
        if (row == null) {
            log.error("Could not figure out a rowHeader in " + tablePath + "!");
        } else {
            log.error("Missing row in " + tablePath + " for " + row);
        }
    }

    protected void reportCellError(Exception cause, String tablePath, Row row, Col col, String data) {
        // A null column means the failure came before any cell of the row was reached, so only the
        // row is named.
        if (col == null) {
            log.error("Problem reading in row in " + tablePath + "for row: " + row, cause);
        } else {
            log.error(String.format("Problem reading cell in %s for row [%s] and column [%s] with value [%s]", tablePath, row, col, data), cause);
        }
    }

    /**
     * rows is the table's row count, and colCount is the column count of the first row read.
     */
    protected void onSizeMismatch(int rows, int colCount) {
        // hook for subclasses, does nothing by default
    }

}
