package com.prirevik.common.table;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;

import com.prirevik.common.logging.LogHelper;
import com.prirevik.common.util.EnumLookup;

/**
 * Utilities for loading tables packaged as a tab-separated text file as
 * resources with your applications.
 *
 */
public class TableLoader {
    private static final TableLoader instance = new TableLoader();
    /**
     * The logger is looked up for the calling class when this class initialises.
     */
    private static final Log log = LogHelper.getCallerLog();

    /**
     * Load a matrix with a row and column type that are both enums.
     *
     * @param fileName The tablefile to load
     * @param colType The enum type of the columns
     * @param rowType The enum type of the rows
     * @return A map of the matrix that's read.
     */
    public static <T extends Enum<T>, S extends Enum<S>> Map<S, Map<T, String>> loadEnumMatrix(String fileName, Class<T> colType, Class<S> rowType) {
        return loadEnumMatrix(fileName, colType, rowType, new StringCellParser());
    }

    /**
     * Load a matrix from a buffered reader with a row and column type that
     * are both enums.
     *
     * @param fileName The tablefile that contains the matrix being loaded
     * @param reader The source of a tab-delineated matrix
     * @param colType The enum type of the columns
     * @param rowType The enum type of the rows
     * @return A map of the matrix that's read
     */
    public static <T extends Enum<T>, S extends Enum<S>> Map<S, Map<T, String>> readEnumMatrix(String fileName, BufferedReader reader, Class<T> colType, Class<S> rowType) {
      return readEnumMatrix(fileName, reader, colType, rowType, new StringCellParser());
    }

    /**
     * Load a matrix with a row and column type that are both enums. Each
     * cell's value will be parsed into what ever type you specify by the
     * CellParser you provide
     *
     * @param fileName The tablefile to load
     * @param colType The enum type of the columns
     * @param rowType The enum type of the rows
     * @param cellParser A cell parser that will convert each cell in the
     *        table to the desired type
     * @return A map of the matrix that's read.
     */
    public static <T extends Enum<T>, S extends Enum<S>, V> Map<S, Map<T, V>> loadEnumMatrix(String fileName, Class<T> colType, Class<S> rowType, CellParser<V> cellParser) {
        // The resource is found through this class's class loader, so fileName is a classpath
        // path, not a file-system path.
        InputStream in = instance.getClass().getClassLoader().getResourceAsStream(fileName);
        if (in == null) { throw new RuntimeException("Resource Not Found : " + fileName); }
        // Uses the platform default charset with a 256-character buffer.
        return readEnumMatrix(fileName, new BufferedReader(new InputStreamReader(in), 256), colType, rowType, cellParser);
    }

    /**
     * Load a matrix from a buffered reader with a row and column type that
     * are both enums. Each cell's value will be parsed into what ever type
     * you specify by the CellParser you provide
     *
     * @param fileName The tablefile that contains the matrix being loaded
     * @param reader The source of a tab-delineated matrix
     * @param colType The enum type of the columns
     * @param rowType The enum type of the rows
     * @param cellParser A cell parser that will convert each cell in the
     *        table to the desired type
     * @return A map of the matrix that's read
     */
    public static <T extends Enum<T>, S extends Enum<S>, V> Map<S, Map<T, V>> readEnumMatrix(String fileName, BufferedReader reader, Class<T> colType,
        Class<S> rowType, CellParser<V> cellParser) {
        Map<S, Map<T, V>> matrix = new HashMap<S, Map<T, V>>();

        try {
            List<T> cols = new ArrayList<T>();

            // first line holds the column headers (first cell skipped)
            String headerLine = reader.readLine();
            if (headerLine == null) { throw new RuntimeException("No header row in " + fileName); }
            // The first header cell labels the key column and is skipped. Unknown headers are
            // logged and kept as null placeholders, so later columns keep their positions in cols.
            for (int i = 1, headers = headerLine.split("\t").length; i < headers; i++) {
                T enumValue = EnumLookup.lookup(colType, headerLine.split("\t")[i]);
                if (enumValue != null)
                    cols.add(enumValue);
                else {
                    log.error("Type: " + headerLine.split("\t")[i] + " is not recognized in " + fileName);
                    cols.add(null);
                }
            }

            // the rest of the file should be a block of tab-separated strings
            String line;
            // Each data line's cell i+1 is read as column i of cols. Cells under an unknown
            // header are skipped.
            while ((line = reader.readLine()) != null) {
                String[] lineStrings = line.split("\t");

                S rowValue;
                try {
                    // A row whose first cell is not an exact enum constant name is logged and
                    // skipped.
                    rowValue = Enum.valueOf(rowType, lineStrings[0]);
                } catch (Exception ex) {
                    log.error("Type: " + lineStrings[0] + " is not recognized in " + fileName, ex);
                    continue;
                }

                Map<T, V> row = new HashMap<T, V>();

                // String.split drops trailing empty cells, so short rows get cellParser.parse("")
                // for the missing columns.
                for (int i = 0; i < cols.size(); i++) {
                    if (cols.get(i) == null) continue;
                    try {
                        row.put(cols.get(i), cellParser.parse(lineStrings[i + 1]));
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        // Just an empty value, just plug in default for type
                        row.put(cols.get(i), cellParser.parse(""));
                    }
                }

                Map<T, V> immutableRowMap = Collections.unmodifiableMap(row);
                // A repeated row key replaces the earlier row.
                matrix.put(rowValue, immutableRowMap);
            }

        } catch (IOException e) {
            throw new TableException(e);
        } finally {
            try {
                // The reader is always closed, even when the call came in with a reader supplied
                // by the caller.
                reader.close();
            } catch (IOException e) {
                // ignore, that's all we can do
            }
        }

        // Both the outer map and each row map are unmodifiable.
        return Collections.unmodifiableMap(matrix);
    }


