/*
 * Parses a tab-separated resource into maps keyed by the header names. cell scans those rows for a
 * key, and every call reads the resource again.
 */
package com.prirevik.dragonslayer.game.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a data table straight from its class path resource, apart from the game's loaders, so a
 * test can work out from the table itself what the rules must give.
 */
public final class TabFile {
    private TabFile() {
    }

    /** The data rows in file order, each keyed by the header line's names. */
    public static List<Map<String, String>> rows(String resource) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        // getResourceAsStream gives null for a missing resource, so a wrong path fails here with a
        // NullPointerException.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                TabFile.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8))) {
            // The header is split without -1, so empty trailing header names are dropped.
            String[] header = in.readLine().split("\t");
            for (String line; (line = in.readLine()) != null; ) {
                // The -1 keeps trailing empty cells. A short row is padded with "" and cells past
                // the header are dropped, so with header KEY\tA\tB the line X\t1 gives {""=X, A=1,
                // B=""}.
                String[] cells = line.split("\t", -1);
                Map<String, String> row = new LinkedHashMap<String, String>();
                for (int i = 0; i < header.length; i++) {
                    // The first cell is always stored under "", whatever the header names it, and
                    // cell looks rows up by that key.
                    row.put(i == 0 ? "" : header[i], i < cells.length ? cells[i] : "");
                }
                rows.add(row);
            }
        } catch (IOException e) {
            // Wrapping the IOException means callers need not declare it.
            throw new UncheckedIOException(e);
        }
        return rows;
    }

    /** The cell in the given column of the row whose first cell is rowKey. */
    public static String cell(String resource, String rowKey, String column) {
        for (Map<String, String> row : rows(resource)) {
            if (row.get("").equals(rowKey)) {
                // The first matching row wins, and a column missing from the header gives null.
                return row.get(column);
            }
        }
        throw new IllegalArgumentException(rowKey + " is not a row of " + resource);
    }
}