    /**
     * Load one of more similarly formatted rows of <string,string> maps from given fileName
     *
     * @param fileName Name of resource to pull the row in from, assumed tab delimited
     * @return The loaded row map array
     * @throws TableException Thrown if error occurs
     */
    public static Map<String, String>[] loadRowTable(String fileName) {
        return loadRowTable(fileName, new StringCellParser());
    }

    /**
     * Read row in from given reader, see loadRowTable contract for more details
     *
     * @param fileName Name of resource line- used for logging errors
     * @param reader The reader to read data from
     */
    public static Map<String, String>[] readRowTable(String fileName, BufferedReader reader) {
        return readRowTable(fileName, reader, new RawCellParser());
    }

    /**
     * Load one of more similarly formatted rows of <string,object> maps from given fileName
     *
     * The cell parser converts each cell string to the value type
     *
     * @param fileName Name of resource to pull the row in from, assumed tab delimited
     * @return The loaded row map array
     * @throws TableException Thrown if error occurs
     */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V>[] loadRowTable(String fileName, CellParser<V> parser) {
        InputStream in = instance.getClass().getClassLoader().getResourceAsStream(fileName);
        if (in == null) { throw new RuntimeException("Resource Not Found : " + fileName); }
        return readRowTable(fileName, new BufferedReader(new InputStreamReader(in), 256), parser);
    }


    /**
     * Read row in from given reader, see loadRowTable contract for more details
     *
     * @param fileName Name of resource line- used for logging errors
     * @param reader The reader to read data from
     */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V>[] readRowTable(String fileName, BufferedReader reader, CellParser<V> parser) {
        // Rows keep file order. Header names are used as map keys, so a repeated header keeps only
        // the last cell.
        List<Map<String,V>> out = new ArrayList<Map<String,V>>();
        try {
            List<String> headers = new ArrayList<String>();


            // Read header line (first cell skipped)
            String headerLine = reader.readLine();
            if (headerLine == null) { throw new RuntimeException("No header row in " + fileName); }
            for (int i = 1, headerCount = headerLine.split("\t").length; i < headerCount; i++) {
                // Headers are kept as raw strings, so unlike the enum loaders nothing is dropped
                // here.
                headers.add(headerLine.split("\t")[i]);
            }

            // the rest of the file should be a block of tab-separated strings
            String line;
            while ((line = reader.readLine()) != null) {

                // Cell 0 of each data line is ignored; only cells under a header are stored.
                String[] lineStrings = line.split("\t");

                Map<String, V> row = new HashMap<String, V>();

                for (int i = 0; i < headers.size(); i++) {
                    try {
                        String headerValue = headers.get(i);
                        row.put(headerValue, parser.parse(lineStrings[i + 1]));
                    } catch (ArrayIndexOutOfBoundsException e) {
                        // Just an empty value, just plug in default for type
                        row.put(headers.get(i), parser.parse(""));
                    }
                }

                // A blank line still adds a row, with every header parsed from "".
                out.add(Collections.unmodifiableMap(row));
            }

        } catch (IOException e) {
            throw new TableException(e);
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                // ignore, that's all we can do
            }
        }
        // The array is unchecked because a generic array cannot be created directly.
        Map<String, V>[] ret = out.toArray(new Map[0]);
        return ret;
    }


    public static <T extends Enum<T>> Map<String, Map<T, String>> loadKeyedEnumTable(String fileName, Class<T> colType) {
        return loadKeyedEnumTable(fileName, colType, new StringCellParser());
    }

    public static <T extends Enum<T>> Map<String, Map<T, String>> readKeyedEnumTable(String fileName, BufferedReader reader, Class<T> colType) {
        return readKeyedEnumTable(fileName, reader, colType, new RawCellParser());
    }

    public static <T extends Enum<T>, V> Map<String, Map<T, V>> loadKeyedEnumTable(String fileName, Class<T> colType, CellParser<V> cellParser) {
        InputStream in = instance.getClass().getClassLoader().getResourceAsStream(fileName);
        if (in == null) { throw new RuntimeException("Resource Not Found : " + fileName); }
        return readKeyedEnumTable(fileName, new BufferedReader(new InputStreamReader(in), 256), colType, cellParser);
    }


    /**
     * Load an enum keyed table, in the format of:
     *
     * Stat  COL H1 H2 H3
     * key1   a  b  c
     * key2   a  b  c
     *
     * etc
     *
     * Where Key turns into a string, and the columns into specifed enum type
     */
    public static <T extends Enum<T>, V> Map<String, Map<T, V>> readKeyedEnumTable(String fileName, BufferedReader readerRaw, Class<T> colType, CellParser<V> cellParser) {
        // This behaves like readEnumMatrix except that row keys stay as raw strings, so no row is
        // skipped for an unknown key, and unknown headers are logged as warnings.
        Map<String, Map<T, V>> matrix = new HashMap<String, Map<T, V>>();

        try {
            List<T> cols = new ArrayList<T>();

            BufferedReader reader = readerRaw;
            // first line holds the column headers (first cell skipped)
            String headerLine = reader.readLine();
            if (headerLine == null) { throw new RuntimeException("No header row in " + fileName); }
            for (int i = 1, headers = headerLine.split("\t").length; i < headers; i++) {
                T enumValue = EnumLookup.lookup(colType, headerLine.split("\t")[i]);
                if (enumValue != null)
                    cols.add(enumValue);
                else {
                    log.warn("Type: " + headerLine.split("\t")[i] + " is not recognized in " + fileName);
                    cols.add(null);
                }
            }

            // the rest of the file should be a block of tab-separated strings
            String line;
            while ((line = reader.readLine()) != null) {
                String[] lineStrings = line.split("\t");

                // An empty line gives a key of "", because split returns a single empty cell.
                String rowValue = lineStrings[0];

                Map<T, V> row = new HashMap<T, V>();

                for (int i = 0; i < cols.size(); i++) {
                    if (cols.get(i) == null) continue;
                    try {
                        row.put(cols.get(i), cellParser.parse(lineStrings[i + 1]));
                    } catch (ArrayIndexOutOfBoundsException e) {
                        // Just an empty value, just plug in default for type
                        row.put(cols.get(i), cellParser.parse(""));
                    }
                }

                Map<T, V> immutableRowMap = Collections.unmodifiableMap(row);
                matrix.put(rowValue, immutableRowMap);
            }

        } catch (IOException e) {
            throw new TableException(e);
        } finally {
            try {
                readerRaw.close();
            } catch (IOException e) {
                // ignore, that's all we can do
            }
        }

        return Collections.unmodifiableMap(matrix);
    }

    /**
     * Get the java package path (path/to/package/) of the package
     * containing the Java code context is used from.
     *
     * @param obj An object (or class) that you want the parent package of
     * @return The hierarchical directory structure of the package containing
     * the Java code context is used from.
     */
    public static String packagePathOf(Object obj) {
        if (obj instanceof Class<?>) {
            // A Class argument gives its own package, for example java.lang.String gives
            // "java/lang/". A class with no package makes getPackage return null and throws.
            return ((Class<?>) obj).getPackage().getName().replace('.', '/') + '/';
        }
        return obj.getClass().getPackage().getName().replace('.', '/') + '/';
    }

}
